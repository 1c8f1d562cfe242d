/*
 * Lets the user fill in and send a support ticket. On open it fetches a form from the server; the
 * reply assigns the ticket id and supplies the department and priority choices and the current
 * attachment count. The user then picks values from dialogs, attaches files and posts the ticket.
 * The ticket id is shared state: it starts from the launching intent (0 when absent), is replaced
 * by the id in the form reply, and is then used by both the file uploads and the final post. A
 * successful send returns the new ticket's time, subject and id to the caller and closes the
 * screen.
 */
package ir.bratarex.yamchi.Activties.Support.Ticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrListener;

import com.jaiselrahman.filepicker.activity.FilePickerActivity;
import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.CustomViews.Dialogs.ErrorDialogBuilder;
import ir.bratarex.yamchi.CustomViews.Dialogs.LoadingDialog;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.G;
import ir.bratarex.yamchi.Activties.Support.Item.KeyValueItem;
import ir.bratarex.yamchishop.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements SlidrListener so the swipe-to-close gesture attached in onCreate reports its slide
 * events back here.
 */
public class DefineTicketActivity extends AppCompatActivity implements SlidrListener {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.subject)
    CustomEditText2 subject;
    @BindView(R.id.department)
    CustomEditText2 department;
    @BindView(R.id.priority)
    CustomEditText2 priority;
    @BindView(R.id.message)
    CustomEditText2 message;
    @BindView(R.id.attach)
    CustomButton attach;
    @BindView(R.id.send)
    CustomButton send;
    @BindView(R.id.multiLayout)
    MultiLayout multiLayout;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.imageView)
    ImageView imageView;

    /**
     * Filled from the form reply, in the same order as the server's arrays; keys are kept as
     * strings and parsed to int only when the user picks an entry.
     */
    List<KeyValueItem> departments;
    List<KeyValueItem> priorities;
    /**
     * 0 means no id yet; the form request sends it and overwrites it with the server's id, which
     * the post and the uploads then reuse.
     */
    int ticketId = 0;
    /**
     * Hold the keys of the shown department and priority; they are posted as-is, so the form load
     * must have set them before sending.
     */
    int departmentId = 0;
    int priorityId = 0;

    /**
     * Wires the listeners and reads the intent extras; onCreate calls it before loadTicketForm so
     * ticketId is known when the form URL is built.
     */
    private void setupViews() {
        // Retry in the error state reruns the whole form load, which rebuilds both choice lists
        // from scratch.
        multiLayout.setOnRetryListener(new MultiLayout.RetryListener() {
            @Override
            public void onRetry() {
                loadTicketForm();
            }
        });
        // getExtras() returns null when the activity was started without extras; the resulting
        // exception is logged and ticketId stays 0.
        try {
            ticketId = getIntent().getExtras().getInt("id");
        } catch (Exception e) {
            new AppUtils().logException(e);

        }
        toolbar.setOnBackListener(new CustomToolbar.BackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        // The title is set for request 1, which is the default when the key is absent, and also
        // when extras are missing altogether; any other request value keeps the layout's title.
        try {
            if (getIntent().getExtras().getInt("request", 1) == 1)
                toolbar.setTitle(getString(R.string.define_new_ticket));
        } catch (Exception e) {
            toolbar.setTitle(getString(R.string.define_new_ticket));
        }

        // Opens a single-choice picker for images and files that skips empty files; the pick comes
        // back to onActivityResult under request code 100.
        attach.setOnclickListener(new CustomButton.OnClickCallback() {
            @Override
            public void onClick() {
                Intent intent = new Intent(getApplicationContext(), FilePickerActivity.class);
                // file picker options
                Configurations.Builder builder = new Configurations.Builder();
                builder.setShowImages(true);
                builder.setShowFiles(true);
                builder.setShowVideos(false);
                builder.setShowAudios(false);
                builder.setSingleChoiceMode(true);
                builder.setSkipZeroSizeFiles(true);
                intent.putExtra(FilePickerActivity.CONFIGS, builder.build());
                startActivityForResult(intent, 100);
            }
        });
        send.setOnclickListener(new CustomButton.OnClickCallback() {
            @Override
            public void onClick() {
                submitTicket();
            }
        });
    }

    /**
     * Fetches the ticket form, e.g. base + "/ticket/post?id=0" for a new ticket, and fills the
     * screen from the reply; any parse failure in the reply switches to the error state and hides
     * the card.
     */
    private void loadTicketForm() {
        multiLayout.showLoading();
        String url = G.getBaseUrl() + "/ticket/post?id=" + ticketId;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The lists are recreated on each reply, so a retry does not append to entries
                    // from an earlier load.
                    departments = new ArrayList<>();
                    priorities = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(response);
                    // The server's id replaces the one from the intent, so later posts and uploads
                    // refer to this ticket.
                    ticketId = jsonObject.getInt("id");
                    setAttachmentCount(jsonObject.getInt("attach_count"));
                    JSONArray departmentArray = jsonObject.getJSONArray("departments");
                    for (int i = 0; i < departmentArray.length(); i++) {
                        JSONObject item = departmentArray.getJSONObject(i);
                        departments.add(new KeyValueItem(item.getString("key"), item.getString("value")));
                        // i is always below the length inside the loop, so every item overwrites
                        // the field and the last one is left shown and selected; keys 1, 2, 3
                        // leave departmentId at 3.
                        if (i < departmentArray.length()) {
                            department.setText(item.getString("value"));
                            departmentId = item.getInt("key");
                        }
                    }
                    // The dialog lists values in the same order as departments, so the clicked
                    // position indexes straight into that list; the string key is then parsed back
                    // to int, which throws on a non-numeric key.
                    department.setOnClick(new CustomEditText2.ClickListener() {
                        @Override
                        public void onClick() {
                            CustomDialog dialog = new CustomDialog(DefineTicketActivity.this);
                            List<String> list = new ArrayList<>();
                            for (int j = 0; j < departments.size(); j++)
                                list.add(departments.get(j).getValue());
                            dialog.setItems(list);
                            dialog.show();
                            dialog.setOnItemSelectListener(new CustomDialog.ItemSelectListener() {
                                @Override
                                public void onItemClick(int position) {
                                    department.setText(departments.get(position).getValue());
                                    departmentId = Integer.parseInt(departments.get(position).getKey());
                                }
                            });
                        }
                    });

                    JSONArray priorityArray = jsonObject.getJSONArray("priorities");
                    for (int i = 0; i < priorityArray.length(); i++) {
                        JSONObject item = priorityArray.getJSONObject(i);
                        priorities.add(new KeyValueItem(item.getString("key"), item.getString("value")));
                        // As with departments, the last priority in the array becomes the default.
                        if (i < priorityArray.length()) {
                            priority.setText(item.getString("value"));
                            priorityId = item.getInt("key");
                        }
                    }
                    priority.setOnClick(new CustomEditText2.ClickListener() {
                        @Override
                        public void onClick() {
                            CustomDialog dialog = new CustomDialog(DefineTicketActivity.this);
                            List<String> list = new ArrayList<>();
                            for (int j = 0; j < priorities.size(); j++)
                                list.add(priorities.get(j).getValue());
                            dialog.setItems(list);
                            dialog.show();
                            dialog.setOnItemSelectListener(new CustomDialog.ItemSelectListener() {
                                @Override
                                public void onItemClick(int position) {
                                    priority.setText(priorities.get(position).getValue());
                                    priorityId = Integer.parseInt(priorities.get(position).getKey());
                                }
                            });
                        }
                    });

                    // Content and the card are shown only after both lists have parsed; the error
                    // paths below keep the card hidden.
                    multiLayout.showContent();
                    cardView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    multiLayout.showError();
                    cardView.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // networkResponse is null when no reply arrived, such as on a timeout or with
                    // no connection; the NullPointerException then lands in the catch, which still
                    // shows the error state.
                    if (error.networkResponse.statusCode == 500) {
                        new CustomToast(getApplicationContext())
                                .showMessage(getResources().getString(R.string.server_international_error));
                    }
                    multiLayout.showError();
                    cardView.setVisibility(View.GONE);
                } catch (Exception e) {
                    new AppUtils().logException(e);
                    multiLayout.showError();
                    cardView.setVisibility(View.GONE);
                }
            }
        });
        new AppUtils().addToRequestQueueUncached(getApplicationContext(), request);
    }

    /**
     * Posts the ticket as form fields. The button shows progress and ignores taps until either
     * callback restores it, so one tap sends one request.
     */
    private void submitTicket() {
        send.showProgress();
        send.setButtonClickable(false);
        String url = G.getBaseUrl() + "/ticket/post/";
        Request<String> request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                send.showContent();
                send.setButtonClickable(true);
                try {
                    // The reply must carry time and id; these, with the typed subject, go back to
                    // the caller as RESULT_OK before the screen closes. A parse failure is only
                    // logged, and the screen stays open with the button usable again.
                    JSONObject jsonObject = new JSONObject(response);
                    Intent intent = new Intent();
                    intent.putExtra("time", jsonObject.getString("time"))
                            .putExtra("subject", subject.getText())
                            .putExtra("id", jsonObject.getInt("id"));
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    new AppUtils().logException(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                send.showContent();
                send.setButtonClickable(true);
                try {
                    // Only a 500 shows a dialog, and cancelling that dialog closes the screen;
                    // other status codes and missing replies change nothing beyond re-enabling the
                    // button.
                    if (error.networkResponse.statusCode == 500) {
                        ErrorDialogBuilder errorDialog = new ErrorDialogBuilder(DefineTicketActivity.this);
                        errorDialog.setErrorCode(500);
                        errorDialog.showDialog();
                        errorDialog.getDialog().setOnCancelListener(new CustomDialog.CancelListener() {
                            @Override
                            public void onCancel() {
                                finish();
                            }
                        });
                    }
                } catch (Exception e) {
                    new AppUtils().logException(e);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("id", String.valueOf(ticketId));
                map.put("user_id", String.valueOf(new AppUtils().getUserId(getApplicationContext())));
                map.put("subject", subject.getText());
                map.put("message", message.getText());
                map.put("department", String.valueOf(departmentId));
                map.put("priority", String.valueOf(priorityId));
                return map;
            }
        };
        request.setShouldCache(false);
        new AppUtils().addToRequestQueueUncached(getApplicationContext(), request);
    }

    /**
     * Uploads the picked file against the current ticketId, so the form must have loaded first for
     * the file to belong to the server's ticket; the reply's attach_count refreshes the button
     * label.
     */
    private void uploadAttachment(String path) {
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        String url = G.getBaseUrl() + "/upload";
        TicketAttachment.sendAttachment(getApplicationContext(), url, path, ticketId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    setAttachmentCount(new JSONObject(response).getInt("attach_count"));
                } catch (Exception e) {
                    new AppUtils().logException(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                new CustomToast(getApplicationContext()).showMessage(getResources().getString(R.string.file_upload_failed));
            }
        });
    }

    @Override
    public void onSlideChange(float value) {
        // Hides the soft keyboard while the screen is being swiped away.
        AppUtils.hideKeyboardFromView(this, getWindow().getDecorView().getRootView());
    }

    @Override
    public void onSlideOpened() {

    }

    @Override
    public boolean onSlideClosed() {
        return false;
    }

    @Override
    public void onSlideStateChanged(int value) {

    }

    /**
     * The label is the attachment string followed by the count in parentheses, e.g. " (2)"
     * appended for a count of 2.
     */
    void setAttachmentCount(int count) {
        attach.setTitle(getResources().getString(R.string.attachment) + " (" + count + ")");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results other than RESULT_OK, such as a cancelled pick, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 2 expects a "count" extra, the same key that TicketAttachment's
                // finishWithResult sets.
                case 2:
                    setAttachmentCount(intent.getExtras().getInt("count"));
                    break;
                case 100:
                    // The picker runs in single-choice mode, so the first entry is the chosen
                    // file.
                    ArrayList<MediaFile> mediaFiles = intent.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES);
                    uploadAttachment(mediaFiles.get(0).getPath());
                    break;
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks up the views, and the views must be
        // bound before setupViews and loadTicketForm touch them.
        setContentView(R.layout.activity_define_ticket);
        ButterKnife.bind(this);
        SlidrConfig config = new SlidrConfig.Builder()
                .listener(this)
                .build();
        Slidr.attach(this, config);
        setupViews();
        loadTicketForm();
    }
}
