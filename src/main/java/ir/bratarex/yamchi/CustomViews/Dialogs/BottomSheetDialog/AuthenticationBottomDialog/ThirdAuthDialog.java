package ir.bratarex.yamchi.CustomViews.Dialogs.BottomSheetDialog.AuthenticationBottomDialog;

import butterknife.BindView;

import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomBottomSheetFragment;
import ir.bratarex.yamchi.ToolbarButton;
import ir.bratarex.yamchi.interfaces.dialogs.BackPressListener;

/**
 * Name step: holds only the name and family fields and the buttons bound to them.
 */
public class ThirdAuthDialog extends CustomBottomSheetFragment implements BackPressListener {
    @BindView
    ToolbarButton toolbarBackButton;
    @BindView
    CustomButton submit;
    @BindView
    CustomEditText2 name, family;

}
