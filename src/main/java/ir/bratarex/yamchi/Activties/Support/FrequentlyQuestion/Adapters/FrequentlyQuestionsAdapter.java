/*
 * Shows question and answer pairs as collapsible rows, where each KeyValueItem's key becomes the
 * title and its value becomes the description. onCreateViewHolder inflates a row, the viewHolder
 * binds its views through ButterKnife, and onBindViewHolder fills in the texts and installs a tap
 * handler that expands or collapses the answer. The adapter keeps a reference to the caller's
 * list, so items appended there appear after notifyDataSetChanged.
 */
package ir.bratarex.yamchi.Activties.Support.FrequentlyQuestion.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchi.Activties.Support.Item.KeyValueItem;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchishop.R;

import java.util.Collections;
import java.util.List;

public class FrequentlyQuestionsAdapter extends RecyclerView.Adapter<FrequentlyQuestionsAdapter.viewHolder> {

    /**
     * The constructor replaces this empty default with its argument, and the activity passes the
     * same list that it later appends to.
     */
    List<KeyValueItem> items = Collections.emptyList();
    Context context;

    public FrequentlyQuestionsAdapter(List<KeyValueItem> items, Context context){
        this.items = items;
        this.context = context;
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.titleTextView)
        TextView titleTextView;
        @BindView(R.id.descriptionTextView)
        TextView descriptionTextView;
        @BindView(R.id.relativeLayout)
        RelativeLayout relativeLayout;
        @BindView(R.id.contentLayout)
        LinearLayout contentLayout;
        @BindView(R.id.rippleView)
        com.balysv.materialripple.MaterialRippleLayout rippleView;
        @BindView(R.id.imageView)
        ImageView imageView;


        public viewHolder(View itemView) {
            super(itemView);

            // If binding fails, the exception is only logged and the fields stay null. The failure
            // that follows in onBindViewHolder is then caught and logged there.
            try {
                ButterKnife.bind(this , itemView);
            }catch (Exception ex){
                new AppUtils().logException(ex);
            }
        }
    }

    @Override
    public void onBindViewHolder(final viewHolder holder, int position) {
        try {

            holder.titleTextView.setText(items.get(position).getKey());
            holder.descriptionTextView.setText(items.get(position).getValue());

            // Tapping toggles the answer: a visible answer becomes GONE and gets a down arrow, and
            // any other state becomes VISIBLE with an up arrow.
            holder.rippleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (holder.contentLayout.getVisibility() == View.VISIBLE){
                        holder.contentLayout.setVisibility(View.GONE);
                        holder.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_keyboard_arrow_down));
                    }else{
                        holder.contentLayout.setVisibility(View.VISIBLE);
                        holder.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_keyboard_arrow_up));
                    }
                }
            });
        }catch (Exception ex){
            new AppUtils().logException(ex);
        }
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the root is null, the row's XML layout params are not resolved against the
        // RecyclerView parent.
        View view = View.inflate(context ,  R.layout.item_frequnetly_questions , null);
        return new viewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
