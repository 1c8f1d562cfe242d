/*
 * Shows one image in a zoomable view. setImageUrl stores the URL in the fragment arguments before
 * the fragment is attached, and onCreateView reads it back, derives a file name from the URL path,
 * and loads the bitmap through Glide while a MultiLayout shows a loading state. A successful load
 * keeps the bitmap in a field, so a caller can save the page through getFileName and getBitmap;
 * getBitmap returns null before that and after a failed load.
 */
package ir.bratarex.yamchi.Activties.Rate;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jsibbold.zoomage.ZoomageView;

import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchishop.R;

import java.net.MalformedURLException;
import java.net.URL;

public class DynamicRateFragment extends Fragment {

    View rootView;

    @BindView(R.id.imageView)
    ZoomageView imageView;

    String imageUrl;
    Bitmap bitmap;
    @BindView(R.id.multiLayout)
    MultiLayout multiLayout;
    String fileName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = View.inflate(getContext(), R.layout.fragment_dynamic_rate, null);
        ButterKnife.bind(this,rootView);
        // Read back from the arguments, which a fragment the system recreates keeps.
        imageUrl = getArguments().getString("image_url");
       // File name is the last path segment of the URL without its extension
       try {
           URL url =  new URL(imageUrl);
           // Example: the path /files/list.v2.jpg gives the last segment list.v2.jpg, and cutting
           // at the last dot leaves list.v2.
           String file[] = url.getPath().split("/");
           fileName = file[file.length - 1];
           // Names with no dot, or whose first dot is at index 0, are kept whole.
           if (fileName.indexOf(".") > 0) {
               fileName = fileName.substring(0,fileName.lastIndexOf("."));
           }
       } catch (MalformedURLException e) {
           // On a malformed URL, fileName keeps its previous value, which is null on first
           // creation.
           e.printStackTrace();
       }
        multiLayout.showLoading();
        RequestBuilder<Bitmap> builder = Glide.with(getActivity()).asBitmap();
        builder.load(imageUrl);
        // Both outcomes replace the loading state with the content; returning false lets Glide
        // still put the bitmap into imageView.
        builder.addListener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                multiLayout.showContent();
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                bitmap = resource;
                multiLayout.showContent();
                return false;
            }
        });
        // The memory cache is skipped, but the disk cache stores both source and decoded data.
        builder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        return rootView;
    }

    public void setImageUrl(String url) {
        imageUrl = url;
        Bundle arguments = new Bundle();
        arguments.putString("image_url", url);
        setArguments(arguments);
    }

    public String getFileName() {
        return fileName;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Requires onCreateView to have run, since imageView is bound there.
     */
    public void resetZoom() {
        imageView.reset();
    }
}
