/*
 * Shows a bottom sheet that changes the current user's password. Three input fields gate a submit
 * button: each text change re-runs the validity check of all three and enables or disables the
 * button, and a tap checks again before sending. Only the old and new values are posted, to a path
 * ending in the stored user id. On success the response's password value is stored as
 * "encrypted_password" in the auth preferences and the sheet closes. On a server error the button
 * is re-enabled and an error dialog appears, with its own message for an invalid old password.
 */
package ir.bratarex.yamchi.BottomDialogs;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomBottomSheetFragment;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomHeaderBottomSheet;
import ir.bratarex.yamchi.CustomViews.Dialogs.ErrorDialogBuilder;
import ir.bratarex.yamchi.api.AuthPreferences;
import ir.bratarex.yamchi.api.RequestListener;
import ir.bratarex.yamchi.api.client.ApiRequester;
import ir.bratarex.yamchi.model.listeners.BackPressListener;
import ir.bratarex.yamchishop.R;

import java.util.HashMap;

public class ChangePassword extends CustomBottomSheetFragment implements BackPressListener{

    @BindView(R.id.submit)
    CustomButton submit;
    ApiRequester apiClient;
    @BindView(R.id.oldPassword)
    CustomEditText2 oldPassword;
    @BindView(R.id.password)
    CustomEditText2 password;
    @BindView(R.id.submitPassword)
    CustomEditText2 submitPassword;
    @BindView(R.id.headerLayout)
    CustomHeaderBottomSheet headerLayout;
    View rootView;

    /**
     * Inflates the layout into the dialog, then makes the container behind it transparent.
     * rootView only gets a parent once setContentView has added it, so the parent lookup and the
     * background change must come after that call.
     */
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        rootView = View.inflate(getContext(), R.layout.dialog_change_password, null);
        dialog.setContentView(rootView);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);

        View parentView = (View) rootView.getParent();
        parentView.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));

    }

    @Override
    public void onBackPressed() {
        dismiss();
    }


    /**
     * Returns true only when all three fields report valid, and puts the button in the same state.
     * The button therefore matches the check that onSubmitClicked repeats.
     */
    private boolean updateSubmitButton() {
        if (oldPassword.checkValid()&&password.checkValid()&&submitPassword.checkValid()){
            submit.setButtonClickable(true);
            return true;
        }else {
            submit.setButtonClickable(false);
            return false;
        }
    }

    /**
     * Binding and setup share one try block. If either throws, the exception is logged and the
     * view is still returned, possibly without its listeners attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_change_password, container, false);
        try {
            ButterKnife.bind(this, rootView);
            setupViews();
        }catch (Exception e){
            new AppUtils().logException(e);
        }
        return rootView;
    }
    /**
     * Wires the sheet. Back presses route to onBackPressed, the header's close control dismisses
     * the sheet, and the three watchers keep the button in step with field validity.
     */
    private void setupViews() {
        apiClient=ApiRequester.init(getActivity());
        // The button stays disabled until a text change in one of the fields runs the validity
        // check.
        submit.setButtonClickable(false);
        setBackPressListener(this);
        oldPassword.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });
        password.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });
        submitPassword.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });
        headerLayout.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                ChangePassword.this.dismiss();
            }
        });
        oldPassword.getEditText().addTextChangedListener(new TextWatcher() {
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
        // Taps do not send directly; onSubmitClicked validates first.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmitClicked();
            }
        });
    }

    /**
     * Shows progress and disables the button so a second tap cannot post again while the request
     * is in flight. Both callbacks restore the content and re-enable the button.
     */
    private void sendChangeRequest() {
        submit.showProgress();
        submit.setButtonClickable(false);
        HashMap<String,String> sendParams = new HashMap<>();
        try {
            sendParams.put("old_password", oldPassword.getText());
            sendParams.put("password", password.getText());

        } catch (Exception e) {
            e.getLocalizedMessage();
        }

        // Sends only old_password and password. The third field takes part only in the validity
        // check.
        apiClient.request("/admin/users/changePassword/" + new AppUtils().getUserId(getActivity()), ApiRequester.HttpMethod.POST
                , sendParams, new RequestListener() {
            @Override
            public void onServerError(int code, String error_content, String error_code) {
                super.onServerError(code, error_content, error_code);
                submit.showContent();
                submit.setButtonClickable(true);
                try {
                    ErrorDialogBuilder errorDialogBuilder=new ErrorDialogBuilder(getActivity());
                    // Only a 406 whose error_code is "old_password_not_valid" sets the dedicated
                    // message; any other code or error_code shows the dialog with no fallback set
                    // here. Switching on a null error_code throws, and that exception, like any
                    // failure while building or showing the dialog, is logged and reported with a
                    // toast about no server access.
                    switch (code){
                        case 406:
                            switch (error_code){
                                case "old_password_not_valid":
                                    errorDialogBuilder.setFallbackStringRes(R.string.the_old_password_not_valid);
                                    break;
                            }
                            break;
                    }
                    errorDialogBuilder.showDialog();

                }catch (Exception e){
                    new AppUtils().logException(e);
                    new CustomToast(rootView.getContext()).showMessage(rootView.getContext().getResources().getString(R.string.not_access_to_server));
                }
            }

            @Override
            public void onObject(org.json.JSONObject result) {
                super.onObject(result);
                submit.showContent();
                submit.setButtonClickable(true);
                try {
                    SharedPreferences sharedPreferences = AuthPreferences.create(getActivity()).getPreferences();
                    sharedPreferences.edit().putString("encrypted_password", result.getString("password")).commit();
                    dismiss();
                } catch (org.json.JSONException exception) {
                    exception.printStackTrace();
                }


            }
        });
    }

    /**
     * Re-runs the validity check at the moment of the tap instead of relying on the button's
     * state, so the request is sent only when all three fields are valid.
     */
    private void onSubmitClicked() {
        if (updateSubmitButton()){
            sendChangeRequest();
        }
    }
}
