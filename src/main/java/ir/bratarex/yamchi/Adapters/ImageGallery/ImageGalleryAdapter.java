/*
 * Shows gallery images in a RecyclerView with a mode for selecting several at once. Each bind sets
 * the item's description as the title, decodes the image file at the item's path and hands the
 * bitmap to Glide at 100x100. A long press enters selection mode and marks the item; after that,
 * taps toggle selection, and updateSelectionState recounts the flags and tells the
 * SelectionListener. Outside selection mode a tap opens MediaViewActivity for a result with
 * request code 102, passing the item's id, position, path and description. The context must be an
 * AppCompatActivity.
 */
package ir.bratarex.yamchi.Adapters.ImageGallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import io.github.florent37.shapeofview.shapes.CircleView;

import ir.bratarex.yamchi.Activties.MediaViewActivity;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.model.GalleryImage;
import ir.bratarex.yamchishop.R;

import java.util.Collections;
import java.util.List;

public class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.viewHolder> {

    /**
     * Replaced by the list passed to the constructor. The adapter keeps that same list object and
     * reads and writes selection flags on its items directly.
     */
    List<GalleryImage> items = Collections.emptyList();
    Context context;
    /**
     * True while taps toggle selection. updateSelectionState sets it from whether any item is
     * selected, while setSelectionMode sets it directly without touching item flags.
     */
    boolean selectionMode = false;
    /**
     * Last count computed by updateSelectionState; setSelectionMode leaves it unchanged.
     */
    int selectedCount = 0;
    SelectionListener listener;

    public ImageGalleryAdapter(Context context, List<GalleryImage> images) {
        this.items = images;
        this.context = context;
    }

    /**
     * Recounts from the list instead of adding or subtracting, so the count cannot drift from the
     * flags. The listener must be set before any selection change. Example: three items selected
     * and one tapped off gives onSelectionChanged(2). Reaching zero calls onSelectionCleared
     * and leaves selection mode.
     */
    private void updateSelectionState() {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                count++;
            }
        }
        selectedCount = count;
        if (selectedCount > 0) {
            listener.onSelectionChanged(selectedCount);
            selectionMode = true;
        } else {
            listener.onSelectionCleared();
            selectionMode = false;
        }
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * The click handlers and the image load below use the position captured at bind time, so rows
     * must be rebound after items move.
     */
    @Override
    public void onBindViewHolder(final viewHolder holder, final int position) {

        // Any exception while binding is logged through AppUtils, and the row keeps whatever was
        // set before the failure.
        try {
            // notifyItemChanged rebinds a row after each toggle, so this is where check marks
            // follow the flags. Outside selection mode the check is hidden even for items that are
            // still flagged.
            if (isSelectionMode()) {

                if (items.get(position).isSelected())
                    holder.checkLayout.setVisibility(View.VISIBLE);
                else
                    holder.checkLayout.setVisibility(View.GONE);

            } else {
                holder.checkLayout.setVisibility(View.GONE);
            }

            holder.title.setText(items.get(position).getDescription());

            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // runOnUiThread runs this block at once when called on the UI thread,
                        // where binding happens. It decodes the whole file at the item's path into
                        // a 32-bit bitmap, and decodeFile returns null when the path cannot be
                        // decoded. Glide then draws the bitmap sized to 100x100 pixels.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap bitmap = BitmapFactory.decodeFile(items.get(position).getPath(), options);
                        RequestBuilder<Drawable> request = Glide.with(context).load(bitmap);
                        request.thumbnail(0.5f);
                        request.override(100, 100).into(holder.imageView);
                    } catch (Exception e) {
                        new AppUtils().logException(e);
                    }
                }
            });

            holder.relativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // A long press only starts selection and marks the pressed item. While already
                    // selecting, long presses change nothing. It is consumed, so no click follows
                    // on release.
                    if (!selectionMode) {
                        selectionMode = true;
                        items.get(position).setSelected(true);
                        notifyItemChanged(position);
                        updateSelectionState();
                    }
                    return true;
                }
            });

            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In selection mode a tap flips this item's flag and rebinds only this row.
                    // Example: with one item selected, tapping it gives a count of 0, so
                    // onSelectionCleared fires and later taps open the viewer again.
                    if (selectionMode) {
                        if (items.get(position).isSelected()) {
                            items.get(position).setSelected(false);
                        } else {
                            items.get(position).setSelected(true);
                        }
                        notifyItemChanged(position);
                        updateSelectionState();
                    } else {
                        // The viewer's result comes back to the hosting activity's
                        // onActivityResult with request code 102.
                        Intent intent = new Intent(context, MediaViewActivity.class);
                        intent.putExtra("id", items.get(position).getId());
                        // This is the adapter position captured at bind time.
                        intent.putExtra("position", position);
                        intent.putExtra("image", items.get(position).getPath());
                        intent.putExtra("description", items.get(position).getDescription());
                        ((AppCompatActivity) context).startActivityForResult(intent, 102);
                    }
                }
            });

        } catch (Exception e) {
            new AppUtils().logException(e);
        }

    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflating with a null parent means the root gets no layout params from the XML, so the
        // layout manager supplies defaults.
        View v = View.inflate(context, R.layout.item_image_gallery, null);
        return new viewHolder(v);
    }

    /**
     * Changes only the flag. Item selections, selectedCount and the listener stay as they are, and
     * rows show the change only when they are rebound.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Stores into the same field as setListener, so whichever of the two is called last wins.
     */
    public void setSelectionListener(SelectionListener listener) {
        setListener(listener);
    }

    /**
     * The check marks show only in selection mode.
     */
    public void setCheckboxesVisible(boolean visible) {
        setSelectionMode(visible);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.relativeLayout)
        RelativeLayout relativeLayout;
        @BindView(R.id.checkLayout)
        CircleView checkLayout;
        @BindView(butterknife.R.id.title)
        TextView title;


        public viewHolder(View v) {
            super(v);

            // A binding failure is logged, and the fields may stay null. onBindViewHolder's first
            // field access then throws, and that exception is logged there.
            try {
                ButterKnife.bind(this, v);
            } catch (Exception e) {
                new AppUtils().logError(e.getLocalizedMessage());
            }

        }
    }

    /**
     * Called from updateSelectionState: onSelectionCleared when nothing is selected, otherwise
     * onSelectionChanged with a count of at least 1.
     */
    public interface SelectionListener {
        void onSelectionCleared();

        void onSelectionChanged(int count);
    }
}
