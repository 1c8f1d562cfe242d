/*
 * Stand-in for com.budiyev.android.codescanner.CodeScannerView (library "com.budiyev.android:code-scanner",
 * not served here): the view the scanner shows its camera preview in. Here the preview is the
 * frame the stand-in camera (see CodeScanner) took, shown centre-cropped.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class CodeScannerView extends FrameLayout {

    private final ImageView previewView;

    public CodeScannerView(Context context) {
        this(context, null);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CodeScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // No viewfinder frame, mask or flash and focus buttons are drawn over this still image,
        // unlike the library's view.
        previewView = new ImageView(context);
        previewView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(previewView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows a camera frame, or nothing when frame is null. Main thread only. */
    void showPreviewFrame(Bitmap frame) {
        previewView.setImageBitmap(frame);
    }
}
