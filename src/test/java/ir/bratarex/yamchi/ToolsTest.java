/*
 * Robolectric tests that drive the calculator screens, the saved-position list and detail screens,
 * the barcode scanner and NumberRangeFilter through their real views, using the type, click, pump,
 * waitUntil, toastText and context helpers that come with AppTestSupport. Picker fields are worked
 * through choose, which taps the field and picks a row of the list dialog it opens. List rows go
 * through row, which lays the RecyclerView out first. Position tests call openPositions and then
 * detail, which builds the screen the list started and hands its result back, so the list
 * refreshes as it would on a device. The scanner tests steer what the stub camera sees through the
 * codescanner.frame system property, which noCameraFrame clears after every test.
 */
package ir.bratarex.yamchi;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import ir.bratarex.yamchi.Activties.BarcodeScanner;
import ir.bratarex.yamchi.Activties.CalculatorTools.CalculatorToolsActivity;
import ir.bratarex.yamchi.Activties.CalculatorTools.Gps.Positioner.PositionDetail;
import ir.bratarex.yamchi.Activties.CalculatorTools.Gps.Positioner.PositionsList;
import ir.bratarex.yamchi.Activties.CalculatorTools.HddComputeActivity;
import ir.bratarex.yamchi.Activties.CalculatorTools.UpsComputeActivity;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.Controller.NumberRangeFilter;
import ir.bratarex.yamchi.CustomViews.Buttons.ItemCustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchishop.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Calculator tools (CCTV storage, UPS, saved GPS positions) and the barcode scanner. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest extends AppTestSupport {

    /**
     * System properties live for the whole JVM, and the scanner stub reads this one on every
     * startPreview, so a frame left by one test would be scanned, or fail, in any later test that
     * opens BarcodeScanner.
     */
    @After
    public void noCameraFrame() {
        System.clearProperty("codescanner.frame");
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // CustomEditText2 has its own getText that returns a String; every other view is cast to
        // TextView, so an id that is missing or names another kind of view ends in an exception
        // rather than a wrong value.
        return view instanceof CustomEditText2 ? ((CustomEditText2) view).getText() : ((TextView) view).getText().toString();
    }

    /** Taps a picker field and chooses the given row of the list dialog it opens. */
    private static void choose(Activity activity, int field, int index) {
        // Picker fields take their tap on the inner relativeLayout, not on the field view itself.
        click((View) activity.findViewById(field).findViewById(R.id.relativeLayout));
        // Assumes the tap opened a CustomDialog; if it opened none, the latest dialog is an older
        // one or null, and the cast or the next line throws.
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        // The index counts from 0 over the dialog's items, so choose(..., 4) picks the fifth row.
        click((View) dialog.getItems().get(index).findViewById(R.id.relativeLayout));
    }

    private static View row(RecyclerView rv, int index) {
        // Under Robolectric the RecyclerView has no child rows until something measures it;
        // measuring at an exact 1080 × 1920 and laying out makes it bind its rows, and doing this
        // on every call picks up adapter changes made since the last call.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // getChildAt counts laid-out children, so the index matches the adapter position only
        // while every row fits in 1920 pixels; an index past them gives null.
        return rv.getChildAt(index);
    }

    @Test
    public void calculatorMenuOpensTheThreeTools() {
        CalculatorToolsActivity menu = Robolectric.buildActivity(CalculatorToolsActivity.class).setup().get();
        RecyclerView rv = menu.findViewById(R.id.recyclerView);
        Class<?>[] tools = {HddComputeActivity.class, UpsComputeActivity.class, PositionsList.class};
        for (int i = 0; i < tools.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // launch made by its own tap, and the menu's row order must match the tools array.
            click((View) row(rv, i).findViewById(R.id.relativeLayout));
            assertEquals(tools[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void cctvStorageForCamerasAndDaysAndTheDaysADiskHolds() {
        HddComputeActivity hdd = Robolectric.buildActivity(HddComputeActivity.class).setup().get();
        View root = hdd.getWindow().getDecorView();
        type(root, R.id.count, "4");
        type(root, R.id.days, "30");
        click(root, R.id.submit);
        // 850 kbit/s (D1 at 25 fps) for 24 h, 4 cameras, 30 days: 1099 GB
        assertEquals("1.07 " + hdd.getString(R.string.trabyte), text(hdd, R.id.totalTextView));
        assertEquals("14", text(hdd, R.id.dayCounts));
        choose(hdd, R.id.hddCapacity, 4);
        assertEquals("112", text(hdd, R.id.dayCounts));

        // Clearing days, then both submitting and pressing done on the bitrate field, checks that
        // neither path replaces the last total with a result from incomplete input.
        type(root, R.id.days, "");
        click(root, R.id.submit);
        ((CustomEditText2) hdd.findViewById(R.id.bitrate)).getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("an empty field gives no new result", "1.07 " + hdd.getString(R.string.trabyte), text(hdd, R.id.totalTextView));
    }

    @Test
    public void cctvStorageFollowsQualityCodecAndATypedBitrate() {
        HddComputeActivity hdd = Robolectric.buildActivity(HddComputeActivity.class).setup().get();
        View root = hdd.getWindow().getDecorView();
        choose(hdd, R.id.quality, 1);
        assertEquals("1600", text(hdd, R.id.bitrate));
        // With one camera for one day, 1600 kbit/s × 86400 s ÷ 8 = 17,280,000 kB, which is shown
        // as 17.28 GB, so a gigabyte here is 10^6 kB.
        click(root, R.id.submit);
        assertEquals("17.28 " + hdd.getString(R.string.gigabyte), text(hdd, R.id.totalTextView));
        type(root, R.id.bitrate, "2000");
        // Codec row 1 is the H.265 choice; 1200 × 86400 ÷ 8 = 12,960,000 kB, which gives the 12.96
        // GB asserted below.
        choose(hdd, R.id.codec, 1);
        click(root, R.id.submit);
        // H.265 needs 40% less: 1200 kbit/s for one camera, one day
        assertEquals("12.96 " + hdd.getString(R.string.gigabyte), text(hdd, R.id.totalTextView));
        // The codec is still H.265, so the typed 3000 becomes 1800 kbit/s, and 1800 × 86400 ÷ 8 =
        // 19,440,000 kB, which is 19.44 GB.
        type(root, R.id.bitrate, "3000");
        ((CustomEditText2) hdd.findViewById(R.id.bitrate)).getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("done on the bitrate field counts the typed bitrate", "19.44 " + hdd.getString(R.string.gigabyte), text(hdd, R.id.totalTextView));
        assertFalse("a tap opens the list, not a keyboard", ((CustomEditText2) hdd.findViewById(R.id.frameRate)).getEditText().isFocusable());
        // Frame-rate row 11 overwrites the typed 3000 in the bitrate field with the value worked
        // out for 12 fps.
        choose(hdd, R.id.frameRate, 11);
        assertEquals("64 × 12 fps", "768", text(hdd, R.id.bitrate));
    }

    @Test
    public void upsCurrentAndBatteryCount() {
        UpsComputeActivity ups = Robolectric.buildActivity(UpsComputeActivity.class).setup().get();
        View root = ups.getWindow().getDecorView();
        type(root, R.id.power, "600");
        type(root, R.id.supportTime, "2");
        type(root, R.id.voltage, "24");
        // The expected 50.00 equals 600 W × 2 h ÷ 24 V, printed with two decimals.
        click(root, R.id.submit);
        assertEquals("50.00 " + ups.getString(R.string.ampere), text(ups, R.id.totalTextView));
        assertTrue("the time is read in hours", text(ups.findViewById(R.id.supportTime), R.id.titleTextView).contains("ساعت"));
        assertEquals("2", text(ups, R.id.totalBattery));
        assertEquals(View.VISIBLE, ups.findViewById(R.id.contentLayout).getVisibility());

        // The done action on the voltage field also recalculates; with a field empty, the result
        // section is hidden instead of keeping the old 50.00 and 2.
        type(root, R.id.supportTime, "");
        ((CustomEditText2) ups.findViewById(R.id.voltage)).getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("an empty field gives no result", View.GONE, ups.findViewById(R.id.contentLayout).getVisibility());
    }

    private static Location fix(double lat, double lng, double alt) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAltitude(alt);
        // A new Location carries time 0; stamping it with the current clock makes it read as a fix
        // taken now.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static LocationManager locations() {
        return (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Background tasks finish at once, as they would well before the next main-loop turn on a
     * device: the list makes its table in one and counts its rows in a posted runnable.
     */
    private static PositionsList openPositions() {
        // Runs every AsyncTask body at once on the thread that executes it; this must come before
        // buildActivity so the task started during setup is covered.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PositionsList list = Robolectric.buildActivity(PositionsList.class).setup().get();
        // Real-time pumping lets the runnable that the list posts after its task run before the
        // test reads the list.
        pump(300);
        return list;
    }

    /** Opens the detail screen the list started, lets the test work in it, and hands its result back. */
    private static PositionDetail detail(PositionsList list, Consumer<PositionDetail> work) {
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(PositionDetail.class.getName(), started.getComponent().getClassName());
        // Clearing leftovers keeps later getNextStartedActivity checks on the list from seeing
        // launches made before this one.
        shadowOf(list).clearNextStartedActivities();
        // Built from the very intent the list sent, so whatever extras the list put on it reach
        // the detail screen, as on a device.
        PositionDetail detail = Robolectric.buildActivity(PositionDetail.class, started).setup().get();
        pump(300);
        work.accept(detail);
        // Only a finishing detail screen returns anything; receiveResult then calls the list's
        // onActivityResult with the request code of the started intent, which is how the list
        // reloads. A work block that does not finish the screen leaves the list untouched.
        if (detail.isFinishing()) {
            shadowOf(list).receiveResult(started, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        }
        return detail;
    }

    private static void save(PositionDetail detail, String title) {
        type(detail.getWindow().getDecorView(), R.id.name, title);
        click(detail.getWindow().getDecorView(), R.id.submit);
        // waitUntil gives work posted to the looper time to run, so the test goes on only once the
        // screen has finished and set its result.
        waitUntil(detail::isFinishing);
    }

    private static Cursor savedPositions() {
        Cursor c = new AppUtils().openDatabase(context()).rawQuery("SELECT title, latitude, longitude, sea_level FROM locations", null);
        // Each call opens the database afresh and reads the whole locations table; moveToFirst
        // puts the cursor on the first row so getString works at once, while on an empty table it
        // returns false and only getCount is usable, which the delete check relies on.
        c.moveToFirst();
        return c;
    }

    @Test
    public void captureEditShareAndDeleteAPosition() {
        // Granting fine location up front lets the fab open the detail screen straight away,
        // without the permission prompt that the other position test goes through.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Every provider gets the same last-known fix, so the detail screen shows 35.6 whichever
        // provider it asks first.
        for (String provider : locations().getAllProviders()) shadowOf(locations()).setLastKnownLocation(provider, fix(35.6, 51.3, 1100));
        PositionsList list = openPositions();
        RecyclerView rv = list.findViewById(R.id.recyclerView);

        list.findViewById(R.id.fab).performClick();
        detail(list, d -> {
            assertEquals("35.6", text(d, R.id.latitude));
            // simulateLocation hands the new fix to registered listeners through the main looper,
            // so idle() must run before the field shows it.
            shadowOf(locations()).simulateLocation(fix(35.7, 51.4, 1200.5));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("51.4", text(d, R.id.longitude));
            save(d, "Roof");
        });
        Cursor row = savedPositions();
        // The saved row holds the live fix 35.7/51.4/1200.5, not the earlier last-known 35.6, and
        // the altitude is stored in sea_level.
        assertEquals("Roof|35.7|51.4|1200.5", row.getString(0) + "|" + row.getString(1) + "|" + row.getString(2) + "|" + row.getString(3));
        assertEquals("Roof", ((TextView) row(rv, 0).findViewById(R.id.title)).getText().toString());

        // Tapping a saved row reopens the detail screen on that row, filled in from the database.
        click((View) row(rv, 0).findViewById(R.id.relativeLayout));
        detail(list, d -> {
            assertEquals("Roof", text(d, R.id.name));
            assertEquals("35.7", text(d, R.id.latitude));
            click((View) d.findViewById(R.id.share).findViewById(R.id.relativeLayout));
            Intent chooser = shadowOf(d).getNextStartedActivity();
            // The share goes through a chooser, and the text itself is carried by the intent
            // inside its EXTRA_INTENT.
            String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(shared, shared.endsWith("https://google.com/maps/place/35.7+51.4/@35.7,51.4,17z"));
            save(d, "Roof top");
        });
        assertEquals("Roof top", savedPositions().getString(0));
        // Saving from an opened row updates that row in place, so the table still holds just one
        // row.
        assertEquals(1, savedPositions().getCount());
        assertEquals("Roof top", ((TextView) row(rv, 0).findViewById(R.id.title)).getText().toString());

        // A long press asks for confirmation; submit in that dialog deletes the row from both the
        // table and the adapter.
        row(rv, 0).findViewById(R.id.relativeLayout).performLongClick();
        click((View) ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        assertEquals(0, savedPositions().getCount());
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void aNewPositionWaitsForAFixAndFreezeHoldsIt() {
        PositionsList list = openPositions();
        list.findViewById(R.id.fab).performClick();
        // Without a granted permission, the fab asks for fine location instead of opening the
        // detail screen.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(list).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(list).clearNextStartedActivities();
        // The result is delivered by hand with request code 1; a denial shows a toast and starts
        // nothing.
        list.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(list.getString(R.string.the_permission_for_access_location_denied), toastText());
        assertNull(shadowOf(list).getNextStartedActivity());
        // The grant is made in the shadow application before the granted result is delivered, so
        // the permission is really held when the list acts on the result.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        list.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});

        detail(list, d -> {
            // With no fix yet, the latitude field shows the getting_data placeholder and cannot be
            // edited, and share is refused until a fix arrives.
            assertEquals(d.getString(R.string.getting_data), text(d, R.id.latitude));
            EditText shown = ((CustomEditText2) d.findViewById(R.id.latitude)).getEditText();
            assertTrue("shown and not editable", shown.isShown() && !shown.isEnabled());
            click((View) d.findViewById(R.id.share).findViewById(R.id.relativeLayout));
            assertEquals(d.getString(R.string.unable_to_share_until_get_coordinates), toastText());
            assertNull(shadowOf(d).getNextStartedActivity());

            shadowOf(locations()).simulateLocation(fix(35.7, 51.4, 1200));
            shadowOf(Looper.getMainLooper()).idle();
            // Freeze keeps the current fix: the 36.0 fix that follows is ignored, so latitude
            // stays at 35.7.
            click((View) ((ItemCustomButton) d.findViewById(R.id.freeze)).getItemClickable());
            shadowOf(locations()).simulateLocation(fix(36.0, 52.0, 900));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("35.7", text(d, R.id.latitude));
        });
    }

    /** A camera frame showing the given text as a QR code. */
    private static void cameraSees(String content) throws Exception {
        // QRCodeWriter returns a 300 × 300 matrix, which is copied pixel by pixel into opaque
        // black and white and then saved as a lossless PNG for the scanner stub to decode.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++)
            for (int y = 0; y < 300; y++) bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
        // deleteOnExit keeps the file until the JVM ends, long after the scanner has read it.
        File file = File.createTempFile("qrcode", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The stub reads this property each time its preview starts, so a new frame takes effect
        // at the next start, not in a scan already running.
        System.setProperty("codescanner.frame", file.getPath());
    }

    @Test
    public void scanACodeCopyItAndScanAgain() throws Exception {
        cameraSees("https://example.org/item/42");
        ActivityController<BarcodeScanner> controller = Robolectric.buildActivity(BarcodeScanner.class).setup();
        BarcodeScanner scanner = controller.get();
        // Decoding runs on a worker thread and its result reaches the screen later, so the test
        // polls until the result view is shown.
        waitUntil(() -> scanner.findViewById(R.id.view).getVisibility() == View.VISIBLE);
        assertEquals("https://example.org/item/42", text(scanner, R.id.textView));
        click((View) scanner.findViewById(R.id.clipboard).findViewById(R.id.relativeLayout));
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.org/item/42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        cameraSees("SN-0077");
        // Refresh hides the result at once and restarts the preview, which reads the SN-0077 frame
        // set just before.
        scanner.findViewById(R.id.refresh).findViewById(R.id.relativeLayout).performClick();
        assertEquals(View.INVISIBLE, scanner.findViewById(R.id.view).getVisibility());
        waitUntil(() -> "SN-0077".equals(text(scanner, R.id.textView)));
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.view).getVisibility());

        // Paused without being stopped (a permission prompt, split screen), then resumed: scanning goes on.
        cameraSees("SN-0078");
        controller.pause().resume();
        waitUntil(() -> "SN-0078".equals(text(scanner, R.id.textView)));
    }

    @Test
    public void aCameraFailureShowsTheErrorDialog() {
        // A path that does not exist makes the stub's FileInputStream throw, which counts as a
        // camera failure and goes to the ErrorCallback on the worker thread; the app answers with
        // a CustomDialog, hence the wait.
        System.setProperty("codescanner.frame", new File("no-such-frame.png").getAbsolutePath());
        BarcodeScanner scanner = Robolectric.buildActivity(BarcodeScanner.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(scanner.getString(R.string.the_scanned_barcode_not_valid),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.descriptionTextView)).getText().toString());
    }

    @Test
    public void aRangeFromTenTakesItsNumbersDigitByDigit() {
        EditText field = new EditText(context());
        field.setFilters(new InputFilter[]{new NumberRangeFilter("10", "99")});
        // With the range 10 to 99, a lone 4 is let through because it can still grow into 42,
        // while the 7 is refused because 427 exceeds 99.
        field.append("4");
        field.append("2");
        field.append("7");
        assertEquals("42", field.getText().toString());
        field.setFilters(new InputFilter[]{new NumberRangeFilter("1", "24")});
        // setText also passes through the new filter; with the range 1 to 24, a lone 0 is refused
        // and the field stays empty.
        field.setText("");
        field.append("0");
        assertEquals("", field.getText().toString());
    }
}
