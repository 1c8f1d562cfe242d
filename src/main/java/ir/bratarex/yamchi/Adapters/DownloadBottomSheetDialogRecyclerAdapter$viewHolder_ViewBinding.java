/*
 * Assigns the download row holder's title text, icon image and clickable layout from the row view
 * by resource id and type, throwing with the field's name in the message if a view is missing or
 * has another type; unbind releases nothing.
 */
package ir.bratarex.yamchi.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchishop.R;

public class DownloadBottomSheetDialogRecyclerAdapter$viewHolder_ViewBinding implements Unbinder {
  public DownloadBottomSheetDialogRecyclerAdapter$viewHolder_ViewBinding(DownloadBottomSheetDialogRecyclerAdapter.viewHolder target,
      View source) {
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
