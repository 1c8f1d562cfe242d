/*
 * Assigns the six child views of a received-message row to the fields of
 * TicketMessageAdapter.ReceiveViewHolder, finding each by id in the inflated item view and casting
 * it to its declared type. Each lookup is required, so a layout that lacks any of these ids, or
 * holds a view of another class under one of them, makes the lookup throw at the moment the holder
 * is bound to its view.
 */
package ir.bratarex.yamchi.Adapters.Tickets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.florent37.shapeofview.shapes.CircleView;

import ir.bratarex.yamchi.CustomViews.CustomImageView;
import ir.bratarex.yamchishop.R;

public class TicketMessageAdapter$ReceiveViewHolder_ViewBinding implements Unbinder {
  public TicketMessageAdapter$ReceiveViewHolder_ViewBinding(
      TicketMessageAdapter.ReceiveViewHolder target, View source) {
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
    target.thumbImageView = Utils.findRequiredViewAsType(source, R.id.thumbImageView, "field 'thumbImageView'", ImageView.class);
    // imageLayout is typed as the shape library's CircleView, so the view with this id in the
    // received layout must be one.
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.imageLayout, "field 'imageLayout'", CircleView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", CustomImageView.class);
  }

  @Override
  public void unbind() {
  }
}
