/*
 * Stand-in for com.theartofdev.edmodo.cropper.CropImage (library
 * "com.theartofdev.edmodo:android-image-cropper", not served here). Written from this app's
 * callers: activity() gives a builder that starts CropImageActivity for result under
 * CROP_IMAGE_ACTIVITY_REQUEST_CODE, and getActivityResult reads the cropped picture's uri back.
 *
 * Picking the picture is the phone gallery's part, which this host does not have: the picture
 * to crop is the file named by the system property cropper.source (see CropImageActivity).
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    public static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    static final String EXTRA_ASPECT_RATIO_X = "CROP_IMAGE_EXTRA_ASPECT_RATIO_X";
    static final String EXTRA_ASPECT_RATIO_Y = "CROP_IMAGE_EXTRA_ASPECT_RATIO_Y";
    static final String EXTRA_CROP_SHAPE = "CROP_IMAGE_EXTRA_CROP_SHAPE";
    static final String EXTRA_CROP_BUTTON_TITLE = "CROP_IMAGE_EXTRA_CROP_BUTTON_TITLE";

    private CropImage() {
    }

    /** A builder for the crop activity; the picture comes from the picker (see the header). */
    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /** The result of the crop activity, or null when it sent no data. */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        // The library stores a whole parcelable ActivityResult under this key, which also carries
        // the error; here the key holds a bare uri, and an error result brings no data, so this
        // gives null.
        return new ActivityResult((Uri) data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT));
    }

    public static final class ActivityBuilder {

        private int aspectRatioX;
        private int aspectRatioY;
        private CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
        private CharSequence cropMenuCropButtonTitle;

        private ActivityBuilder() {
        }

        /** Fixes the crop window to the ratio x:y. */
        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            // Nothing is checked here: the library rejects ratios of zero or less, while this
            // stub's crop treats them as no fixed ratio.
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            this.cropShape = cropShape;
            return this;
        }

        public ActivityBuilder setCropMenuCropButtonTitle(CharSequence title) {
            this.cropMenuCropButtonTitle = title;
            return this;
        }

        /** Starts the crop activity; its result comes to activity under CROP_IMAGE_ACTIVITY_REQUEST_CODE. */
        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(EXTRA_ASPECT_RATIO_X, aspectRatioX);
            intent.putExtra(EXTRA_ASPECT_RATIO_Y, aspectRatioY);
            intent.putExtra(EXTRA_CROP_SHAPE, cropShape.name());
            if (cropMenuCropButtonTitle != null) {
                intent.putExtra(EXTRA_CROP_BUTTON_TITLE, cropMenuCropButtonTitle);
            }
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {

        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /** The uri of the cropped picture's file. */
        public Uri getUri() {
            return uri;
        }
    }
}
