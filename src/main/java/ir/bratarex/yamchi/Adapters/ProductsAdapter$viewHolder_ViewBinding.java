/*
 * Stores the row layout, title, edit and remove controls, and amount text of one product row in
 * ProductsAdapter.viewHolder, looked up by id in the given view. unbind() releases nothing.
 */
package ir.bratarex.yamchi.Adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import ir.bratarex.yamchishop.R;

public class ProductsAdapter$viewHolder_ViewBinding implements Unbinder {
    /**
     * Each lookup throws if its id is missing from the row or the view has another class. The
     * quoted field name appears in the message.
     */
    public ProductsAdapter$viewHolder_ViewBinding(ProductsAdapter.viewHolder viewholder, View view) {
        viewholder.relativeLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
        viewholder.titleTextView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        viewholder.edit = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.edit, "field 'edit'", RelativeLayout.class);
        viewholder.remove = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.remove, "field 'remove'", RelativeLayout.class);
        viewholder.amountTextView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.amountTextView, "field 'amountTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
