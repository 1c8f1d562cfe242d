/*
 * Titleless dialog whose whole content is a default ProgressBar.
 */
package ir.bratarex.yamchi.CustomViews.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A dialog showing only a progress indicator, for show() while waiting and dismiss() after.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // The title feature must be requested before setContentView; requesting it after content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
    }
}
