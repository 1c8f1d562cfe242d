/*
 * Looks up the title, description and clickable layout of one news row and stores them in
 * NewsAdapter.viewHolder. unbind() releases nothing.
 */
package ir.bratarex.yamchi.Adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;

public class NewsAdapter$viewHolder_ViewBinding implements Unbinder {
    public NewsAdapter$viewHolder_ViewBinding(NewsAdapter.viewHolder viewholder, View view) {
        // Here R is the imported butterknife.R, so title's id comes from that class, while the
        // next two ids are qualified with the app's R.
        viewholder.title = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        viewholder.description = butterknife.internal.Utils.findRequiredViewAsType(view, ir.bratarex.yamchishop.R.id.description, "field 'description'", TextView.class);
        viewholder.relativeLayout = butterknife.internal.Utils.findRequiredViewAsType(view, ir.bratarex.yamchishop.R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
