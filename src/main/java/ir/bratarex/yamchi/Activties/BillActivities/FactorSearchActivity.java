/*
 * Searches the factor table by name and lists the matches with the same delete and export actions
 * as the main list. The keyboard's search action clears the shown list, shows loading and starts
 * SearchFactorsTask with the typed text. The task queries off the main thread. In onPostExecute a
 * COUNT of matches decides between filling the shared factors list and showing the empty state.
 * Each search replaces the results of the one before.
 */
package ir.bratarex.yamchi.Activties.BillActivities;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchi.Adapters.FactorAdapter;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.CustomViews.Typefaces.BYekan;
import ir.bratarex.yamchi.ToolbarButton;
import ir.bratarex.yamchi.model.Factor;
import ir.bratarex.yamchishop.R;

import java.util.ArrayList;
import java.util.List;

public class FactorSearchActivity extends AppCompatActivity {

    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.toolbarBackButton)
    ToolbarButton toolbarBackButton;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    FactorAdapter adapter;
    /**
     * Shared with the adapter. It is cleared at the start of each search and refilled by
     * SearchFactorsTask, and adapter positions index it.
     */
    List<Factor> factors;
    @BindView(R.id.multiLayout)
    MultiLayout multiLayout;

    /**
     * Counts rows whose name contains str anywhere. The text is wrapped in % and passed as a bound
     * argument, so "ali" becomes "%ali%". A % or _ typed by the user still acts as a LIKE
     * wildcard, and SQLite's LIKE ignores case for ASCII letters.
     */
    public int countMatchingFactors (String str) {
        Cursor c = new AppUtils().openDatabase(getApplicationContext())
            .rawQuery("SELECT COUNT(*) FROM factor WHERE name LIKE ?" , new String[]{"%" + str + "%"});
        if (c.moveToFirst()) {
            return c.getInt(0);
        } else {
            return 0;
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_search_factor);
            ButterKnife.bind(this);

            factors = new ArrayList<>();
            adapter = new FactorAdapter(this , factors);
            adapter.setFooterVisible(true);
            // Delete and export act on a found factor as they do in FactorActivity's list.
            adapter.setRemoveListener(new FactorAdapter.RemoveListener() {
                @Override
                public void onRemove (int position) {
                    // The row is deleted by id before the list entry is removed, so the position
                    // still points at the factor the user chose.
                    new AppUtils().openDatabase(getApplicationContext()).delete("factor" , "id=?", new String[]{String.valueOf(factors.get(position).getId())});
                    factors.remove(position);
                    adapter.notifyDataSetChanged();
                    if (factors.size() == 0)
                        multiLayout.showEmpty();
                }
            });
            adapter.setEditListener(new FactorAdapter.EditListener() {
                @Override
                public void onEdit (int position) {
                    Intent intent = new Intent(getApplicationContext() , ExportActivity.class);
                    intent.putExtra("id" , factors.get(position).getId());
                    startActivity(intent);
                }
            });
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            editText.setTypeface(new BYekan(getApplicationContext()).getTypeface());
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction (TextView textView , int i , KeyEvent keyEvent) {
                    // Only the search action starts a query, but the listener returns true for
                    // every action, marking each one as handled.
                    if (i == EditorInfo.IME_ACTION_SEARCH) {
                        // Clearing and notifying before the task starts keeps earlier results from
                        // mixing with the new ones.
                        factors.clear();
                        adapter.notifyDataSetChanged();
                        multiLayout.showLoading();
                        // The task receives the text as it stands when the action fires.
                        new SearchFactorsTask().execute(editText.getText().toString());
                        // Hides the keyboard through the window's root view once the search is
                        // under way.
                        AppUtils.hideKeyboardFromView(FactorSearchActivity.this , FactorSearchActivity.this.getWindow()
                            .getDecorView().getRootView());
                    }
                    return true;
                }
            });
            toolbarBackButton.setOnClickListener(new ToolbarButton.ClickCallback() {
                @Override
                public void onClicked () {
                    finish();
                }
            });

        } catch (Exception e) {
            // Setup exceptions are logged whole, with logException rather than only their message.
            new AppUtils().logException(e);
        }
    }

    /**
     * Runs the LIKE query on a background thread and builds the Factor rows on the main thread.
     */
    public class SearchFactorsTask extends AsyncTask<String, String, Cursor> {
        @Override
        protected Cursor doInBackground (String... strings) {
            AppUtils appUtils = new AppUtils();
            // Uses the same %text% pattern as countMatchingFactors, so the count and the rows come
            // from one condition.
            return appUtils.openDatabase(getApplicationContext())
                .rawQuery("SELECT * FROM factor WHERE name LIKE ?" , new String[]{"%" + strings[0] + "%"});
        }

        @Override
        protected void onPostExecute (Cursor cursor) {
            super.onPostExecute(cursor);

            try {
                // The count re-reads the search box's text at this moment, not the text the task
                // was started with. A count of 0 shows empty without reading the cursor.
                if (countMatchingFactors(editText.getText().toString()) > 0) {
                    // A null cursor or one with no rows also ends in the empty state.
                    if (cursor != null && cursor.moveToFirst()) {
                        try {
                            // Uses the same column indexes as FactorActivity's load: 0 id, 1 name
                            // (as both username and title), 2 number, 3 address, 4 time, 5 total.
                            do {
                                new AppUtils().logError(cursor.getString(1));
                                Factor f = new Factor();
                                f.setId(cursor.getInt(0));
                                f.setUsername(cursor.getString(1));
                                f.setTitle(cursor.getString(1));
                                f.setNumber(cursor.getInt(2));
                                f.setAddress(cursor.getString(3));
                                f.setTime(cursor.getString(4));
                                f.setTotal(cursor.getLong(5));
                                factors.add(f);
                            } while (cursor.moveToNext());
                        } catch (Exception ex) {
                            // An error on one row stops the loop but keeps the rows already added.
                            // Those rows are still notified and shown as content.
                            new AppUtils().logException(ex);
                        }
                        adapter.notifyDataSetChanged();
                        multiLayout.showContent();
                    } else {
                        multiLayout.showEmpty();
                    }
                } else {
                    multiLayout.showEmpty();
                }
            } catch (Exception ex) {
                // Any other failure is only logged; no showContent or showEmpty follows it.
                new AppUtils().logException(ex);
            }
        }
    }
}
