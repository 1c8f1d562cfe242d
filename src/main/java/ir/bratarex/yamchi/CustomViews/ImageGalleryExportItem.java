/*
 * A row view inflated from a table-row layout that exposes its row text, image area and
 * description through getters so callers fill them directly. setImageUri switches the image slot
 * from its text to the image itself.
 */
package ir.bratarex.yamchi.CustomViews;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchishop.R;

public class ImageGalleryExportItem extends FrameLayout {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.imageLayout)
    RelativeLayout imageLayout;
    @BindView(R.id.rowTextView)
    TextView rowTextView;
    @BindView(R.id.imageTextView)
    TextView imageTextView;
    @BindView(R.id.descriptionTextView)
    TextView descriptionTextView;

    public ImageGalleryExportItem(Context context) {
        super(context);
        init(null);
    }

    public ImageGalleryExportItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        View view = inflate(getContext(), R.layout.item_resume_table, null);

        // Binding happens before addView, and both constructors go through init, so the getters
        // return bound views once construction ends.
        ButterKnife.bind(this, view);
        addView(view);
    }


    public TextView getDescriptionTextView() {
        return descriptionTextView;
    }

    public RelativeLayout getImageLayout() {
        return imageLayout;
    }

    public TextView getImageTextView() {
        return imageTextView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getRowTextView() {
        return rowTextView;
    }

    /**
     * Hides the image text and shows the image container before loading, so the image from the URI
     * takes the text's place in that slot.
     */
    public void setImageUri(Uri uri) {
        imageTextView.setVisibility(GONE);
        imageLayout.setVisibility(VISIBLE);
        imageView.setImageURI(uri);
    }
}
