/*
 * Finds the toolbar and recycler view in the activity's layout by id and assigns them to
 * NetworkToolsActivity's fields; a missing id or a wrong view type throws during ButterKnife.bind.
 */
package ir.bratarex.yamchi.Activties.NetworkTools;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchishop.R;

public class NetworkToolsActivity_ViewBinding implements Unbinder {
  public NetworkToolsActivity_ViewBinding(NetworkToolsActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * Empty, so unbinding leaves both fields set.
   */
  @Override
  public void unbind() {
  }
}
