/*
 * Fills the view fields of TicketMessageActivity by finding each id under the given root view and
 * casting it to the field's type. ButterKnife.bind(this) in that activity reaches this constructor
 * with the window's decor view as the source.
 */
package ir.bratarex.yamchi.Activties.Support.Ticket;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchishop.R;

public class TicketMessageActivity_ViewBinding implements Unbinder {

    /**
     * findRequiredViewAsType throws when an id is absent or holds a view of another type, and the
     * quoted field name goes into that error message. All eight bound fields are assigned here.
     */
    public TicketMessageActivity_ViewBinding(TicketMessageActivity target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.multiLayout = Utils.findRequiredViewAsType(source, R.id.multiLayout, "field 'multiLayout'", MultiLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.responseButton = Utils.findRequiredViewAsType(source, R.id.response, "field 'responseButton'", CustomButton.class);
        target.changeStatus = Utils.findRequiredViewAsType(source, R.id.changeStatus, "field 'changeStatus'", CustomButton.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", AVLoadingIndicatorView.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    }

    /**
     * Nothing is cleared here, so the target keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }

}
