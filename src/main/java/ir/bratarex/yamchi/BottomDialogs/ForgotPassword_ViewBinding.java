/*
 * Fills the forgot-password sheet's submit button, header and username field from the source view
 * by id, with a type check on each. The error string is read from the source view's context
 * resources into _error during binding, not when it is used. Unbinding releases nothing.
 */
package ir.bratarex.yamchi.BottomDialogs;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomHeaderBottomSheet;
import ir.bratarex.yamchishop.R;

public class ForgotPassword_ViewBinding implements Unbinder {
    public ForgotPassword_ViewBinding(ForgotPassword target, View source) {
        target.submit = Utils.findRequiredViewAsType(source,R.id.submit, "field 'submit'", CustomButton.class);
        target.headerLayout = Utils.findRequiredViewAsType(source,R.id.headerLayout, "field 'headerLayout'", CustomHeaderBottomSheet.class);
        target.username = Utils.findRequiredViewAsType(source,R.id.username, "field 'username'", CustomEditText2.class);
        Context context = source.getContext();
        target._error = context.getResources().getString(R.string.error);
    }

  @Override
  public void unbind() {
  }
}
