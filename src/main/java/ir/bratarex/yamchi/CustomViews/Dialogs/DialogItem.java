/*
 * One tappable row in CustomDialog's item list, built in code from a row layout whose inner
 * relative layout receives the taps. Clicks are forwarded to an ItemClickListener and long clicks
 * to a stored OnLongClickListener; both must be set before the user touches the row. The title and
 * typeface can be set at any time after construction and are written straight into the bound text
 * view.
 */
package ir.bratarex.yamchi.CustomViews.Dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchishop.R;

public class DialogItem extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {

    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;

    View.OnLongClickListener longClickListener;

    ItemClickListener clickListener;

    Typeface typeface = null;

    String title;

    public String getTitle() {
        return title;
    }

    @BindView(R.id.titleTextView)
    TextView titleTextView;

    public DialogItem(@NonNull Context context) {
        super(context);

        initView(null);
    }

    /**
     * The attribute set is always null here, since the only constructor passes null.
     */
    private void initView(AttributeSet attributeSet) {
        View view = FrameLayout.inflate(getContext(), R.layout.custom_dialog_item, null);
        ButterKnife.bind(this, view);

        relativeLayout.setOnClickListener(this);
        relativeLayout.setOnLongClickListener(this);

        // This runs during construction, before any setter, so title and typeface are still null;
        // the later setters do the real work.
        setTitleText(title);

        if (typeface != null) {
            setTitleTypeface(typeface);
        }
        addView(view);
    }

    private void setTitleText(String s) {
        try {
            titleTextView.setText(s);
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    private void setTitleTypeface (Typeface tf) {
        try {
            titleTextView.setTypeface(tf);
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    @Override
    public void onClick(View v) {
        clickListener.onSelect();
    }

    @Override
    public boolean onLongClick(View v) {
        longClickListener.onLongClick(v);
        // Always consumes the long click, so no click follows it.
        return true;
    }

    public void setOnClickListener (ItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Overridden to store the listener instead of registering it on this frame; the inner layout's
     * long clicks reach it through onLongClick.
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        this.longClickListener = l;
    }

    public void setTitle (String s) {
        this.title = s;
        setTitleText(s);
    }

    public void setTypeface (Typeface typeface) {
        this.typeface = typeface;
        setTitleTypeface(typeface);
    }

    public interface ItemClickListener {
        public void onSelect();
    }
}
