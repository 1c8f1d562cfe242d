/*
 * Colors the status bar of a screen's window. The static setup(activity) builds a throwaway helper
 * and runs the instance setup(), so both entry points do exactly the same work.
 */
package ir.bratarex.yamchi.Adapters;

import android.app.Activity;
import android.os.Build;

import androidx.core.content.ContextCompat;

import ir.bratarex.yamchishop.R;

/**
 * Sets up the window of a screen: the status bar takes the brand color that CustomToolbar uses by
 * default, so it matches the toolbar below it.
 */
public class ActivityHelper {

    Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public static void setup(Activity activity) {
        new ActivityHelper(activity).setup();
    }

    public void setup() {
        // The status bar color can be set from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On older versions setup() returns without touching the window.
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.yellow_brand));
        }
    }
}
