/*
 * Fills AskNewQuestion's toolbar, two text inputs and submit button from the activity's view
 * hierarchy by resource id. ButterKnife.bind(this) in that activity uses this class, so it must
 * run after setContentView. Each lookup throws if the id is missing or the view has a different
 * type.
 */
package ir.bratarex.yamchi.Activties.Support.FrequentlyQuestion.Views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchishop.R;

public class AskNewQuestion_ViewBinding implements Unbinder {
    public AskNewQuestion_ViewBinding(AskNewQuestion target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.titleEditText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleEditText'", CustomEditText2.class);
        target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionEditText'", CustomEditText2.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submitButton, "field 'submit'", CustomButton.class);
    }

    @Override
    public void unbind() {
    }
}
