/*
 * Title strip for dialogs that inflates a header layout, binds its title text view and applies an
 * optional title string and color resource from XML attributes. CustomDialog finds it as
 * headerLayout and calls setTitle before making it visible.
 */
package ir.bratarex.yamchi.CustomViews.Dialogs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchishop.R;

public class DialogHeader extends FrameLayout {

    @BindView(R.id.titleTextView)
    TextView titleTextView;

    public DialogHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(attrs);

    }

    private void initView(AttributeSet attrs) {
        View header = inflate(getContext(), R.layout.custom_dialog_header, null);
        ButterKnife.bind(this, header);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DialogHeader);

        if (a.hasValue(0)) {
            setTitle(a.getString(0));
        }
        if (a.hasValue(1)) {
            // The attribute holds a color resource id, not a color; black is only the fallback id
            // used when no resource can be read.
            setTitleColor(a.getResourceId(1, R.color.black));
        }

        // Sets its own params to fill the width and wrap the content height.
        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        setLayoutParams(para);

        addView(header);

    }

    public void setTitle (String s) {
        titleTextView.setText(s);
    }

    public void setTitleColor (int id) {
        // Resolves the resource id to a color for this context, so a raw color value passed here
        // fails the resource lookup.
        titleTextView.setTextColor(ContextCompat.getColor(getContext(), id));
    }
}
