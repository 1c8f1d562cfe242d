/*
 * Declares a row holder with two view fields, a clickable LinearLayout and a title TextView, which
 * its binding class fills by resource id.
 */
package ir.bratarex.yamchi.Adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import ir.bratarex.yamchishop.R;

public class DefineCustomerAdapter$viewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.titleTextView)
    TextView titleTextView;

    protected DefineCustomerAdapter$viewHolder() {
        super(null);
    }
}
