/*
 * Fills the ticket list screen's five view fields from the source view, each looked up by resource
 * id and checked against its expected type; findRequiredViewAsType throws, naming the field in its
 * message, when a view is missing or of another type.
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

public class TicketsListActivity_ViewBinding implements Unbinder {
  public TicketsListActivity_ViewBinding(TicketsListActivity activity, View source) {
    activity.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'floatingActionButton'", FloatingActionButton.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    activity.multiLayout = Utils.findRequiredViewAsType(source, R.id.multiLayout, "field 'multiLayout'", MultiLayout.class);
    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    activity.progressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressView'", AVLoadingIndicatorView.class);
  }

  /**
   * Releases nothing, so the activity's fields keep pointing at their views after this returns.
   */
  @Override
  public void unbind() {
  }
}
