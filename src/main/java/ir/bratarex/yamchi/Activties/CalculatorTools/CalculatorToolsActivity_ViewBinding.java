/*
 * Looks up the toolbar and the recycler view by id in the given root view and assigns them to the
 * activity's fields, cast to each field's type.
 */
package ir.bratarex.yamchi.Activties.CalculatorTools;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchishop.R;

public class CalculatorToolsActivity_ViewBinding implements Unbinder {

  public CalculatorToolsActivity_ViewBinding(CalculatorToolsActivity target, View view) {
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }

}
