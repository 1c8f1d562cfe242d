/*
 * Lets the user write one reply to a ticket, optionally with a single uploaded image or file, and
 * hands the stored reply back to the caller. onCreate binds the views and wires the listeners,
 * then fetchMessageId asks the server for a message id. sendResponse posts that id together with
 * the attachment id set by uploadAttachment and the typed text. The file picker's result flows
 * through onActivityResult into uploadAttachment. A successful post returns id, description, thumb
 * and time with RESULT_OK and closes the screen, while leaving by the back button or the toolbar
 * goes through confirmExit.
 */
package ir.bratarex.yamchi.Activties.Support.Ticket;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.jaiselrahman.filepicker.activity.FilePickerActivity;
import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;

import ir.bratarex.yamchi.Activties.SlidableActivity;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.CustomViews.Dialogs.LoadingDialog;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.G;
import ir.bratarex.yamchishop.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TicketResponse extends SlidableActivity {

    @BindView(R.id.record)
    CustomButton record;

    @BindView(R.id.attach)
    CustomButton attach;

    @BindView(R.id.message)
    CustomEditText2 message;

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @BindView(R.id.multiLayout)
    MultiLayout multiLayout;

    @BindView(R.id.cardView)
    CardView cardView;

    /**
     * Both stay 0 until set: ticketId from the launching intent, attachId from a successful
     * upload. A reply without an attachment therefore posts attach_id=0.
     */
    int ticketId=0,attachId=0;

    /**
     * Filled by fetchMessageId. A post sent before that request answers carries 0.
     */
    long messageId=0;

    /**
     * Returned to the caller as the thumb extra, which becomes the new message's attachment there.
     */
    String thumb="0";

    private void initControllers(){
        setupSlide();
        attach.setOnclickListener(new CustomButton.OnClickCallback() {
            @Override
            public void onClick() {
                Intent intent=new Intent(getApplicationContext(), FilePickerActivity.class);
                Configurations.Builder builder = new Configurations.Builder();
                builder.setShowImages(true);
                builder.setShowFiles(true);
                builder.setShowVideos(false);
                builder.setShowAudios(false);
                // Single choice means the picker result holds at most one file, which
                // onActivityResult reads at index 0.
                builder.setSingleChoiceMode(true);
                builder.setSkipZeroSizeFiles(true);
                intent.putExtra(FilePickerActivity.CONFIGS,builder.build());
                // Request code 100 identifies this picker's result in onActivityResult.
                startActivityForResult(intent,100);
            }
        });
        message.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Sliding away is locked while the draft has more than one character. This matches
                // the threshold confirmExit uses, so a typed reply is not dropped by a swipe.
                setSlideLocked(message.getText().length()>1);
            }
        });
        toolbar.setOnBackListener(new CustomToolbar.BackListener() {
            @Override
            public void onBack() {
                confirmExit();
            }
        });
        // Extras are required. Without them this line throws, and onCreate only logs it.
        ticketId=getIntent().getExtras().getInt("id");
        toolbar.setTitle("ثبت پیام برای تیکت "+ticketId);
        record.setOnclickListener(new CustomButton.OnClickCallback() {
            @Override
            public void onClick() {
                AppUtils.hideKeyboardFromView(TicketResponse.this,getWindow().getDecorView().getRootView());
                // Only an empty field is rejected, so a single character is sent.
                if(message.getText().length()!=0){
                    sendResponse();
                }else {
                    new CustomToast(getApplicationContext()).show(getResources().getString(R.string.the_input_field_not_valid));
                }
            }
        });
    }

    /**
     * Traced: with "ok" typed (two characters) the exit dialog appears. With one character or
     * none, the screen closes and the draft is discarded.
     */
    private void confirmExit(){
        if(message.getText().length()>1){
            showExitDialog();
        }else {
            finish();
        }
    }
    /**
     * The reply card is made visible only once this request answers, even when the body fails to
     * parse, in which case messageId stays 0. A network error shows the error state and leaves the
     * card as it was.
     */
    private void fetchMessageId(){
        multiLayout.showLoading();
        String url=G.getBaseUrl()+"/ticket/post/response";
        StringRequest stringRequest=new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                multiLayout.showContent();
                cardView.setVisibility(View.VISIBLE);
                try {
                    org.json.JSONObject jsonObject=new org.json.JSONObject(response);
                    messageId=jsonObject.getLong("message_id");
                    new AppUtils().log(String.valueOf(messageId));
                }catch (org.json.JSONException e){
                    new AppUtils().logException(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                multiLayout.showError();
            }
        });
        new AppUtils().addToRequestQueue(getApplicationContext(),stringRequest);
    }

    /**
     * The button is disabled and shows progress until an answer arrives, so repeated taps do not
     * queue duplicate posts.
     */
    private void sendResponse(){
        record.setButtonClickable(false);
        record.showProgress();
        String url=G.getBaseUrl()+"/ticket/post/response";
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Intent intent = new Intent();
                    org.json.JSONObject jsonObject=new org.json.JSONObject(response);
                    intent.putExtra("id",jsonObject.getInt("id"))
                            .putExtra("description",jsonObject.getString("description"))
                            .putExtra("thumb",thumb)
                            .putExtra("time",jsonObject.getString("time"));
                    // The caller reads these extras in its onActivityResult to add the reply to
                    // its list.
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    new AppUtils().logException(e);
                }
                record.setButtonClickable(true);
                record.hideProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                record.setButtonClickable(true);
                record.hideProgress();
                try {
                    // networkResponse is null when no HTTP reply arrived, so this line throws and
                    // the catch shows the no-access toast. Codes other than 500 show nothing.
                    int code=error.networkResponse.statusCode;
                    switch (code){
                        case 500:
                            new CustomToast(getApplicationContext()).show(getResources().getString(R.string.server_international_error));
                            break;
                    }
                }catch (Exception e){
                    new AppUtils().logException(e);
                    new CustomToast(getApplicationContext()).show(getResources().getString(R.string.not_access_to_server));
                }
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> param=new HashMap<>();
                param.put("id",String.valueOf(ticketId));
                param.put("user_id",String.valueOf(new AppUtils().getUserId(getApplicationContext())));
                param.put("message_id",String.valueOf(messageId));
                param.put("attach_id",String.valueOf(attachId));
                param.put("message",message.getText());
                return param;
            }
        };
        new AppUtils().addToRequestQueue(getApplicationContext(),stringRequest);
    }

    /**
     * On success, attachId is replaced by the id the server returns. On failure it keeps its
     * previous value, so a later post still carries the earlier attachment id or 0.
     */
    private void uploadAttachment(String path){
        LoadingDialog loadingDialog= new LoadingDialog(this);
        loadingDialog.show();
        String url= G.getBaseUrl()+"/upload";
        TicketAttachment.sendAttachment(getApplicationContext(), url, path, ticketId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                try {
                    attachId=new org.json.JSONObject(response).getInt("id");
                }catch (Exception e){
                    new AppUtils().logException(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                new CustomToast(getApplicationContext()).show(getResources().getString(R.string.file_upload_failed));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK && requestCode==100){
            final ArrayList<MediaFile> files= data.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES);
            try {
                // A null or empty file list throws here and is only logged, so nothing is
                // uploaded.
                final String filename=files.get(0).getPath();
                uploadAttachment(filename);
            }catch (Exception e){
                new AppUtils().logException(e);
            }
        }
    }

    /**
     * The hardware back button follows the same confirmation rule as the toolbar's back action.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_ticket_response);
            ButterKnife.bind(this);
            initControllers();
            fetchMessageId();
        }catch (Exception e){
            new AppUtils().logException(e);
        }
    }
}
