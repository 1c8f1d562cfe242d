/*
 * Looks up a ToolbarButton's inner layout and icon by id in the inflated view and assigns them to
 * its fields. If either is missing, the lookup fails with the quoted field name.
 */
package ir.bratarex.yamchi;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchishop.R;

public class ToolbarButton_ViewBinding implements Unbinder {
  public ToolbarButton_ViewBinding(ToolbarButton target, View source) {
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.toolbarButtonClickable, "field 'imageView'", ImageView.class);
  }

  /**
   * Releases nothing, so the fields keep their views.
   */
  @Override
  public void unbind() {
  }
}
