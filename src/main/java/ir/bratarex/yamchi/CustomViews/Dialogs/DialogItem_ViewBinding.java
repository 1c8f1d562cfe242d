/*
 * Assigns DialogItem's title text view and clickable relative layout from the inflated row,
 * throwing if either id is missing or has another type; initView depends on relativeLayout being
 * bound before it wires the listeners.
 */
package ir.bratarex.yamchi.CustomViews.Dialogs;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import ir.bratarex.yamchishop.R;

public class DialogItem_ViewBinding implements Unbinder {
  public DialogItem_ViewBinding(DialogItem target, View view) {
    target.titleTextView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.relativeLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
