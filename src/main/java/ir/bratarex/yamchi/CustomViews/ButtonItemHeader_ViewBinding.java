/*
 * Looks up the title text view by id in the inflated root and stores it in ButtonItemHeader's
 * field; unbind leaves the field set.
 */
package ir.bratarex.yamchi.CustomViews;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchishop.R;

public class ButtonItemHeader_ViewBinding implements Unbinder {
  public ButtonItemHeader_ViewBinding(ButtonItemHeader target, View source) {
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
