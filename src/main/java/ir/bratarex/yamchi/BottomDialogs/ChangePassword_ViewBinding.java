/*
 * Fills the change-password sheet's submit button, three input fields and header from the given
 * source view by id, with a type check on each. A missing or mistyped view makes the lookup throw
 * an exception that names the field. Unbinding clears none of the fields, so the sheet keeps its
 * view references afterwards.
 */
package ir.bratarex.yamchi.BottomDialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomHeaderBottomSheet;
import ir.bratarex.yamchishop.R;

public class ChangePassword_ViewBinding implements Unbinder {
    public ChangePassword_ViewBinding(ChangePassword target, View source) {
        target.submit = Utils.findRequiredViewAsType(source,R.id.submit, "field 'submit'", CustomButton.class);
        target.oldPassword = Utils.findRequiredViewAsType(source,R.id.oldPassword, "field 'oldPassword'", CustomEditText2.class);
        target.password = Utils.findRequiredViewAsType(source,R.id.password, "field 'password'", CustomEditText2.class);
        target.submitPassword = Utils.findRequiredViewAsType(source,R.id.submitPassword, "field 'submitPassword'", CustomEditText2.class);
        target.headerLayout = Utils.findRequiredViewAsType(source,R.id.headerLayout, "field 'headerLayout'", CustomHeaderBottomSheet.class);
    }

  @Override
  public void unbind() {
  }
}
