/*
 * Lists products by title, one row each. Tapping a product of type 1 returns it to the calling
 * activity and closes that activity; taps on other types do nothing. The remove control asks for
 * confirmation and then hands the position to ProductRemoveListener. The edit control opens
 * DefineFactorBottomSheet in edit mode for that product. Each handler casts context to
 * AppCompatActivity, so the adapter must be built with one.
 */
package ir.bratarex.yamchi.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchi.Activties.BillActivities.DefineFactor.DefineFactorBottomSheet;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.model.Product;
import ir.bratarex.yamchishop.R;

import java.util.Collections;
import java.util.List;

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.viewHolder> {
    Context context;
    /**
     * Held by reference from the constructor. Positions used by the handlers index into this list.
     */
    List<Product> products = Collections.emptyList();
    ProductRemoveListener removeListener;

    public ProductsAdapter(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public void onBindViewHolder(final viewHolder holder, final int position) {
        holder.titleTextView.setText(products.get(position).getTitle());


        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only type 1 products can be picked. For any other type the tap is ignored.
                if (products.get(position).getType() == 1) {
                    try {
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        intent.putExtra("id", products.get(position).getId());
                        intent.putExtra("title", products.get(position).getTitle());
                        intent.putExtra("part", products.get(position).getPart());
                        ((AppCompatActivity) context).setResult(Activity.RESULT_OK, intent);
                        ((AppCompatActivity) context).finish();
                        new AppUtils().logError(products.get(position).getTitle());
                    } catch (Exception e) {
                        new AppUtils().logError(e.getLocalizedMessage());
                    }
                }
            }
        });


        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog dialog = new CustomDialog((AppCompatActivity) context);
                dialog.setDescription(context.getResources().getString(R.string.remove_item_question));
                dialog.setOnSubmitListener(new CustomDialog.SubmitListener() {
                    @Override
                    public void onSubmit() {
                        // A failure from the listener, including when none is set, is caught here
                        // and goes no further.
                        try {
                            removeListener.onRemove(position);
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                    }
                });
                dialog.show();
            }
        });

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new bottom sheet is created each time. It is set to edit mode and given the
                // product id before show, and shown with an empty tag.
                DefineFactorBottomSheet bottomSheet = new DefineFactorBottomSheet();
                bottomSheet.setEditMode(true);
                bottomSheet.setProductId(products.get(position).getId());
                bottomSheet.show(((AppCompatActivity) context).getSupportFragmentManager(), "");
            }
        });

    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the XML root's layout_ attributes are not applied.
        return new viewHolder(View.inflate(context, R.layout.item_products, null));
    }

    public void setRemoveListener(ProductRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public interface ProductRemoveListener {
        void onRemove(int position);
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        public viewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.relativeLayout)
        RelativeLayout relativeLayout;
        @BindView(R.id.edit)
        RelativeLayout edit;
        @BindView(R.id.remove)
        RelativeLayout remove;
        @BindView(R.id.titleTextView)
        TextView titleTextView;
        @BindView(R.id.amountTextView)
        TextView amountTextView;
    }
}
