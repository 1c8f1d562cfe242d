/*
 * Lists the rows of the customers table in a RecyclerView. onCreate binds the views, builds an
 * empty customers list and hands it to CustomerAdapter, then starts LoadCustomersTask. The task
 * queries the table off the main thread. Back on the main thread it appends Customer objects to
 * that same list and notifies the adapter. A separate COUNT query decides whether multiLayout
 * shows its content or its empty state.
 */
package ir.bratarex.yamchi.Activties.BillActivities;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.r0adkll.slidr.Slidr;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.bratarex.yamchi.Adapters.CustomerAdapter;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.model.Customer;
import ir.bratarex.yamchishop.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.multiLayout)
    MultiLayout multiLayout;
    /**
     * Created in setupRecyclerView and given to the adapter. LoadCustomersTask appends to this
     * instance and then notifies that adapter, so it must not be replaced after setup.
     */
    List<Customer> customers;
    CustomerAdapter adapter;

    /**
     * Must run after ButterKnife.bind, since recyclerView is unset until then. It must also run
     * before LoadCustomersTask, whose onPostExecute uses both customers and adapter.
     */
    private void setupRecyclerView () {
        this.customers = new ArrayList<>();
        adapter = new CustomerAdapter(this , customers);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

    }

    /**
     * COUNT(*) always yields one row, so moveToFirst succeeds and column 0 holds the count, for
     * example 3 for three customers. The 0 branch covers a cursor with no row. The query runs on
     * the calling thread, which is the main thread when onPostExecute calls it.
     */
    public int getCustomerCount () {
        SQLiteDatabase db = AppUtils.openAppDatabase(getApplicationContext());
        Cursor allCustomers = db.rawQuery("SELECT COUNT(*) FROM customers" , null);

        if (allCustomers.moveToFirst()) {
            return allCustomers.getInt(0);
        } else {
            return 0;
        }
    }

    @Override
    protected void onActivityResult (int requestCode , int resultCode , Intent data) {
        super.onActivityResult(requestCode , resultCode , data);
        // Request code 1 with RESULT_OK relaunches this screen by finishing it and starting the
        // same intent, so the list is read from the database again.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
            startActivity(getIntent());
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The layout must be set before ButterKnife.bind, which looks up the bound views in
            // it.
            setContentView(R.layout.activity_customer);
            Slidr.attach(this);

            ButterKnife.bind(this);
            setupRecyclerView();
            // Started after setupRecyclerView so customers and adapter exist by the time
            // onPostExecute runs.
            new LoadCustomersTask().execute();
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v) {

                }
            });
        } catch (Exception e) {
            // Any setup exception is only logged by its message. The activity stays open with
            // whatever was set up before the failure.
            new AppUtils().logError(e.getLocalizedMessage());
        }
    }

    /**
     * Queries all customers on a background thread and turns each row into a Customer on the main
     * thread.
     */
    public class LoadCustomersTask extends AsyncTask<String, String, Cursor> {

        @Override
        protected Cursor doInBackground (String... strings) {
            // Returns an open cursor over every column; onPostExecute reads columns 0 to 3 by
            // position.
            return AppUtils.openAppDatabase(CustomerActivity.this).rawQuery("SELECT * FROM customers" , null);
        }

        @Override
        protected void onPostExecute (Cursor cursor) {
            super.onPostExecute(cursor);
            // A second COUNT query picks the state. For example, a count of 0 calls showEmpty
            // without reading the cursor at all.
            if (getCustomerCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        Customer customerItem = new Customer();
                        // Column 0 is the customer id.
                        customerItem.setId(cursor.getInt(0));
                        // Columns as DefineFactorActivity creates the table: 1 name, 2 address,
                        // 3 phone.
                        customerItem.setName(cursor.getString(1));
                        customerItem.setPhone(cursor.getString(3));
                        customerItem.setAddress(cursor.getString(2));
                        customers.add(customerItem);
                    } while (cursor.moveToNext());
                    // One notify after the loop refreshes the list for all added rows at once.
                    adapter.notifyDataSetChanged();
                    multiLayout.showContent();
                }
                multiLayout.showContent();
            } else {
                multiLayout.showEmpty();
            }
        }
    }
}
