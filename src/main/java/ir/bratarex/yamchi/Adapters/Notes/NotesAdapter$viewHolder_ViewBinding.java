/*
 * Fills a NotesAdapter.viewHolder's four text fields and its ripple layout by finding each id in
 * the given row view and casting it to the field's type. The ButterKnife lookup throws when an id
 * is missing or has another type, so the whole binding either finishes in the constructor or fails
 * there. The holder's references stay in place after unbind.
 */
package ir.bratarex.yamchi.Adapters.Notes;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.balysv.materialripple.MaterialRippleLayout;

import ir.bratarex.yamchishop.R;

public class NotesAdapter$viewHolder_ViewBinding implements Unbinder {
  public NotesAdapter$viewHolder_ViewBinding(NotesAdapter.viewHolder holder, View view) {
    holder.titleTextView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    holder.placeTextView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.placeTextView, "field 'placeTextView'", TextView.class);
    holder.descriptionTextView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    holder.timeTextView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.timeTextView, "field 'timeTextView'", TextView.class);
    holder.rippleView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rippleView, "field 'rippleView'", MaterialRippleLayout.class);
  }

  /**
   * Releases nothing, so the holder still points at the same views after this call.
   */
  @Override
  public void unbind() {
  }
}
