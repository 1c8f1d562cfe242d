/*
 * Stand-in for com.budiyev.android.codescanner.CodeScanner (library "com.budiyev.android:code-scanner",
 * not served here). Written from this app's callers; decoding is done by ZXing as in the library.
 *
 * The camera is a device this host does not have. The stand-in camera "sees" the picture named by
 * the system property codescanner.frame (a PNG/JPEG path): startPreview() shows it in the
 * CodeScannerView and decodes it on a worker thread. A decoded code is handed to the DecodeCallback
 * and the preview stops (the library's default single-scan mode) until startPreview() is called
 * again. A picture without a code gives no callback, like a camera that sees none. A named
 * picture that cannot be read is a camera failure and goes to the ErrorCallback. With the
 * property unset the camera sees nothing. Both callbacks run on the worker thread, as the
 * library documents.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class CodeScanner {

    /** The system property naming the picture the stand-in camera sees. */
    public static final String FRAME_PROPERTY = "codescanner.frame";

    public static final List<BarcodeFormat> ALL_FORMATS =
            Collections.unmodifiableList(Arrays.asList(BarcodeFormat.values()));
    /** The camera id that means the first back-facing camera. */
    public static final int CAMERA_BACK = -1;

    private final CodeScannerView scannerView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile List<BarcodeFormat> formats = ALL_FORMATS;
    private volatile DecodeCallback decodeCallback;
    private volatile ErrorCallback errorCallback;
    /**
     * Stored but never read in this stub: the library opens the camera with this id, while here
     * the frame always comes from the codescanner.frame picture.
     */
    private int camera = CAMERA_BACK;
    private AutoFocusMode autoFocusMode = AutoFocusMode.SAFE;
    /**
     * Both focus settings are only stored here, since this stub has no focus to drive; the library
     * applies them to the camera.
     */
    private boolean autoFocusEnabled = true;

    private volatile boolean previewActive;
    /** Raised whenever the preview stops, so a frame taken before that is not delivered. */
    private volatile int session;

    public CodeScanner(Context context, CodeScannerView view) {
        this.scannerView = view;
    }

    public void setCamera(int cameraId) {
        this.camera = cameraId;
    }

    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats;
    }

    public void setAutoFocusMode(AutoFocusMode mode) {
        this.autoFocusMode = mode;
    }

    public void setAutoFocusEnabled(boolean enabled) {
        this.autoFocusEnabled = enabled;
    }

    public void setDecodeCallback(DecodeCallback callback) {
        this.decodeCallback = callback;
    }

    public void setErrorCallback(ErrorCallback callback) {
        this.errorCallback = callback;
    }

    /** Opens the camera if needed and starts the preview and decoding. */
    public void startPreview() {
        if (previewActive) {
            return;
        }
        previewActive = true;
        final int current = ++session;
        final String framePath = System.getProperty(FRAME_PROPERTY);
        if (framePath == null || framePath.isEmpty()) {
            return;
        }
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                takeAndDecode(framePath, current);
            }
        }, "code-scanner-decoder");
        worker.start();
    }

    /** Stops the preview and releases the camera. */
    public void releaseResources() {
        previewActive = false;
        session++;
        scannerView.post(new Runnable() {
            @Override
            public void run() {
                scannerView.showPreviewFrame(null);
            }
        });
    }

    private void takeAndDecode(String framePath, final int current) {
        Bitmap picture = null;
        IOException failure = null;
        try (InputStream in = new FileInputStream(framePath)) {
            picture = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            failure = e;
        }
        if (picture == null) {
            ErrorCallback callback = errorCallback;
            if (callback != null && current == session) {
                callback.onError(failure != null ? failure
                        : new IOException("Camera frame could not be decoded: " + framePath));
            }
            return;
        }
        final Bitmap frame = picture;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (current == session) {
                    scannerView.showPreviewFrame(frame);
                }
            }
        });

        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        Result result;
        try {
            // Each startPreview decodes this one picture once, whereas the library keeps decoding
            // new camera frames; so if no code is found, a frame named later is seen only after
            // releaseResources and a fresh startPreview.
            result = reader.decodeWithState(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (ReaderException notFound) {
            // No code in sight: the camera keeps previewing and nothing is reported.
            return;
        }
        final Result decoded = result;
        if (current != session) {
            return;
        }
        // Single-scan mode: the preview stops once a code is decoded.
        previewActive = false;
        DecodeCallback callback = decodeCallback;
        if (callback != null) {
            callback.onDecoded(decoded);
        }
    }
}
