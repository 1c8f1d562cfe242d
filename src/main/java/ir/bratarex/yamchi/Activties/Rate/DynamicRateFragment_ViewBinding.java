/*
 * Binds DynamicRateFragment's two annotated fields by looking up their ids in the given view and
 * casting each view to its field type; unbind clears nothing.
 */
package ir.bratarex.yamchi.Activties.Rate;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jsibbold.zoomage.ZoomageView;

import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchishop.R;

public class DynamicRateFragment_ViewBinding implements Unbinder {

    /**
     * findRequiredViewAsType throws on a missing or mistyped view, and onCreateView has no try
     * block around the bind.
     */
    public DynamicRateFragment_ViewBinding(DynamicRateFragment f, View v) {
        f.imageView = butterknife.internal.Utils.findRequiredViewAsType(v, R.id.imageView, "field 'imageView'", ZoomageView.class);
        f.multiLayout = butterknife.internal.Utils.findRequiredViewAsType(v, R.id.multiLayout, "field 'multiLayout'", MultiLayout.class);
    }

  @Override
  public void unbind() {
  }
}
