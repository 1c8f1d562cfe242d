/*
 * Fills the view fields of a LoginDialog from its inflated layout. The constructor looks up each
 * id in the given view, casts it to the expected type and stores it straight into the dialog's
 * field. Utils.findRequiredViewAsType throws if an id is absent or has another type, naming the
 * quoted field, so the layout must hold all six views.
 */
package ir.bratarex.yamchi.BottomDialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomHeaderBottomSheet;
import ir.bratarex.yamchishop.R;

public class LoginDialog_ViewBinding implements Unbinder {
    /**
     * The view must already contain the login layout; until this runs, the dialog's six view
     * fields stay null.
     */
    public LoginDialog_ViewBinding(LoginDialog loginDialog, View view) {
        loginDialog.username = Utils.findRequiredViewAsType(view, R.id.username, "field 'username'", CustomEditText2.class);
        loginDialog.password = Utils.findRequiredViewAsType(view, R.id.password, "field 'password'", CustomEditText2.class);
        loginDialog.submit = Utils.findRequiredViewAsType(view, R.id.submit, "field 'submit'", CustomButton.class);
        loginDialog.register = Utils.findRequiredViewAsType(view, R.id.register, "field 'register'", TextView.class);
        loginDialog.forgot_password = Utils.findRequiredViewAsType(view, R.id.forgot_password, "field 'forgot_password'", TextView.class);
        loginDialog.headerLayout = Utils.findRequiredViewAsType(view, R.id.headerLayout, "field 'headerLayout'", CustomHeaderBottomSheet.class);
    }

  @Override
  public void unbind() {
  }
}
