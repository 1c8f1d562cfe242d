/*
 * Sets each view field of AdvertiseDetailActivity by finding its id in the given root view and
 * checking its class. A missing view or a view of the wrong class makes the lookup throw, naming
 * the field in the message. unbind does nothing, so the fields keep their references.
 */
package ir.bratarex.yamchi.Activties;

import android.view.View;

import butterknife.Unbinder;

import com.codesgood.views.JustifiedTextView;
import com.smarteist.autoimageslider.SliderView;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchishop.R;

public class AdvertiseDetailActivity_ViewBinding implements Unbinder {
    public AdvertiseDetailActivity_ViewBinding(AdvertiseDetailActivity target, View source) {
        target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.multiLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.multiLayout, "field 'multiLayout'", MultiLayout.class);
        target.sliderView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sliderView, "field 'sliderView'", SliderView.class);
        target.description = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", JustifiedTextView.class);
    }

  @Override
  public void unbind() {
  }
}
