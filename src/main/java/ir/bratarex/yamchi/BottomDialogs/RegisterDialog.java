/*
 * Registration bottom sheet. onCreateView inflates the layout, binds the fields with ButterKnife
 * and wires the listeners. A submit, from the button or from Done on the confirmation field, first
 * validates locally and then POSTs the form fields as a string map to the register endpoint. On
 * success the returned user data is written to AuthPreferences, part of it goes in a Bundle to the
 * AuthListener, and the sheet closes; a server error shows a dialog instead. Going back, from the
 * header or the system, swaps this sheet for a new LoginDialog.
 */
package ir.bratarex.yamchi.BottomDialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomBottomSheetFragment;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomHeaderBottomSheet;
import ir.bratarex.yamchi.CustomViews.Dialogs.ErrorDialogBuilder;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.api.AuthPreferences;
import ir.bratarex.yamchi.api.RequestListener;
import ir.bratarex.yamchi.api.client.ApiRequester;
import ir.bratarex.yamchi.model.listeners.AuthListener;
import ir.bratarex.yamchi.model.listeners.BackPressListener;
import ir.bratarex.yamchishop.R;

import java.util.HashMap;

public class RegisterDialog extends CustomBottomSheetFragment implements BackPressListener {
    /**
     * Created in setupListeners, so it is null until onCreateView has bound the views and wired
     * the listeners.
     */
    ApiRequester apiClient;
    /**
     * Set only through setAuthListener and may stay null; the success handler wraps the call in
     * its own try.
     */
    AuthListener authListener;
    @BindView(R.id.email)
    CustomEditText2 email;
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
    @BindView(R.id.headerLayout)
    CustomHeaderBottomSheet headerLayout;
    /**
     * Generic message shown for any server error whose status is not 403.
     */
    @BindString(R.string.server_international_error)
    String _serverInternationalError;
    @BindView(R.id.submit)
    CustomButton submit;

    /**
     * Checks run in a fixed order and only the first failure is shown. Phone and name must pass
     * checkValid, then password and confirmation must be equal, then both must pass checkValid;
     * email and family are never checked. Example: valid phone and name with passwords "abc1" and
     * "abc2" shows the mismatch message and returns false without checking the password format.
     */
    private boolean validateInputs() {
        boolean isValid = false;
        ErrorDialogBuilder builder = null;
        if (phone.checkValid() && name.checkValid()) {
            if (password.getText().equals(submitPassword.getText())) {
                if (password.checkValid() && submitPassword.checkValid()) {
                    isValid = true;
                }else {
                    builder = new ErrorDialogBuilder(getActivity());
                    builder.setMessage(getResources().getString(R.string.password_not_valid_please_use_sample_character));
                }
            } else {
                builder = new ErrorDialogBuilder(getActivity());
                builder.setMessage(getResources().getString(R.string.passwords_not_matches));
            }
        } else {
            builder = new ErrorDialogBuilder(getActivity());
            builder.setMessage(getResources().getString(R.string.please_fillout_required_fields));
        }
        // builder is non-null whenever isValid is false, because every failing branch creates one.
        if (!isValid) {
            builder.showDialog();
        }
        return isValid;
    }
    /**
     * Set in setupDialog and again in onCreateView; the toast fallback in onServerError takes its
     * context from it.
     */
    View rootView;

    /**
     * Shows the new login sheet before dismissing this one, using this fragment's FragmentManager,
     * so the user moves between the two sheets.
     */
    private void openLoginDialog() {
        LoginDialog dialog = new LoginDialog();
        dialog.show(getFragmentManager(), "login");
        dismiss();
    }

    private void setupListeners() {
        // The requester is made here, so submitRegistration works only after this method has run.
        apiClient = ApiRequester.init(getActivity());
        // Routes the back press to onBackPressed, which opens the login sheet instead of simply
        // closing.
        setBackPressListener(this);
        email.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        phone.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });



        // Header back returns to login, while the close button only dismisses.
        headerLayout.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLoginDialog();
            }
        });
        headerLayout.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The Next chain runs phone to email to name, and password to confirmation. Every handler
        // returns true, so each editor action is consumed, including the ones it does not act on.
        email.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    name.getEditText().requestFocus();
                }
                return true;
            }
        });
        phone.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    email.getEditText().requestFocus();
                }
                return true;
            }
        });
        password.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    submitPassword.getEditText().requestFocus();
                }
                return true;
            }
        });
        // Done on the confirmation field hides the keyboard from the decor view and then takes the
        // same submit path as the button.
        submitPassword.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppUtils.hideKeyboardFromView(getActivity(), getActivity().getWindow().getDecorView());
                    submitRegistration();
                }
                return true;
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRegistration();
            }
        });
    }

    /**
     * Sends nothing when validation fails; the error dialog has already been shown by then.
     */
    private void submitRegistration() {
        if (validateInputs()) {
            // The button stays in progress and unclickable while the request runs, which blocks
            // duplicate submits; both callbacks restore it.
            submit.showProgress();
            submit.setButtonClickable(false);
            // The values go under these keys, with the confirmation sent as submit_password
            // alongside the password.
            HashMap<String, String> map = new HashMap<>();
            try {
                map.put("phone", phone.getText());

                map.put("name", name.getText());
                map.put("family", family.getText());
                map.put("password", password.getText());
                map.put("submit_password", submitPassword.getText());
                map.put("email", email.getText());
            } catch (Exception e) {
                e.getLocalizedMessage();
            }
            // Relative path, handed to ApiRequester with the POST method and the form map.
            apiClient.request("/admin/users/register",
                    ApiRequester.HttpMethod.POST, map, new RequestListener() {
                        @Override
                        public void onServerError(int statusCode, String errorMessage, String errorString) {
                            super.onServerError(statusCode, errorMessage, errorString);
                            // A 403 shows the server's own errorMessage; any other status shows
                            // the generic string.
                            try {
                                ErrorDialogBuilder builder = new ErrorDialogBuilder(getActivity());
                                if (statusCode == 403) {
                                    builder.setMessage(errorMessage);
                                } else {
                                    builder.setMessage(_serverInternationalError);
                                }
                                builder.showDialog();

                            } catch (Exception e) {
                                // Falls back to a toast if building or showing the error dialog
                                // throws, also after the sheet was closed and has no activity.
                                new CustomToast(rootView.getContext()).showMessage(rootView.getContext().getResources().getString(R.string.not_access_to_server));
                            }
                            // Runs after either the dialog or the toast, so the button is usable
                            // again for a retry.
                            submit.showContent();
                            submit.setButtonClickable(true);

                        }

                        @Override
                        public void onObject(org.json.JSONObject object) {
                            super.onObject(object);
                            // The profile is saved with commit, a synchronous write, before the
                            // listener is notified, so the listener can already read the stored
                            // values. account_name joins name and family with one space: "A" and
                            // "B" give "A B".
                            try {
                                Bundle resultBundle = new Bundle();
                                String name = object.getString("name");
                                String family = object.getString("family");
                                AuthPreferences.getInstance(getActivity()).getPreferences().edit()
                                        .putString("user_id", object.getString("id"))
                                        .putString("name", name)
                                        .putString("family", family)
                                        .putString("user_permission", object.getString("user_permission"))
                                        .putString("auth_token", object.getString("auth_token"))
                                        .putString("thumb", object.getString("thumb"))
                                        .putBoolean("authenticated", true)
                                        .putString("username", object.getString("username"))
                                        .putString("encrypted_password", object.getString("encrypted_password"))
                                        .putString("account_name", name + " " + family)
                                        .putString("email", object.getString("email"))
                                        .commit();
                                // The bundle carries a subset: id, name, family, permission,
                                // client_token and thumb. It has no auth_token, email or username.
                                resultBundle.putString("user_id", object.getString("id"));
                                resultBundle.putString("name", name);
                                resultBundle.putString("family", family);
                                resultBundle.putString("user_permission", object.getString("user_permission"));
                                resultBundle.putString("client_token", object.getString("client_token"));
                                resultBundle.putString("thumb", object.getString("thumb"));
                                // A failing or unset listener is only logged, so the code still
                                // goes on to dismiss() and the button reset.
                                try {
                                    authListener.onAuthenticated(resultBundle);
                                } catch (Exception e) {
                                    new AppUtils().logError(e.getLocalizedMessage());

                                }
                                // Reached only if every field read above succeeded; the listener's
                                // own failure does not stop it.
                                dismiss();
                            } catch (Exception e) {
                                // A missing key in the response makes getString throw and lands
                                // here. That is logged, and the sheet stays open with the button
                                // restored below.
                                new AppUtils().logException(e);
                            }
                            // Runs on both success and failure, so a sheet left open after a bad
                            // response can submit again.
                            submit.showContent();
                            submit.setButtonClickable(true);
                        }
                    });


        }


    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The parent's background is set after setContentView, because the view only gets a parent
        // once it is placed in the dialog.
        rootView = View.inflate(getContext(), R.layout.auth_register_dialog, null);
        dialog.setContentView(rootView);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        ((View) rootView.getParent()).setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
    }




    /**
     * Must be called before a successful response arrives to receive onAuthenticated; without it
     * the call throws and is only logged.
     */
    public void setAuthListener(AuthListener authListener) {
        this.authListener = authListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A failure in inflating, binding or wiring is logged rather than thrown. The sheet may
        // then show without listeners, and rootView is returned as it stands.
        try {
            rootView = inflater.inflate(R.layout.auth_register_dialog, container, false);
            ButterKnife.bind(this, rootView);
            setupListeners();
        } catch (Exception e) {
            new AppUtils().logException(e);
        }

        return rootView;
    }

    /**
     * System back goes to the login sheet rather than just closing this one.
     */
    @Override
    public void onBackPressed() {
        openLoginDialog();
    }
}
