/*
 * Fills ProfileFragment's five ItemCustomButton fields and its version TextView from the inflated
 * profile layout, each from its own view id.
 */
package ir.bratarex.yamchi.Fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ir.bratarex.yamchi.CustomViews.Buttons.ItemCustomButton;
import ir.bratarex.yamchishop.R;

public class ProfileFragment_ViewBinding implements Unbinder {
    public ProfileFragment_ViewBinding(ProfileFragment target, View view) {
        // Each lookup throws if its id is missing or the view has another type, so binding fails
        // as a whole instead of leaving a field null.
        target.updateCheck = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.updateCheck, "field 'updateCheck'", ItemCustomButton.class);
        target.logout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.logout, "field 'logout'", ItemCustomButton.class);
        target.shareButton = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.shareButton, "field 'shareButton'", ItemCustomButton.class);
        target.suggestions = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.suggestions, "field 'suggestions'", ItemCustomButton.class);
        target.colleauge = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.colleauge, "field 'colleauge'", ItemCustomButton.class);
        target.versionTextView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.versionTextView, "field 'versionTextView'", TextView.class);
    }

  @Override
  public void unbind() {
  }
}
