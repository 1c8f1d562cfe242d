/*
 * Fills DefineNotes' eight bound fields by finding each id in the activity's layout. These are the
 * toolbar, the five text inputs for title, description, place, time and date, the reminder toggle
 * and the floating save button. Every lookup is required, so ButterKnife.bind in onCreate throws
 * on a missing id or a different view type, before initControllers touches the views.
 */
package ir.bratarex.yamchi.Activties.Notes;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.ItemCustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchishop.R;

public class DefineNotes_ViewBinding implements Unbinder {
  public DefineNotes_ViewBinding(DefineNotes target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.titleEditText, "field 'titleEditText'", CustomEditText2.class);
    target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.descriptionEditText, "field 'descriptionEditText'", CustomEditText2.class);
    target.placeEditText = Utils.findRequiredViewAsType(source, R.id.placeEditText, "field 'placeEditText'", CustomEditText2.class);
    target.timeEditText = Utils.findRequiredViewAsType(source, R.id.timeEditText, "field 'timeEditText'", CustomEditText2.class);
    target.dateEditText = Utils.findRequiredViewAsType(source, R.id.dateEditText, "field 'dateEditText'", CustomEditText2.class);
    target.reminder = Utils.findRequiredViewAsType(source, R.id.reminder, "field 'reminder'", ItemCustomButton.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'floatingActionButton'", FloatingActionButton.class);
  }

  /**
   * Empty, so the fields keep referring to their views.
   */
  @Override
  public void unbind() {
  }
}
