/*
 * Assigns the footer's two label text views and two ripple button containers from the inflated
 * footer, throwing if an id is missing or has another type. CustomDialog reaches submit and cancel
 * directly through FooterButton, so those two fields must stay bound.
 */
package ir.bratarex.yamchi.CustomViews.Dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.balysv.materialripple.MaterialRippleLayout;

import ir.bratarex.yamchishop.R;

public class DialolgFooter_ViewBinding implements Unbinder {
  public DialolgFooter_ViewBinding(DialolgFooter target, View view) {
    target.submitTextView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.submitTextView, "field 'submitTextView'", TextView.class);
    target.cancelTextView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.cancelTextView, "field 'cancelTextView'", TextView.class);
    target.submit = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.submit, "field 'submit'", MaterialRippleLayout.class);
    target.cancel = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.cancel, "field 'cancel'", MaterialRippleLayout.class);
  }

  @Override
  public void unbind() {
  }
}
