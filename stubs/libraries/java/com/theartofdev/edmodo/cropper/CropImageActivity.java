/*
 * Stand-in for com.theartofdev.edmodo.cropper.CropImageActivity (library
 * "com.theartofdev.edmodo:android-image-cropper", not served here), started by
 * CropImage.ActivityBuilder.start.
 *
 * The picture to crop is the one the phone's gallery would give; here it is the file named by the
 * system property cropper.source. With none named (or the file missing) the pick counts as
 * cancelled: RESULT_CANCELED. The screen shows the picture (id android.R.id.icon) and a crop
 * button (id android.R.id.button1, titled as the builder asked, else "Crop"). The button cuts the
 * largest centred part of the asked aspect ratio (the whole picture when no ratio was asked);
 * an OVAL crop shape masks it to an oval (saved as PNG, else JPEG). The result is RESULT_OK with
 * the new file's uri in CROP_IMAGE_EXTRA_RESULT; a picture that cannot be decoded or saved gives
 * CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    /** The system property naming the picture the stand-in gallery picks. */
    public static final String SOURCE_PROPERTY = "cropper.source";

    private static final String TAG = "CropImageActivity";

    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String sourcePath = System.getProperty(SOURCE_PROPERTY);
        if (sourcePath == null || sourcePath.isEmpty() || !new File(sourcePath).isFile()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try (InputStream in = new FileInputStream(sourcePath)) {
            source = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            source = null;
        }
        if (source == null) {
            Log.w(TAG, "picture could not be decoded: " + sourcePath);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE);
            finish();
            return;
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView = new ImageView(this);
        imageView.setId(android.R.id.icon);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(source);
        layout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button cropButton = new Button(this);
        cropButton.setId(android.R.id.button1);
        CharSequence title = getIntent().getCharSequenceExtra(CropImage.EXTRA_CROP_BUTTON_TITLE);
        cropButton.setText(title != null ? title : "Crop");
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndFinish();
            }
        });
        layout.addView(cropButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    private void cropAndFinish() {
        Intent intent = getIntent();
        int ratioX = intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_X, 0);
        int ratioY = intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_Y, 0);
        boolean oval = CropImageView.CropShape.OVAL.name().equals(intent.getStringExtra(CropImage.EXTRA_CROP_SHAPE));

        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (ratioX > 0 && ratioY > 0) {
            if ((long) width * ratioY > (long) height * ratioX) {
                cropWidth = Math.max(1, (int) ((long) height * ratioX / ratioY));
            } else {
                cropHeight = Math.max(1, (int) ((long) width * ratioY / ratioX));
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight);
        // The stub masks the saved picture to an oval and saves it as PNG; in the library the OVAL
        // shape only shapes the crop window, and the saved picture stays a rectangle in the asked
        // format, JPEG by default.
        if (oval) {
            Bitmap masked = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(masked);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawOval(new RectF(0, 0, cropWidth, cropHeight), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(cropped, 0, 0, paint);
            cropped = masked;
        }

        try {
            File out = File.createTempFile("cropped", oval ? ".png" : ".jpg", getCacheDir());
            OutputStream stream = new FileOutputStream(out);
            try {
                cropped.compress(oval ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, stream);
            } finally {
                stream.close();
            }
            Intent result = new Intent();
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, Uri.fromFile(out));
            setResult(RESULT_OK, result);
        } catch (IOException e) {
            Log.w(TAG, "cropped picture could not be saved", e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE);
        }
        finish();
    }
}
