/*
 * Second sign-in step, which AuthenticationHelper reaches through showVerificationFor once the
 * server accepts a code request. It declares view fields for the toolbarBackButton and cancel
 * buttons, a submit button, contentLayout, three text views, wrongNumber and sendAgin.
 */
package ir.bratarex.yamchi.CustomViews.Dialogs.BottomSheetDialog.AuthenticationBottomDialog;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomBottomSheetFragment;
import ir.bratarex.yamchi.ToolbarButton;
import ir.bratarex.yamchi.model.listeners.BackPressListener;
import ir.bratarex.yamchishop.R;

public class SecondAuthDialog extends CustomBottomSheetFragment implements BackPressListener {
    @BindView(R.id.toolbarBackButton)
    ToolbarButton toolbarBackButton;
    @BindView(R.id.cancel)
    ToolbarButton cancel;
    @BindView(R.id.submit)
    CustomButton submit;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.textView1)
    TextView sentYouCodeTextView;
    @BindView(R.id.textView2)
    TextView timerTextView;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.wrongNumber)
    TextView wrongNumber;
    @BindView(R.id.sendAgin)
    LinearLayout sendAgin;
    public SecondAuthDialog(){}

    /**
     * Called with the accepted number from AuthenticationHelper's success callback. If it throws,
     * that caller logs the exception and makes the first step's submit button usable again.
     */
    public void showVerificationFor(String phoneNumber) {
        throw null;
    }
}
