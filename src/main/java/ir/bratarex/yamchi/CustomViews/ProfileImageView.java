/*
 * Shows a profile picture inside a circular frame as two stacked images. One is an icon image
 * whose size, padding and tint come from XML attributes. The other is a thumbnail image that
 * receives loaded pictures. Loading a picture fades the icon out and the thumbnail in, and a
 * failed load hides the thumbnail. Background setters are redirected to the inner layout, and
 * onMeasure sizes the view from its minimum size and padding within the parent's limits.
 */
package ir.bratarex.yamchi.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.florent37.shapeofview.shapes.CircleView;

import ir.bratarex.yamchishop.R;

public class ProfileImageView extends FrameLayout {

    @BindView(R.id.thumbImageView)
    ImageView thumbImageView;
    @BindView(R.id.imageView)
    ImageView imageView;
    View rootView;
    /**
     * Both sizes start at 0 and are set only from attributes; applyImageSize uses whatever pair is
     * current.
     */
    int imageHeight;
    int imageWidth;
    @BindView(R.id.circleView)
    CircleView circleView;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;

    public ProfileImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    private void initViews(@Nullable AttributeSet attrs) {
        rootView = FrameLayout.inflate(getContext(), R.layout.custom_profile_image_view, null);
        ButterKnife.bind(this, rootView);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ProfileImageView);
        if (typedArray.hasValue(0)) {
            setBackgroundResource(typedArray.getResourceId(0, 0));
        }
        if (typedArray.hasValue(3)) {
            imageView.setColorFilter(typedArray.getColor(3, 0));
        }
        if (typedArray.hasValue(2)) {
            // Index 2 is read as an int and used as padding in pixels on all four sides of the
            // icon.
            setIconPadding(typedArray.getInt(2, 0));
        }
        // Each size attribute rebuilds the params with the current pair, so when both are given
        // the width call produces the final size.
        if (typedArray.hasValue(1)) {
            imageHeight = (int) typedArray.getDimension(1, 0);
            applyImageSize();
        }
        if (typedArray.hasValue(4)) {
            imageWidth = (int) typedArray.getDimension(4, 0);
            applyImageSize();
        }
        addView(rootView);
    }

    /**
     * Follows the same rule as View.resolveSize: EXACTLY returns the parent's size, AT_MOST caps
     * the wanted size at the parent's, and UNSPECIFIED keeps the wanted size. Example: wanting 120
     * gives 100 under AT_MOST 100, 100 under EXACTLY 100, and 120 when unspecified.
     */
    private int resolveDimension(int size, int measureSpec) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(size, specSize);
        }
        return result;
    }

    private void applyImageSize() {
        // New params each time, centered in the parent, so any earlier rules on imageView are
        // replaced.
        RelativeLayout.LayoutParams typeParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        typeParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imageView.setLayoutParams(typeParams);
    }

    public void hideThumbnail() {
        thumbImageView.setVisibility(GONE);
    }

    /**
     * The fades last 100 ms and 300 ms. The thumbnail is made visible at once so its fade can be
     * seen.
     */
    public void crossFadeToThumbnail() {
        imageView.animate().alpha(0).setDuration(100);
        thumbImageView.animate().alpha(1).setDuration(300);
        thumbImageView.setVisibility(VISIBLE);
    }

    public ImageView getImageView() {
        return thumbImageView;
    }

    public ImageView getThumbImageView() {
        return thumbImageView;
    }

    /**
     * Hooks for an image loader: success fades to the thumbnail, failure hides it.
     */
    public void onImageLoaded() {
        crossFadeToThumbnail();
    }

    public void onImageLoadFailed() {
        hideThumbnail();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first, but the final size ignores them and uses only the
        // suggested minimum plus padding. Example: with no minimum and 8 px padding on each side,
        // the wanted width is 16, so EXACTLY 200 gives 200 and AT_MOST 200 gives 16.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = resolveDimension(getSuggestedMinimumWidth() + getPaddingLeft()
                + getPaddingRight(), widthMeasureSpec);
        int heightSize = resolveDimension(getSuggestedMinimumHeight() + getPaddingTop()
                + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Colors the inner layout instead of this frame.
     */
    @Override
    public void setBackgroundColor(int color) {
        relativeLayout.setBackgroundColor(color);
    }

    /**
     * Takes a drawable resource id, resolves it through the resources and applies it to the inner
     * layout.
     */
    public void setBackgroundDrawable(int drawable) {
        relativeLayout.setBackgroundDrawable(getContext().getResources().getDrawable(drawable));
    }

    /**
     * Also used by initViews for attribute 0, so the XML background lands on the inner layout.
     */
    @Override
    public void setBackgroundResource(int resId) {
        relativeLayout.setBackgroundResource(resId);
    }

    public void setIconPadding(int padding) {
        imageView.setPadding(padding, padding, padding, padding);
    }

    /**
     * The fade starts before the picture is set, so the new picture appears as the thumbnail fades
     * in.
     */
    public void setImageUri(Uri uri) {
        crossFadeToThumbnail();
        thumbImageView.setImageURI(uri);
    }


}
