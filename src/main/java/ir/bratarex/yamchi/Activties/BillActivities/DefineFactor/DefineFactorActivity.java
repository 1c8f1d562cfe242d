/*
 * Lets the user create a new factor or edit an existing one, with header fields, a list of line
 * items edited in a bottom sheet, and a running total. Items are kept in the in-memory items list
 * that the adapter shows. Each add, edit or load of an item also writes a row to temp_items and
 * temp_factor, and LoadTotalTask sums temp_factor to get the total shown under the list. The
 * intent extra action_click picks the mode: 1 loads a factor and its items by id, while 2 or
 * missing extras prefill today's date and the next number. Saving writes the factor row and one
 * items row per list entry, adds a customer if the name is unknown, and returns the values to the
 * caller with setResult.
 */
package ir.bratarex.yamchi.Activties.BillActivities.DefineFactor;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchi.Activties.SlidableActivity;
import ir.bratarex.yamchi.Adapters.AutoCompleteAdapter;
import ir.bratarex.yamchi.Adapters.FactorItemsAdapter;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.CustomViews.Typefaces.BYekan;
import ir.bratarex.yamchi.Models.CustomerItem;
import ir.bratarex.yamchi.model.FactorItem;
import ir.bratarex.yamchishop.R;
import ir.hamsaa.persiandatepicker.Listener;
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;
import ir.hamsaa.persiandatepicker.util.PersianCalendar;

import java.util.ArrayList;
import java.util.List;

public class DefineFactorActivity extends SlidableActivity {
    @BindView(R.id.number)
    CustomEditText2 number;
    @BindView(R.id.name)
    CustomEditText2 name;
    @BindView(R.id.address)
    CustomEditText2 address;
    @BindView(R.id.date)
    CustomEditText2 date;
    @BindView(R.id.title)
    CustomEditText2 title;
    @BindView(R.id.submitButton)
    CustomButton submitButton;
    @BindView(R.id.addNewItem)
    CustomButton addNewItem;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.totalAmountTextView)
    TextView totalAmountTextView;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;


    /**
     * factorId is the factor being edited, or the new random id chosen on save. action is 1 for
     * edit and 2 for new. userId is read from the intent and returned to the caller only when a
     * new factor is saved.
     */
    int factorId, action, userId;
    /**
     * Stays null until a date is picked or an existing factor is loaded. The submit handler falls
     * back to today's date while it is null.
     */
    String selectedDate;
    /**
     * This same list instance is passed to the adapter, so adding to or changing it here changes
     * what the RecyclerView shows once it is notified.
     */
    List<FactorItem> items;
    FactorItemsAdapter adapter;
    DefineFactorBottomSheet itemEditor;
    /**
     * The last total read by LoadTotalTask, or the stored total from LoadFactorTask until a
     * recompute replaces it. It is also saved as the factor's total and returned to the caller.
     */
    long totalAmount;

    /**
     * Wires the list, the item editor and the intent mode. It uses the bound views, so it must run
     * after ButterKnife.bind in onCreate.
     */
    private void initControllers() {
        initToolbar();
        enableBackInterception();
        items = new ArrayList<>();
        adapter = new FactorItemsAdapter(this, items);
        FactorItemsAdapter.setAmountChangedListener(() -> {

            adapter.notifyDataSetChanged();

        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        itemEditor = new DefineFactorBottomSheet();
        itemEditor.setDismissListener(() -> {
            AppUtils.hideKeyboardFromView(getApplicationContext(), getWindow().getDecorView());
        });

        // Keeps the list and the temp tables in sync with items added or edited in the editor
        itemEditor.setItemChangeListener(new DefineFactorBottomSheet.ItemChangeListener() {
            @Override
            public void onItemAdded(ContentValues values) {
                // The editor's amount is the unit price. The list item stores the line total
                // instead, for example 2500 × 3 = 7500.
                double count = values.getAsDouble("count");
                double amount = values.getAsDouble("amount");
                try {
                    FactorItem item = new FactorItem();
                    item.setId(values.getAsInteger("id"));
                    item.setTitle(values.getAsString("title"));
                    item.setAmount(amount * count);
                    item.setUnit(values.getAsString("unit"));
                    item.setCount(count);
                    items.add(item);
                    adapter.notifyDataSetChanged();

                    // The temp-table inserts and the total query run off the UI thread. The
                    // in-memory list above is updated first, so the new row appears before the
                    // total changes.
                    Thread addNewItemThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                double amount = values.getAsDouble("amount");

                                ContentValues tempItemsAndFactorItem = new ContentValues();
                                tempItemsAndFactorItem.put("id", values.getAsInteger("id"));
                                // part keeps the unit price and amount keeps the line total, for
                                // example part 2500 and amount 7500 for a count of 3.
                                tempItemsAndFactorItem.put("part", amount);
                                tempItemsAndFactorItem.put("amount", amount * count);

                                AppUtils.openAppDatabase(getApplicationContext()).insert("temp_items", null, tempItemsAndFactorItem);
                                AppUtils.openAppDatabase(getApplicationContext()).insert("temp_factor", null, tempItemsAndFactorItem);

                                new LoadTotalTask().execute();

                            } catch (Exception ex) {
                                new AppUtils().logException(ex);
                            }
                        }
                    });
                    addNewItemThread.start();

                    // Each added item resets the title field to the saved factor_title preference,
                    // or to the default bill title when none is saved.
                    title.getEditText().setText(new AppUtils()
                            .getPreferences(getApplicationContext())
                            .getString("factor_title", getResources().getString(R.string.bill_factor)));

                } catch (Exception ex) {
                    new AppUtils().logException(ex);
                }
            }

            @Override
            public void onItemUpdated(ContentValues values) {
                try {
                    // The index was stored by the item-click handler before the editor opened.
                    // Edits therefore apply to the row that was tapped.
                    int position = itemEditor.getIndex();
                    double amount = values.getAsDouble("amount");
                    double count = values.getAsDouble("count");
                    String unit = values.getAsString("unit");
                    String itemTitle = values.getAsString("title");

                    items.get(position).setTitle(itemTitle);
                    items.get(position).setAmount(amount * count);
                    items.get(position).setUnit(unit);
                    items.get(position).setCount(count);
                    adapter.notifyDataSetChanged();

                    // Replace the item's rows in the temp tables the total is summed from
                    ContentValues updateValues = new ContentValues();
                    // The item keeps its original id, so the delete-then-insert below replaces its
                    // temp rows instead of adding a second pair.
                    updateValues.put("id", items.get(position).getId());
                    updateValues.put("part", amount);
                    updateValues.put("amount", amount * count);
                    AppUtils.openAppDatabase(getApplicationContext()).delete("temp_factor", "id=?", new String[]{"" + items.get(position).getId()});
                    AppUtils.openAppDatabase(getApplicationContext()).delete("temp_items", "id=?", new String[]{"" + items.get(position).getId()});

                    AppUtils.openAppDatabase(getApplicationContext()).insert("temp_factor", null, updateValues);
                    AppUtils.openAppDatabase(getApplicationContext()).insert("temp_items", null, updateValues);

                    new LoadTotalTask().execute();
                } catch (Exception ex) {
                    new AppUtils().logException(ex);
                }
            }
        });

        try {
            // getExtras() returns null when the intent has no extras. The resulting exception is
            // caught by the outer catch below, which switches to new-factor mode.
            action = getIntent().getExtras().getInt("action_click");
            userId = getIntent().getExtras().getInt("user");

            // Edit mode: factorId comes from the extras, and the factor and its items are loaded
            // from the database.
            if (action == 1) {
                try {
                    factorId = getIntent().getExtras().getInt("id");
                    // This title is temporary; LoadFactorTask replaces it with the
                    // edit_factor_number string followed by the stored number.
                    toolbar.setTitle("\u0648\u06cc\u0631\u0627\u06cc\u0634 \u0641\u0627\u06a9\u062a\u0648\u0631 \u0634\u0645\u0627\u0631\u0647 " + factorId);
                    loadFactorData();
                } catch (Exception ex) {
                    new AppUtils().logError(ex.getLocalizedMessage());
                }
            } else if (action == 2) {
                try {
                    title.getEditText().setText(new AppUtils()
                            .getPreferences(getApplicationContext())
                            .getString("factor_title", getResources().getString(R.string.bill_factor)));
                    submitButton.setTitle(getResources().getString(R.string.save));
                    date.setText(AppUtils.getTodayPersianDate());
                    new LoadLastNumberTask().execute();


                } catch (Exception ex) {
                    new AppUtils().logException(ex);
                }
            }

        } catch (Exception ex) {

            // Saving then inserts a new factor, as action 2 does.
            action = 2;
            title.getEditText().setText(new AppUtils()
                    .getPreferences(getApplicationContext())
                    .getString("factor_title", getResources().getString(R.string.bill_factor)));
            submitButton.setTitle(getResources().getString(R.string.save));
            date.setText(AppUtils.getTodayPersianDate());
            new LoadLastNumberTask().execute();
        }

        // These editor-action listeners chain keyboard "next" from title to name, then address,
        // then number. Returning true marks every action as handled, whichever action id arrives.
        title.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_NEXT) {
                    name.getEditText().requestFocus();
                }
                return true;
            }
        });
        name.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_NEXT) {
                    address.getEditText().requestFocus();
                }
                return true;
            }
        });

        address.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_NEXT) {
                    number.requestFocus();
                }
                return true;
            }
        });

    }

    /**
     * Drops focus from the name, address and number inputs after an item amount changes, so the
     * keyboard can be hidden.
     */
    private void clearEditFocus() {
        name.getEditText().clearFocus();
        address.getEditText().clearFocus();
        number.getEditText().clearFocus();
    }

    /**
     * The two loads run as separate tasks. LoadFactorTask fills the header fields and
     * LoadItemsTask fills the list and temp tables.
     */
    private void loadFactorData() {

        new LoadFactorTask().execute();
        new LoadItemsTask().execute();
    }

    /**
     * Shows the formatted total followed by a space and the unit text from AppUtils.
     */
    private void updateTotalDisplay() {
        totalAmountTextView.setText(new AppUtils().formatNumberWithCommas(totalAmount) + " " + new AppUtils().getUnit(getApplicationContext()));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            setContentView(R.layout.activity_define_factor);
            AppUtils.hideKeyboardFromView(getApplicationContext(), getWindow().getDecorView());

            // Fields marked @BindView stay null until this call, so initControllers and every
            // listener below depend on it running first.
            ButterKnife.bind(this);
            // initControllers runs before CreateTablesTask is queued. In edit mode, the factor and
            // item loads are therefore queued before the table setup task.
            initControllers();

            new CreateTablesTask().execute();
            new LoadCustomersTask().execute();


            // Opens the editor for a new item with a fresh random id, no title or unit, amount 0
            // and count 1. Edit mode is off, so the editor reports through onItemAdded.
            addNewItem.setOnclickListener(new CustomButton.OnClickCallback() {
                @Override
                public void onClick() {
                    itemEditor.setEditMode(false);
                    itemEditor.setProductId(AppUtils.generateRandomCode());
                    itemEditor.setProductTitle(null);
                    itemEditor.setAmount(0);
                    itemEditor.setCountValue(1);
                    itemEditor.setUnitText(null);
                    itemEditor.show(getSupportFragmentManager(), "edit");
                }
            });

            submitButton.setOnclickListener(new CustomButton.OnClickCallback() {
                @Override
                public void onClick() {
                    Intent intent = new Intent();
                    new AppUtils().logError("NUMBER " + number.checkValid());
                    new AppUtils().logError("NAME " + name.checkValid());
                    // Saving proceeds only when both the number and name inputs pass their own
                    // validity check. Otherwise a toast asks for the required fields.
                    if ((number.checkValid()) &&
                            (name.checkValid())) {

                        // Existing item rows for this factor are removed first, and the loop below
                        // rewrites one row per list entry. Without this, an edit would leave the
                        // old rows next to the new ones.
                        new AppUtils().openDatabase(getApplicationContext()).delete("items", "on_id=?",
                                new String[]{String.valueOf(factorId)});

                        int number = Integer.parseInt(DefineFactorActivity.this.number.getText());
                        String title = DefineFactorActivity.this.title.getText();
                        String name = DefineFactorActivity.this.name.getText();
                        String address = DefineFactorActivity.this.address.getText();
                        String date = selectedDate;
                        // The picked or saved date is used when there is one; otherwise today's
                        // Persian date is used.
                        if (date == null) date = AppUtils.getTodayPersianDate();

                        // An empty title falls back to the default bill title string.
                        if (title == null || title.length() < 1) {
                            title = getResources().getString(R.string.bill_factor);
                        }

                        ContentValues values = new ContentValues();
                        values.put("title", title);
                        values.put("number", number);
                        values.put("name", name);
                        values.put("address", address);
                        values.put("time", date);
                        values.put("total", totalAmount);


                        intent.putExtra("number", number).putExtra("username", name).putExtra("address", address).putExtra("time", date);

                        // New factor: a random id is generated here and returned with user_id.
                        // Edit: the existing id is kept, the row is updated in place, and the list
                        // position from the incoming intent is passed back.
                        if (action == 2) {
                            factorId = AppUtils.generateRandomCode();
                            values.put("id", factorId);
                            intent.putExtra("id", factorId).putExtra("user_id", userId);

                            AppUtils.openAppDatabase(DefineFactorActivity.this).insert("factor", null, values);
                        } else {
                            values.put("id", factorId);
                            intent.putExtra("id", factorId);
                            intent.putExtra("position", getIntent().getExtras().getInt("position"));
                            intent.putExtra("number", Integer.valueOf(DefineFactorActivity.this.number.getText()));

                            AppUtils.openAppDatabase(DefineFactorActivity.this).update("factor", values, "id=?",
                                    new String[]{String.valueOf(factorId)});
                        }


                        // Each item row links to the factor through on_id. The part column is not
                        // written here, so it stays empty in items.
                        for (int i = 0; i < items.size(); i++) {
                            ContentValues itemValues = new ContentValues();
                            itemValues.put("on_id", factorId);
                            itemValues.put("id", items.get(i).getId());
                            itemValues.put("count", items.get(i).getCount());
                            itemValues.put("title", items.get(i).getTitle());
                            itemValues.put("amount", items.get(i).getAmount());
                            itemValues.put("unit", items.get(i).getUnit());
                            AppUtils.openAppDatabase(DefineFactorActivity.this).insert("items", null, itemValues);
                        }

                        // execute returns at once and the result arrives later on the UI thread.
                        // The total put into the intent on the next line is the value held when
                        // the button was pressed.
                        new LoadTotalTask().execute();
                        intent.putExtra("total", totalAmount);
                        intent.putExtra("title", DefineFactorActivity.this.name.getText());


                        // LIKE with surrounding % matches any customer whose name contains the
                        // typed text. For example, an existing "Ali Reza" makes a count of 1 for
                        // the input "Ali", so no new customer is added.
                        Cursor nameCheckCursor = new AppUtils()
                                .openDatabase(getApplicationContext())
                                .rawQuery("SELECT COUNT(*) FROM customers WHERE name LIKE ?",
                                        new String[]{"%" + DefineFactorActivity.this.name.getText() + "%"});

                        // COUNT(*) always returns one row, so this branch runs once. A new
                        // customer with id 0 and an empty phone is inserted only when no name
                        // matches.
                        if (nameCheckCursor.moveToFirst()) {
                            if (nameCheckCursor.getInt(0) < 1) {
                                ContentValues newCustomer = new ContentValues();
                                newCustomer.put("id", 0);
                                newCustomer.put("name", DefineFactorActivity.this.name.getText());
                                newCustomer.put("address", DefineFactorActivity.this.address.getText());
                                newCustomer.put("phone", "");

                                new AppUtils()
                                        .openDatabase(getApplicationContext())
                                        .insert("customers", null, newCustomer);

                            }
                            nameCheckCursor.moveToNext();
                        }

                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Context context = getApplicationContext();
                        new CustomToast(context)
                                .showMessage(getResources().getString(R.string.please_fillout_required_fields));

                    }
                }
            });

            // Removing an item or changing its amount in the list recomputes the total from the
            // temp tables instead of from the list.
            adapter.setItemChangeListener(new FactorItemsAdapter.ItemChangeListener() {
                @Override
                public void onItemRemove(int position) {
                    new LoadTotalTask().execute();
                }

                @Override
                public void onItemAmountChange(int position, double newAmount) {
                    new LoadTotalTask().execute();
                    clearEditFocus();
                    AppUtils.hideKeyboardFromView(getApplicationContext(), getWindow().getDecorView());
                }
            });

            // Tapping an item opens the editor in edit mode with the item's id and index. This is
            // what onItemUpdated later relies on.
            adapter.setItemClickListener(new FactorItemsAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    try {

                        itemEditor.setProductId(items.get(position).getId());
                        itemEditor.setIndex(position);
                        itemEditor.setEditMode(true);
                        // The line total is truncated to a whole number before dividing. For
                        // example, 7500 / 3 gives 2500, and 1000 / 3 gives 333.33, which becomes
                        // 333. A count of 0 gives an infinite quotient, which the cast turns into
                        // Long.MAX_VALUE.
                        long amount = (long) items.get(position).getAmount();
                        double qty = items.get(position).getCount();

                        // Unit price from the line total and count
                        long part = (long) (amount / qty);
                        try {
                            new AppUtils().logError("" + part);
                            itemEditor.setAmount(part);
                            itemEditor.setUnitText(items.get(position).getUnit());
                            itemEditor.setProductTitle(items.get(position).getTitle());
                            itemEditor.setCountValue(items.get(position).getCount());
                            itemEditor.show(getSupportFragmentManager(), "new");
                        } catch (Exception ex) {

                            new AppUtils().logException(ex);
                        }
                    } catch (Exception ex) {
                        new AppUtils().logException(ex);
                    }
                }
            });

            // The picked date is stored in selectedDate as well as shown, because the submit
            // handler reads selectedDate and not the field text.
            date.setOnClick(new CustomEditText2.OnClickCallback() {
                @Override
                public void onClick() {
                    PersianDatePickerDialog persianDatePicker = new PersianDatePickerDialog(DefineFactorActivity.this);
                    persianDatePicker.setPositiveButtonString(getResources().getString(R.string.submit));
                    persianDatePicker.setNegativeButton(getResources().getString(R.string.cancel));
                    persianDatePicker.setTodayButton(getResources().getString(R.string.cancel));
                    persianDatePicker.setTypeFace(new BYekan(getApplicationContext()).getTypeface());
                    persianDatePicker.setTodayButtonVisible(true);
                    persianDatePicker.show();
                    persianDatePicker.setListener(new Listener() {
                        @Override
                        public void onDateSelected(PersianCalendar pickedDate) {
                            // Stored in the picker's short Persian form, which is the same form
                            // the factor row's time column is filled with.
                            selectedDate = pickedDate.getPersianShortDate();
                            date.setText(selectedDate);
                        }

                        @Override
                        public void onDismissed() {
                        }


                    });
                }
            });


        } catch (Exception ex) {
            new AppUtils().logException(ex);
        }
    }

    // Fills the number field with the next factor number
    private class LoadLastNumberTask extends AsyncTask<Cursor, Cursor, Cursor> {

        @Override
        protected Cursor doInBackground(Cursor... cursors) {
            try {
                return new AppUtils().openDatabase(getApplicationContext())
                        .rawQuery("select * from factor", null);
            } catch (Exception ex) {
                new AppUtils().logException(ex);
                return null;
            }
        }

        /**
         * countRows and the cursor are separate queries on the factor table. An empty table leaves
         * count at 0, so the field shows 1.
         */
        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);
            try {
                int count = new AppUtils().countRows(getApplicationContext(), "factor");
                if (count > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            // Each row overwrites the field, so the field ends with the last row's
                            // number column plus one. For example, rows numbered 4, 7 and 5 give
                            // 6. A null cursor from a failed query throws here and is logged.
                            count = cursor.getInt(2) + 1;

                            new AppUtils().logError(count + "");
                            number.getEditText().setText(count + "");

                        } while (cursor.moveToNext());
                    }
                } else {
                    number.getEditText().setText((count + 1) + "");
                }


            } catch (Exception ex) {
                new AppUtils().logException(ex);
            }
        }
    }

    /**
     * Supplies autocomplete suggestions for the name and address fields from the customers table,
     * and creates the table if it is missing.
     */
    private class LoadCustomersTask extends AsyncTask<Cursor, Cursor, Cursor> {

        @Override
        protected Cursor doInBackground(Cursor... cursors) {

            // The customers table is created here as well as queried, so the query below works on
            // a first run.
            SQLiteDatabase database = new AppUtils().openDatabase(getApplicationContext());
            database.execSQL("CREATE TABLE IF NOT EXISTS customers (" +
                    "id INTEGER, " +
                    "name TEXT, " +
                    "address TEXT, " +
                    "phone TEXT)");

            return database.rawQuery("SELECT * FROM customers", null);
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);

            // The cursor is walked twice. Column 1 gives name suggestions and column 2 gives
            // address suggestions. The local adapter variable here is separate from the activity's
            // item adapter.
            List<CustomerItem> customers = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    customers.add(new CustomerItem(
                            cursor.getString(1)
                    ));
                } while (cursor.moveToNext());
            }

            AutoCompleteAdapter adapter = new AutoCompleteAdapter(getApplicationContext(), customers);
            DefineFactorActivity.this.name.getEditText().setAdapter(adapter);


            customers = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    customers.add(new CustomerItem(
                            cursor.getString(2)
                    ));
                } while (cursor.moveToNext());
            }


            adapter = new AutoCompleteAdapter(getApplicationContext(), customers);
            DefineFactorActivity.this.address.getEditText().setAdapter(adapter);

        }
    }

    // Creates the tables and empties the temp tables used for the running total
    private class CreateTablesTask extends AsyncTask<Cursor, Cursor, Cursor> {
        @Override
        protected Cursor doInBackground(Cursor... cursors) {

            SQLiteDatabase database = new AppUtils().openDatabase(getApplicationContext());
            // temp_items and temp_factor hold one row per item with the unit price in part and the
            // line total in amount.
            database.execSQL("CREATE TABLE IF NOT EXISTS temp_items (" +
                    "id INTEGER," +
                    "part REAL," +
                    "amount REAL)");
            database.execSQL("CREATE TABLE IF NOT EXISTS temp_factor (" +
                    "id INTEGER," +
                    "part REAL, amount REAL)");

            // LoadItemsTask reads items by column position, with id at 0, count at 2, amount at 4,
            // unit at 5 and title at 6. Reordering these columns would change what it loads.
            database.execSQL("CREATE TABLE IF NOT EXISTS items (" +
                    "id INTEGER," + "on_id INTEGER, " +
                    "count REAL," +
                    "part REAL, " +
                    "amount REAL, " +
                    "unit TEXT, " +
                    "title TEXT)");

            // Clearing both temp tables on each opening starts the running total from nothing
            // before items are added or loaded.
            database.execSQL("DELETE FROM temp_items");
            database.execSQL("DELETE FROM temp_factor");

            return null;
        }
    }

    /**
     * Loads the saved items of factorId into the list and mirrors each one into the temp tables so
     * the total can be summed.
     */
    private class LoadItemsTask extends AsyncTask<Cursor, Cursor, Cursor> {

        @Override
        protected Cursor doInBackground(Cursor... cursors) {
            return AppUtils.openAppDatabase(getApplicationContext())
                    .rawQuery("SELECT * FROM items WHERE on_id = " + factorId, null);
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);
            if (cursor.moveToFirst()) {
                do {
                    FactorItem item = new FactorItem();

                    int id = cursor.getInt(0);
                    // The cast truncates, so a stored 1234.7 is read as 1234.
                    long amount = (long) cursor.getDouble(4);
                    double count = cursor.getDouble(2);
                    // part is derived, not read. For example, a stored amount of 7500 with count 3
                    // gives 2500.0, and a count of 0 gives infinity.
                    double part = amount / count;
                    String unit = cursor.getString(5);
                    String title = cursor.getString(6);

                    item.setUnit(unit);
                    item.setAmount(amount);
                    item.setId(id);
                    item.setTitle(title);
                    item.setCount(count);

                    items.add(item);

                    ContentValues tempItemsAndFactorItem = new ContentValues();
                    tempItemsAndFactorItem.put("id", id);
                    tempItemsAndFactorItem.put("part", part);
                    tempItemsAndFactorItem.put("amount", amount);

                    AppUtils.openAppDatabase(getApplicationContext()).insert("temp_factor", null, tempItemsAndFactorItem);
                    AppUtils.openAppDatabase(getApplicationContext()).insert("temp_items", null, tempItemsAndFactorItem);


                    // One total recompute is queued per loaded row. The last one to finish leaves
                    // the total covering every inserted row.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            new LoadTotalTask().execute();

                        }
                    });
                    thread.start();
                } while (cursor.moveToNext());

                // The list is notified once after the whole cursor is read. When there are no
                // rows, nothing is added and no notification happens.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fills the header fields for factorId by column position: 1 name, 2 number, 3 address, 4
     * time, 5 total, 6 title.
     */
    private class LoadFactorTask extends AsyncTask<Cursor, Cursor, Cursor> {

        @Override
        protected Cursor doInBackground(Cursor... cursors) {
            return AppUtils.openAppDatabase(getApplicationContext())
                    .rawQuery("SELECT * FROM factor WHERE id = " + factorId, null);
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);
            if (cursor.moveToFirst()) {
                do {
                    name.getEditText().setText(cursor.getString(1));
                    int number = cursor.getInt(2);

                    address.getEditText().setText(cursor.getString(3));
                    DefineFactorActivity.this.number.getEditText().setText(number + "");
                    toolbar.setTitle(getResources().getString(R.string.edit_factor_number) + number);
                    date.setText(cursor.getString(4));
                    // Keeping the stored date in selectedDate means saving without picking a new
                    // date keeps the original date instead of switching to today.
                    selectedDate = cursor.getString(4);

                    // The stored total is shown only until the LoadTotalTask queued below replaces
                    // it with the sum of the temp rows.
                    totalAmount = cursor.getLong(5);

                    title.getEditText().setText(cursor.getString(6));
                    new LoadTotalTask().execute();

                } while (cursor.moveToNext());

            }
        }
    }

    // Sums the temp_factor amounts into the displayed total
    private class LoadTotalTask extends AsyncTask<Cursor, Cursor, Cursor> {

        @Override
        protected Cursor doInBackground(Cursor... cursors) {
            try {
                // Sums the line totals in temp_factor. An aggregate query always yields one row,
                // so moveToFirst below succeeds even when there are no items.
                return AppUtils.openAppDatabase(getApplicationContext())
                        .rawQuery("SELECT SUM((CAST(amount AS UNSIGNED))) FROM temp_factor", null);
            } catch (Exception ex) {
                new AppUtils().logException(ex);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);
            try {
                if (cursor.moveToFirst()) {
                    // getLong drops any fraction of the sum, so 10000.5 becomes 10000.
                    totalAmount = cursor.getLong(0);
                    updateTotalDisplay();
                }
            } catch (Exception ex) {
                new AppUtils().logException(ex);
            }
        }
    }


}
