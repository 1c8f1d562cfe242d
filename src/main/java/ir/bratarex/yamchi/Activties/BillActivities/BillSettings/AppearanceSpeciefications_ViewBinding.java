/*
 * Fills the view fields of an AppearanceSpeciefications screen from its inflated layout, looking
 * each one up by resource id and checking its class. ButterKnife finds this constructor by the
 * class-name suffix when that screen binds itself. All lookups therefore run once, at bind time,
 * and every field is set before the screen's other code can use it.
 */
package ir.bratarex.yamchi.Activties.BillActivities.BillSettings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.ItemCustomButton;
import ir.bratarex.yamchishop.R;

/**
 * Assigns the target's fields directly, so each bound field on AppearanceSpeciefications must be
 * non-private and live in this same package.
 */
public class AppearanceSpeciefications_ViewBinding implements Unbinder
{
  /**
   * source is the root view to search, and every id must be present in it because each lookup is a
   * required one. The lookups run in field order. The first id that is missing, or that is bound
   * to another view class, throws an IllegalStateException from ButterKnife. The fields before it
   * stay set and those after it stay null.
   */
  public AppearanceSpeciefications_ViewBinding(AppearanceSpeciefications target, View source)
  {
    // The quoted field name is used only in the error message, to say which binding failed.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    // Apart from the toolbar, every control down to the clear button is bound as an
    // ItemCustomButton, so a layout that uses another view class for any of these ids fails here.
    target.titleFontColor = Utils.findRequiredViewAsType(source, R.id.titleFontColor, "field 'titleFontColor'", ItemCustomButton.class);
    target.companyFontColor = Utils.findRequiredViewAsType(source, R.id.companyFontColor, "field 'companyFontColor'", ItemCustomButton.class);
    target.descriptionFontColor = Utils.findRequiredViewAsType(source, R.id.descriptionFontColor, "field 'descriptionFontColor'", ItemCustomButton.class);
    target.tableTitleFontColor = Utils.findRequiredViewAsType(source, R.id.tableTitleFontColor, "field 'tableTitleFontColor'", ItemCustomButton.class);
    target.oddLineBackground = Utils.findRequiredViewAsType(source, R.id.oddLineBackground, "field 'oddLineBackground'", ItemCustomButton.class);
    target.evenLineBackground = Utils.findRequiredViewAsType(source, R.id.evenLineBackground, "field 'evenLineBackground'", ItemCustomButton.class);
    target.oddLineFontColor = Utils.findRequiredViewAsType(source, R.id.oddLineFontColor, "field 'oddLineFontColor'", ItemCustomButton.class);
    target.evenLineFontColor = Utils.findRequiredViewAsType(source, R.id.evenLineFontColor, "field 'evenLineFontColor'", ItemCustomButton.class);
    target.titleFont = Utils.findRequiredViewAsType(source, R.id.titleFont, "field 'titleFont'", ItemCustomButton.class);
    target.companyFont = Utils.findRequiredViewAsType(source, R.id.companyFont, "field 'companyFont'", ItemCustomButton.class);
    target.descriptionFont = Utils.findRequiredViewAsType(source, R.id.descriptionFont, "field 'descriptionFont'", ItemCustomButton.class);
    target.tableTitleFont = Utils.findRequiredViewAsType(source, R.id.tableTitleFont, "field 'tableTitleFont'", ItemCustomButton.class);
    target.tableLineFont = Utils.findRequiredViewAsType(source, R.id.tableLineFont, "field 'tableLineFont'", ItemCustomButton.class);
    target.tableTitleBackground = Utils.findRequiredViewAsType(source, R.id.tableTitleBackground, "field 'tableTitleBackground'", ItemCustomButton.class);
    target.differeningLines = Utils.findRequiredViewAsType(source, R.id.differeningLines, "field 'differeningLines'", ItemCustomButton.class);
    target.lineBackground = Utils.findRequiredViewAsType(source, R.id.lineBackground, "field 'lineBackground'", ItemCustomButton.class);
    target.lineFontColor = Utils.findRequiredViewAsType(source, R.id.lineFontColor, "field 'lineFontColor'", ItemCustomButton.class);
    target.webAndEmailFontColor = Utils.findRequiredViewAsType(source, R.id.webAndEmailFontColor, "field 'webAndEmailFontColor'", ItemCustomButton.class);
    target.webAndEmailFont = Utils.findRequiredViewAsType(source, R.id.webAndEmailFont, "field 'webAndEmailFont'", ItemCustomButton.class);
    target.phonesFont = Utils.findRequiredViewAsType(source, R.id.phonesFont, "field 'phonesFont'", ItemCustomButton.class);
    target.phoneFontColor = Utils.findRequiredViewAsType(source, R.id.phoneFontColor, "field 'phoneFontColor'", ItemCustomButton.class);
    target.addressesFont = Utils.findRequiredViewAsType(source, R.id.addressesFont, "field 'addressesFont'", ItemCustomButton.class);
    target.addressesFontColor = Utils.findRequiredViewAsType(source, R.id.addressesFontColor, "field 'addressesFontColor'", ItemCustomButton.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", ItemCustomButton.class);
  }
  
  @Override
  public void unbind()
  {
  }
}
