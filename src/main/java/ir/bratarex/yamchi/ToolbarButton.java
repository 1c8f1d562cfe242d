/*
 * Builds a toolbar button by inflating custom_toolbar_button, binding its inner layout and icon,
 * and applying an optional icon and tint from XML attributes. Taps land on the inner layout, whose
 * listener passes them on to both a ClickCallback and a View.OnClickListener, each stored through
 * one of the two setOnClickListener overloads.
 */
package ir.bratarex.yamchi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchishop.R;

public class ToolbarButton extends FrameLayout {

    public ToolbarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;

    @BindView(R.id.toolbarButtonClickable)
    ImageView imageView;
    View.OnClickListener clickListener;


    public interface ClickCallback {
        void onClicked();
    }

    ClickCallback clickCallback;

    /**
     * Returns the inner clickable layout so callers can chain on it. A listener set directly on
     * that layout replaces the forwarding listener installed in initView.
     */
    public RelativeLayout setIconDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
        return relativeLayout;
    }


    /**
     * An icon from index 0 is tinted white and made visible. A color resource at index 1 then
     * overrides that tint.
     */
    public void initView(AttributeSet attrs) {
        View view = inflate(getContext(), R.layout.custom_toolbar_button, null);
        TypedArray TA = getContext().obtainStyledAttributes(attrs, R.styleable.ToolbarButton);
        ButterKnife.bind(this, view);
        if (TA.hasValue(0)) {
            imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), TA.getResourceId(0, 0)));
            imageView.setColorFilter(getContext().getResources().getColor(android.R.color.white));
            imageView.setVisibility(VISIBLE);
        }
        if (TA.hasValue(1)) {
            imageView.setColorFilter(getContext().getResources().getColor(TA.getResourceId(1, 0)));
        }
        // Each callback runs in its own try, so a null or throwing ClickCallback still lets the
        // OnClickListener run. Only a failure of the second is logged.
        relativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    clickCallback.onClicked();
                } catch (Exception ignored) {
                }
                try {
                    clickListener.onClick(v);
                } catch (Exception e) {
                    new AppUtils().logError(e.getLocalizedMessage());
                }
            }
        });
        addView(view);
    }


    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setImageView(int drawable) {
        imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), drawable));
    }

    /**
     * Stores the listener for the inner layout to call instead of registering it on this frame
     * itself.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnClickListener(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }
}
