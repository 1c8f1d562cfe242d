/*
 * Sets the title and description text views of CustomNoItemShowing from the inflated root by id;
 * the other two views that class uses are looked up in its own init.
 */
package ir.bratarex.yamchi.CustomViews;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchishop.R;

public class CustomNoItemShowing_ViewBinding implements Unbinder {
  public CustomNoItemShowing_ViewBinding(CustomNoItemShowing target, View source) {
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
