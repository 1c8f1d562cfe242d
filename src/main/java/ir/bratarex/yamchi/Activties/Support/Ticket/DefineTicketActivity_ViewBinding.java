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


    public DefineTicketActivity_ViewBinding(DefineTicketActivity activity, View view) {
        activity.toolbar = Utils.c(view, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        activity.subject = Utils.c(view, R.id.subject, "field 'subject'", CustomEditText2.class);
        activity.department = Utils.c(view, R.id.department, "field 'department'", CustomEditText2.class);
        activity.priority = Utils.c(view, R.id.priority, "field 'priority'", CustomEditText2.class);
        activity.message = Utils.c(view, R.id.message, "field 'message'", CustomEditText2.class);
        activity.attach = Utils.c(view, R.id.attach, "field 'attach'", CustomButton.class);
        activity.send = Utils.c(view, R.id.send, "field 'send'", CustomButton.class);
        activity.multiLayout = Utils.c(view, R.id.multiLayout, "field 'multiLayout'", MultiLayout.class);
        activity.cardView = Utils.c(view, R.id.cardView, "field 'cardView'", CardView.class);
        activity.imageView = Utils.c(view, R.id.imageView, "field 'imageView'", ImageView.class);
    }

    /**
     * Leaves the assigned fields in place, so the activity keeps its view references.
     */
    @Override
    public void unbind() {

    }
}
