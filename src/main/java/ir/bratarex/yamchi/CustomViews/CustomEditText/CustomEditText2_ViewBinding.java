/*
 * Fills fifteen fields of a CustomEditText2 with views found by id inside the given view, covering
 * the title row, the autocomplete field, the clear button, the four octet inputs, the counter and
 * the error area. Each lookup throws at once if its id is missing or the view has another type,
 * and the message names the field. So the view passed in must contain every one of these ids.
 */
package ir.bratarex.yamchi.CustomViews.CustomEditText;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchishop.R;

public class CustomEditText2_ViewBinding implements Unbinder {
    public CustomEditText2_ViewBinding(CustomEditText2 target, View view) {
        target.textView = Utils.findRequiredViewAsType(view, R.id.textView, "field 'textView'", TextView.class);
        target.requiredIndicator = Utils.findRequiredViewAsType(view, R.id.requiredIndicator, "field 'requiredIndicator'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(view, R.id.autoCompleteTextView, "field 'editText'", AutoCompleteTextView.class);
        target.titleLayout = Utils.findRequiredViewAsType(view, R.id.titleLayout, "field 'titleLayout'", LinearLayout.class);
        target.clear = Utils.findRequiredViewAsType(view, R.id.clear, "field 'clear'", RelativeLayout.class);
        target.ipAddressLayout = Utils.findRequiredViewAsType(view, R.id.ipAddressLayout, "field 'ipAddressLayout'", LinearLayout.class);
        // The four octet fields are bound to ids spelled octect1 to octect4, so the field names
        // and the layout ids differ by one letter.
        target.octet1 = Utils.findRequiredViewAsType(view, R.id.octect1, "field 'octet1'", EditText.class);
        target.octet2 = Utils.findRequiredViewAsType(view, R.id.octect2, "field 'octet2'", EditText.class);
        target.octet3 = Utils.findRequiredViewAsType(view, R.id.octect3, "field 'octet3'", EditText.class);
        target.octet4 = Utils.findRequiredViewAsType(view, R.id.octect4, "field 'octet4'", EditText.class);
        target.counterLayout = Utils.findRequiredViewAsType(view, R.id.counterLayout, "field 'counterLayout'", RelativeLayout.class);
        target.counterTextView = Utils.findRequiredViewAsType(view, R.id.counterTextView, "field 'counterTextView'", TextView.class);
        target.errorLayout = Utils.findRequiredViewAsType(view, R.id.errorLayout, "field 'errorLayout'", RelativeLayout.class);
        target.errorTextView = Utils.findRequiredViewAsType(view, R.id.errorTextView, "field 'errorTextView'", TextView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(view, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    }

  /**
   * Unbinding does nothing here, so the fields keep their views after this call.
   */
  @Override
  public void unbind() {
  }
}
