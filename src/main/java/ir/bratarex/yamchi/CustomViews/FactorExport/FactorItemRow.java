/*
 * Shows one row of five text cells (row number, title, count, unit amount, total amount) by
 * inflating item_factor_row and binding its views with ButterKnife. Both constructors run
 * initAttributes, which reads an optional font choice and background color from the FactorItemRow
 * styleable before adding the inflated view as a child. Callers then fill the cells with setData
 * and can restyle them with setBackground, setColor and setTypeface.
 */
package ir.bratarex.yamchi.CustomViews.FactorExport;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.Typefaces.BTitrBold;
import ir.bratarex.yamchi.CustomViews.Typefaces.BTraffic;
import ir.bratarex.yamchi.CustomViews.Typefaces.BYekan;
import ir.bratarex.yamchi.CustomViews.Typefaces.BZarBold;
import ir.bratarex.yamchishop.R;

public class FactorItemRow extends FrameLayout {

    @BindView(R.id.rowTextView) TextView rowTextView;
    @BindView(R.id.titleTextView) TextView titleTextView;
    @BindView(R.id.countTextView) TextView countTextView;
    @BindView(R.id.itemAmountTextView) TextView itemAmountTextView;
    @BindView(R.id.totalAmountTextView) TextView totalAmountTextView;
    @BindView(R.id.itemsLayout) LinearLayout itemsLayout;

    /**
     * Color painted onto every child of itemsLayout by applyBackground; it stays 0 until the
     * styleable or setBackground supplies one.
     */
    private int backgroundColor;
    /**
     * Color that applyTextColor gives all five cells; only setColor changes it.
     */
    private int textColor = 0;

    public FactorItemRow(@NonNull Context context) {
        super(context);
        initAttributes(null);
    }

    public FactorItemRow(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    private void initAttributes(@Nullable AttributeSet attrs) {
        View view = inflate(getContext(), R.layout.item_factor_row, null);
        // The fields are looked up under the inflated view, not this FrameLayout, and must be
        // bound before setTypeface or applyBackground use them.
        ButterKnife.bind(this, view);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FactorItemRow);
        if (a.hasValue(1)) {
            // Each font class is a text view built only to read the typeface it loaded; a value
            // other than 20, 21, 9 or 8 leaves the layout's typefaces as they are.
            switch (a.getInt(1, 0)) {
                //Yekan Font
                case 20:
                    BYekan bYekan = new BYekan(getContext());
                    setTypeface(bYekan.getTypeface());
                    break;
                //Traffic
                case 21:
                    BTraffic bTraffic = new BTraffic(getContext());
                    setTypeface(bTraffic.getTypeface());
                    break;
                //Titr Font
                case 9:
                    BTitrBold bTitrBold = new BTitrBold(getContext());
                    setTypeface(bTitrBold.getTypeface());
                    break;
                //Zar Font
                case 8:
                    BZarBold bZarBold = new BZarBold(getContext());
                    setTypeface(bZarBold.getTypeface());
                    break;
            }
        }
        if (a.hasValue(0)) {
            backgroundColor = a.getColor(0, 0);
            applyBackground();
        }
        // This runs even without attribute 0, so every child of itemsLayout still gets the field's
        // default of 0.
        applyBackground();
        // The row is attached only after it has been styled.
        addView(view);
    }

    private void applyBackground() {
        for (int i = 0; i < itemsLayout.getChildCount(); i ++) {
            itemsLayout.getChildAt(i).setBackgroundColor(backgroundColor);
        }
    }

    private void applyTextColor() {
        try {
            rowTextView.setTextColor(textColor);
            titleTextView.setTextColor(textColor);
            countTextView.setTextColor(textColor);
            itemAmountTextView.setTextColor(textColor);
            totalAmountTextView.setTextColor(textColor);
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * Row and title become text by string concatenation, so a null title shows as the word null;
     * count is set as given, and both amounts go through AppUtils.formatNumberWithCommas.
     */
    public void setData(int row, String title, String count, long itemAmount, long totalAmount) {
        rowTextView.setText("" + row);
        titleTextView.setText("" + title);
        countTextView.setText(count);
        itemAmountTextView.setText(new AppUtils().formatNumberWithCommas(itemAmount));
        totalAmountTextView.setText(new AppUtils().formatNumberWithCommas(totalAmount));
    }

    /**
     * Takes a color int, so it overloads View.setBackground(Drawable) rather than replacing it,
     * and it colors the itemsLayout children, not this FrameLayout.
     */
    public void setBackground(@ColorInt int backgroundColor) {
        try {
            this.backgroundColor = backgroundColor;
            applyBackground();
        } catch (Exception e) {
            e.getLocalizedMessage();
        } finally {
            this.backgroundColor = backgroundColor;
        }
    }

    /**
     * The color is stored first, because applyTextColor reads the field.
     */
    public void setColor(@ColorInt int color) {
        try {
            textColor = color;
            applyTextColor();
        } catch (Exception e){
            e.getLocalizedMessage();
        }
    }

    /**
     * One typeface for all five cells; initAttributes uses this for the styleable font choice.
     */
    public void setTypeface(Typeface typeface) {
        rowTextView.setTypeface(typeface);
        titleTextView.setTypeface(typeface);
        countTextView.setTypeface(typeface);
        itemAmountTextView.setTypeface(typeface);
        totalAmountTextView.setTypeface(typeface);
    }

}
