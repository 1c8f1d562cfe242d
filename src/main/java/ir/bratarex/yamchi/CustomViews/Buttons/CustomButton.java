/*
 * Builds a rounded, ripple-backed button with a title and a loading indicator. init inflates
 * custom_button, styles it from XML attributes and only then hangs the inflated tree under this
 * FrameLayout. Clicks land on the ripple view, whose listener calls the stored OnClickCallback and
 * then the stored OnClickListener, so the frame's own click handling is bypassed. showProgress and
 * showContent swap the title and the indicator and switch ripple clicks off or on. textColor and
 * backgroundResId, set during init, are what setButtonClickable(true) puts back after the disabled
 * look.
 */
package ir.bratarex.yamchi.CustomViews.Buttons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import io.github.florent37.shapeofview.shapes.RoundRectView;
import com.wang.avi.AVLoadingIndicatorView;

import ir.bratarex.yamchishop.R;

public class CustomButton extends FrameLayout {

    @BindView(R.id.progressView)
    AVLoadingIndicatorView progressView;
    @BindView(R.id.rippleView)
    MaterialRippleLayout rippleView;
    @BindView(R.id.roundRectView)
    RoundRectView roundRectView;


    /**
     * Stored by the overridden setOnClickListener and called by the ripple view's listener after
     * onClickCallback; the frame itself never registers it.
     */
    View.OnClickListener clickListener;
    OnClickCallback onClickCallback;
    TextView titleView;
    View rootView;

    /**
     * Colour value that setButtonClickable(true) restores; init replaces it with attribute 7 once
     * that resource id is resolved.
     */
    int textColor;
    // The ripple background custom_button gives, until attribute 0 names another.
    int backgroundResId = R.color.blue_brand;

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);

    }

    /**
     * Divides pixels by the density scale densityDpi / 160; at 320 dpi, 48 px gives 48 / 2 = 24.
     */
    public static float pxToDp(float px, Context context) {
        return px / ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Picks the size for one axis: EXACTLY takes the spec size, AT_MOST the smaller of default and
     * spec (default 200 with a limit of 150 gives 150), and UNSPECIFIED keeps the default.
     */
    private int measureSize(int defaultSize, int measureSpec) {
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

    /**
     * Undoes showProgress: the title comes back, the indicator goes and ripple clicks resume; the
     * enabled state and colours are left as they were.
     */
    public void showContent() {
        titleView.setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
        rippleView.setClickable(true);

    }


    public void init(AttributeSet attrs) {
        try {
            // With a null parent the layout's root gets no XML layout params, so addView at the
            // end gives it this frame's default ones.
            rootView = inflate(getContext(), R.layout.custom_button, null);
            // Fills the three @BindView fields through CustomButton_ViewBinding; it must run
            // before progressView is used, and a missing id makes it fail, sending control to the
            // catch below.
            ButterKnife.bind(this, rootView);
            titleView = rootView.findViewById(R.id.titleTextView);
            // The title's colour from custom_button, until attribute 7 names another.
            textColor = titleView.getCurrentTextColor();
            roundRectView = rootView.findViewById(R.id.roundRectView);
            rippleView = rootView.findViewById(R.id.rippleView);
            progressView.setVisibility(GONE);
            setClickable(true);
            // Each callback runs in its own try, so an unset or throwing one does not stop the
            // other; OnClickCallback fires before the OnClickListener.
            rippleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        onClickCallback.onClick();
                    }catch (Exception exception){

                    }
                    try {
                        clickListener.onClick(view);
                    } catch (Exception exception) {

                    }
                }
            });

            // Indices are positions in R.styleable.CustomButton and must follow that array's order.
            TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CustomButton, 0, 0);

            if (typedArray.hasValue(6)) {
                titleView.setText(typedArray.getString(6));
            }

            if (typedArray.hasValue(8)) {
                // setTextSize takes scaled pixels, so the pixel dimension is turned back into dp
                // first; 24dp at 320 dpi is read as 48 px and set as 24.
                titleView.setTextSize(pxToDp(typedArray.getDimensionPixelSize(8, 0)
                        , getContext()));
            }

            if (typedArray.hasValue(7)) {
                // Attribute 7 is a colour resource id; its resolved value replaces textColor and
                // tints both the title and the indicator.
                textColor = getContext().getResources().getColor(typedArray.getResourceId(7, 0));
                progressView.setIndicatorColor(textColor);
                titleView.setTextColor(textColor);
            }

            if (typedArray.hasValue(3)) {
                float corners = typedArray.getDimension(3, 0);
                roundRectView.setBottomLeftRadius(corners);
                roundRectView.setBottomRightRadius(corners);
                roundRectView.setTopLeftRadius(corners);
                roundRectView.setTopRightRadius(corners);
            }

            // The id is kept rather than a resolved colour, because the overridden
            // setBackgroundColor takes a resource id.
            if (typedArray.hasValue(0)) {
                backgroundResId = typedArray.getResourceId(0, 0);
                setBackgroundColor(backgroundResId);
            }

            // Read after attributes 0 and 7, so passing true reapplies their colours and passing
            // false covers them with the disabled look.
            if (typedArray.hasValue(5))
                setButtonClickable(typedArray.getBoolean(5, true));

            if (typedArray.hasValue(1))
                setCornerColor(typedArray.getResourceId(1, 0));

            if (typedArray.hasValue(2))
                setCornerWidth(typedArray.getDimension(2, 0));

            if (typedArray.hasValue(4)) {
                // Falls back to blue_brand if the value is not a resource id.
                rippleView.setRippleColor(getContext().getResources().getColor(typedArray.getResourceId(4, R.color.blue_brand)));
            }


            // Reached only if every step above succeeded; otherwise the catch shows the exception
            // text in a toast and the frame keeps no child.
            addView(rootView);

        } catch (Exception e) {
            Toast.makeText(getContext(), e.toString(), Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Hides the title, shows the indicator and stops ripple clicks; colours and the enabled state
     * stay unchanged.
     */
    public void showProgress() {

        titleView.setVisibility(GONE);
        progressView.setVisibility(VISIBLE);
        rippleView.setClickable(false);
    }

    public void showLoading() {
        showProgress();
    }

    public void hideLoading() {
        showContent();
    }

    public void hideProgress() {
        showContent();
    }

    public AVLoadingIndicatorView getProgressLayout() {
        return progressView;
    }

    public MaterialRippleLayout getRippleView() {
        return rippleView;
    }

    public RoundRectView getRoundRectView() {
        return roundRectView;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    /**
     * Children are measured by super first. Their size, with padding and the suggested minimum, is
     * then resolved against the specs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Resolve our size
        int minw = getMeasuredWidth();
        // The children's measured size from super is the default: under EXACTLY the parent's size
        // replaces it, and under AT_MOST it is capped.
        int w = measureSize(minw, widthMeasureSpec);

        int minh = getMeasuredHeight();
        int h = measureSize(minh, heightMeasureSpec);

        // Save our dimensions
        this.setMeasuredDimension(w, h);

    }

    /**
     * Unlike View.setBackgroundColor, the argument is a resource id: a colour resource becomes the
     * ripple background, and if getColor throws, the id is loaded as a drawable and set as the
     * ripple view's background instead.
     */
    @SuppressLint("ResourceType")
    @Override
    public void setBackgroundColor(int color) {

        try {
            rippleView.setRippleBackground(getContext().getResources().getColor(color));
        } catch (Exception exception) {
            rippleView.setBackground(getContext().getResources().getDrawable(color));
        }
    }

    /**
     * Takes an already resolved colour value, not a resource id.
     */
    public void setBackgroundInt(int color) {

        rippleView.setRippleBackground(color);

    }

    /**
     * Sets both clickable and enabled on the ripple view, then swaps colours: enabled uses
     * backgroundResId and textColor, while disabled uses disable_state_button with white title
     * text.
     */
    @SuppressLint("ResourceAsColor")
    public void setButtonClickable(boolean clickable) {

        rippleView.setClickable(clickable);
        rippleView.setEnabled(clickable);

        try {
            if (clickable) {
                setBackgroundColor(backgroundResId);
                titleView.setTextColor(textColor);
            } else {
                setBackgroundColor(R.color.disable_state_button);
                titleView.setTextColor(getContext().getResources().getColor(android.R.color.white));
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * corner is a colour resource id, resolved before it reaches the border.
     */
    public void setCornerColor(int corner) {

        roundRectView.setBorderColor(ContextCompat.getColor(getContext(), corner));

    }

    public void setCornerWidth(float width) {
        roundRectView.setBorderWidth(width);
    }

    /**
     * Stores the listener for the ripple view's handler instead of registering it on the frame.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }


    /**
     * Note the lower-case c: this overload takes an OnClickCallback, which runs before the
     * OnClickListener on each click.
     */
    public void setOnclickListener(OnClickCallback onClickListener) {
        this.onClickCallback = onClickListener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Takes a colour value directly, unlike setCornerColor, which takes a resource id.
     */
    public void setTitleColor(int color) {

        titleView.setTextColor(color);

    }

    public interface OnClickCallback {
        void onClick();
    }


}
