package ir.bratarex.yamchi.Activties.Rate;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.b.a_2;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.ToolbarButton;
import ir.bratarex.yamchishop.R;

public class RateActivity_ViewBinding implements Unbinder {
    public RateActivity_ViewBinding(RateActivity a, View v) {
        a.toolbar = a_2.c(v, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        a.multiLayout = a_2.c(v, R.id.multiLayout, "field 'multiLayout'", MultiLayout.class);
        a.count = a_2.c(v, R.id.count, "field 'count'", TextView.class);
        a.saveButton = a_2.c(v, R.id.save, "field 'saveButton'", ToolbarButton.class);
        a.next = a_2.c(v, R.id.next, "field 'next'", CustomButton.class);
        a.previous = a_2.c(v, R.id.previous, "field 'previous'", CustomButton.class);
        a.viewPager = a_2.c(v, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }
}
