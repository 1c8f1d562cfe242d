/*
 * Lists customers, showing each one's name, phone and address, and opens FactorActivity for a
 * customer when its row is tapped. Rows are inflated from item_customer and bound from the list
 * held by reference, so callers must notify the adapter after changing that list.
 */
package ir.bratarex.yamchi.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchi.Activties.BillActivities.FactorActivity;
import ir.bratarex.yamchi.model.Customer;
import ir.bratarex.yamchishop.R;

import java.util.Collections;
import java.util.List;

public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.viewHolder> {


    Context context;
    List<Customer> customers = Collections.emptyList();


    public CustomerAdapter(Context context, List<Customer> customers) {
        this.context = context;
        this.customers = customers;
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, final int position) {
        // Every bind sets all three texts, so a recycled row shows only this customer's values.
        holder.titleTextView.setText(customers.get(position).getName());
        holder.phoneTextView.setText(customers.get(position).getPhone());
        holder.addressTextView.setText(customers.get(position).getAddress());

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The customer's id goes to FactorActivity under the user key, using the position
                // captured when the row was bound.
                Intent intent = new Intent(context, FactorActivity.class);
                intent.putExtra("user", customers.get(position).getId());
                // Starts the activity from the context given to the constructor.
                context.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout parameters on the row's root in the XML are
        // dropped.
        View itemView = View.inflate(context, R.layout.item_customer, null);
        viewHolder vh = new CustomerAdapter.viewHolder(itemView);
        return vh;
    }

    @Override
    public int getItemCount() {
        return customers.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.linearLayout)
        LinearLayout linearLayout;
        @BindView(R.id.titleTextView)
        TextView titleTextView;
        @BindView(R.id.totalAmountTextView)
        TextView totalAmountTextView;
        @BindView(R.id.phoneTextView)
        TextView phoneTextView;
        @BindView(R.id.addressTextView)
        TextView addressTextView;


        public viewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
