/*
 * Looks up the title text view and the relative layout inside a header item view and stores them
 * in the given holder's fields.
 */
package ir.bratarex.yamchi.Adapters.FrequentlyAskedAdapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchishop.R;

public class FrequentlyAskedQuestionsAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    public FrequentlyAskedQuestionsAdapter$HeaderViewHolder_ViewBinding(FrequentlyAskedQuestionsAdapter$HeaderViewHolder holder, View view) {
        // findRequiredViewAsType throws an exception naming the field when the view has no child
        // with that id, or the child has another type. A layout change must keep both ids and
        // their view types.
        holder.titleTextView = Utils.findRequiredViewAsType(view, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        holder.relativeLayout = Utils.findRequiredViewAsType(view, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
    }
}
