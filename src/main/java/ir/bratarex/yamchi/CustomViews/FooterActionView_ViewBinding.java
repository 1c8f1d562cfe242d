/*
 * Fills the submit and cancel containers and their label text views of FooterActionView by id from
 * the inflated root; clicks are handled on the containers, so the whole area of each button takes
 * taps.
 */
package ir.bratarex.yamchi.CustomViews;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchishop.R;

public class FooterActionView_ViewBinding implements Unbinder {
  public FooterActionView_ViewBinding(FooterActionView target, View source) {
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", RelativeLayout.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", RelativeLayout.class);
    target.submitTextView = Utils.findRequiredViewAsType(source, R.id.submitTextView, "field 'submitTextView'", TextView.class);
    target.cancelTextView = Utils.findRequiredViewAsType(source, R.id.cancelTextView, "field 'cancelTextView'", TextView.class);
  }

  /**
   * Releases nothing; bound fields stay set.
   */
  @Override
  public void unbind() {
  }
}
