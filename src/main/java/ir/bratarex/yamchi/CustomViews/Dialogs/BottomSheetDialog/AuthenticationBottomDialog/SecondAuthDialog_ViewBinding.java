/*
 * Fills SecondAuthDialog's nine view fields by finding each id under the root view. Any missing id
 * or type mismatch makes ButterKnife's Utils throw, naming the field. Ids and field names do not
 * always match: textView1 feeds sentYouCodeTextView and textView2 feeds timerTextView. Renaming an
 * id therefore means changing it both here and in the @BindView annotation on the dialog.
 */
package ir.bratarex.yamchi.CustomViews.Dialogs.BottomSheetDialog.AuthenticationBottomDialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.ToolbarButton;
import ir.bratarex.yamchishop.R;

public class SecondAuthDialog_ViewBinding implements Unbinder {
    public SecondAuthDialog_ViewBinding(SecondAuthDialog target, View source) {
        target.toolbarBackButton = Utils.findRequiredViewAsType(source, R.id.toolbarBackButton, "field 'toolbarBackButton'", ToolbarButton.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", ToolbarButton.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", CustomButton.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
        target.sentYouCodeTextView = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'sentYouCodeTextView'", TextView.class);
        target.timerTextView = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'timerTextView'", TextView.class);
        target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
        target.wrongNumber = Utils.findRequiredViewAsType(source, R.id.wrongNumber, "field 'wrongNumber'", TextView.class);
        target.sendAgin = Utils.findRequiredViewAsType(source, R.id.sendAgin, "field 'sendAgin'", LinearLayout.class);
    }

  @Override
  public void unbind() {
  }
}
