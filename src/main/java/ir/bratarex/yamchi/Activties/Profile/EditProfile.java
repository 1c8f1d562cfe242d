/*
 * Lets the signed-in user view and edit a profile: stored values from AuthPreferences fill the
 * form, the name and family can be sent to the server, and a cropped photo can be uploaded.
 * onCreate attaches Slidr, binds the views and calls setupViews, which wires the handlers and
 * starts ProfileLoadTask; that task fills the fields and then starts ThumbnailLoadTask to draw the
 * stored thumbnail. A photo goes from the crop screen through onActivityResult to
 * uploadProfilePhoto, which stores the new thumb path and runs ThumbnailLoadTask again. A
 * successful save writes the names back to preferences and returns them to the caller with
 * RESULT_OK.
 */
package ir.bratarex.yamchi.Activties.Profile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import ir.bratarex.yamchi.Activties.Profile.Colleauge.Views.Activities.ColleaugeForm;
import ir.bratarex.yamchi.BottomDialogs.ChangePassword;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.Buttons.ItemCustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.CustomViews.NotificationAlertView;
import ir.bratarex.yamchi.CustomViews.ProfileImageView;
import ir.bratarex.yamchi.G;
import ir.bratarex.yamchi.Utils.ServerClient;
import ir.bratarex.yamchi.api.AuthPreferences;
import ir.bratarex.yamchi.api.RequestListener;
import ir.bratarex.yamchi.api.client.ApiRequester;
import ir.bratarex.yamchishop.R;

import java.util.HashMap;

public class EditProfile extends AppCompatActivity implements com.r0adkll.slidr.model.SlidrListener
{
    @BindView(R.id.profileView)
    ProfileImageView profileView;
    @BindView(R.id.name)
    CustomEditText2 name;
    @BindView(R.id.family)
    CustomEditText2 family;
    @BindView(R.id.username)
    CustomEditText2 username;
    @BindView(R.id.email)
    CustomEditText2 email;
    @BindView(R.id.identifiyCode)
    CustomEditText2 identifiyCode;
    @BindView(R.id.submit)
    CustomButton submit;
    @BindView(R.id.changePhoto)
    CustomButton changePhoto;
    @BindView(R.id.changePassword)
    ItemCustomButton changePassword;
    @BindView(R.id.colleagueRequest)
    ItemCustomButton colleagueRequest;
    @BindView(R.id.alertView)
    NotificationAlertView alertView;
    @BindView(R.id.copyToClipboard)
    MaterialRippleLayout copyToClipboard;

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    /**
     * Built once in setupViews and shown each time the change-password item is tapped.
     */
    ChangePassword changePasswordDialog;
    /**
     * Shared requester obtained at the start of setupViews; submitProfile needs it set before the
     * submit button can be used.
     */
    ApiRequester apiClient;

    private void setupViews()
    {
        apiClient=ApiRequester.getInstance(getApplicationContext());

        changePasswordDialog=new ChangePassword();

        toolbar.setOnBackListener(new CustomToolbar.BackListener()
        {
            @Override
            public void onBack()
            {
              finish();
            }
        });

        submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                submitProfileSafely();
            }
        });

        changePhoto.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Opens the cropper with a 1:1 oval crop; its result returns to onActivityResult
                // under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.ActivityBuilder bld=CropImage.activity();
                bld.setAspectRatio(1, 1);
                bld.setCropShape(CropImageView.CropShape.OVAL);
                bld.start(EditProfile.this);
            }
        });

        family.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // The Done key on the family field submits like the button does.
                if (actionId==EditorInfo.IME_ACTION_DONE)
                {
                    submitProfileSafely();
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs.
                return false;
            }
        });

        changePassword.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
            @Override
            public void onClick() {
                changePasswordDialog.show(getSupportFragmentManager(),"show");
            }
        });

        colleagueRequest.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i=new Intent(EditProfile.this,ColleaugeForm.class);
                // Opened with view_mode set to true and started without a request code, so nothing
                // comes back to this screen.
                i.putExtra("view_mode",true);
                startActivity(i);
            }
        });

        copyToClipboard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                G application=new G();
                // Copies the identify code that ProfileLoadTask filled in; the field is disabled
                // for editing but its text can still be read here.
                application.copyToClipboard(getApplicationContext(),identifiyCode.getText());

                CustomToast customToast=new CustomToast(getApplicationContext());
                customToast.setBackgroundColorRes(R.color.green);
                customToast.showMessage(getResources().getString(R.string.copied_to_clipboard));
            }
        });

        // Started last, after every listener is set; the fields stay empty until its onPostExecute
        // runs.
        new ProfileLoadTask().execute();
    }

    /**
     * Sends the cropped image at uri to the upload endpoint with destination and user_id params.
     * The photo button is disabled and shows progress until one of the two listeners runs, so a
     * second upload cannot start meanwhile.
     */
    private void uploadProfilePhoto(Uri uri)
    {
        changePhoto.setButtonClickable(false);
        changePhoto.showProgress();

        // Final so the response listener can write the new thumb path into it.
        final SharedPreferences prefs= AuthPreferences.getInstance(getApplicationContext()).getPreferences();
        final String url="/upload/manager/uploadFile";

        ServerClient client=new ServerClient(getApplicationContext());
        client.addParam("destination","PROFILE");
        client.addParam("user_id",String.valueOf(new AppUtils().getUserId(getApplicationContext())));
        client.addFile(uri);
        client.postAuthorized(url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String s)
            {
                // Reads data.thumb from the response, e.g. {"data":{"thumb":"/p.jpg"}} stores
                // "/p.jpg". If the response lacks it, the error is only logged and the stored path
                // keeps its old value.
                try
                {
                   org.json.JSONObject jsonObject=new org.json.JSONObject(s);
                   org.json.JSONObject data=jsonObject.getJSONObject("data");
                   String thumb=data.getString("thumb");
                   prefs.edit().putString("thumb",thumb).commit();
                }
                catch (Exception e){new AppUtils().logException(e);}
                finally
                {
                  // Runs whether or not parsing worked, and after the new path was stored, so the
                  // thumbnail shows the newest stored path.
                  new ThumbnailLoadTask().execute();
                }
                changePhoto.setButtonClickable(true);
                changePhoto.hideProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // On failure the stored thumb is left as it was and a toast reports the failed
                // upload.
                changePhoto.setButtonClickable(true);
                changePhoto.hideProgress();
                new CustomToast(getApplicationContext()).showMessage(getResources().getString(R.string.file_upload_failed));
            }
        });
    }

    /**
     * Sends name and family with PUT to the update endpoint for the current user id; the submit
     * button stays disabled with progress until one of the callbacks restores it.
     */
    private void submitProfile()
    {
        submit.setButtonClickable(false);
        submit.showProgress();

        // Read once before the request so the values saved and returned on success are those that
        // were sent, even if the fields change during the call.
        final String firstName=name.getText();
        final String familyName=family.getText();
        HashMap<String,String> info=new HashMap<>();
        info.put("name",firstName);
        info.put("family",familyName);
        apiClient.request("/user/profile/updateProfile/" + new AppUtils().getUserId(getApplicationContext()), ApiRequester.HttpMethod.PUT, info, new RequestListener() {
            @Override
            public void onServerError(int statusCode, String response, String errorMessage)
            {
                super.onServerError(statusCode, response, errorMessage);
                try
                {
                    submit.setButtonClickable(true);
                    submit.hideProgress();
                }catch (Exception e){new AppUtils().logException(e);}

                try
                {
                    // Status 500 gets the server-error message; any other status code gets the
                    // no-access message.
                    if(statusCode!=500) {
                        new CustomToast(getApplicationContext()).showMessage(getResources().getString(R.string.not_access_to_server));
                    }
                    else {
                        new CustomToast(getApplicationContext()).showMessage(getResources().getString(R.string.server_international_error));
                    }
                }catch (Exception e)
                {
                    // If showing the message throws, the no-access toast is tried as a fallback.
                    new AppUtils().logException(e);
                    new CustomToast(getApplicationContext()).showMessage(getResources().getString(R.string.not_access_to_server));
                }
            }

            @Override
            public void onObject(org.json.JSONObject object)
            {
                super.onObject(object);
                submit.hideProgress();
                submit.setButtonClickable(true);

                // account_name joins the two names with one space, e.g. "A" and "B" give "A B".
                AuthPreferences.getInstance(getApplicationContext()).getPreferences().edit()
                        .putString("name",firstName)
                        .putString("family",familyName)
                        .putString("account_name",firstName+" "+familyName)
                        .commit();
                // The caller receives name and family extras with RESULT_OK; finish happens only
                // here, so after an error the user stays on the form.
                Intent resultIntent=new Intent();
                resultIntent
                        .putExtra("name",firstName)
                        .putExtra("family",familyName);
                setResult(RESULT_OK,resultIntent);
                finish();
            }
        });
    }

    /**
     * Both the button and the keyboard Done action come through here, so an exception while
     * building or sending the request is logged rather than thrown.
     */
    private void submitProfileSafely()
    {
        try{
            submitProfile();
        }catch (Exception e){new AppUtils().logException(e);}
    }

    /**
     * Fetches the preferences in the background and fills the form in onPostExecute on the main
     * thread. Missing keys yield null, which is passed to setText unchanged.
     */
    private class ProfileLoadTask extends AsyncTask<SharedPreferences,SharedPreferences,SharedPreferences>
    {
        @Override
        protected SharedPreferences doInBackground(SharedPreferences... sharedPreferences)
        {
            return AuthPreferences.getInstance(getApplicationContext()).getPreferences();
        }

        @Override
        protected void onPostExecute(SharedPreferences sharedPreferences)
        {
            super.onPostExecute(sharedPreferences);
            username.setText(sharedPreferences.getString("username",null));
            email.setText(sharedPreferences.getString("email",null));
            name.getEditText().setText(sharedPreferences.getString("name",null));
            family.getEditText().setText(sharedPreferences.getString("family",null));

            identifiyCode.getEditText().setText(sharedPreferences.getString("identifyCode",null));
            // The identify code can be shown and copied but not edited.
            identifiyCode.getEditText().setEnabled(false);

            // A missing user_permission counts as NORMAL.
            String permission=sharedPreferences.getString("user_permission","NORMAL");
            setupUserPermission(permission,sharedPreferences);

            // Chained here so the thumbnail loads only after the fields are filled.
            new ThumbnailLoadTask().execute();
        }
    }

    /**
     * Used both after the profile load and after an upload; it reads the stored thumb path again
     * each time it runs.
     */
    private class ThumbnailLoadTask extends AsyncTask<SharedPreferences,SharedPreferences,SharedPreferences>
    {
        @Override
        protected SharedPreferences doInBackground(SharedPreferences... sharedPreferences)
        {
            return AuthPreferences.getInstance(getApplicationContext()).getPreferences();
        }

        @Override
        protected void onPostExecute(SharedPreferences sharedPreferences)
        {
            super.onPostExecute(sharedPreferences);
            String baseUrl=G.getBaseServerAddress();
            String thumbPath=sharedPreferences.getString("thumb",null);
            // The stored value is a path appended to the base server address with no separator
            // added, e.g. base B and path "/p.jpg" give "B/p.jpg"; with no stored path nothing is
            // loaded and the image view keeps what it shows.
            String thumb=thumbPath!=null?baseUrl+thumbPath:null;

            if (thumb!=null)
            {
                try
                {
                    // skipMemoryCache(true) makes every load bypass Glide's memory cache, while
                    // DiskCacheStrategy.ALL still keeps data on disk.
                    RequestBuilder<Drawable> request=Glide.with(getApplicationContext()).load(thumb).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true);
                    request.listener(new com.bumptech.glide.request.RequestListener<Drawable>()
                    {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
                        {
                            // Returning false in both callbacks lets Glide carry on with its
                            // normal handling of the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
                        {
                            // Called before Glide hands the drawable to the target, since
                            // returning false then lets Glide deliver it.
                            profileView.crossFadeToThumbnail();
                            return false;
                        }
                    });

                    request.into(profileView.getImageView());
                }
                catch (Exception e){new AppUtils().logException(e);}
            }
        }
    }

    /**
     * NORMAL hides the colleague request item. ADMIN and COLLEAUGE show the stored colleague alert
     * message when there is one, hide the alert otherwise, and give the item a fixed title. Any
     * other value changes nothing and leaves the layout's defaults.
     */
    private void setupUserPermission(String permission, SharedPreferences preferences)
    {
        switch (permission)
        {
            case "NORMAL":
            {
                colleagueRequest.setVisibility(View.GONE);
                break;
            }

            case "ADMIN":
            case "COLLEAUGE":
            {
                String alertMessage=preferences.getString("colleauge_alert_message",null);
                if (alertMessage!=null)
                {
                    alertView.setTitle(alertMessage);
                    alertView.setVisibility(View.VISIBLE);
                }
                else {
                    alertView.setVisibility(View.GONE);
                }
                colleagueRequest.setTitle("مشاهده مشخصات ثبت شده (کاربر همکار)");
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful crop results are uploaded; any other request code or result is ignored
        // here.
        if (requestCode==CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode==RESULT_OK)
        {
            CropImage.ActivityResult result=CropImage.getActivityResult(data);
            Uri uri=result.getUri();
            try{
                uploadProfilePhoto(uri);
            }catch (Exception e){new AppUtils().logException(e);}
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // Slidr is attached with this activity as listener, so slide events arrive in the
        // SlidrListener methods below.
        com.r0adkll.slidr.model.SlidrConfig.Builder builder=new com.r0adkll.slidr.model.SlidrConfig.Builder();
        builder.listener(this);
        com.r0adkll.slidr.Slidr.attach(this,builder.build());
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    public void onSlideOpened() {
    }

    @Override
    public boolean onSlideClosed() {
        return false;
    }

    @Override
    public void onSlideChange(float percentage)
    {
    }

    @Override
    public void onSlideStateChanged(int state)
    {
        // Hides the keyboard on every slide state change, using the window's root view.
        AppUtils.hideKeyboardFromView(this,getWindow().getDecorView().getRootView());
    }
}
