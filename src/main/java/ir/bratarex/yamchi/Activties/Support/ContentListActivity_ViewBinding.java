package ir.bratarex.yamchi.Activties.Support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.a_2;

import com.wang.avi.AVLoadingIndicatorView;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchishop.R;

/**
 * Each id looked up here must exist in activity_content_list, the layout ContentListActivity
 * inflates before ButterKnife.bind.
 */
public class ContentListActivity_ViewBinding implements Unbinder {
  public ContentListActivity_ViewBinding(ContentListActivity target, View source) {
    target.recyclerView = a_2.c(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

    target.multiLayout = a_2.c(source, R.id.multiLayout, "field 'multiLayout'", MultiLayout.class);

    target.progressView = a_2.c(source, R.id.progressView, "field 'progressView'", AVLoadingIndicatorView.class);

    target.toolbar = a_2.c(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
  }
}
