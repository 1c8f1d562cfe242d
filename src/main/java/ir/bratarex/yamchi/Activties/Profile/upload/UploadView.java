/*
 * Builds a custom RelativeLayout by inflating a layout, binding its child views, and forwarding
 * clicks on the inner button and the delete area to listeners kept in fields. Because the
 * listeners live in fields, callers can set them at any time without rebinding. Callers then style
 * the view (ratio, corner radius, colors, title) and fill the preview in one of two ways: with a
 * local Uri, which is remembered for getUri, or with a remote URL that Glide loads as a bitmap.
 * During a URL load the progress overlay is visible, and either load outcome hides it before
 * passing the result on to an optional RequestListener.
 */
package ir.bratarex.yamchi.Activties.Profile.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import io.github.florent37.shapeofview.shapes.RoundRectView;

import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.RatioLayout;
import ir.bratarex.yamchi.api.Logger;
import ir.bratarex.yamchishop.R;

// Image preview with an upload button, a delete action and a loading overlay.
public class UploadView extends RelativeLayout {

    View rootView;
    ImageView imageView;
    RoundRectView roundRectView;
    RelativeLayout progressLayout;
    RatioLayout ratioLayout;
    CustomButton button;
    /**
     * Receives clicks of the inner button, not of the whole view; setOnClickListener stores it
     * here instead of attaching it to this layout.
     */
    View.OnClickListener clickListener;
    /**
     * May stay null, in which case taps on the delete area do nothing.
     */
    View.OnClickListener deleteClickListener;
    RelativeLayout deleteLayout;
    TextView deleteTextView;
    /**
     * Set only by setImageUri, and only when the image view exists; setImageUrl leaves it
     * unchanged, so an earlier local Uri is still returned.
     */
    Uri uri;

    /**
     * Optional observer of the Glide load started by setImageUrl; it is called after the overlay
     * is hidden, and its return values are ignored.
     */
    RequestListener<Bitmap> requestListener;

    public UploadView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Child views must be bound before their click handlers are attached, and rootView gets its
     * params before it is added as the only child.
     */
    private void initViews() {
        try {
            // Inflated with no parent, so the root's layout params from the XML are dropped;
            // updateLayoutParams supplies them before addView.
            rootView = RelativeLayout.inflate(getContext(), R.layout.customview_upload_view, null);
            bindViews();
            // The handlers read the listener fields at click time, so a listener set after
            // construction still takes effect.
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null)
                        clickListener.onClick(v);
                }
            });
            deleteLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteClickListener != null)
                        deleteClickListener.onClick(v);
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
        // This view fills its parent's width and wraps its content's height.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateLayoutParams();
        addView(rootView);
    }

    private void bindViews() {
        progressLayout = rootView.findViewById(R.id.progressLayout);
        roundRectView = rootView.findViewById(R.id.roundRectView);
        imageView = rootView.findViewById(R.id.imageView);
        ratioLayout = rootView.findViewById(R.id.ratioLayout);
        button = rootView.findViewById(R.id.button);
        deleteLayout = rootView.findViewById(R.id.delete);
        deleteTextView = rootView.findViewById(R.id.deleteTextView);
    }

    /**
     * Gives rootView new match-parent width and wrap-content height params, which requests a new
     * layout pass; the ratio show and hide methods call it again after changing visibility.
     */
    private void updateLayoutParams() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(layoutParams);
    }

    public void hideRatioLayout() {
        ratioLayout.setVisibility(View.GONE);
        updateLayoutParams();
    }

    public void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * The null checks here and in setRatio and setButtonTitle only cover unbound views; the other
     * setters assume binding succeeded.
     */
    public void disableButton() {
        if (button != null)
            button.setButtonClickable(false);
    }

    /**
     * Height comes first: for a 16:9 frame call setRatio(9, 16).
     */
    public void setRatio(int height, int width) {
        if (ratioLayout != null) {
            ratioLayout.setHeightRatio(height);
            ratioLayout.setWidthRatio(width);
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    public Uri getUri() {
        return uri;
    }

    public void showRatioLayout() {
        ratioLayout.setVisibility(View.VISIBLE);
        updateLayoutParams();
    }

    public void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The same radius is applied to all four corners of the rounded clip.
     */
    public void setBorder(int radius) {
        roundRectView.setTopLeftRadius(radius);
        roundRectView.setTopRightRadius(radius);
        roundRectView.setBottomLeftRadius(radius);
        roundRectView.setBottomRightRadius(radius);
    }

    /**
     * The button and the delete area share one background color, and setButtonTitleColor pairs
     * their text colors the same way.
     */
    public void setButtonBackgroundColor(int colorInt) {
        button.setBackgroundInt(colorInt);
        deleteLayout.setBackgroundColor(colorInt);
    }

    public void setButtonTitle(String title) {
        if (button != null)
            button.setTitle(title);
    }

    public void setButtonTitleColor(int colorInt) {
        button.setTitleColor(colorInt);
        deleteTextView.setTextColor(colorInt);
    }

    public void setDeleteOnClickListener(OnClickListener deleteOnClickListener) {
        this.deleteClickListener = deleteOnClickListener;
    }

    /**
     * If the image view was never bound, nothing is shown and the Uri is not stored either.
     */
    public void setImageUri(Uri imageUri) {
        if (imageView != null) {
            imageView.setImageURI(imageUri);
            this.uri = imageUri;
        }
    }

    // Shows a remote image read-only: the upload and delete actions are hidden.
    public void setImageUrl(String url) {
        deleteLayout.setVisibility(GONE);
        button.setVisibility(GONE);
        try {
            // The ratio layout and the overlay are made visible before the request starts; each
            // callback below hides the overlay again.
            showRatioLayout();
            showProgress();
            RequestBuilder<Bitmap> requestBuilder = Glide.with(getContext()).asBitmap();
            requestBuilder.load(url);
            // Both callbacks return false, so Glide still handles the result itself and sets the
            // bitmap into imageView on success.
            requestBuilder.listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    hideProgress();
                    if (requestListener != null)
                        requestListener.onLoadFailed(e, model, target, isFirstResource);
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    hideProgress();
                    if (requestListener != null)
                        requestListener.onResourceReady(resource, model, target, dataSource, isFirstResource);
                    return false;
                }
            });
            // into() must be called on the main thread; it starts the load asynchronously, and the
            // listener fires later.
            requestBuilder.into(imageView);
        } catch (Exception e) {
            // If building or starting the request throws, neither callback runs, so the overlay is
            // hidden here.
            hideProgress();
            Logger.logException(e);
        }
    }

    /**
     * Overriding the View method routes the listener to the inner button's handler; taps elsewhere
     * on this layout do not reach it.
     */
    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setRequestListener(RequestListener<Bitmap> requestListener) {
        this.requestListener = requestListener;
    }
}
