package ir.bratarex.yamchi.CustomViews.Dialogs.BottomSheetDialog.AuthenticationBottomDialog;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomBottomSheetFragment;
import ir.bratarex.yamchi.ToolbarButton;
import ir.bratarex.yamchi.interfaces.dialogs.BackPressListener;

/**
 * Verification-code step. AuthenticationHelper calls showVerificationFor on it once the server has
 * accepted the number.
 */
public class SecondAuthDialog extends CustomBottomSheetFragment implements BackPressListener {
    @BindView
    ToolbarButton toolbarBackButton, cancel;
    @BindView
    CustomButton submit;
    @BindView
    LinearLayout contentLayout;
    @BindView
    TextView sentYouCodeTextView, timerTextView, textView3, wrongNumber;
    @BindView
    LinearLayout sendAgin;
    public SecondAuthDialog(){}

    public void showVerificationFor(String phoneNumber) {
        throw null;
    }
}
