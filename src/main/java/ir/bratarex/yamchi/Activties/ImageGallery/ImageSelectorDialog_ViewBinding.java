/*
 * Looks up each view that ImageSelectorDialog marks with @BindView in the inflated dialog layout
 * and assigns it directly to the dialog's package-private fields when onCreateView calls
 * ButterKnife.bind. Every lookup is required and throws if the id is absent or the view has
 * another type, so a layout mismatch fails at bind time.
 */
package ir.bratarex.yamchi.Activties.ImageGallery;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomHeaderBottomSheet;
import ir.bratarex.yamchi.CustomViews.RatioLayout;
import ir.bratarex.yamchishop.R;

public class ImageSelectorDialog_ViewBinding implements Unbinder {
  public ImageSelectorDialog_ViewBinding(ImageSelectorDialog target, View source) {
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.ratioLayout = Utils.findRequiredViewAsType(source, R.id.sqaureLayout, "field 'ratioLayout'", RatioLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CustomEditText2.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", CustomButton.class);
    target.headerBottomSheet = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerBottomSheet'", CustomHeaderBottomSheet.class);
  }

  /**
   * Nothing is cleared here, so the dialog's fields keep their views.
   */
  @Override
  public void unbind() {
  }
}
