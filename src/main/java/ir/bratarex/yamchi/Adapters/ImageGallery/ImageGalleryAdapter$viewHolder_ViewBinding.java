/*
 * Fills a gallery holder's four view fields from the inflated item view, each looked up by its id
 * and checked against the expected type.
 */
package ir.bratarex.yamchi.Adapters.ImageGallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.florent37.shapeofview.shapes.CircleView;

import ir.bratarex.yamchishop.R;

public class ImageGalleryAdapter$viewHolder_ViewBinding implements Unbinder {
    public ImageGalleryAdapter$viewHolder_ViewBinding(ImageGalleryAdapter.viewHolder viewholder, View view) {
        viewholder.imageView = Utils.findRequiredViewAsType(view, R.id.imageView, "field 'imageView'", ImageView.class);
        viewholder.relativeLayout = Utils.findRequiredViewAsType(view, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
        // The check mark must be a CircleView in the item layout; any other view type under the
        // checkLayout id makes this lookup throw.
        viewholder.checkLayout = Utils.findRequiredViewAsType(view, R.id.checkLayout, "field 'checkLayout'", CircleView.class);
        // The title id comes from butterknife's R class rather than the app's R, matching the
        // @BindView on the holder's title field.
        viewholder.title = Utils.findRequiredViewAsType(view, butterknife.R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
