/*
 * Fills a users-list row holder's four view fields by looking each one up by id in the given
 * source view, with a type check on each. ButterKnife's lookup throws if a required view is absent
 * or of another class, and fields assigned before that point stay set.
 */
package ir.bratarex.yamchi.Adapters.UsersManagement;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomViews.FooterActionView;
import ir.bratarex.yamchi.CustomViews.ProfileView;
import ir.bratarex.yamchishop.R;

public class UsersListAdapter$viewHolder_ViewBinding implements Unbinder {
    /**
     * The quoted field names only feed the message of the exception that is raised when a view
     * cannot be found.
     */
    public UsersListAdapter$viewHolder_ViewBinding(UsersListAdapter$viewHolder target, View source) {
        target.profileView = Utils.findRequiredViewAsType(source,R.id.profileView, "field 'profileView'", ProfileView.class);
        target.footerActionView = Utils.findRequiredViewAsType(source,R.id.footerActionView, "field 'footerActionView'", FooterActionView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source,R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
        target.textView = Utils.findRequiredViewAsType(source,R.id.textView, "field 'textView'", TextView.class);
    }

  /**
   * Releases nothing and clears no fields, so the holder keeps its view references after
   * unbinding.
   */
  @Override
  public void unbind() {
  }
}
