/*
 * Lists the attachments of one ticket, uploads newly picked files to it and deletes attachments on
 * request, then returns the final count to the screen that started it. The ticket id comes from
 * the intent's "id" extra. The attachments list is shared state: the adapter shows it, and loads,
 * uploads and deletes all change it in place before notifying the adapter. The static helpers
 * sendAttachment and readAttachment let other ticket screens upload through the same request and
 * parse replies the same way. The count result is set on toolbar back, system back and every swipe
 * step.
 */
package ir.bratarex.yamchi.Activties.Support.Ticket;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jaiselrahman.filepicker.activity.FilePickerActivity;
import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;
import com.wang.avi.AVLoadingIndicatorView;

import ir.bratarex.yamchi.Adapters.Tickets.TicketAttachmentAdapter;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.CustomViews.Dialogs.LoadingDialog;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.G;
import ir.bratarex.yamchi.Utils.ServerClient;
import ir.bratarex.yamchi.model.AttachmentClickListener;
import ir.bratarex.yamchi.model.Attachment;
import ir.bratarex.yamchishop.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TicketAttachment extends AppCompatActivity implements SlidrListener {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multiLayout)
    MultiLayout multiLayout;
    @BindView(R.id.progressView)
    AVLoadingIndicatorView progressView;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    int ticketId;
    List<Attachment> attachments;
    TicketAttachmentAdapter adapter;
    /**
     * This upload type goes into the list URL, while sendAttachment hard-codes the same 100, so
     * both must change together for uploads to appear in the list.
     */
    private int uploadType = 100;

    private void setupViews() {

        // The adapter holds this same list object, so the code mutates it in place and never
        // replaces it.
        attachments = new ArrayList<>();
        adapter = new TicketAttachmentAdapter(this, attachments);
        adapter.setRemoveListener(new AttachmentClickListener() {
            @Override
            public void onItemClick(int position, Bundle params) {
                deleteAttachment(position);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // Throws when the activity is started without extras; onCreate's catch logs it, and the
        // toolbar and add button are then left without listeners.
        ticketId = getIntent().getExtras().getInt("id");
        toolbar.setOnBackListener(new CustomToolbar.BackListener() {
            // setResult must run before finish for the count to reach the caller.
            @Override
            public void onBack() {
                finishWithResult();
                finish();
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
    }

    /**
     * Loads the attachments after lastId, e.g. "/upload/100?id=7&last=0" for the first page, and
     * appends them to the list; only page 0 is requested in this class.
     */
    private void loadAttachments(int lastId) {
        String url = G.getBaseUrl() + "/upload/" + uploadType + "?id=" + ticketId + "&last=" + lastId;
        if (lastId == 0)
            multiLayout.showContent();
        else
            progressView.setVisibility(View.GONE);
        Request<String> request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // A non-empty array is appended to what is already listed, and an empty one
                    // switches to the empty state.
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            attachments.add(readAttachment(jsonArray.getJSONObject(i)));
                        }
                        adapter.notifyDataSetChanged();
                        multiLayout.showContent();
                        progressView.setVisibility(View.GONE);
                    } else {
                        multiLayout.showEmpty();
                    }
                } catch (Exception e) {
                    new AppUtils().logException(e);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressView.setVisibility(View.GONE);
                try {
                    // A 500 shows the error state and a 404 the empty state; other codes leave the
                    // layout as it was. A missing reply makes networkResponse null, and the catch
                    // then shows the error state.
                    switch (error.networkResponse.statusCode) {
                        case 500:
                            multiLayout.showError();
                            break;
                        case 404:
                            multiLayout.showEmpty();
                            break;
                    }
                } catch (Exception e) {
                    multiLayout.showError();
                    new AppUtils().logException(e);
                }
            }
        });
        request.setShouldCache(false);
        // A new queue is built for each call and its cache is cleared, unlike the AppUtils queue
        // that the other requests use.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.getCache().clear();
        queue.add(request);
    }

    /**
     * Deletes by the attachment's server id and, on success, removes the list index that was
     * tapped; emptying the list switches to the empty state.
     */
    private void deleteAttachment(int position) {
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        String url = G.getBaseUrl() + "/upload/" + attachments.get(position).getId();
        StringRequest request = new StringRequest(Request.Method.DELETE, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                attachments.remove(position);
                adapter.notifyDataSetChanged();
                if (attachments.size() == 0)
                    multiLayout.showEmpty();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                try {
                    // A 500 gives the server-error toast, a missing reply throws here and gives
                    // the no-access toast, and other codes show nothing.
                    if (error.networkResponse.statusCode == 500)
                        new CustomToast(getApplicationContext())
                                .showMessage(getResources().getString(R.string.server_international_error));
                } catch (Exception e) {
                    new CustomToast(getApplicationContext())
                            .showMessage(getResources().getString(R.string.not_access_to_server));
                }
            }
        });
        new AppUtils().addToRequestQueueUncached(getApplicationContext(), request);
    }

    /**
     * Only sets the result; each caller decides when to finish.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("count", attachments.size());
        setResult(RESULT_OK, intent);
    }

    /** One attachment, as both the list and the upload answer give it. */
    private static Attachment readAttachment(JSONObject object) throws org.json.JSONException {
        Attachment attachment = new Attachment();
        // A missing id, thumb or title throws JSONException; in the list load this ends the loop
        // in its catch without refreshing the adapter.
        attachment.setId(object.getInt("id"));
        attachment.setThumb(object.getString("thumb"));
        attachment.setTitle(object.getString("title"));
        return attachment;
    }

    /**
     * Sends a picked file to the upload url as an attachment of the ticket, with the upload type
     * 100 that this screen lists by. The three ticket screens upload through it.
     */
    static void sendAttachment(Context context, String url, String path, int ticketId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        ServerClient client = new ServerClient(context);
        client.addFile(Uri.fromFile(new File(path)));
        client.addParam("id", String.valueOf(ticketId));
        client.addParam("user_id", String.valueOf(new AppUtils().getUserId(context)));
        client.addParam("type", "100");
        client.upload(url, listener, errorListener);
    }

    /**
     * The reply is parsed as one attachment here, while DefineTicketActivity reads attach_count
     * from the same endpoint's reply, so that reply has to carry id, thumb, title and
     * attach_count.
     */
    private void uploadAttachment(String path) {
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        String url = G.getBaseUrl() + "/upload";

        sendAttachment(getApplicationContext(), url, path, ticketId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    attachments.add(readAttachment(new JSONObject(response)));
                    adapter.notifyDataSetChanged();
                    // Switches out of the empty state when this is the first attachment.
                    multiLayout.showContent();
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
        // Sets the count result on every slide step, so it is already in place if the swipe closes
        // the screen.
        finishWithResult();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the picker's request code is handled; a cancelled pick is ignored.
        if (resultCode == RESULT_OK && requestCode == 100) {
            ArrayList<MediaFile> mediaFiles = intent.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES);
            try {
                uploadAttachment(mediaFiles.get(0).getPath());
            } catch (Exception e) {
                new AppUtils().logException(e);
            }
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
        finish();
        // super.onBackPressed also finishes the activity; the caller receives the result set
        // above.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything from the layout to the first load sits in one try, so a failure at any step
        // is only logged and leaves the screen as far as it got.
        try {
            setContentView(R.layout.activit_attachment);
            ButterKnife.bind(this);
            SlidrConfig config = new SlidrConfig.Builder()
                    .listener(this)
                    .build();
            Slidr.attach(this, config);
            setupViews();
            loadAttachments(0);
        } catch (Exception e) {
            new AppUtils().logException(e);
        }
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
}
