/*
 * Finds the view with id textView inside the item view and assigns it to the holder's textView
 * field.
 */
package ir.bratarex.yamchi.Adapters.FrequentlyAskedAdapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchishop.R;

public class FrequentlyAskedQuestionsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public FrequentlyAskedQuestionsAdapter$ItemViewHolder_ViewBinding(FrequentlyAskedQuestionsAdapter$ItemViewHolder holder, View view) {
        // Throws if the id is absent or the view is not a TextView, so the row layout must keep
        // this id on a TextView.
        holder.textView = Utils.findRequiredViewAsType(view, R.id.textView, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
