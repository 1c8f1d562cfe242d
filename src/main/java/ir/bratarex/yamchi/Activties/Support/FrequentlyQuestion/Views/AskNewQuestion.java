/*
 * Screen where the user writes a new question with a title and description and posts it to the
 * server. onCreate sets the layout, and then initControllers wires up the submit button. A tap
 * validates both fields, shows loading on the button and sends a POST request. A server error
 * shows an error dialog, while a successful JSON reply shows its "message" in a dialog whose
 * confirm button closes the screen.
 */
package ir.bratarex.yamchi.Activties.Support.FrequentlyQuestion.Views;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.json.JSONObject;

import ir.bratarex.yamchi.Activties.SlidableActivity;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.CustomViews.Dialogs.ErrorDialogBuilder;
import ir.bratarex.yamchi.api.RequestListener;
import ir.bratarex.yamchi.api.client.ApiRequester;
import ir.bratarex.yamchishop.R;

public class AskNewQuestion extends SlidableActivity {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.title)
    CustomEditText2 titleEditText;
    @BindView(R.id.description)
    CustomEditText2 descriptionEditText;
    @BindView(R.id.submitButton)
    CustomButton submit;

    ApiRequester apiClient;

    private void initControllers(){

        initToolbar();
        enableBackInterception();
        apiClient = ApiRequester.getInstance(getApplicationContext());
        // Binding must happen before the submit listener and the focus call below, because both
        // read bound fields. bind on an activity looks the views up in the activity's window.
        ButterKnife.bind(this);

        submit.setOnclickListener(new CustomButton.OnClickCallback() {
            @Override
            public void onClick() {
                submitQuestion();
            }
        });

        titleEditText.getEditText().requestFocus();

    }

    /**
     * Both fields must pass, and because of && the description is not checked when the title
     * fails.
     */
    private boolean validateForm(){

        return titleEditText.isValid() && descriptionEditText.isValid();
    }

    /**
     * Does nothing when the form is invalid, so no request is sent and no loading state starts.
     */
    private void submitQuestion(){

        if (validateForm()){
            submit.showLoading();

            java.util.HashMap<String, String> params = new java.util.HashMap<>();
            params.put("title", titleEditText.getText());
            params.put("description", descriptionEditText.getText());
            // The body carries the title and description under those keys. Each callback restores
            // the button before showing any dialog.
            apiClient.request("/root/content/askNewQuestion", ApiRequester.HttpMethod.POST, params, new RequestListener() {
                @Override
                public void onServerError(int errorCode, String errorMessage, String actionCode) {
                    super.onServerError(errorCode, errorMessage, actionCode);

                    submit.hideLoading();

                    try {
                        ErrorDialogBuilder errorDialog = new ErrorDialogBuilder(AskNewQuestion.this);
                        errorDialog.setMessage(errorMessage);
                        errorDialog.show();
                    }catch (Exception ex){
                        new CustomToast(getApplicationContext())
                                .show(getResources().getString(R.string.no_network_connection));
                    }
                }

                @Override
                public void onObject(JSONObject object) {
                    super.onObject(object);

                    submit.hideLoading();

                    submit.hideLoading();
                    submit.setButtonClickable(true);

                    CustomDialog customDialog = new CustomDialog(AskNewQuestion.this);
                    customDialog.setHeaderTitle(getResources().getString(R.string.message));

                    // A reply without a string "message" only prints the exception, and the dialog
                    // is then shown without a description.
                    try {
                        customDialog.setDescription(object.getString("message"));
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }

                    customDialog.setOnSubmitListener(new CustomDialog.SubmitListener() {
                        @Override
                        public void onSubmit() {
                            finish();
                        }
                    });

                    customDialog.show();
                    customDialog.getSubmitButton().enable();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_new_question);
        initControllers();
    }

}
