/*
 * First step of phone sign-in: the user types a number into a digits-only field and submits it
 * with the button or the keyboard's Done key. validateAndSubmit accepts only an 11-character
 * entry. It then disables the button, shows progress and hands off to
 * AuthenticationHelper.requestVerificationCode, which restores the button on a server error. Other
 * lengths open an error dialog. Back presses need a second press within 2000 ms, and dismissing
 * clears the field.
 */
package ir.bratarex.yamchi.CustomViews.Dialogs.BottomSheetDialog.AuthenticationBottomDialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomBottomSheetFragment;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomHeaderBottomSheet;
import ir.bratarex.yamchi.model.listeners.BackPressListener;
import ir.bratarex.yamchishop.R;

public class FirstAuthDialog extends CustomBottomSheetFragment implements BackPressListener {

    @BindView(R.id.editText)
    CustomEditText2 editText;
    @BindView(R.id.submitButton)
    CustomButton submitButton;
    @BindView(R.id.headerLayout)
    CustomHeaderBottomSheet headerLayout;
    /**
     * When non-null at view creation, it is placed into the field as a prefill.
     */
    String phoneNumber;
    /**
     * Assigned in both setupDialog and onCreateView; the fields are bound only to the view
     * inflated in onCreateView.
     */
    View rootView;
    /**
     * Set by a back press and cleared 2000 ms later. A second press inside that window reaches
     * dismiss().
     */
    private boolean backPressedOnce = false;

    public FirstAuthDialog() {
    }

    /**
     * The length check counts characters. An entry of 11 digits is sent, while 10 or 12 digits
     * open the phone_not_valid dialog without any request.
     */
    private void validateAndSubmit() {
        try {
            if (editText.getEditText().getText().length() == 11) {
                // Disabling before the request blocks a second submit while one is pending; only
                // the helper's callbacks turn it back on.
                submitButton.setButtonClickable(false);
                submitButton.showProgress();
                AuthenticationHelper.requestVerificationCode(submitButton, this, editText.getText());
            } else {
                CustomDialog dialog = new CustomDialog(getActivity());
                dialog.setHeaderTitle(getActivity().getResources().getString(R.string.error));
                dialog.setDescription(getActivity().getResources().getString(R.string.phone_not_valid));
                dialog.show();
                dialog.getFooter().setCancelText(getActivity().getString(R.string.submit));
            }
        } catch (Exception e) {
            new AppUtils().logException(e);
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The layout becomes the dialog's content, and its container is then made transparent so
        // that only the layout's own background shows.
        rootView = View.inflate(getContext(), R.layout.bottom_dialog_first_auth, null);
        dialog.setContentView(rootView);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        ((View) rootView.getParent()).setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
    }

    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            dismiss();
        }
        this.backPressedOnce = true;
        CustomToast toast = new CustomToast(getActivity());
        toast.setBackgroundColorRes(R.color.green);
        toast.showMessage(getResources().getString(R.string.press_agin_to_dismiss));
        // Each press schedules its own reset. With presses at 0 ms and 1500 ms, the first reset
        // clears the flag at 2000 ms, so a further press at 2500 ms counts as a first press again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.bottom_dialog_first_auth, null);
        ButterKnife.bind(this, rootView);
        // Only the Done action submits. Returning false leaves the event unconsumed, so the
        // keyboard's default Done handling still runs.
        editText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        validateAndSubmit();
                        break;
                }
                return false;
            }
        });
        // Registers with the base class so back presses reach onBackPressed.
        setBackPressListener(this);
        // Accepts only ASCII digits, so the 11-character check in validateAndSubmit in effect
        // counts digits.
        editText.getEditText().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        if(phoneNumber!=null)
            editText.getEditText().setText(phoneNumber);
        try {
            headerLayout.setOnCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            submitButton.setOnclickListener(new CustomButton.OnClickCallback() {
                @Override
                public void onClick() {
                    validateAndSubmit();
                }
            });
        } catch (Exception e) {
            new AppUtils().logException(e);
        }

        // On every keyboard show or hide, setupKeyListener runs again, and the field takes focus
        // when the keyboard opens.
        KeyboardVisibilityEvent.setEventListener(getActivity(),
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        setupKeyListener();
                        if (isOpen) {
                            editText.getEditText().requestFocus();
                        }
                    }
                });
        return rootView;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the entry so the next showing starts empty unless phoneNumber supplies a prefill.
        editText.getEditText().setText("");
    }
}
