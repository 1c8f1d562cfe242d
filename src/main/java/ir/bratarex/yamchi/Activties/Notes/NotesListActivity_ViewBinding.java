/*
 * Assigns the four BindView fields of NotesListActivity by finding each id in the source view;
 * ButterKnife.bind(this) in that activity's onCreate uses this class, so it must run after
 * setContentView. findRequiredViewAsType throws if an id is missing or the view has another type.
 */
package ir.bratarex.yamchi.Activties.Notes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchishop.R;

public class NotesListActivity_ViewBinding implements Unbinder
{
    public NotesListActivity_ViewBinding(NotesListActivity target, View source)
    {
        target.recyclerView=Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.floatingActionButton=Utils.findRequiredViewAsType(source,R.id.fab,"field 'floatingActionButton'", FloatingActionButton.class);
        target.multiLayout=Utils.findRequiredViewAsType(source,R.id.multiLayout,"field 'multiLayout'", MultiLayout.class);
        target.toolbar=Utils.findRequiredViewAsType(source,R.id.toolbar,"field 'toolbar'", CustomToolbar.class);
    }

  /**
   * Nothing is cleared; the fields keep their views.
   */
  @Override
  public void unbind() {
  }
}
