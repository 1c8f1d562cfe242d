/*
 * Lists download entries in a bottom sheet and picks each row's icon and label from the entry's
 * type string. A tap reports the row position through an ItemClickListener set with
 * setOnItemClickListener; the adapter itself does nothing with the entry.
 */
package ir.bratarex.yamchi.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchi.model.DownloadItem;
import ir.bratarex.yamchi.model.ItemClickListener;
import ir.bratarex.yamchishop.R;

import java.util.Collections;
import java.util.List;

public class DownloadBottomSheetDialogRecyclerAdapter extends RecyclerView.Adapter<DownloadBottomSheetDialogRecyclerAdapter.viewHolder> {

    Context context;
    /**
     * Replaced by the constructor's list, which is held by reference.
     */
    List<DownloadItem> items = Collections.emptyList();
    ItemClickListener itemClickListener;

    public DownloadBottomSheetDialogRecyclerAdapter(Context context, List<DownloadItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull final viewHolder holder, final int position) {
        // Only user_manual, catalogue and application are matched. Any other type sets neither
        // icon nor label, so a recycled row keeps what it showed for an earlier entry, and a null
        // type throws NullPointerException from the switch.
        switch (items.get(position).getType()) {
            // Matching is exact and case-sensitive, so USER_MANUAL would match no case.
            case "user_manual":
                holder.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_apps));
                holder.title.setText(context.getResources().getString(R.string.user_manual));
                break;
            case "catalogue":
                holder.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_picture_as_pdf));
                holder.title.setText(context.getResources().getString(R.string.catalogue));
                break;
            case "application":
                holder.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_catalogue));
                holder.title.setText(context.getResources().getString(R.string.application));
                break;
        }

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one bound with the row; the listener must be set before any
                // tap, or this throws NullPointerException.
                itemClickListener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout parameters on the row's root in the XML are
        // dropped.
        View itemView = View.inflate(context, R.layout.item_download_bottom_sheet_search_content, null);
        return new viewHolder(itemView);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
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
        @BindView(R.id.relativeLayout)
        RelativeLayout relativeLayout;

        public viewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
