/*
 * Looks up the five views of one factor-item row by id and stores them in
 * FactorItemsAdapter.viewHolder. This includes the number picker, the title and amount texts, and
 * two RelativeLayouts: one for removal and one for the whole row. unbind() releases nothing.
 */
package ir.bratarex.yamchi.Adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import ir.bratarex.yamchi.CustomViews.CustomNumberPickers.CustomNumberPicker;
import ir.bratarex.yamchishop.R;

public class FactorItemsAdapter$viewHolder_ViewBinding implements Unbinder {
    /**
     * Any id that is missing from the row, or whose view is not of the requested class, makes
     * findRequiredViewAsType throw.
     */
    public FactorItemsAdapter$viewHolder_ViewBinding(FactorItemsAdapter.viewHolder viewholder, View view) {
        viewholder.numberPicker = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.numberPicker, "field 'numberPicker'", CustomNumberPicker.class);
        viewholder.titleTextView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        viewholder.amountTextView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.amountTextView, "field 'amountTextView'", TextView.class);
        viewholder.removeClickable = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.removeClickable, "field 'removeClickable'", RelativeLayout.class);
        viewholder.relativeLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
