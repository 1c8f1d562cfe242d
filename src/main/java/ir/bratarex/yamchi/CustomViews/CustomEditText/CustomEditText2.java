/*
 * Builds an outlined input field inside this RelativeLayout. init inflates and binds a layout,
 * applies styled attributes, then wires a clear button, a text watcher, optional thousands
 * grouping and a focus listener. Focus changes drive shared state: gaining focus colors the border
 * and title with borderColor and enables the clear button. Losing focus greys them, hides the
 * button and, for a required field, shows or hides the error line. validate, checkValid and
 * isValid test the text against required, minLength and pattern, and getText reads four separate
 * octet fields when inputMode is 100.
 */
package ir.bratarex.yamchi.CustomViews.CustomEditText;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.florent37.shapeofview.shapes.RoundRectView;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.Typefaces.BTrafficBold;
import ir.bratarex.yamchi.api.Logger;
import ir.bratarex.yamchishop.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Outlined field with a title, required marker, clear button, character counter, error line and a
 * four-octet address mode. It is configured from the R.styleable.CustomEditText2 attributes.
 */
public class CustomEditText2 extends RelativeLayout{

    @BindView(R.id.autoCompleteTextView)
    AutoCompleteTextView editText;

    @BindView(R.id.clear)
    RelativeLayout clear;

    @BindView(R.id.counterLayout)
    RelativeLayout counterLayout;

    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;

    @BindView(R.id.titleLayout)
    LinearLayout titleLayout;

    /**
     * Looked up with findViewById in init rather than bound.
     */
    TextView titleTextView;

    @BindView(R.id.textView)
    TextView textView;

    @BindView(R.id.requiredIndicator)
    TextView requiredIndicator;

    @BindView(R.id.errorLayout)
    RelativeLayout errorLayout;

    @BindView(R.id.errorTextView)
    TextView errorTextView;

    @BindView(R.id.counterTextView)
    TextView counterTextView;

    @BindView(R.id.ipAddressLayout)
    LinearLayout ipAddressLayout;

    @BindView(R.id.octect1)
    EditText octet1;
    @BindView(R.id.octect2)
    EditText octet2;
    @BindView(R.id.octect3)
    EditText octet3;
    @BindView(R.id.octect4)
    EditText octet4;

    OnClickCallback clickListener;

    /**
     * Set only by setRequired, called directly or from attribute 7; it governs both validate and
     * the empty check on focus loss.
     */
    boolean required = false;
    boolean enabled;
    boolean readOnly;
    /**
     * Set by showError; the focus listener checks it before hiding the error line.
     */
    boolean errorShown = false;
    View rootView;

    /**
     * Regular expression that validate applies to the trimmed text; null skips the pattern check.
     */
    String pattern = null;
    String errorMessage = null;
    RoundRectView roundRectView;
    /**
     * -1 means no minimum; otherwise validate rejects shorter text and shows an error message.
     */
    int minLength = -1;

    /**
     * Focus color for the border, title and required marker, taken from attribute 10 or else the
     * blue_brand resource.
     */
    private int borderColor;

    private boolean counterEnabled = false;
    /**
     * Input type as stored by setInputType after remapping; the value 100 makes getText read the
     * octet fields.
     */
    int inputMode=0;
    /**
     * Right-hand number of the counter; it is 0 when attribute 14 is absent.
     */
    int maxLength = 0;
    private boolean formatNumber;

    /**
     * Also makes the title visible, which init does only for a non-empty title attribute.
     */
    public void setTitle(String title){
        this.titleTextView.setVisibility(VISIBLE);
        this.titleTextView.setText(title);
    }

    /**
     * Writes to the separate display TextView used in read-only mode, not to the editable field;
     * setContent writes to the editable field.
     */
    public void setText(String text){
        textView.setVisibility(VISIBLE);
        textView.setText(text);
    }

    /**
     * Takes a color resource id and resolves it through ContextCompat.
     */
    public void setTitleColor(int titleColor){
        int color = ContextCompat.getColor(getContext(),titleColor);
        titleTextView.setTextColor(color);
    }

    public void setRequired(){
        required = true;
        requiredIndicator.setVisibility(VISIBLE);
    }

    private void updateCounter(){
        // Shows current length over maxLength; for example 3 characters with a limit of 20 give 3
        // / 20.
        counterTextView.setText(editText.getText().length()+" / "+maxLength);
    }

    /**
     * Uses borderColor, so init or setBorderColor must have set it first.
     */
    private void applyFocusColor(){
        roundRectView.setBorderColor(borderColor);
        titleTextView.setTextColor(borderColor);
        requiredIndicator.setTextColor(borderColor);
    }

    /**
     * Uses one fixed grey for the border, title and required marker.
     */
    private void applyUnfocusedColor(){
        roundRectView.setBorderColor(Color.parseColor("#9e9e9e"));
        titleTextView.setTextColor(Color.parseColor("#9e9e9e"));
        requiredIndicator.setTextColor(Color.parseColor("#9e9e9e"));
    }

    /**
     * Leaves the field disabled, greyed and unfocusable with the clear button hidden; unlike
     * setEnableState it keeps the field visible.
     */
    public void disable(){
        editText.setEnabled(false);
        editText.setTextColor(Color.parseColor("#9e9e9e"));
        editText.setFocusable(false);

        applyUnfocusedColor();
        clear.setVisibility(GONE);
    }

    public void disableEditing(){
        disable();
    }

    public boolean isValid(){
        return checkValid();
    }

    public String getText(){

        // input mode 100 reads the text from the four octet fields
        if(inputMode==100){
            return octet1.getText()+"."+octet2.getText()+"."+octet3.getText()+"."+octet4.getText();
        }
        return editText.getText().toString();
    }

    /**
     * A field that is not required passes at once. A required field with minLength set fails when
     * its text is shorter than minLength, showing errorMessage or the default required string if
     * none is set. Otherwise the trimmed text must match pattern when one is set and must be
     * non-empty. Only the minLength branch shows an error. Example: minLength 5 with no pattern
     * fails and shows the error for abc, and passes for abcdef.
     */
    public boolean validate() {
        Logger.logValues("is required",required);
        if(required){
            if(minLength!=-1){
                if(editText.getText().toString().length()<minLength){
                    showError(errorMessage==null ? getContext().getResources().getString(R.string.this_field_required) : errorMessage);
                    return false;
                }
                if(pattern!=null){
                    return editText.getText().toString().trim().matches(pattern) && editText.getText().toString().length()>0;
                }
                return editText.getText().toString().length()>0;
            }else{
                if(pattern!=null){
                    return editText.getText().toString().trim().matches(pattern);
                }
                return editText.getText().toString().length()>0;
            }
        }
        return true;
    }

    public AutoCompleteTextView getEditText() {
        return editText;
    }

    public CustomEditText2(Context context) {
        super(context);
        init(null);
    }

    public CustomEditText2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * A required field that passes has its error line hidden, and a failing one keeps whatever
     * validate showed. A field that is not required always passes, since validate returns true for
     * it.
     */
    public boolean checkValid(){
        if(required){
            if(validate()){
                hideError();
                return true;
            }else{
                return false;
            }
        }else{
            return validate();
        }
    }

    /**
     * Sets the flag that getCurrency checks.
     */
    public void enableNumberFormat(){
        formatNumber = true;
    }

    /**
     * Strips grouping commas before parsing, so 1,234,567 gives 1234567; the result is 0 when the
     * flag is off or parsing fails.
     */
    public long getCurrency(){
        if(formatNumber) {
            try {
                return Long.parseLong(editText.getText().toString().replace(",", ""));
            }catch (Exception e){
                new AppUtils().logError(e.getLocalizedMessage());
            }
        }
        return 0;
    }

    public void hideError(){
        errorLayout.setVisibility(GONE);
    }

    public void init(AttributeSet attrs){
        try{
            // Inflated without a parent and attached by addView at the end of init, after all
            // listeners are set.
            rootView = inflate(getContext(), R.layout.custom_edittext_2,null);
            ButterKnife.bind(this, rootView);

            titleTextView = rootView.findViewById(R.id.titleTextView);
            roundRectView = rootView.findViewById(R.id.roundRectView);
            // Default typeface for the field; the read-only display copies it later.
            editText.setTypeface(new BTrafficBold(getContext()).getTypeface());
            try {
                // Attribute values are indexed by position in R.styleable.CustomEditText2, so each
                // index below follows the declared attribute order.
                final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomEditText2);
                if(typedArray.hasValue(22)){
                    String title = typedArray.getString(22);
                    titleTextView.setText(title);
                    if(title!=null && title.length()>0){
                        titleTextView.setVisibility(VISIBLE);
                    }
                }

                if(typedArray.hasValue(21)){
                    setHint(typedArray.getString(21));
                }

                // Attribute 15, read later, also sets the text and takes precedence when both are
                // present.
                if(typedArray.hasValue(3)){
                    editText.setText(typedArray.getString(3));
                }

                if(typedArray.hasValue(18)){
                    boolean enabled = typedArray.getBoolean(18,false);
                    if(enabled){
                        counterEnabled = true;
                        counterLayout.setVisibility(VISIBLE);
                    }else{
                        counterEnabled = false;
                        counterLayout.setVisibility(GONE);
                    }
                }

                if(typedArray.hasValue(6)){
                    editText.setImeOptions(typedArray.getInt(6,0));
                }

                // Read after attribute 6, so these IME options replace those when both are
                // present.
                if(typedArray.hasValue(4)){
                    editText.setImeOptions(typedArray.getInt(4,0));
                }

                if(typedArray.hasValue(8)){
                    setInputType(typedArray.getInt(8,0));
                }

                if(typedArray.hasValue(9)){
                    int color = typedArray.getColor(9,0);
                    setBackground(color);
                }
                if(typedArray.hasValue(14)){
                    maxLength = typedArray.getInt(14,0);
                    setLimit(maxLength);
                }

                if(typedArray.hasValue(20)){
                    setTextDirection(typedArray.getInt(20,TEXT_DIRECTION_LTR));
                }

                if(typedArray.hasValue(12)){
                    setCorner((int) typedArray.getDimension(12,0));
                }

                if(typedArray.hasValue(19)){
                    setSingleLine(typedArray.getBoolean(19,true));
                }

                // Applied after attribute 3, so this text replaces that one when both are set.
                if(typedArray.hasValue(15)){
                    editText.setText(typedArray.getString(15));
                }

                if(typedArray.hasValue(10)){
                    // Read as a color resource id, which setBorderColor resolves; without this
                    // attribute the focus color falls back to blue_brand.
                    int color = typedArray.getResourceId(10,0);
                    setBorderColor(color);
                }else{
                    borderColor = ContextCompat.getColor(getContext(),R.color.blue_brand);
                }

                if(typedArray.hasValue(17)){
                    clearEnabled = false;
                }

                if(typedArray.hasValue(11)){
                    setBorderWidth((int) typedArray.getDimension(11,0));
                }

                if(typedArray.hasValue(23)){
                    setTitleColor(typedArray.getResourceId(23,0));
                }

                if(typedArray.hasValue(1)){
                    boolean focusable = typedArray.getBoolean(1,true);
                    editText.setFocusable(focusable);
                }

                if(typedArray.hasValue(16)){
                    boolean select = typedArray.getBoolean(16,false);
                    editText.setSelectAllOnFocus(select);
                }

                if(typedArray.hasValue(0)){
                    enabled = typedArray.getBoolean(0,false);
                    editText.setEnabled(enabled);
                }

                // Because setLimit replaces the whole filter array, this 15-character limit
                // supersedes any limit from attribute 14, while the counter still shows maxLength.
                if(typedArray.hasValue(13)){
                    formatNumber = typedArray.getBoolean(13,false);
                    setLimit(15);
                }

                if(typedArray.hasValue(2)){
                    // Read-only mode swaps the editable field for the plain TextView, which then
                    // shows text given through setText.
                    readOnly = typedArray.getBoolean(2,false);
                    if(readOnly){
                        editText.setFocusable(false);
                        editText.setClickable(false);
                        editText.setVisibility(INVISIBLE);
                        textView.setVisibility(VISIBLE);
                        textView.setTypeface(editText.getTypeface());
                    }
                }

                if(typedArray.hasValue(7)){
                    boolean isRequired = typedArray.getBoolean(7,false);
                    if(isRequired){
                        setRequired();
                    }else{
                        requiredIndicator.setVisibility(GONE);
                    }
                }

                // The field starts in the unfocused look whatever colors were applied above, and
                // the clear button stays hidden until the field gains focus.
                applyUnfocusedColor();
                clear.setVisibility(GONE);
                clearEnabled = false;

                // Shows the initial count, for example 0 / 20 for an empty field with a limit of
                // 20.
                updateCounter();

                try {
                    relativeLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                clickListener.onClick();
                            }catch (Exception e){
                                e.getLocalizedMessage();
                            }
                        }
                    });
                    clear.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editText.setText(null);
                        }
                    });
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(final CharSequence s, int start, int before, int count) {
                            // clearEnabled is true only while the field has focus, so the button
                            // changes only then.
                            if(clearEnabled){
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try{
                                            if (s.length() > 0) {
                                                clear.setVisibility(VISIBLE);
                                            } else {
                                                clear.setVisibility(GONE);
                                            }
                                        }catch (Exception e){
                                            new AppUtils().logError(e.getLocalizedMessage());
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if(counterEnabled){
                                // The counter is refreshed through a post to the current looper,
                                // after the change completes.
                                new Handler().post ( new Runnable () {
                                    @Override
                                    public void run () {
                                        updateCounter();
                                    }
                                } );
                            }
                        }
                    });

                    if(formatNumber){
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                try {
                                    // Detaching before setText stops this watcher from running
                                    // again on its own edit; it is reattached after the parse,
                                    // even when parsing failed.
                                    editText.removeTextChangedListener(this);
                                    try {
                                        String originalString = s.toString();
                                        boolean contains = originalString.contains(",");
                                        if (contains) {
                                            originalString = originalString.replaceAll(",", "");
                                        }
                                        // Empty text or any non-digit character makes parseLong
                                        // throw; the catch below leaves the text as typed.
                                        final Long longval = Long.parseLong(originalString);
                                        DecimalFormat formattedValue = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                                        // Groups digits in threes with Locale.US commas: typing
                                        // 1234567 rewrites the field to 1,234,567, and the cursor
                                        // then moves to the end.
                                        formattedValue.applyPattern("###,###,###");
                                        String currency = formattedValue.format(longval);
                                        editText.setText(currency);
                                        editText.setSelection(editText.getText().toString().length());
                                    } catch (NumberFormatException nfe) {
                                        nfe.printStackTrace();
                                    }
                                    editText.addTextChangedListener(this);
                                }catch (Exception e){
                                    new AppUtils().logError(e.getLocalizedMessage());
                                }
                            }
                        });
                    }
                    // This listener sits on the inner field, so the empty setOnFocusChangeListener
                    // override on this view does not affect it.
                    editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                try {
                                    applyFocusColor();
                                    // Lets the text watcher toggle the clear button while the
                                    // field has focus.
                                    clearEnabled = true;
                                    if (editText.getText().toString().length() > 0) {
                                        clear.setVisibility(VISIBLE);
                                    } else {
                                        clear.setVisibility(GONE);
                                    }
                                }catch (Exception e){
                                    new AppUtils().logException(e);
                                }
                            } else {
                                try {
                                    applyUnfocusedColor();
                                    clearEnabled = false;
                                    clear.setVisibility(GONE);
                                }catch (Exception e){
                                    new AppUtils().logException(e);
                                }

                                // On focus loss a required field is checked only for emptiness,
                                // without minLength or pattern; an empty field shows the default
                                // required message.
                                if(required){
                                    boolean valid = editText.getText().toString().length()>0;
                                    if(!valid){
                                        showError(getResources().getString(R.string.this_field_required));
                                    }else{
                                        if(errorShown){
                                            hideError();
                                        }
                                    }
                                }
                            }
                        }
                    });
                }catch (Exception e){
                    e.getLocalizedMessage();
                }

            }catch (Exception e){
                Toast.makeText(getContext(),e.toString(), Toast.LENGTH_LONG).show();
            }

            // Full width, with the height taken from the custom_edittext2_heigth dimension.
            setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) getContext().getResources().getDimension(R.dimen.custom_edittext2_heigth)));

            addView(rootView);
        }catch (Exception e){
            Toast.makeText(getContext(),e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Records errorShown so the focus listener knows to hide the line once the field is filled.
     */
    public void showError(String error){
        errorLayout.setVisibility(VISIBLE);
        errorTextView.setText(error);
        errorShown = true;
    }

    /**
     * Gates the clear button in the text watcher; the focus listener sets it true on focus and
     * false on blur.
     */
    private boolean clearEnabled = true;

    /**
     * Takes a color int, not a Drawable, and paints both the title strip and the container.
     */
    public void setBackground(int color) {
        titleLayout.setBackgroundColor(color);
        relativeLayout.setBackgroundColor(color);
    }

    /**
     * Takes a color resource id and keeps the resolved color for later focus changes.
     */
    public void setBorderColor(int color) {
        int borderColor = ContextCompat.getColor(getContext(),color);
        this.borderColor = borderColor;
        roundRectView.setBorderColor(borderColor);
        titleTextView.setTextColor(borderColor);
    }

    public void setBorderWidth(float width) {
        roundRectView.setBorderWidth(width);
    }

    public void setContent(String content) {
        // Writes into the editable field and fires its text watchers, so grouping and the counter
        // update.
        editText.setText(content);
    }

    /**
     * Applies one radius to all four corners.
     */
    public void setCorner(int radius) {
        roundRectView.setBottomLeftRadius(radius);
        roundRectView.setBottomRightRadius(radius);
        roundRectView.setTopLeftRadius(radius);
        roundRectView.setTopRightRadius(radius);
    }

    /**
     * False also makes the inner field invisible while keeping its space.
     */
    public void setEnableState(boolean state){
        editText.setEnabled(state);
        editText.setFocusable(state);
        editText.setVisibility(state ? VISIBLE : INVISIBLE);
    }

    public void setErrorMessage(String errorMessage){
        this.errorMessage = errorMessage;
    }

    public void setHint(String hint){
        // The hint is set on the title TextView, not on the editable field.
        titleTextView.setHint(hint);
    }

    public void setInputType(int inputType) {
        // 224 is stored as 1 and 3 as 2; every other value, including 100, is stored unchanged,
        // and the stored value is applied to the inner field.
        if(inputType==224){
            inputType = 1;
            this.inputMode = inputType;    
        }else if(inputType==3){
            inputType = 2;
            this.inputMode = inputType;
        }else if(inputType==100){
            this.inputMode = inputType;
        }else{
            this.inputMode = inputType;
        }
        editText.setInputType(inputMode);
    }

    public void setLimit(int limit){
        // Replaces any existing filters with one LengthFilter.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(limit);
        editText.setFilters(FilterArray);
    }

    public void setMinLength(int minLength){
        this.minLength = minLength;
    }

    public void setOnClick(OnClickCallback clickListener){
        this.clickListener = clickListener;
    }

    public void setPattern(String pattern){
        this.pattern = pattern;
    }

    public void setSingleLine(boolean singleLine){
        // True allows one line; false fixes the field at ten lines.
        if(singleLine){
            this.editText.setSingleLine();
            editText.setMaxLines(1);
        }else{
            this.editText.setLines(10);
            editText.setMaxLines(10);
        }
    }

    @Override
    public void setTextDirection(int textDirection) {
        editText.setTextDirection(textDirection);
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener l) {

    }

    public interface OnClickCallback{
        void onClick();
    }

    /**
     * Adds no methods, so any ClickListener can be passed to setOnClick.
     */
    public interface ClickListener extends OnClickCallback{
    }
}
