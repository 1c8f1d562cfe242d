/*
 * Binds the activity's annotated view fields for ButterKnife. When onCreate calls ButterKnife.bind
 * with the window's decor view, this constructor looks up each layout id under that view, checks
 * the view's type and assigns it to the matching field. It sets every field the activity marks
 * with BindView, so adding or renaming one means changing both classes.
 */
package ir.bratarex.yamchi.Activties.Profile.Colleauge.Views.Activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.CustomViews.NotificationAlertView;
import ir.bratarex.yamchi.CustomViews.RatioLayout;
import ir.bratarex.yamchishop.R;

public class ColleaugeActivity_ViewBinding implements Unbinder {
    /**
     * findRequiredViewAsType throws IllegalStateException when an id is absent or the view has a
     * different type, naming the field in its message. onCreate catches and logs this, which
     * leaves that field and the ones after it unset.
     */
    public ColleaugeActivity_ViewBinding(ColleaugeActivity target, View source) {
        target.commerical = Utils.findRequiredViewAsType(source, R.id.commerical, "field 'commerical'", CustomEditText2.class);
        target.companyAdminName = Utils.findRequiredViewAsType(source, R.id.companyAdminName, "field 'companyAdminName'", CustomEditText2.class);
        target.identifierCode = Utils.findRequiredViewAsType(source, R.id.identifierCode, "field 'identifierCode'", CustomEditText2.class);
        target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", CustomEditText2.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", CustomEditText2.class);
        target.fax = Utils.findRequiredViewAsType(source, R.id.fax, "field 'fax'", CustomEditText2.class);
        target.webSite = Utils.findRequiredViewAsType(source, R.id.webSite, "field 'webSite'", CustomEditText2.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", CustomEditText2.class);
        target.activityRange = Utils.findRequiredViewAsType(source, R.id.activityRange, "field 'activityRange'", CustomEditText2.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        // The field and id names differ here: pickButton is bound to rippleView, and imageLayout
        // further down to photoLayout.
        target.pickButton = Utils.findRequiredViewAsType(source, R.id.rippleView, "field 'pickButton'", MaterialRippleLayout.class);
        target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submitButton'", CustomButton.class);
        target.multiLayout = Utils.findRequiredViewAsType(source, R.id.multiLayout, "field 'multiLayout'", MultiLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.alertView = Utils.findRequiredViewAsType(source, R.id.alertView, "field 'alertView'", NotificationAlertView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.imageLayout = Utils.findRequiredViewAsType(source, R.id.photoLayout, "field 'imageLayout'", RatioLayout.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
