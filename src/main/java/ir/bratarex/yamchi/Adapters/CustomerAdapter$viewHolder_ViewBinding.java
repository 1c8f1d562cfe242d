/*
 * Assigns the customer row holder's five views, the clickable layout and the title, total amount,
 * phone and address texts, from the row view by resource id and type; a missing or mistyped view
 * throws with the field's name in the message, and unbind releases nothing.
 */
package ir.bratarex.yamchi.Adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchishop.R;

public class CustomerAdapter$viewHolder_ViewBinding implements Unbinder {
  public CustomerAdapter$viewHolder_ViewBinding(CustomerAdapter.viewHolder target, View source) {
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.totalAmountTextView = Utils.findRequiredViewAsType(source, R.id.totalAmountTextView, "field 'totalAmountTextView'", TextView.class);
    target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.phoneTextView, "field 'phoneTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.addressTextView, "field 'addressTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
