/*
 * Text view drawing with the b_zar_bold asset font, applied from both constructors right after the
 * superclass has handled the attributes.
 */
package ir.bratarex.yamchi.CustomViews.Typefaces;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BZarBold extends AppCompatTextView {

    public BZarBold(Context context) {
        super(context);
        applyFont();
    }

    public BZarBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    /**
     * Loads a new Typeface from the asset on every call.
     */
    public void applyFont(){
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/b_zar_bold.ttf"));
    }
}
