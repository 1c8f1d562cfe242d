/*
 * Collects a name and a suggestion text and posts them to the server as a form. initControllers
 * fills in the name for a signed-in user and checks the fields on submit. sendSuggestion hides the
 * keyboard, locks the button and sends the POST. A known server error code brings a toast and
 * unlocks the button, while success shows the server's message in a dialog whose confirm button
 * closes the screen.
 */
package ir.bratarex.yamchi.Activties;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.json.JSONException;
import org.json.JSONObject;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.api.AuthPreferences;
import ir.bratarex.yamchi.api.Logger;
import ir.bratarex.yamchi.api.RequestListener;
import ir.bratarex.yamchi.api.client.ApiRequester;
import ir.bratarex.yamchishop.R;

import java.util.HashMap;

public class SuggestionsAndCritics  extends SlidableActivity {
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.name)
    CustomEditText2 name;
    @BindView(R.id.description)
    CustomEditText2 description;
    @BindView(R.id.submit)
    CustomButton submit;
    ApiRequester apiClient;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestions_and_critics);
        ButterKnife.bind(this);
        initControllers();
    }

    private void initControllers() {
        initToolbar();
        enableBackInterception();
        apiClient=ApiRequester.init(getApplicationContext());
        // Focus starts on the name field.
        name.getEditText().requestFocus();
        SharedPreferences sharedPreferences= AuthPreferences.create(getApplicationContext()).getPreferences();
        // The stored first and last names are joined with a space. A result of three characters or
        // fewer, such as "A B", is replaced by an empty string.
        String nameString=sharedPreferences.getString("name",null)+" "+sharedPreferences.getString("family",null);
        nameString=nameString.length()>3 ?nameString:"";
        boolean isLogin=new AppUtils().isAuthenticated(getApplicationContext());
        // The name is filled in only when the user is authenticated. Otherwise the field keeps
        // what the layout gives it.
        if (isLogin){
            name.getEditText().setText(nameString);
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An empty name makes the tap do nothing, with no message.
                    if (name.getText().length()>0) {
                        // The description needs at least 10 characters: 9 characters fail with the
                        // error message, and 10 pass.
                        if (description.getText().length()>9) {
                            submit.showProgress();
                            // The button is locked here so a second tap cannot send the form again
                            // while the request is pending.
                            submit.setButtonClickable(false);
                            //sending results to server.
                            sendSuggestion();
                        } else {
                            // If the description is too short, an error message is shown on the
                            // description field and nothing is sent.
                            description.showError("\u062d\u062f\u0623\u0642\u0644 10 \u06a9\u0627\u0631\u0627\u06a9\u062a\u0631 \u0645\u0648\u0631\u062f\u0646\u06cc\u0627\u0632 \u0627\u0633\u062a!");
                        }
                    }
                } catch (Exception exception) {
                    Logger.logException(exception);
                }
            }

        });
    }

    private void sendSuggestion() {
        //hiding keyboard
        AppUtils.hideKeyboardFromView(getApplicationContext(), getWindow().getDecorView().getRootView());
        //showing progress
        submit.showProgress();
        submit.setButtonClickable(false);
        // The form body has exactly two entries, the current texts of the name and description
        // fields.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("name", name.getText());
        hashMap.put("description", description.getText());
        //post form to server.
        apiClient.request("/root/suggestions/addSuggestion", ApiRequester.HttpMethod.POST, hashMap, new RequestListener() {
            @Override
            public void onServerError(int errorCode, String json, String message) {
                super.onServerError(errorCode, json, message);
                try {
                    // Any server error unlocks the button, so the user can correct the input and
                    // send again.
                    submit.showContent();
                    submit.setButtonClickable(true);
                    // Only 406 and 500 get a message. Other codes just unlock the button.
                    switch (errorCode) {
                        case 406://input is not valid
                            new CustomToast(getApplicationContext()).showMessage(getResources().getString(R.string.the_input_field_not_valid));
                            break;
                        case 500: //server error
                            new CustomToast(getApplicationContext()).showMessage(getResources().getString(R.string.server_international_error));
                            break;
                    }
                } catch (Exception exception) {
                    // If building the message fails, a general message about not reaching the
                    // server is shown instead.
                    new CustomToast(getApplicationContext()).showMessage(getResources().getString(R.string.not_access_to_server));

                }
            }

            @Override
            public void onObject(JSONObject object) {
                super.onObject(object);
                // Success also unlocks the button, then shows the reply's message field in a
                // dialog. A missing message field is only printed, and the dialog still shows.
                submit.showContent();
                submit.setButtonClickable(true);
                final CustomDialog customDialog = new CustomDialog(SuggestionsAndCritics.this);
                customDialog.setHeaderTitle(getResources().getString(R.string.message));
                try {
                    customDialog.setDescription(object.getString("message"));
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
                customDialog.setOnSubmitListener(new CustomDialog.SubmitListener() {
                    @Override
                    public void onSubmit() {
                        // Confirming the dialog closes the screen.
                        finish();
                    }
                });
                customDialog.show();
                // The cancel button is hidden after show, which leaves confirm as the only footer
                // action.
                customDialog.getFooter().hideCancel();
            }
        });

    }
}
