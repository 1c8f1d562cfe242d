/*
 * Assigns the title text view and the back and close buttons of a CustomHeaderBottomSheet from the
 * inflated header view, throwing if an id is missing or has another type. ButterKnife.bind in
 * initView constructs it with that header.
 */
package ir.bratarex.yamchi.CustomViews.Dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ir.bratarex.yamchi.ToolbarButton;
import ir.bratarex.yamchishop.R;

public class CustomHeaderBottomSheet_ViewBinding implements Unbinder {
  public CustomHeaderBottomSheet_ViewBinding(CustomHeaderBottomSheet target, View view) {
    target.titleTextView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.back = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.back, "field 'back'", ToolbarButton.class);
    target.close = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.close, "field 'close'", ToolbarButton.class);
  }

  @Override
  public void unbind() {
  }
}
