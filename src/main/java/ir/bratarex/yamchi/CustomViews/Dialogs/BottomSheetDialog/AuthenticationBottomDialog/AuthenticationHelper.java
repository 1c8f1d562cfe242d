/*
 * Requests a phone verification code from the server and opens the login and register dialogs,
 * sending their results to one shared listener. All state is held in static fields, so the
 * two-argument constructor must run before requestVerificationCode. setCallback must be called
 * before a login or register dialog reports success. A server error on the code request becomes a
 * toast or an error dialog, and the submit button that started the request is then made clickable
 * again. Any later constructor or setActivity call replaces the activity for every caller.
 */
package ir.bratarex.yamchi.CustomViews.Dialogs.BottomSheetDialog.AuthenticationBottomDialog;

import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.json.JSONObject;

import ir.bratarex.yamchi.BottomDialogs.LoginDialog;
import ir.bratarex.yamchi.BottomDialogs.RegisterDialog;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.Fragments.MainFragment;
import ir.bratarex.yamchi.api.RequestListener;
import ir.bratarex.yamchi.api.client.ApiRequester;
import ir.bratarex.yamchi.model.listeners.AuthListener;
import ir.bratarex.yamchishop.R;

import java.util.HashMap;

public class AuthenticationHelper {
    /**
     * Static even though the constructor and setActivity write it through this, so the most recent
     * write decides which activity supplies ANDROID_ID and hosts every toast and dialog.
     */
    static FragmentActivity activity;
    /**
     * Receives the phone number once the server accepts a code request.
     */
    static SecondAuthDialog secondAuthDialog;
    /**
     * One listener shared by the login and register dialogs; whichever dialog authenticates
     * forwards its bundle here.
     */
    static AuthListener callback;
    static FragmentManager fragmentManager;
    /**
     * Built from the activity in the two-argument constructor; requestVerificationCode relies on
     * it existing.
     */
    static ApiRequester apiClient;

    public AuthenticationHelper(FragmentActivity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.apiClient = ApiRequester.init(activity);
    }

    /**
     * Leaves all static state as it is, so it depends on an earlier two-argument construction.
     */
    public AuthenticationHelper() {
    }


    /**
     * Expects customButton to already be disabled and showing progress. On a server error it is
     * restored, and on success it is only restored if showing the verification step fails.
     */
    public static void requestVerificationCode(final CustomButton customButton, FirstAuthDialog firstAuthDialog, final String phoneNumber) {

        final HashMap<String, String> map = new HashMap<>();
        // If reading ANDROID_ID throws, the exception is only logged and the POST still goes out
        // with whatever entries were already put, at least the phone.
        try {
            map.put("phone", phoneNumber);
            map.put("imei", Settings.Secure.getString(activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            new AppUtils().logException(e);
        }
        apiClient.request("/validation/number", ApiRequester.HttpMethod.POST, map, new RequestListener() {
            @Override
            public void onServerError(int errorCode, String message, String result) {
                super.onServerError(errorCode, message, result);
                // Only 500 and 406 produce a message; any other code skips straight to restoring
                // the button.
                switch (errorCode) {
                    case 500:
                        CustomToast toast = new CustomToast(activity);
                        toast.showMessage(activity.getResources().getString(R.string.server_international_error));
                        break;
                    case 406:
                        CustomDialog customDialog = new CustomDialog(activity);
                        customDialog.setHeaderTitle(activity.getString(R.string.error));
                        customDialog.setCancelable(false);
                        try {
                            // A 406 is told apart by its message text. Both
                            // "ERROR_MANY_REQUEST_NUMBER" and "ERROR_MANY_REQUEST_IMEI" show
                            // many_request, and an unmatched message gets a toast instead of a
                            // dialog. A null message makes the String switch throw, which is only
                            // logged, so nothing is shown.
                            switch (message) {
                                case "error_number_wrong":
                                    customDialog.setDescription(activity.getResources().getString(R.string.phone_not_valid));
                                    customDialog.show();
                                    customDialog.getFooter().setCancelText(activity.getString(R.string.submit));
                                    break;
                                case "ERROR_MANY_REQUEST_NUMBER":
                                    customDialog.setDescription(activity.getResources().getString(R.string.many_request));
                                    customDialog.setCancelable(false);
                                    customDialog.show();
                                    customDialog.getFooter().setCancelText(activity.getString(R.string.submit));
                                    break;
                                case "ERROR_MANY_REQUEST_IMEI":
                                    customDialog.setDescription(activity.getResources().getString(R.string.many_request));
                                    customDialog.show();
                                    customDialog.getFooter().setCancelText(activity.getString(R.string.submit));
                                    break;
                                default:
                                    CustomToast toast2 = new CustomToast(activity);
                                    toast2.showMessage(activity.getResources().getString(R.string.phone_not_valid));

                            }
                        } catch (Exception e) {
                            new AppUtils().logException(e);
                        }
                        break;
                }
                // Runs after every error code, so the user can correct the number and submit
                // again.
                customButton.setButtonClickable(true);
                customButton.showContent();
            }

            @Override
            public void onObject(JSONObject object) {
                super.onObject(object);
                try {
                    // On success the button stays disabled with its progress showing. It is
                    // restored only in the catch, so a failure here does not leave the user stuck.
                    secondAuthDialog.showVerificationFor(phoneNumber);
                } catch (Exception e) {
                    new AppUtils().logException(e);
                    customButton.setButtonClickable(true);
                    customButton.showContent();
                    return;
                }
            }
        });


    }

    /**
     * Static, so one call covers both showLoginDialog and showRegisterDialog on any instance.
     */
    public static void setCallback(AuthListener authListener) {
        callback = authListener;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void showLoginDialog() {
        LoginDialog loginDialog = new LoginDialog();
        // Shown on the activity's support fragment manager, whereas showRegisterDialog uses the
        // manager passed to the constructor.
        loginDialog.show(activity.getSupportFragmentManager(), "login");
        loginDialog.setListener(new AuthListener() {
            @Override
            public void onAuthenticated(Bundle bundle) {
                super.onAuthenticated(bundle);
                callback.onAuthenticated(bundle);
            }
        });
        MainFragment.hideBackground();
    }

    public void showRegisterDialog() {
        RegisterDialog registerDialog = new RegisterDialog();
        registerDialog.show(fragmentManager, "register");
        registerDialog.setAuthListener(new AuthListener() {
            @Override
            public void onAuthenticated(Bundle bundle) {
                super.onAuthenticated(bundle);
                callback.onAuthenticated(bundle);
            }
        });
    }
}
