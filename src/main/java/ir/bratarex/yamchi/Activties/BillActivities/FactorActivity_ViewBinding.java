/*
 * Assigns the six view fields of a FactorActivity by looking up each layout id in a source view
 * and casting the result to the field's type.
 */
package ir.bratarex.yamchi.Activties.BillActivities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.ToolbarButton;
import ir.bratarex.yamchishop.R;

public class FactorActivity_ViewBinding implements Unbinder {
    /**
     * A missing id or wrong view type stops binding with an error naming the quoted field. Fields
     * assigned before that point keep their views.
     */
    public FactorActivity_ViewBinding (FactorActivity target , View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source , R.id.recyclerView , "field 'recyclerView'" , RecyclerView.class);
        target.fab = Utils.findRequiredViewAsType(source , R.id.fab , "field 'fab'" , FloatingActionButton.class);
        target.toolbar = Utils.findRequiredViewAsType(source , R.id.toolbar , "field 'toolbar'" , CustomToolbar.class);
        target.multiLayout = Utils.findRequiredViewAsType(source , R.id.multiLayout , "field 'multiLayout'" , MultiLayout.class);
        target.settingsButton = Utils.findRequiredViewAsType(source , R.id.settingsButton , "field 'settingsButton'" , ToolbarButton.class);
        target.searchButton = Utils.findRequiredViewAsType(source , R.id.searchButton , "field 'searchButton'" , ToolbarButton.class);
    }

  /**
   * unbind does nothing, so all six references stay set on the target after it is called.
   */
  @Override
  public void unbind() {
  }
}
