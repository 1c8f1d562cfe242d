/*
 * Looks up the seven views of one factor row by id inside the given row view and stores each in
 * the matching field of FactorAdapter.viewHolder. Every view is looked up once, when the
 * constructor runs. unbind() does nothing, so the holder keeps its view references.
 */
package ir.bratarex.yamchi.Adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import ir.bratarex.yamchi.CustomViews.FooterActionView;
import ir.bratarex.yamchishop.R;

public class FactorAdapter$viewHolder_ViewBinding implements Unbinder {
    /**
     * Each findRequiredViewAsType call throws if its id is missing from the row or the view has
     * another type. The quoted field name appears in that error message.
     */
    public FactorAdapter$viewHolder_ViewBinding(FactorAdapter.viewHolder viewholder, View view) {
        viewholder.linearLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        viewholder.titleTextView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        viewholder.totalAmountTextView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.totalAmountTextView, "field 'totalAmountTextView'", TextView.class);
        viewholder.timeTextView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.timeTextView, "field 'timeTextView'", TextView.class);
        // The layout id addressTextView fills the holder field named address.
        viewholder.address = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.addressTextView, "field 'address'", TextView.class);
        viewholder.number = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.number, "field 'number'", TextView.class);
        viewholder.footerActionView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.footerActionView, "field 'footerActionView'", FooterActionView.class);
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
