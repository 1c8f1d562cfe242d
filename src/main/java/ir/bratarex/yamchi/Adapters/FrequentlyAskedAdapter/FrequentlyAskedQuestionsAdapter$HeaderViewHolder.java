/*
 * Holds a list row's title text view and container layout for a RecyclerView. The constructor only
 * passes the item view up; FrequentlyAskedQuestionsAdapter$HeaderViewHolder_ViewBinding fills both
 * fields when it is constructed with this holder.
 */
package ir.bratarex.yamchi.Adapters.FrequentlyAskedAdapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import ir.bratarex.yamchishop.R;

public class FrequentlyAskedQuestionsAdapter$HeaderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.titleTextView)
    TextView titleTextView;

    protected FrequentlyAskedQuestionsAdapter$HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
