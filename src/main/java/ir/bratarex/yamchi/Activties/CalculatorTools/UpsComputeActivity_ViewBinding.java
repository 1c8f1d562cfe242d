/*
 * Connects the eight annotated views of UpsComputeActivity to their fields. Each view is looked up
 * by id in the given root and cast to the field's type. A missing id or a mismatched type raises
 * an error that names the quoted field.
 */
package ir.bratarex.yamchi.Activties.CalculatorTools;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchishop.R;

public class UpsComputeActivity_ViewBinding implements Unbinder {

  /**
   * The ids must match the views in activity_ups_compute, which the activity sets before binding.
   */
  public UpsComputeActivity_ViewBinding(UpsComputeActivity target, View view) {
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.power = Utils.findRequiredViewAsType(view, R.id.power, "field 'power'", CustomEditText2.class);
    target.supportTime = Utils.findRequiredViewAsType(view, R.id.supportTime, "field 'supportTime'", CustomEditText2.class);
    target.voltage = Utils.findRequiredViewAsType(view, R.id.voltage, "field 'voltage'", CustomEditText2.class);
    target.submitButton = Utils.findRequiredViewAsType(view, R.id.submit, "field 'submitButton'", CustomButton.class);
    // contentLayout is the results container that calculate hides and shows.
    target.contentLayout = Utils.findRequiredViewAsType(view, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.totalTextView = Utils.findRequiredViewAsType(view, R.id.totalTextView, "field 'totalTextView'", TextView.class);
    target.totalBattery = Utils.findRequiredViewAsType(view, R.id.totalBattery, "field 'totalBattery'", TextView.class);
  }

  @Override
  public void unbind() {
  }

}
