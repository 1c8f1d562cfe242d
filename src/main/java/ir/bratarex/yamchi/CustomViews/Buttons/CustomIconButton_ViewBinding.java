/*
 * Assigns CustomIconButton's title, image and layout fields from the source view, each found by id
 * and checked against its expected class; unbind releases nothing, so the fields keep their views.
 */
package ir.bratarex.yamchi.CustomViews.Buttons;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchishop.R;

public class CustomIconButton_ViewBinding implements Unbinder {
  public CustomIconButton_ViewBinding(CustomIconButton target, View source) {
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {}
}
