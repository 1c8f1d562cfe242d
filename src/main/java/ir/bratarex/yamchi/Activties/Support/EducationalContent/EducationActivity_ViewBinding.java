/*
 * Assigns the four views EducationActivity declares with @BindView, each looked up by id in the
 * given root view.
 */
package ir.bratarex.yamchi.Activties.Support.EducationalContent;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchishop.R;

public class EducationActivity_ViewBinding implements Unbinder {
  public EducationActivity_ViewBinding(EducationActivity target, View source) {
    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // type, so each field is non-null once construction completes.
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

    target.multiLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.multiLayout, "field 'multiLayout'", MultiLayout.class);

    target.progressView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", AVLoadingIndicatorView.class);

    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
  }

  @Override
  public void unbind() {
  }
}
