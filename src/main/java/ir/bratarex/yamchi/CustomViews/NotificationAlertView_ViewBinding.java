/*
 * Fills the two annotated fields of NotificationAlertView by id from the inflated view, through
 * ButterKnife's required-view lookup, which throws when an id is missing or its view has another
 * type. unbind leaves both references in place.
 */
package ir.bratarex.yamchi.CustomViews;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchishop.R;

public class NotificationAlertView_ViewBinding implements Unbinder {
    public NotificationAlertView_ViewBinding(NotificationAlertView target, View source) {
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
        target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // bound views are left in place
    }
}
