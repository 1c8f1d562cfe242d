/*
 * Copies six views from a list-item layout into the matching fields of the adapter's viewHolder,
 * looking each one up by resource id and casting it to the field's type. ButterKnife.bind in the
 * viewHolder constructor finds this class by the holder's binary name plus "_ViewBinding", which
 * is why the name contains a dollar sign.
 */
package ir.bratarex.yamchi.Activties.Support.FrequentlyQuestion.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;

import ir.bratarex.yamchishop.R;

public class FrequentlyQuestionsAdapter$viewHolder_ViewBinding implements Unbinder {
    /**
     * findRequiredViewAsType throws if an id is missing from source or if the view has a different
     * type, and it puts the quoted field name into that message.
     */
    public FrequentlyQuestionsAdapter$viewHolder_ViewBinding(FrequentlyQuestionsAdapter.viewHolder target, View source) {
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
        target.rippleView = Utils.findRequiredViewAsType(source, R.id.rippleView, "field 'rippleView'", MaterialRippleLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
