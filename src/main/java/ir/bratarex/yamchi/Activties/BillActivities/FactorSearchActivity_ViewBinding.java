/*
 * Assigns the four view fields of a FactorSearchActivity from a source view, looking each one up
 * by layout id and casting it to the field's type.
 */
package ir.bratarex.yamchi.Activties.BillActivities;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.ToolbarButton;
import ir.bratarex.yamchishop.R;

public class FactorSearchActivity_ViewBinding implements Unbinder {
    /**
     * Each view is required: a missing id or wrong type raises an error naming the quoted field.
     */
    public FactorSearchActivity_ViewBinding (FactorSearchActivity target , View source) {
        target.editText = Utils.findRequiredViewAsType(source , R.id.editText , "field 'editText'" , EditText.class);
        target.toolbarBackButton = Utils.findRequiredViewAsType(source , R.id.toolbarBackButton , "field 'toolbarBackButton'" , ToolbarButton.class);
        target.recyclerView = Utils.findRequiredViewAsType(source , R.id.recyclerView , "field 'recyclerView'" , RecyclerView.class);
        target.multiLayout = Utils.findRequiredViewAsType(source , R.id.multiLayout , "field 'multiLayout'" , MultiLayout.class);
    }

  /**
   * unbind does nothing, so the target keeps all four references.
   */
  @Override
  public void unbind() {
  }
}
