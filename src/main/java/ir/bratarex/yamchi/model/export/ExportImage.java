/*
 * Holds one Bitmap by reference, so the setter stores the caller's own object.
 */
package ir.bratarex.yamchi.model.export;

import android.graphics.Bitmap;

public class ExportImage {

    Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
