/*
 * Exercises the invoice settings screens against the app's real preferences and database under
 * Robolectric, reusing InvoiceTest's helpers for seeding invoices and items, reading list rows,
 * holding background tasks and submitting sheets. Values entered in BillSettingsActivity are
 * checked in the "yamchi" preferences and then on the invoice that ExportActivity draws, so they
 * must be stored before the export screen is built. The logo test runs the cropper with native
 * graphics and recreates the settings screen partway through. The appearance test works on its own
 * preferences file. The customer and product tests create their tables by hand and read them back
 * with column.
 */
package ir.bratarex.yamchi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.jaredrummler.android.colorpicker.ColorPickerView;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import ir.bratarex.yamchi.Activties.BillActivities.BillSettings.AppearanceSpeciefications;
import ir.bratarex.yamchi.Activties.BillActivities.BillSettings.BillSettingsActivity;
import ir.bratarex.yamchi.Activties.BillActivities.CustomerActivity;
import ir.bratarex.yamchi.Activties.BillActivities.ExportActivity;
import ir.bratarex.yamchi.Activties.BillActivities.FactorActivity;
import ir.bratarex.yamchi.Activties.BillActivities.ProductsActivity;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.Buttons.ItemCustomButton;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchishop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

import static ir.bratarex.yamchi.InvoiceTest.column;
import static ir.bratarex.yamchi.InvoiceTest.db;
import static ir.bratarex.yamchi.InvoiceTest.field;
import static ir.bratarex.yamchi.InvoiceTest.holdTasks;
import static ir.bratarex.yamchi.InvoiceTest.itemCount;
import static ir.bratarex.yamchi.InvoiceTest.root;
import static ir.bratarex.yamchi.InvoiceTest.rows;
import static ir.bratarex.yamchi.InvoiceTest.seedFactor;
import static ir.bratarex.yamchi.InvoiceTest.seedItem;
import static ir.bratarex.yamchi.InvoiceTest.waitForInvoice;
import static ir.bratarex.yamchi.InvoiceTest.showsEmpty;
import static ir.bratarex.yamchi.InvoiceTest.submitSheet;
import static ir.bratarex.yamchi.InvoiceTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The invoice's settings: header and footer texts, toggles, logo, appearance; customers and products. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceSettingsTest extends AppTestSupport {

    static CustomDialog latestDialog() {
        // The cast expects the top dialog to be a CustomDialog; any other dialog fails with
        // ClassCastException, and with no dialog shown this returns null.
        return (CustomDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps a settings row and, when it opens a text dialog, enters the value and submits. */
    static void enter(Activity activity, int rowId, String value) {
        // The tap goes to the row's clickable part from getItemClickable rather than to the
        // ItemCustomButton itself.
        tap(((ItemCustomButton) activity.findViewById(rowId)).getItemClickable());
        CustomDialog dialog = latestDialog();
        // getEditText is called twice: the dialog's input is a wrapper whose own getEditText gives
        // the field that takes text.
        dialog.getEditText().getEditText().setText(value);
        tap(dialog.getFooter().findViewById(R.id.submit));
    }

    @Test
    public void headerAndFooterSettingsAreStoredAndDrawnOnTheInvoice() throws Exception {
        BillSettingsActivity settings = Robolectric.buildActivity(BillSettingsActivity.class).setup().get();
        // Stored settings are filled in after the screen shows; waiting for the company row to
        // show its default means the load is done before any value is entered.
        waitUntil(() -> text(settings.findViewById(R.id.company), R.id.descriptionTextView)
                .equals(context().getString(R.string.yamchi)));
        enter(settings, R.id.company, "Bratarex");
        enter(settings, R.id.phone, "021-1234");
        enter(settings, R.id.mobile, "0912");
        enter(settings, R.id.description, "Tools and parts");
        // Setting the description and then clearing it makes the check below prove that an
        // existing key is removed, not merely never written.
        enter(settings, R.id.description, "");
        assertEquals("Bratarex", prefs("yamchi").getString("company_name", null));
        assertEquals("021-1234", prefs("yamchi").getString("phone", null));
        // a stored value opens in its dialog, so submitting it unchanged keeps it
        tap(((ItemCustomButton) settings.findViewById(R.id.phone)).getItemClickable());
        assertEquals("021-1234", latestDialog().getEditTextValue());
        tap(latestDialog().getFooter().findViewById(R.id.submit));
        assertEquals("021-1234", prefs("yamchi").getString("phone", null));
        assertEquals("Bratarex", text(settings.findViewById(R.id.company), R.id.descriptionTextView));
        // an empty entry removes the setting
        assertFalse(prefs("yamchi").contains("description"));
        assertEquals(context().getString(R.string.not_defined), text(settings.findViewById(R.id.description), R.id.descriptionTextView));
        // both toggles start on; a tap turns each off
        ItemCustomButton words = settings.findViewById(R.id.amountWord);
        assertTrue(words.isToggled());
        tap(words.getItemClickable());
        tap(((ItemCustomButton) settings.findViewById(R.id.saveGallery)).getItemClickable());
        assertFalse(prefs("yamchi").getBoolean("show_amount", true));
        assertFalse(prefs("yamchi").getBoolean("save_in_gallery", true));
        assertFalse(words.isToggled());

        seedFactor(11000, "Ali", 5, "Tehran", "1402/06/01", 5000, "Invoice");
        seedItem(11000, 1, 1, 5000, "kg", "Rice");
        // The fake gallery provider is registered under the MediaStore authority, so any insert
        // into the gallery lands in its inserted list.
        InvoiceTest.Gallery gallery = Robolectric.setupContentProvider(InvoiceTest.Gallery.class, MediaStore.AUTHORITY);
        ExportActivity export = Robolectric.buildActivity(ExportActivity.class,
                new Intent(context(), ExportActivity.class).putExtra("id", 11000)).setup().get();
        waitForInvoice(export);
        // contentView is read by name through field; it holds the drawn invoice view.
        View invoice = field(export, "contentView");
        assertEquals("Bratarex", text(invoice, R.id.companyTextView));
        // The cleared description hides its line entirely instead of drawing it empty.
        assertEquals(View.GONE, invoice.findViewById(R.id.descriptionTextView).getVisibility());
        View phones = invoice.findViewById(R.id.phoneLayout);
        // The mobile number fills the first phone slot and the landline the second.
        assertEquals("0912", text(phones, R.id.textView1));
        assertEquals("021-1234", text(phones, R.id.textView2));
        // With show_amount off, the amount-in-words line is hidden.
        assertEquals(View.GONE, invoice.findViewById(R.id.amountWordLayout).getVisibility());
        // with the gallery turned off, saving writes the file only
        shadowOf(export.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The name is built from the invoice id, the number 5 seeded with it and its date with
        // slashes turned to underscores. Deleting the file first makes the length wait below
        // depend on a fresh write.
        File saved = new File(AppUtils.invoicesDirectory, "11000_5_1402_06_01.jpg");
        saved.delete();
        tap(export.findViewById(R.id.save).findViewById(R.id.relativeLayout));
        waitUntil(() -> saved.length() > 0);
        // A short pause lets any gallery insert that would follow the file write arrive before the
        // count is checked.
        pump(200);
        assertEquals(0, gallery.inserted.size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void logoIsPickedCroppedSquareSavedAndRemoved() throws Exception {
        // A 40 by 20 red picture is written as PNG to the cache, so the cropper has a real,
        // non-square source.
        File source = new File(context().getCacheDir(), "picked.png");
        Bitmap picked = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(source)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // CropImageActivity takes its source from this property; the finally block clears it so
        // later tests start without it.
        System.setProperty(CropImageActivity.SOURCE_PROPERTY, source.getAbsolutePath());
        try {
            ActivityController<BillSettingsActivity> controller = Robolectric.buildActivity(BillSettingsActivity.class).setup();
            tap(((ItemCustomButton) controller.get().findViewById(R.id.logo)).getItemClickable());
            // The logo row opens a sheet held as a DialogFragment tagged "dialog"; pickButton
            // starts the crop.
            View first = ((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("dialog")).getView();
            click(first, R.id.pickButton);

            ShadowActivity.IntentForResult crop = shadowOf(controller.get()).getNextStartedActivityForResult();
            // 203 is the request code the cropper library uses for its activity.
            assertEquals(203, crop.requestCode);
            CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
            // button1 confirms the crop, which sets the result code and intent read below.
            tap(cropper.findViewById(android.R.id.button1));
            // the screen is rebuilt while cropping (the phone turned); the crop reaches the sheet now shown
            BillSettingsActivity settings = controller.recreate().get();
            View sheet = ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
            // The drawable shown before the result is kept, to prove the result replaces it on the
            // recreated sheet.
            Drawable stored = ((ImageView) sheet.findViewById(R.id.imageView)).getDrawable();
            // The result is delivered by hand to the recreated activity, as the system would
            // deliver it after a rotation.
            settings.onActivityResult(crop.requestCode, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
            assertNotSame(stored, ((ImageView) sheet.findViewById(R.id.imageView)).getDrawable());

            submitSheet(sheet, R.id.submit);
            // Saving finishes in the background, so the test waits for the base64 thumbnail under
            // factor_logo_thumb.
            waitUntil(() -> prefs("yamchi").getString("factor_logo_thumb", null) != null);
            Bitmap logo = new AppUtils().decodeBase64Bitmap(prefs("yamchi").getString("factor_logo_thumb", null));
            // the crop keeps the square middle of the 40 x 20 picture
            assertEquals(logo.getWidth(), logo.getHeight());
            // The sheet dismisses itself once the save is done.
            waitUntil(() -> settings.getSupportFragmentManager().findFragmentByTag("dialog") == null);

            tap(((ItemCustomButton) settings.findViewById(R.id.logo)).getItemClickable());
            View again = ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
            // Remove deletes the stored thumbnail at once, with no confirmation step.
            click(again, R.id.remove);
            assertNull(prefs("yamchi").getString("factor_logo_thumb", null));
        } finally {
            System.clearProperty(CropImageActivity.SOURCE_PROPERTY);
        }
    }

    @Test
    public void appearanceColoursFontsAndStripesAreStoredAndReset() {
        // commit writes synchronously, so the colour is stored before the screen opens and the
        // test can show that existing values reach the rows.
        prefs("appearance_specefications").edit().putInt("line_background", 0xFF112233).commit();
        BillSettingsActivity settings = Robolectric.buildActivity(BillSettingsActivity.class).setup().get();
        tap(((ItemCustomButton) settings.findViewById(R.id.appearance)).getItemClickable());
        // The appearance row starts AppearanceSpeciefications; its intent is reused to build that
        // screen here.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // the rows are filled on the UI thread, even when the loading task runs after the screen shows
        CountDownLatch held = holdTasks();
        AppearanceSpeciefications activity = Robolectric.buildActivity(AppearanceSpeciefications.class, intent).setup().get();
        // The held task is released only after setup returns, so its results arrive when the
        // screen is already shown.
        held.countDown();
        ItemCustomButton tableTitleFont = activity.findViewById(R.id.tableTitleFont);
        waitUntil(() -> context().getString(R.string.b_titr).equals(text(tableTitleFont, R.id.descriptionTextView)));
        pump(300);
        // The stored line colour shows on the row as the indicator's background ColorDrawable.
        assertEquals(0xFF112233, ((ColorDrawable) activity.findViewById(R.id.lineBackground).findViewById(R.id.colorIndicator).getBackground()).getColor());

        ItemCustomButton headerColour = activity.findViewById(R.id.tableTitleFontColor);
        tap(headerColour.getItemClickable());
        CustomDialog dialog = latestDialog();
        ColorPickerView picker = dialog.findViewById(R.id.colorPickerView);
        picker.setColor(0xFF336699);
        // The value is read back from the picker and compared, so the check does not depend on how
        // the picker holds the colour it was given.
        int chosen = picker.getColor();
        tap(dialog.getFooter().findViewById(R.id.submit));
        assertEquals(chosen, prefs("appearance_specefications").getInt("table_title_font_color", 0));
        assertEquals(chosen, ((ColorDrawable) headerColour.findViewById(R.id.colorIndicator).getBackground()).getColor());

        // fonts are listed as Traffic, Titr, Zar, Yekan and stored by code
        tap(((ItemCustomButton) activity.findViewById(R.id.tableLineFont)).getItemClickable());
        tap(latestDialog().getItems().get(2).findViewById(R.id.relativeLayout));
        // Index 2 is the third font; its stored code is 10, not its list position.
        assertEquals(10, prefs("appearance_specefications").getInt("factor_line_font", 0));
        assertEquals(context().getString(R.string.b_zar_bold), text(activity.findViewById(R.id.tableLineFont), R.id.descriptionTextView));

        // striped lines swap the single line colours for odd and even ones
        assertEquals(View.GONE, activity.findViewById(R.id.oddLineBackground).getVisibility());
        tap(((ItemCustomButton) activity.findViewById(R.id.differeningLines)).getItemClickable());
        // Stripes are applied to the rows later, hence the wait before the preference and
        // single-colour checks.
        waitUntil(() -> activity.findViewById(R.id.oddLineBackground).getVisibility() == View.VISIBLE);
        assertTrue(prefs("appearance_specefications").getBoolean("differenting_lines", false));
        assertEquals(View.GONE, activity.findViewById(R.id.lineBackground).getVisibility());

        tap(((ItemCustomButton) activity.findViewById(R.id.clear)).getItemClickable());
        tap(latestDialog().getFooter().findViewById(R.id.submit));
        // Reset empties the whole appearance file, including the colour stored before the screen
        // opened.
        assertTrue(prefs("appearance_specefications").getAll().isEmpty());
    }

    @Test
    public void customersFromInvoicesAreListedAndOpenTheInvoices() {
        // Both customers share id 0, yet the list shows both in insertion order, so rows are not
        // merged by id.
        db().execSQL("CREATE TABLE IF NOT EXISTS customers (id INTEGER, name TEXT, address TEXT, phone TEXT)");
        db().execSQL("INSERT INTO customers VALUES (0, 'Ali Rezaei', 'Tehran', '')");
        db().execSQL("INSERT INTO customers VALUES (0, 'Sara', 'Karaj', '0912')");
        CustomerActivity activity = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        waitUntil(() -> itemCount(root(activity)) == 2);
        View sara = rows(root(activity)).get(1);
        assertEquals("Sara", text(sara, R.id.titleTextView));
        assertEquals("Karaj", text(sara, R.id.addressTextView));
        assertEquals("0912", text(sara, R.id.phoneTextView));
        // Tapping a customer row opens FactorActivity.
        tap(sara.findViewById(R.id.linearLayout));
        assertEquals(FactorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void productsAreAddedThroughTheItemSheetAndRemoved() {
        // the table as the item sheet creates it, still empty
        db().execSQL("CREATE TABLE IF NOT EXISTS products (id INTEGER, title TEXT)");
        ProductsActivity activity = Robolectric.buildActivity(ProductsActivity.class).setup().get();
        assertTrue(showsEmpty(root(activity)));
        tap(activity.findViewById(R.id.fab));
        View sheet = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("add_item")).getView();
        // The sheet fills the unit field itself once it is ready; waiting for that means values
        // are typed only after it has loaded.
        waitUntil(() -> text(sheet, R.id.unitEditText).length() > 0);
        type(sheet, R.id.titleEditText, "Rice");
        type(sheet, R.id.amountEditText, "4000");
        type(sheet, R.id.unitEditText, "kg");
        // Submitting also records the unit in the unit table, checked below along with the
        // product.
        submitSheet(sheet, R.id.submitButton);
        waitUntil(() -> itemCount(root(activity)) == 1);
        assertEquals("Rice", text(rows(root(activity)).get(0), R.id.titleTextView));
        assertFalse(showsEmpty(root(activity)));
        assertEquals("[Rice]", column("SELECT title FROM products").toString());
        assertEquals("[kg]", column("SELECT title FROM unit").toString());

        tap(rows(root(activity)).get(0).findViewById(R.id.remove));
        // Removal asks for confirmation; submitting it deletes both the list row and the database
        // record.
        tap(latestDialog().getFooter().findViewById(R.id.submit));
        assertEquals(0, itemCount(root(activity)));
        assertEquals(0, column("SELECT title FROM products").size());

        // products are listed when the screen opens again (the first one here has id 0), and removing one keeps the others
        db().execSQL("INSERT INTO products VALUES (0, 'Tea')");
        for (String title : new String[]{"Oil", "Salt"}) {
            int before = itemCount(root(activity));
            tap(activity.findViewById(R.id.fab));
            View next = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("add_item")).getView();
            waitUntil(() -> text(next, R.id.unitEditText).length() > 0);
            type(next, R.id.titleEditText, title);
            type(next, R.id.amountEditText, "1000");
            type(next, R.id.countEditText, "1");
            submitSheet(next, R.id.submitButton);
            waitUntil(() -> itemCount(root(activity)) == before + 1);
        }
        ProductsActivity again = Robolectric.buildActivity(ProductsActivity.class).setup().get();
        // The fresh screen lists Tea, Oil and Salt from the table.
        assertEquals(3, itemCount(root(again)));
        // Removing the middle row deletes only Oil; Tea, stored with id 0, and Salt both stay.
        tap(rows(root(again)).get(1).findViewById(R.id.remove));
        tap(latestDialog().getFooter().findViewById(R.id.submit));
        assertEquals("[Tea, Salt]", column("SELECT title FROM products").toString());
    }
}
