/*
 * Fills PickFactorLogoDialog's pickButton, remove, submit, imageView and headerLayout fields by id
 * from the inflated root. Every lookup is required: ButterKnife's Utils throws if an id is absent
 * or the view has a different type, naming the field. PickFactorLogoDialog's onCreateView catches
 * such a failure and logs it.
 */
package ir.bratarex.yamchi.CustomViews.Dialogs.BottomSheetDialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomHeaderBottomSheet;
import ir.bratarex.yamchishop.R;

public class PickFactorLogoDialog_ViewBinding implements Unbinder {
    public PickFactorLogoDialog_ViewBinding(PickFactorLogoDialog target, View source) {
        target.pickButton = Utils.findRequiredViewAsType(source, R.id.pickButton, "field 'pickButton'", CustomButton.class);
        target.remove = Utils.findRequiredViewAsType(source, R.id.remove, "field 'remove'", CustomButton.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", CustomButton.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", CustomHeaderBottomSheet.class);
    }

  @Override
  public void unbind() {
  }
}
