/*
 * Binds the eight view fields of a RegisterDialog by id from the given view. It also loads the
 * generic server error string from that view's resources into _serverInternationalError. Each
 * lookup throws if the id is absent or the view has another type, so the register layout must
 * contain all eight views.
 */
package ir.bratarex.yamchi.BottomDialogs;

import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomHeaderBottomSheet;
import ir.bratarex.yamchishop.R;

public class RegisterDialog_ViewBinding implements Unbinder {
    public RegisterDialog_ViewBinding(RegisterDialog registerDialog, View view) {
        registerDialog.email = Utils.findRequiredViewAsType(view, R.id.email, "field 'email'", CustomEditText2.class);
        registerDialog.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", CustomEditText2.class);
        registerDialog.family = Utils.findRequiredViewAsType(view, R.id.family, "field 'family'", CustomEditText2.class);
        registerDialog.phone = Utils.findRequiredViewAsType(view, R.id.phone, "field 'phone'", CustomEditText2.class);
        registerDialog.password = Utils.findRequiredViewAsType(view, R.id.password, "field 'password'", CustomEditText2.class);
        registerDialog.submitPassword = Utils.findRequiredViewAsType(view, R.id.submitPassword, "field 'submitPassword'", CustomEditText2.class);
        registerDialog.headerLayout = Utils.findRequiredViewAsType(view, R.id.headerLayout, "field 'headerLayout'", CustomHeaderBottomSheet.class);
        registerDialog.submit = Utils.findRequiredViewAsType(view, R.id.submit, "field 'submit'", CustomButton.class);
        // The string is resolved once, at bind time, with the resources of the view's context; the
        // dialog keeps that value from then on.
        Resources resources = view.getContext().getResources();
        registerDialog._serverInternationalError = resources.getString(R.string.server_international_error);
    }

  @Override
  public void unbind() {
  }
}
