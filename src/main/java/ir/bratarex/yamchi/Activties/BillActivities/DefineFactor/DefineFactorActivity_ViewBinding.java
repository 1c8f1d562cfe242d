/*
 * Wires a DefineFactorActivity to its layout by looking up eleven views by id in a source view and
 * storing each one, cast to the field's type, in the matching field of the target. Nothing is kept
 * on this object, so unbind has nothing to release.
 */
package ir.bratarex.yamchi.Activties.BillActivities.DefineFactor;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchishop.R;

public class DefineFactorActivity_ViewBinding implements Unbinder {
    /**
     * Each lookup is required, so findRequiredViewAsType throws if an id is absent from source or
     * the view has another class, and the field name passed in appears in that error.
     */
    public DefineFactorActivity_ViewBinding(DefineFactorActivity target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The submit button's view id is submit, not a name matching the field.
        target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submitButton'", CustomButton.class);
        target.addNewItem = Utils.findRequiredViewAsType(source, R.id.addNewItem, "field 'addNewItem'", CustomButton.class);
        target.totalAmountTextView = Utils.findRequiredViewAsType(source, R.id.totalAmountTextView, "field 'totalAmountTextView'", TextView.class);
        target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", CustomEditText2.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CustomEditText2.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", CustomEditText2.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomEditText2.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", CustomEditText2.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        // nothing to release
    }
}
