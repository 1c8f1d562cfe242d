package ir.bratarex.yamchi.Activties.Advertise;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchishop.R;

public class AdvertiseListActivity_ViewBinding implements Unbinder {
    public AdvertiseListActivity_ViewBinding(AdvertiseListActivity target, View source) {
        target.fab = Utils.c(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
        target.multiLayout = Utils.c(source, R.id.multiLayout, "field 'multiLayout'", MultiLayout.class);
        target.recyclerView = Utils.c(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.toolbar = Utils.c(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.progressView = Utils.c(source, R.id.progressView, "field 'progressView'", AVLoadingIndicatorView.class);
    }
}
