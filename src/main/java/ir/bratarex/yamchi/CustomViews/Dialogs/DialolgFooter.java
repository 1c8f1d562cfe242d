/*
 * Footer bar with submit and cancel buttons that inflates its layout, applies labels and a color
 * from XML attributes, and forwards button taps to one DialogActionListener. CustomDialog
 * registers that listener in onCreate and uses hideSubmit and hideCancel to drop the buttons it
 * does not need. A tap made before any listener is registered throws from the click handler.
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
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;

import ir.bratarex.yamchi.core.listeners.DialogActionListener;
import ir.bratarex.yamchishop.R;

public class DialolgFooter extends FrameLayout {

    @BindView(R.id.submitTextView)
    TextView submitTextView;
    @BindView(R.id.cancelTextView)
    TextView cancelTextView;

    @BindView(R.id.submit)
    MaterialRippleLayout submit;
    @BindView(R.id.cancel)
    MaterialRippleLayout cancel;

    DialogActionListener actionListener;

    public DialolgFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        View view = FrameLayout.inflate(getContext(), R.layout.custom_dialog_footer, null);
        ButterKnife.bind(this, view);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DialolgFooter);

        // Index 1 is the submit label, 0 the cancel label and 2 a color resource id, with
        // blue_brand as the fallback id.
        if (a.hasValue(1)) {
            setSubmitText(a.getString(1));
        }
        if (a.hasValue(0)) {
            setCancelText(a.getString(0));
        }
        if (a.hasValue(2)) {
            setTextsColor(a.getResourceId(2, R.color.blue_brand));
        }

        submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onSubmit();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onCancel();
            }
        });

        addView(view);
    }

    public void hideCancel() {
        cancel.setVisibility(View.GONE);
    }

    public void hideSubmit() {
        // GONE also frees the button's layout space.
        submit.setVisibility(View.GONE);
    }

    public void setCancelText (String text) {
        cancelTextView.setText(text);
    }

    public void setSubmitText (String text) {
        submitTextView.setText(text);
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void setDialogOnClickListener(DialogActionListener listener) {
        this.actionListener = listener;
    }

    public void setTextsColor(int id) {
        // Resolves the color resource and applies it to the cancel label.
        cancelTextView.setTextColor(ContextCompat.getColor(getContext(), id));
    }

}
