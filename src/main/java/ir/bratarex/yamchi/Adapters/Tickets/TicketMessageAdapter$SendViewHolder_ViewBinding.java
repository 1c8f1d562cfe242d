/*
 * Assigns the five child views of a sent-message row to the fields of
 * TicketMessageAdapter.SendViewHolder, finding each by id in the inflated item view and casting it
 * to its declared type. A missing id makes the lookup throw.
 */
package ir.bratarex.yamchi.Adapters.Tickets;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomViews.CustomImageView;
import ir.bratarex.yamchishop.R;

public class TicketMessageAdapter$SendViewHolder_ViewBinding implements Unbinder {
  public TicketMessageAdapter$SendViewHolder_ViewBinding(TicketMessageAdapter.SendViewHolder target,
      View source) {
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", CustomImageView.class);
    // relativeLayout is the view on which TicketMessageAdapter sets the click listener that opens
    // the remove-message menu.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
