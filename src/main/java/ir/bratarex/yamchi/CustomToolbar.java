/*
 * Builds a toolbar view by inflating custom_toolbar, binding its child views and adding the
 * inflated tree to itself. Construction sets default colors and a back icon, then lets XML
 * attributes override the background, the text color, the title and the title placement. Callers
 * then work on the same bound views through setters: setOnBackListener shows the back button and
 * supplies the handler its click calls, and setTextGravity switches between the centered and the
 * right-aligned title layouts.
 */
package ir.bratarex.yamchi;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchishop.R;

public class CustomToolbar extends RelativeLayout {

    /**
     * All setup happens in init, so the bound fields are ready once construction returns, unless
     * init caught an exception.
     */
    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.descriptionTextView)
    TextView descriptionTextView;
    @BindView(R.id.relativeLayout)
    RelativeLayout backgroundLayout;
    @BindView(R.id.toolbarBackButton)
    ToolbarButton toolbarBackButton;
    @BindView(R.id.rightToolbarView)
    LinearLayout rightToolbarView;
    @BindView(R.id.leftToolbarView)
    LinearLayout leftToolbarView;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    /**
     * Called from the back button's click and null until setOnBackListener stores a handler.
     */
    BackListener backListener;

    /**
     * The inflated view is bound and configured before addView, so all defaults and attribute
     * overrides are in place before it joins the hierarchy. Any exception is only logged. Because
     * addView is the last step, a failure anywhere leaves the toolbar without the inflated
     * content.
     */
    private void init(AttributeSet attrs) {
        try {
            View view = inflate(getContext(), R.layout.custom_toolbar, null);
            ButterKnife.bind(this, view);
            //default variables:
            toolbarBackButton.setIconDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_forward_ios)).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // setIconDrawable returns the button's inner layout, so this listener
                            // is set on that layout and replaces the forwarding listener
                            // ToolbarButton put there; a back tap comes straight here.
                            backListener.onBack();
                        }
                    });
            // The defaults are set first so the styleable values read below can override them.
            backgroundLayout.setBackground(getContext().getResources().getDrawable(R.color.yellow_brand));
            titleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.brown));
            descriptionTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.brown));

            // By their use below, index 0 is a background resource, 1 the title placement, 2 the
            // title text and 3 a color resource applied to both texts.
            TypedArray TA = getContext().obtainStyledAttributes(attrs, R.styleable.CustomToolbar);
            if (TA.hasValue(0)) {
                backgroundLayout.setBackground(getContext().getResources().getDrawable(TA.getResourceId(0, 0)));
            }

            if (TA.hasValue(3)) {
                titleTextView.setTextColor(ContextCompat.getColor(getContext(), TA.getResourceId(3, 0)));
                descriptionTextView.setTextColor(ContextCompat.getColor(getContext(), TA.getResourceId(3, 0)));
            }

            if (TA.hasValue(2)) {
                titleTextView.setText(TA.getString(2));
            }

            // The placement value falls back to 2, so a missing attribute or a value of 2 centers
            // the title block. Any other value, for example 0, moves the title beside the
            // right-hand view.
            if (TA.hasValue(1) && TA.getInt(1, 2) != 2) {
                alignTitleBesideRight();
            } else
                centerLinearLayout();

            addView(view);

        } catch (Exception e) {
            new AppUtils().logError(e.getLocalizedMessage());
        }
    }

    public void showBackButton() {
        toolbarBackButton.setVisibility(VISIBLE);
    }

    /**
     * Centers the whole title and description container through linearLayout's params. It does not
     * reset any params that alignTitleBesideRight put on titleTextView.
     */
    public void centerLinearLayout() {
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        linearLayout.setLayoutParams(llp);
    }

    /**
     * Replaces the title's layout params so it sits just left of rightToolbarView, vertically
     * centered, with a right margin of the __3dp dimension truncated to whole pixels.
     */
    public void alignTitleBesideRight() {
        try {
            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            llp.addRule(RelativeLayout.LEFT_OF, rightToolbarView.getId());
            llp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            llp.setMargins(0, 0, (int) (getContext().getResources().getDimension(R.dimen.__3dp)), 0);
            titleTextView.setLayoutParams(llp);
        } catch (Exception e) {
            new AppUtils().logException(e);
        }
    }


    public LinearLayout getLeftToolbarView() {
        return leftToolbarView;
    }

    /**
     * Fetching the button also makes it visible, so callers that customise it need no separate
     * showBackButton call.
     */
    public ToolbarButton getToolbarBackButton() {
        toolbarBackButton.setVisibility(VISIBLE);
        return toolbarBackButton;
    }

    /**
     * Takes a drawable resource id rather than a Drawable and applies it to the inner background
     * layout, not to this view itself.
     */
    public void setBackground(int drawable) {
        backgroundLayout.setBackground(ContextCompat.getDrawable(getContext(), drawable));
    }

    /**
     * Setting a description also reveals the description view, which otherwise keeps the
     * visibility its layout gives it.
     */
    public void setDescription(String text) {
        descriptionTextView.setVisibility(VISIBLE);
        descriptionTextView.setText(text);
    }

    public void setDescriptionTextColor(int color) {
        descriptionTextView.setTextColor(color);
    }

    /**
     * Shows the back button while storing the handler that the button's click invokes.
     */
    public void setOnBackListener(BackListener backListener) {
        showBackButton();
        this.backListener = backListener;
    }

    /**
     * Only Gravity.CENTER and Gravity.RIGHT are handled. Any other value, such as Gravity.LEFT,
     * leaves the current layout unchanged.
     */
    public void setTextGravity(int gravity) {
        if (gravity == Gravity.CENTER) {
            centerLinearLayout();
        } else if (gravity == Gravity.RIGHT) {
            alignTitleBesideRight();
        }
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setTitleTextColor(int color) {
        titleTextView.setTextColor(color);
    }

    public interface BackListener {
        void onBack();
    }
}
