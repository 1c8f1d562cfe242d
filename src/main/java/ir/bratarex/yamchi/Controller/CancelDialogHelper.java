/*
 * Builds a confirmation dialog for cancelling a request: confirming finishes the given activity,
 * the cancel button runs the callback set through setCancelCallback, and the back key dismisses
 * the dialog. Dialog and callback live in static fields, so show on any instance displays the most
 * recently created dialog, and a callback stays in place across dialogs until it is replaced.
 * createCancelDialog must run before show.
 */
package ir.bratarex.yamchi.Controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchishop.R;

public class CancelDialogHelper {

    static CustomDialog cancelDialog;
    static CustomDialog.CancelListener cancelCallback;

    public static CancelDialogHelper createCancelDialog(final Activity activity){
        cancelDialog = new CustomDialog(activity);
        cancelDialog.setHeaderTitle(activity.getResources().getString(R.string.request_cancel));
        cancelDialog.setDescription(activity.getResources().getString(R.string.cancel_request_question));
        // Outside taps do not close it; the back key is handled by the key listener below.
        cancelDialog.setCancelable(false);
        cancelDialog.setOnSubmitListener(new CustomDialog.SubmitListener() {
            @Override
            public void onSubmit() {
                activity.finish();
            }
        });
        cancelDialog.setOnCancelListener(new CustomDialog.CancelListener() {
            @Override
            public void onCancel() {
                // With no callback set, cancelling does nothing beyond what the dialog itself
                // does.
                if (cancelCallback != null){
                    cancelCallback.onCancel();
                }
            }
        });
        cancelDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    cancelDialog.dismiss();
                }
                // Returning true consumes every key event, not only back.
                return true;
            }
        });
        return new CancelDialogHelper();
    }

    public static void setCancelCallback(CustomDialog.CancelListener cancelCallback) {
        CancelDialogHelper.cancelCallback = cancelCallback;
    }

    public void show(){
        cancelDialog.show();
    }
}
