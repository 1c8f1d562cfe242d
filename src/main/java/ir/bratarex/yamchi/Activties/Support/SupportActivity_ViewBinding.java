/*
 * Assigns SupportActivity's recyclerView and toolbar fields by id from the given root view;
 * construction throws if either view is absent or has another type, and unbind leaves both fields
 * set.
 */
package ir.bratarex.yamchi.Activties.Support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchishop.R;

public class SupportActivity_ViewBinding implements Unbinder {
  public SupportActivity_ViewBinding(SupportActivity target, View source) {
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
  }

  @Override
  public void unbind() {
  }
}
