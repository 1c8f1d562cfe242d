/*
 * Holds the single text view of a list row; the constructor only passes the item view up, and
 * FrequentlyAskedQuestionsAdapter$ItemViewHolder_ViewBinding fills the field.
 */
package ir.bratarex.yamchi.Adapters.FrequentlyAskedAdapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import ir.bratarex.yamchishop.R;

public class FrequentlyAskedQuestionsAdapter$ItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.textView)
    TextView textView;

    protected FrequentlyAskedQuestionsAdapter$ItemViewHolder(View itemView) {
        super(itemView);
    }
}
