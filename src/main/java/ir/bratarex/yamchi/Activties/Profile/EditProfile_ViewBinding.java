/*
 * Fills the thirteen BindView fields of EditProfile by finding each id in the source view and
 * checking its type. ButterKnife.bind(this) in EditProfile.onCreate reaches this constructor after
 * setContentView, and setupViews relies on every field being set. findRequiredViewAsType throws
 * when an id is missing from the layout or maps to a view of another type, so a layout that drops
 * or retypes one of these ids fails at bind time.
 */
package ir.bratarex.yamchi.Activties.Profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.Buttons.ItemCustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.NotificationAlertView;
import ir.bratarex.yamchi.CustomViews.ProfileImageView;
import ir.bratarex.yamchishop.R;

public class EditProfile_ViewBinding implements Unbinder
{
    public EditProfile_ViewBinding(EditProfile target, View source)
    {
        // The assignment order differs from the field declarations; each lookup is independent, so
        // the order has no effect.
        target.submit= Utils.findRequiredViewAsType(source,R.id.submit,"field 'submit'", CustomButton.class);
        target.changePhoto=Utils.findRequiredViewAsType(source,R.id.changePhoto,"field 'changePhoto'", CustomButton.class);
        target.name=Utils.findRequiredViewAsType(source,R.id.name,"field 'name'", CustomEditText2.class);
        target.family=Utils.findRequiredViewAsType(source,R.id.family,"field 'family'", CustomEditText2.class);
        target.username=Utils.findRequiredViewAsType(source,R.id.username,"field 'username'", CustomEditText2.class);
        target.email=Utils.findRequiredViewAsType(source,R.id.email,"field 'email'", CustomEditText2.class);
        target.identifiyCode=Utils.findRequiredViewAsType(source,R.id.identifiyCode,"field 'identifiyCode'", CustomEditText2.class);
        target.changePassword=Utils.findRequiredViewAsType(source,R.id.changePassword,"field 'changePassword'", ItemCustomButton.class);
        target.colleagueRequest=Utils.findRequiredViewAsType(source,R.id.colleagueRequest,"field 'colleagueRequest'", ItemCustomButton.class);
        target.toolbar=Utils.findRequiredViewAsType(source,R.id.toolbar,"field 'toolbar'", CustomToolbar.class);
        target.profileView=Utils.findRequiredViewAsType(source,R.id.profileView,"field 'profileView'", ProfileImageView.class);
        target.copyToClipboard=Utils.findRequiredViewAsType(source,R.id.copyToClipboard,"field 'copyToClipboard'", MaterialRippleLayout.class);
        target.alertView=Utils.findRequiredViewAsType(source,R.id.alertView,"field 'alertView'", NotificationAlertView.class);
    }

  /**
   * Nothing is cleared; the fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
