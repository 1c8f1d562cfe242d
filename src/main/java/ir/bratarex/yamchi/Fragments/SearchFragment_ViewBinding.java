/*
 * Looks up the search box, the MultiLayout state container, the results RecyclerView and the
 * paging progress indicator by id, and stores them in SearchFragment's fields. Each lookup throws
 * if its view is absent or has another type, so the search layout must contain all four.
 */
package ir.bratarex.yamchi.Fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.wang.avi.AVLoadingIndicatorView;

import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchishop.R;

public class SearchFragment_ViewBinding implements Unbinder {
    public SearchFragment_ViewBinding(SearchFragment target, View view) {
        target.editText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.editText, "field 'editText'", CustomEditText.class);
        target.multiLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.multiLayout, "field 'multiLayout'", MultiLayout.class);
        target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.progress = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
    }

  @Override
  public void unbind() {
  }
}
