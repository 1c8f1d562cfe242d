/*
 * Fills the AdvertiseListActivity view fields from a source view by looking up each field's layout
 * id and casting it to the declared type. findRequiredViewAsType throws when an id is missing or
 * the view has another type, and it names the field in its message through the quoted string.
 * unbind does nothing, so the fields keep their views after it is called.
 */
package ir.bratarex.yamchi.Activties.Advertise;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchishop.R;

public class AdvertiseListActivity_ViewBinding implements Unbinder {
    public AdvertiseListActivity_ViewBinding(AdvertiseListActivity target, View source) {
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
        target.multiLayout = Utils.findRequiredViewAsType(source, R.id.multiLayout, "field 'multiLayout'", MultiLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", AVLoadingIndicatorView.class);
    }

  @Override
  public void unbind() {
  }
}
