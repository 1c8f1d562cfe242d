/*
 * Shows market entries in a RecyclerView. Each row has a title, an optional description, an
 * optional download button and an optional image that Glide loads from imageBaseUrl plus the
 * item's image name. A field holding the text "null" counts as absent, and its view is hidden.
 * Taps on the download button and on the row go to two separate ItemClickListener callbacks, each
 * given the row position. Most steps sit inside try/catch blocks, so a failing item hides or skips
 * views and logs the error instead of breaking the list.
 */
package ir.bratarex.yamchi.Adapters.SoftMarket;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomImageView;
import ir.bratarex.yamchi.model.ItemClickListener;
import ir.bratarex.yamchi.Models.MarketItem;
import ir.bratarex.yamchishop.R;

import java.util.Collections;
import java.util.List;

public class MarketAdapter extends RecyclerView.Adapter<MarketAdapter.viewHolder> {

    List<MarketItem> items = Collections.emptyList();
    Context context;
    ItemClickListener downloadListener;
    ItemClickListener itemClickListener;
    /**
     * Prefix joined directly to each item's image name to form the address that Glide loads.
     */
    String imageBaseUrl = null;

    public MarketAdapter(Context context, List<MarketItem> items, String imageBaseUrl) {
        this.context = context;
        this.items = items;
        this.imageBaseUrl = imageBaseUrl;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = null;
        try {
            v = View.inflate(context, R.layout.item_market, null);
        } catch (Exception ex) {
            new AppUtils().logException(ex);
        }
        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, final int position) {

        try {

            holder.title.setText(items.get(position).getTitle());

            // The literal text "null" marks a missing description. Both branches set visibility
            // because a recycled row keeps the visibility it had for the previous item.
            if (!items.get(position).getDescription().equals("null")) {
                holder.description.setText(items.get(position).getDescription());
                holder.description.setVisibility(View.VISIBLE);
            } else
                holder.description.setVisibility(View.GONE);

            String downloadTitle = items.get(position).getDownloadTitle();

            // Same rule for the button: "null" hides it, and any other text becomes its title.
            if (!downloadTitle.equals("null")) {
                holder.download.setTitle(downloadTitle);
                holder.download.setVisibility(View.VISIBLE);
            } else
                holder.download.setVisibility(View.GONE);

            try {
                String imageName = items.get(position).getImageName();
                new AppUtils().log(imageName);


                // Here a real null is checked as well as the text "null". Example: a base of
                // "img/" and a name of "a.png" load "img/a.png"; plain concatenation adds no
                // separator.
                if (imageName != null && !imageName.equals("null")) {

                    holder.imageView.setVisibility(View.VISIBLE);
                    // Stays in the progress state until the listener reports either success or
                    // failure.
                    holder.imageView.showProgress();

                    RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(imageBaseUrl + imageName);

                    requestBuilder.listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // On failure the whole image view is hidden. Returning false lets
                            // Glide carry on with its normal failure handling for the target.
                            holder.imageView.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Switches from progress to the image. Returning false lets Glide put
                            // the drawable into the target itself.
                            holder.imageView.showImage();
                            return false;
                        }
                    });

                    // Loads into the inner ImageView of the custom view, not into the wrapper.
                    requestBuilder.into(holder.imageView.getImageView());

                } else {
                    holder.imageView.setVisibility(View.GONE);
                }


            } catch (Exception ex) {
                // Any error while starting the load hides the image, so the row is not left in the
                // progress state.
                holder.imageView.setVisibility(View.GONE);
            }

            holder.download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // Exceptions from the listener, including when none has been set, are
                        // caught so a tap does not crash the list.
                        downloadListener.onItemClick(position);
                    } catch (Exception ex) {
                        ex.getLocalizedMessage();
                    }
                }
            });

            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Row taps use a different listener from the download button, so the two
                        // actions stay apart.
                        itemClickListener.onItemClick(position);
                    } catch (Exception ex) {
                        ex.getLocalizedMessage();
                    }
                }
            });
        } catch (Exception e) {
            // Catches anything thrown while binding. The rest of this row is skipped, and the
            // exception is only logged.
            new AppUtils().logException(e);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setDownloadListener(ItemClickListener listener) {
        this.downloadListener = listener;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageView)
        CustomImageView imageView;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.description)
        TextView description;

        @BindView(R.id.download)
        CustomButton download;

        @BindView(R.id.relativeLayout)
        RelativeLayout relativeLayout;

        public viewHolder(View v) {
            super(v);

            // A failed bind is logged, leaving the holder's view fields unset.
            try {
                ButterKnife.bind(this, v);
            } catch (Exception e) {
                new AppUtils().logException(e);
            }
        }
    }
}
