/*
 * Fills the four view fields of a CustomerActivity from a source view, looking each one up by its
 * layout id and casting it to the field's type.
 */
package ir.bratarex.yamchi.Activties.BillActivities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchishop.R;

public class CustomerActivity_ViewBinding implements Unbinder {
    /**
     * Each lookup is required. The quoted text names the field in the error raised when the id is
     * missing from source or holds another view type.
     */
    public CustomerActivity_ViewBinding (CustomerActivity target , View source) {
        target.toolbar = Utils.findRequiredViewAsType(source , R.id.toolbar , "field 'toolbar'" , CustomToolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source , R.id.recyclerView , "field 'recyclerView'" , RecyclerView.class);
        target.fab = Utils.findRequiredViewAsType(source , R.id.fab , "field 'fab'" , FloatingActionButton.class);
        target.multiLayout = Utils.findRequiredViewAsType(source , R.id.multiLayout , "field 'multiLayout'" , MultiLayout.class);
    }

  /**
   * unbind clears nothing, so the target keeps its view references.
   */
  @Override
  public void unbind() {
  }
}
