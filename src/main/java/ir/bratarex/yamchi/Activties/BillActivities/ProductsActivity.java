/*
 * Lists rows of the products table and lets the user remove them or add new ones through a
 * DefineFactorBottomSheet. onCreate binds views, shows loading and creates the adapter on an empty
 * products list. It then loads every row synchronously on the main thread. The activity is the
 * adapter's remove listener, deleting the row by id and then the list entry. New products arrive
 * through the sheet's ItemChangeListener, which appends them to the same list.
 */
package ir.bratarex.yamchi.Activties.BillActivities;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.r0adkll.slidr.Slidr;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.bratarex.yamchi.Activties.BillActivities.DefineFactor.DefineFactorBottomSheet;
import ir.bratarex.yamchi.Adapters.ProductsAdapter;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.model.Product;
import ir.bratarex.yamchishop.R;

import java.util.ArrayList;
import java.util.List;

public class ProductsActivity extends AppCompatActivity implements ProductsAdapter.ProductRemoveListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multiLayout)
    MultiLayout multiLayout;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    /**
     * Adapter data: the positions passed to onRemove are indexes into this list.
     */
    List<Product> products;
    ProductsAdapter adapter;
    /**
     * Created once with the activity and reused for each fab press; only the product id set on it
     * changes before each show.
     */
    DefineFactorBottomSheet defineFactorDialog = DefineFactorBottomSheet.newInstance();

    /**
     * Returns the number of products rows. loadProducts uses the value only as a test against 0.
     */
    private int getProductCount() {
        SQLiteDatabase db = AppUtils.openAppDatabase(getApplicationContext());
        Cursor c = db.rawQuery("SELECT * FROM products" , null);
        if (c.moveToFirst()) {
            return c.getCount();
        } else {
            return 0;
        }
    }
    /**
     * Needs the bound recyclerView, so it runs after ButterKnife.bind and before loadProducts adds
     * to products.
     */
    private void setupRecyclerView () {
        this.products = new ArrayList<>();
        adapter = new ProductsAdapter(this , products);
        adapter.setRemoveListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Reads only column 0 as the id and column 1 as the title. Quantity starts at 1 for every row,
     * and amount is not set here.
     */
    private void loadProducts () {
        // With no rows showEmpty is called; otherwise the same query runs again to fill the list.
        if (getProductCount() > 0) {
            Cursor c = AppUtils.openAppDatabase(getApplicationContext()).rawQuery("SELECT * FROM products" , null);
            if (c.moveToFirst()) {
                do {
                    Product p = new Product();
                    p.setId(c.getInt(0));
                    p.setTitle(c.getString(1));
                    p.setQuantity(1);
                    products.add(p);
                } while(c.moveToNext());
                adapter.notifyDataSetChanged();
                multiLayout.showContent();
            }
        } else {
            multiLayout.showEmpty();
        }
    }

    @Override
    public void onRemove(int position) {
        // The id is read before the entry is removed, so the position still refers to the product
        // being deleted.
        new AppUtils().openDatabase(getApplicationContext()).execSQL("DELETE FROM products WHERE id = " + products.get(position).getId());
        products.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_products);
            Slidr.attach(this);
            ButterKnife.bind(this);
            multiLayout.showLoading();
            setupRecyclerView();
            loadProducts();
            // The listener is set during onCreate, before the fab can show the sheet, so items
            // added there reach this list.
            defineFactorDialog.setItemChangeListener(new DefineFactorBottomSheet.ItemChangeListener() {
                @Override
                public void onItemAdded(ContentValues contentValues) {
                    Product p = new Product();
                    new AppUtils().logError("Log!!!");
                    // Builds the product from the id, title and amount keys that the sheet's
                    // ContentValues carry.
                    p.setId(contentValues.getAsInteger("id"));
                    p.setTitle(contentValues.getAsString("title"));
                    p.setAmount(contentValues.getAsDouble("amount"));
                    p.setQuantity(1);
                    products.add(p);
                    adapter.notifyDataSetChanged();
                    // The first added product moves the screen from the empty state to content.
                    if (products.size() > 0)
                        multiLayout.showContent();
                }

                @Override
                public void onItemUpdated(ContentValues contentValues) {

                }
            });
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v) {
                    // Each product gets its own id, which removing it deletes by.
                    defineFactorDialog.setProductId(AppUtils.generateRandomCode());
                    // The "add_item" tag names the sheet in the support fragment manager.
                    defineFactorDialog.show(getSupportFragmentManager() , "add_item");

                }
            });
        } catch (Exception e) {
            // Setup exceptions are only logged by message.
            new AppUtils().logError(e.getLocalizedMessage());
        }
    }
}
