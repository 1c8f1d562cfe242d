/*
 * Shows the message thread of one support ticket and lets the user reply, delete messages and, if
 * they are an admin, switch the ticket's status. onCreate binds the views, initControllers wires
 * the listeners and reads the ticket id and user id, and then loadMessages(0) fetches the first
 * batch. Scrolling further calls loadMessages with the current item count as offset, which appends
 * to the shared messages list the adapter displays. Replies come back from TicketResponse through
 * onActivityResult and are put at the front of that list. A status change returns a result to the
 * caller and closes this screen.
 */
package ir.bratarex.yamchi.Activties.Support.Ticket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

import ir.bratarex.yamchi.Activties.SlidableActivity;
import ir.bratarex.yamchi.Adapters.Tickets.TicketMessageAdapter;
import ir.bratarex.yamchi.Adapters.EndlessScrollListener;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.CustomViews.Dialogs.LoadingDialog;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.G;
import ir.bratarex.yamchi.model.AttachmentClickListener;
import ir.bratarex.yamchi.Models.TicketMessage;
import ir.bratarex.yamchishop.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketMessageActivity extends SlidableActivity {

    /**
     * The adapter shares this list, so every change here needs a following notifyDataSetChanged
     * before the screen redraws.
     */
    List<TicketMessage> messages;

    @BindView(R.id.response)
    CustomButton responseButton;

    @BindView(R.id.changeStatus)
    CustomButton changeStatus;

    @BindView(R.id.multiLayout)
    MultiLayout multiLayout;

    @BindView(R.id.progressView)
    AVLoadingIndicatorView progressView;

    @BindView(R.id.fab)
    FloatingActionButton fab;

    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    TicketMessageAdapter adapter;

    /**
     * Id of the signed-in user. Each message's user_id is compared with it to decide whether the
     * message is drawn as the user's own.
     */
    String userId=null;

    /**
     * Last status the server returned from a status update, sent back to the caller as the status
     * result extra.
     */
    int status;

    /**
     * ticketId stays 0 unless the launching intent carries an id. page only counts load-more
     * events; the request offset comes from the item count instead.
     */
    int ticketId=0,page=1;

    /**
     * Must run after ButterKnife.bind, because every bound view is used here. Both action buttons
     * start unclickable and are enabled only when the first message request succeeds, so no reply
     * or status change can start before the thread is loaded. The status button is hidden entirely
     * for non-admins.
     */
    private void initControllers(){
        fab.hide();
        responseButton.setButtonClickable(false);
        changeStatus.setButtonClickable(false);
        changeStatus.setVisibility(new AppUtils().isAdmin(getApplicationContext())?View.VISIBLE:View.GONE);
        // getExtras() must be non-null here. A launch without extras throws, and onCreate catches
        // and logs it, leaving the screen only partly configured.
        toolbar.setTitle(getIntent().getExtras().getString("title"));
        toolbar.setOnBackListener(new CustomToolbar.BackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        responseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),TicketResponse.class);
                intent.putExtra("id",ticketId);
                // Request code 1 is matched in onActivityResult to add the new reply to the list.
                startActivityForResult(intent,1);
            }
        });
        changeStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    showStatusDialog();
                }catch (Exception e){
                    new AppUtils().logException(e);
                }
            }
        });
        userId= new AppUtils().getUserId(getApplicationContext());
        try {
            ticketId=getIntent().getExtras().getInt("id");
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        messages=new ArrayList<>();
        adapter=new TicketMessageAdapter(this,messages);
        adapter.setRemoveListener(new AttachmentClickListener() {
            @Override
            public void onItemClick(int position, Bundle bundle) {
                // position is the adapter position, which indexes the same messages list that
                // deleteMessage reads.
                deleteMessage(position);
            }
        });
        recyclerView.setAdapter(adapter);
        final LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getApplicationContext());
        // Reverse layout draws item 0 at the bottom, so an entry put at index 0 of messages
        // appears at the bottom of the screen.
        linearLayoutManager.setReverseLayout(true);
        recyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page, int totalItemsCount, RecyclerView view) {
                page=page+1;
                new AppUtils().log("Page "+current_page+" total items "+totalItemsCount);
                // The number of items already held is sent as the offset. For example, after a
                // first batch of 20, the next request asks for last=20.
                loadMessages(totalItemsCount);
            }
        });
        fab.hide();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Positive dy hides the jump button; scrolling the other way, or a dy of 0, shows
                // it.
                if(dy>0) //check for scroll down
                {
                    fab.hide();
                } else {
                    fab.show();
                }
            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reverse layout draws position 0 at the bottom, so this jumps to that end of
                // the thread.
                recyclerView.scrollToPosition(0);
                fab.hide();
            }
        });
    }

    /**
     * Sends a PUT with the form fields id and status. On success, the status the server echoes
     * back and the list position the caller passed in are returned with RESULT_OK, and the screen
     * closes so the caller can update that row. On a network error only the dialog is dismissed,
     * and the screen stays open.
     */
    private void changeTicketStatus(final int status){
        final LoadingDialog loadingDialog= new LoadingDialog(this);
        loadingDialog.show();
        String url=G.getBaseUrl()+"/tickets/status";
        StringRequest stringRequest=new StringRequest(Request.Method.PUT, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                try {
                    org.json.JSONObject jsonObject=new org.json.JSONObject(response);
                    // A reply without an integer status field throws here, so no result is set and
                    // the activity stays open.
                    TicketMessageActivity.this.status=jsonObject.getInt("status");
                    new AppUtils().log(""+TicketMessageActivity.this.status);
                    Intent intent=new Intent();
                    intent.putExtra("status",TicketMessageActivity.this.status);
                    intent.putExtra("position",getIntent().getExtras().getInt("position"));
                    setResult(RESULT_OK,intent);
                    finish();
                }catch (Exception e){
                    new AppUtils().logException(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> param=new HashMap<>();
                param.put("id",String.valueOf(ticketId));
                param.put("status",String.valueOf(status));
                return param;
            }
        };
        new AppUtils().addToRequestQueue(getApplicationContext(),stringRequest);
    }

    /**
     * Asks the server for the current status before building the choice dialog, so the action
     * offered matches it.
     */
    private void showStatusDialog(){
        final LoadingDialog loadingDialog= new LoadingDialog(this);
        loadingDialog.show();
        String url=G.getBaseUrl()+"/tickets/status?id="+ticketId;
        new AppUtils().log(url);
        StringRequest stringRequest=new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                final CustomDialog customDialog= new CustomDialog(TicketMessageActivity.this);
                customDialog.setHeaderTitle(getResources().getString(R.string.changeStatus));
                try {
                    org.json.JSONObject jsonObject= new org.json.JSONObject(response);
                    int status=jsonObject.getInt("status");
                    // A one-element array lets the listener created below read the value chosen
                    // after it, since an anonymous class can only capture effectively final
                    // locals.
                    final int newStatus[]={802};
                    // Traced: a reported status of 802 offers the open_ticket item and sends 803
                    // when tapped. Any other value offers close_ticket and sends 802.
                    if(status==802){
                        customDialog.setItemTitles(new String[]{getResources().getString(R.string.open_ticket)});
                        newStatus[0]=803;
                    }else {
                        customDialog.setItemTitles(new String[]{getResources().getString(R.string.close_ticket)});
                    }
                    customDialog.setOnItemClickListener(new CustomDialog.ItemSelectListener() {
                        @Override
                        public void onItemClick(int position) {
                            changeTicketStatus(newStatus[0]);
                        }
                    });
                    customDialog.show();
                }catch (Exception e){
                    new AppUtils().logException(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                new CustomToast(getApplicationContext()).show(getResources().getString(R.string.not_access_to_server));
            }
        });
        new AppUtils().addToRequestQueue(getApplicationContext(),stringRequest);
    }

    /**
     * An offset of 0 means a fresh load, shown with the full-screen loading state. Any larger
     * offset is a page fetch, shown with the small progress view so the existing messages stay
     * visible. The offset is sent as the last query parameter.
     */
    private void loadMessages(int offset){
        if(offset==0){
            multiLayout.showLoading();
        }else {
            progressView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        String url=G.getBaseUrl()+"/tickets/message?id="+ticketId+"&last="+offset;
        StringRequest stringRequest=new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                multiLayout.showContent();
                progressView.setVisibility(View.GONE);
                // The first successful answer unlocks the two action buttons that initControllers
                // disabled.
                responseButton.setButtonClickable(true);
                changeStatus.setButtonClickable(true);
                try {
                    org.json.JSONArray jsonArray=new org.json.JSONArray(response);
                    if(jsonArray.length()>0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            org.json.JSONObject jsonObject = jsonArray.getJSONObject(i);
                            TicketMessage message = new TicketMessage();
                            String user_id=jsonObject.getString("user_id");
                            message.setId(jsonObject.getInt("id"));
                            message.setMessageId(jsonObject.getInt("message_id"));
                            message.setAttachment(jsonObject.getString("attachment"));
                            message.setUserId(user_id);
                            message.setTitle(jsonObject.getString("title"));
                            message.setMessage(jsonObject.getString("message"));
                            message.setTime(jsonObject.getString("time"));
                            // Content types other than the three listed keep 100, the same value
                            // as images; application/pdf gives 101.
                            int media_type=100;
                            switch (jsonObject.getString("content_type")) {
                                case "image/png":
                                case "image/jpeg":
                                    media_type=100;
                                    break;
                                case "application/pdf":
                                    media_type=101;
                                    break;
                            }
                            message.setMediaType(media_type);
                            // Type 1 marks the current user's own messages and type 2 everyone
                            // else's. thumb is read only for type 2, so a missing thumb field
                            // throws only on other users' messages.
                            if(TextUtils.equals(user_id, userId)) {
                                message.setType(1);
                            }else {
                                message.setType(2);
                                message.setThumb(jsonObject.getString("thumb"));
                            }
                            // Appended at the end of the list, which the reverse layout draws
                            // above earlier entries.
                            messages.add(message);
                        }
                        adapter.notifyDataSetChanged();
                        multiLayout.showContent();
                    }else {
                        // An empty page after the first one just stops adding rows. Only an empty
                        // first page switches to the empty state.
                        if(offset==0) {
                            multiLayout.showEmpty();
                            fab.hide();
                        }
                    }
                }catch (Exception e){
                    new AppUtils().log(e.getLocalizedMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressView.setVisibility(View.GONE);
                try {
                    // networkResponse is null when no HTTP answer arrived (for example a timeout
                    // or no connection), so this line throws and the catch below shows the error
                    // state.
                    int code=error.networkResponse.statusCode;
                    // 404 counts as an empty thread and 500 as an error. Other status codes leave
                    // the current layout state unchanged.
                    switch (code){
                        case 404:
                            multiLayout.showEmpty();
                            break;
                        case 500:
                            multiLayout.showError();
                            break;
                    }
                }catch (Exception e){
                    new AppUtils().logException(e);
                    multiLayout.showError();
                }
            }
        });
        new AppUtils().addToRequestQueue(getApplicationContext(),stringRequest);
    }

    /**
     * The DELETE is queued and the row is removed locally straight away. The server's answer,
     * success or error, is neither awaited nor acted on.
     */
    private void deleteMessage(int position){
        String url=G.getBaseUrl()+"/ticket/post/"+messages.get(position).getPostId();
        StringRequest stringRequest=new StringRequest(Request.Method.DELETE, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        new AppUtils().addToRequestQueue(getApplicationContext(),stringRequest);
        messages.remove(position);
        adapter.notifyDataSetChanged();
        // Removing the last row switches the screen to the empty state.
        if(messages.size()==0)
            multiLayout.showEmpty();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the reply screen (request code 1) that came back with RESULT_OK are
        // handled. Cancelling there leaves the list untouched.
        if(resultCode==RESULT_OK && requestCode==1){
            Bundle bundle=data.getExtras();
            TicketMessage message=new TicketMessage();
            message.setId(bundle.getInt("id"));
            // A reply written on this device is the user's own, so it gets type 1 without
            // comparing user ids.
            message.setType(1);
            message.setMessage(bundle.getString("description"));
            message.setTime(bundle.getString("time"));
            message.setAttachment(bundle.getString("thumb"));
            message.setMediaType(bundle.getInt("media_type"));
            // Inserted at index 0, which is the bottom of the reversed list.
            messages.add(0,message);
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(messages.size()-1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure during setup, including missing extras, is only logged, and the activity
        // stays open.
        try {
            setContentView(R.layout.activity_ticket_message);
            ButterKnife.bind(this);
            initControllers();
            // Runs after initControllers so that userId and ticketId are set before the first
            // request is built.
            loadMessages(0);
        }catch (Exception e){
            new AppUtils().logException(e);
        }
    }

}
