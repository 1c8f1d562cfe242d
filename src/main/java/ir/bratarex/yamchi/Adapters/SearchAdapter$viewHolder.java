/*
 * Holds the four views of a search row in RecyclerView.ViewHolder fields, which
 * SearchAdapter$viewHolder_ViewBinding fills in.
 */
package ir.bratarex.yamchi.Adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomImageView;
import ir.bratarex.yamchishop.R;

/**
 * Holder for search rows: title, description, download button and image.
 */
public class SearchAdapter$viewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.download)
    CustomButton download;
    @BindView(R.id.imageView)
    CustomImageView imageView;

    /**
     * The constructor only passes the view up. The fields stay null until the binding class sets
     * them.
     */
    protected SearchAdapter$viewHolder(View itemView) {
        super(itemView);
    }
}
