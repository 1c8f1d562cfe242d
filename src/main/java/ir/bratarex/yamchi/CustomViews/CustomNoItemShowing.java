/*
 * An empty-state panel with a title and description over a rounded background, built from one
 * inflated layout. Both constructors run init, which binds the text views, looks up the background
 * and rounded-frame views by hand, applies the styleable attributes through the public setters and
 * then adds the layout.
 */
package ir.bratarex.yamchi.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.florent37.shapeofview.shapes.RoundRectView;

import ir.bratarex.yamchishop.R;

public class CustomNoItemShowing extends RelativeLayout {

    @BindView(R.id.titleTextView)
    TextView titleTextView;

    @BindView(R.id.descriptionTextView)
    TextView descriptionTextView;

    RelativeLayout backgroundLayout;
    RoundRectView roundRect;

    public CustomNoItemShowing(Context context) {
        super(context);
        init(null);
    }

    public CustomNoItemShowing(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public void init(AttributeSet attrs) {

        View view = inflate(getContext(), R.layout.custom_no_item_showing, null);

        // Explicit match_parent params are needed because addView on a RelativeLayout would
        // otherwise give the child wrap_content in both directions.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        view.setLayoutParams(layoutParams);


        ButterKnife.bind(this, view);

        // These two are not bound fields, so they are found directly; setBackground and setCorner
        // rely on them being set here.
        backgroundLayout = view.findViewById(R.id.relativeLayout);
        roundRect = view.findViewById(R.id.roundRectView);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomNoItemShowing);

        if (a.hasValue(3)) {
            setTitle(a.getString(3));
        }
        if (a.hasValue(2)) {
            setDescritpion(a.getString(2));
        }
        if (a.hasValue(0)) {
            setDescritpion(a.getString(2));
        }
        if (a.hasValue(0)) {
            setBackground(ContextCompat.getDrawable(getContext(), a.getResourceId(0, 0)));
        }
        if (a.hasValue(1)) {
            // Read with getFloat, so the corner value is passed on as a plain number with no
            // dimension unit conversion.
            setCorner(a.getFloat(1, 0));
        }


        addView(view);

    }

    @Override
    public void setBackground(Drawable drawable) {
        backgroundLayout.setBackground(drawable);
    }

    public void setCorner(float corner) {

        roundRect.setBottomLeftRadius(corner);
        roundRect.setBottomRightRadius(corner);
        roundRect.setTopLeftRadius(corner);
        roundRect.setTopRightRadius(corner);
    }

    public void setDescritpion(String descritpion) {

        descriptionTextView.setText(descritpion);
        descriptionTextView.setVisibility(VISIBLE);
    }


    public void setTitle(String title) {

        titleTextView.setText(title);
    }

}
