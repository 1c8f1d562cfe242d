/*
 * Shows a colleague profile form, loads its current state from the server and submits it. onCreate
 * binds the views, attaches the slide-to-close gesture, wires listeners in setupListeners and then
 * calls loadProfile. The profile response sets the shared status field and picks the form's mode:
 * filled and locked, prefilled from stored preferences, or left empty for a new request.
 * submitForm reads status to choose POST or PUT and sends the fields gathered by collectFormData.
 * After a successful submit it passes the image picked and cropped through CropImage to
 * uploadVisitCard, then shows a dialog that closes the activity. selectedImageUri, fileName and
 * status carry state between these callbacks.
 */
package ir.bratarex.yamchi.Activties.Profile.Colleauge.Views.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.theartofdev.edmodo.cropper.CropImage;

import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.CustomViews.Dialogs.ErrorDialogBuilder;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.CustomViews.NotificationAlertView;
import ir.bratarex.yamchi.CustomViews.RatioLayout;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.Utils.ServerClient;
import ir.bratarex.yamchi.G;
import ir.bratarex.yamchi.api.AuthPreferences;
import ir.bratarex.yamchi.api.Logger;
import ir.bratarex.yamchi.api.RequestListener;
import ir.bratarex.yamchi.api.client.ApiRequester;
import ir.bratarex.yamchishop.R;

import java.util.HashMap;

public class ColleaugeActivity extends AppCompatActivity implements com.r0adkll.slidr.model.SlidrListener {
    /**
     * Starts at 0, so a submit that happens before loadProfile has answered goes down the PUT
     * branch. It takes the response's status on success, or 404 when the profile request fails
     * with that code.
     */
    int status;
    /**
     * Sent as file_name by collectFormData. It holds the string "null" until an upload response
     * supplies a name, and a failed upload sets it back to "null".
     */
    String fileName = "null";
    /**
     * Set from the profile response's id when that key is present, and left unchanged when it is
     * absent.
     */
    String userId = null;
    /**
     * URI of the last cropped image, set in onActivityResult. It is uploaded only when it is
     * non-null after a successful submit.
     */
    Uri selectedImageUri;
    ApiRequester apiClient;
    /**
     * Replaced with a new map by collectFormData on each submit and sent as the request body.
     */
    HashMap<String, String> formData;
    @BindView(R.id.photoLayout)
    RatioLayout imageLayout;
    @BindView(R.id.progress)
    RelativeLayout progressLayout;
    @BindView(R.id.webSite)
    CustomEditText2 webSite;
    @BindView(R.id.commerical)
    CustomEditText2 commerical;
    @BindView(R.id.activityRange)
    CustomEditText2 activityRange;
    @BindView(R.id.companyAdminName)
    CustomEditText2 companyAdminName;
    @BindView(R.id.identifierCode)
    CustomEditText2 identifierCode;
    @BindView(R.id.mobile)
    CustomEditText2 mobile;
    @BindView(R.id.phone)
    CustomEditText2 phone;
    @BindView(R.id.fax)
    CustomEditText2 fax;
    @BindView(R.id.email)
    CustomEditText2 email;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.rippleView)
    MaterialRippleLayout pickButton;
    @BindView(R.id.submit)
    CustomButton submitButton;
    @BindView(R.id.multiLayout)
    MultiLayout multiLayout;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.alertView)
    NotificationAlertView alertView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Creates apiClient and wires the retry, back, image-pick and submit listeners. It must run
     * after view binding, because it uses the bound views, and before loadProfile, which needs
     * apiClient.
     */
    private void setupListeners() {
        Logger.logValues("ID", this.userId);
        this.apiClient = ApiRequester.init(getApplicationContext());
        this.multiLayout.setOnRetryListener(new MultiLayout.RetryListener() {
            @Override
            public void onRetry() {
                ColleaugeActivity.this.loadProfile();
            }
        });
        // Needs the launching intent to carry extras, since getExtras() returns null otherwise and
        // the exception ends up in onCreate's catch. A true view_mode only changes the toolbar
        // title here.
        if (getIntent().getExtras().getBoolean("view_mode")) {
            this.toolbar.setTitle(getResources().getString(R.string.see_user_profile));
        }
        this.toolbar.setOnBackListener(new CustomToolbar.BackListener() {
            @Override
            public void onBack() {
                ColleaugeActivity.this.finish();
            }
        });
        this.pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If read access is already granted, the picker opens at once. Otherwise, on API
                // 23 and later, both storage permissions are requested under request code 1, and
                // onRequestPermissionsResult continues from there.
                if (ContextCompat.checkSelfPermission(ColleaugeActivity.this.getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    ColleaugeActivity.this.openImagePicker();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ColleaugeActivity.this.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                }
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Validate every required field first so all errors are shown at once
                    ColleaugeActivity.this.commerical.validate();
                    ColleaugeActivity.this.companyAdminName.validate();
                    ColleaugeActivity.this.phone.validate();
                    ColleaugeActivity.this.mobile.validate();
                    ColleaugeActivity.this.activityRange.validate();
                    // Phone is validated above but is not part of this check, so an invalid phone
                    // alone does not stop the form from being submitted.
                    if (ColleaugeActivity.this.commerical.validate() && ColleaugeActivity.this.companyAdminName.validate() && ColleaugeActivity.this.mobile.validate() && ColleaugeActivity.this.activityRange.validate()) {
                        ColleaugeActivity.this.submitForm();
                        return;
                    }
                    // When any checked field fails, a red alert asks for corrections and the
                    // scroll view jumps back to its top.
                    ColleaugeActivity.this.alertView.setBackgroundColorResource(R.color.red_600);
                    ColleaugeActivity.this.alertView.setTitle(ColleaugeActivity.this.getResources().getString(R.string.fix_any_errors));
                    ColleaugeActivity.this.scrollView.scrollTo(0, 0);
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
    }

    /**
     * Shows the loading state and hides the form until the profile request answers. The success
     * callback stores status and chooses the form's mode.
     */
    private void loadProfile() {
        this.multiLayout.showLoading();
        this.scrollView.setVisibility(View.GONE);
        this.apiClient.request("/user/profile/getColleaugeInformation", new RequestListener() {
            @Override
            public void onErrorResponse(VolleyError error, int code, String err) {
                super.onErrorResponse(error, code, err);
                int visibility;
                // A 404 shows the empty, editable form instead of the error view, and its status
                // makes submitForm create a new request. Any other failure shows the error view,
                // whose retry calls this method again.
                if (code != 404) {
                    ColleaugeActivity.this.multiLayout.showError();
                    visibility = View.GONE;
                } else {
                    ColleaugeActivity.this.status = code;
                    ColleaugeActivity.this.multiLayout.showContent();
                    visibility = View.VISIBLE;
                }
                ColleaugeActivity.this.scrollView.setVisibility(visibility);
            }

            @Override
            public void onObject(org.json.JSONObject response) {
                super.onObject(response);
                Logger.logVerbose(response.toString());
                ColleaugeActivity.this.multiLayout.showContent();
                ColleaugeActivity.this.scrollView.setVisibility(View.VISIBLE);
                try {
                    // If status is missing, the outer catch handles it after the form has already
                    // been shown. The form then stays editable and empty, and status keeps its
                    // previous value.
                    ColleaugeActivity.this.status = response.getInt("status");
                    try {
                        // id is optional, and its absence is ignored.
                        ColleaugeActivity.this.userId = response.getString("id");
                    } catch (Exception e) {
                    }
                    try {
                        // The thumb path is appended to the image base URL. If thumb is missing,
                        // the error is logged and no image is loaded.
                        ColleaugeActivity.this.loadImage(G.getImageBaseUrl() + response.getString("thumb"));
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                    Logger.logInt(ColleaugeActivity.this.status);
                    // Statuses 100, 101 and 102 all fill the fields and lock the form, and differ
                    // only in the alert. 100 shows a fixed green message, 101 hides the alert, and
                    // 102 shows the server's message in red. Status 104 prefills from preferences
                    // and keeps the form editable. Any other status leaves it empty and editable.
                    switch (ColleaugeActivity.this.status) {
                        case 100:
                            ColleaugeActivity.this.fillFields(response);
                            // makeReadOnly hides the submit button, so the "update" title set below
                            // is applied to a hidden button.
                            ColleaugeActivity.this.makeReadOnly();
                            ColleaugeActivity.this.alertView.setTitle(ColleaugeActivity.this.getResources().getString(R.string.your_details_registered_and_are_waiting_approval));
                            ColleaugeActivity.this.alertView.setBackgroundColorResource(R.color.green);
                            ColleaugeActivity.this.alertView.setCancelable(false);
                            ColleaugeActivity.this.submitButton.setTitle(ColleaugeActivity.this.getResources().getString(R.string.update));
                            return;
                        case 101:
                            ColleaugeActivity.this.alertView.setVisibility(View.GONE);
                            ColleaugeActivity.this.fillFields(response);
                            ColleaugeActivity.this.makeReadOnly();
                            return;
                        case 102:
                            // If message is missing, the exception reaches the outer catch before
                            // makeReadOnly and fillFields run, so this case ends with an editable,
                            // empty form.
                            ColleaugeActivity.this.alertView.setTitle(response.getString("message"));
                            ColleaugeActivity.this.alertView.setBackgroundColorResource(R.color.red_600);
                            ColleaugeActivity.this.alertView.setCancelable(false);
                            ColleaugeActivity.this.makeReadOnly();
                            ColleaugeActivity.this.fillFields(response);
                            return;
                        case 104:
                            // Prefill the form from the stored account details
                            new PreferencesLoadTask().execute();
                            return;
                        default:
                            return;
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
    }

    /**
     * Locks all nine text fields and hides both the image picker and the submit button, so a
     * locked form offers no way to submit.
     */
    private void makeReadOnly() {
        this.commerical.disableEditing();
        this.companyAdminName.disableEditing();
        this.identifierCode.disableEditing();
        this.mobile.disableEditing();
        this.phone.disableEditing();
        this.fax.disableEditing();
        this.webSite.disableEditing();
        this.email.disableEditing();
        this.activityRange.disableEditing();
        this.pickButton.setVisibility(View.GONE);
        this.submitButton.setVisibility(View.GONE);
    }

    /**
     * Shows the progress overlay while Glide loads the URL into imageView. Both callbacks hide the
     * overlay and return false, so Glide still updates the target itself with the image or its
     * failure result.
     */
    private void loadImage(String imageUri) {
        this.progressLayout.setVisibility(View.VISIBLE);
        this.imageLayout.setVisibility(View.VISIBLE);
        RequestBuilder<Drawable> glideRequest = Glide.with(getApplicationContext()).load(imageUri);
        glideRequest.addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                ColleaugeActivity.this.progressLayout.setVisibility(View.GONE);
                ColleaugeActivity.this.imageLayout.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                ColleaugeActivity.this.progressLayout.setVisibility(View.GONE);
                ColleaugeActivity.this.imageView.setVisibility(View.VISIBLE);
                ColleaugeActivity.this.imageLayout.setVisibility(View.VISIBLE);
                // Once a server image is shown, the pick button is hidden. On failure the button
                // keeps whatever visibility it had.
                ColleaugeActivity.this.pickButton.setVisibility(View.GONE);
                return false;
            }
        });
        glideRequest.into(this.imageView);
    }

    /**
     * Opens CropImage with a fixed 16:9 crop. The result comes back to onActivityResult under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void openImagePicker() {
        CropImage.ActivityBuilder builder = CropImage.activity();
        builder.setAspectRatio(16, 9);
        builder.start(this);
    }

    private void submitForm() {
        // The button stays disabled until the request fails. Only the success dialog, which
        // finishes the activity, moves on from here.
        this.submitButton.showLoading();
        this.submitButton.setEnabled(false);
        // Builds a fresh formData from the fields as they stand now, just before the request is
        // sent.
        collectFormData();
        ApiRequester.HttpMethod requestMethod;
        String url;
        // status comes from the profile response, or is 404 when there is no request yet. 404
        // creates a new request with POST; every other value edits the existing one with PUT.
        if (this.status == 404) {
            requestMethod = ApiRequester.HttpMethod.POST;
            url = "/user/profile/requestColleauge/";
        } else {
            requestMethod = ApiRequester.HttpMethod.PUT;
            url = "/user/profile/editColleaugeInformation/";
        }
        try {
            // On success, any picked image is uploaded, then a dialog shows the server's message
            // and its only remaining action finishes the activity. A server error re-enables the
            // button.
            this.apiClient.request(url, requestMethod, this.formData, new RequestListener() {
                @Override
                public void onObject(org.json.JSONObject response) {
                    super.onObject(response);
                    Logger.logMessage("ON RESPONSEEEEEEEEEEEE");
                    try {
                        // Uploads only an image picked during this visit to the screen. Its
                        // progress overlay runs while the dialog is open.
                        if (ColleaugeActivity.this.selectedImageUri != null) {
                            ColleaugeActivity.this.uploadVisitCard(ColleaugeActivity.this.selectedImageUri);
                            Logger.logValues("URI", ColleaugeActivity.this.selectedImageUri);
                        }
                        ColleaugeActivity.this.submitButton.hideLoading();
                        CustomDialog dialog = new CustomDialog(ColleaugeActivity.this);
                        dialog.setDescription(response.getString("message"));
                        dialog.setOnSubmitListener(new CustomDialog.SubmitListener() {
                            @Override
                            public void onSubmit() {
                                ColleaugeActivity.this.finish();
                            }
                        });
                        // The dialog cannot be cancelled, so leaving it means going through the
                        // submit action, which finishes the activity.
                        dialog.setCancelable(false);
                        dialog.show();
                        // Hides the cancel action after show, leaving submit as the dialog's only
                        // action.
                        dialog.getFooter().hideCancel();
                        dialog.setOnSubmitListener(new CustomDialog.SubmitListener() {
                            @Override
                            public void onSubmit() {
                                ColleaugeActivity.this.finish();
                            }
                        });
                    } catch (Exception e) {
                        // Reached, for example, when the response has no message. The activity
                        // then closes without showing any dialog.
                        e.printStackTrace();
                        ColleaugeActivity.this.finish();
                    }
                }

                @Override
                public void onServerError(int code, String message, String error) {
                    super.onServerError(code, message, error);
                    ColleaugeActivity.this.submitButton.hideLoading();
                    ColleaugeActivity.this.submitButton.setEnabled(true);
                    ErrorDialogBuilder errorDialogBuilder = new ErrorDialogBuilder(ColleaugeActivity.this);
                    try {
                        errorDialogBuilder.setMessage(message);
                    } catch (Exception e) {
                        Logger.logException(e);
                        errorDialogBuilder.setFallbackStringRes(R.string.server_international_error);
                    }
                    errorDialogBuilder.showDialog();
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Copies each response key into its field separately. A missing key leaves that field as it
     * was and does not stop the rest from being filled.
     */
    private void fillFields(org.json.JSONObject response) {
        try {
            this.commerical.getEditText().setText(response.getString("company_name"));
        } catch (Exception e) {
        }
        try {
            // The value is read from admin_name here, but collectFormData sends it back under
            // name.
            this.companyAdminName.getEditText().setText(response.getString("admin_name"));
        } catch (Exception e) {
        }
        try {
            this.identifierCode.getEditText().setText(response.getString("identifier_code"));
        } catch (Exception e) {
        }
        try {
            this.phone.getEditText().setText(response.getString("phone"));
        } catch (Exception e) {
        }
        try {
            this.mobile.getEditText().setText(response.getString("mobile_phone"));
        } catch (Exception e) {
        }
        try {
            this.fax.getEditText().setText(response.getString("fax"));
        } catch (Exception e) {
        }
        try {
            this.webSite.getEditText().setText(response.getString("website"));
        } catch (Exception e) {
        }
        try {
            this.email.getEditText().setText(response.getString("email"));
        } catch (Exception e) {
        }
        try {
            this.activityRange.getEditText().setText(response.getString("activity_range"));
        } catch (Exception e) {
        }
    }

    /**
     * Maps the nine fields plus fileName to request keys. Some keys differ from the ones
     * fillFields reads, for example identifierCode and name here against identifier_code and
     * admin_name there.
     */
    private void collectFormData() {
        try {
            this.formData = new HashMap<>();
            this.formData.put("company_name", this.commerical.getText());
            this.formData.put("identifierCode", this.identifierCode.getText());
            this.formData.put("name", this.companyAdminName.getText());
            this.formData.put("phone", this.phone.getText());
            this.formData.put("mobile_phone", this.mobile.getText());
            this.formData.put("fax", this.fax.getText());
            this.formData.put("website", this.webSite.getText());
            this.formData.put("email", this.email.getText());
            this.formData.put("activity_range", this.activityRange.getText());
            this.formData.put("file_name", this.fileName);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Sends the image and three parameters through ServerClient to the upload endpoint. The pick
     * button stays hidden and unclickable until one of the callbacks restores it. On success
     * fileName takes the server's file_name; on failure it returns to "null".
     */
    private synchronized void uploadVisitCard(Uri imageUri) {
        String uploadUrl;
        this.progressLayout.setVisibility(View.VISIBLE);
        this.pickButton.setClickable(false);
        this.pickButton.setVisibility(View.GONE);
        this.progressLayout.setVisibility(View.VISIBLE);
        uploadUrl = G.getBaseUrl() + "/upload/manager/uploadFile";
        ServerClient client = new ServerClient(getApplicationContext());
        client.addFile(imageUri);
        client.addParam("type", "VISIT_CARD");
        // The user id comes from AppUtils, not from the userId field filled from the profile.
        client.addParam("user_id", String.valueOf(new AppUtils().getUserId(getApplicationContext())));
        client.addParam("destination", "visitCard");
        client.upload(uploadUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ColleaugeActivity.this.progressLayout.setVisibility(View.GONE);
                ColleaugeActivity.this.pickButton.setClickable(true);
                ColleaugeActivity.this.pickButton.setVisibility(View.VISIBLE);
                try {
                    // A response that is not JSON, or has no file_name, leaves fileName unchanged;
                    // the error is only logged.
                    ColleaugeActivity.this.fileName = new org.json.JSONObject(response).getString("file_name");
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ColleaugeActivity.this.progressLayout.setVisibility(View.GONE);
                ColleaugeActivity.this.pickButton.setVisibility(View.VISIBLE);
                ColleaugeActivity.this.pickButton.setClickable(true);
                ColleaugeActivity.this.fileName = "null";
            }
        });
    }

    @Override
    public void onSlideStateChanged(int status) {
        AppUtils.hideKeyboardFromView(this, getWindow().getDecorView().getRootView());
    }

    @Override
    public void onSlideOpened() {
    }

    @Override
    public boolean onSlideClosed() {
        // Returning false leaves closing to Slidr's default handling.
        return false;
    }

    @Override
    public void onSlideChange(float percentage) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop result is used. The cropped image is previewed right away, but it
        // is uploaded only after a successful submit.
        if (resultCode == RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            try {
                this.selectedImageUri = CropImage.getActivityResult(data).getUri();
                this.imageView.setImageURI(this.selectedImageUri);
                this.imageLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure in binding or in setting up Slidr is only logged, and setupListeners and
        // loadProfile still run afterwards.
        try {
            setContentView(R.layout.activity_colleauge);
            try {
                ButterKnife.bind(this, getWindow().getDecorView());
                com.r0adkll.slidr.model.SlidrConfig.Builder configBuilder = new com.r0adkll.slidr.model.SlidrConfig.Builder();
                configBuilder.listener(this);
                com.r0adkll.slidr.Slidr.attach(this, configBuilder.build());
            } catch (Exception e) {
                Logger.logException(e);
            }
            setupListeners();
            loadProfile();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1, which the pick button uses, is handled here. Only the first result,
        // read storage, is checked. A denial shows a fixed toast message.
        if (requestCode != 1) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openImagePicker();
        } else {
            new CustomToast(getApplicationContext()).showMessage("\u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0631\u0627\u06cc \u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u0641\u0627\u06cc\u0644 \u0647\u0627 \u0646\u06cc\u0627\u0632 \u0628\u0647 \u0645\u062c\u0648\u0632 \u062f\u0627\u0631\u062f!");
        }
    }

    /**
     * Reads the stored auth preferences off the main thread. On the main thread it then fills five
     * fields from saved account values, using blank text for any missing key. Company name,
     * identifier code, fax and activity range stay as they were.
     */
    private class PreferencesLoadTask extends AsyncTask<SharedPreferences, SharedPreferences, SharedPreferences> {
        @Override
        protected SharedPreferences doInBackground(SharedPreferences... sharedPreferences) {
            return AuthPreferences.getInstance(ColleaugeActivity.this.getApplicationContext()).getPreferences();
        }

        @Override
        protected void onPostExecute(SharedPreferences sharedPreferences) {
            super.onPostExecute(sharedPreferences);
            ColleaugeActivity.this.companyAdminName.getEditText().setText(sharedPreferences.getString("account_name", ""));
            ColleaugeActivity.this.phone.getEditText().setText(sharedPreferences.getString("phone", ""));
            ColleaugeActivity.this.mobile.getEditText().setText(sharedPreferences.getString("mobile_phone", ""));
            ColleaugeActivity.this.webSite.getEditText().setText(sharedPreferences.getString("website", ""));
            ColleaugeActivity.this.email.getEditText().setText(sharedPreferences.getString("email", ""));
        }
    }
}
