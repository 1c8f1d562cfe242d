/*
 * Shows export images as full-width rows whose height is the paper_height dimension. Each bind
 * fetches the item's bitmap on an AsyncTask background thread and sets it on the row's image view
 * when the task finishes. It then logs the bitmap's string form through AppUtils.
 */
package ir.bratarex.yamchi.Adapters.ImageGallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.model.export.ExportImage;
import ir.bratarex.yamchishop.R;

import java.util.Collections;
import java.util.List;

public class ImageGalleryExportAdapter extends RecyclerView.Adapter<ImageGalleryExportAdapter.viewHolder> {

    List<ExportImage> items = Collections.emptyList();
    Context context;


    public ImageGalleryExportAdapter(Context context, List<ExportImage> images) {
        this.context = context;
        this.items = images;

    }

    @Override
    public void onBindViewHolder(final viewHolder holder, final int position) {

        // A new task starts on every bind. doInBackground only reads the bitmap for the captured
        // position, and onPostExecute runs on the UI thread, where the image view may be touched.
        new AsyncTask<Bitmap, Bitmap, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Bitmap... bitmaps) {
                return items.get(position).getBitmap();
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                holder.imageView.setImageBitmap(bitmap);

            }
        }.execute();

        // Reads the bitmap a second time on the calling thread in order to log it. A null result
        // makes toString throw a NullPointerException, which this method does not catch.
        new AppUtils().logError(items.get(position).getBitmap().toString());
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = View.inflate(context, R.layout.image_gallery_export_layout, null);
        // getDimension converts to pixels for the screen density, and the cast below truncates.
        // Example: a 300dp value on a 2.0-density screen gives 600.0, so 600 px.
        float pxHeight = context.getResources().getDimension(R.dimen.paper_height);
        // Width fills the list and height is fixed in pixels, so every row has the same height
        // whatever the bitmap's size.
        v.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) pxHeight));
        return new viewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageView)
        ImageView imageView;


        public viewHolder(View v) {
            super(v);
            // Unlike the gallery adapter's holder, there is no try/catch here, so a binding
            // failure propagates out of onCreateViewHolder.
            ButterKnife.bind(this, v);

        }
    }
}
