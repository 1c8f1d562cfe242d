/*
 * Shows a list of icon buttons, each built from a ButtonItem whose title is the label and whose
 * icon is a drawable resource id. A tap reports the row position through the OnItemClickListener
 * interface declared here, which AdvertiseListAdapter also uses.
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

import ir.bratarex.yamchi.model.ButtonItem;
import ir.bratarex.yamchishop.R;

import java.util.Collections;
import java.util.List;

public class ButtonItemsAdapter extends RecyclerView.Adapter<ButtonItemsAdapter.viewHolder> {
    Context context;
    List<ButtonItem> items = Collections.emptyList();
    OnItemClickListener itemClickListener;

    /**
     * Takes the list first and the context second, the reverse of the other adapters here; the
     * list is kept by reference.
     */
    public ButtonItemsAdapter(List<ButtonItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull final viewHolder holder, final int position) {

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed when the row is bound; the listener must be set through
                // setOnItemClickListener before any tap, or this throws NullPointerException.
                itemClickListener.onItemClick(position);
            }
        });

        holder.titleTextView.setText(items.get(position).getTitle());
        // getIcon must return a valid drawable resource id, since ContextCompat.getDrawable looks
        // it up in the context's resources.
        holder.imageView.setImageDrawable(ContextCompat.getDrawable(context, items.get(position).getIcon()));
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = View.inflate(context, R.layout.custom_icon_button, null);
        viewHolder vh = new viewHolder(itemView);
        return vh;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.relativeLayout)
        RelativeLayout relativeLayout;
        @BindView(R.id.titleTextView)
        TextView titleTextView;
        @BindView(R.id.imageView)
        ImageView imageView;

        public viewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {

        /**
         * Receives the adapter position of the tapped row.
         */
        void onItemClick(int position);
    }
}
