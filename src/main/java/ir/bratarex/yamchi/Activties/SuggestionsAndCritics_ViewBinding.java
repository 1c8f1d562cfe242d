/*
 * Fills the toolbar, the name and description fields and the submit button of
 * SuggestionsAndCritics by id from the given root view.
 */
package ir.bratarex.yamchi.Activties;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchishop.R;

public class SuggestionsAndCritics_ViewBinding implements Unbinder {

    /**
     * Each lookup fails with an error naming the field when its id is missing from the layout or
     * its view has another type.
     */
    public SuggestionsAndCritics_ViewBinding(SuggestionsAndCritics suggestionsAndCritics, View view) {
        suggestionsAndCritics.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        suggestionsAndCritics.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", CustomEditText2.class);
        suggestionsAndCritics.description = Utils.findRequiredViewAsType(view, R.id.description, "field 'description'", CustomEditText2.class);
        suggestionsAndCritics.submit = Utils.findRequiredViewAsType(view, R.id.submit, "field 'submit'", CustomButton.class);
    }

  @Override
  public void unbind() {
  }
}
