package ir.bratarex.yamchi.Activties.Rate;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.b_2;
import com.bumptech.glide.i;
import com.bumptech.glide.load.a_2;
import com.bumptech.glide.load.o.j;
import com.bumptech.glide.load.o.q;
import com.bumptech.glide.q.e_2;
import com.bumptech.glide.q.j.h;
import com.jsibbold.zoomage.ZoomageView;

import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchishop.R;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * One page that shows a zoomable image loaded from imageUrl. setImageUrl must be called before the
 * view is created.
 */
public class DynamicRateFragment extends Fragment {

    View rootView;

    @BindView
    ZoomageView imageView;

    String imageUrl;
    Bitmap bitmap;
    @BindView
    MultiLayout multiLayout;
    String fileName;

    @Override
    public View g0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = View.inflate(p(), R.layout.fragment_dynamic_rate, null);
        ButterKnife.c(this,rootView);
       // File name is the last path segment of the URL without its extension
       try {
           // Example: ".../uploads/rate.list.png" gives "rate.list". A name whose only dot is at
           // index 0 is kept whole. A malformed URL leaves fileName null.
           URL url =  new URL(imageUrl);
           String file[] = url.getPath().split("/");
           fileName = file[file.length - 1];
           if (fileName.indexOf(".") > 0) {
               fileName = fileName.substring(0,fileName.lastIndexOf("."));
           }
       } catch (MalformedURLException e) {
           e.printStackTrace();
       }
        multiLayout.showLoading();
        i<Bitmap> builder = b_2.v(g()).n();
        builder.v0(imageUrl);
        builder.e0(new e_2<Bitmap>() {
            @Override
            public boolean b(q e, Object model, h<Bitmap> target, boolean isFirstResource) {
                multiLayout.showContent();
                return false;
            }

            @Override
            public boolean a(Bitmap resource, Object model, h<Bitmap> target, a_2 dataSource, boolean isFirstResource) {
                // bitmap stays null until the load succeeds. The loading state ends on both
                // success and failure.
                bitmap = resource;
                multiLayout.showContent();
                return false;
            }
        });
        builder.Y(true).e(j.a).p0(imageView);
        return rootView;
    }

    public void setImageUrl(String url) {
        imageUrl = url;
    }

    public String getFileName() {
        return fileName;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void resetZoom() {
        imageView.t();
    }
}
