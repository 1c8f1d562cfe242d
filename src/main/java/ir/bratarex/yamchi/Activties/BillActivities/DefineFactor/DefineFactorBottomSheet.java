/*
 * A bottom-sheet dialog for entering or editing one item of a bill: title, amount, count and unit.
 * When the view is created it reads stored product titles and units from a local SQLite database
 * into autocomplete adapters, and in edit mode it fills the fields from values passed in through
 * setters. Submitting validates the input and records new titles and units in the products and
 * unit tables. A new item's values are then handed to the ItemChangeListener through onItemAdded,
 * while an edited item is written to the items table by id and reported through onItemUpdated. The
 * setters must be called before onCreateView, which reads them, and dismissing clears the fields
 * and calls the DismissListener.
 */
package ir.bratarex.yamchi.Activties.BillActivities.DefineFactor;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ir.bratarex.yamchi.Adapters.AutoCompleteAdapter;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomBottomSheetFragment;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomHeaderBottomSheet;
import ir.bratarex.yamchi.CustomViews.Dialogs.LoadingDialog;
import ir.bratarex.yamchi.G;
import ir.bratarex.yamchi.Models.CustomerItem;
import ir.bratarex.yamchishop.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class DefineFactorBottomSheet extends CustomBottomSheetFragment {
    /**
     * Written into the count field as text, so a value of 2 shows as "2.0"; onCreateView
     * overwrites it with 1 unless editMode is set.
     */
    double countValue = 0;
    CustomEditText2 titleEditText;
    CustomEditText2 amountEditText;
    CustomEditText2 countEditText;
    CustomEditText2 unitEditText;
    CustomButton submitButton;
    String unitText, productTitle;
    TextView titleTextView;
    View rootView;
    /**
     * Chooses the update path over the add path in save, and field filling from setters over blank
     * fields in onCreateView.
     */
    boolean editMode = false;
    CustomHeaderBottomSheet headerBottomSheet;
    /**
     * Goes into the id column of every stored row and, in edit mode, is the key that
     * UpdateItemTask matches in the items table.
     */
    int productId = 0;
    LoadingDialog progressDialog;
    /**
     * In edit mode this is the amount shown when the fields are filled; UpdateItemTask replaces it
     * with the value parsed from the amount field.
     */
    long amount = 0;
    /**
     * Only stored by setIndex and returned by getIndex; nothing else in this class reads it.
     */
    int index;
    ItemChangeListener itemChangeListener;
    DismissListener dismissListener;

    /**
     * Runs on the main thread in onCreateView before ProductListLoader starts, so that task's
     * query and saveNewTitles find the products table.
     */
    private void createProductsTable() {
        SQLiteDatabase sqLiteDatabase = new AppUtils().openDatabase(getActivity());

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS products (id INTEGER, title TEXT)");
    }

    /**
     * Nothing is saved unless validation passes. Titles are stored for autocomplete before the
     * item task starts. The task dismisses the dialog when it has read the fields, as onDismiss
     * clears them.
     */
    private void save() {

        AppUtils.hideKeyboardFromView(getActivity(), getActivity().getWindow().getDecorView());
        if (validateInput()) {
            saveNewTitles(titleEditText.getText(),unitEditText.getText());
            if (editMode) {
                // The id goes in as a string because the update uses it as the argument of the
                // "id=?" clause.
                new UpdateItemTask().execute(productId + "");
            } else {
                new SaveItemTask().execute();
            }
        } else {
            new CustomToast(getContext()).showMessage(getResources().getString(R.string.please_fillout_required_fields));
        }
    }

    public static DefineFactorBottomSheet newInstance() {
        DefineFactorBottomSheet fragment = new DefineFactorBottomSheet();
        return fragment;
    }

    private void setupEditTexts() {
        // The phone input type brings up a numeric keypad, and the key listener then lets through
        // digits and a dot only, so "2.5" can be typed but a minus sign cannot.
        countEditText.getEditText().setText(countValue+"");
        countEditText.getEditText().setSelectAllOnFocus(true);
        countEditText.setLimit(4);
        countEditText.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        countEditText.getEditText().setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        countEditText.getEditText().selectAll();
        //set listeners
        titleEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_NEXT:
                        amountEditText.getEditText().requestFocus();
                        break;
                }
                return true;
            }
        });
        amountEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_NEXT:
                        countEditText.getEditText().requestFocus();
                        break;
                }
                return true;
            }
        });
        countEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_NEXT:
                        unitEditText.getEditText().requestFocus();
                        break;
                }
                return true;
            }
        });
        unitEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                switch (actionId) {
                    // Done on the unit field submits in the same way as the submit button.
                    case EditorInfo.IME_ACTION_DONE:
                        save();
                        break;
                }
                return true;
            }
        });
    }

    private void bindViews() {
        titleEditText = rootView.findViewById(R.id.titleEditText);
        amountEditText = rootView.findViewById(R.id.amountEditText);
        countEditText = rootView.findViewById(R.id.countEditText);
        unitEditText = rootView.findViewById(R.id.unitEditText);
        titleTextView = rootView.findViewById(R.id.titleTextView);
        submitButton = rootView.findViewById(R.id.submitButton);
        headerBottomSheet = rootView.findViewById(R.id.headerLayout);
    }

    /**
     * Title and amount must pass checkValid, and an amount whose text is exactly "0" is refused.
     * The count must be a number, such as 2, 2.5 or .5. The unit must consist only of letters.
     */
    private boolean validateInput() {
        if (!titleEditText.checkValid()) return false;
        if (!amountEditText.checkValid()) return false;
        if(amountEditText.getText().equals("0")) return false;
        // "2." is also accepted through the first alternative, while "." alone, an empty field or
        // "1.2.3" fails and shows an error on the field.
        if (!Pattern.matches("\\d+\\.?\\d*|\\.\\d+", countEditText.getText())) {
            countEditText.getEditText().setError(getContext().getResources().getString(R.string.the_input_field_not_valid));
            return false;
        }
        // The pattern needs at least one letter and nothing else, so "kg" passes while an empty
        // field, "kg2" or "box 1" fails.
        if (!Pattern.matches("\\p{L}+", unitEditText.getText())) {
            //input is wrong
            unitEditText.getEditText().setError(getContext().getResources().getString(R.string.the_input_field_not_valid));
            return false;
        } else {
            if (unitEditText.getText().length() < 1) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.bottom_sheet_define_product, null);
        rootView = contentView;
        dialog.setContentView(contentView);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
        View parent = (View) contentView.getParent();
        // The parent is the container the dialog places the content in; making it transparent
        // leaves only the layout's own background visible.
        parent.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));

    }

    public void saveNewTitles(String title,String unitText) {
        try {
            SQLiteDatabase sqLiteDatabase = new AppUtils().openDatabase(getActivity());
            // COUNT(*) yields exactly one row, so the loop runs once. With wildcards on both
            // sides, any stored title containing the text counts as a match; for "Tea", a stored
            // "Green Tea" gives 1, and then no values are put.
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT COUNT(*) FROM products WHERE title LIKE ?", new String[]{"%" + title + "%"});
            if (cursor.moveToFirst()) {
                ContentValues contentValues = new ContentValues();
                do {
                    int data = cursor.getInt(0);
                    if (data < 1) {
                        contentValues.put("id", productId);
                        contentValues.put("title", title);
                    }
                } while (cursor.moveToNext());
                sqLiteDatabase.insert("products", null, contentValues);
            }

            // The unit table is handled the same way. Any database error in either step is logged
            // and not rethrown, so save still goes on to start its task.
            Cursor unitCursor = sqLiteDatabase.rawQuery("SELECT COUNT(*) FROM unit WHERE title LIKE ?", new String[]{"%" + unitText + "%"});
            if (unitCursor.moveToFirst()) {
                ContentValues contentValues = new ContentValues();
                do {
                    int data = unitCursor.getInt(0);
                    if (data < 1) {
                        contentValues.put("id", productId);
                        contentValues.put("title", unitText);
                    }
                } while (unitCursor.moveToNext());
                sqLiteDatabase.insert("unit", null, contentValues);
            }
        } catch (Exception e) {
            new AppUtils().logException(e);
        }
    }

    public int getIndex() {
        return index;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setCountValue(double countValue) {
        this.countValue = countValue;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setItemChangeListener(ItemChangeListener itemChangeListener) {
        this.itemChangeListener = itemChangeListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here as well as in setupDialog so that it is in place before the dialog
        // is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public void setUnitText(String unitText) {
        this.unitText = unitText;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.bottom_sheet_define_product, container, false);
            setFullscreen(false);
            bindViews();
            // Both loaders deliver results through onPostExecute on the main thread, which cannot
            // run until onCreateView returns. By then unitText has its default, so the unit field
            // receives it.
            new UnitListLoader().execute();
            createProductsTable();

            AppUtils.hideKeyboardFromView(getActivity(), getActivity().getWindow().getDecorView());

            // A new item starts at a count of 1 ("1.0"); an edited item keeps its setCountValue.
            if (!editMode) countValue = 1;

            setupEditTexts();
            new ProductListLoader().execute();
            // Logs the count that is about to be shown.
            new AppUtils().logError(countValue + "");
            if (!editMode) {
                titleTextView.setText(getResources().getString(R.string.define_new_product));
                titleEditText.getEditText().setText(null);
                amountEditText.getEditText().setText(null);
                submitButton.setTitle(getResources().getString(R.string.add));
                new AppUtils().logError("UNIT TEXT " + unitText);
                if (unitText != null) {
                    new AppUtils().logError("عدد");
                    // Both a null unitText and the literal text "null" fall back to the default
                    // unit string, while a value such as "kg" from setUnitText is kept.
                    unitText = unitText.equals("null") ? "عدد" : unitText;
                } else {
                    unitText = "عدد";
                }
            } else {
                titleTextView.setText(getResources().getString(R.string.edit_product));
                submitButton.setTitle(getResources().getString(R.string.save));
                // The task does no background work; its onPostExecute runs after this method
                // returns and fills the fields from the setter values.
                new FillFieldsTask().execute(String.valueOf(productId));
            }
            submitButton.setOnclickListener(new CustomButton.OnClickCallback() {
                @Override
                public void onClick() {
                    // An exception from save is logged, and the dialog stays open.
                    try {
                        save();
                    } catch (Exception ex) {
                        new AppUtils().logException(ex);
                    }
                }
            });
            headerBottomSheet.setOnCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener is called. If no DismissListener
                    // was set, the resulting exception is swallowed.
                    dismiss();
                    try {
                        dismissListener.onDismissed();
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                    }
                    AppUtils.hideKeyboardFromView(getActivity(), rootView.getRootView());
                }
            });
            amountEditText.getEditText().addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // Reformatting happens only while the field has focus, so text set from code
                    // on an unfocused field is left as it is.
                    if (amountEditText.getEditText().hasFocus()) {
                        // The watcher removes itself before setText so that the change does not
                        // fire afterTextChanged again in a loop. It puts itself back afterwards,
                        // and the cursor is moved to the end of the new text.
                        amountEditText.getEditText().removeTextChangedListener(this);
                        try {

                            amountEditText.getEditText().setText(new AppUtils().formatStringWithCommas(amountEditText.getText()));
                            amountEditText.getEditText().setSelection(amountEditText.getEditText().getText().length());


                        } catch (NumberFormatException nfe) {
                            nfe.printStackTrace();
                        }
                        amountEditText.getEditText().addTextChangedListener(this);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }
            });
            return rootView;
        } catch (Exception e) {
            new AppUtils().logException(e);
        }
        return null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Only title, amount and unit are cleared here; the count field keeps its text.
        super.onDismiss(dialog);
        try {
            titleEditText.getEditText().setText(null);
            amountEditText.getEditText().setText(null);
            new AppUtils().logError("SET UNIT TEXT NULL ");
            unitEditText.getEditText().setText(null);
            try {
                dismissListener.onDismissed();
            } catch (Exception e) {
                e.getLocalizedMessage();
            }
        } catch (Exception e) {
            new AppUtils().logException(e);
        }
    }

    /**
     * Creates the unit table if needed and reads every row; column 1 is title, following the (id,
     * title) column order. The adapter is set even with no rows, and the field is then given
     * unitText.
     */
    private class UnitListLoader extends AsyncTask<String, Cursor, Cursor> {

        @Override
        protected Cursor doInBackground(String... args) {
            SQLiteDatabase sqLiteDatabase = new AppUtils().openDatabase(getActivity());

            sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS unit (id INTEGER, title TEXT)");

            Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM unit", null);
            return c;
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);
            List<CustomerItem> result = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    CustomerItem newItem = new CustomerItem();

                    newItem.setTitle(cursor.getString(1));

                    result.add(newItem);
                } while (cursor.moveToNext());

            }
            AutoCompleteAdapter adapter = new AutoCompleteAdapter(getActivity(), result);
            unitEditText.getEditText().setAdapter(adapter);
            unitEditText.getEditText().setText(unitText);
        }
    }

    /**
     * Builds the item from the current field text in the background and writes it to the items
     * table where id equals the task's argument.
     */
    public class UpdateItemTask extends AsyncTask<String, ContentValues, ContentValues> {
        @Override
        protected ContentValues doInBackground(String... strings) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", productId);
            contentValues.put("title", titleEditText.getText());
            // If isAlphanumeric accepts the text, getCurrency supplies the amount. Otherwise
            // commas are removed and digits converted to English before parsing, so "1,250"
            // becomes 1250. If parsing fails, amount keeps its earlier value.
            if (G.isAlphanumeric(amountEditText.getText())) {
                amount = amountEditText.getCurrency();
            } else {
                try {
                    amount = Long.parseLong(G.toEnglishDigits(amountEditText.getText().replace(",","")));
                } catch (Exception e) {
                    new AppUtils().logException(e);
                }
            }
            contentValues.put("amount", amount);
            // A count of "null" becomes 1; any other text has already passed validateInput's
            // number pattern, so "2.5" is stored as 2.5.
            if (!countEditText.getText().equals("null"))
                contentValues.put("count", Double.valueOf(countEditText.getText()));
            else
                contentValues.put("count", 1);
            contentValues.put("unit", unitEditText.getText());

            new AppUtils().openDatabase(getContext()).update("items",contentValues, "id=?",new String[]{strings[0]});
            return contentValues;
        }

        @Override
        protected void onPostExecute(ContentValues contentValues) {
            super.onPostExecute(contentValues);
            try {
                // If the listener is missing or throws, dismiss is skipped and the error is
                // logged, so the dialog stays open.
                itemChangeListener.onItemUpdated(contentValues);
                dismiss();
            } catch (Exception e) {
                new AppUtils().logException(e);
            }

        }
    }

    /**
     * Both methods receive the keys id, title, amount, count and unit built by the tasks.
     */
    public interface ItemChangeListener {
        void onItemUpdated(ContentValues updatedContentValues);

        void onItemAdded(ContentValues addedContentValues);
    }

    /**
     * Unlike the update task, this one writes nothing to the database. It takes the amount from
     * getCurrency alone and hands the values to onItemAdded, showing a loading dialog while it
     * runs.
     */
    public class SaveItemTask extends AsyncTask<ContentValues, ContentValues, ContentValues> {

        @Override
        protected ContentValues doInBackground(ContentValues... strings) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", productId);
            contentValues.put("title", titleEditText.getText());
            contentValues.put("amount", amountEditText.getCurrency());
            if (!countEditText.getText().equals("null"))
                contentValues.put("count", Double.valueOf(countEditText.getText()));
            else
                contentValues.put("count", 1);
            contentValues.put("unit", unitEditText.getText());

            return contentValues;
        }

        @Override
        protected void onPostExecute(ContentValues contentValues) {
            super.onPostExecute(contentValues);
            // progressDialog is created in onPreExecute, which always runs before onPostExecute,
            // so it is set here.
            progressDialog.dismiss();
            itemChangeListener.onItemAdded(contentValues);
            dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new LoadingDialog(getActivity());
            progressDialog.show();
        }
    }

    public class FillFieldsTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            return null;
        }

        @Override
        protected void onPostExecute(Object c) {
            super.onPostExecute(c);
            new AppUtils().logError("UNIT TEXT IS " + unitText);
            unitEditText.getEditText().setText(unitText);
            // Number formatting is enabled before the amount is written, and the amount is
            // inserted with commas. The count is shown as a double, so 3 appears as "3.0".
            amountEditText.enableNumberFormat();
            amountEditText.getEditText().setText(new AppUtils().formatNumberWithCommas(amount) + "");
            titleEditText.getEditText().setText(productTitle);
            countEditText.getEditText().setText(countValue+"");
        }
    }

    private class ProductListLoader extends AsyncTask<String, Cursor, Cursor> {

        @Override
        protected Cursor doInBackground(String... args) {
            // Reads every stored product title. The adapter is attached only when at least one row
            // exists, and a threshold of 1 makes suggestions appear after the first character
            // typed.
            SQLiteDatabase sqLiteDatabase = new AppUtils().openDatabase(getContext());

            Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM products", null);
            return c;
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);
            ArrayList<CustomerItem> result = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    CustomerItem newItem = new CustomerItem();

                    newItem.setTitle(cursor.getString(1));

                    result.add(newItem);
                } while (cursor.moveToNext());

                AutoCompleteAdapter adapter = new AutoCompleteAdapter(getActivity(), result);
                titleEditText.getEditText().setAdapter(adapter);
                titleEditText.getEditText().setThreshold(1);
            }
        }
    }

    /**
     * Called both from the header's close button and from onDismiss.
     */
    public interface DismissListener {
        void onDismissed();
    }
}
