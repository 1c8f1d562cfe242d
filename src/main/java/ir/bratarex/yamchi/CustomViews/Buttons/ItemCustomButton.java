/*
 * Builds a row with a title, an optional description, an optional icon and an end control. init
 * inflates item_custom_button, binds thirteen views, styles them from XML attributes and adds the
 * inflated tree under this FrameLayout. Attribute 3 picks the end control: an arrow, a circle or a
 * switch, and the switch turns on switchMode. A tap on the row flips the switch in switchMode,
 * then calls the OnItemClickListener and the OnClickListener; a tap on the switch itself flips it
 * and calls only the item listener. toggleState mirrors the switch as changed through toggleSwitch
 * and setToggleState.
 */
package ir.bratarex.yamchi.CustomViews.Buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import io.github.florent37.shapeofview.shapes.CircleView;
import io.github.florent37.shapeofview.shapes.RoundRectView;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchishop.R;

public class ItemCustomButton extends FrameLayout {

    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.descriptionTextView)
    TextView descriptionTextView;
    @BindView(R.id.itemClickable)
    MaterialRippleLayout itemClickable;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.arrowImageVIew)
    ImageView arrowImageVIew;
    @BindView(R.id.roundRectView)
    RoundRectView roundRectView;
    @BindView(R.id.line)
    RelativeLayout line;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.imageLayout)
    CircleView imageLayout;
    @BindView(R.id.relativeLayout2)
    RelativeLayout relativeLayout2;
    @BindView(R.id.circleView)
    CircleView circleView;
    @BindView(R.id.colorIndicator)
    RelativeLayout colorIndicator;
    @BindView(R.id.switchCompat)
    SwitchCompat switchCompat;
    /**
     * Set only when attribute 3 chooses the switch; it makes row taps flip the switch too.
     */
    private boolean switchMode = false;
    /**
     * The switch state as this class last set it; read by isToggled and flipped by toggleSwitch.
     */
    private boolean toggleState = false;
    int indicatorColor = 0;
    OnItemClickListener itemClickListener;
    OnClickListener clickListener;

    public ItemCustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }


    /**
     * Same density conversion as CustomButton.pxToDp: px divided by densityDpi / 160.
     */
    public static float pxToDp(float px, Context context) {
        return px / ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Sets the switch to the opposite of toggleState and records it. On a tap of the switch,
     * CompoundButton.performClick has already toggled it before the listener runs, so setChecked
     * here matches the tap and the real change is to toggleState.
     */
    private void toggleSwitch() {
        if (toggleState) {
            switchCompat.setChecked(false);
            toggleState = false;

        } else {
            switchCompat.setChecked(true);
            toggleState = true;
        }
    }

    /**
     * color is a colour resource id, resolved with ContextCompat.
     */
    private void setDescriptionTextColor(int color) {
        descriptionTextView.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void init(AttributeSet attrs) {
        try {
            View rootView = inflate(getContext(), R.layout.item_custom_button, null);
            ButterKnife.bind(this, rootView);
            // indicatorColor is still 0 here because init runs from the constructor, so the
            // indicator is first painted with colour value 0.
            colorIndicator.setBackgroundColor(indicatorColor);

            // Indices are positions in R.styleable.ItemCustomButton and must follow that array's
            // order.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ItemCustomButton);

            if (typedArray.hasValue(17)) {
                titleTextView.setText(typedArray.getString(17));

            }
            if (typedArray.hasValue(7)) {

                String description = typedArray.getString(7);

                // Only a non-empty description is set and made visible; otherwise the view stays
                // as inflated.
                if (description.length() > 0)

                    if (description != null) {
                        descriptionTextView.setText(description);
                        descriptionTextView.setVisibility(VISIBLE);
                    }

            }
            if (typedArray.hasValue(11)) {

                // The dimension is truncated to whole pixels and set on both sides, while top and
                // bottom padding become 0; 12.6 px gives 12 on each side.
                int horizontalPadding = (int) typedArray.getDimension(11, 0);
                relativeLayout2.setPadding(horizontalPadding, 0, horizontalPadding, 0);

            }
            if (typedArray.hasValue(3)) {
                int endModeIcon = typedArray.getInt(3, 0);

                // 0 shows the arrow, 1 the circle, and 2 the switch while also turning on
                // switchMode; any other value acts like 0. Only case 2 touches the switch's
                // visibility.
                switch (endModeIcon) {
                    case 0:
                        circleView.setVisibility(GONE);
                        arrowImageVIew.setVisibility(VISIBLE);

                        break;
                    case 1:
                        circleView.setVisibility(VISIBLE);
                        arrowImageVIew.setVisibility(GONE);

                        break;
                    case 2:
                        circleView.setVisibility(GONE);
                        arrowImageVIew.setVisibility(GONE);
                        switchCompat.setVisibility(VISIBLE);
                        switchMode = true;

                        break;
                    default:
                        circleView.setVisibility(GONE);
                        arrowImageVIew.setVisibility(VISIBLE);

                        break;
                }

            }
            // Attribute 18 is one colour resource applied to both the title and the description.
            if (typedArray.hasValue(18)) {
                setTitleTextColor(typedArray.getResourceId(18, 0));
            }
            if (typedArray.hasValue(18)) {
                setDescriptionTextColor(typedArray.getResourceId(18, 0));
            }
            if (typedArray.hasValue(16)) {
                imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), typedArray.getResourceId(16, 0)));
                // The icon's circle container is shown only once an icon is given.
                imageLayout.setVisibility(VISIBLE);
            }
            if (typedArray.hasValue(1)) {
                // setBorderColor wants a colour value, so the resource is resolved here first.
                setBorderColor(ContextCompat.getColor(getContext(), typedArray.getResourceId(1, 0)));
            }
            if (typedArray.hasValue(2)) {
                // Like setCorner at attribute 5, setBorder also hides the divider line; attribute
                // 15, read later, can show it again.
                setBorder((int) typedArray.getDimension(2, 0));
            }
            if (typedArray.hasValue(9)) {
                setIconColor(typedArray.getResourceId(9, 0));
            }
            // Attribute 13 shows or hides the arrow, overriding what the end mode chose at
            // attribute 3.
            if (typedArray.hasValue(13)) {
                if (typedArray.getBoolean(13, false))
                    arrowImageVIew.setVisibility(VISIBLE);
                else
                    arrowImageVIew.setVisibility(GONE);
            }
            // Calls the int overload of setRotation below, which rotates only the icon.
            if (typedArray.hasValue(13)) {
                setRotation(typedArray.getInteger(13, 0));
            }
            // Calls this class's int overload, so only the icon is scaled.
            if (typedArray.hasValue(12)) {
                setScaleX(typedArray.getInteger(12, 0));
            }
            if (typedArray.hasValue(4)) {
                setCircleBackground(typedArray.getResourceId(4, 0));
            }
            if (typedArray.hasValue(5)) {
                // The pixel size goes through pxToDp before reaching the corner radii: 8dp at 320
                // dpi is read as 16 px and set as 8.
                setCorner(pxToDp(typedArray.getDimensionPixelSize(5, 0), getContext()));
            }
            if (typedArray.hasValue(8)) {
                // Fresh WRAP_CONTENT params replace the title's inflated ones; only value 2 adds
                // CENTER_IN_PARENT, and any other value leaves the title with no layout rules.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                switch (typedArray.getInt(8, 0)) {
                    case 2:
                        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                        break;

                }

                titleTextView.setLayoutParams(params);
            }
            if (typedArray.hasValue(19)) {

                // The integer is handed to AppUtils.getTypeface as is.
                titleTextView.setTypeface(new AppUtils().getTypeface(typedArray.getInt(19, 0), getContext()));

            }
            // Read after attributes 2 and 5, so it decides the line's final visibility even when a
            // border or corner hid it.
            if (typedArray.hasValue(15)) {
                if (typedArray.getBoolean(15, false))
                    line.setVisibility(VISIBLE);
                else
                    line.setVisibility(GONE);
            }


            // Order on each row tap: the switch flips in switchMode, then the item listener runs,
            // then the click listener. Each runs in its own try, so an unset or throwing listener
            // does not stop the next.
            itemClickable.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (switchMode) {

                        toggleSwitch();

                    }

                    try {
                        itemClickListener.onClick();
                    } catch (Exception exception) {
                        exception.getLocalizedMessage();
                    }

                    try {
                        clickListener.onClick(view);
                    } catch (Exception exception) {
                        exception.getLocalizedMessage();
                    }
                }
            });

            // A tap on the switch calls only the item listener, not the OnClickListener.
            switchCompat.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    toggleSwitch();

                    try {
                        itemClickListener.onClick();
                    } catch (Exception exception) {
                        exception.getLocalizedMessage();
                    }

                }
            });


            // Reached only if every step succeeded; a failure is passed to AppUtils.logError and
            // the frame keeps no child.
            addView(rootView);
        } catch (Exception e) {

            new AppUtils().logError(e.getLocalizedMessage());
        }
    }

    /**
     * Reflects changes made through toggleSwitch and setToggleState, not ones made directly on
     * getSwitchCompat().
     */
    public boolean isToggled() {
        return toggleState;
    }

    public ImageView getIconImageView() {
        return imageView;
    }

    public MaterialRippleLayout getItemClickable() {
        return itemClickable;
    }

    public SwitchCompat getSwitchCompat() {
        return switchCompat;
    }

    /**
     * Also hides the divider line.
     */
    public void setBorder(int broder) {
        roundRectView.setBorderWidth(broder);
        line.setVisibility(GONE);

    }

    /**
     * Takes a colour value, not a resource id.
     */
    public void setBorderColor(int color) {
        roundRectView.setBorderColor(color);

    }

    /**
     * descriptorId is a drawable resource id set as relativeLayout's background.
     */
    public void setCircleBackground(int descriptorId) {
        relativeLayout.setBackground(ContextCompat.getDrawable(getContext(), descriptorId));

    }

    /**
     * Applies one radius to all four corners and hides the divider line.
     */
    public void setCorner(float corners) {

        roundRectView.setTopLeftRadius(corners);
        roundRectView.setTopRightRadius(corners);
        roundRectView.setBottomRightRadius(corners);
        roundRectView.setBottomLeftRadius(corners);
        line.setVisibility(GONE);

    }

    public void setDescription(String description) {

        descriptionTextView.setText(description);
        descriptionTextView.setVisibility(VISIBLE);

    }

    public void setDescriptionTypeface(Typeface typeface) {

        descriptionTextView.setTypeface(typeface);
    }

    public void setIconColor(int iconColor) {

        imageView.setColorFilter(ContextCompat.getColor(getContext(), iconColor));
    }

    /**
     * The colour is recorded in finally, so it is kept even if painting the indicator throws.
     */
    public void setIndicatorColor(int color) {

        try {
            colorIndicator.setBackgroundColor(color);
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            indicatorColor = color;

        }

    }

    /**
     * Stores the listener for the row tap handler, which calls it after the item listener, instead
     * of registering it on the frame.
     */
    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * An int overload beside View.setRotation(float): int arguments rotate only the icon, while
     * float ones still rotate the whole view.
     */
    public void setRotation(int rotation) {

        imageView.setRotation(rotation);

    }

    /**
     * Same overload pattern as setRotation: an int scales only the icon.
     */
    public void setScaleX(int x) {
        imageView.setScaleX(x);
    }

    public void setShowIcon(boolean isShow) {

        if (isShow)

            imageLayout.setVisibility(VISIBLE);
        else
            imageLayout.setVisibility(GONE);

    }

    public void setTitle(String title) {

        titleTextView.setText(title);

    }

    /**
     * color is a colour resource id.
     */
    public void setTitleTextColor(int color) {

        titleTextView.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    /**
     * toggleState is set first, so it holds even if setChecked throws.
     */
    public void setToggleState(boolean toggle) {
        toggleState = toggle;
        try {
            switchCompat.setChecked(toggle);
        } catch (Exception e) {
            e.getStackTrace();
        }

    }

    /**
     * Applies to the title only; setDescriptionTypeface covers the description.
     */
    public void setTypeface(Typeface typeface) {
        titleTextView.setTypeface(typeface);
    }

    public interface OnItemClickListener {
        void onClick();
    }
}
