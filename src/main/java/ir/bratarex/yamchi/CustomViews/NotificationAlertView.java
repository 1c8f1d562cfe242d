/*
 * Shows a banner with a bold, justified message and an optional close button, configured from XML
 * attributes or setters. initViews inflates the layout and binds the background container and
 * close button through the generated binding class. It then applies the attributes: message text,
 * background color given as a resource or as a raw color, and whether the close button shows.
 * Tapping close hides the whole view with GONE, and it stays hidden until the caller changes its
 * visibility.
 */
package ir.bratarex.yamchi.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.codesgood.views.JustifiedTextView;

import ir.bratarex.yamchi.CustomViews.Typefaces.BTrafficBold;
import ir.bratarex.yamchishop.R;

public class NotificationAlertView extends FrameLayout {

    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.close)
    RelativeLayout close;
    /**
     * Found by id after binding rather than through an annotation, then given the bold typeface.
     */
    JustifiedTextView messageTextView;

    /**
     * Passes null attrs, so nothing from a layout tag is read and the layout's defaults stay until
     * the setters are called.
     */
    public NotificationAlertView(Context context) {
        super(context);
        initViews(null);
    }

    public NotificationAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    private void initViews(@Nullable AttributeSet attrs) {
        View rootView = FrameLayout.inflate(getContext(), R.layout.notification_alert_view, null);
        ButterKnife.bind(this, rootView);
        messageTextView = rootView.findViewById(R.id.textView);
        messageTextView.setTypeface(new BTrafficBold(getContext()).getTypeface());
        // Indices follow the order of R.styleable.NotificationAlertView. Index 0 is read as a color
        // resource reference and index 1 as a direct color. When both are given, index 1 wins
        // because it is applied last.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NotificationAlertView);
        // Index 3 holds the message text.
        if (typedArray.hasValue(3)) {
            messageTextView.setText(typedArray.getString(3));
        }
        if (typedArray.hasValue(3)) {
            messageTextView.setText(typedArray.getString(3));
        }
        if (typedArray.hasValue(0)) {
            relativeLayout.setBackgroundColor(ContextCompat.getColor(getContext(), typedArray.getResourceId(0, 0)));
        }
        if (typedArray.hasValue(1)) {
            relativeLayout.setBackgroundColor(typedArray.getColor(1, 0));
        }
        // Index 2 drives setCancelable; without it the close button keeps the visibility set in
        // the layout.
        if (typedArray.hasValue(2)) {
            setCancelable(typedArray.getBoolean(2, false));
        }

        // Hides this whole view, not just the inner layout, and notifies no one.
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(View.GONE);
            }
        });


        // rootView was inflated without a parent, so it joins the hierarchy only here, after
        // bindings and attributes are applied.
        addView(rootView);
    }

    /**
     * Takes a packed ARGB color int; setBackgroundColorResource takes a color resource id and
     * resolves it first.
     */
    public void setBackground(int color) {
        relativeLayout.setBackgroundColor(color);
    }

    public void setBackgroundColorResource(int color) {
        relativeLayout.setBackgroundColor(ContextCompat.getColor(getContext(), color));
    }

    /**
     * true shows the close button; false removes it from layout with GONE.
     */
    public void setCancelable(boolean cancelable) {
        close.setVisibility(cancelable ? VISIBLE : GONE);
    }

    public void setTitle(String message) {
        messageTextView.setText(message);
    }
}
