package ir.bratarex.yamchi.Adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomImageView;

/**
 * Holder for search rows: title, description, download button and image. The title id comes from
 * butterknife's R class, matching the binding class.
 */
public class SearchAdapter$viewHolder extends RecyclerView.ViewHolder {
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(ir.bratarex.yamchishop.R.id.description)
    TextView description;
    @BindView(ir.bratarex.yamchishop.R.id.download)
    CustomButton download;
    @BindView(ir.bratarex.yamchishop.R.id.imageView)
    CustomImageView imageView;

    protected SearchAdapter$viewHolder(View itemView) {
        super(itemView);
    }
}
