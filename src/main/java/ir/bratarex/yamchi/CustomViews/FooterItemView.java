/*
 * A footer row showing two texts split by an indicator view, inflated from one layout. setTexts
 * fills either or both sides and, when one is null, hides the indicator and centers the other
 * text; styleable attributes set each side's text size, and setTextColor and setTypeface apply to
 * both sides.
 */
package ir.bratarex.yamchi.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchishop.R;

public class FooterItemView extends FrameLayout {

    @BindView(R.id.textView1)
    TextView leftTextView;
    @BindView(R.id.textView2)
    TextView rightTextView;
    @BindView(R.id.view)
    View indicatorView;

    public FooterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        View root = inflate(getContext(), R.layout.custom_footer_item_view, null);

        ButterKnife.bind(this, root);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FooterItemView);

        if (a.hasValue(2)) {
            // getDimension returns pixels, so the size is set in pixel units to keep it from being
            // scaled a second time.
            leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(2, 0));
        }
        if (a.hasValue(5)) {
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(5, 0));
        }



        addView(root);
    }

    public void setTexts(String leftText, String rightText) {

        // This params object centers a text horizontally; it replaces that text view's whole
        // layout params, including any rules from the layout file, and only takes effect where the
        // parent is a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        indicatorView.setVisibility(VISIBLE);

        // For example, setTexts(null, "B") hides the indicator, centers the right text and leaves
        // the left text as it was.
        if (leftText == null) {
            indicatorView.setVisibility(GONE);
            rightTextView.setLayoutParams(params);
        } else {
            leftTextView.setText(leftText);
        }
        if (rightText == null) {
            indicatorView.setVisibility(GONE);
            leftTextView.setLayoutParams(params);


        } else {
            rightTextView.setText(rightText);
        }

        if (leftText == null && rightText == null) {
            // Nothing in setTexts makes this view visible again once both sides were null.
            setVisibility(GONE);
        }
    }

    public void setTextColor(int color) {
        leftTextView.setTextColor(color);
        rightTextView.setTextColor(color);
    }

    public void setTypeface(Typeface typeface) {
        leftTextView.setTypeface(typeface);
        rightTextView.setTypeface(typeface);
    }
}
