/*
 * Assigns the RegisterActivity fields for the toolbar, the five text fields and the submit button.
 * It looks each one up by layout id in the source view and checks its type. findRequiredViewAsType
 * throws, with the field named in its message, if a view is missing or has a different type.
 * unbind is empty, so the bound references stay in place afterwards.
 */
package ir.bratarex.yamchi.Activties.Auth;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchishop.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CustomEditText2.class);
        target.family = Utils.findRequiredViewAsType(source, R.id.family, "field 'family'", CustomEditText2.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", CustomEditText2.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", CustomEditText2.class);
        target.submitPassword = Utils.findRequiredViewAsType(source, R.id.submitPassword, "field 'submitPassword'", CustomEditText2.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", CustomButton.class);
    }

  @Override
  public void unbind() {
  }
}
