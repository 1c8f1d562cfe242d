/*
 * Builds each slider page as a bare, full-size ImageView created in code. It fills the view by
 * loading the item's thumb with Glide and takes the page count from the list size.
 */
package ir.bratarex.yamchi.Adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import ir.bratarex.yamchi.model.SliderItem;

import java.util.List;

/**
 * One slider page per item, showing the item's thumb image.
 */
public class SliderAdapter extends SliderViewAdapter<SliderAdapter.viewHolder> {

    Context context;
    /**
     * The list is read at bind time, so a change to it only shows in pages bound after the change.
     */
    List<SliderItem> items;

    public SliderAdapter(Context context, List<SliderItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new viewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(viewHolder viewHolder, int position) {
        // Loading happens on every bind, so a reused view is given the thumb for its new position.
        Glide.with(context).load(items.get(position).getThumb()).into(viewHolder.imageView);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public static class viewHolder extends SliderViewAdapter.ViewHolder {

        ImageView imageView;

        public viewHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
