/*
 * Inflates a header layout holding one title text, places it inside this frame, and lets XML
 * attributes or callers set the title text and its color.
 */
package ir.bratarex.yamchi.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchishop.R;

public class ButtonItemHeader extends FrameLayout {

    @BindView(R.id.titleTextView)
    TextView titleTextView;


    public ButtonItemHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        View root = inflate(getContext(), R.layout.custom_button_item_header, null);

        // Binding has to come before the attribute reads, because setTitle and setTitleColor write
        // to titleTextView, which stays null until bound.
        ButterKnife.bind(this, root);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ButtonItemHeader);
        if (a.hasValue(0)) {
            setTitle(a.getString(0));
        }
        if (a.hasValue(1)) {
            setTitleColor(a.getResourceId(1, 0));
        }


        addView(root);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    /**
     * color is taken as a color resource id, not a color value, and is resolved through the
     * context resources into the actual color before it is applied.
     */
    public void setTitleColor(int color) {
        titleTextView.setTextColor(getContext().getResources().getColor(color));
    }

}
