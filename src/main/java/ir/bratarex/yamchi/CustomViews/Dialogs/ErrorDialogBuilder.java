/*
 * Shows a CustomDialog titled with the error string, whose description is picked from the stored
 * error code or message. Set the message, fallback string resource or error code first, then call
 * show. Each call builds and shows a fresh dialog, which getDialog returns afterwards.
 */
package ir.bratarex.yamchi.CustomViews.Dialogs;

import android.app.Activity;

import ir.bratarex.yamchishop.R;

public class ErrorDialogBuilder {

    CustomDialog dialog;
    /**
     * -1 means no error code, so the message or fallback is used, and also no fallback resource;
     * with neither a message nor a fallback set, looking up id -1 fails.
     */
    int errorCode = -1, fallbackStringRes = -1;
    String message = null;
    Activity activity;

    public ErrorDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public CustomDialog getDialog () {
        return dialog;
    }

    public void setMessage(String s) {
        this.message = s;
    }

    public void setFallbackStringRes (int id) {
        fallbackStringRes = id;
    }

    public void setErrorCode(int code) {

        this.errorCode = code;
    }

    public void show () {
        showDialog();
    }

    public void showDialog () {
        dialog = new CustomDialog(activity);
        // header
        dialog.setHeaderTitle(activity.getResources().getString(R.string.error));
        // body
        switch (errorCode) {
            case -1:
                // local message
                if (message != null) {
                    dialog.setDescription(message);
                } else {
                    dialog.setDescription(activity.getResources().getString(fallbackStringRes));
                }
                break;
            case 403:
                // permission
                dialog.setDescription(activity.getResources().getString(R.string.not_permission_access));
                break;
            case 500:
                // server
                dialog.setDescription(activity.getResources().getString(R.string.server_international_error));
                break;
            // Any other code, for example 404, falls here.
            default:
                // could not access the server
                dialog.setDescription(activity.getResources().getString(R.string.not_access_to_server));
                break;

        }
        dialog.show();
        // The footer is bound only in onCreate, which show runs, so this must follow show. With no
        // submit listener the submit button is hidden, and the cancel button, labelled with the
        // submit text, dismisses the dialog.
        dialog.getFooter().setCancelText(activity.getResources().getString(R.string.submit));
    }

}
