/*
 * Assigns DefineNewImageActivity's toolbar field by looking up the toolbar id in the given source
 * view; unbind releases nothing.
 */
package ir.bratarex.yamchi.Activties.ImageGallery;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchishop.R;

public class DefineNewImageActivity_ViewBinding implements Unbinder {
    public DefineNewImageActivity_ViewBinding(DefineNewImageActivity target, View source) {
        // The lookup throws if the id is missing from source or the view is not a CustomToolbar.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    }

  @Override
  public void unbind() {
  }
}
