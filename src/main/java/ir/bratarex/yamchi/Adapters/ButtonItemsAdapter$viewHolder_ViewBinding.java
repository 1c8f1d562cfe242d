/*
 * Assigns the icon button row holder's title text, icon image and clickable layout from the row
 * view by resource id and type; a missing or mistyped view throws with the field's name, and
 * unbind releases nothing.
 */
package ir.bratarex.yamchi.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchishop.R;

public class ButtonItemsAdapter$viewHolder_ViewBinding implements Unbinder {
  public ButtonItemsAdapter$viewHolder_ViewBinding(ButtonItemsAdapter.viewHolder target,
      View source) {
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
