package ir.bratarex.yamchi.Activties.Rate;

import android.view.View;

import butterknife.Unbinder;
import butterknife.b.a_2;

import com.jsibbold.zoomage.ZoomageView;

import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchishop.R;

public class DynamicRateFragment_ViewBinding implements Unbinder {

    public DynamicRateFragment_ViewBinding(DynamicRateFragment f, View v) {
        f.imageView = a_2.c(v, R.id.imageView, "field 'imageView'", ZoomageView.class);
        f.multiLayout = a_2.c(v, R.id.multiLayout, "field 'multiLayout'", MultiLayout.class);
    }

}
