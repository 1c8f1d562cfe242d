/*
 * Login screen fragment: it sends the typed username and password to the login endpoint. On
 * success it stores the returned profile and tokens in the auth preferences and calls
 * MainActivity.showSplashFragment. onCreateView inflates the layout, then initViews binds the
 * views and creates the API client before wiring the two buttons, so submitLogin can only run once
 * both exist. The submit button shows progress while a request is pending and returns to normal in
 * both the server-error and success callbacks.
 */
package ir.bratarex.yamchi.Activties.Auth;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.json.JSONObject;

import ir.bratarex.yamchi.Activties.MainActivity;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.api.AuthPreferences;
import ir.bratarex.yamchi.api.Logger;
import ir.bratarex.yamchi.api.RequestListener;
import ir.bratarex.yamchi.api.client.ApiRequester;
import ir.bratarex.yamchishop.R;

import java.util.HashMap;

public class LoginFragment extends Fragment {
    @BindView(R.id.username)
    CustomEditText2 username;
    @BindView(R.id.password)
    CustomEditText2 password;

    @BindView(R.id.submit)
    CustomButton submit;
    @BindView(R.id.register)
    CustomButton register;

    ApiRequester apiClient;
    /**
     * Inflated in onCreateView before initViews runs, and ButterKnife binds the fields against
     * this view.
     */
    View rootView;

    private void submitLogin() {
        AppUtils.hideKeyboard(getActivity());
        submit.showProgress();

        HashMap<String, String> params = new HashMap<>();

        // A failure while reading either field is logged, and the request still goes out with
        // whatever entries were already put.
        try {
            params.put("username", username.getText());
            params.put("password", password.getText());
        } catch (Exception ex) {
            Logger.logException(ex);
        }

        apiClient.request("/admin/users/login", ApiRequester.HttpMethod.POST, params,
                new RequestListener() {
                    @Override
                    public void onServerError(int errorCode, String message, String serverError) {
                        super.onServerError(errorCode, message, serverError);
                        submit.showContent();
                        Logger.logMessage(serverError);
                        // Only these three error codes produce a toast. Other server errors are
                        // logged and leave the screen silent.
                        if (serverError.equals("PASSWORD_NOT_VALID")
                                || serverError.equals("USER_NOT_FOUND")
                                || serverError.equals("USERNAME_OR_PASSWORD_ERROR")) {
                            new CustomToast(getActivity())
                                    .showMessage(message);
                        }
                    }

                    @Override
                    public void onObject(JSONObject object) {
                        super.onObject(object);
                        submit.showContent();
                        try {
                            SharedPreferences preferences = AuthPreferences
                                    .getInstance(getActivity()).getPreferences();
                            String name = object.getString("name");
                            String family = object.getString("family");
                            // Every getString in this chain runs before commit. So a missing key
                            // throws before anything is saved, and the catch below logs it with no
                            // partial write.
                            preferences.edit().putString("user_id", object.getString("id"))
                                    .putString("name", name)
                                    .putString("family", family)
                                    .putString("username", username.getText())
                                    .putString("email", object.getString("email"))
                                    .putString("user_permission", object.getString("user_permission"))
                                    .putString("auth_token", object.getString("auth_token"))
                                    .putString("client_token", object.getString("client_token"))
                                    .putString("identifyCode", object.getString("identifyCode"))
                                    .putString("thumb", object.getString("thumb"))
                                    .putBoolean("authenticated", true)
                                    .putString("encrypted_password", object.getString("encrypted_password"))
                                    .putString("account_name", name + " " + family)
                                    .commit();

                            MainActivity.showSplashFragment();
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                    }
                });
    }

    private void initViews() {
        ButterKnife.bind(this, rootView);
        apiClient = ApiRequester.init(getActivity());

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitLogin();
            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration opens as its own activity on top of the fragment's host activity.
                startActivity(new Intent(getActivity(), RegisterActivity.class));
            }
        });
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // No parent is passed, so the layout is inflated detached and returned for the fragment
        // manager to attach.
        rootView = View.inflate(getContext(), R.layout.activity_login, null);
        initViews();
        return rootView;
    }
}
