/*
 * Assigns the export holder's imageView from the view with id imageView; the lookup throws if that
 * id is absent or the view is not an ImageView.
 */
package ir.bratarex.yamchi.Adapters.ImageGallery;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchishop.R;

public class ImageGalleryExportAdapter$viewHolder_ViewBinding implements Unbinder {
    public ImageGalleryExportAdapter$viewHolder_ViewBinding(ImageGalleryExportAdapter.viewHolder viewholder, View view) {
        viewholder.imageView = Utils.findRequiredViewAsType(view, R.id.imageView, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
