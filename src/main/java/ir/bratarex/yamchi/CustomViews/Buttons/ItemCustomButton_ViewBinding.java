/*
 * Fills all thirteen of ItemCustomButton's bound fields from the inflated row; ButterKnife.bind in
 * ItemCustomButton.init reaches this constructor. Each field's id must exist under source and its
 * view must match the listed class, or the lookup fails and init's catch logs the error.
 */
package ir.bratarex.yamchi.CustomViews.Buttons;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import io.github.florent37.shapeofview.shapes.CircleView;
import io.github.florent37.shapeofview.shapes.RoundRectView;

import ir.bratarex.yamchishop.R;

public class ItemCustomButton_ViewBinding implements Unbinder {
  public ItemCustomButton_ViewBinding(ItemCustomButton target, View source) {
    // The quoted name only labels the field in the failure message.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.itemClickable = Utils.findRequiredViewAsType(source, R.id.itemClickable, "field 'itemClickable'", MaterialRippleLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.arrowImageVIew = Utils.findRequiredViewAsType(source, R.id.arrowImageVIew, "field 'arrowImageVIew'", ImageView.class);
    target.roundRectView = Utils.findRequiredViewAsType(source, R.id.roundRectView, "field 'roundRectView'", RoundRectView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", RelativeLayout.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.imageLayout, "field 'imageLayout'", CircleView.class);
    target.relativeLayout2 = Utils.findRequiredViewAsType(source, R.id.relativeLayout2, "field 'relativeLayout2'", RelativeLayout.class);
    target.circleView = Utils.findRequiredViewAsType(source, R.id.circleView, "field 'circleView'", CircleView.class);
    // init paints colorIndicator right after binding, so this assignment must have run by then.
    target.colorIndicator = Utils.findRequiredViewAsType(source, R.id.colorIndicator, "field 'colorIndicator'", RelativeLayout.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switchCompat, "field 'switchCompat'", SwitchCompat.class);
  }

  /**
   * Nothing is released; the fields keep their views.
   */
  @Override
  public void unbind() {}
}
