/*
 * Shows the items of a factor being edited, each with a count picker, a price and a remove
 * control. The context, the item list and the amount listener are static. They are shared by all
 * instances and by UpdateAmountTask, and each new adapter overwrites them. When a count changes,
 * the item is updated, the list is redrawn, and UpdateAmountTask reads the item's temp_items row.
 * The task multiplies that row's cost by the new count, saves the product to the item and to
 * temp_factor, and then calls AmountUpdateListener. Removing a row deletes the item's rows from
 * both temp tables and drops it from the list before telling ItemChangeListener.
 */
package ir.bratarex.yamchi.Adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchi.Activties.BillActivities.DefineFactor.DefineFactorBottomSheet;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.CustomNumberPickers.CustomNumberPicker;
import ir.bratarex.yamchi.model.FactorItem;
import ir.bratarex.yamchishop.R;

import java.util.Collections;
import java.util.List;

public class FactorItemsAdapter extends RecyclerView.Adapter<FactorItemsAdapter.viewHolder> {

    /**
     * Static so that the static UpdateAmountTask can open the database and read items without
     * holding an adapter.
     */
    static Context context;
    ItemClickListener itemClickListener;
    ItemChangeListener itemChangeListener;
    static AmountUpdateListener amountChangedListener;
    static List<FactorItem> items = Collections.emptyList();

    public FactorItemsAdapter(Context context, List<FactorItem> items) {
        this.context = context;
        this.items = items;
        DefineFactorBottomSheet.newInstance();

    }


    /**
     * Deletes the rows keyed by this item's id from both temp_factor and temp_items. It reads the
     * item at position, so it must run before that item leaves the list. A failure is only logged,
     * so the in-memory removal still goes ahead.
     */
    private void deleteItem(int position) {
        try {
            AppUtils.openAppDatabase(context).execSQL("DELETE FROM temp_factor WHERE id =" + items.get(position).getId());
            AppUtils.openAppDatabase(context).execSQL("DELETE FROM temp_items WHERE id =" + items.get(position).getId());
        } catch (Exception e) {
            new AppUtils().logException(e);
        }
    }


    /**
     * Static, so one listener serves every adapter and every task. It must be set before the first
     * count change finishes, because onPostExecute calls it directly.
     */
    public static void setAmountChangedListener(AmountUpdateListener amountChangedListener) {
        FactorItemsAdapter.amountChangedListener = amountChangedListener;
    }

    @Override
    public void onBindViewHolder(final viewHolder holder, final int position) {

        holder.numberPicker.setCount(items.get(position).getCount());
        // The picker is limited to counts from 1 to 9999.
        holder.numberPicker.setMinValue(1);
        holder.numberPicker.setMaxValue(9999);

        // Math.round gives a whole number before formatting. For example, an amount of 12500.6 is
        // shown as 12501 with separators, followed by the unit.
        holder.amountTextView.setText(new AppUtils().formatNumberWithCommas(Math.round(items.get(position).getAmount())) + " " + new AppUtils().getUnit(context));
        holder.titleTextView.setText(items.get(position).getTitle());


        holder.numberPicker.setNumberPickerOnClick(new CustomNumberPicker.NumberPickerListener() {
            @Override
            public void onIncrease() {
            }

            @Override
            public void onDecrease() {
            }

            // The item's count is set before the task starts, so onPostExecute multiplies by the
            // new value. itemChangeListener must be set; a failure here is logged by its message.
            @Override
            public void onValueChanged(double value) {
                try {
                    items.get(position).setCount(value);
                    notifyDataSetChanged();
                    new UpdateAmountTask().execute(position);
                    itemChangeListener.onItemAmountChange(position, value);
                } catch (Exception e) {
                    new AppUtils().logError(e.getLocalizedMessage());
                }
            }
        });

        // Exceptions from itemClickListener, including when none has been set, are caught and go
        // no further than this click.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    itemClickListener.onItemClick(position);
                } catch (Exception e) {
                    try {
                        e.getLocalizedMessage();
                    } catch (Exception ex) {
                        new AppUtils().logException(ex);
                    }

                }
            }
        });
        // This second picker callback only updates the count and redraws. It writes nothing to the
        // database and notifies no listener.
        holder.numberPicker.setNumberPickerInterface(new CustomNumberPicker.NumberPickerCallback() {
            @Override
            public void onCountChanged(double count) {
                items.get(position).setCount(count);
                notifyDataSetChanged();
            }
        });
        // The order matters. The database rows go first, because deleteItem reads the item. Then
        // the list entry is removed and the listener told. Finally a full refresh rebinds every
        // row, so each handler captures its shifted position.
        holder.removeClickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    deleteItem(position);
                    items.remove(position);
                    itemChangeListener.onItemRemove(position);
                    notifyDataSetChanged();
                } catch (Exception e) {
                    new AppUtils().logError(e.getLocalizedMessage());
                }
            }
        });
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.item_factor_items, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. They are set here because
        // inflating without a parent leaves the view with no layout params.
        view.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        return new viewHolder(view);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItemChangeListener(ItemChangeListener listener) {
        this.itemChangeListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * doInBackground stores the position and queries off the main thread. onPostExecute then reads
     * that same position on the main thread to update the item and the database.
     */
    public static class UpdateAmountTask extends AsyncTask<Integer, Cursor, Cursor> {
        int position;

        @Override
        protected Cursor doInBackground(Integer... integers) {
            position = integers[0];
            return AppUtils.openAppDatabase(context).rawQuery("SELECT * FROM temp_items WHERE id = " + items.get(position).getId(), null);
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);
            // If temp_items has no row with this id, nothing is changed and the amount listener is
            // not called.
            if (cursor.moveToFirst()) {
                // Column 1 of the temp_items row is used as the unit cost and rounded. For
                // example, a cost of 2500.4 becomes 2500, and with a count of 3 the price is 7500.
                // That price is stored on the item and in temp_factor.amount for the same id.
                double cost = Math.round(cursor.getDouble(1));
                double amount = items.get(position).getCount();
                double price = cost * amount;
                items.get(position).setAmount(price);
                ContentValues cv = new ContentValues();
                cv.put("amount", price);
                AppUtils.openAppDatabase(context).update("temp_factor", cv, "id=?", new String[]{String.valueOf(items.get(position).getId())});
                amountChangedListener.onAmountUpdated();
            }
        }

    }

    public interface AmountUpdateListener {
        void onAmountUpdated();
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Both callbacks receive the row position as it was when the row was bound. onItemAmountChange
     * also gets the new count.
     */
    public interface ItemChangeListener {
        void onItemRemove(int position);

        void onItemAmountChange(int position, double count);
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        public viewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.relativeLayout)
        RelativeLayout relativeLayout;
        @BindView(R.id.removeClickable)
        RelativeLayout removeClickable;
        @BindView(R.id.numberPicker)
        CustomNumberPicker numberPicker;
        @BindView(R.id.titleTextView)
        TextView titleTextView;
        @BindView(R.id.amountTextView)
        TextView amountTextView;
    }
}
