/*
 * Finds the pager and its dot indicator under the given root view by id and stores them in the
 * HomeFragment fields, failing at once if either id is missing.
 */
package ir.bratarex.yamchi.Fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import ir.bratarex.yamchishop.R;

public class HomeFragment_ViewBinding implements Unbinder {

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    super();
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", WormDotsIndicator.class);
  }

  @Override
  public void unbind() {
  }
}
