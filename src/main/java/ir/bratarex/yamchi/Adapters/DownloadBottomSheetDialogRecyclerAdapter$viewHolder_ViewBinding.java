package ir.bratarex.yamchi.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the row's three views. Each lookup throws if the id is missing or the view has another
 * type.
 */
public class DownloadBottomSheetDialogRecyclerAdapter$viewHolder_ViewBinding implements Unbinder {
  public DownloadBottomSheetDialogRecyclerAdapter$viewHolder_ViewBinding(DownloadBottomSheetDialogRecyclerAdapter.viewHolder target,
      View source) {
    // title resolves through the imported butterknife.R, while imageView and relativeLayout name
    // ir.bratarex.yamchishop.R explicitly.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, ir.bratarex.yamchishop.R.id.imageView, "field 'imageView'", ImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, ir.bratarex.yamchishop.R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
