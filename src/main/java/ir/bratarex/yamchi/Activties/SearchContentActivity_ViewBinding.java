/*
 * Fills the seven view fields of SearchContentActivity by id from the given root view and checks
 * each view's type.
 */
package ir.bratarex.yamchi.Activties;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomImageView;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchishop.R;

public class SearchContentActivity_ViewBinding implements Unbinder {
    /**
     * A missing id, or a view of another type, makes the lookup fail with an error that names the
     * field. The layout must therefore contain all seven ids.
     */
    public SearchContentActivity_ViewBinding(SearchContentActivity searchContentActivity, View view) {
        searchContentActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        searchContentActivity.download = Utils.findRequiredViewAsType(view, R.id.download, "field 'download'", CustomButton.class);
        searchContentActivity.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        searchContentActivity.description = Utils.findRequiredViewAsType(view, R.id.description, "field 'description'", TextView.class);
        searchContentActivity.more = Utils.findRequiredViewAsType(view, R.id.more, "field 'more'", TextView.class);
        searchContentActivity.multiLayout = Utils.findRequiredViewAsType(view, R.id.multiLayout, "field 'multiLayout'", MultiLayout.class);
        searchContentActivity.imageView = Utils.findRequiredViewAsType(view, R.id.imageView, "field 'imageView'", CustomImageView.class);
    }

  @Override
  public void unbind() {
  }
}
