/*
 * Fills the four fields of a CustomEditText (the autocomplete field, clear button, image and outer
 * layout) with views found by id in the given view. A missing id or a view of another type throws
 * immediately, naming the field.
 */
package ir.bratarex.yamchi.CustomViews.CustomEditText;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchishop.R;

public class CustomEditText_ViewBinding implements Unbinder {
    public CustomEditText_ViewBinding(CustomEditText target, View view) {
        target.editText = Utils.findRequiredViewAsType(view, R.id.autoCompleteTextView, "field 'editText'", AutoCompleteTextView.class);
        target.clear = Utils.findRequiredViewAsType(view, R.id.clear, "field 'clear'", RelativeLayout.class);
        target.imageView = Utils.findRequiredViewAsType(view, R.id.imageView, "field 'imageView'", ImageView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(view, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    }

  /**
   * Nothing is released, so the bound fields stay set after unbinding.
   */
  @Override
  public void unbind() {
  }
}
