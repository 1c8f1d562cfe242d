/*
 * Sets the fourteen view fields of BillSettingsActivity from its inflated layout, with one
 * required, type-checked lookup per field. ButterKnife.bind(this) in the activity's onCreate
 * reaches this constructor by its class-name suffix. It passes the activity's window decor view as
 * source.
 */
package ir.bratarex.yamchi.Activties.BillActivities.BillSettings;

import android.view.View;

import ir.bratarex.yamchishop.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.ItemCustomButton;

/**
 * Writes the fields directly, so each one on BillSettingsActivity must stay non-private and in
 * this package.
 */
public class BillSettingsActivity_ViewBinding
  implements Unbinder
{
  /**
   * A missing id, or one bound to a view of another class, makes ButterKnife throw at the first
   * failing lookup. onCreate catches and logs that exception. The remaining fields stay null and
   * the click listeners are never set.
   */
  public BillSettingsActivity_ViewBinding(BillSettingsActivity target, View source)
  {
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", ItemCustomButton.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", ItemCustomButton.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ItemCustomButton.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ItemCustomButton.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", ItemCustomButton.class);
    target.webSite = Utils.findRequiredViewAsType(source, R.id.webSite, "field 'webSite'", ItemCustomButton.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", ItemCustomButton.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", ItemCustomButton.class);
    target.address2 = Utils.findRequiredViewAsType(source, R.id.address2, "field 'address2'", ItemCustomButton.class);
    target.appearance = Utils.findRequiredViewAsType(source, R.id.appearance, "field 'appearance'", ItemCustomButton.class);
    target.amountWord = Utils.findRequiredViewAsType(source, R.id.amountWord, "field 'amountWord'", ItemCustomButton.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", ItemCustomButton.class);
    target.saveGallery = Utils.findRequiredViewAsType(source, R.id.saveGallery, "field 'saveGallery'", ItemCustomButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
  }
  
  @Override
  public void unbind()
  {
  }
}
