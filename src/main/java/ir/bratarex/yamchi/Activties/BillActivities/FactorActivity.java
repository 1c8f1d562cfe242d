/*
 * Shows saved factors from the factor table and lets the user delete, export, add and search them.
 * onCreate binds views, shows loading, then setupViews creates the table if needed and wires the
 * adapter. LoadFactorsTask then reads every row off the main thread into the factors list the
 * adapter was given. The remove listener edits that same list in place, and so does
 * onActivityResult when DefineFactorActivity returns a new or changed factor. The edit listener
 * reads it to pass an id to ExportActivity. Adapter positions index this list, so each change to
 * it is followed by a notify.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.bratarex.yamchi.Activties.BillActivities.BillSettings.BillSettingsActivity;
import ir.bratarex.yamchi.Activties.BillActivities.DefineFactor.DefineFactorActivity;
import ir.bratarex.yamchi.Adapters.ActivityHelper;
import ir.bratarex.yamchi.Adapters.FactorAdapter;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.ToolbarButton;
import ir.bratarex.yamchi.model.Factor;
import ir.bratarex.yamchishop.R;

import java.util.ArrayList;
import java.util.List;

public class FactorActivity extends AppCompatActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Shared with FactorAdapter: adapter positions are indexes into this list, and each add, set
     * or remove is followed by notifyDataSetChanged.
     */
    List<Factor> factors;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    FactorAdapter adapter;
    @BindView(R.id.multiLayout)
    MultiLayout multiLayout;
    @BindView(R.id.settingsButton)
    ToolbarButton settingsButton;
    @BindView(R.id.searchButton)
    ToolbarButton searchButton;

    /**
     * Used only by LoadFactorsTask to choose between filling the list and showing the empty state.
     * COUNT(*) returns one row, so column 0 holds the count, for example 0 on an empty table.
     */
    private int getFactorCount ()
    {
        SQLiteDatabase db = AppUtils.openAppDatabase(getApplicationContext());
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM factor" , null);
        if (c.moveToFirst()) {
            return c.getInt(0);
        } else {
            return 0;
        }
    }

    private void setupViews ()
    {
        // Creating the table here, before LoadFactorsTask starts, lets the first SELECT and COUNT
        // run against a table that exists. The column order id, name, number, address, time, total
        // is what the task reads by index 0 to 5.
        AppUtils.openAppDatabase(getApplicationContext()).execSQL("CREATE TABLE IF NOT EXISTS factor (id INTEGER, name TEXT ,number INTEGER, address TEXT, time TEXT, total REAL, title TEXT)");
        factors = new ArrayList<>();
        adapter = new FactorAdapter(this , factors);
        adapter.setFooterVisible(true);
        adapter.setRemoveListener(new FactorAdapter.RemoveListener() {
            @Override
            public void onRemove (int position) {
                AppUtils appUtils = new AppUtils();
                // The id is read before the list entry is removed. Removing first would shift
                // positions and delete a different row.
                appUtils.openDatabase(getApplicationContext()).delete("factor" , "id=?", new String[]{String.valueOf(factors.get(position).getId())});
                factors.remove(position);
                adapter.notifyDataSetChanged();
                // Removing the last row switches to the empty state. For example, with one factor,
                // position 0 is deleted, size becomes 0 and showEmpty runs.
                if (factors.size() == 0)
                    multiLayout.showEmpty();
            }
        });
        adapter.setEditListener(new FactorAdapter.EditListener() {
            @Override
            public void onEdit (int position) {
                Intent intent = new Intent(getApplicationContext() , ExportActivity.class);
                // Passes only the factor's id, under the "id" key.
                intent.putExtra("id" , factors.get(position).getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        toolbar.setOnBackListener(new CustomToolbar.BackListener() {
            @Override
            public void onBack () {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult (int requestCode , int resultCode , Intent data) {
        super.onActivityResult(requestCode , resultCode , data);
        // Request code 1 overwrites an existing entry; request code 2 appends the factor created
        // from the fab. Both read their values from the extras of data.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The "position" extra picks the list entry. That same Factor object is changed in
                // place and then set back at the same index.
                Factor factor = factors.get(data.getExtras().getInt("position"));
                factor.setTime(data.getExtras().getString("time"));
                factor.setTitle(data.getExtras().getString("title"));
                factor.setUsername(data.getExtras().getString("username"));
                factor.setAddress(data.getExtras().getString("address"));
                factor.setTotal(data.getExtras().getLong("total"));
                factor.setNumber(data.getExtras().getInt("number"));
                factors.set(data.getExtras().getInt("position") , factor);
                adapter.notifyDataSetChanged();
            } else if (requestCode == 2) {
                // Code 2 matches the request code the fab uses to start DefineFactorActivity. The
                // returned extras, including the database id, build a new Factor appended at the
                // end.
                Factor f = new Factor();
                f.setId(data.getExtras().getInt("id"));
                f.setTotal(data.getExtras().getLong("total"));
                f.setTime(data.getExtras().getString("time"));
                f.setTitle(data.getExtras().getString("title"));
                f.setNumber(data.getExtras().getInt("number"));
                f.setAddress(data.getExtras().getString("address"));
                f.setUsername(data.getExtras().getString("username"));
                factors.add(f);
                adapter.notifyDataSetChanged();
                // Adding the first factor after an empty load moves the screen from the empty
                // state to content.
                if (factors.size() > 0)
                    multiLayout.showContent();
            }
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_factor);
            new ActivityHelper(this).setup();
            ButterKnife.bind(this);
            // Loading stays shown until LoadFactorsTask calls showContent or showEmpty.
            multiLayout.showLoading();
            setupViews();
            new LoadFactorsTask().execute();

            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v) {
                    Intent intent = new Intent(FactorActivity.this , DefineFactorActivity.class);
                    // The action_click extra and the request code are both 2; onActivityResult
                    // treats code 2 as a newly created factor.
                    intent.putExtra("action_click" , 2);
                    startActivityForResult(intent , 2);
                }
            });
            settingsButton.setOnClickListener(new ToolbarButton.ClickCallback() {
                @Override
                public void onClicked () {
                    Intent intent = new Intent(FactorActivity.this, BillSettingsActivity.class);
                    startActivity(intent);
                }
            });

            searchButton.setOnClickListener(new ToolbarButton.ClickCallback() {
                @Override
                public void onClicked () {
                    try {
                        AppUtils appUtils = new AppUtils();
                        // A failure to start the search screen is logged, and the list screen
                        // stays open.
                        appUtils.startIntent(FactorActivity.this, new Intent(FactorActivity.this, FactorSearchActivity.class));
                    } catch (Exception ex) {
                        new AppUtils().logException(ex);
                    }
                }
            });
        } catch (Exception e) {
            // Setup exceptions are only logged by message, leaving any views wired before the
            // failure in place.
            new AppUtils().logError(e.getLocalizedMessage());
        }
    }

/**
 * Reads every factor row on a background thread and maps each one to a Factor on the main thread.
 */
private class LoadFactorsTask extends AsyncTask<Cursor, Cursor, Cursor> {
    @Override
    protected Cursor doInBackground (Cursor... cursors) {
        SQLiteDatabase db = AppUtils.openAppDatabase(getApplicationContext());
        Cursor c = db.rawQuery("SELECT * FROM factor" , null);
        return c;
    }

    @Override
    protected void onPostExecute (Cursor cursor) {
        super.onPostExecute(cursor);

        // The COUNT query runs again on the main thread. With 0 rows the cursor is never read and
        // showEmpty is called.
        if (getFactorCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    Factor f = new Factor();
                    // Columns are read by index in CREATE TABLE order: 0 id, 1 name, 2 number, 3
                    // address, 4 time, 5 total. Column 1 sets both the username and the title.
                    f.setId(cursor.getInt(0));
                    f.setUsername(cursor.getString(1));
                    f.setTitle(cursor.getString(1));
                    f.setNumber(cursor.getInt(2));
                    f.setAddress(cursor.getString(3));
                    f.setTime(cursor.getString(4));
                    f.setTotal(cursor.getLong(5));
                    factors.add(f);
                } while (cursor.moveToNext());
                // A single notify after the loop covers every added factor.
                adapter.notifyDataSetChanged();
                multiLayout.showContent();
            }
        } else {
            multiLayout.showEmpty();
        }
    }
}

}
