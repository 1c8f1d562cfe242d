/*
 * Wires a CustomToolbar's fields to the views inside an inflated layout by looking each one up by
 * id and casting it to the field's type. The quoted field names go into the error that
 * findRequiredViewAsType raises when an id is absent or has the wrong type.
 */
package ir.bratarex.yamchi;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchishop.R;

public class CustomToolbar_ViewBinding implements Unbinder {
  public CustomToolbar_ViewBinding(CustomToolbar target, View source) {
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.backgroundLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'backgroundLayout'", RelativeLayout.class);
    target.toolbarBackButton = Utils.findRequiredViewAsType(source, R.id.toolbarBackButton, "field 'toolbarBackButton'", ToolbarButton.class);
    target.rightToolbarView = Utils.findRequiredViewAsType(source, R.id.rightToolbarView, "field 'rightToolbarView'", LinearLayout.class);
    target.leftToolbarView = Utils.findRequiredViewAsType(source, R.id.leftToolbarView, "field 'leftToolbarView'", LinearLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  /**
   * Nothing is released here, so the bound fields keep their view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
