/*
 * Makes its height follow its width by a fixed ratio, 3 to 3 by default, which is square.
 * onMeasure takes the width from the parent's spec and passes RelativeLayout an exact height of
 * width times heightRatio divided by widthRatio.
 */
package ir.bratarex.yamchi.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import ir.bratarex.yamchishop.R;

public class RatioLayout extends RelativeLayout {

    private double widthRatio = 3;
    private double heightRatio = 3;

    public RatioLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RatioLayout);
        // The ratio changes only when both attributes are present; with just one, the defaults
        // stay.
        if (typedArray.hasValue(1) && typedArray.hasValue(0)) {
            // Index 1 is the width ratio and index 0 the height ratio, both read as integers.
            widthRatio = typedArray.getInt(1, 1);
            heightRatio = typedArray.getInt(0, 1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int currentWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 300 with widthRatio 4 and heightRatio 3 gives 300 * 0.75 = 225; the cast
        // truncates toward zero.
        int finalHeight = (int) (currentWidth * (heightRatio / widthRatio));
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY));
    }

    /**
     * The setters take effect on the next measure pass; nothing here asks for a new layout.
     */
    public void setHeightRatio(double ratio) {
        heightRatio = ratio;
    }

    public void setWidthRatio(double ratio) {
        widthRatio = ratio;
    }
}
