/*
 * Fills the holder's layout and title fields from the source view by resource id and type; a
 * missing or mistyped view throws with the field's name, and unbind releases nothing.
 */
package ir.bratarex.yamchi.Adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchishop.R;

public class DefineCustomerAdapter$viewHolder_ViewBinding implements Unbinder {
  public DefineCustomerAdapter$viewHolder_ViewBinding(DefineCustomerAdapter$viewHolder target,
      View source) {
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
