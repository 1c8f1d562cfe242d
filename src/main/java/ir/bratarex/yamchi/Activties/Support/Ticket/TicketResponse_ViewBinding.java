/*
 * Assigns the seven view fields of TicketResponse by id from the root view that ButterKnife.bind
 * passes in, casting each view to the field's type.
 */
package ir.bratarex.yamchi.Activties.Support.Ticket;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchishop.R;

public class TicketResponse_ViewBinding implements Unbinder {
    
    /**
     * A missing id, or a view of another type, makes findRequiredViewAsType throw with the quoted
     * field name in its message.
     */
    public TicketResponse_ViewBinding(TicketResponse target, View source) {
        target.record = Utils.findRequiredViewAsType(source, R.id.record, "field 'record'", CustomButton.class);
        target.attach = Utils.findRequiredViewAsType(source, R.id.attach, "field 'attach'", CustomButton.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", CustomEditText2.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.multiLayout = Utils.findRequiredViewAsType(source, R.id.multiLayout, "field 'multiLayout'", MultiLayout.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    }

    /**
     * Empty, so the activity's view fields are never cleared when unbinding.
     */
    @Override
    public void unbind() {
    }

}
