/*
 * Fills all eight bound fields of CustomImageView from the inflated root by id, casting each to
 * its field type. The quoted field names appear in the exception raised when an id is missing or
 * has another type, so the layout must define every one of these ids for construction to succeed.
 */
package ir.bratarex.yamchi.CustomViews;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.florent37.shapeofview.shapes.RoundRectView;
import com.wang.avi.AVLoadingIndicatorView;

import ir.bratarex.yamchishop.R;

public class CustomImageView_ViewBinding implements Unbinder {
  public CustomImageView_ViewBinding(CustomImageView target, View source) {
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.noImageLayout = Utils.findRequiredViewAsType(source, R.id.noImageLayout, "field 'noImageLayout'", RelativeLayout.class);
    target.attachLayout = Utils.findRequiredViewAsType(source, R.id.attachLayout, "field 'attachLayout'", RelativeLayout.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", AVLoadingIndicatorView.class);
    target.roundRectView = Utils.findRequiredViewAsType(source, R.id.roundRectView, "field 'roundRectView'", RoundRectView.class);
    target.playIndicator = Utils.findRequiredViewAsType(source, R.id.playIndicator, "field 'playIndicator'", ImageView.class);
    target.timeIndicator = Utils.findRequiredViewAsType(source, R.id.timeIndicator, "field 'timeIndicator'", RoundRectView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
  }

  /**
   * Nothing is released here, so the fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
