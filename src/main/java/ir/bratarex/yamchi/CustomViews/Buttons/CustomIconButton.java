/*
 * Declares an icon button whose layout, image and title fields are bound by id through
 * CustomIconButton_ViewBinding. setImage loads a drawable resource through ContextCompat with this
 * view's context, and setTitle sets the title text.
 */
package ir.bratarex.yamchi.CustomViews.Buttons;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import ir.bratarex.yamchishop.R;

public class CustomIconButton extends FrameLayout {

    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;


    protected CustomIconButton() {
        super(null);
    }

    public void setOnClick(final IconClickListener iconClickListener) {

    }

    /**
     * imageDrawable is a drawable resource id, not a drawable.
     */
    private void setImage(int imageDrawable) {
        imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), imageDrawable));
    }

    private void setTitle(String title) {
        titleTextView.setText(title);
    }

    public interface IconClickListener {

    }


}
