/*
 * A compact counter view made of a minus button, a plus button and a tappable count that opens a
 * dialog for typing a value. The buttons and the dialog all change the shared count field and then
 * notify whichever listeners were set. Every listener call sits in a try block, so an unset
 * listener is caught instead of crashing the click. minValue and maxValue are checked only by the
 * buttons; a typed value is stored as given. Within this class, setCount is the only place that
 * redraws the number and decides whether the buttons are clickable.
 */
package ir.bratarex.yamchi.CustomViews.CustomNumberPickers;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import io.github.florent37.shapeofview.shapes.RoundRectView;
import com.wang.avi.AVLoadingIndicatorView;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchishop.R;

public class CustomNumberPicker extends FrameLayout {

    /**
     * Stored as a double so a typed value such as 2.5 can be held, while the buttons always step
     * it by exactly one.
     */
    double count;

    /**
     * minValue stays 0 unless an attribute or setMinValue changes it; maxValue starts at 1000 in
     * init. Changing either does not redraw, so button clickability follows a new bound only after
     * the next setCount.
     */
    int minValue, maxValue;

    @BindView(R.id.decreaseClickable)
    MaterialRippleLayout decreaseClickable;

    @BindView(R.id.increaseClickable)
    MaterialRippleLayout increaseClickable;

    @BindView(R.id.countTextView)
    TextView countTextView;

    @BindView(R.id.textLayout)
    RelativeLayout textLayout;

    @BindView(R.id.maximumTextView)
    TextView maximumTextView;

    RoundRectView roundRectView;

    View layoutView;

    /**
     * Optional listeners, null until their setters are called.
     */
    NumberPickerListener numberPickerOnClick;
    NumberLayoutClickListener numberLayoutOnClick;

    NumberPickerCallback numberPickerInterface;

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {

        // Failures after inflation are caught and logged rather than thrown, and addView below
        // still runs, so any setup step after the failing one is skipped.
        try {

            // Inflate Layout View Using Layout Inflater
            layoutView = inflate(getContext(), R.layout.custom_number_picker, null);

            // Set Layout Parameters
            setLayoutParams(new RelativeLayout.LayoutParams((int) getContext().getResources().getDimension(
                    R.dimen.custom_number_picker_height), (int) getContext().getResources()
                    .getDimension(
                    R.dimen.custom_number_picker_width)));

            // Butter Knife View Bind
            ButterKnife.bind(this, layoutView);

            // Init Attributes
            TypedArray styledAttr = getContext().obtainStyledAttributes(attrs, R.styleable.CustomNumberPicker);

            // These defaults are set before the attributes are read, so a maximum given as an
            // attribute overrides the 1000.
            count = 0.0;
            maxValue = 1000;
            AVLoadingIndicatorView avi = layoutView.findViewById(R.id.progressView);
            LinearLayout linearLayout = layoutView.findViewById(R.id.contentLayout);
            roundRectView = layoutView.findViewById(R.id.roundRectView);

            // Setup Clickable Views
            decreaseClickable.setOnClickListener(arg0 -> {

                // This guard lets any value above minValue through, but decrement needs at least
                // minValue + 1. For example, with min 0 and count 0.5 nothing changes, yet
                // onDecrease and onValueChanged still fire.
                if (count > minValue) {

                    try {
                        decrement();
                        numberPickerOnClick.onDecrease();
                        numberPickerOnClick.onValueChanged(count);

                    } catch (Exception ex) {
                        // An exception from an unset listener is caught here and dropped without
                        // being logged.
                        ex.getLocalizedMessage();
                    }

                }

            });

            // Increase Clickable
            increaseClickable.setOnClickListener(v -> {

                try {
                    // When the count has reached maxValue, increment only shows the maximum label,
                    // but onIncrease and onValueChanged below are called either way.
                    increment();
                    numberPickerOnClick.onIncrease();
                    numberPickerOnClick.onValueChanged(count);

                } catch (Exception ex) {
                    new AppUtils().logError(ex.getLocalizedMessage());
                }
            });

            // Set Properties
            if (styledAttr.hasValue(2)) {
                setCorner(styledAttr.getDimension(2, 0.0F));
            }

            if (styledAttr.hasValue(3)) {
                setCornerColor(styledAttr.getResourceId(3, 0));
            }

            if (styledAttr.hasValue(5)) {
                setMinValue(styledAttr.getInt(5, 1));
            }

            if (styledAttr.hasValue(4)) {
                setMaxValue(styledAttr.getInt(4, 0));
            }

            // Number Picker Text Layout
            textLayout.setOnClickListener(v -> {

                // The context is cast to AppCompatActivity, so the picker must sit in one;
                // otherwise the cast throws, the exception is logged and no dialog opens.
                try {

                    // Show Custom Dialog
                    final CustomDialog customDialog = new CustomDialog((AppCompatActivity) getContext());
                    customDialog.showEditText();

                    // Submit Listener
                    customDialog.setOnSubmitListener(() -> onDialogConfirmed(customDialog));

                    // Show Dialog
                    customDialog.setEditTitle(getContext().getResources().getString(R.string.value));
                    customDialog.show();

                    // Pressing Done on the keyboard confirms just like the submit button, and
                    // returning true consumes every editor action, not only Done.
                    customDialog.getEditText().getEditText().setOnEditorActionListener((v1, actionId, event) -> {

                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            onDialogConfirmed(customDialog);
                        }

                        return true;
                    });

                    // The field is prefilled with the raw double, so a count of 3 appears here as
                    // 3.0 even though the counter shows 3.
                    customDialog.getEditText().getEditText().setText("" + count);
                    customDialog.getEditText().getEditText().setSelectAllOnFocus(true);
                    customDialog.getEditText().setLimit(4);
                    // A phone keypad plus a listener that accepts only digits and a dot limits the
                    // input, but text such as 1.2.3 can still be typed and then falls into the
                    // reset in onDialogConfirmed.
                    customDialog.getEditText().getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
                    customDialog.getEditText().getEditText().setKeyListener(DigitsKeyListener.getInstance("0123456789."));
                    customDialog.getEditText().getEditText().selectAll();

                } catch (Exception ex) {
                    new AppUtils().logException(ex);
                }

            });

        } catch (Exception ex) {
            new AppUtils().logException(ex);
        }


        // Add Layout to the View
        addView(layoutView);
    }

    // Measures View With Given Size
    private int measureSize(int defaultSize, int measureSpec) {
        // EXACTLY takes the spec size, AT_MOST takes the smaller of the two (a default of 120 with
        // a limit of 100 gives 100), and UNSPECIFIED keeps the default.
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {

            result = Math.min(defaultSize, specSize);
        }
        return result;
    }

    private void onDialogConfirmed(CustomDialog customDialog) {

        try {

            // The parsed value is stored without checking minValue or maxValue; a value above the
            // maximum makes setCount leave both buttons unclickable.
            count = Double.valueOf(customDialog.getEditTextValue());
            setCount(count);

            try {
                numberLayoutOnClick.onLayoutClicked();
            } catch (Exception ex) {
                new AppUtils().logException(ex);
            }


        } catch (Exception ex) {
            // Empty or unparsable text, such as a lone dot, resets the count to 1, and the layout
            // listener is not called.
            setCount(1);
        }

        try {

            numberPickerOnClick.onValueChanged(count);

        } catch (Exception ex) {
            // A missing or failing listener is logged, so the dialog still closes.
            new AppUtils().logException(ex);
        }

        // Hiding the keyboard also relies on the context being an AppCompatActivity.
        AppUtils.hideKeyboardFromView((AppCompatActivity) getContext(), getRootView());
        customDialog.dismiss();
    }

    public void decrement() {

        // One whole step above minValue is required, so a decrement never takes the count below
        // it. With min 1, a count of 2 becomes 1, while 1.5 is left unchanged.
        if (count >= 1 + minValue) {

            count -= 1;
            setCount(count);
            maximumTextView.setVisibility(GONE);
        }

    }

    public void increment() {

        // At or above the maximum the count stays as it is and only the label is shown, so
        // onCountChanged is not called.
        if (count >= maxValue) {
            maximumTextView.setVisibility(VISIBLE);
            return;

        }

        count += 1;
        setCount(count);
        try {

            numberPickerInterface.onCountChanged(count);

        } catch (Exception ex) {
            new AppUtils().logError(ex.getLocalizedMessage());
        }

        // This is an exact comparison. For example, 4.5 with max 5 steps to 5.5, which hides the
        // label and makes setCount disable both buttons.
        if (count == maxValue) {
            maximumTextView.setVisibility(VISIBLE);
            return;
        }


        maximumTextView.setVisibility(GONE);
    }

    public double getCount() {
        return count;
    }

    public TextView getCountTextView() {
        return countTextView;
    }

    public MaterialRippleLayout getDecrease() {
        return decreaseClickable;
    }

    public MaterialRippleLayout getIncrease() {
        return increaseClickable;
    }

    public int getMax() {
        return maxValue;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The children are measured first, then their size, with padding and the suggested
        // minimum, is clamped by the specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int desiredWidth = getMeasuredWidth();
        int desiredHeight = getMeasuredHeight();

        int width = measureSize(desiredWidth, widthMeasureSpec);
        int height = measureSize(desiredHeight, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    /**
     * Applies one radius to all four corners of the rounded frame found in init.
     */
    public void setCorner(float radius) {
        roundRectView.setBottomLeftRadius(radius);
        roundRectView.setBottomRightRadius(radius);
        roundRectView.setTopLeftRadius(radius);
        roundRectView.setTopRightRadius(radius);
    }

    public void setCornerColor(int color) {
        roundRectView.setBorderColor(color);
    }

    public void setCount(double count) {

        this.count = count;

        // Whole values are shown without a fraction through the long cast, so 3.0 displays as 3
        // and 2.5 stays 2.5.
        if (new AppUtils().isWholeNumber(count)) {
            countTextView.setText(String.valueOf((long) count));
        } else {
            countTextView.setText(String.valueOf(count));
        }


        double compare = maxValue;

        // Setup Max Count
        boolean clickable = true;
        // Both buttons are disabled only when the count exceeds maxValue. When it equals maxValue
        // they stay clickable, and increment then just shows the maximum label.
        if (count > compare) {
            clickable = false;
        }

        decreaseClickable.setClickable(clickable);
        increaseClickable.setClickable(clickable);

    }

    /**
     * This only replaces the stored reference; the click listener set in init stays on the
     * original view.
     */
    public void setDecrease(MaterialRippleLayout decrease) {
        this.decreaseClickable = decrease;
    }

    public void setErrorMessage(String errorMessage) {
    }

    public void setIncrease(MaterialRippleLayout increaseClickable) {
        this.increaseClickable = increaseClickable;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setNumberLayoutOnClick(NumberLayoutClickListener numberLayoutOnClick) {
        this.numberLayoutOnClick = numberLayoutOnClick;
    }

    public void setNumberPickerInterface(NumberPickerCallback numberPickerInterface) {
        this.numberPickerInterface = numberPickerInterface;
    }

    public void setNumberPickerOnClick(NumberPickerListener numberPickerOnClick) {
        this.numberPickerOnClick = numberPickerOnClick;
    }

    /**
     * onValueChanged follows every button press and every dialog confirmation, and for the buttons
     * it comes after onIncrease or onDecrease.
     */
    public interface NumberPickerListener {
        void onValueChanged(double value);

        void onIncrease();

        void onDecrease();

    }

    /**
     * Called only from increment, after a step has actually raised the count.
     */
    public interface NumberPickerCallback {
        void onCountChanged(double count);
    }

    /**
     * Called after a typed value is parsed and stored, before onValueChanged.
     */
    public interface NumberLayoutClickListener {
        void onLayoutClicked();
    }

}
