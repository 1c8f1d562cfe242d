/*
 * Assigns CustomButton's progress indicator, rounded frame and ripple view by finding each id
 * under the source view and checking its class; ButterKnife.bind reaches this constructor from
 * CustomButton.init.
 */
package ir.bratarex.yamchi.CustomViews.Buttons;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import io.github.florent37.shapeofview.shapes.RoundRectView;
import com.wang.avi.AVLoadingIndicatorView;

import ir.bratarex.yamchishop.R;

public class CustomButton_ViewBinding implements Unbinder {
  public CustomButton_ViewBinding(CustomButton target, View source) {
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", AVLoadingIndicatorView.class);
    target.roundRectView = Utils.findRequiredViewAsType(source, R.id.roundRectView, "field 'roundRectView'", RoundRectView.class);
    target.rippleView = Utils.findRequiredViewAsType(source, R.id.rippleView, "field 'rippleView'", MaterialRippleLayout.class);
  }

  /**
   * Nothing is released, so the bound fields keep their views after unbind.
   */
  @Override
  public void unbind() {}
}
