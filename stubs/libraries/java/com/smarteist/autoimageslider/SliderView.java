/*
 * Stand-in for com.smarteist.autoimageslider.SliderView (library
 * "com.github.smarteist:autoimageslider", not served here). Written from this app's callers:
 * a view that pages through a SliderViewAdapter's items (an androidx ViewPager inside) and, with
 * auto cycle on, moves to the next page every few seconds while it is attached to a window.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class SliderView extends FrameLayout {

    private static final long SCROLL_TIME_MS = 2000;

    private final ViewPager viewPager;
    private boolean autoCycle;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            SliderViewAdapter<?> adapter = (SliderViewAdapter<?>) viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            scheduleNextPage();
        }
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only a bare ViewPager is added, so no page indicator is drawn, unlike the library's
        // SliderView, which shows one over the pages.
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        viewPager.setAdapter(adapter);
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        removeCallbacks(nextPage);
        scheduleNextPage();
    }

    private void scheduleNextPage() {
        if (autoCycle && isAttachedToWindow()) {
            postDelayed(nextPage, SCROLL_TIME_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(nextPage);
        scheduleNextPage();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
