/*
 * Exercises the photo album screens and two related ones under Robolectric. Album data is seeded
 * into and read straight from the image_gallery table through AppUtils.getDatabase, with photo
 * files written as small generated PNGs. Each test can therefore drive ImageGallery, the cropper,
 * MediaViewActivity and the export screen, then compare the table, the files on disk and the
 * visible rows. Results of started activities are handed back with receiveResult, and storage
 * grants are given or withheld to reach both permission branches. Price-list saving and the
 * hand-off of a downloaded APK to the installer are checked at the end.
 */
package ir.bratarex.yamchi;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import ir.bratarex.yamchi.Activties.ImageGallery.ImageGallery;
import ir.bratarex.yamchi.Activties.ImageGallery.ImageGalleryExportActivity;
import ir.bratarex.yamchi.Activties.MediaViewActivity;
import ir.bratarex.yamchi.Activties.Rate.DynamicRateFragment;
import ir.bratarex.yamchi.Adapters.HomePagerAdapter;
import ir.bratarex.yamchi.Activties.Rate.RateActivity;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.Utils.NotificationClickActivityHandler;
import ir.bratarex.yamchishop.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The completed-works album: add, view and caption, select and delete, export as pages; APK install. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest extends AppTestSupport {

    @After
    public void forgetPickedPicture() {
        // The property holds the path of the picture picked in the crop test; clearing it after
        // every test keeps it from reaching a later test in the same run.
        System.clearProperty("cropper.source");
    }

    @Test
    public void croppedPhotoIsSavedToTheAlbum() throws Exception {
        // Storage is granted up front, so the first submit saves.
        grantStorage();
        File source = png(new File(context().getCacheDir(), "picked.png"), 80, 60);
        System.setProperty("cropper.source", source.getAbsolutePath());
        ImageGallery gallery = openGallery();
        // An empty album hides the export button.
        assertEquals(View.GONE, gallery.findViewById(R.id.export).getVisibility());

        gallery.findViewById(R.id.fab).performClick();
        // The floating button starts the cropper for a result with request code 203. The cropper
        // is built from that very intent and its button1 is clicked. Its result code and intent
        // are then handed back to the gallery, which shows the naming sheet once the looper idles.
        ShadowActivity.IntentForResult crop = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        cropper.findViewById(android.R.id.button1).performClick();
        shadowOf(gallery).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();

        // The naming sheet is the fragment tagged "image_selector"; submitting a name saves the
        // photo as one table row and one list item.
        View sheet = selector(gallery).getView();
        type(sheet, R.id.name, "Kitchen cameras");
        click(sheet, R.id.submit);
        waitUntil(() -> recycler(gallery).getAdapter().getItemCount() == 1);

        // A row is id, description and path, and the path must lie in the album folder under
        // AppUtils.appDirectory.
        String[] row = rows().get(0);
        assertEquals("Kitchen cameras", row[1]);
        File saved = new File(row[2]);
        assertEquals(new File(AppUtils.appDirectory, "Yamchi_projects"), saved.getParentFile());
        // A picture file (its pixels here are the host's: Robolectric's MediaStore.getBitmap does not read the file).
        assertNotNull(ImageIO.read(saved));
        assertEquals("Kitchen cameras", title(gallery, 0));
        // Once the album has a photo, the export button shows.
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.export).getVisibility());
    }

    /** Without the storage grant the sheet asks for it, and saves once it is given. */
    @Test
    public void photoIsSavedAfterStorageIsGranted() throws Exception {
        // No grant here. The crop result is built by hand with the file's Uri under
        // CROP_IMAGE_EXTRA_RESULT, so the cropper screen is not needed.
        File source = png(new File(context().getCacheDir(), "picked.png"), 50, 50);
        ImageGallery gallery = openGallery();
        Intent crop = new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", Uri.fromFile(source));
        gallery.findViewById(R.id.fab).performClick();
        shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivity(), Activity.RESULT_OK, crop);
        idle();
        View sheet = selector(gallery).getView();
        type(sheet, R.id.name, "Roof");
        click(sheet, R.id.submit);
        // Without the grant, submitting saves nothing and requests WRITE_EXTERNAL_STORAGE instead.
        pump(300);
        assertEquals(0, rows().size());

        ShadowActivity.PermissionsRequest asked = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // A denial of -1 (PERMISSION_DENIED), delivered to the sheet with request code 1, leaves
        // the table empty.
        selector(gallery).onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{-1});
        pump(300);
        assertEquals("a denied request saves nothing", 0, rows().size());
        grantStorage();
        // After the grant, the result goes to the activity with the request's own code and 0
        // (PERMISSION_GRANTED). The saved row then carries the name typed before the request.
        gallery.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        waitUntil(() -> rows().size() == 1);
        assertEquals("Roof", rows().get(0)[1]);

        // Where the album folder can't be made, no row is added and the sheet says the save failed.
        waitUntil(() -> gallery.getSupportFragmentManager().findFragmentByTag("image_selector") == null);
        // The sheet must be closed before this point, so the next picture opens a fresh one. The
        // album folder is moved aside and a plain file takes its path, so the folder cannot be
        // created; the finally block puts the folder back for later tests.
        File folder = new File(AppUtils.appDirectory, "Yamchi_projects"), aside = new File(folder + ".aside");
        assertTrue(folder.renameTo(aside) && folder.createNewFile());
        try {
            gallery.findViewById(R.id.fab).performClick();
            shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivity(), Activity.RESULT_OK, crop);
            idle();
            type(selector(gallery).getView(), R.id.name, "Porch");
            click(selector(gallery).getView(), R.id.submit);
            // The failure is reported by the save_file_failed toast, and the table keeps its one
            // earlier row.
            waitUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals(context().getString(R.string.save_file_failed), toastText());
            assertEquals(1, rows().size());
        } finally {
            folder.delete();
            aside.renameTo(folder);
        }
    }

    @Test
    public void photoOpensFullScreenAndItsCaptionIsEdited() throws Exception {
        // The returned id is checked later to be unchanged by the edit.
        int id = seed("Old caption");
        ImageGallery gallery = openGallery();
        click(item(gallery, 0));
        // Tapping a photo starts MediaViewActivity for a result with request code 102. It shows
        // the stored caption and a visible edit button.
        ShadowActivity.IntentForResult view = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(102, view.requestCode);

        MediaViewActivity media = Robolectric.buildActivity(MediaViewActivity.class, view.intent).setup().get();
        assertEquals("Old caption", ((TextView) media.findViewById(R.id.descriptionTextView)).getText().toString());
        View edit = media.findViewById(R.id.editButton);
        assertEquals(View.VISIBLE, edit.getVisibility());
        // The edit dialog's field starts with the current caption. Submitting writes the new
        // caption to the same row at once, before the viewer closes.
        click((View) edit.findViewById(R.id.relativeLayout));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View editor = dialog.findViewById(R.id.frameLayout);
        assertEquals("Old caption", ((CustomEditText2) editor.findViewById(R.id.editText)).getEditText().getText().toString());
        type(editor, R.id.editText, "New caption");
        click((View) dialog.findViewById(R.id.submit));
        assertEquals("New caption", rows().get(0)[1]);
        assertEquals(String.valueOf(id), rows().get(0)[0]);

        // Back sets RESULT_OK, and handing that result to the gallery makes it show the new title.
        media.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(media).getResultCode());
        shadowOf(gallery).receiveResult(view.intent, Activity.RESULT_OK, shadowOf(media).getResultIntent());
        idle();
        assertEquals("New caption", title(gallery, 0));
    }

    @Test
    public void selectedPhotosAreDeleted() throws Exception {
        // Three photos are seeded in the order a, b, c.
        seed("a");
        seed("b");
        seed("c");
        ImageGallery gallery = openGallery();
        // A long press starts selection with the first photo, and a plain click adds the third. In
        // selection mode delete shows and export hides.
        longPress(item(gallery, 0));
        click(item(gallery, 2));
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.delete).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.export).getVisibility());

        tap(gallery, R.id.delete);
        TextView question = ShadowDialog.getLatestDialog().findViewById(R.id.descriptionTextView);
        // The confirmation gives the count with spaces around it, so " 2 " matches the two
        // selected photos and not a larger number that contains 2.
        assertTrue(question.getText().toString().contains(" 2 "));
        click((View) ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        // Only b is left, in the table and in the list, and leaving selection brings export back.
        assertEquals(1, rows().size());
        assertEquals("b", rows().get(0)[1]);
        idle();
        assertEquals(1, recycler(gallery).getAdapter().getItemCount());
        assertEquals("b", title(gallery, 0));
        assertEquals(View.GONE, gallery.findViewById(R.id.delete).getVisibility());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.export).getVisibility());

        // Deleting the last photo leaves an album with nothing to export.
        item(gallery, 0).performLongClick();
        // performLongClick selects the last photo without the touch timing of longPress. After it
        // is deleted the album is empty and export stays hidden.
        idle();
        tap(gallery, R.id.delete);
        click((View) ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        idle();
        assertEquals(0, rows().size());
        assertEquals(View.GONE, gallery.findViewById(R.id.export).getVisibility());
    }

    @Test
    public void selectedPhotosAreExportedAsPages() throws Exception {
        // Eight photos are seeded, named "photo 1" to "photo 8".
        for (int i = 1; i <= 8; i++) seed("photo " + i);
        ImageGallery gallery = openGallery();
        // Export mode is entered first. Taps on positions 1 to 6 then pick photos, and the
        // floating button starts the export screen with an "info" JSON array.
        tap(gallery, R.id.export);
        for (int i = 1; i < 7; i++) click(item(gallery, i));
        gallery.findViewById(R.id.fab).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        JSONArray info = new JSONArray(intent.getStringExtra("info"));
        // Six taps yield seven entries. Entry 6 holds the seventh stored row's caption and its
        // file path.
        assertEquals(7, info.length());
        assertEquals("photo 7", info.getJSONObject(6).getString("description"));
        assertEquals(rows().get(6)[2], info.getJSONObject(6).getString("image_directory"));

        // The permissive media store is registered before the export screen starts, so its gallery
        // inserts are taken.
        legacyMediaStore();
        ImageGalleryExportActivity export = Robolectric.buildActivity(ImageGalleryExportActivity.class, intent).setup().get();
        idle();
        // Seven photos come out as two pages.
        assertEquals(2, recycler(export).getAdapter().getItemCount());
        File pages = emptyPagesFolder();
        // Without storage the tap asks for it; what that one request asks is granted, and the next tap saves.
        export.findViewById(R.id.fab).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(export).getLastRequestedPermission();
        // new int[length] is all zeros, which means PERMISSION_GRANTED for every permission asked,
        // matching the grant given to the application just before.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        export.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        export.findViewById(R.id.fab).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // The second tap saves both pages as files, puts both into the media store, and reports
        // with the save_file_successfully toast.
        assertEquals(2, pages.listFiles().length);
        assertEquals(2, galleryInserts());
        assertEquals(context().getString(R.string.save_file_successfully),
                toastText());
    }

    /** With "save in gallery" turned off in the invoice settings, pages are saved but not put in the gallery. */
    @Test
    public void exportedPagesStayOutOfTheGalleryWhenTurnedOff() throws Exception {
        seed("one");
        legacyMediaStore();
        // commit writes the preference before the gallery opens.
        new AppUtils().getYamchiPreferences(context()).edit().putBoolean("save_in_gallery", false).commit();
        ImageGallery gallery = openGallery();
        // Entering export and pressing the floating button with no taps still sends one photo,
        // which makes one page.
        tap(gallery, R.id.export);
        gallery.findViewById(R.id.fab).performClick();
        ImageGalleryExportActivity export = Robolectric.buildActivity(ImageGalleryExportActivity.class,
                shadowOf(gallery).getNextStartedActivity()).setup().get();
        grantStorage();
        File pages = emptyPagesFolder();
        export.findViewById(R.id.fab).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // One page file is on disk, and no insert reaches the external images URI.
        assertEquals(1, pages.listFiles().length);
        assertEquals(0, galleryInserts());
    }

    /** Price list: a save before the page pictures arrive says it failed; pages of a recreated screen load again. */
    @Test
    public void priceListSaveFailureIsToldAndRecreatedPagesLoad() {
        grantStorage();
        // AsyncTask work runs inline on the calling thread, so the save's background step finishes
        // within the tap and its toast can be checked right away.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<RateActivity> rates = Robolectric.buildActivity(RateActivity.class).setup();
        waitUntil(() -> ((ViewPager) rates.get().findViewById(R.id.viewPager)).getAdapter() != null);
        // Save is tapped before the pages' pictures have arrived, which gives the save_file_failed
        // toast.
        tap(rates.get(), R.id.save);
        assertEquals(context().getString(R.string.save_file_failed), toastText());

        pump(300);
        // recreate builds a fresh activity on the same controller. Its pages, reached through
        // HomePagerAdapter.getFragments, must each know their picture's file name.
        rates.recreate();
        waitUntil(() -> ((ViewPager) rates.get().findViewById(R.id.viewPager)).getAdapter() != null);
        pump(300);
        for (Fragment page : ((HomePagerAdapter) ((ViewPager) rates.get().findViewById(R.id.viewPager)).getAdapter()).getFragments()) {
            assertNotNull("the page knows its picture", ((DynamicRateFragment) page).getFileName());
        }
    }

    /** Nothing in the app starts this screen (no notification names it); it is started here directly. */
    @Test
    public void downloadedApkIsHandedToTheInstaller() throws Exception {
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/update.apk");
        apk.getParentFile().mkdirs();
        // The APK is an empty file in external storage's Download folder. createNewFile returns
        // false when the file already exists, hence the isFile fallback.
        assertTrue(apk.createNewFile() || apk.isFile());
        Intent intent = new Intent(context(), NotificationClickActivityHandler.class).putExtra("path", apk.getAbsolutePath());
        NotificationClickActivityHandler handler = Robolectric.buildActivity(NotificationClickActivityHandler.class, intent).setup().get();
        // The handler starts the installer as soon as it is set up, taking the file from the
        // "path" extra.
        Intent install = shadowOf(handler).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file goes out as a content URI under the app's own authority (package name plus
        // ".provider") with a read grant, not as a file URI.
        assertEquals("content", install.getData().getScheme());
        assertEquals(context().getPackageName() + ".provider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/update.apk"));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    // --- helpers ---

    private static void idle() {
        // Runs the main-looper tasks due within the next 100 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A finger held on the view past the long-press time, then lifted. */
    private static void longPress(View view) {
        // Down and up share one down time, so they form one gesture. Idling 200 ms past the
        // long-press timeout lets the posted long-press check run while the finger is still down,
        // before the up event arrives.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    /** A ToolbarButton takes clicks on its inner layout. */
    private static void tap(Activity activity, int toolbarButton) {
        click((View) activity.findViewById(toolbarButton).findViewById(R.id.relativeLayout));
    }

    private static void grantStorage() {
        // Both storage permissions are granted on the application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static File png(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        // Pixel (x, y) gets red x*3 and blue y*4, which stay within a byte up to an 80x60 picture.
        // For example, pixel (10, 5) is red 30 and blue 20, that is 0x1E0014.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) image.setRGB(x, y, x * 3 << 16 | y * 4);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** A photo as the album stores it: a file under Yamchi_projects and its image_gallery row. */
    private static int seed(String description) throws Exception {
        // Ids start at 10000 and follow the row count, so the first seed gets 10000 and the next
        // 10001. The file is named after the id and holds PNG bytes.
        int id = 10000 + rows().size();
        File file = png(new File(AppUtils.appDirectory + "/Yamchi_projects", id + ".jpg"), 20, 20);
        SQLiteDatabase db = AppUtils.getDatabase(context());
        // The table is created if it is missing, so seeding works before the app has made it; its
        // columns are the ones rows() reads.
        db.execSQL("CREATE TABLE IF NOT EXISTS image_gallery (id INTEGER, description TEXT, image_directory TEXT)");
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("description", description);
        cv.put("image_directory", file.getAbsolutePath());
        db.insert("image_gallery", null, cv);
        // The database is closed after each use, here and in rows().
        db.close();
        return id;
    }

    private static java.util.List<String[]> rows() {
        SQLiteDatabase db = AppUtils.getDatabase(context());
        db.execSQL("CREATE TABLE IF NOT EXISTS image_gallery (id INTEGER, description TEXT, image_directory TEXT)");
        java.util.List<String[]> rows = new java.util.ArrayList<>();
        // Rows come in the table's natural order, with no ORDER BY; each one is id, description
        // and path as strings.
        try (Cursor c = db.rawQuery("SELECT id, description, image_directory FROM image_gallery", null)) {
            while (c.moveToNext()) rows.add(new String[]{c.getString(0), c.getString(1), c.getString(2)});
        }
        db.close();
        return rows;
    }

    private static ImageGallery openGallery() {
        // The stored count is read before the screen opens. With photos stored, the wait lasts
        // until the list shows all of them; an empty album skips the wait.
        int stored = rows().size();
        ImageGallery gallery = Robolectric.buildActivity(ImageGallery.class).setup().get();
        if (stored > 0) waitUntil(() -> recycler(gallery).getAdapter().getItemCount() == stored);
        pump(100);
        idle();
        return gallery;
    }

    private static RecyclerView recycler(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static View item(ImageGallery gallery, int position) {
        RecyclerView recycler = recycler(gallery);
        // Measuring at 1080 by 4000 and laying out by hand gives the list room to bind its rows,
        // so a view holder exists for the position asked. A missing holder fails the test with
        // that position.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        assertNotNull("no row at " + position, holder);
        // The inner relativeLayout is returned because it is the view that takes the clicks.
        return holder.itemView.findViewById(R.id.relativeLayout);
    }

    private static String title(ImageGallery gallery, int position) {
        return ((TextView) item(gallery, position).findViewById(R.id.title)).getText().toString();
    }

    private static DialogFragment selector(ImageGallery gallery) {
        // Fails at once when the naming sheet is not showing.
        DialogFragment sheet = (DialogFragment) gallery.getSupportFragmentManager().findFragmentByTag("image_selector");
        assertNotNull(sheet);
        return sheet;
    }

    /** Where the export saves its pages; AppUtils.appDirectory is fixed once per run, so earlier tests' pages are cleared. */
    private static File emptyPagesFolder() {
        File folder = new File(AppUtils.appDirectory, "Sample Projects");
        // listFiles gives null when the folder does not exist yet; the folder itself is kept.
        File[] old = folder.listFiles();
        if (old != null) for (File f : old) f.delete();
        return folder;
    }

    /**
     * Robolectric's media store refuses the _data column, as phones do for apps aiming at Android 11+;
     * this app aims at 29, where the insert is taken. The statements are recorded either way.
     */
    private static void legacyMediaStore() {
        // Replaces the media store provider. insert answers with the given URI plus "/1", and the
        // other calls return null or 0. The resolver's shadow still records every insert, and
        // galleryInserts counts those.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return Uri.withAppendedPath(u, "1"); }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    private static int galleryInserts() {
        int n = 0;
        // Only inserts aimed at the external images URI are counted; inserts anywhere else are
        // ignored.
        for (ShadowContentResolver.InsertStatement s : shadowOf(context().getContentResolver()).getInsertStatements()) {
            if (s.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) n++;
        }
        return n;
    }
}
