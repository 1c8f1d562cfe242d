/*
 * Assigns the export screen's recyclerView, floating button and toolbar fields by looking up each
 * id in the given source view; unbind releases nothing.
 */
package ir.bratarex.yamchi.Activties.ImageGallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchishop.R;

public class ImageGalleryExportActivity_ViewBinding implements Unbinder {
    /**
     * Each lookup throws if its id is missing from source or the view is not of the expected
     * class, naming the field in the message.
     */
    public ImageGalleryExportActivity_ViewBinding(ImageGalleryExportActivity target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'floatingActionButton'", FloatingActionButton.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    }

  @Override
  public void unbind() {
  }
}
