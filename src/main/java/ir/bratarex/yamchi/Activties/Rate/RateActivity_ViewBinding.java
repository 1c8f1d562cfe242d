/*
 * Binds RateActivity's seven annotated views from the given root view. ButterKnife.bind(this)
 * reaches this constructor with the activity's decor view. Each lookup goes by id and casts to the
 * field's type through findRequiredViewAsType, which throws if the view is missing or has another
 * type. unbind clears nothing, so the fields keep their views after it is called.
 */
package ir.bratarex.yamchi.Activties.Rate;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.ToolbarButton;
import ir.bratarex.yamchishop.R;

public class RateActivity_ViewBinding implements Unbinder {
    /**
     * If any lookup throws, initControllers stops before attaching its listeners, and onCreate's
     * try block logs the exception.
     */
    public RateActivity_ViewBinding(RateActivity a, View v) {
        a.toolbar = butterknife.internal.Utils.findRequiredViewAsType(v, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        a.multiLayout = butterknife.internal.Utils.findRequiredViewAsType(v, R.id.multiLayout, "field 'multiLayout'", MultiLayout.class);
        a.count = butterknife.internal.Utils.findRequiredViewAsType(v, R.id.count, "field 'count'", TextView.class);
        a.saveButton = butterknife.internal.Utils.findRequiredViewAsType(v, R.id.save, "field 'saveButton'", ToolbarButton.class);
        a.next = butterknife.internal.Utils.findRequiredViewAsType(v, R.id.next, "field 'next'", CustomButton.class);
        a.previous = butterknife.internal.Utils.findRequiredViewAsType(v, R.id.previous, "field 'previous'", CustomButton.class);
        a.viewPager = butterknife.internal.Utils.findRequiredViewAsType(v, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

  @Override
  public void unbind() {
  }
}
