/*
 * Shows a short message near the bottom of the screen in a view inflated from
 * custom_toast_message, with a background color chosen by resource id. The color set through
 * setBackgroundColorRes is read on each show call, so it has to be set before showing. Each call
 * to show or showMessage builds and shows a separate Toast on the stored context.
 */
package ir.bratarex.yamchi.CustomViews;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import ir.bratarex.yamchishop.R;

public class CustomToast extends Toast {
    Context context;
    RelativeLayout toastLayout;
    /**
     * Background used when setBackgroundColorRes is never called.
     */
    int backgroundColorRes = R.color.red_600;

    public CustomToast(Context context) {
        super(context);
        this.context = context;
    }

    public void setBackgroundColorRes(@ColorRes int backgroundColorRes) {
        this.backgroundColorRes = backgroundColorRes;
    }

    public void show(String message) {
        showMessage(message);
    }

    public void showMessage(String message) {
        Toast toast = new Toast(context);
        // The y offset comes from a pixel dimension resource and is truncated to int, e.g. 48.6 px
        // becomes 48.
        toast.setGravity(Gravity.BOTTOM, 0, (int) context.getResources().getDimension(R.dimen.toast_margin_bottom_dimen));
        LayoutInflater inflater = LayoutInflater.from(context);
        View customToastView = inflater.inflate(R.layout.custom_toast_message, null);
        TextView titleTextView = customToastView.findViewById(R.id.titleTextView);
        // Stored in a field, so it always refers to the layout of the most recent message.
        toastLayout = customToastView.findViewById(R.id.relativeLayout);
        toastLayout.setBackgroundColor(ContextCompat.getColor(context, backgroundColorRes));
        titleTextView.setText(message);
        toast.setView(customToastView);
        toast.show();
    }
}
