/*
 * Bottom sheet for choosing, previewing, saving and clearing the logo kept under the preference
 * key factor_logo_thumb. The pick button launches a square crop activity on the host activity, and
 * the crop result comes back to that activity. setLogoUri and showLogoPreview are the public hooks
 * for feeding the result back into this sheet. Submit passes logoUri to
 * BillSettingsActivity.SaveLogoTask, and remove deletes the preference and reloads. loadLogo shows
 * the stored image, or the bundled logo with remove disabled.
 */
package ir.bratarex.yamchi.CustomViews.Dialogs.BottomSheetDialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import ir.bratarex.yamchi.Activties.BillActivities.BillSettings.BillSettingsActivity;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomHeaderBottomSheet;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomBottomSheetFragment;
import ir.bratarex.yamchishop.R;

public class PickFactorLogoDialog extends CustomBottomSheetFragment {
    View rootView;
    /**
     * Null until setLogoUri is called; submit passes it to SaveLogoTask as it stands.
     */
    Uri logoUri;
    @BindView(R.id.pickButton)
    CustomButton pickButton;
    @BindView(R.id.remove)
    CustomButton remove;
    @BindView(R.id.submit)
    CustomButton submit;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.headerLayout)
    CustomHeaderBottomSheet headerLayout;

    public PickFactorLogoDialog() {
    }

    public static PickFactorLogoDialog newInstance() {
        PickFactorLogoDialog fragment = new PickFactorLogoDialog();
        return fragment;
    }

    private void setupListeners() {
        // Loaded before any click is possible, so the preview and the remove button's state
        // reflect the stored preference from the start.
        loadLogo();
        pickButton.setOnclickListener(new CustomButton.OnClickCallback() {
            @Override
            public void onClick() {
                CropImage.ActivityBuilder builder = CropImage.activity();
                // A 1:1 ratio keeps the crop box square, so a 400-pixel-wide crop is also 400
                // pixels tall.
                builder.setAspectRatio(1, 1);
                builder.setCropShape(CropImageView.CropShape.RECTANGLE);
                builder.start(getActivity());
            }
        });
        submit.setOnclickListener(new CustomButton.OnClickCallback() {
            @Override
            public void onClick() {
                submit.showProgress();
                new BillSettingsActivity.SaveLogoTask().execute(logoUri);
            }
        });
        remove.setOnclickListener(new CustomButton.OnClickCallback() {
            @Override
            public void onClick() {
                // A null value in SharedPreferences removes the key. commit writes synchronously,
                // so the loadLogo call after it already sees no logo and falls back.
                new AppUtils().getYamchiPreferences(getActivity()).edit().putString("factor_logo_thumb", null).commit();
                loadLogo();
            }
        });
        headerLayout.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set before the base class builds the dialog.
        setFullscreen(false);
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Reveals submit only once a preview exists, and hands back the ImageView so the caller can
     * fill it.
     */
    public ImageView showLogoPreview() {
        submit.setVisibility(View.VISIBLE);
        return imageView;
    }

    public void loadLogo() {
        try {
            if (new AppUtils().getYamchiPreferences(getContext()).getString("factor_logo_thumb", null) != null) {
                // The stored string is decoded by AppUtils.decodeBase64Bitmap; the preference is
                // read a second time here to get it.
                Bitmap bitmap = new AppUtils().decodeBase64Bitmap(new AppUtils().getYamchiPreferences(getContext()).getString("factor_logo_thumb", null));
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.logo));
                remove.setButtonClickable(false);
            }
        } catch (Exception e) {
            // A decode failure or any other exception gets the same fallback as having no stored
            // logo.
            imageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.logo));
            remove.setButtonClickable(false);
        }
    }

    public void setLogoUri(Uri logoUri) {
        this.logoUri = logoUri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.dialog_pick_factor_logo, container, false);
            ButterKnife.bind(this, rootView);

            setupListeners();
            return rootView;
        } catch (Exception e) {
            // If inflation or binding fails, the exception is logged and no view is returned, so
            // the sheet opens without content.
            new AppUtils().logException(e);
            return null;
        }
    }
}
