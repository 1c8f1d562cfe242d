/*
 * Looks up the three child views of an attachment row by resource id and assigns them to the
 * matching fields of TicketAttachmentAdapter.viewHolder, each cast to the type the holder
 * declares.
 */
package ir.bratarex.yamchi.Adapters.Tickets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomImageView;
import ir.bratarex.yamchishop.R;

public class TicketAttachmentAdapter$viewHolder_ViewBinding implements Unbinder {
  public TicketAttachmentAdapter$viewHolder_ViewBinding(TicketAttachmentAdapter.viewHolder target,
      View source) {
    // findRequiredViewAsType throws if the id is absent from the row or the view is not of the
    // given class, and the quoted field name appears in that error message.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", CustomImageView.class);
    target.remove = Utils.findRequiredViewAsType(source, R.id.remove, "field 'remove'", CustomButton.class);
  }

  @Override
  public void unbind() {
  }
}
