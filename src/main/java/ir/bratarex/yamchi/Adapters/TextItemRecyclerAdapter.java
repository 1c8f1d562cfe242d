/*
 * Builds each row as a padded BYekan text view in code and binds the item's title to it. On a tap,
 * it forwards the bound position to the single listener set through setOnItemClickListener.
 */
package ir.bratarex.yamchi.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.bratarex.yamchi.CustomViews.Typefaces.BYekan;
import ir.bratarex.yamchi.Models.EducationItem;

import java.util.List;

/**
 * One text row per item, showing its title, and reports the tapped position to
 * OnItemClickListener.
 */
public class TextItemRecyclerAdapter extends RecyclerView.Adapter<TextItemRecyclerAdapter.viewHolder> {

    Context context;
    List<EducationItem> items;
    /**
     * Null until setOnItemClickListener is called; the click handler reads this field at tap time,
     * so the listener can be set or replaced after rows are bound.
     */
    OnItemClickListener itemClickListener;

    public TextItemRecyclerAdapter(Context context, List<EducationItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView titleTextView = new BYekan(context);
        titleTextView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Converts 16 dp to whole pixels: at density 2.0 this is 32 px, and at 1.33 it is 21 px,
        // with the fraction cut off by the cast.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        titleTextView.setPadding(padding, padding, padding, padding);
        return new viewHolder(titleTextView);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, final int position) {
        holder.titleTextView.setText(items.get(position).getTitle());
        // A new click listener is attached on every bind, replacing the one left from the view's
        // previous position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before any tap.
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Declared as an inner class, so each holder keeps a reference to the adapter that created it.
     */
    public class viewHolder extends RecyclerView.ViewHolder {

        TextView titleTextView;

        public viewHolder(TextView itemView) {
            super(itemView);
            titleTextView = itemView;
        }
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }
}
