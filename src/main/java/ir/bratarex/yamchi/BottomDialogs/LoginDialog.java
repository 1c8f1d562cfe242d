/*
 * Shows a login bottom sheet that posts the username and password to the authentication endpoint.
 * On success it saves the returned profile and tokens in the auth preferences with a synchronous
 * commit, passes a subset of them in a Bundle to the registered AuthListener, and closes. Typing
 * in either field enables the submit button; the keyboard's next action moves focus, and its done
 * action submits. Links close this sheet and open either the register sheet through
 * AuthenticationHelper or the forgot-password sheet. Error responses with code 403, 404 or 406
 * show the server's error_content in an error dialog.
 */
package ir.bratarex.yamchi.BottomDialogs;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.CustomViews.Dialogs.BottomSheetDialog.AuthenticationBottomDialog.AuthenticationHelper;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomBottomSheetFragment;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomHeaderBottomSheet;
import ir.bratarex.yamchi.CustomViews.Dialogs.ErrorDialogBuilder;
import ir.bratarex.yamchi.api.AuthPreferences;
import ir.bratarex.yamchi.api.RequestListener;
import ir.bratarex.yamchi.api.client.ApiRequester;
import ir.bratarex.yamchi.model.listeners.AuthListener;
import ir.bratarex.yamchi.model.listeners.BackPressListener;
import ir.bratarex.yamchishop.R;

import java.util.HashMap;

public class LoginDialog extends CustomBottomSheetFragment implements BackPressListener{

    @BindView(R.id.submit)
    CustomButton submit;
    @BindView(R.id.forgot_password)
    TextView forgot_password;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.username)
    CustomEditText2 username;
    @BindView(R.id.password)
    CustomEditText2 password;
    @BindView(R.id.headerLayout)
    CustomHeaderBottomSheet headerLayout;
    View rootView;
    /**
     * Set through setListener. If it is still null when login succeeds, the resulting exception is
     * caught and logged, and the sheet still dismisses.
     */
    AuthListener listener;

    public void setListener(AuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        rootView = View.inflate(getContext(), R.layout.auth_first_auth, null);
        dialog.setContentView(rootView);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);

        View parentView = (View) rootView.getParent();
        parentView.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
    }

    /**
     * Set by a back press and cleared 2000 ms later. A second press inside that window dismisses
     * the sheet.
     */
    private boolean backPressed = false;

    /**
     * The toast and the reset timer run on every press, including the press that dismisses.
     */
    @Override
    public void onBackPressed() {
        if (backPressed)
            dismiss();

        backPressed = true ;
        CustomToast customToast=new CustomToast(getActivity());
        customToast.setBackgroundColorRes(R.color.green);
        customToast.showMessage(getResources().getString(R.string.press_agin_to_dismiss));
        // A Handler built with no arguments uses the calling thread's looper, so the reset runs on
        // the same thread that handled the back press.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressed = false ;
            }
        },2000);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.auth_first_auth, container, false);
        ButterKnife.bind(this, rootView);
        setupListeners();
        return rootView;
    }
    /**
     * The button starts disabled. Any text change in either field enables it, whatever the
     * content.
     */
    private void setupListeners() {
        submit.setButtonClickable(false);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmitClicked();
            }
        });
        setBackPressListener(this);
        headerLayout.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        username.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                enableSubmit();
            }
        });
        password.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                enableSubmit();
            }
        });
        // Returning true consumes every editor action on the username field. Only the next action
        // moves focus to the password field.
        username.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT)
                    password.getEditText().requestFocus();

                return true;
            }
        });
        // The done action submits; every other action is consumed without effect.
        password.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onSubmitClicked();
                }
                return true;
            }
        });
        // Any exception from dismissing or from the helper is caught and discarded without being
        // logged.
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dismiss();
                    AuthenticationHelper authenticationHelper = new AuthenticationHelper(getActivity(), getFragmentManager());
                    authenticationHelper.showRegisterDialog();
                } catch (Exception e) {
                }
            }
        });
        // Shows a new forgot-password sheet on the same fragment manager, tagged
        // "forgot_password", after this sheet is dismissed.
        forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ForgotPassword forgotPassword=new ForgotPassword();
                forgotPassword.show(getFragmentManager(),"forgot_password");
            }
        });
    }

    /**
     * Always enables the button and returns true, so onSubmitClicked always sends the request.
     */
    private boolean enableSubmit() {
        submit.setButtonClickable(true);
        return true;
    }

    /**
     * Shows progress and disables the button so that a second tap cannot post again until a
     * callback restores it. A fresh ApiRequester is obtained for each request.
     */
    private void sendLoginRequest() {
        submit.showProgress();
        submit.setButtonClickable(false);
        HashMap<String,String> sendParams=new HashMap<>();
        sendParams.put("username",username.getText());
        sendParams.put("password",password.getText());
        ApiRequester apiClient = ApiRequester.init(getActivity());
        apiClient.request("/admin/users/authentication", ApiRequester.HttpMethod.POST
                , sendParams, new RequestListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError, int responseCode, String errorMessage) {
                super.onErrorResponse(volleyError, responseCode, errorMessage);
                submit.showContent();
                submit.setButtonClickable(true);
                // When the code equals ApiRequester.lastErrorCode, the method returns after
                // restoring the button and shows nothing.
                if (responseCode==ApiRequester.lastErrorCode)
                    return;
                // For 403, 404 and 406, the raw response body is decoded as UTF-8, logged, and
                // parsed as JSON to read error_content. A missing body, invalid JSON or missing
                // key falls through to a toast about no server access. Other codes show nothing
                // here.
                switch (responseCode){
                    case 406:
                    case 403:
                    case 404:
                        try {
                            String response = new String(volleyError.networkResponse.data, "UTF-8");
                            new AppUtils().logError(response);
                            ErrorDialogBuilder errorDialogBuilder=new ErrorDialogBuilder(getActivity());
                            errorDialogBuilder.setMessage(new org.json.JSONObject(response).getString("error_content"));
                            errorDialogBuilder.showDialog();
                        }catch (Exception e){
                            new CustomToast(rootView.getContext()).showMessage(rootView.getContext().getResources().getString(R.string.not_access_to_server));
                        }
                        break;
                }
            }

            @Override
            public void onObject(org.json.JSONObject result) {
                super.onObject(result);
                submit.showContent();
                submit.setButtonClickable(true);
                try {
                    SharedPreferences sharedPreferences = AuthPreferences.create(getContext()).getPreferences();
                    String name = result.getString("name");
                    String family = result.getString("family");
                    // The username saved is the typed text, not a value from the response.
                    // account_name joins name and family with one space, so name "N" and family
                    // "F" give "N F".
                    sharedPreferences.edit()
                            .putString("user_id", result.getString("id"))
                            .putString("name", name)
                            .putString("family", family)
                            .putString("username", username.getText())
                            .putString("email", result.getString("email"))
                            .putString("user_permission", result.getString("user_permission"))
                            .putString("auth_token", result.getString("auth_token"))
                            .putString("client_token", result.getString("client_token"))
                            .putString("identifyCode", result.getString("identifyCode"))
                            .putString("thumb", result.getString("thumb"))
                            .putBoolean("authenticated", true)
                            .putString("encrypted_password", result.getString("encrypted_password"))
                            .putString("account_name", name + " " + family)
                            .commit();
                    // The bundle carries only the id, the two names, the permission, both tokens
                    // and the thumb. Email, identifyCode and the encrypted password are saved to
                    // the preferences only.
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", result.getString("id"));
                    bundle.putString("name", name);
                    bundle.putString("family", family);
                    bundle.putString("user_permission", result.getString("user_permission"));
                    bundle.putString("client_token", result.getString("client_token"));
                    bundle.putString("auth_token", result.getString("auth_token"));
                    bundle.putString("thumb", result.getString("thumb"));
                    // The listener's own failures are logged here, so the dismiss below still
                    // runs.
                    try {
                        listener.onAuthenticated(bundle);
                    } catch (Exception e) {
                        new AppUtils().logException(e);
                    }
                    dismiss();
                } catch (Exception e) {
                    new AppUtils().logException(e);
                }
            }
        });

    }

    /**
     * Because enableSubmit always returns true, this branch always sends the request.
     */
    private void onSubmitClicked() {
        if (enableSubmit()) {
            sendLoginRequest();
        }
    }
}
