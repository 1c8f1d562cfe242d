/*
 * Sets the target's recyclerView from the given view by id. The lookup throws if the layout has no
 * RecyclerView with that id.
 */
package ir.bratarex.yamchi.BottomDialogs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchishop.R;

public class SearchContentDownloadDialog_ViewBinding implements Unbinder {
    public SearchContentDownloadDialog_ViewBinding(SearchContentDownloadDialog target, View view) {
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

  @Override
  public void unbind() {
  }
}
