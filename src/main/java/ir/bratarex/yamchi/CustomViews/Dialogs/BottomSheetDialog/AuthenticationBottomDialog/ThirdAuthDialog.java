/*
 * Bottom sheet that declares view fields only: toolbarBackButton, a submit button, and two
 * CustomEditText2 inputs bound to the ids name and family. Any behaviour beyond these fields comes
 * from CustomBottomSheetFragment.
 */
package ir.bratarex.yamchi.CustomViews.Dialogs.BottomSheetDialog.AuthenticationBottomDialog;

import butterknife.BindView;

import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomBottomSheetFragment;
import ir.bratarex.yamchi.ToolbarButton;
import ir.bratarex.yamchi.model.listeners.BackPressListener;
import ir.bratarex.yamchishop.R;

public class ThirdAuthDialog extends CustomBottomSheetFragment implements BackPressListener {
    @BindView(R.id.toolbarBackButton)
    ToolbarButton toolbarBackButton;
    @BindView(R.id.submit)
    CustomButton submit;
    @BindView(R.id.name)
    CustomEditText2 name;
    @BindView(R.id.family)
    CustomEditText2 family;

}
