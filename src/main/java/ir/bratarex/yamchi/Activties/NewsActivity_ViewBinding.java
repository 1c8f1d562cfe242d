/*
 * Fills the toolbar, list, multi-state layout and progress indicator fields of NewsActivity by id
 * from the given root view.
 */
package ir.bratarex.yamchi.Activties;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchishop.R;

public class NewsActivity_ViewBinding implements Unbinder {

    /**
     * Each lookup fails with an error naming the field when its id is missing or its view is of
     * another type.
     */
    public NewsActivity_ViewBinding(NewsActivity newsActivity, View view) {
        newsActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        newsActivity.recyclerView = Utils.findRequiredViewAsType(view,R.id.recyclerView,"field 'recyclerView'", RecyclerView.class);
        newsActivity.multiLayout = Utils.findRequiredViewAsType(view, R.id.multiLayout, "field 'multiLayout'", MultiLayout.class);
        newsActivity.progressView=Utils.findRequiredViewAsType(view,R.id.progressView,"field 'progressView'",AVLoadingIndicatorView.class);

    }

  @Override
  public void unbind() {
  }
}
