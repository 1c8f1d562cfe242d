/*
 * Assigns NoteAlarmActivity's cancel button and its three text views from the layout by id; every
 * lookup is required and throws during ButterKnife.bind when an id is missing or the view has
 * another type.
 */
package ir.bratarex.yamchi.Activties.Notes;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchishop.R;

public class NoteAlarmActivity_ViewBinding implements Unbinder {
  public NoteAlarmActivity_ViewBinding(NoteAlarmActivity target, View source) {
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", CustomButton.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.placeTextView = Utils.findRequiredViewAsType(source, R.id.placeTextView, "field 'placeTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
  }

  /**
   * Empty, so no field is cleared on unbind.
   */
  @Override
  public void unbind() {
  }
}
