/*
 * Assigns the image view, the image container and the three text views of ImageGalleryExportItem
 * by id from the inflated root, casting each to its field type. A missing or mistyped id raises an
 * exception naming the quoted field, so the item layout must define all five ids, and unbind
 * leaves every field set.
 */
package ir.bratarex.yamchi.CustomViews;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchishop.R;

public class ImageGalleryExportItem_ViewBinding implements Unbinder {
  public ImageGalleryExportItem_ViewBinding(ImageGalleryExportItem target, View source) {
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.imageLayout, "field 'imageLayout'", RelativeLayout.class);
    target.rowTextView = Utils.findRequiredViewAsType(source, R.id.rowTextView, "field 'rowTextView'", TextView.class);
    target.imageTextView = Utils.findRequiredViewAsType(source, R.id.imageTextView, "field 'imageTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
