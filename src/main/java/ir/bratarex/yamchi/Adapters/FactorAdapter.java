/*
 * Lists factors in a RecyclerView, one row per list entry, with title, time, total with unit,
 * number and address. Tapping a row starts DefineFactorActivity for a result, with request code 1.
 * A long press, or the footer's cancel action, asks for confirmation in a CustomDialog and then
 * hands the position to RemoveListener. The footer's submit action hands the position to
 * EditListener. Both listeners and the footer flag are plain fields that onBindViewHolder reads
 * each time a row is bound.
 */
package ir.bratarex.yamchi.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchi.Activties.BillActivities.DefineFactor.DefineFactorActivity;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.CustomViews.FooterActionView;
import ir.bratarex.yamchi.model.Factor;
import ir.bratarex.yamchishop.R;

import java.util.Collections;
import java.util.List;

public class FactorAdapter extends RecyclerView.Adapter<FactorAdapter.viewHolder> {


    Context context;
    /**
     * The constructor replaces this empty default with the caller's list. That list is held by
     * reference, so the owner's later changes show up after a notify call.
     */
    List<Factor> factors = Collections.emptyList();
    /**
     * Starts false, so footers stay hidden until setFooterVisible(true) is called and the rows are
     * bound again.
     */
    boolean footerVisible;
    RemoveListener removeListener;
    EditListener editListener;

    public FactorAdapter(Context context, List<Factor> factors) {
        this.context = context;
        this.factors = factors;
    }


    /**
     * Casts context to AppCompatActivity, so the adapter must be built with one. The position is
     * the one captured when the row was bound. removeListener is called without a null check, so
     * set it before a removal can be confirmed.
     */
    private void showRemoveDialog(final int position) {
        CustomDialog dialog = new CustomDialog((AppCompatActivity) context);
        dialog.setDescription(context.getResources().getString(R.string.remove_item_question));
        dialog.setOnSubmitListener(new CustomDialog.SubmitListener() {
            @Override
            public void onSubmit() {
                removeListener.onRemove(position);
            }
        });
        dialog.show();
    }

    @Override
    public void onBindViewHolder(final viewHolder holder, final int position) {

        // The catch covers only the setup done during binding. The click handlers run later,
        // outside it.
        try {
            holder.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showRemoveDialog(position);
                    return true;
                }
            });
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // action_click 1, the factor's id and user, and the row position go to
                    // DefineFactorActivity. Its result returns to the hosting activity with
                    // request code 1.
                    Intent intent = new Intent(context, DefineFactorActivity.class);
                    intent.putExtra("action_click", 1);
                    intent.putExtra("id", factors.get(position).getId());
                    intent.putExtra("user", factors.get(position).getUser());
                    intent.putExtra("position", position);
                    ((AppCompatActivity) context).startActivityForResult(intent, 1);
                }
            });
            // Both branches are needed because holders are reused. Without the else, a recycled
            // row would keep a footer shown for an earlier binding.
            if (footerVisible) {
                holder.footerActionView.setVisibility(View.VISIBLE);
            } else {
                holder.footerActionView.setVisibility(View.GONE);
            }
            holder.footerActionView.setActionListener(new FooterActionView.ActionListener() {
                @Override
                public void onCancel() {
                    // The anonymous listener extends a class, so that class's own onCancel runs
                    // first, before the confirmation dialog opens.
                    super.onCancel();
                    showRemoveDialog(position);
                }

                @Override
                public void onSubmit() {
                    // As with cancel, the base onSubmit runs before editListener, which must
                    // already be set.
                    super.onSubmit();
                    editListener.onEdit(position);
                }
            });
            holder.titleTextView.setText(factors.get(position).getTitle());
            holder.timeTextView.setText((factors.get(position).getTime()));
            // The total, a whole number, is shown with separators and followed by the unit.
            holder.totalAmountTextView.setText(new AppUtils().formatNumberWithCommas(factors.get(position).getTotalAmount()) + " " + new AppUtils().getUnit(context));
            // Appending "" turns the number into a String. This way setText(CharSequence) is used
            // rather than setText(int), which would treat the value as a resource id.
            holder.number.setText(factors.get(position).getNumber() + "");
            holder.address.setText(factors.get(position).getAddress());
        } catch (Exception e) {
            new AppUtils().logException(e);
        }
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With no parent passed, the layout_ attributes on the XML root are not applied to the
        // row.
        return new viewHolder(View.inflate(context, R.layout.item_factor, null));
    }


    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    public void setFooterVisible(boolean footerVisible) {
        this.footerVisible = footerVisible;
    }

    @Override
    public int getItemCount() {
        return factors.size();
    }

    public interface RemoveListener {
        void onRemove(int position);
    }


    public interface EditListener {
        void onEdit(int position);
    }

    /**
     * ButterKnife.bind fills the annotated fields through FactorAdapter$viewHolder_ViewBinding, so
     * they are ready before onBindViewHolder runs.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        public viewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.linearLayout)
        LinearLayout linearLayout;
        @BindView(R.id.titleTextView)
        TextView titleTextView;
        @BindView(R.id.totalAmountTextView)
        TextView totalAmountTextView;
        @BindView(R.id.timeTextView)
        TextView timeTextView;
        @BindView(R.id.addressTextView)
        TextView address;
        @BindView(R.id.number)
        TextView number;
        @BindView(R.id.footerActionView)
        FooterActionView footerActionView;
    }
}
