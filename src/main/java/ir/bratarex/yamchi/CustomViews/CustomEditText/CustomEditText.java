/*
 * Builds a text field from a layout inflated into this RelativeLayout. init binds the inner views,
 * applies styled attributes to the inner AutoCompleteTextView, and wires a container tap callback
 * and a clear button. A text watcher copies every change into content and shows the clear button
 * only while there is text. onConfigurationChanged writes content back into the field. Callers
 * register the container callback with setOnClick and read input through getText or getEditText.
 */
package ir.bratarex.yamchi.CustomViews.CustomEditText;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.Typefaces.BTitrBold;
import ir.bratarex.yamchi.CustomViews.Typefaces.BTraffic;
import ir.bratarex.yamchi.CustomViews.Typefaces.BYekan;
import ir.bratarex.yamchi.CustomViews.Typefaces.BZarBold;
import ir.bratarex.yamchishop.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Compound view that wraps an AutoCompleteTextView with a clear button and a clickable container.
 * When inflated from XML, it is configured from the R.styleable.CustomEditText attributes.
 */
public class CustomEditText extends RelativeLayout{

    @BindView(R.id.autoCompleteTextView)
    AutoCompleteTextView editText;
    View rootView;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.clear)
    RelativeLayout clear;
    @BindView(R.id.imageView)
    ImageView imageView;

    /**
     * Callback for taps on the container, invoked by the listener set in init once setOnClick has
     * stored it.
     */
    OnClickCallback clickListener;

    /**
     * Set from attribute 3; when true the inner field is invisible and cannot take focus, so only
     * the container receives taps.
     */
    boolean hidden;
    boolean enabled;

    /**
     * Last text seen by the change watcher, or the value given to setContent;
     * onConfigurationChanged writes it back into the field.
     */
    private String content = null;
    private boolean formatNumber;
    /**
     * Length limit read from attribute 12; stays 0 when that attribute is absent, and then no
     * length filter is installed.
     */
    int maxLength = 0;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Divides pixels by the density scale densityDpi / DENSITY_DEFAULT; for example 48 px on a 480
     * dpi screen gives 48 / 3 = 16.
     */
    public static float pxToDp(final float px, Context context){
        return px / ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
    public void init(AttributeSet attrs){
        try{


            // Inflated without a parent, so the tree is attached only by the addView call at the
            // end of init.
            rootView = inflate(getContext(), R.layout.custom_edittext,null);

            // Binding must come before the attribute reads below, since each of them touches a
            // bound child view.
            ButterKnife.bind(this, rootView);
            try {
                // Values are looked up by their position in the R.styleable.CustomEditText array,
                // so each index below depends on the order of attributes declared for that
                // styleable.
                final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomEditText);

                //region get attributes
                if(typedArray.hasValue(5)){
                    editText.setImeOptions(typedArray.getInt(5,0));
                }

                if(typedArray.hasValue(9)){
                    imageView.setColorFilter(typedArray.getColor(9,0));
                }

                if(typedArray.hasValue(1)){
                    // The dimension arrives in pixels and is converted with pxToDp;
                    // setTextSize(float) then treats the number as scaled pixels.
                    editText.setTextSize(pxToDp(typedArray.getDimensionPixelSize(1,0), getContext()));
                }

                if(typedArray.hasValue(2)){
                    editText.setHintTextColor(typedArray.getColor(2,0));
                }

                if(typedArray.hasValue(6)){
                    final int inputType = typedArray.getInt(6,0);
                    editText.setInputType(inputType);
                }

                if(typedArray.hasValue(12)){
                    maxLength = typedArray.getInt(12,0);
                    // Installs a LengthFilter that replaces any filters already on the field.
                    setLimit(maxLength);
                }

                if(typedArray.hasValue(14)){
                    setTextDirection(typedArray.getInt(14,TEXT_DIRECTION_LTR));
                }

                if(typedArray.hasValue(13)){
                    // True limits the field to one line and false allows up to ten; see
                    // setSngileLine.
                    setSngileLine(typedArray.getBoolean(13,true));
                }

                if(typedArray.hasValue(0)){
                    enabled = typedArray.getBoolean(0,false);
                    editText.setEnabled(enabled);
                }

                if(typedArray.hasValue(3)){
                    hidden = typedArray.getBoolean(3,false);
                    if(hidden){
                        editText.setFocusable(false);
                        editText.setClickable(false);
                        editText.setVisibility(INVISIBLE);
                    }
                }

                if(typedArray.hasValue(17)){
                    // Only the four listed codes select a typeface; any other code keeps the
                    // field's current typeface, while an absent attribute falls back to BYekan.
                    int font = typedArray.getInt(17,0);
                    if(font==21){
                        editText.setTypeface(new BTraffic(getContext()).getTypeface());
                    }else if(font==13){
                        editText.setTypeface(new BTitrBold(getContext()).getTypeface());
                    }else if(font==10){
                        editText.setTypeface(new BZarBold(getContext()).getTypeface());
                    }else if(font==20){
                        editText.setTypeface(new BYekan(getContext()).getTypeface());
                    }
                }else{
                    editText.setTypeface(new BYekan(getContext()).getTypeface());
                }

                //endregion

                try {
                    // Taps anywhere on the container are forwarded to the callback stored by
                    // setOnClick.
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
                            // Clearing the text fires the watcher below, which then hides this
                            // button.
                            editText.setText(null);
                        }
                    });
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(final CharSequence s, int start, int before, int count) {
                            // Keeps content in step with every edit so a configuration change can
                            // restore it.
                            content = s.toString();
                            // Posted through a Handler on the current thread's looper, so the
                            // button's visibility changes after the text-change callbacks finish;
                            // non-empty text shows it and empty text hides it.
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

                        @Override
                        public void afterTextChanged(Editable s) {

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
                                    editText.removeTextChangedListener(this);
                                    try {
                                        String originalString = s.toString();
                                        boolean contains = originalString.contains(",");
                                        if (contains) {
                                            originalString = originalString.replaceAll(",", "");
                                        }
                                        final Long longval = Long.parseLong(originalString);
                                        DecimalFormat formattedValue = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                                        formattedValue.applyPattern("###,###,###");
                                        String currency = formattedValue.format(longval);

                                        content = currency;
                                        editText.setText(content);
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

                }catch (Exception e){
                    e.getLocalizedMessage();
                }

            }catch (Exception e){
                Toast.makeText(getContext(),e.toString(), Toast.LENGTH_LONG).show();
            }

            // Makes the view fill its parent in both directions.
            setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

            // The inflated tree is attached last, after every listener is wired.
            addView(rootView);
        }catch (Exception e){
            Toast.makeText(getContext(),e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    public long getCurrency(){
        if(formatNumber){
            try {
                return Long.parseLong(editText.getText().toString().replace(",", ""));
            }catch (Exception e){
                new AppUtils().logError(e.getLocalizedMessage());
            }
        }
        return 0;
    }

    public AutoCompleteTextView getEditText() {
        return editText;
    }

    public String getText(){
        return editText.getText().toString();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        new AppUtils().logError(newConfig+"");
        editText.setText(content);
    }

    /**
     * Only stores the value; it reaches the field on the next configuration change, not
     * immediately.
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Enabled, focusable and visible change together: false leaves the field disabled, unfocusable
     * and invisible, though it still occupies its space.
     */
    public void setEnableState(boolean state){
        editText.setEnabled(state);
        editText.setFocusable(state);
        editText.setVisibility(state ? VISIBLE : INVISIBLE);
    }

    /**
     * Replaces the whole filter array with one LengthFilter, so any earlier limit or filter is
     * dropped; for example setLimit(10) rejects an eleventh character.
     */
    public void setLimit(int limit){
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(limit);
        editText.setFilters(FilterArray);
    }

    public void setOnClick(OnClickCallback clickListener){
        this.clickListener = clickListener;
    }

    public interface OnClickCallback{
        void onClick();
    }

    /**
     * True limits the field to one line; false allows up to ten lines.
     */
    public void setSngileLine(boolean singleLine){
        editText.setSingleLine(singleLine);
        editText.setMaxLines(singleLine ? 1 : 10);
    }

    @Override
    public void setTextDirection(int textDirection) {
        editText.setTextDirection(textDirection);
    }
}
