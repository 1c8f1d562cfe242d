/*
 * Fills FirstAuthDialog's three view fields by finding each id under the given root view. Every
 * lookup is required: ButterKnife's Utils throws if an id is absent or the view has a different
 * type. The quoted field name is used in that error message. The ids here must match the @BindView
 * annotations on the dialog.
 */
package ir.bratarex.yamchi.CustomViews.Dialogs.BottomSheetDialog.AuthenticationBottomDialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomHeaderBottomSheet;
import ir.bratarex.yamchishop.R;

public class FirstAuthDialog_ViewBinding implements Unbinder {
    public FirstAuthDialog_ViewBinding(FirstAuthDialog target, View source) {
        target.submitButton = Utils.findRequiredViewAsType(source, R.id.submitButton, "field 'submitButton'", CustomButton.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", CustomEditText2.class);
        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", CustomHeaderBottomSheet.class);
    }

  @Override
  public void unbind() {
  }
}
