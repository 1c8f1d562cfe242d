/*
 * Fills each view field of MediaViewActivity by finding its id in the given root view and casting
 * the view to the field's type.
 */
package ir.bratarex.yamchi.Activties;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jsibbold.zoomage.ZoomageView;

import ir.bratarex.yamchi.ToolbarButton;
import ir.bratarex.yamchishop.R;

public class MediaViewActivity_ViewBinding implements Unbinder {
    /**
     * findRequiredViewAsType fails with an error when an id is missing from the layout or its view
     * has a different type, and the quoted field name appears in that error. There is one lookup
     * per field, nine in all, and the activity does not depend on their order.
     */
    public MediaViewActivity_ViewBinding(MediaViewActivity mediaViewActivity, View view) {
        mediaViewActivity.imageView = Utils.findRequiredViewAsType(view, R.id.imageView, "field 'imageView'", ZoomageView.class);
        mediaViewActivity.description = Utils.findRequiredViewAsType(view, R.id.descriptionTextView, "field 'description'", TextView.class);
        mediaViewActivity.descriptionLayout = Utils.findRequiredViewAsType(view, R.id.descriptionLayout, "field 'descriptionLayout'", RelativeLayout.class);
        mediaViewActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
        mediaViewActivity.relativeLayout = Utils.findRequiredViewAsType(view, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
        mediaViewActivity.progressView = Utils.findRequiredViewAsType(view, R.id.progressView, "field 'progressView'", ProgressBar.class);
        mediaViewActivity.errorTextView = Utils.findRequiredViewAsType(view, R.id.errorTextView, "field 'errorTextView'", TextView.class);
        mediaViewActivity.editButton = Utils.findRequiredViewAsType(view, R.id.editButton, "field 'editButton'", ToolbarButton.class);
        mediaViewActivity.backArrowClickable = Utils.findRequiredViewAsType(view, R.id.backArrowClickable, "field 'backArrowClickable'", ToolbarButton.class);


    }

  @Override
  public void unbind() {
  }
}
