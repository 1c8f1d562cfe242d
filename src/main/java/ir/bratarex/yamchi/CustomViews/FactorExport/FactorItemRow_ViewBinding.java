/*
 * Fills the six view fields of a FactorItemRow by finding each id under the given source view and
 * casting it to the field's type. Utils.findRequiredViewAsType treats every view as required, so a
 * layout that lacks one of these ids fails here instead of leaving a null field.
 */
package ir.bratarex.yamchi.CustomViews.FactorExport;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchishop.R;

public class FactorItemRow_ViewBinding implements Unbinder {
  public FactorItemRow_ViewBinding(FactorItemRow target, View source) {
    target.rowTextView = Utils.findRequiredViewAsType(source, R.id.rowTextView, "field 'rowTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.countTextView, "field 'countTextView'", TextView.class);
    target.itemAmountTextView = Utils.findRequiredViewAsType(source, R.id.itemAmountTextView, "field 'itemAmountTextView'", TextView.class);
    target.totalAmountTextView = Utils.findRequiredViewAsType(source, R.id.totalAmountTextView, "field 'totalAmountTextView'", TextView.class);
    target.itemsLayout = Utils.findRequiredViewAsType(source, R.id.itemsLayout, "field 'itemsLayout'", LinearLayout.class);
  }

  /**
   * unbind does nothing, so the fields stay set.
   */
  @Override
  public void unbind() {
  }
}
