/*
 * Registration screen built on SlidableActivity. It posts the entered name, family, phone and both
 * password fields to the registration endpoint and saves the returned profile in the auth
 * preferences. It then either leaves for the splash fragment or first shows a server-described
 * dialog offering a further form. That form is started for a result, and onActivityResult either
 * leaves for the splash on success or shows a message before leaving. cancelMessage carries the
 * server's text from the registration response to that later result handling.
 */
package ir.bratarex.yamchi.Activties.Auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.json.JSONObject;

import ir.bratarex.yamchi.Activties.MainActivity;
import ir.bratarex.yamchi.Activties.Profile.Colleauge.Views.Activities.ColleaugeForm;
import ir.bratarex.yamchi.Activties.SlidableActivity;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.api.AuthPreferences;
import ir.bratarex.yamchi.api.Logger;
import ir.bratarex.yamchi.api.RequestListener;
import ir.bratarex.yamchi.api.client.ApiRequester;
import ir.bratarex.yamchishop.R;

import java.util.HashMap;

public class RegisterActivity extends SlidableActivity {
    @BindView(R.id.name)
    CustomEditText2 name;
    @BindView(R.id.family)
    CustomEditText2 family;
    @BindView(R.id.phone)
    CustomEditText2 phone;
    @BindView(R.id.password)
    CustomEditText2 password;
    @BindView(R.id.submitPassword)
    CustomEditText2 submitPassword;
    @BindView(R.id.submit)
    CustomButton submit;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    /**
     * Set in initControllers before the submit listener is wired, so submitRegistration always has
     * a client to use.
     */
    ApiRequester apiClient;

    /**
     * Stays null until a registration response supplies it. onActivityResult falls back to a
     * string resource while it is still null.
     */
    String cancelMessage = null;

    private void initControllers() {
        // initToolbar finds the toolbar with findViewById, so setContentView in onCreate has to
        // run first. It sets the base class's own toolbar field, while ButterKnife.bind below
        // fills this class's separate toolbar field from the same layout id.
        initToolbar();
        // With interception on, the hardware back press and the toolbar back go to the base
        // class's cancel dialog instead of closing the screen directly.
        enableBackInterception();
        ButterKnife.bind(this);
        apiClient = ApiRequester.init(getApplicationContext());
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRegistration();
            }
        });
    }

    private void submitRegistration() {
        submit.showProgress();

        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone.getText());
        params.put("name", name.getText());
        params.put("family", family.getText());
        params.put("password", password.getText());
        params.put("submit_password", submitPassword.getText());

        apiClient.request("/admin/users/register", ApiRequester.HttpMethod.POST, params, new RequestListener() {
            @Override
            public void onServerError(int errorCode, String message, String serverError) {
                submit.showContent();
                // The button returns to normal before the toast, so the form can be submitted
                // again.
                super.onServerError(errorCode, message, serverError);
                new CustomToast(getApplicationContext())
                        .showMessage(message);
            }

            @Override
            public void onObject(JSONObject object) {
                super.onObject(object);
                submit.showContent();
                try {
                    String name = object.getString("name");
                    String family = object.getString("family");
                    // Unlike login, no email or client_token is stored, and the username comes
                    // from the response. All getString calls run before commit, so a missing key
                    // aborts the whole save, and the outer catch only logs it, leaving the screen
                    // open.
                    AuthPreferences.getInstance(getApplicationContext()).getPreferences().edit()
                            .putString("user_id", object.getString("id"))
                            .putString("name", name)
                            .putString("family", family)
                            .putString("user_permission", object.getString("user_permission"))
                            .putString("auth_token", object.getString("auth_token"))
                            .putString("identifyCode", object.getString("identifyCode"))
                            .putString("thumb", object.getString("thumb"))
                            .putBoolean("authenticated", true)
                            .putString("username", object.getString("username"))
                            .putString("encrypted_password", object.getString("encrypted_password"))
                            .putString("account_name", name + " " + family).commit();


                    try {
                        // Any failure from here on, such as a missing colleauge object or field,
                        // is logged and handled like a declined question: the screen closes and
                        // the splash is shown.
                        JSONObject colleaugeObject = object.getJSONObject("colleauge");
                        cancelMessage = colleaugeObject.getString("user_request_cancel_message");

                        // When the flag is false, no dialog is shown; the screen finishes and the
                        // splash is shown, as when the question is declined.
                        if (colleaugeObject.getBoolean("show_colleauge_question_dialog")) {
                            CustomDialog dialog = new CustomDialog(RegisterActivity.this);
                            dialog.setHeaderTitle(colleaugeObject.getString("title"));
                            dialog.setDescription(colleaugeObject.getString("description"));
                            dialog.setCancelable(false);
                            dialog.setOnSubmitListener(new CustomDialog.SubmitListener() {
                                @Override
                                public void onSubmit() {
                                    // Request code 100 is the one onActivityResult checks for a
                                    // completed form.
                                    startActivityForResult(new Intent(getApplicationContext(),
                                            ColleaugeForm.class), 100);
                                }
                            });

                            dialog.setOnCancelListener(new CustomDialog.CancelListener() {
                                @Override
                                public void onCancel() {
                                    finish();
                                    MainActivity.showSplashFragment();
                                }
                            });
                            dialog.show();
                        } else {
                            finish();
                            MainActivity.showSplashFragment();
                        }
                    } catch (Exception ex) {
                        Logger.logException(ex);
                        finish();
                        MainActivity.showSplashFragment();
                    }

                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK with a code other than 100 does nothing. Any other result, whatever its
        // request code, shows the cancel message.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                MainActivity.showSplashFragment();
                finish();
            }
        } else {
            if (cancelMessage == null)
                cancelMessage = getResources().getString(R.string.user_request_cancel_message);

            CustomDialog dialog = new CustomDialog(RegisterActivity.this);
            dialog.setDescription(cancelMessage);
            dialog.setOnSubmitListener(new CustomDialog.SubmitListener() {
                @Override
                public void onSubmit() {
                    MainActivity.showSplashFragment();
                    finish();
                }
            });
            dialog.show();
            // Hidden after show, leaving only submit, which goes to the splash and closes the
            // screen.
            dialog.getCancelButton().hide();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_register);
            initControllers();
        } catch (Exception e) {
            // Errors while inflating or wiring the screen are only logged, and the activity stays
            // open.
            Logger.logException(e);
        }
    }
}
