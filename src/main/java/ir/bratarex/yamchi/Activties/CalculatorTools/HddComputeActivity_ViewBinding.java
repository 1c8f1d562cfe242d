/*
 * Connects each annotated view of HddComputeActivity to its field. Each view is looked up by id in
 * the given root and cast to the field's type. Every lookup is required, so the layout must
 * already be in place. The quoted field names appear in the error raised when an id is missing or
 * the view has a different type.
 */
package ir.bratarex.yamchi.Activties.CalculatorTools;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchishop.R;

public class HddComputeActivity_ViewBinding implements Unbinder {

  /**
   * Assigns fourteen fields. The ids and types must match the views in activity_disk_compute for
   * the activity's later calls to work.
   */
  public HddComputeActivity_ViewBinding(HddComputeActivity target, View view) {
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    // The eight CustomEditText2 inputs, from count through codec.
    target.countEditText = Utils.findRequiredViewAsType(view, R.id.count, "field 'countEditText'", CustomEditText2.class);
    target.qualityEditText = Utils.findRequiredViewAsType(view, R.id.quality, "field 'qualityEditText'", CustomEditText2.class);
    target.daysEditText = Utils.findRequiredViewAsType(view, R.id.days, "field 'daysEditText'", CustomEditText2.class);
    target.hoursEditText = Utils.findRequiredViewAsType(view, R.id.hours, "field 'hoursEditText'", CustomEditText2.class);
    target.bitrateEditText = Utils.findRequiredViewAsType(view, R.id.bitrate, "field 'bitrateEditText'", CustomEditText2.class);
    target.frameRateEditText = Utils.findRequiredViewAsType(view, R.id.frameRate, "field 'frameRateEditText'", CustomEditText2.class);
    target.hddCapacityEditText = Utils.findRequiredViewAsType(view, R.id.hddCapacity, "field 'hddCapacityEditText'", CustomEditText2.class);
    target.codecEditText = Utils.findRequiredViewAsType(view, R.id.codec, "field 'codecEditText'", CustomEditText2.class);
    // Output text views: totalTextView gets the formatted total and dayCounts gets the rounded day
    // count.
    target.totalTextView = Utils.findRequiredViewAsType(view, R.id.totalTextView, "field 'totalTextView'", TextView.class);
    target.dayCounts = Utils.findRequiredViewAsType(view, R.id.dayCounts, "field 'dayCounts'", TextView.class);
    target.submitButton = Utils.findRequiredViewAsType(view, R.id.submit, "field 'submitButton'", CustomButton.class);
    // Layouts that calculate switches to VISIBLE after a result is computed.
    target.requiredStorageLayout = Utils.findRequiredViewAsType(view, R.id.requiredStorageLayout, "field 'requiredStorageLayout'", RelativeLayout.class);
    target.dayCountsLayout = Utils.findRequiredViewAsType(view, R.id.dayCountsLayout, "field 'dayCountsLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }

}
