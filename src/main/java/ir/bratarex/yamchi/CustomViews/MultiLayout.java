/*
 * Shows loading, empty, error or plain content by laying one of three full-size overlays (a
 * progress view, an empty-list view and a network-error view) over the layout's own children. Each
 * show method first removes the other overlays, then notifies the ContentStateListener, then
 * attaches its own overlay only if it has no parent, so repeated calls never add it twice.
 * showContent removes all three overlays and adds none. The retry control inside the error view
 * forwards clicks to the RetryListener. Both listeners are supplied through setters.
 */
package ir.bratarex.yamchi.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchishop.R;

public class MultiLayout extends RelativeLayout {

    /**
     * Built in code rather than inflated, and returned by getNoItem so callers can change what it
     * shows.
     */
    CustomNoItemShowing noItemView;
    View progressView;
    View networkErrorView;
    RetryListener retryListener;
    ContentStateListener contentStateListener;


    /**
     * Only this two-argument constructor is defined, so the view is created from layout XML or
     * with an AttributeSet.
     */
    public MultiLayout(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    /**
     * attrs is accepted but not read.
     */
    private void initViews(@Nullable AttributeSet attrs) {
        progressView = RelativeLayout.inflate(getContext(), R.layout.custom_progress_layout, null);
        noItemView = new CustomNoItemShowing(getContext());
        networkErrorView = RelativeLayout.inflate(getContext(), R.layout.custom_network_error, null);
        // One LayoutParams object with MATCH_PARENT in both directions is shared by the three
        // overlays and by the layout itself, so each overlay covers the whole area when added.
        LayoutParams layoutParams = new MultiLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        progressView.setLayoutParams(layoutParams);
        noItemView.setLayoutParams(layoutParams);
        networkErrorView.setLayoutParams(layoutParams);
        setLayoutParams(layoutParams);
        // If no RetryListener has been set, the call throws, the exception is caught, and the
        // click does nothing.
        networkErrorView.findViewById(R.id.tryAginClickable).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    retryListener.onRetry();
                } catch (Exception e) {
                    e.getLocalizedMessage();
                }
            }
        });
    }

    /**
     * The other overlays are removed before the listener is notified. The finally still adds the
     * error view when no listener is set and the notification throws, unless it is already shown.
     */
    public void showError() {
        try {
            removeView(progressView);
            removeView(noItemView);
            contentStateListener.onErrorShown();
        } catch (Exception e) {
            e.toString();
        } finally {
            if (networkErrorView.getParent() == null) addView(networkErrorView);
        }
    }

    /**
     * Same order as showError: detach the other overlays, notify, then attach the empty view if it
     * is not attached yet.
     */
    public void showEmpty() {
        try {
            removeView(networkErrorView);
            removeView(progressView);
            contentStateListener.onEmptyShown();
        } catch (Exception e) {
            e.getLocalizedMessage();
        } finally {
            if (noItemView.getParent() == null) addView(noItemView);
        }
    }

    /**
     * Removes the empty and error overlays and notifies onLoadingShown before the progress view
     * goes on top.
     */
    public void showLoading() {
        try {
            removeView(noItemView);
            removeView(networkErrorView);
            contentStateListener.onLoadingShown();
        } catch (Exception e) {
            e.getLocalizedMessage();
        } finally {
            // The progress view is only added when it is not attached yet.
            if (progressView.getParent() == null) addView(progressView);
        }
    }

    /**
     * Unlike the other show methods there is no finally step: all three overlays are removed and
     * none is added, leaving only the layout's own children. The removals run before the listener
     * call, so they still take effect if that call throws.
     */
    public void showContent() {
        try {
            removeView(networkErrorView);
            removeView(progressView);
            removeView(noItemView);
            contentStateListener.onContentShown();
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    // 0 = error, 1 = loading, 2 = content, 3 = empty
    public void setState(int state) {
        // A value outside 0 to 3 matches no case and leaves the current overlays as they are.
        switch (state) {
            case 0:
                showError();
                return;
            case 1:
                showLoading();
                return;
            case 2:
                showContent();
                return;
            case 3:
                showEmpty();
                return;
        }
    }

    public CustomNoItemShowing getNoItem() {
        return noItemView;
    }

    /**
     * Looks the retry view up again inside the error view; null is returned when nothing has that
     * id or the lookup throws.
     */
    public CustomButton getTryAginClickable() {
        CustomButton button = null;
        try {
            button = networkErrorView.findViewById(R.id.tryAginClickable);
        } catch (Exception e) {
            e.toString();
        }
        return button;
    }

    /**
     * The listener set here receives all four state changes, not only content.
     */
    public void setOnContentShow(ContentStateListener contentStateListener) {
        this.contentStateListener = contentStateListener;
    }

    public void setOnRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * Each method is called from inside a show method after the other overlays are removed and
     * before the new overlay is attached.
     */
    public interface ContentStateListener {
        void onContentShown();

        void onEmptyShown();

        void onLoadingShown();

        void onErrorShown();
    }

    public interface RetryListener {
        void onRetry();

    }
}
