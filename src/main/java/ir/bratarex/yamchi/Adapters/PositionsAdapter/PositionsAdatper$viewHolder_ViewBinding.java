/*
 * Binds a PositionsAdatper.viewHolder's title text and clickable RelativeLayout from the row view.
 * Each lookup throws if its id is missing or has another type, and unbind releases nothing.
 */
package ir.bratarex.yamchi.Adapters.PositionsAdapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PositionsAdatper$viewHolder_ViewBinding implements Unbinder {
  public PositionsAdatper$viewHolder_ViewBinding(PositionsAdatper.viewHolder holder, View view) {
    holder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    holder.relativeLayout = Utils.findRequiredViewAsType(view, ir.bratarex.yamchishop.R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
