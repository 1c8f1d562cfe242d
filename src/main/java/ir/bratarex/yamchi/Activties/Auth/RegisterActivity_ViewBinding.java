package ir.bratarex.yamchi.Activties.Auth;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchishop.R;

/**
 * Binds toolbar into RegisterActivity's own field, not the SlidableActivity field that
 * initToolbar() sets.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        target.toolbar = Utils.c(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.name = Utils.c(source, R.id.name, "field 'name'", CustomEditText2.class);
        target.family = Utils.c(source, R.id.family, "field 'family'", CustomEditText2.class);
        target.phone = Utils.c(source, R.id.phone, "field 'phone'", CustomEditText2.class);
        target.password = Utils.c(source, R.id.password, "field 'password'", CustomEditText2.class);
        target.submitPassword = Utils.c(source, R.id.submitPassword, "field 'submitPassword'", CustomEditText2.class);
        target.submit = Utils.c(source, R.id.submit, "field 'submit'", CustomButton.class);
    }
}
