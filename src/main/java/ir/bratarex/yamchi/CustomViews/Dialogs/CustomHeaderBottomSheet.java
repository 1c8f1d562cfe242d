/*
 * Header bar for bottom sheets: inflates a layout holding a title and back and close buttons, sets
 * them up from XML attributes and adds it as a child of this frame. Taps on back and close are
 * forwarded to listeners given through setOnBackClickListener and setOnCloseListener. Those fields
 * are read at tap time, so the listeners may be set after construction.
 */
package ir.bratarex.yamchi.CustomViews.Dialogs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchi.ToolbarButton;
import ir.bratarex.yamchishop.R;

public class CustomHeaderBottomSheet extends FrameLayout {

    @BindView(R.id.titleTextView)
    TextView titleTextView;

    @BindView(R.id.back)
    ToolbarButton back;
    @BindView(R.id.close)
    ToolbarButton close;

    OnClickListener backListener, closeListener;

    public CustomHeaderBottomSheet(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);


        initView(attrs);
    }

    View headerView;
    private void initView(AttributeSet attrs) {
        // Inflated without a parent and bound to this object, so the fields point into headerView,
        // which is added as a child at the end.
        headerView = View.inflate(getContext(), R.layout.custom_standard_bottom_sheet_dialog_header, null);
        ButterKnife.bind(this, headerView);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomHeaderBottomSheet);

        // Styleable index 2 holds the title text; indexes 1 and 0 below are the close and back
        // visibility flags.
        if (a.hasValue(2)) {
            String title = a.getString(2);
            setTitle(title);
        }

        if (a.hasValue(1)) {
            // isCloseVisible
            boolean b = a.getBoolean(1, false);
            // INVISIBLE rather than GONE keeps the hidden button's space in the layout; without
            // the attribute, the button keeps the visibility set in the layout.
            if (b) { // show close button
                close.setVisibility(View.VISIBLE);
            } else {
                close.setVisibility(View.INVISIBLE);
            }


        }

        if (a.hasValue(0)) {
            // isBackVisible
            boolean b = a.getBoolean(0, false);
            if (b) { // show back button
                back.setVisibility(View.VISIBLE);
            } else {
                back.setVisibility(View.INVISIBLE);
            }

        }

        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before a listener is set the call throws and is swallowed, so the tap does
                // nothing.
                try {
                    closeListener.onClick(v);
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        });

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same as for close: with no back listener the exception is swallowed and the
                    // tap is ignored.
                    backListener.onClick(v);
                } catch (Exception e) {

                }

            }
        });


        addView(headerView);

    }

    public void setOnBackClickListener (OnClickListener listener) {
        this.backListener = listener;
    }

    public void setOnCloseListener (OnClickListener listener) {
        this.closeListener = listener;
    }

    public void setTitle (String title) {
        titleTextView.setText(title);
    }
}
