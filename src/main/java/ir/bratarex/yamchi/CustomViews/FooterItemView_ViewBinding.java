/*
 * Binds FooterItemView's two text views and its indicator; the indicator is fetched as a plain
 * View with findRequiredView, since its field has the base View type.
 */
package ir.bratarex.yamchi.CustomViews;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchishop.R;

public class FooterItemView_ViewBinding implements Unbinder {
  public FooterItemView_ViewBinding(FooterItemView target, View source) {
    target.leftTextView = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'leftTextView'", TextView.class);
    target.rightTextView = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'rightTextView'", TextView.class);
    target.indicatorView = Utils.findRequiredView(source, R.id.view, "field 'indicatorView'");
  }

  @Override
  public void unbind() {
  }
}
