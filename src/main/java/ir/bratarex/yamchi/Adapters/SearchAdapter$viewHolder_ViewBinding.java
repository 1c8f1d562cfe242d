/*
 * Fills the four fields of SearchAdapter$viewHolder from a row view, which that holder's own
 * constructor leaves unset. Every lookup happens once, in the constructor. unbind() releases
 * nothing, so the holder keeps the views.
 */
package ir.bratarex.yamchi.Adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomImageView;
import ir.bratarex.yamchishop.R;

/**
 * Binds the search holder's fields by id. findRequiredViewAsType throws if any view is missing
 * or mistyped.
 */
public class SearchAdapter$viewHolder_ViewBinding implements Unbinder {
    /**
     * All four lookups search the same row view. Each quoted field name is only used in the error
     * message if a lookup fails.
     */
    public SearchAdapter$viewHolder_ViewBinding(SearchAdapter$viewHolder viewholder, View view) {
        viewholder.title = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        viewholder.description = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.description, "field 'description'", TextView.class);
        viewholder.imageView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.imageView, "field 'imageView'", CustomImageView.class);
        viewholder.download = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.download, "field 'download'", CustomButton.class);
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
