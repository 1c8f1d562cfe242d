/*
 * Shows a bottom sheet that asks for a username and posts a password-reset request carrying it and
 * the stored user id. A submit tap and the keyboard's done action both send, and the button shows
 * progress while waiting. On success the server's message appears in a dialog whose cancel action
 * closes the sheet. A 401 shows the error content in a dialog that cannot be cancelled by the
 * usual means. Back presses and the header's back control close the sheet and reopen the login
 * dialog through AuthenticationHelper.
 */
package ir.bratarex.yamchi.BottomDialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.Dialogs.BottomSheetDialog.AuthenticationBottomDialog.AuthenticationHelper;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomBottomSheetFragment;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomHeaderBottomSheet;
import ir.bratarex.yamchi.api.RequestListener;
import ir.bratarex.yamchi.api.client.ApiRequester;
import ir.bratarex.yamchi.model.listeners.BackPressListener;
import ir.bratarex.yamchishop.R;

import java.util.HashMap;

public class ForgotPassword extends CustomBottomSheetFragment implements BackPressListener{

    /**
     * Resolved from resources by the binding class and used as the title of the 401 error dialog.
     */
    @BindString(R.string.error)
    String _error;
    @BindView(R.id.submit)
    CustomButton submit;
    @BindView(R.id.headerLayout)
    CustomHeaderBottomSheet headerLayout;
    @BindView(R.id.username)
    CustomEditText2 username;
    View rootView;
    ApiRequester apiClient;

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        rootView = View.inflate(getContext(), R.layout.forgot_password, null);
        dialog.setContentView(rootView);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);

        View parentView = (View) rootView.getParent();
        parentView.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));

    }

    /**
     * Binding is not wrapped in a try block here, so a missing view throws out of onCreateView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.forgot_password, container, false);
        ButterKnife.bind(this, rootView);
        apiClient = ApiRequester.init(getContext());
        setBackPressListener(this);
        headerLayout.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backToAuthentication();
            }
        });
        // Returning false leaves the editor's own handling of the action in place after the
        // request starts. Actions other than done do nothing here.
        username.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    sendResetRequest();
                }
                return false;
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendResetRequest();
            }
        });
        return rootView;
    }

    /**
     * The username text is sent without any check. The button stays disabled until a response
     * callback re-enables it.
     */
    private void sendResetRequest() {
        submit.setButtonClickable(false);
        submit.showProgress();
        HashMap<String, String> sendParams = new HashMap<>();
        // Concatenating with the empty string converts getUserId's result into the String that the
        // map requires.
        sendParams.put("user_id", new AppUtils().getUserId(getContext()) + "");

        sendParams.put("username", username.getText());
        apiClient.request("/admin/users/password_forgot", ApiRequester.HttpMethod.POST, sendParams, new RequestListener() {
            @Override
            public void onServerError(int code, String error_content, String error_code) {
                super.onServerError(code, error_content, error_code);
                submit.setButtonClickable(true);
                submit.showContent();
                // Only 401 gets a dialog; for other codes the button is restored and nothing more
                // is shown from here. Cancelling that dialog closes only the dialog and leaves the
                // sheet open.
                switch (code) {
                    case 401:
                        final CustomDialog dialog = new CustomDialog(getActivity());
                        dialog.setHeaderTitle(_error);
                        dialog.setDescription(error_content);
                        dialog.setCancelable(false);
                        dialog.setOnCancelListener(new CustomDialog.CancelListener() {
                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                        break;
                }
            }

            @Override
            public void onObject(org.json.JSONObject result) {
                super.onObject(result);
                submit.setButtonClickable(true);
                submit.showContent();
                try {
                    CustomDialog dialog = new CustomDialog(getActivity());
                    dialog.setHeaderTitle(getActivity().getString(R.string.message));
                    dialog.setDescription(result.getString("message"));
                    dialog.show();
                    dialog.getFooter().setCancelText(getResources().getString(R.string.submit));
                    dialog.setOnCancelListener(new CustomDialog.CancelListener() {
                        @Override
                        public void onCancel() {
                            dismiss();
                        }
                    });
                } catch (Exception e) {
                    new AppUtils().logException(e);
                }
            }
        });
    }

    /**
     * Dismisses this sheet first, then uses a helper built on the activity and fragment manager to
     * show the login dialog.
     */
    private void backToAuthentication() {
        dismiss();
        AuthenticationHelper authenticationHelper = new AuthenticationHelper(getActivity(), getFragmentManager());
        authenticationHelper.showLoginDialog();
    }

    @Override
    public void onBackPressed() {
        backToAuthentication();
    }
}
