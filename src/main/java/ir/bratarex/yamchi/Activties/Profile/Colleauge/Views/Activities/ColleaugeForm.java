/*
 * Runs a collaboration request form whose fields come from the server: it loads a form
 * description, builds text fields and a photo picker from it, and submits the entered values. On
 * start, loadColleaugeInformation fills the notification list and the fields, and it sets the edit
 * flags that updateTitlesAndButtons shows in the toolbar and button. The submit button validates
 * every text field, sends any queued cropped image, and posts the values for a new request or puts
 * them when the server reports edit mode. Picked photos come back from the cropper through
 * onActivityResult into the upload queue. The items array and the children of contentLayout are
 * built in the same order, so they share indexes.
 */
package ir.bratarex.yamchi.Activties.Profile.Colleauge.Views.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.theartofdev.edmodo.cropper.CropImage;

import ir.bratarex.yamchi.Activties.Profile.upload.UploadView;
import ir.bratarex.yamchi.Activties.SlidableActivity;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.CustomViews.Dialogs.LoadingDialog;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.CustomViews.NotificationAlertView;
import ir.bratarex.yamchi.Utils.ServerClient;
import ir.bratarex.yamchi.api.AuthPreferences;
import ir.bratarex.yamchi.api.Logger;
import ir.bratarex.yamchi.api.RequestListener;
import ir.bratarex.yamchi.api.client.ApiRequester;
import ir.bratarex.yamchishop.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ColleaugeForm extends SlidableActivity {
    ApiRequester api;
    ServerClient uploader;

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.notificationLayout)
    LinearLayout notificationLayout;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;

    @BindView(R.id.multiLayout)
    MultiLayout multiLayout;

    @BindView(R.id.submit)
    CustomButton submit;

    LoadingDialog progressDialog;

    /**
     * Form description from the last successful load. collectFormData reads each field's id from
     * it at the same index as the matching child of contentLayout.
     */
    org.json.JSONArray items;
    /**
     * Server-supplied text shown in a toast when validateForm finds an invalid field.
     */
    String invalidErrorMessage;

    Uri croppedImageUri;
    /**
     * Picker built for a photo_picker item. If the form has several such items, only the last one
     * built is kept here.
     */
    UploadView photoPicker;

    /**
     * URIs sent by uploadImages. onActivityResult adds the cropped image, and the picker's delete
     * button removes it.
     */
    List<Uri> imageUris = new ArrayList<>();

    /**
     * Both flags are overwritten from edit_mode and editable on each load. editMode selects PUT
     * versus POST, and a false editable makes the submit button unclickable.
     */
    boolean editMode = false;
    boolean editable = true;

    /**
     * Shows a non-cancellable dialog with only a submit action. A null title falls back to the
     * generic message string. When finishOnSubmit is true, submitting returns RESULT_OK and closes
     * the activity; otherwise it only dismisses the dialog.
     */
    private void showResultDialog(String title, String message,boolean finishOnSubmit) {
        final CustomDialog dialog = new CustomDialog(ColleaugeForm.this);
        dialog.setHeaderTitle(title == null ? getResources().getString(R.string.message) : title);
        dialog.setDescription(message);
        dialog.setOnSubmitListener(new CustomDialog.SubmitListener() {
            @Override
            public void onSubmit() {
                setResult(RESULT_OK);
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
        dialog.getFooter().hideCancel();
        dialog.setOnSubmitListener(new CustomDialog.SubmitListener() {
            @Override
            public void onSubmit() {
                if (finishOnSubmit) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * Adds each queued URI to the uploader, tags the request as a visit card for the current user
     * id, and posts it with authorization. It does nothing when the queue is empty. Both outcomes
     * are only logged, so the form submission is not affected by the upload result.
     */
    private void uploadImages() {
        if (imageUris.size() > 0) {
            for (int i = 0; i < imageUris.size(); i++) {
                uploader.addFile(imageUris.get(i));
            }
            // The loading dialog is dismissed in both the success and error callbacks.
            progressDialog.show();
            uploader.addParam("type","VISIT_CARD");
            uploader.addParam("user_id",String.valueOf(new AppUtils().getUserId(getApplicationContext())));
            uploader.addParam("destination","visitCard");
            uploader.postAuthorized("/upload/manager/uploadFile", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressDialog.dismiss();
                    Logger.logMessage(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Logger.logMessage(ApiRequester.getErrorMessage(error));
                }
            });
        }
    }


    /**
     * Must run after ButterKnife.bind, since it uses the bound submit and multiLayout views. It
     * creates the api and uploader clients that loading and submitting rely on.
     */
    private void initControllers() {
        initToolbar();
        enableBackInterception();
        progressDialog = new LoadingDialog(ColleaugeForm.this);

        api = ApiRequester.init(getApplicationContext());
        uploader = ServerClient.create(getApplicationContext());
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission proceeds only when every text field passes validation. Exceptions
                // thrown by submitForm are logged instead of crashing the activity.
                if (validateForm()) {
                    try {
                        submitForm();
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            }
        });
        // The retry action in the error state simply repeats the full form load.
        multiLayout.setOnRetryListener(new MultiLayout.RetryListener() {
            @Override
            public void onRetry() {
                loadColleaugeInformation();
            }
        });
    }

    /**
     * Counts failures by adding a placeholder for each text field whose checkValid fails. A child
     * that is not a CustomEditText2, such as the photo picker, throws ClassCastException on the
     * cast and is skipped. For example, three fields with one invalid give a count of 1, so the
     * method scrolls to the top, shows invalidErrorMessage and returns false.
     */
    private boolean validateForm() {
        List<Object> invalidFields = new ArrayList<>();
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            try {
                CustomEditText2 view = (CustomEditText2) contentLayout.getChildAt(i);
                if (!view.checkValid()) {
                    invalidFields.add(null);
                }
            } catch (Exception e) {
                e.getLocalizedMessage();
            }
        }
        if (invalidFields.size() > 0) {
            scrollView.scrollTo(0, 0);
            new CustomToast(getApplicationContext()).showMessage(invalidErrorMessage);
            return false;
        }
        return true;
    }


    /**
     * Shows loading, then fetches the form description. A server error switches multiLayout to its
     * error view, whose retry calls this method again.
     */
    private void loadColleaugeInformation() {
        multiLayout.showLoading();
        api.request("/user/profile/getColleaugeInformation/", new RequestListener() {
            @Override
            public void onServerError(int code, String message, String body) {
                super.onServerError(code, message, body);
                multiLayout.showError();
            }

            @Override
            public void onObject(org.json.JSONObject object) {
                super.onObject(object);
                // Content is shown before parsing. A missing key or bad value aborts the remaining
                // parsing into the catch below, which can leave a partly built form.
                multiLayout.showContent();
                try {
                    final org.json.JSONArray notifications = object.getJSONArray("messages");
                    // Clearing old views first keeps a reload from duplicating notifications.
                    notificationLayout.removeAllViews();
                    invalidErrorMessage = object.getString("invalid_error_message");
                    editable = object.getBoolean("editable");
                    editMode = object.getBoolean("edit_mode");
                    // Titles and the button state are set from the new flags before any field is
                    // built.
                    updateTitlesAndButtons();
                    for (int i = 0; i < notifications.length(); i++) {
                        final org.json.JSONObject notification = notifications.getJSONObject(i);
                        NotificationAlertView view = new NotificationAlertView(getApplicationContext());
                        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // Color.parseColor throws IllegalArgumentException for an unrecognized
                        // color string, and that exception ends up in the catch below.
                        view.setBackground(Color.parseColor(notification.getString("background")));
                        view.setTitle(notification.getString("title"));
                        view.setCancelable(notification.getBoolean("cancelable"));
                        notificationLayout.addView(view);
                    }
                    items = object.getJSONArray("items");
                    // Clearing before rebuilding keeps child indexes equal to item indexes on
                    // every load.
                    contentLayout.removeAllViews();
                    for (int i = 0; i < items.length(); i++) {
                        final org.json.JSONObject item = items.getJSONObject(i);
                        // Each item adds exactly one child, either a text field or the photo
                        // picker. This keeps child i paired with item i for collectFormData and
                        // for moving focus to the next field.
                        if (!item.getString("type").equals("photo_picker")) {
                            CustomEditText2 editText = new CustomEditText2(getApplicationContext());
                            editText.setBackground(getResources().getColor(R.color.standard_background));
                            editText.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            editText.setTitle(item.getString("title"));
                            // A JSON null text becomes an empty field rather than the string form
                            // of null.
                            editText.setContent(item.isNull("text") ? "" : item.getString("text"));
                            editText.setMinLength(item.getInt("min_length"));
                            editText.setLimit(item.getInt("max_length"));
                            if (item.getBoolean("required")) {
                                editText.setRequired();
                            }
                            boolean single_line = item.getBoolean("single_line");
                            editText.setSingleLine(single_line);
                            if (i == items.length() && !single_line) {
                                editText.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
                            }
                            if (!item.isNull("error_message")) {
                                editText.setErrorMessage(item.getString("error_message"));
                            }
                            if (item.getBoolean("disabled")) {
                                editText.disable();
                            }
                            // The loop index is copied into a final local so the listener can find
                            // the field at index j+1.
                            final int j = i;
                            editText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                @Override
                                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                    // When the next child is missing or is not a text field, the
                                    // exception is swallowed and focus stays put. Returning false
                                    // keeps the default IME handling.
                                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                                        // Done closes the soft keyboard for the whole window.
                                        AppUtils.hideKeyboardFromView(ColleaugeForm.this, getWindow().getDecorView());
                                    } else if (actionId == EditorInfo.IME_ACTION_NEXT) {
                                        try {
                                            ((CustomEditText2) contentLayout.getChildAt(j+1)).getEditText().requestFocus();
                                        } catch (Exception e) {
                                        }
                                    }
                                    return false;
                                }
                            });
                            // An email type gets the email variation, a phone type gets the phone
                            // class, and every other type becomes plain text.
                            switch (item.getString("type")) {
                                case "email":
                                    editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                                    break;
                                case "phone":
                                    editText.setInputType(InputType.TYPE_CLASS_PHONE);
                                    break;
                                default:
                                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                                    break;
                            }
                            contentLayout.addView(editText);
                        }else {
                            // Both ratios are captured as finals because the click listener below
                            // passes them to the cropper.
                            final int ratioH = item.getInt("height_ratio");
                            final int ratioW = item.getInt("width_ratio");
                            photoPicker = new UploadView(getApplicationContext());
                            photoPicker.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            photoPicker.setButtonTitle(item.getString("title"));
                            photoPicker.setRatio(ratioH,ratioW);
                            photoPicker.setButtonTitleColor(Color.parseColor(item.getString("button_title_color")));
                            photoPicker.setButtonBackgroundColor(Color.parseColor(item.getString("button_background_color")));
                            photoPicker.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openImageCropper(ratioH,ratioW);
                                }
                            });
                            photoPicker.setDeleteOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Hides the ratio preview area of the picker.
                                    photoPicker.hideRatioLayout();
                                    // Removes the picker's current URI from the upload queue, if
                                    // it is queued.
                                    imageUris.remove(photoPicker.getUri());
                                }
                            });
                            // The thumbnail is compared with the literal text null. Any other
                            // value is treated as a path relative to the stored base URL.
                            if (!item.getString("thumbnail").equals("null")){
                                photoPicker.setImageUrl(AuthPreferences.getInstance(getApplicationContext()).getBaseUrl() + item.getString("thumbnail"));
                            }
                            if (item.getBoolean("disabled")){
                                // A disabled picker keeps its image but cannot start a new pick.
                                photoPicker.disableButton();
                            }
                            contentLayout.addView(photoPicker);
                        }
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
    }

    /**
     * Walks the items by index and, for each child that is a text field, stores its text under
     * that item's id. For example, items name, photo and phone produce children text, picker and
     * text, so the map holds the name id with child 0's text and the phone id with child 2's text.
     * Read errors for a field are ignored, so that field is left out.
     */
    private HashMap<String, String> collectFormData() {
        HashMap<String, String> formData = new HashMap<>();
        for (int i = 0; i < items.length(); i++) {
            if (contentLayout.getChildAt(i) instanceof CustomEditText2) {
                try {
                    CustomEditText2 view = (CustomEditText2) contentLayout.getChildAt(i);
                    formData.put(items.getJSONObject(i).getString("id"), view.getText());
                } catch (Exception ignored) {
                }
            }
        }
        return formData;
    }

    /**
     * A new request gets the submit title. In edit mode, an editable form gets the save title, and
     * a non-editable one calls releaseController instead. Whenever editable is false, the submit
     * button is made unclickable.
     */
    private void updateTitlesAndButtons(){
        if (!editMode) {
            toolbar.setTitle("ثبت درخواست همکاری");
            submit.setTitle(getResources().getString((R.string.submit)));
        } else {
            toolbar.setTitle("ویرایش و مشاهده درخواست همکاری");
            if (!editable){
                releaseController();
            }else {
                submit.setTitle(getResources().getString((R.string.save)));
            }
        }
        if (!editable){
            submit.setButtonClickable(false);
        }
    }


    /**
     * The cropper takes width first, so the arguments are swapped here. A height ratio of 2 and a
     * width ratio of 3 give a 3:2 crop.
     */
    private void openImageCropper(int ratioH,int ratioW) {
        CropImage.ActivityBuilder builder = CropImage.activity();
        builder.setAspectRatio(ratioW,ratioH);
        builder.start(ColleaugeForm.this);
    }

    /**
     * Shows progress and blocks repeat taps until the response arrives. The image upload starts
     * first, but the form request is sent right away without waiting for it.
     */
    private void submitForm() {
        submit.showProgress();
        submit.setButtonClickable(false);
        uploadImages();
        // Edit mode sends the values by PUT to the edit endpoint; otherwise it sends them by POST
        // to the request endpoint.
        if (editMode) {
            api.request("/user/profile/editColleaugeInformation/", ApiRequester.HttpMethod.PUT, collectFormData(), new RequestListener() {
                @Override
                public void onServerError(int code, String message, String body) {
                    super.onServerError(code, message, body);
                    submit.setButtonClickable(true);
                    submit.showContent();
                }

                @Override
                public void onObject(org.json.JSONObject object) {
                    // The button is restored on both success and server error so the user can
                    // submit again.
                    submit.showContent();
                    submit.setButtonClickable(true);
                    super.onObject(object);
                    try {
                        // The success dialog closes the activity with RESULT_OK when confirmed.
                        showResultDialog(null,object.getString("message"),true);
                    }catch (Exception e){
                        Logger.logException(e);
                    }
                }
            });
        } else {
            api.request("/user/profile/requestColleauge/", ApiRequester.HttpMethod.POST, collectFormData(),  new RequestListener() {
                @Override
                public void onServerError(int code, String message, String body) {
                    super.onServerError(code, message, body);
                    submit.setButtonClickable(true);
                    submit.showContent();
                }
                @Override
                public void onObject(org.json.JSONObject object) {
                    super.onObject(object);
                    submit.setButtonClickable(true);
                    submit.showContent();
                    try {
                        showResultDialog(null,object.getString("message"),true);
                    }catch (Exception e){
                        Logger.logException(e);
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only successful results from the cropper; cancelled or other results are
        // ignored.
        if (resultCode == RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            try {
                croppedImageUri = CropImage.getActivityResult(data).getUri();
                // Shows the picker with the cropped image and its ratio preview.
                photoPicker.setVisibility(View.VISIBLE);
                photoPicker.setImageUri(croppedImageUri);
                photoPicker.showRatioLayout();
                for (int i = 0; i < imageUris.size(); i++) {
                    imageUris.remove(i);
                }
                // Queues the new crop for the next uploadImages call.
                imageUris.add(croppedImageUri);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Sets the layout, binds views and sets up the controllers in that order. The first load is
     * posted to a Handler, so it runs after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_colleauge_form);
            ButterKnife.bind(ColleaugeForm.this);
            initControllers();
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    loadColleaugeInformation();
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
