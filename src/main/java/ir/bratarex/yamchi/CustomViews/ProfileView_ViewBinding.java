/*
 * Fills the six annotated view fields of ProfileView by id from the inflated layout, each through
 * ButterKnife's required-view lookup, which throws when an id is absent or its view has a
 * different type. The field customButton is found under the id submitButton. ProfileView binds
 * before applying attributes because those steps use the bound views. unbind leaves the references
 * set.
 */
package ir.bratarex.yamchi.CustomViews;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.florent37.shapeofview.shapes.RoundRectView;

import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchishop.R;

public class ProfileView_ViewBinding implements Unbinder {
    public ProfileView_ViewBinding(ProfileView target, View source) {
        target.roundRectView = Utils.findRequiredViewAsType(source, R.id.roundRectView, "field 'roundRectView'", RoundRectView.class);
        target.usernameTextView = Utils.findRequiredViewAsType(source, R.id.usernameTextView, "field 'usernameTextView'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        target.colleaugeTextView = Utils.findRequiredViewAsType(source, R.id.colleaugeTextView, "field 'colleaugeTextView'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ProfileImageView.class);
        target.customButton = Utils.findRequiredViewAsType(source, R.id.submitButton, "field 'customButton'", CustomButton.class);
    }

    @Override
    public void unbind() {
        // bound views are left in place
    }
}
