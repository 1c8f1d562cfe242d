/*
 * Wires a MarketAdapter.viewHolder to its row: an image view that has its own loading state, title
 * and description texts, a download button and the row's RelativeLayout. Every view is looked up
 * by id in the item view passed to the constructor, and that single pass is the whole binding.
 * unbind releases none of the references.
 */
package ir.bratarex.yamchi.Adapters.SoftMarket;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomImageView;
import ir.bratarex.yamchishop.R;

/**
 * Each id must be found in item_market with the declared type, or the constructor throws.
 */
public class MarketAdapter$viewHolder_ViewBinding implements Unbinder {
  public MarketAdapter$viewHolder_ViewBinding(MarketAdapter.viewHolder holder, View view) {
    holder.imageView = Utils.findRequiredViewAsType(view, R.id.imageView, "field 'imageView'", CustomImageView.class);
    holder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    holder.description = Utils.findRequiredViewAsType(view, R.id.description, "field 'description'", TextView.class);
    holder.download = Utils.findRequiredViewAsType(view, R.id.download, "field 'download'", CustomButton.class);
    holder.relativeLayout = Utils.findRequiredViewAsType(view, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
  }

  /**
   * Leaves every holder field pointing at its view.
   */
  @Override
  public void unbind() {
  }
}
