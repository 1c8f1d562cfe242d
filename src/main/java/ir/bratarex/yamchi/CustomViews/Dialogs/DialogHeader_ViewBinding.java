/*
 * Assigns DialogHeader's title text view from the inflated header, throwing if that id is missing
 * or is not a TextView.
 */
package ir.bratarex.yamchi.CustomViews.Dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ir.bratarex.yamchishop.R;

public class DialogHeader_ViewBinding implements Unbinder {
  public DialogHeader_ViewBinding(DialogHeader target, View view) {
    target.titleTextView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
