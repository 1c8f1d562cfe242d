/*
 * Assigns the four child views of a ticket-list row to the fields of
 * TicketsListAdapter.viewHolder, finding each by id in the inflated row and casting it to its
 * declared type. A missing id or a view of the wrong class makes the lookup throw.
 */
package ir.bratarex.yamchi.Adapters.Tickets;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchishop.R;

public class TicketsListAdapter$viewHolder_ViewBinding implements Unbinder {
  public TicketsListAdapter$viewHolder_ViewBinding(TicketsListAdapter.viewHolder target,
      View source) {
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.statusTextView, "field 'statusTextView'", TextView.class);
    // relativeLayout is the row's touch target, and TicketsListAdapter sets both its click and
    // long-click listeners on it.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
