/*
 * Shows a bottom sheet that previews an image picked by URI and asks for a name. On submit, it
 * writes the image to app storage and records it in the image_gallery table. The host must call
 * setImageUri before the view is created, because onCreateView calls setupViews, which reads
 * imageUri at once. The host must also call setListener before a save can finish. Submitting
 * checks the name, then the storage permission under request code 1; the save runs at once, or
 * from onRequestPermissionsResult once the grant arrives. SaveImageTask does the file and database
 * work off the main thread and hands the new row's fields to the listener as a Bundle.
 */
package ir.bratarex.yamchi.Activties.ImageGallery;

import android.Manifest;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomBottomSheetFragment;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomHeaderBottomSheet;
import ir.bratarex.yamchi.CustomViews.RatioLayout;
import ir.bratarex.yamchishop.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSelectorDialog extends CustomBottomSheetFragment {

    @BindView(R.id.imageView)
    ImageView imageView;

    @BindView(R.id.submit)
    CustomButton submit;

    @BindView(R.id.name)
    CustomEditText2 name;

    /**
     * Full-size image read in setupViews; SaveImageTask writes this one, not the low-quality
     * preview.
     */
    Bitmap bitmap;
    View dialogView;
    /**
     * Random id chosen in doInBackground and read again in onPostExecute, so one save shares it
     * between its background and main-thread steps.
     */
    int imageId;
    @BindView(R.id.sqaureLayout)
    RatioLayout ratioLayout;
    @BindView(R.id.headerLayout)
    CustomHeaderBottomSheet headerBottomSheet;
    ImageSelectedListener listener;
    Uri imageUri;

    private void setupViews() {
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
            // The preview goes through an in-memory JPEG at quality 10, so the shown image is
            // heavily compressed while bitmap keeps the original.
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 10, bytes);
            imageView.setImageBitmap(BitmapFactory.decodeStream(new ByteArrayInputStream(bytes.toByteArray())));
        } catch (IOException e) {
            // If the URI cannot be read, the preview stays blank and the error is only logged.
            new AppUtils().logException(e);
        }
        headerBottomSheet.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is cleared on close, the same as after a successful save.
                name.getEditText().setText(null);
                dismiss();
            }
        });
        submit.setOnclickListener(new CustomButton.OnClickCallback() {
            @Override
            public void onClick() {
                if (isInputValid()) {
                    // Request code 1 is the same code that onRequestPermissionsResult checks when the permission result
                    // comes back.
                    if (new AppUtils().hasPermission(getActivity(), 1, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        new SaveImageTask().execute();
                        AppUtils.hideKeyboardFromView(getActivity(), getActivity().getWindow().getDecorView().getRootView());
                        // Loading state for the running task; onPostExecute undoes this pair with
                        // setButtonClickable(false) and hideLoading.
                        submit.showLoading();
                        submit.setButtonClickable(true);
                    } else {
                        // Nothing is saved on this path until onRequestPermissionsResult sees the
                        // grant.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }

                }
            }
        });
    }

    /**
     * Validity depends only on the name field's checkValid result.
     */
    private boolean isInputValid() {
        boolean valid = false;
        name.checkValid();
        if (name.checkValid()) {
            valid = true;
        }
        return valid;
    }

    public void setListener(ImageSelectedListener listener) {
        this.listener = listener;
    }

    public void setImageUri(Uri uri) {
        imageUri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, then bound so the @BindView fields exist before setupViews uses
        // them.
        dialogView = View.inflate(getContext(), R.layout.dialog_image_selector, null);
        ButterKnife.bind(this, dialogView);
        setupViews();
        return dialogView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults can be empty when the request is cancelled, hence the length check before
        // reading index 0.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the storage permission request made by the submit button. It saves only once
        // granted.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new SaveImageTask().execute();
        }
    }

    public interface ImageSelectedListener {
        void onImageSelected(Bundle bundle);
    }

    /**
     * Writes the bitmap to appDirectory/Yamchi_projects/<imageId>.jpg and inserts a matching
     * image_gallery row. Its result is the file's absolute path, or null when the write failed.
     */
    private class SaveImageTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected Object doInBackground(Object... objects) {
            new AppUtils().createAppDirectory();
            String directory;
            imageId = AppUtils.generateRandomCode();
            directory = AppUtils.appDirectory + "/Yamchi_projects";
            new AppUtils().logError(directory);
            File file = new File(directory);
            // The mkdirs result is not checked; it is also false when the folder already exists,
            // and a real failure surfaces as an exception from the stream below.
            file.mkdirs();
            String fileName = imageId + ".jpg";
            File outputFile = new File(directory, fileName);
            boolean written = false;
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                // PNG is lossless, so the quality value 10 is ignored here and the saved file
                // keeps full quality, unlike the preview.
                bitmap.compress(Bitmap.CompressFormat.PNG, 10, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                written = true;
                // written is already true at this point, so if adding to the system gallery
                // throws, the database row is still inserted below.
                new AppUtils().addImageToGallery(getActivity(), outputFile.getAbsolutePath());
            } catch (Exception e) {
                new AppUtils().logException(e);
            }
            // No row is inserted for an image that was not written.
            if (!written)
                return null;
            SQLiteDatabase db = AppUtils.openAppDatabase(getActivity());
            // Column names match the Bundle keys built in onPostExecute.
            ContentValues cv = new ContentValues();
            cv.put("id", imageId);
            cv.put("description", name.getText());
            cv.put("image_directory", outputFile.getAbsolutePath());
            db.insert("image_gallery", null, cv);
            return outputFile.getAbsolutePath();
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            submit.setButtonClickable(false);
            submit.hideLoading();
            // A failed save adds nothing to the album and says so.
            if (o == null) {
                new CustomToast(getActivity()).showMessage(getResources().getString(R.string.save_file_failed));
                dismiss();
                return;
            }
            // The Bundle mirrors the inserted row: the id, the description and the absolute path
            // returned by doInBackground.
            Bundle bundle = new Bundle();
            bundle.putInt("id", imageId);
            bundle.putString("description", name.getText());
            bundle.putString("image_directory", o.toString());
            new AppUtils().logError(o.toString());
            // The listener must be set by now; it receives the data only after the row exists.
            listener.onImageSelected(bundle);
            name.getEditText().setText(null);
            dismiss();
        }
    }
}
