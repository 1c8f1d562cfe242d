/*
 * Assigns the four views PositionsList marks with @BindView by looking each one up by id in the
 * root view. A missing or wrongly typed view makes the lookup fail with the field name, and unbind
 * leaves the fields set.
 */
package ir.bratarex.yamchi.Activties.CalculatorTools.Gps.Positioner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchishop.R;

public class PositionsList_ViewBinding implements Unbinder {

    public PositionsList_ViewBinding(PositionsList activity, View view) {
        activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        activity.multiLayout = Utils.findRequiredViewAsType(view, R.id.multiLayout, "field 'multiLayout'", MultiLayout.class);
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        activity.fab = Utils.findRequiredViewAsType(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    }

  @Override
  public void unbind() {
  }
}
