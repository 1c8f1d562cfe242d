/*
 * Shows the saved gallery images in a three-column grid and lets the user add a cropped image,
 * delete several images at once, or pick some to export as pages. onCreate binds the views,
 * attaches the Slidr swipe lock and runs initViews, which builds the list and adapter and sets up
 * the normal state through resetState. It then queries the image_gallery table on a background
 * task. The screen moves between a normal state and selection modes. resetState returns to normal,
 * while adapter selection callbacks, the export button and enterSelectionMode swap the toolbar
 * back icon, the back action, the visible toolbar buttons and the floating button's role. The
 * selectionMode flag and the images list are shared by these paths.
 */
package ir.bratarex.yamchi.Activties.ImageGallery;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.theartofdev.edmodo.cropper.CropImage;

import ir.bratarex.yamchi.Adapters.ImageGallery.ImageGalleryAdapter;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.ToolbarButton;
import ir.bratarex.yamchi.model.GalleryImage;
import ir.bratarex.yamchishop.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGallery extends AppCompatActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.multiLayout)
    MultiLayout multiLayout;

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @BindView(R.id.fab)
    FloatingActionButton floatingActionButton;

    ImageGalleryAdapter adapter;
    /**
     * Backing list handed to the adapter in initViews; code here changes it and then calls
     * notifyItemChanged or notifyDataSetChanged so the grid matches.
     */
    List<GalleryImage> images;
    /**
     * Returned by Slidr.attach in onCreate; it is locked while a selection is in progress so the
     * swipe gesture cannot close the screen, and unlocked when the selection is cleared.
     */
    com.r0adkll.slidr.model.SlidrInterface inputLock;
    @BindView(R.id.export)
    ToolbarButton export;

    @BindView(R.id.delete)
    ToolbarButton delete;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled results leave the grid as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // The crop result is passed to the reused image selector dialog, whose listener,
                // set in initViews, adds the resulting image to the grid.
                Uri resultUri = CropImage.getActivityResult(data).getUri();
                imageSelectorDialog.setImageUri(resultUri);
                imageSelectorDialog.show(getSupportFragmentManager(), "image_selector");

            } else if (requestCode == 102) {
                // Request code 102 returns position and description extras; only that item's
                // description is replaced and only that position is rebound, so position must
                // still index the list.
                int position = data.getExtras().getInt("position");
                GalleryImage image = images.get(position);
                image.setDescription(data.getExtras().getString("description"));
                adapter.notifyItemChanged(position);
            }
        }
    }

    private void showCheckboxes() {
        adapter.setCheckboxesVisible(true);
        adapter.notifyDataSetChanged();
    }

    private void hideCheckboxes() {
        for (int i = 0; i < images.size(); i++) {
            adapter.setCheckboxesVisible(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Turns the floating button into the export action. On tap, each selected image's description
     * and image_directory go into a JSON array, which is passed as the string extra info to
     * ImageGalleryExportActivity. An item whose JSON fails to build is logged and left out,
     * because exportData.put is the last step in the try. With nothing selected, an empty array is
     * sent.
     */
    private void setupExportButton() {
        floatingActionButton.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_book));
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                org.json.JSONArray exportData = new org.json.JSONArray();
                for (int i = 0; i < images.size(); i++) {
                    if (images.get(i).isSelected()) {
                        org.json.JSONObject data = new org.json.JSONObject();
                        try {
                            data.put("description", images.get(i).getDescription());
                            data.put("image_directory", images.get(i).getImageDirectory());
                            exportData.put(data);
                        } catch (Exception ex) {
                            new AppUtils().logException(ex);
                        }
                    }
                }
                Intent intent = new Intent(getApplicationContext(), ImageGalleryExportActivity.class);
                intent.putExtra("info", exportData.toString());
                startActivity(intent);
            }
        });
    }

    /**
     * Turns the floating button into the add action, starting the cropper with a square aspect
     * ratio; its result arrives in onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void setupAddButton() {
        floatingActionButton.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_add));
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropImage.ActivityBuilder builder = CropImage.activity();
                builder.setCropMenuCropButtonTitle(getResources().getString(R.string._continue));
                builder.setAspectRatio(1, 1);

                builder.start(ImageGallery.this);
            }
        });
    }

    /**
     * Returns the screen to the normal state. It clears each selected flag and hides delete, shows
     * export only when images is non-empty, restores the title and a back arrow that finishes,
     * makes the floating button the add action, and installs the default selection listener. It
     * reads images, adapter and the bound views, so initViews calls it last.
     */
    public void resetState() {
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).isSelected()) {
                images.get(i).setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
        selectionMode = false;
        delete.setVisibility(View.GONE);
        export.setVisibility(images.size() > 0 ? View.VISIBLE : View.GONE);
        toolbar.setTitle(getResources().getString(R.string.completed_works_album));
        toolbar.getToolbarBackButton().setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_arrow_forward_ios));
        toolbar.setOnBackListener(new CustomToolbar.BackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        setupAddButton();
        floatingActionButton.show();
        // A change of selection switches to delete mode: the count goes in the title, export is
        // hidden, delete is shown, the swipe is locked and the floating button is hidden. Clearing
        // the selection goes through resetState, which installs this listener again.
        adapter.setSelectionListener(new ImageGalleryAdapter.SelectionListener() {
            @Override
            public void onSelectionCleared() {
                export.setVisibility(View.VISIBLE);
                delete.setVisibility(View.GONE);
                inputLock.unlock();
                selectionMode = false;
                resetState();
            }

            @Override
            public void onSelectionChanged(int selectedItemsCount) {
                toolbar.setTitle(getResources().getString(R.string.select_images) + " (" + selectedItemsCount + ")");
                export.setVisibility(View.GONE);
                delete.setVisibility(View.VISIBLE);
                selectionMode = true;
                toolbar.getToolbarBackButton().setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_close));
                toolbar.setOnBackListener(new CustomToolbar.BackListener() {
                    @Override
                    public void onBack() {
                        resetState();
                    }
                });
                inputLock.lock();
                floatingActionButton.hide();
                setupAddButton();
            }
        });
    }

    /**
     * Wires the toolbar buttons and the image dialog, then creates images and the adapter before
     * resetState, which needs both.
     */
    private void initViews() {
        toolbar.setOnBackListener(new CustomToolbar.BackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        // Deletion runs only after the confirmation dialog is submitted; the dialog text includes
        // the adapter's selected count.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomDialog customDialog = new CustomDialog(ImageGallery.this);
                customDialog.setHeaderTitle(getResources().getString(R.string.remove));
                customDialog.setDescription("آیا مایل به حذف " + adapter.getSelectedCount() + " آیتم می\u200cباشید؟");
                customDialog.setOnSubmitListener(new CustomDialog.SubmitListener() {
                    @Override
                    public void onSubmit() {

                        deleteSelectedImages();
                    }
                });
                customDialog.show();
            }
        });

        export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Export selection starts with the first image preselected; images.get(0) relies
                // on export being visible only while images is non-empty, as resetState and the
                // load task arrange.
                enterSelectionMode();
                // enterSelectionMode shows delete, so it is hidden again here; in export selection
                // the floating export button is the action on the selection.
                delete.setVisibility(View.GONE);
                export.setVisibility(View.GONE);
                GalleryImage image = images.get(0);
                image.setSelected(true);
                images.set(0, image);
                showCheckboxes();
                floatingActionButton.show();

                setupExportButton();
                toolbar.setTitle(getResources().getString(R.string.select_images) + " (1)");
                // Replaces the default listener for export selection: changes only update the
                // title count and keep the floating export button shown, and clearing the
                // selection returns to the normal state.
                adapter.setSelectionListener(new ImageGalleryAdapter.SelectionListener() {
                    @Override
                    public void onSelectionCleared() {
                        export.setVisibility(View.VISIBLE);
                        delete.setVisibility(View.GONE);
                        inputLock.unlock();
                        resetState();
                    }

                    @Override
                    public void onSelectionChanged(int selectedItemsCount) {
                        toolbar.setTitle(getResources().getString(R.string.select_images) + " (" + selectedItemsCount + ")");
                        inputLock.lock();
                        floatingActionButton.show();
                    }
                });

            }
        });

        // The dialog is created once and reused for each crop result; its listener turns the
        // returned bundle with id, image_directory and description into a new grid item and shows
        // the content view.
        imageSelectorDialog = new ImageSelectorDialog();
        imageSelectorDialog.setListener(new ImageSelectorDialog.ImageSelectedListener() {
            @Override
            public void onImageSelected(Bundle bundle) {
                try {
                    GalleryImage galleryImage = new GalleryImage();
                    galleryImage.setId(bundle.getInt("id"));
                    galleryImage.setImageDirectory(bundle.getString("image_directory"));
                    galleryImage.setDescription(bundle.getString("description"));
                    images.add(galleryImage);
                    adapter.notifyDataSetChanged();
                    if (images.size() > 0) {
                        multiLayout.showContent();
                        export.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    new AppUtils().logException(ex);
                }
            }
        });
        images = new ArrayList<>();
        adapter = new ImageGalleryAdapter(this, images);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        recyclerView.setAdapter(adapter);
        // With a zero change duration, notifyItemChanged rebinds an item without the default
        // cross-fade, for example after a description or checkbox change.
        recyclerView.getItemAnimator().setChangeDuration(0);
        resetState();
    }

    ImageSelectorDialog imageSelectorDialog;

    /**
     * The order matters: initViews needs the bound views, its listeners use inputLock, and the
     * load task fills the list that initViews creates. Any exception during setup is only logged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_image_gallery);
            ButterKnife.bind(this);
            inputLock = com.r0adkll.slidr.Slidr.attach(this);
            initViews();
            new LoadImagesTask().execute();
        } catch (Exception ex) {
            new AppUtils().logException(ex);
        }
    }

    /**
     * Only the table creation and the query run off the UI thread; onPostExecute reads the cursor,
     * decodes each file into a bitmap and fills images on the UI thread.
     */
    private class LoadImagesTask extends AsyncTask<Cursor, Cursor, Cursor> {

        @Override
        protected Cursor doInBackground(Cursor... cursors) {
            SQLiteDatabase sqLiteDatabase = new AppUtils().getDatabase(getApplicationContext());
            // Creating the table if it is missing lets the query and countRows work on a first
            // run. With this table layout, SELECT * yields id, description and image_directory,
            // which the cursor reads by index 0, 1 and 2.
            sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS image_gallery (id INTEGER, description TEXT, image_directory TEXT)");
            return sqLiteDatabase.rawQuery("SELECT * FROM image_gallery", null);
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);
            // The row count comes from a separate countRows call; when it is zero, the empty view
            // is shown and the cursor is not read.
            if (new AppUtils().countRows(getApplicationContext(), "image_gallery") > 0) {
                new AppUtils().log("" + new AppUtils().countRows(getApplicationContext(), "image_gallery"));
                if (cursor.moveToFirst()) {
                    do {
                        GalleryImage galleryImage = new GalleryImage();
                        galleryImage.setId(cursor.getInt(0));
                        galleryImage.setDescription(cursor.getString(1));
                        galleryImage.setImageDirectory(cursor.getString(2));
                        File imgFile = new File(cursor.getString(2));
                        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        galleryImage.setImage(myBitmap);
                        images.add(galleryImage);
                    } while (cursor.moveToNext());
                    adapter.notifyDataSetChanged();
                    if (images.size() > 0) {
                        multiLayout.showContent();
                        export.setVisibility(View.VISIBLE);
                    } else {
                        export.setVisibility(View.GONE);
                    }
                }
            } else {
                multiLayout.showEmpty();
            }
        }
    }

    /**
     * Marks selection mode and shows delete, and turns the back icon into a close button that
     * leaves the selection and hides the checkboxes.
     */
    public void enterSelectionMode() {
        selectionMode = true;
        toolbar.getToolbarBackButton().setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_close));
        toolbar.setOnBackListener(new CustomToolbar.BackListener() {
            @Override
            public void onBack() {
                resetState();
                hideCheckboxes();
            }
        });
        delete.setVisibility(View.VISIBLE);
    }

    /**
     * True while a selection is in progress; onBackPressed then leaves the selection instead of
     * closing the screen.
     */
    private boolean selectionMode = false;

    @Override
    public void onBackPressed() {
        if (selectionMode == true) {
            resetState();
            hideCheckboxes();
        } else {
            finish();
            super.onBackPressed();
        }
    }


    /**
     * Removes each selected image from the database by id and from the list. For example, with [A,
     * B*, C*, D], B is removed at i = 1 and i steps back, so C, now at 1, is checked and removed,
     * leaving [A, D]. The finally block runs resetState even when a step throws.
     */
    private void deleteSelectedImages() {
        try {
            try {
                for (int i = 0; i < images.size(); i++) {
                    if (images.get(i).isSelected()) {
                        new AppUtils().getDatabase(getApplicationContext()).delete("image_gallery", "id=?", new String[]{String.valueOf(images.get(i).getId())});
                        images.remove(i);
                        // The next item has moved into this position
                        i--;
                    }
                }
                adapter.notifyDataSetChanged();
                hideCheckboxes();
                // With no images left, the empty view replaces the grid.
                if (images.size() == 0) {
                    multiLayout.showEmpty();
                }
            } catch (Exception ex) {
                new AppUtils().logException(ex);
            }
        } finally {
            resetState();
        }
    }
}
