/*
 * Lists saved positions in a RecyclerView, one row per Position, showing its title or a fixed
 * placeholder text. Taps and long presses on a row only forward the row's bind-time position to
 * listeners set from outside. Both setClickListener and setLongClickListener must be called before
 * the user interacts, because the handlers call them without a check. The adapter keeps the
 * caller's list reference.
 */
package ir.bratarex.yamchi.Adapters.PositionsAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchi.model.ItemClickListener;
import ir.bratarex.yamchi.model.ItemLongClickListener;
import ir.bratarex.yamchi.model.position.Position;
import ir.bratarex.yamchishop.R;

import java.util.Collections;
import java.util.List;

public class PositionsAdatper extends RecyclerView.Adapter<PositionsAdatper.viewHolder> {

    List<Position> positions = Collections.emptyList();
    Context context;
    ItemClickListener clickListener;
    ItemLongClickListener longClickListener;

    public PositionsAdatper(List<Position> positions, Context context) {
        this.positions = positions;
        this.context = context;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout attributes on the row's root are not applied
        // against the RecyclerView.
        View view = View.inflate(context, R.layout.item_gps_list, null);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, final int position) {
        // The null check runs before length(), so a null title never reaches that call. Example:
        // null or "" shows the placeholder, while "Home" shows "Home".
        holder.title.setText(positions.get(position).getTitle() != null && positions.get(position).getTitle().length() > 0
                ? positions.get(position).getTitle()
                : "بدون عنوان");

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is fixed when the row is bound, so it can be stale if the list changes
                // without a rebind.
                clickListener.onItemClick(position);
            }
        });

        holder.relativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                longClickListener.onItemLongClick(position);
                // Consumes the long press so no tap follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return positions.size();
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(ItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.relativeLayout)
        RelativeLayout relativeLayout;

        public viewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
