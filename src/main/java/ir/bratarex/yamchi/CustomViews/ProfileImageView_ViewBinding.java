/*
 * Assigns the four annotated view fields of ProfileImageView by id from the inflated layout,
 * through ButterKnife's required-view lookup, which throws when an id is missing or its view has
 * another type. ProfileImageView binds before reading attributes because those steps use imageView
 * and relativeLayout. unbind leaves the fields pointing at the views.
 */
package ir.bratarex.yamchi.CustomViews;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.florent37.shapeofview.shapes.CircleView;

import ir.bratarex.yamchishop.R;

public class ProfileImageView_ViewBinding implements Unbinder {
    public ProfileImageView_ViewBinding(ProfileImageView target, View source) {
        target.thumbImageView = Utils.findRequiredViewAsType(source, R.id.thumbImageView, "field 'thumbImageView'", ImageView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.circleView = Utils.findRequiredViewAsType(source, R.id.circleView, "field 'circleView'", CircleView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // bound views are left in place
    }
}
