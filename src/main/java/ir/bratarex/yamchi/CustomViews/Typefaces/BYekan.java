/*
 * Text view that uses the b_yekan asset font; FactorItemRow and MainFragment create instances only
 * to read the typeface it loads.
 */
package ir.bratarex.yamchi.CustomViews.Typefaces;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BYekan extends AppCompatTextView {

    public BYekan(Context context) {
        super(context);
        applyFont();
    }

    public BYekan(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    /**
     * Called after super() in both constructors, so it overrides XML typefaces.
     */
    public void applyFont(){
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/b_yekan.ttf"));
    }
}
