/*
 * Shows saved positions from the locations table in a three-column grid, opens PositionDetail to
 * add or edit one, and deletes an entry after a long-press confirmation. The positions list backs
 * the adapter. LoadLocationsTask fills it on start, and it is updated from PositionDetail's
 * results: request code 2 for new entries and 1 for edits. Adding requires ACCESS_FINE_LOCATION,
 * which is requested with code 1 when missing.
 */
package ir.bratarex.yamchi.Activties.CalculatorTools.Gps.Positioner;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.r0adkll.slidr.Slidr;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.Adapters.PositionsAdapter.PositionsAdatper;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.model.ItemClickListener;
import ir.bratarex.yamchi.model.ItemLongClickListener;
import ir.bratarex.yamchi.model.position.Position;
import ir.bratarex.yamchishop.R;

import java.util.ArrayList;
import java.util.List;

public class PositionsList extends AppCompatActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multiLayout)
    MultiLayout multiLayout;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    PositionsAdatper adapter;

    /**
     * Shared with the adapter, and each change is followed by notifyDataSetChanged. Its indices
     * are the positions sent to PositionDetail and read back in onActivityResult.
     */
    List<Position> positions = new ArrayList<>();


    private void setupViews() {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the permission granted, the new-position screen opens directly. Otherwise
                // the request result arrives in onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        openNewPosition();
                    } catch (Exception e) {
                        new AppUtils().logException(e);
                    }
                } else {
                    ActivityCompat.requestPermissions(PositionsList.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                }
            }
        });

        adapter = new PositionsAdatper(positions, getApplicationContext());

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));

        adapter.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Sends the row id and its list index with isNew false, so PositionDetail loads
                // that row and returns the index unchanged.
                Intent intent = new Intent(PositionsList.this, PositionDetail.class);
                intent.putExtra("id", positions.get(position).getId());
                intent.putExtra("position", position);
                intent.putExtra("isNew", false);
                new AppUtils().logError("" + positions.get(position).getId());
                startActivityForResult(intent, 1);
            }
        });

        adapter.setLongClickListener(new ItemLongClickListener() {
            @Override
            public void onItemLongClick(final int position) {
                // The delete only runs if the user confirms the dialog.
                CustomDialog dialog = new CustomDialog(PositionsList.this);
                dialog.setDescription(getResources().getString(R.string.remove_item_question));
                dialog.setOnSubmitListener(new CustomDialog.SubmitListener() {
                    @Override
                    public void onSubmit() {
                        deleteLocation(position);
                    }
                });
                dialog.show();
            }
        });

        /*
         * creates the locations table if it does not exist yet
         */
        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] objects) {
                SQLiteDatabase database = new AppUtils().openDatabase(getApplicationContext());
                // The column order id, title, longitude, latitude, sea_level is what the
                // index-based cursor reads in both activities depend on.
                database.execSQL("CREATE TABLE IF NOT EXISTS locations (id INTEGER, title TEXT, longitude TEXT, latitude TEXT, sea_level TEXT)");
                return null;
            }
        }.execute();

        toolbar.setOnBackListener(new CustomToolbar.BackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

    }

    /**
     * Deletes the row by its id on the UI thread, then removes the list entry at the same index so
     * the two stay aligned.
     */
    private void deleteLocation(int position) {
        SQLiteDatabase database = new AppUtils().openDatabase(getApplicationContext());
        database.execSQL("DELETE FROM locations WHERE id = " + positions.get(position).getId());
        positions.remove(position);
        adapter.notifyDataSetChanged();
    }

    private void openNewPosition() {
        Intent intent = new Intent(this, PositionDetail.class);
        intent.putExtra("isNew", true);
        startActivityForResult(intent, 2);
    }

    /**
     * Reads every row, adding its id from column 0 and title from column 1 to positions, then
     * shows the grid. Entries are appended to whatever the list already holds.
     */
    private class LoadLocationsTask extends AsyncTask<Cursor, Cursor, Cursor> {

        @Override
        protected Cursor doInBackground(Cursor... cursors) {
            SQLiteDatabase database = new AppUtils().openDatabase(getApplicationContext());
            return database.rawQuery("SELECT * FROM locations", null);
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        Position position = new Position();
                        position.setId(cursor.getInt(0));
                        position.setTitle(cursor.getString(1));
                        positions.add(position);
                    } while (cursor.moveToNext());
                }
                adapter.notifyDataSetChanged();
                multiLayout.showContent();
            } catch (Exception e) {
                new AppUtils().logException(e);
            }
        }
    }

    /**
     * Results with any code other than RESULT_OK change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A new save is appended to the end of the list.
            if (requestCode == 2) {
                Position position = new Position();
                position.setId(data.getExtras().getInt("id"));
                position.setTitle(data.getExtras().getString("title"));
                positions.add(position);
                adapter.notifyDataSetChanged();
                // Switches away from the empty state after the first addition.
                if (positions.size() > 0)
                    multiLayout.showContent();
            } else if (requestCode == 1) {
                // For an edit, the entry at the returned index gets the returned id and title.
                int selectedPosition = data.getExtras().getInt("position");
                Position position = positions.get(selectedPosition);
                position.setId(data.getExtras().getInt("id"));
                position.setTitle(data.getExtras().getString("title"));
                positions.set(selectedPosition, position);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_positions_list);
        ButterKnife.bind(this);
        // Slidr lets the user close the screen by swiping.
        Slidr.attach(this);
        try {
            setupViews();
            try {

                // Posted so the row count runs after onCreate returns. With rows present it loads
                // them, otherwise it shows the empty state.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (new AppUtils().countRows(getApplicationContext(), "locations") > 0) {
                            new LoadLocationsTask().execute();
                        } else {
                            multiLayout.showEmpty();
                        }
                    }
                });
            } catch (Exception e) {
                new AppUtils().logException(e);
            }
        } catch (Exception e) {
            new AppUtils().logException(e);
        }
    }

    /**
     * Code 1 comes from the fab. Only the first result is read, matching the single permission
     * requested, and a grant opens the new-position screen straight away.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    new CustomToast(getApplicationContext()).showMessage(getResources().getString(R.string.the_permission_for_access_location_denied));
                } else {
                    openNewPosition();
                }
                break;
        }
    }
}
