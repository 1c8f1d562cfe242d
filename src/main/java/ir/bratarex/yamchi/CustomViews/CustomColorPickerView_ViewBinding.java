/*
 * Assigns the picker and the preview layout of CustomColorPickerView from the inflated root by id;
 * each lookup raises an exception if the id is missing or the view has another type, and unbind
 * releases nothing.
 */
package ir.bratarex.yamchi.CustomViews;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaredrummler.android.colorpicker.ColorPickerView;

import ir.bratarex.yamchishop.R;

public class CustomColorPickerView_ViewBinding implements Unbinder {
  public CustomColorPickerView_ViewBinding(CustomColorPickerView target, View source) {
    target.colorPickerView = Utils.findRequiredViewAsType(source, R.id.colorPickerView, "field 'colorPickerView'", ColorPickerView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
