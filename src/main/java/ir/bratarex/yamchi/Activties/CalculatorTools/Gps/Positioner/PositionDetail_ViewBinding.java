/*
 * Looks up each view by id in the given root and assigns it to the matching field of
 * PositionDetail, so the annotated fields are filled before initControllers runs.
 * ButterKnife.bind(this) in onCreate finds this class by name and calls its constructor.
 */
package ir.bratarex.yamchi.Activties.CalculatorTools.Gps.Positioner;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.Buttons.ItemCustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.ToolbarButton;
import ir.bratarex.yamchishop.R;

public class PositionDetail_ViewBinding implements Unbinder {

    /**
     * findRequiredViewAsType fails with the field name in its message when a view is missing or
     * has another type.
     */
    public PositionDetail_ViewBinding(PositionDetail activity, View view) {
        activity.longitudeEditText = Utils.findRequiredViewAsType(view, R.id.longitude, "field 'longitudeEditText'", CustomEditText2.class);
        activity.latitudeEditText = Utils.findRequiredViewAsType(view, R.id.latitude, "field 'latitudeEditText'", CustomEditText2.class);
        activity.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", CustomEditText2.class);
        activity.seaLevelEditText = Utils.findRequiredViewAsType(view, R.id.sea_level, "field 'seaLevelEditText'", CustomEditText2.class);
        activity.freezeButton = Utils.findRequiredViewAsType(view, R.id.freeze, "field 'freezeButton'", ItemCustomButton.class);
        activity.submit = Utils.findRequiredViewAsType(view, R.id.submit, "field 'submit'", CustomButton.class);
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        activity.share = Utils.findRequiredViewAsType(view, R.id.share, "field 'share'", ToolbarButton.class);
        activity.errorTextView = Utils.findRequiredViewAsType(view, R.id.errorTextView, "field 'errorTextView'", TextView.class);
    }

  /**
   * Nothing is released here, so the activity keeps its view references.
   */
  @Override
  public void unbind() {
  }
}
