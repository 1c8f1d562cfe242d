/*
 * Fills ThirdAuthDialog's four view fields from the root view by id. Each lookup is required, so a
 * missing id or a view of another type makes ButterKnife's Utils throw, naming the field. The ids
 * must match the @BindView annotations on the dialog.
 */
package ir.bratarex.yamchi.CustomViews.Dialogs.BottomSheetDialog.AuthenticationBottomDialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.ToolbarButton;
import ir.bratarex.yamchishop.R;

public class ThirdAuthDialog_ViewBinding implements Unbinder {
    public ThirdAuthDialog_ViewBinding(ThirdAuthDialog target, View source) {
        target.toolbarBackButton = Utils.findRequiredViewAsType(source, R.id.toolbarBackButton, "field 'toolbarBackButton'", ToolbarButton.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", CustomButton.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CustomEditText2.class);
        target.family = Utils.findRequiredViewAsType(source, R.id.family, "field 'family'", CustomEditText2.class);
    }

  @Override
  public void unbind() {
  }
}
