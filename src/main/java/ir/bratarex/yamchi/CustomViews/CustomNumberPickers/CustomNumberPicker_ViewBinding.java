/*
 * Fills the five @BindView fields of a CustomNumberPicker from its inflated layout.
 * ButterKnife.bind(this, layoutView) in the picker's init reaches this constructor, so these
 * fields are set before any click listener is attached to them.
 */
package ir.bratarex.yamchi.CustomViews.CustomNumberPickers;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;

import ir.bratarex.yamchishop.R;

public class CustomNumberPicker_ViewBinding implements Unbinder {
    /**
     * If any of these ids is missing from the picker layout, the lookup throws; init catches and
     * logs that exception, leaving the rest of its setup undone.
     */
    public CustomNumberPicker_ViewBinding(CustomNumberPicker target, View view) {
        target.maximumTextView = Utils.findRequiredViewAsType(view, R.id.maximumTextView, "field 'maximumTextView'", TextView.class);
        target.textLayout = Utils.findRequiredViewAsType(view, R.id.textLayout, "field 'textLayout'", RelativeLayout.class);
        target.countTextView = Utils.findRequiredViewAsType(view, R.id.countTextView, "field 'countTextView'", TextView.class);
        target.decreaseClickable = Utils.findRequiredViewAsType(view, R.id.decreaseClickable, "field 'decreaseClickable'", MaterialRippleLayout.class);
        target.increaseClickable = Utils.findRequiredViewAsType(view, R.id.increaseClickable, "field 'increaseClickable'", MaterialRippleLayout.class);
    }

  /**
   * Does nothing, so the picker's fields stay bound.
   */
  @Override
  public void unbind() {
  }
}
