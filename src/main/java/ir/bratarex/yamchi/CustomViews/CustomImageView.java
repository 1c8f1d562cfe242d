/*
 * An image slot with rounded corners that shows the image, a no-image placeholder or a loading
 * indicator, and reports taps with an integer media type code. init inflates and binds the layout,
 * applies the corner and default-status attributes, wires the tap handler and sets first
 * visibility from MEDIA_TYPE; callers then switch states with showImage, showNoImage and
 * showProgress or their aliases showContent and showError. onMeasure sizes the view from its
 * minimum size and padding, not from its children.
 */
package ir.bratarex.yamchi.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.florent37.shapeofview.shapes.RoundRectView;
import com.wang.avi.AVLoadingIndicatorView;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchishop.R;

public class CustomImageView extends FrameLayout {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.noImageLayout)
    RelativeLayout noImageLayout;
    @BindView(R.id.attachLayout)
    RelativeLayout attachLayout;
    @BindView(R.id.progressView)
    AVLoadingIndicatorView progressView;
    @BindView(R.id.roundRectView)
    RoundRectView roundRectView;
    @BindView(R.id.playIndicator)
    ImageView playIndicator;
    @BindView(R.id.timeIndicator)
    RoundRectView timeIndicator;
    @BindView(R.id.timeTextView)
    TextView timeTextView;
    View rootView;

    MediaClickListener clickListener;

    /**
     * Media type code handed to the tap listener; field initializers have already run when the
     * constructor calls init, so init sees 100, and a value from setMEDIA_TYPE only affects later
     * taps.
     */
    int MEDIA_TYPE = 100;

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);

    }

    private void init(AttributeSet attrs) {
        try {
            rootView = inflate(getContext(), R.layout.custom_image_view, null);

            ButterKnife.bind(this, rootView);

            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomImageView);

            if (a.hasValue(0)) {
                setCorner(a.getDimension(0, 0));
            }
            if (a.hasValue(1)) {
                setDefaultStatus(a.getInt(1, 0));
            }


            roundRectView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                   try {
                       // The listener and MEDIA_TYPE are read at tap time, so both may be set
                       // after construction; with no listener set, the resulting exception is
                       // caught and the tap is ignored.
                       clickListener.onMediaClick(MEDIA_TYPE);
                   }catch (Exception e) {
                       e.getLocalizedMessage();
                   }
                }
            });

            switch (MEDIA_TYPE) {
                case 100:


                    imageView.setVisibility(VISIBLE);
                    noImageLayout.setVisibility(VISIBLE);

                    break;

                case 101:

                    noImageLayout.setVisibility(INVISIBLE);
                    attachLayout.setVisibility(VISIBLE);

                    break;

            }

        } catch (Exception e) {
            new AppUtils().logError(e.getLocalizedMessage());
        }


        // Sits outside the try, so the inflated layout is still attached when a binding or
        // attribute step fails after inflation.
        addView(rootView);
    }


    /**
     * Picks the size for one axis from the parent's spec; for example, a desired 120 gives 300
     * under an exact 300, 100 under at most 100, and 120 when unspecified.
     */
    private int measureDimension(int desiredSize, int measureSpec) {
        int result;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        if (specMode == View.MeasureSpec.EXACTLY) {//Если мы знаем точный размер
            result = specSize;
        } else if (specMode == View.MeasureSpec.AT_MOST) {//Если размер произвольный, но НЕ БОЛЬШЕ определенного значения
            result = Math.min(desiredSize, specSize);
        } else {
            result = desiredSize;
        }

        return result;
    }

    public void showImage() {
        imageView.setVisibility(VISIBLE);
        noImageLayout.setVisibility(GONE);
        progressView.setVisibility(INVISIBLE);
    }

    public void showNoImage() {
        noImageLayout.setVisibility(VISIBLE);
        imageView.setVisibility(GONE);
        progressView.setVisibility(GONE);
    }

    public void showProgress() {
        noImageLayout.setVisibility(GONE);
        progressView.setVisibility(VISIBLE);
        imageView.setVisibility(INVISIBLE);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void showContent() {
        showImage();
    }

    public void showError() {
        showNoImage();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure still measures the children with the original specs; the lines after it
        // replace only this view's own size, built from the suggested minimum plus padding, so
        // with no minimum and 8 px padding on each side the width under wrap_content is 16.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int desiredWidth = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        int desiredHeight = getSuggestedMinimumHeight() + getPaddingTop() + getPaddingBottom();

        int measuredWidth = measureDimension(desiredWidth, widthMeasureSpec);
        int measuredHeight = measureDimension(desiredHeight, heightMeasureSpec);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * The same radius goes to all four corners; values from the attribute arrive in pixels through
     * getDimension.
     */
    public void setCorner(float corner) {
        roundRectView.setBottomLeftRadius(corner);
        roundRectView.setBottomRightRadius(corner);
        roundRectView.setTopLeftRadius(corner);
        roundRectView.setTopRightRadius(corner);
    }

    /**
     * 0 shows the progress indicator and hides the placeholder, 1 does the reverse; any other
     * value changes nothing, and the image view is never touched here.
     */
    public void setDefaultStatus(int status) {
        switch (status) {
            case 0:
                noImageLayout.setVisibility(GONE);
                progressView.setVisibility(VISIBLE);
                break;

            case 1:
                progressView.setVisibility(GONE);
                noImageLayout.setVisibility(VISIBLE);
                break;
        }
    }

    public void setMEDIA_TYPE(int MEDIA_TYPE) {
        this.MEDIA_TYPE = MEDIA_TYPE;
    }

    /**
     * Overloads rather than overrides View.setOnClickListener, since the parameter type differs;
     * this listener fires for taps on the rounded frame.
     */
    public void setOnClickListener(MediaClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface MediaClickListener {
        void onMediaClick(int type);
    }



}
