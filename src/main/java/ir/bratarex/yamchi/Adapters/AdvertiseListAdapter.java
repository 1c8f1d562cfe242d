/*
 * Shows a list of advertise items. Each row has a title and an image that Glide loads from the
 * item's URL, plus a fallback image made visible when that load fails and hidden when it succeeds.
 * A tap on a row reports its position through a ButtonItemsAdapter.OnItemClickListener, which the
 * owner sets with setOnItemClickListener.
 */
package ir.bratarex.yamchi.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import ir.bratarex.yamchi.model.AdvertiseItem;
import ir.bratarex.yamchishop.R;

import java.util.Collections;
import java.util.List;

public class AdvertiseListAdapter extends RecyclerView.Adapter<AdvertiseListAdapter.viewHolder> {

    Context context;
    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list, held by
     * reference, so the caller's later changes show after a notify call.
     */
    List<AdvertiseItem> items = Collections.emptyList();
    ButtonItemsAdapter.OnItemClickListener itemClickListener;

    public AdvertiseListAdapter(Context context, List<AdvertiseItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull final viewHolder holder, final int position) {
        holder.title.setText(items.get(position).getTitle());

        try {
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(items.get(position).getImageUrl());
            // Both callbacks return false, so Glide still does its own handling of the target
            // after the fallback image is toggled.
            requestBuilder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    holder.noImageView.setVisibility(View.VISIBLE);
                    return false;
                }


                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    holder.noImageView.setVisibility(View.GONE);
                    return false;
                }
            });
            // A failure while building or starting the load, as opposed to a failed download,
            // lands in the catch and is only logged, leaving the title already set.
            requestBuilder.into(holder.imageView);
        } catch (Exception e) {
            new AppUtils().logException(e);
        }

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; itemClickListener must be set before
                // the first tap, or this call throws NullPointerException.
                itemClickListener.onItemClick(position);
            }
        });

    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout parameters on the row's root in the XML are dropped.
        View itemView = View.inflate(context, R.layout.item_advertise_list, null);
        return new viewHolder(itemView);
    }

    public void setOnItemClickListener(ButtonItemsAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.noImageView)
        ImageView noImageView;
        @BindView(R.id.relativeLayout)
        RelativeLayout relativeLayout;


        public viewHolder(View itemView) {
            super(itemView);
            // If binding fails, the error is only logged and the view fields stay null.
            try {
                ButterKnife.bind(this, itemView);
            } catch (Exception e) {
                new AppUtils().logException(e);
            }
        }
    }
}
