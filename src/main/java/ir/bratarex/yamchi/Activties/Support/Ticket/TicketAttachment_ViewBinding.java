/*
 * Assigns the five bound view fields of TicketAttachment from the root view, by id and type,
 * matching its @BindView annotations. The fields are package-private, which lets this class in the
 * same package set them.
 */
package ir.bratarex.yamchi.Activties.Support.Ticket;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchishop.R;

public class TicketAttachment_ViewBinding implements Unbinder {


    /**
     * Each lookup throws if the id is missing from the layout or the view has a different type.
     */
    public TicketAttachment_ViewBinding(TicketAttachment attachment, View view) {
        attachment.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        attachment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        attachment.multiLayout = Utils.findRequiredViewAsType(view, R.id.multiLayout, "field 'multiLayout'", MultiLayout.class);
        attachment.progressView = Utils.findRequiredViewAsType(view, R.id.progressView, "field 'progressView'", AVLoadingIndicatorView.class);
        attachment.fab = Utils.findRequiredViewAsType(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    }

    /**
     * Leaves the references in place on the activity.
     */
    @Override
    public void unbind() {

    }
}
