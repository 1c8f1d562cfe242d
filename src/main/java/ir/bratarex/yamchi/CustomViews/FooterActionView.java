/*
 * A two-button footer that forwards submit and cancel taps to one ActionListener. init inflates
 * and binds the layout, takes optional button labels from the styleable attributes and attaches
 * click handlers that call the listener; setSubmit and setCancel can change the labels later.
 */
package ir.bratarex.yamchi.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchishop.R;

public class FooterActionView extends FrameLayout {

    @BindView(R.id.submit)
    RelativeLayout submit;
    @BindView(R.id.cancel)
    RelativeLayout cancel;
    @BindView(R.id.submitTextView)
    TextView submitTextView;
    @BindView(R.id.cancelTextView)
    TextView cancelTextView;

    ActionListener actionListener;
    View rootView;

    public FooterActionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    private void init(AttributeSet attrs) {

        rootView = inflate(getContext(), R.layout.custom_footer_action_layout, null);


        ButterKnife.bind(this, rootView);

        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.FooterActionView);

        // Index 1 of the styleable array labels the submit button and index 0 the cancel button.
        if (a.hasValue(1)) {
            submitTextView.setText(a.getString(1));
        }
        if (a.hasValue(0)) {
            cancelTextView.setText(a.getString(0));
        }

        submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The listener is read when tapped, so setActionListener may come after
                    // construction; when none is set the exception is caught and the tap does
                    // nothing.
                    actionListener.onSubmit();
                } catch (Exception e) {
                    e.getLocalizedMessage();
                }
            }
        });

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    actionListener.onCancel();
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        });


        addView(rootView);
    }

    public void setSubmit(String text) {
        submitTextView.setText(text);
    }

    public void setCancel(String text) {
        cancelTextView.setText(text);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * A class with empty methods rather than an interface, so a caller overrides only the
     * callbacks it needs and the rest stay no-ops.
     */
    public static class ActionListener {
        public void onSubmit() {
        }

        public void onCancel() {
        }
    }

}
