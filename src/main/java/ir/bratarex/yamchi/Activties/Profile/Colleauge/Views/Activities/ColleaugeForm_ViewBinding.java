/*
 * Assigns the form activity's six view fields from the given root view by id. Each lookup is
 * required and typed, so a missing or mismatched view fails at bind time.
 */
package ir.bratarex.yamchi.Activties.Profile.Colleauge.Views.Activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchishop.R;

public class ColleaugeForm_ViewBinding implements Unbinder {
  /**
   * Each field is looked up under the source view and cast to the declared type; the description
   * string names the field in any failure message.
   */
  public ColleaugeForm_ViewBinding(ColleaugeForm target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.notificationLayout = Utils.findRequiredViewAsType(source, R.id.notificationLayout, "field 'notificationLayout'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.multiLayout = Utils.findRequiredViewAsType(source, R.id.multiLayout, "field 'multiLayout'", MultiLayout.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", CustomButton.class);
  }

  /**
   * Unbinding is empty, so the activity keeps its view references after this call.
   */
  @Override
  public void unbind() {
  }
}
