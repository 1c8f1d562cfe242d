/*
 * Stand-in for com.theartofdev.edmodo.cropper.CropImageView (library
 * "com.theartofdev.edmodo:android-image-cropper", not served here). This app uses only its
 * CropShape, the shape of the crop window.
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    /**
     * A private constructor, so unlike the library's FrameLayout-based view this class can never
     * be built or placed in a layout.
     */
    private CropImageView() {
    }
}
