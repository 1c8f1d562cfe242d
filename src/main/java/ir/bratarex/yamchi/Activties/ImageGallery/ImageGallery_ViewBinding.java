/*
 * Fills the six view fields of ImageGallery, namely the grid, the multi-state layout, the toolbar,
 * the floating button and the export and delete toolbar buttons, by looking up each id in the
 * given source view; unbind releases nothing.
 */
package ir.bratarex.yamchi.Activties.ImageGallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.ToolbarButton;
import ir.bratarex.yamchishop.R;

public class ImageGallery_ViewBinding implements Unbinder {
    /**
     * Each lookup throws if its id is missing or the view has another class, so the layout must
     * contain all six ids before ImageGallery's listeners run.
     */
    public ImageGallery_ViewBinding(ImageGallery target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.multiLayout = Utils.findRequiredViewAsType(source, R.id.multiLayout, "field 'multiLayout'", MultiLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'floatingActionButton'", FloatingActionButton.class);
        target.export = Utils.findRequiredViewAsType(source, R.id.export, "field 'export'", ToolbarButton.class);
        target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ToolbarButton.class);
    }

  @Override
  public void unbind() {
  }
}
