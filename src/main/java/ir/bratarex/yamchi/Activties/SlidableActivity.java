/*
 * Base activity for screens that close by a swipe and may guard their back action behind a
 * confirmation. onCreate prepares the preferences and the cancel dialog helper. onPostCreate runs
 * after a subclass's onCreate has set its content, and it attaches the Slidr swipe handler with
 * this class as listener. Back presses, the toolbar back and a swipe state of 1 all go through
 * handleBack, which shows the cancel dialog only after enableBackInterception. Cancelling that
 * dialog re-attaches the swipe handler.
 */
package ir.bratarex.yamchi.Activties;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.r0adkll.slidr.model.SlidrInterface;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.Controller.CancelDialogHelper;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.api.AuthPreferences;
import ir.bratarex.yamchi.api.Logger;
import ir.bratarex.yamchishop.R;

public class SlidableActivity extends AppCompatActivity implements com.r0adkll.slidr.model.SlidrListener {
    SlidrInterface slidrLock;
    boolean exitDialogDismissed;
    CustomToolbar toolbar;
    AuthPreferences prefs;

    CustomToolbar.BackListener backListener;
    CancelDialogHelper controller;
    private boolean backInterceptEnabled = false;

    private boolean slidrEnabled = true;

    // Returns true when the back press was consumed here
    private boolean handleBack() {

        if (backInterceptEnabled) {
            if (controller != null)
                controller.show();
            else super.onBackPressed();
            return true;
        }

        return false;
    }

    private void initControllers() {
        prefs = AuthPreferences.getInstance(this);

        controller = CancelDialogHelper.createCancelDialog(this);
        // The callback is registered through a static method of CancelDialogHelper, not on the
        // controller instance. On cancel it attaches a new swipe handler when enabled, which
        // replaces slidrLock.
        CancelDialogHelper.setCancelCallback(new CustomDialog.CancelListener() {
            @Override
            public void onCancel() {
                initSlidr();
            }
        });
    }

    public void releaseController() {
        // After this, handleBack with interception on closes the screen through the default back
        // handling instead of showing the dialog.
        controller = null;
    }

    private void initSlidr() {
        Logger.logMessage("Init slidr");
        // setSlidrEnabled(false) only takes effect before onPostCreate. Then slidrLock stays null,
        // and onSlideStateChanged(1) and showExitDialog() must not be reached.
        if (slidrEnabled) {
            com.r0adkll.slidr.model.SlidrConfig.Builder builder = new com.r0adkll.slidr.model.SlidrConfig.Builder();
            builder.listener(this);

            slidrLock = com.r0adkll.slidr.Slidr.attach(this, builder.build());
        }
    }

    public AuthPreferences getPrefs() {
        return prefs;
    }

    @Override
    public void onSlideStateChanged(int i) {
        Logger.logValues("onSlideStateChanged", i);
        if (i == 1) {
            // Locking comes first, so swiping stays blocked until showExitDialog unlocks it or
            // initSlidr replaces the handler.
            slidrLock.lock();
            handleBack();
        }
        // Runs for every state value, not only 1, so any change in swipe state closes the soft
        // keyboard.
        AppUtils.hideKeyboardFromView(this, getWindow().getDecorView().getRootView());
    }

    @Override
    public void onSlideChange(float v) {
        Logger.logValues("onSlideChange", v);
    }

    @Override
    public void onSlideOpened() {

    }

    @Override
    public boolean onSlideClosed() {
        return false;
    }


    public void enableBackInterception() {
        backInterceptEnabled = true;
    }

    public void initToolbar() {
        try {
            toolbar = findViewById(R.id.toolbar);
            toolbar.setOnBackListener(new CustomToolbar.BackListener() {
                @Override
                public void onBack() {
                    // A backListener set by a subclass replaces handleBack. Without one and with
                    // interception off, handleBack returns false and the toolbar press has no
                    // effect.
                    if (backListener == null)
                        handleBack();
                    else backListener.onBack();
                }
            });
        } catch (Exception ex) {
            // A layout without the toolbar id gives a null toolbar, and the exception from setting
            // its listener is only logged.
            Logger.logException(ex);
        }
    }

    public void setSlideLocked(boolean isLock) {
    }

    public void setSlidrEnabled(boolean slidrEnabled) {
        this.slidrEnabled = slidrEnabled;
    }

    /**
     * Asks for the slide handler, which onPostCreate installs.
     */
    public void setupSlide() {
        setSlidrEnabled(true);
    }

    public void showExitDialog() {
        slidrLock.unlock();
        CustomDialog dialog = new CustomDialog(this);
        // Not cancelable, so the dialog closes only through its buttons. Submit finishes the
        // activity, while cancel or dismissal sets exitDialogDismissed.
        dialog.setCancelable(false);
        dialog.setHeaderTitle(getResources().getString(R.string.exit));
        dialog.setDescription(getResources().getString(R.string.are_you_from_exit_to_this_page));
        dialog.setOnSubmitListener(new CustomDialog.SubmitListener() {
            @Override
            public void onSubmit() {
                finish();
            }
        });
        dialog.setOnCancelListener(new CustomDialog.CancelListener() {
            @Override
            public void onCancel() {
                exitDialogDismissed = true;
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                exitDialogDismissed = true;
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        if (!handleBack())
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initControllers();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Attached here rather than in onCreate so that a subclass's setContentView and
        // setSlidrEnabled calls in its own onCreate take effect first.
        initSlidr();
    }
}
