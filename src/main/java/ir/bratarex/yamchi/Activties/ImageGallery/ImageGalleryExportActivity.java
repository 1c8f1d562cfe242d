/*
 * Turns the JSON array passed in the info extra into page images and lets the user save them to
 * storage. setupViews parses the array and calls renderPage once. renderPage lays out up to six
 * items per inflated page view and captures each page as a bitmap, and setupViews then wraps the
 * bitmaps as ExportImage entries for the list. The floating button checks storage permissions and
 * starts SaveImagesTask, which writes each bitmap to a file under AppUtils.appDirectory. The
 * fields imageIndex, bitmaps and fileNumberBase are shared between page rendering and saving.
 */
package ir.bratarex.yamchi.Activties.ImageGallery;

import android.Manifest.permission;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.r0adkll.slidr.Slidr;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.bratarex.yamchi.Adapters.ImageGallery.ImageGalleryExportAdapter;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.CustomViews.ImageGalleryExportItem;
import ir.bratarex.yamchi.model.export.ExportImage;
import ir.bratarex.yamchishop.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageGalleryExportActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.fab)
    FloatingActionButton floatingActionButton;

    /**
     * Content area of the page being filled; each nested renderPage call replaces it.
     */
    LinearLayout currentLayout;

    List<ExportImage> pages;

    /**
     * Expects imageIndex to start at 0 and to be called once per activity. Rows are labelled
     * imageIndex + 1, so numbering runs on across pages. With an empty array, the loop never runs
     * and one blank page is still captured.
     */
    private void renderPage(org.json.JSONArray info) throws org.json.JSONException {
        pageCount++;
        View v = View.inflate(getApplicationContext(),R.layout.item_resume,null);
        currentLayout = v.findViewById(R.id.contentLayout);

        currentLayout.setOrientation(LinearLayout.VERTICAL);

        // A page holds six items; the remaining items are rendered on further pages first
        int row = 0;
        // When info.length() is 14, pages hold items 1-6, 7-12 and 13-14. The recursion captures the
        // deepest page first, so bitmaps receives them last page first. With exactly 6 items, the
        // loop ends before row reaches 6 and only one page is made.
        while (row < 7 && imageIndex < info.length()) {
            if (row == 6) {
                row = 0;
                // The nested call consumes all remaining items, so when it returns imageIndex
                // equals info.length() and this loop ends without adding to the replaced
                // currentLayout.
                renderPage(info);
            } else {

                ImageGalleryExportItem item = new ImageGalleryExportItem(this);
                int itemHeight = (int) getResources().getDimension(R.dimen.image_gallery_item_height);
                item.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemHeight));
                item.getRowTextView().setText("" + (imageIndex + 1));

                final String path = info.getJSONObject(imageIndex).getString("image_directory");

                File file = new File(path);
                Uri uri = Uri.parse(file.getAbsolutePath());

                item.setImageUri(uri);
                item.getDescriptionTextView().setText(info.getJSONObject(imageIndex).getString("description"));

                currentLayout.addView(item);
                imageIndex++;
                row++;
            }
        }
        bitmaps.add(AppUtils.captureView(v));
    }

    /**
     * Index of the next JSON item to place, shared by all recursive renderPage calls.
     */
    int imageIndex = 0;
    /**
     * Random base for file names, fixed for the activity's life, so each save run of this screen
     * uses the same names.
     */
    int fileNumberBase;
    int pageCount = 0;
    List<Bitmap> bitmaps = new ArrayList<>();

    private void setupViews() {
        toolbar.setOnBackListener(new CustomToolbar.BackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        fileNumberBase = AppUtils.generateRandomCode();

        pages = new ArrayList<>();
        RecyclerView.Adapter<ImageGalleryExportAdapter.viewHolder> adapter = new ImageGalleryExportAdapter(getApplicationContext(), pages);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        // Reverse layout with stack from end puts item 0 at the bottom; since pages holds the last
        // page first, the first page shows at the top.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);


        try {
            // info is the JSON string built by ImageGallery's export button; a missing extra or
            // bad JSON is logged and leaves the list empty.
            final String info = getIntent().getExtras().getString("info");

            org.json.JSONArray jsonArray = new org.json.JSONArray(info);
            renderPage(jsonArray);
            for (int i = 0; i < bitmaps.size(); i++) {
                ExportImage exportImage = new ExportImage();
                exportImage.setBitmap(bitmaps.get(i));
                pages.add(exportImage);
            }
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            new AppUtils().logException(e);
        }


            floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving needs both storage permissions. Otherwise both are requested in one call
                // (a second request while one is pending is cancelled) and nothing is saved on this
                // tap, so a further tap is needed after granting.
                if (new AppUtils().hasPermission(ImageGalleryExportActivity.this, 1, permission.WRITE_EXTERNAL_STORAGE) && new AppUtils().hasPermission(ImageGalleryExportActivity.this, 2, permission.READ_EXTERNAL_STORAGE)) {
                    new SaveImagesTask().execute();
                } else {
                    ActivityCompat.requestPermissions(ImageGalleryExportActivity.this, new String[]{permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE}, 1);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery_export);
        ButterKnife.bind(this);
        Slidr.attach(this);
        setupViews();

    }

    /**
     * Writes each captured page to disk on a background thread, then shows a success toast on the
     * UI thread.
     */
    public class SaveImagesTask extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object[] objects) {
            String persianDate = AppUtils.getTodayPersianDate();
            for (int i = 0; i < bitmaps.size(); i++) {
                // fileNumberBase + i is integer addition before the strings join. For example,
                // base 4821 and page 2 give 4823_ followed by the date, with each slash replaced
                // by an underscore, since a slash would separate directories.
                final String filename = fileNumberBase + i + "_" + persianDate.replaceAll("/", "_") + ".jpg";
                final String path = AppUtils.appDirectory + "/Sample Projects";
                new File(path).mkdirs();
                File directory = new File(path);
                File file = new File(directory, filename);
                // A failure on one file is logged and the loop moves on to the next page.
                try {
                    FileOutputStream outputStream = new FileOutputStream(file);
                    bitmaps.get(i).compress(Bitmap.CompressFormat.PNG, 50, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    // The gallery step is skipped only when the save_in_gallery preference is
                    // false; the preference defaults to true.
                    if (new AppUtils().getPreferences(getApplicationContext()).getBoolean("save_in_gallery", true)) {
                        new AppUtils().addImageToGallery(getApplicationContext(), file.getAbsolutePath());
                    }

                } catch (Exception ex) {
                    new AppUtils().logException(ex);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            CustomToast customToast = new CustomToast(getApplicationContext());
            customToast.setBackgroundColorRes(R.color.green);
            customToast.show(getResources().getString(R.string.save_file_successfully));

        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
            new AppUtils().log("" + values);
        }
    }
}
