/*
 * Assigns each view field of DefineTicketActivity from the given root view, by id and with a type
 * check. It mirrors the @BindView annotations there, so adding, removing or retyping a bound field
 * needs a matching change here.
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

public class DefineTicketActivity_ViewBinding implements Unbinder {


    /**
     * findRequiredViewAsType throws an exception naming the field when the id is missing from the
     * layout or the view has another type.
     */
    public DefineTicketActivity_ViewBinding(DefineTicketActivity activity, View view) {
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        activity.subject = Utils.findRequiredViewAsType(view, R.id.subject, "field 'subject'", CustomEditText2.class);
        activity.department = Utils.findRequiredViewAsType(view, R.id.department, "field 'department'", CustomEditText2.class);
        activity.priority = Utils.findRequiredViewAsType(view, R.id.priority, "field 'priority'", CustomEditText2.class);
        activity.message = Utils.findRequiredViewAsType(view, R.id.message, "field 'message'", CustomEditText2.class);
        activity.attach = Utils.findRequiredViewAsType(view, R.id.attach, "field 'attach'", CustomButton.class);
        activity.send = Utils.findRequiredViewAsType(view, R.id.send, "field 'send'", CustomButton.class);
        activity.multiLayout = Utils.findRequiredViewAsType(view, R.id.multiLayout, "field 'multiLayout'", MultiLayout.class);
        activity.cardView = Utils.findRequiredViewAsType(view, R.id.cardView, "field 'cardView'", CardView.class);
        activity.imageView = Utils.findRequiredViewAsType(view, R.id.imageView, "field 'imageView'", ImageView.class);
    }

    /**
     * Nothing is cleared here, so the activity keeps its view references after unbind.
     */
    @Override
    public void unbind() {

    }
}
