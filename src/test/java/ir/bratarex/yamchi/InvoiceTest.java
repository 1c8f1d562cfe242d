/*
 * Robolectric tests drive the invoice screens from end to end against the private "yamchi" SQLite
 * database. Each test seeds rows directly, launches activities, taps their views, and then checks
 * both the stored tables and the rows shown on screen. Activities are built from the intents that
 * other activities started, and results are passed back through receiveResult, so the list, form,
 * search, products and export screens are exercised in the order a user reaches them. Helpers that
 * block or drain AsyncTask.SERIAL_EXECUTOR, or sleep before idling the main looper, control when
 * the app's background work runs relative to the UI thread. Gallery is registered under the media
 * store authority so that gallery inserts can be counted.
 */
package ir.bratarex.yamchi;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.content.ContentProvider;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import ir.bratarex.yamchi.Activties.BillActivities.DefineFactor.DefineFactorActivity;
import ir.bratarex.yamchi.Activties.BillActivities.ExportActivity;
import ir.bratarex.yamchi.Activties.BillActivities.FactorActivity;
import ir.bratarex.yamchi.Activties.BillActivities.FactorSearchActivity;
import ir.bratarex.yamchi.Activties.BillActivities.ProductsActivity;
import ir.bratarex.yamchi.Adapters.NumberFormatter;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.CustomViews.FactorExport.FactorItemRow;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchishop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invoices: the saved list, creating and editing one, deleting, searching, and its image. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest extends AppTestSupport {

    /**
     * Every call opens the database by the name "yamchi" in the test context. seedFactor, seedItem
     * and column all go through it, and the assertions rely on the activities reading those same
     * tables.
     */
    static SQLiteDatabase db() {
        return context().openOrCreateDatabase("yamchi", Context.MODE_PRIVATE, null);
    }

    /** A factor row and its items as DefineFactorActivity stores them. */
    static void seedFactor(int id, String name, int number, String address, String time, long total, String title) {
        // The table is created if absent, so seeding works whether or not the app has already made
        // it. The INSERT below names no columns, so its seven values must follow this column
        // order.
        db().execSQL("CREATE TABLE IF NOT EXISTS factor (id INTEGER, name TEXT ,number INTEGER, address TEXT, time TEXT, total REAL, title TEXT)");
        // Values bind by position as id, name, number, address, time, total, title. total arrives
        // as a long and is stored in a REAL column.
        db().execSQL("INSERT INTO factor VALUES (?,?,?,?,?,?,?)", new Object[]{id, name, number, address, time, total, title});
    }

    static void seedItem(int onId, int id, double count, double amount, String unit, String title) {
        // The part column is declared but seedItem never fills it, so it stays NULL in seeded
        // rows.
        db().execSQL("CREATE TABLE IF NOT EXISTS items (id INTEGER,on_id INTEGER, count REAL,part REAL, amount REAL, unit TEXT, title TEXT)");
        // Columns are named so that part can be skipped. The array starts with id and then onId,
        // matching the column list, even though the method takes onId first.
        db().execSQL("INSERT INTO items (id,on_id,count,amount,unit,title) VALUES (?,?,?,?,?,?)", new Object[]{id, onId, count, amount, unit, title});
    }

    /**
     * Runs the query and turns each row into its columns joined by "|", read with getString. Tests
     * compare the list's toString, so two rows of two columns become "[a|1, b|2]", and a query
     * with no rows becomes "[]".
     */
    static List<String> column(String sql, String... args) {
        List<String> values = new ArrayList<>();
        // try-with-resources closes the cursor even if getString throws partway through.
        try (Cursor c = db().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                // The separator goes only before the second and later columns, so a one-column row
                // has no "|".
                for (int i = 0; i < c.getColumnCount(); i++) row.append(i > 0 ? "|" : "").append(c.getString(i));
                values.add(row.toString());
            }
        }
        return values;
    }

    /** The rows a RecyclerView shows, after a layout pass tall enough for all of them. */
    static List<View> rows(View root) {
        // A RecyclerView creates no children until it is measured and laid out. Without this pass
        // getChildCount is zero and the list is empty.
        RecyclerView rv = root.findViewById(R.id.recyclerView);
        // Exact specs of 1080 by 6000 px give a fixed width and a tall viewport. Only rows that
        // fit within 6000 px become children, so a very long list returns just its top part.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        List<View> rows = new ArrayList<>();
        // Children come in layout order, so index 0 is the topmost row.
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        return rows;
    }

    /** A click on a plain view (findViewById's result would otherwise pick click(CustomButton)). */
    static void tap(View view) {
        // Because the parameter is typed View, this call resolves to click(View) whatever the
        // caller's static type is.
        click(view);
    }

    static int itemCount(View root) {
        // Reads the adapter's count rather than laid-out children, so it works before any layout
        // pass. If no adapter is set yet, getAdapter() returns null and this throws.
        return ((RecyclerView) root.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    static View root(Activity activity) {
        // The decor view covers the whole window, so lookups reach the toolbar and content alike.
        return activity.getWindow().getDecorView();
    }

    static boolean showsEmpty(View root) {
        MultiLayout multiLayout = root.findViewById(R.id.multiLayout);
        // The empty state counts as shown only while MultiLayout has its no-item view attached as
        // a direct child. Once it is detached, the parent is something else or null.
        return multiLayout.getNoItem().getParent() == multiLayout;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        // The cast is unchecked, so a wrong T fails with ClassCastException at the caller's
        // assignment, not here.
        return (T) f.get(target);
    }

    /** The phone's media store, here only recording what the app registers in the gallery. */
    public static class Gallery extends ContentProvider {
        /**
         * Holds every ContentValues passed to insert, in call order, so tests can check how many
         * gallery entries were made and what they contain.
         */
        final List<ContentValues> inserted = new ArrayList<>();

        public boolean onCreate() {
            return true;
        }

        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            // Appends the running count to the uri, so the first insert returns ".../1". The
            // caller always gets a non-null uri back.
            return Uri.withAppendedPath(uri, "" + inserted.size());
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // No query support is needed: only inserts are recorded, and the remaining methods
            // report that nothing changed.
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Waits until ExportActivity has drawn the invoice into its bitmap. */
    static void waitForInvoice(ExportActivity export) {
        // Polls the export activity's invoiceBitmap field by reflection until it is set.
        // Reflection failures are rethrown unchecked because the lambda cannot throw checked
        // exceptions.
        waitUntil(() -> {
            try {
                return field(export, "invoiceBitmap") != null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** Taps the button and lets its background task read the form before the main looper runs again. */
    static void submitSheet(View sheet, int buttonId) {
        // The button with the given id wraps a MaterialRippleLayout with id rippleView, and the
        // click is delivered to its child view, which carries the listener.
        View ripple = sheet.findViewById(buttonId).findViewById(R.id.rippleView);
        ((com.balysv.materialripple.MaterialRippleLayout) ripple).getChildView().performClick();
        try {
            // The real-time sleep gives the background task a chance to read the sheet's fields
            // while the main looper is paused.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Runs the main-thread work posted so far, such as the task's completion callback that
        // updates the form.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Keeps the app's background tasks, which AsyncTask runs one at a time, waiting until the latch opens (at most 20 s). */
    static CountDownLatch holdTasks() {
        // The blocking task is queued on the serial executor. Since that executor runs one task at
        // a time, app tasks queued after it wait until the latch opens.
        CountDownLatch latch = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                // If the caller never calls countDown, the executor stays blocked for 20 s. After
                // that, await returns false, which is ignored, and the queue moves on.
                latch.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        return latch;
    }

    /** Waits, without running the main looper, until the background tasks queued so far have run. */
    static void awaitTasks() throws InterruptedException {
        // The serial executor runs tasks in order, so done opens only after every task queued
        // before it has finished. The wait here has no timeout.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await();
    }

    /** Adds one line item through the item sheet, the way the "add item" button opens it. */
    static void addItem(DefineFactorActivity activity, String title, String price, String count, String unit) {
        // The count is taken first so that waiting for before + 1 detects this item's arrival,
        // whatever the form held already.
        int before = itemCount(root(activity));
        click(root(activity), R.id.addNewItem);
        // The add-item sheet is the dialog fragment tagged "edit". Its view exists once the click
        // has shown it.
        View sheet = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("edit")).getView();
        // Typing starts only after the sheet has put text in the unit field, so the typed values
        // come after whatever the sheet fills in first.
        waitUntil(() -> text(sheet, R.id.unitEditText).length() > 0);
        type(sheet, R.id.titleEditText, title);
        type(sheet, R.id.amountEditText, price);
        type(sheet, R.id.countEditText, count);
        type(sheet, R.id.unitEditText, unit);
        submitSheet(sheet, R.id.submitButton);
        // A rise of exactly one in the form's adapter count shows that this submit added one row.
        waitUntil(() -> itemCount(root(activity)) == before + 1);
    }

    @Test
    public void savedInvoicesAreListedWithCustomerNumberAndTotal() {
        FactorActivity empty = Robolectric.buildActivity(FactorActivity.class).setup().get();
        // With no factor rows the list must fall back to its no-item view.
        waitUntil(() -> showsEmpty(root(empty)));

        seedFactor(10100, "Sara Ahmadi", 4, "Karaj", "1402/05/01", 1250000, "Sara Ahmadi");
        seedFactor(10200, "Reza", 5, "Qom", "1402/05/02", 3000, "Reza");
        // A new activity is built because the first one loaded before these rows existed.
        FactorActivity activity = Robolectric.buildActivity(FactorActivity.class).setup().get();
        waitUntil(() -> itemCount(root(activity)) == 2);
        View first = rows(root(activity)).get(0);
        assertEquals("Sara Ahmadi", text(first, R.id.titleTextView));
        assertEquals("4", text(first, R.id.number));
        assertEquals("Karaj", text(first, R.id.addressTextView));
        assertEquals("1402/05/01", text(first, R.id.timeTextView));
        // The stored total of 1250000 is shown with thousands separators as 1,250,000, then a
        // space, then the rial string.
        assertEquals("1,250,000 " + context().getString(R.string.rial), text(first, R.id.totalAmountTextView));
        assertFalse(showsEmpty(root(activity)));
    }

    @Test
    public void newInvoiceWithItemsIsStoredAndJoinsTheList() {
        // The only stored invoice has number 7, which the form should follow with 8.
        seedFactor(10001, "Sara", 7, "Karaj", "1402/05/01", 5000, "Sara");
        FactorActivity list = Robolectric.buildActivity(FactorActivity.class).setup().get();
        waitUntil(() -> itemCount(root(list)) == 1);
        tap(list.findViewById(R.id.fab));
        // The fab starts the form for a result. Its intent is reused to build the form, and later
        // to deliver the result back to the list.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(DefineFactorActivity.class.getName(), started.intent.getComponent().getClassName());

        DefineFactorActivity define = Robolectric.buildActivity(DefineFactorActivity.class, started.intent).setup().get();
        View form = root(define);
        // the next number follows the last stored invoice
        waitUntil(() -> "8".equals(text(form, R.id.number)));
        addItem(define, "Rice", "4000", "2.5", "kg");
        addItem(define, "Oil", "3000", "1", "can");
        // 2.5 x 4000 + 1 x 3000
        waitUntil(() -> text(form, R.id.totalAmountTextView).startsWith("13,000 "));
        type(form, R.id.name, "Ali Rezaei");
        type(form, R.id.address, "Tehran");
        click(form, R.id.submit);

        // RESULT_OK and the "id" extra identify the stored factor row that the queries below look
        // up.
        assertEquals(Activity.RESULT_OK, shadowOf(define).getResultCode());
        Intent result = shadowOf(define).getResultIntent();
        int id = result.getIntExtra("id", 0);
        assertEquals("[Ali Rezaei|8|Tehran|13000]",
                column("SELECT name, number, address, total FROM factor WHERE id = ?", "" + id).toString());
        // Item amounts are stored as line totals: 2.5 x 4000 = 10000 for one item and 1 x 3000 =
        // 3000 for the other. ORDER BY title fixes the order of the two rows.
        assertEquals("[Oil|1|3000|can, Rice|2.5|10000|kg]",
                column("SELECT title, count, amount, unit FROM items WHERE on_id = ? ORDER BY title", "" + id).toString());
        // Saving also records the customer's name and address in the customers table.
        assertEquals("[Ali Rezaei|Tehran]", column("SELECT name, address FROM customers").toString());

        // Passing the result back makes the list append the new invoice after the seeded one, at
        // index 1.
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, result);
        List<View> rows = rows(root(list));
        assertEquals(2, rows.size());
        assertEquals("Ali Rezaei", text(rows.get(1), R.id.titleTextView));
        assertEquals("8", text(rows.get(1), R.id.number));
        assertEquals("13,000 " + context().getString(R.string.rial), text(rows.get(1), R.id.totalAmountTextView));
        // the new row opens for editing with its customer, as rows read from the table do
        tap(rows.get(1).findViewById(R.id.linearLayout));
        // The row's extras carry the factor id under "id" and the customer name under "user".
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(id, edit.getIntExtra("id", 0));
        assertEquals("Ali Rezaei", edit.getStringExtra("user"));
    }

    @Test
    public void editingAnInvoiceKeepsItemCountsAndUpdatesTheTotal() {
        seedFactor(10500, "Ali", 3, "Tehran", "1402/01/01", 9000, "Invoice");
        seedItem(10500, 777, 3, 9000, "kg", "Rice");
        FactorActivity list = Robolectric.buildActivity(FactorActivity.class).setup().get();
        waitUntil(() -> itemCount(root(list)) == 1);
        tap(rows(root(list)).get(0).findViewById(R.id.linearLayout));
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        // A tap on an existing row starts the form for a result with request code 1.
        assertEquals(1, started.requestCode);

        DefineFactorActivity define = Robolectric.buildActivity(DefineFactorActivity.class, started.intent).setup().get();
        View form = root(define);
        // The item and the customer name load separately, so the test waits for both before
        // reading the form.
        waitUntil(() -> itemCount(form) == 1 && "Ali".equals(text(form, R.id.name)));
        assertEquals("Invoice", text(form, R.id.title));
        waitUntil(() -> text(form, R.id.totalAmountTextView).startsWith("9,000 "));

        tap(rows(form).get(0).findViewById(R.id.relativeLayout));
        // Tapping an existing item opens the sheet under the tag "new".
        View sheet = ((DialogFragment) define.getSupportFragmentManager().findFragmentByTag("new")).getView();
        waitUntil(() -> "Rice".equals(text(sheet, R.id.titleEditText)));
        // The sheet shows a unit price: the stored line total of 9000 divided by the count of 3
        // gives 3,000.
        assertEquals("3,000", text(sheet, R.id.amountEditText));
        assertEquals("kg", text(sheet, R.id.unitEditText));
        // the item's own count, not a fresh 1
        assertEquals("3.0", text(sheet, R.id.countEditText));
        // Typed with a separator. The new line total is 3 x 4000 = 12000.
        type(sheet, R.id.amountEditText, "4,000");
        submitSheet(sheet, R.id.submitButton);
        waitUntil(() -> text(form, R.id.totalAmountTextView).startsWith("12,000 "));

        type(form, R.id.name, "Ali Reza");
        click(form, R.id.submit);
        Intent result = shadowOf(define).getResultIntent();
        // position 0 tells the list which row to replace, and total carries the new sum as a long.
        assertEquals(0, result.getIntExtra("position", -1));
        assertEquals(12000, result.getLongExtra("total", 0));
        // the saved date stays, as no other was picked
        assertEquals("[Ali Reza|3|1402/01/01|12000]", column("SELECT name, number, time, total FROM factor").toString());
        // The item keeps its id 777, its on_id and its count of 3, and only the line total changes
        // to 12000.
        assertEquals("[777|10500|3|12000|Rice]", column("SELECT id, on_id, count, amount, title FROM items").toString());

        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, result);
        View row = rows(root(list)).get(0);
        assertEquals("Ali Reza", text(row, R.id.titleTextView));
        assertEquals("1402/01/01", text(row, R.id.timeTextView));
        assertEquals("12,000 " + context().getString(R.string.rial), text(row, R.id.totalAmountTextView));
    }

    @Test
    public void deletingAnInvoiceAsksFirstThenRemovesItsRow() {
        seedFactor(10300, "Sara", 1, "Karaj", "1402/05/01", 1000, "Sara");
        seedFactor(10400, "Reza", 2, "Qom", "1402/05/02", 2000, "Reza");
        FactorActivity activity = Robolectric.buildActivity(FactorActivity.class).setup().get();
        waitUntil(() -> itemCount(root(activity)) == 2);

        // A long press opens the confirmation dialog, and cancel leaves both rows in the table.
        rows(root(activity)).get(0).findViewById(R.id.linearLayout).performLongClick();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        tap(dialog.getFooter().findViewById(R.id.cancel));
        assertEquals(2, column("SELECT id FROM factor").size());

        // The footer's cancel button opens the same dialog. Confirming it deletes the first row,
        // 10300.
        tap(rows(root(activity)).get(0).findViewById(R.id.footerActionView).findViewById(R.id.cancel));
        dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        tap(dialog.getFooter().findViewById(R.id.submit));
        assertEquals("[10400]", column("SELECT id FROM factor").toString());
        // The remaining invoice moves up to index 0.
        assertEquals("Reza", text(rows(root(activity)).get(0), R.id.titleTextView));

        rows(root(activity)).get(0).findViewById(R.id.linearLayout).performLongClick();
        tap(((CustomDialog) ShadowDialog.getLatestDialog()).getFooter().findViewById(R.id.submit));
        // Deleting the last invoice empties the table, and the list switches to its no-item view.
        assertEquals(0, column("SELECT id FROM factor").size());
        assertTrue(showsEmpty(root(activity)));
    }

    @Test
    public void searchFindsInvoicesByPartOfTheCustomerName() {
        seedFactor(10600, "Ali Rezaei", 1, "Tehran", "1402/05/01", 1000, "Ali Rezaei");
        seedFactor(10700, "Sara", 2, "Karaj", "1402/05/02", 2000, "Sara");
        seedFactor(10800, "Mohammad Ali", 3, "Qom", "1402/05/03", 3000, "Mohammad Ali");
        FactorActivity list = Robolectric.buildActivity(FactorActivity.class).setup().get();
        tap(list.findViewById(R.id.searchButton).findViewById(R.id.relativeLayout));
        Intent intent = shadowOf(list).getNextStartedActivity();

        FactorSearchActivity search = Robolectric.buildActivity(FactorSearchActivity.class, intent).setup().get();
        EditText box = search.findViewById(R.id.editText);
        box.setText("Ali");
        // The search runs on the IME search action, not on text changes, so setText alone starts
        // nothing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> itemCount(root(search)) == 2);
        List<View> rows = rows(root(search));
        assertEquals("Ali Rezaei", text(rows.get(0), R.id.titleTextView));
        assertEquals("Mohammad Ali", text(rows.get(1), R.id.titleTextView));
        // a found invoice is exported and deleted as from the list
        tap(rows.get(0).findViewById(R.id.footerActionView).findViewById(R.id.submit));
        Intent export = shadowOf(search).getNextStartedActivity();
        assertEquals(ExportActivity.class.getName(), export.getComponent().getClassName());
        assertEquals(10600, export.getIntExtra("id", 0));
        // Deleting the second found row removes 10800, which leaves 10600 and 10700 in the table
        // and one row in the results.
        tap(rows.get(1).findViewById(R.id.footerActionView).findViewById(R.id.cancel));
        tap(((CustomDialog) ShadowDialog.getLatestDialog()).getFooter().findViewById(R.id.submit));
        assertEquals("[10600, 10700]", column("SELECT id FROM factor ORDER BY id").toString());
        assertEquals(1, itemCount(root(search)));

        // A query with no match must show the empty view and an adapter with zero rows.
        box.setText("Nobody");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> showsEmpty(root(search)));
        assertEquals(0, itemCount(root(search)));
    }

    @Test
    public void productsOfSavedInvoicesAreListedAndActedOn() {
        FactorActivity list = Robolectric.buildActivity(FactorActivity.class).setup().get();
        tap(list.findViewById(R.id.fab));
        DefineFactorActivity define = Robolectric.buildActivity(DefineFactorActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // With no stored invoices, the first number offered is 1.
        waitUntil(() -> "1".equals(text(root(define), R.id.number)));
        addItem(define, "Rice", "4000", "1", "kg");
        addItem(define, "Oil", "3000", "1", "can");
        type(root(define), R.id.name, "Ali");
        click(root(define), R.id.submit);
        assertEquals(Activity.RESULT_OK, shadowOf(define).getResultCode());

        ProductsActivity products = Robolectric.buildActivity(ProductsActivity.class).setup().get();
        List<View> rows = rows(root(products));
        assertEquals(2, rows.size());
        assertEquals("Rice", text(rows.get(0), R.id.titleTextView));
        tap(rows.get(0).findViewById(R.id.remove));
        // Confirming the dialog removes the product from the products table, and the list rebinds
        // without it.
        tap(((CustomDialog) ShadowDialog.getLatestDialog()).getFooter().findViewById(R.id.submit));
        assertEquals("[Oil]", column("SELECT title FROM products").toString());
        rows = rows(root(products));
        assertEquals("Oil", text(rows.get(0), R.id.titleTextView));
        // Picking a row finishes the activity and returns its title under "title".
        tap(rows.get(0).findViewById(R.id.relativeLayout));
        assertTrue(products.isFinishing());
        assertEquals("Oil", shadowOf(products).getResultIntent().getStringExtra("title"));
    }

    /** An invoice as the list's footer opens it: ExportActivity with the factor id. */
    static ExportActivity openExport() throws Exception {
        // One factor with two items. Each item amount is a line total, for example 1000000 for 2.5
        // kg, which the invoice shows as 400,000 each.
        seedFactor(10900, "Ali Rezaei", 12, "Tehran", "1402/05/01", 1250000, "Proforma");
        seedItem(10900, 1, 2.5, 1000000, "kg", "Rice");
        seedItem(10900, 2, 1, 250000, "can", "Oil");
        FactorActivity list = Robolectric.buildActivity(FactorActivity.class).setup().get();
        waitUntil(() -> itemCount(root(list)) == 1);
        // The footer's submit button on the list row starts ExportActivity, and its intent carries
        // the factor id.
        tap(rows(root(list)).get(0).findViewById(R.id.footerActionView).findViewById(R.id.submit));
        Intent intent = shadowOf(list).getNextStartedActivity();
        ExportActivity export = Robolectric.buildActivity(ExportActivity.class, intent).setup().get();
        // The invoice is drawn in the background, so the image view is checked only after the
        // bitmap exists.
        waitForInvoice(export);
        assertNotNull(((ImageView) export.findViewById(R.id.imageView)).getDrawable());
        // A file from an earlier run would satisfy the later isFile and exists checks. The name is
        // made from the id, the number and the time with its slashes replaced by underscores.
        new File(AppUtils.invoicesDirectory, "10900_12_1402_05_01.jpg").delete();
        return export;
    }

    @Test
    public void invoiceImageShowsTheInvoiceAndIsSavedToStorageAndGallery() throws Exception {
        // The export reads the company name from the "yamchi" preferences, and this test asserts
        // that it appears on the invoice.
        prefs("yamchi").edit().putString("company_name", "Bratarex").putString("phone", "021-1234").commit();
        int headerColor = 0xFF336699;
        prefs("appearance_specefications").edit().putInt("table_title_font_color", headerColor).commit();
        // Inserts meant for the media store land in this Gallery instance, which counts them.
        Gallery gallery = Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        ExportActivity export = openExport();

        // contentView is read by reflection as the view the invoice is drawn from.
        View invoice = field(export, "contentView");
        assertEquals("Proforma", text(invoice, R.id.titleTextView));
        assertEquals("Bratarex", text(invoice, R.id.companyTextView));
        assertEquals("Ali Rezaei", text(invoice, R.id.name));
        assertEquals("12", text(invoice, R.id.number));
        String rial = context().getString(R.string.rial);
        assertEquals("1,250,000 " + rial, text(invoice, R.id.amountTextView));
        // The words come from the same NumberFormatter.toWords with an empty suffix, followed by a
        // space and the rial string.
        assertEquals(NumberFormatter.toWords(BigDecimal.valueOf(1250000), "") + " " + rial, text(invoice, R.id.amountWordTextView));
        LinearLayout lines = invoice.findViewById(R.id.contentLayout);
        assertEquals(2, lines.getChildCount());
        // row 1: Rice, 2.5 kg at 400,000 each, 1,000,000 in all
        View rice = lines.getChildAt(0);
        assertEquals("Rice", text(rice, R.id.titleTextView));
        assertEquals("2.5 kg", text(rice, R.id.countTextView));
        assertEquals("400,000", text(rice, R.id.itemAmountTextView));
        assertEquals("1,000,000", text(rice, R.id.totalAmountTextView));
        // the table header takes the colour chosen on the appearance screen
        FactorItemRow header = invoice.findViewById(R.id.factorItemHeader);
        // The header's title text colour must equal the colour saved on the appearance screen.
        assertEquals(headerColor, ((TextView) header.findViewById(R.id.titleTextView)).getCurrentTextColor());
        assertEquals(context().getString(R.string.description), text(header, R.id.titleTextView));
        assertEquals(context().getString(R.string.total_price), text(header, R.id.totalAmountTextView));
        // the toolbar names the customer
        assertEquals("Ali Rezaei", text(export.findViewById(R.id.toolbar), R.id.descriptionTextView));

        // save asks for the storage permission first, then writes the file and adds it to the gallery
        tap(export.findViewById(R.id.save).findViewById(R.id.relativeLayout));
        // Saving requests WRITE_EXTERNAL_STORAGE before writing anything.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(export).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(export.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Request code 2 is the save request. The result is delivered by hand after granting, just
        // as the system would deliver it.
        export.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        File saved = new File(AppUtils.invoicesDirectory, "10900_12_1402_05_01.jpg");
        // The write happens in the background, so the test waits for the file and then for the
        // success toast.
        waitUntil(saved::isFile);
        waitUntil(() -> toastText().equals(context().getString(R.string.save_file_successfully)));
        assertTrue(saved.length() > 0);
        assertEquals(1, gallery.inserted.size());
        // The gallery entry's DATA column holds the saved file's absolute path.
        assertEquals(saved.getAbsolutePath(), gallery.inserted.get(0).getAsString(MediaStore.Images.Media.DATA));
    }

    @Test
    public void sharingSendsTheInvoiceImageThroughTheFileProvider() throws Exception {
        ExportActivity export = openExport();
        tap(export.findViewById(R.id.share).findViewById(R.id.relativeLayout));
        String[] asked = shadowOf(export).getLastRequestedPermission().requestedPermissions;
        // one request for both: a second one while the first is pending would be cancelled
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, asked);
        shadowOf(export.getApplication()).grantPermissions(asked);
        // new int[n] is all zeros, and PERMISSION_GRANTED is 0, so every permission is reported as
        // granted.
        export.onRequestPermissionsResult(1, asked, new int[asked.length]);

        ShadowActivity.IntentForResult chooser = shadowOf(export).getNextStartedActivityForResult();
        // The chooser is started for a result with request code 1008.
        assertEquals(1008, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://ir.bratarex.yamchi.fileprovider/images/invoice.png", stream.toString());
        // The shared text is the invoice title and the customer name joined by a space.
        assertEquals("Proforma Ali Rezaei", send.getStringExtra(Intent.EXTRA_TEXT));
        // The image the stream points to was written under the cache directory's images folder.
        assertTrue(new File(new File(export.getCacheDir(), "images"), "invoice.png").length() > 0);
    }

    @Test
    public void deniedStoragePermissionSavesNothing() throws Exception {
        ExportActivity export = openExport();
        tap(export.findViewById(R.id.save).findViewById(R.id.relativeLayout));
        export.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denied result shows the write-permission-denied toast.
        assertEquals(context().getString(R.string.the_permission_for_write_external_denied), toastText());
        // Gives any background work time to run before checking that no file appeared.
        pump(300);
        assertFalse(new File(AppUtils.invoicesDirectory, "10900_12_1402_05_01.jpg").exists());
    }

    @Test
    public void itemSheetChecksTheCountAndAnInvoiceOpenedWithoutExtrasIsSavedAsNew() throws Exception {
        seedFactor(10970, "Sara", 7, "Karaj", "1402/05/01", 5000, "Sara");
        // Built with no intent extras, yet the form still offers the number after the stored 7.
        DefineFactorActivity define = Robolectric.buildActivity(DefineFactorActivity.class).setup().get();
        View form = root(define);
        waitUntil(() -> "8".equals(text(form, R.id.number)));
        click(form, R.id.addNewItem);
        View sheet = ((DialogFragment) define.getSupportFragmentManager().findFragmentByTag("edit")).getView();
        waitUntil(() -> text(sheet, R.id.unitEditText).length() > 0);
        type(sheet, R.id.titleEditText, "Rice");
        type(sheet, R.id.amountEditText, "4000");
        type(sheet, R.id.unitEditText, "kg");
        // a count that is no number is refused, not read in the background
        type(sheet, R.id.countEditText, ".");
        tap(sheet.findViewById(R.id.submitButton).findViewById(R.id.rippleView));
        // The refusal shows the required-fields toast and leaves the sheet open for another try.
        assertEquals(context().getString(R.string.please_fillout_required_fields), toastText());
        // the item is read from the sheet before it closes and clears, even when the task runs late
        type(sheet, R.id.countEditText, "2");
        // The held executor keeps the submit's background task from running until after the tap
        // returns, which gives the sheet time to close first.
        CountDownLatch held = holdTasks();
        tap(sheet.findViewById(R.id.submitButton).findViewById(R.id.rippleView));
        // Releasing the latch lets the queued item task run, and the waits below confirm its
        // result reached the form.
        held.countDown();
        waitUntil(() -> itemCount(form) == 1);
        waitUntil(() -> text(form, R.id.totalAmountTextView).startsWith("8,000 "));
        assertEquals("Rice", text(rows(form).get(0), R.id.titleTextView));

        type(form, R.id.name, "Ali");
        click(form, R.id.submit);
        assertEquals(Activity.RESULT_OK, shadowOf(define).getResultCode());
        int id = shadowOf(define).getResultIntent().getIntExtra("id", 0);
        // A non-zero id shows a new row was stored, not an update to id 0.
        assertTrue(id != 0);
        // The total is 2 x 4000 = 8000.
        assertEquals("[Ali|8|8000]", column("SELECT name, number, total FROM factor WHERE id = ?", "" + id).toString());
    }

    @Test
    public void amountsAboveSixteenMillionAreShownExactly() throws Exception {
        // 20000001 lies above 2^24 (16,777,216), past which a float cannot hold every integer. The
        // number is odd, so a float round trip would change it.
        seedFactor(10950, "Ali", 3, "Tehran", "1402/05/01", 20000001, "Invoice");
        seedItem(10950, 1, 1, 20000001, "", "Car");
        String rial = " " + context().getString(R.string.rial);
        FactorActivity list = Robolectric.buildActivity(FactorActivity.class).setup().get();
        waitUntil(() -> itemCount(root(list)) == 1);
        assertEquals("20,000,001" + rial, text(rows(root(list)).get(0), R.id.totalAmountTextView));

        tap(rows(root(list)).get(0).findViewById(R.id.linearLayout));
        DefineFactorActivity define = Robolectric.buildActivity(DefineFactorActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        // The form's total must also show the stored value exactly.
        waitUntil(() -> ("20,000,001" + rial).equals(text(root(define), R.id.totalAmountTextView)));

        ExportActivity export = Robolectric.buildActivity(ExportActivity.class,
                new Intent(context(), ExportActivity.class).putExtra("id", 10950)).setup().get();
        waitForInvoice(export);
        View invoice = field(export, "contentView");
        assertEquals("20,000,001" + rial, text(invoice, R.id.amountTextView));
        View line = ((LinearLayout) invoice.findViewById(R.id.contentLayout)).getChildAt(0);
        assertEquals("20,000,001", text(line, R.id.itemAmountTextView));
        assertEquals("20,000,001", text(line, R.id.totalAmountTextView));
        // an item without a unit shows its count alone
        assertEquals("1", text(line, R.id.countTextView));
        // a row background given in layout XML is that colour, not its resource id
        FactorItemRow styled = new FactorItemRow(context(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fir_0_background, "@color/green").build());
        View cell = ((ViewGroup) styled.findViewById(R.id.itemsLayout)).getChildAt(0);
        // The cell's ColorDrawable must hold the resolved colour value of R.color.green.
        assertEquals(context().getColor(R.color.green), ((ColorDrawable) cell.getBackground()).getColor());
    }

    @Test
    public void saveAndShareWaitForTheDrawnInvoice() throws Exception {
        seedFactor(10960, "Ali", 4, "Tehran", "1402/05/01", 1000, "Invoice");
        seedItem(10960, 1, 1, 1000, "kg", "Rice");
        File saved = new File(AppUtils.invoicesDirectory, "10960_4_1402_05_01.jpg");
        // Removes a file left by an earlier run so that the exists check below means this run
        // wrote nothing.
        saved.delete();
        // Holding the executor before the activity is built keeps the export's drawing task
        // queued.
        CountDownLatch held = holdTasks();
        ExportActivity export = Robolectric.buildActivity(ExportActivity.class,
                new Intent(context(), ExportActivity.class).putExtra("id", 10960)).setup().get();
        // share, once allowed, does nothing yet; save runs before the drawn invoice reaches the screen and says it failed
        tap(export.findViewById(R.id.share).findViewById(R.id.relativeLayout));
        String[] asked = shadowOf(export).getLastRequestedPermission().requestedPermissions;
        shadowOf(export.getApplication()).grantPermissions(asked);
        export.onRequestPermissionsResult(1, asked, new int[asked.length]);
        // Share was granted while the drawing task was still held, so nothing was written to the
        // cache.
        assertFalse(new File(new File(export.getCacheDir(), "images"), "invoice.png").exists());
        tap(export.findViewById(R.id.save).findViewById(R.id.relativeLayout));
        held.countDown();
        // Draining the executor runs the held tasks, and the idle runs their callbacks and toasts
        // on the main looper.
        awaitTasks();
        shadowOf(Looper.getMainLooper()).idle();
        // Save ran before the drawn invoice was ready, so it shows the error toast and writes no
        // file.
        assertEquals(context().getString(R.string.error), toastText());
        assertFalse(saved.exists());
        // an interrupted permission request gives no results and counts as denied
        export.onRequestPermissionsResult(1, new String[0], new int[0]);
        // An empty result counts as denied and shows the write-permission-denied toast.
        assertEquals(context().getString(R.string.the_permission_for_write_external_denied), toastText());

        // an invoice whose factor is gone has no time to name the file by
        ExportActivity missing = Robolectric.buildActivity(ExportActivity.class,
                new Intent(context(), ExportActivity.class).putExtra("id", 10961)).setup().get();
        // The export still draws for an unknown id, so save is tried only after the bitmap exists.
        waitForInvoice(missing);
        // Clearing the toasts stops the earlier error toast from satisfying the wait below.
        ShadowToast.reset();
        tap(missing.findViewById(R.id.save).findViewById(R.id.relativeLayout));
        waitUntil(() -> toastText().equals(context().getString(R.string.error)));
    }

    @Test
    public void amountInWordsFollowsPersianRules() {
        // The suffix is appended exactly as given, including its leading space.
        assertEquals("صفر ریال", NumberFormatter.toWords(BigDecimal.ZERO, " ریال"));
        assertEquals("یک میلیون و دویست و پنجاه هزار", NumberFormatter.toWords(BigDecimal.valueOf(1250000), ""));
        // teens, empty groups skipped, tens joined to ones with "و"
        assertEquals("یک میلیون و سیزده", NumberFormatter.toWords(BigDecimal.valueOf(1000013), ""));
        // 999101 splits into the groups 999 and 101. The second group carries no scale word
        // because it is the units group.
        assertEquals("نهصد و نود و نه هزار و صد و یک", NumberFormatter.toWords(BigDecimal.valueOf(999101), ""));
        assertEquals("دو میلیارد و بیست", NumberFormatter.toWords(BigDecimal.valueOf(2000000020L), ""));
        // only the whole part, and a sign in words
        assertEquals("منفی هفده", NumberFormatter.toWords(new BigDecimal("-17.9"), ""));
    }

    /** An item's amount is read as a plain number only when the whole text is letters or digits. */
    @Test
    public void onlyAWholePlainAmountIsAlphanumeric() {
        assertTrue(G.isAlphanumeric("1500"));
        assertFalse(G.isAlphanumeric("1,500"));
        assertFalse(G.isAlphanumeric("15 00"));
    }
}
