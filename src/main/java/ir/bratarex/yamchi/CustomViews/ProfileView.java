/*
 * Displays a user card: a rounded frame holding a ProfileImageView, a name, a phone, a colleague
 * label and an optional action button. initViews inflates the layout, binds the views, then
 * applies XML attributes for image, colors, border and button visibility. An exception at any step
 * is logged, and the remaining steps are skipped, including adding the layout. Image and button
 * clicks both go to the single ProfileClickListener.
 */
package ir.bratarex.yamchi.CustomViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.florent37.shapeofview.shapes.RoundRectView;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchishop.R;

public class ProfileView extends RelativeLayout {
    View rootView;
    @BindView(R.id.roundRectView)
    RoundRectView roundRectView;
    @BindView(R.id.usernameTextView)
    TextView usernameTextView;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.colleaugeTextView)
    TextView colleaugeTextView;
    @BindView(R.id.imageView)
    ProfileImageView imageView;
    @BindView(R.id.submitButton)
    CustomButton customButton;
    /**
     * Can be null; both click handlers catch the exception this causes.
     */
    ProfileClickListener clickListener;

    public ProfileView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    @SuppressLint("ResourceAsColor")
    private void initViews(@Nullable AttributeSet attrs) {
        try {
            rootView = RelativeLayout.inflate(getContext(), R.layout.custom_profile_view, null);
            ButterKnife.bind(this, rootView);
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ProfileView);
            if (typedArray.hasValue(8)) {
                // Index 8 is a drawable resource id, shown in the view that
                // ProfileImageView.getImageView returns.
                imageView.getImageView().setImageResource(typedArray.getResourceId(8, 0));
            }
            // Decided once, at creation, by AppUtils.isColleague; setCollauageIndicatorVisibility
            // can change it later.
            if (new AppUtils().isColleague(getContext()))
                colleaugeTextView.setVisibility(VISIBLE);
            else
                colleaugeTextView.setVisibility(GONE);
            if (typedArray.hasValue(6)) {
                // Index 6 is a raw color, which ProfileImageView applies to its inner layout.
                imageView.setBackgroundColor(typedArray.getColor(6, 0));
            }
            if (typedArray.hasValue(4)) {
                // The same tint colors both the ripple and the button title.
                int tintColor = typedArray.getColor(4, 0);
                customButton.getRippleView().setRippleColor(tintColor);
                customButton.getTitleTextView().setTextColor(tintColor);
            }
            if (typedArray.hasValue(3)) {
                int buttonBoder = typedArray.getColor(3, 0);
                customButton.getRoundRectView().setBorderColor(buttonBoder);
            }
            if (typedArray.hasValue(2)) {
                customButton.setBackgroundColor(typedArray.getResourceId(2, 0));
            }
            if (typedArray.hasValue(0)) {
                // Index 0 is a color resource id, resolved through Resources.getColor before it is
                // used as the border color.
                roundRectView.setBorderColor(getContext().getResources().getColor(typedArray.getResourceId(0, 0)));
            }
            // Indices 1 and 5 are pixel dimensions; the fallback of 2 is never used because each
            // read follows hasValue.
            if (typedArray.hasValue(1)) {
                roundRectView.setBorderWidth(typedArray.getDimension(1, 2));
            }
            if (typedArray.hasValue(5)) {
                setBorderRadius(typedArray.getDimension(5, 2));
            }
            if (typedArray.hasValue(7)) {
                // Index 7 set to true shows the button and false hides it; without the attribute
                // the layout's visibility stays.
                if (typedArray.getBoolean(7, false)) {
                    showButton();
                } else {
                    hideButton();
                }
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        clickListener.onImageClick();
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                    }
                }
            });
            // Uses CustomButton's own callback interface, not a View click listener.
            customButton.setOnclickListener(new CustomButton.OnClickCallback() {
                @Override
                public void onClick() {
                    try {
                        clickListener.onButtonClick();
                    } catch (Exception e) {
                        new AppUtils().logError(e.getLocalizedMessage());
                    }
                }
            });
            // Added last, so a failure in any earlier step leaves this view without children.
            addView(rootView);
        } catch (Exception e) {
            new AppUtils().logError(e.getLocalizedMessage());
        }

    }

    public void hideButton() {
        customButton.setVisibility(GONE);
    }

    public void showButton() {
        customButton.setVisibility(VISIBLE);
    }

    public ProfileImageView getImageView() {
        return imageView;
    }

    public void setBorderColor(@ColorRes int borderColor) {
        roundRectView.setBorderColor(ContextCompat.getColor(getContext(), borderColor));
    }

    /**
     * One radius for all four corners.
     */
    public void setBorderRadius(float borderRadius) {
        roundRectView.setBottomLeftRadius(borderRadius);
        roundRectView.setBottomRightRadius(borderRadius);
        roundRectView.setTopLeftRadius(borderRadius);
        roundRectView.setTopRightRadius(borderRadius);
    }

    public void setButtonTitle(String title) {
        customButton.setTitle(title);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setCollauageIndicatorVisibility(int visibility) {
        colleaugeTextView.setVisibility(visibility);
    }

    /**
     * Overloads View.setOnClickListener with a different parameter type. It does not handle clicks
     * on this view itself; it only sets the target for image and button clicks.
     */
    public void setOnClickListener(ProfileClickListener profileClickListener) {
        this.clickListener = profileClickListener;
    }

    /**
     * The exact string "0" hides the phone line; any other value is shown in parentheses, e.g.
     * "12345" becomes "(12345)".
     */
    public void setPhone(String phone) {
        if (!phone.equals("0")) {
            this.phone.setText("(" + phone + ")");
            this.phone.setVisibility(VISIBLE);
        } else {
            this.phone.setVisibility(GONE);
        }

    }

    public void setUsernameTextView(String username) {
        usernameTextView.setText(username);
    }

    public interface ProfileClickListener {
        void onImageClick();

        void onButtonClick();
    }
}
