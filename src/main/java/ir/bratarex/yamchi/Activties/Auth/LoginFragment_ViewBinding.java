/*
 * Assigns the LoginFragment's two buttons and two text fields by looking up each layout id in the
 * given view and checking its type. findRequiredViewAsType throws, naming the field, when a view
 * is absent or of another type. unbind is empty, so the references remain after it is called.
 */
package ir.bratarex.yamchi.Activties.Auth;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchishop.R;

public class LoginFragment_ViewBinding implements Unbinder {
    public LoginFragment_ViewBinding(LoginFragment target, View source) {
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", CustomButton.class);
        target.register = Utils.findRequiredViewAsType(source, R.id.register, "field 'register'", CustomButton.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", CustomEditText2.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", CustomEditText2.class);
    }

  @Override
  public void unbind() {
  }
}
