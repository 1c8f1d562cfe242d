/*
 * Assigns the bound view fields of a CustomDialog by looking each one up by id under the given
 * root view and checking its type. ButterKnife.bind(this) in CustomDialog.onCreate finds this
 * class by its name and constructs it, so every id used here must exist under the dialog's
 * content. findRequiredViewAsType throws when a view is missing or has another type, and the
 * quoted field description goes into that exception's message.
 */
package ir.bratarex.yamchi.CustomViews.Dialogs;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchishop.R;

public class CustomDialog_ViewBinding implements Unbinder {
  public CustomDialog_ViewBinding(CustomDialog target, View view) {
    target.dialogFooter = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.footerLayout, "field 'dialogFooter'", DialolgFooter.class);
    target.dialogHeader = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.headerLayout, "field 'dialogHeader'", DialogHeader.class);
    target.descriptionTextView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.editText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.editText, "field 'editText'", CustomEditText2.class);
    target.editTextLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.editTextLayout, "field 'editTextLayout'", RelativeLayout.class);
    target.descriptionLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.descriptionLayout, "field 'descriptionLayout'", LinearLayout.class);
    target.progressLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
    target.itemsLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.itemsLayout, "field 'itemsLayout'", LinearLayout.class);
    target.frameLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
