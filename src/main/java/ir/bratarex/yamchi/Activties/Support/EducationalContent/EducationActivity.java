/*
 * Lists educational content titles, fetched page by page from the content_list endpoint and opened
 * in ContentActivity when tapped. onCreate binds the views and calls setupViews, which creates the
 * requester, the adapter over the shared items list and the back, retry and scroll listeners; then
 * loadContents(0) fetches the first page. Each page's entries are appended to items before the
 * adapter is notified. A 404 shows the empty layout and a 500 shows a dialog whose cancel closes
 * the screen.
 */
package ir.bratarex.yamchi.Activties.Support.EducationalContent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.r0adkll.slidr.Slidr;

import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ir.bratarex.yamchi.Activties.ContentActivity;
import ir.bratarex.yamchi.Adapters.EndlessScrollListener;
import ir.bratarex.yamchi.Adapters.TextItemRecyclerAdapter;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.CustomViews.Dialogs.ErrorDialogBuilder;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.api.RequestListener;
import ir.bratarex.yamchi.api.client.ApiRequester;
import ir.bratarex.yamchi.Models.EducationItem;
import ir.bratarex.yamchishop.R;

import java.util.ArrayList;
import java.util.List;

public class EducationActivity extends AppCompatActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multiLayout)
    MultiLayout multiLayout;
    @BindView(R.id.progressView)
    AVLoadingIndicatorView progressView;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    TextItemRecyclerAdapter adapter;
    ApiRequester api;

    /**
     * Shared by the adapter and the click handler: onArray appends entries, and a tap looks one up
     * by its position to build the ContentActivity intent.
     */
    List<EducationItem> items = new ArrayList<>();

    private void setupViews() {

        api = ApiRequester.init(getApplicationContext());

        toolbar.setOnBackListener(new CustomToolbar.BackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        multiLayout.setOnRetryListener(new MultiLayout.RetryListener() {
            @Override
            public void onRetry() {
                // Retry asks for offset 0 again without clearing items, so the returned entries
                // are added after any already listed.
                loadContents(0);
            }
        });

        adapter = new TextItemRecyclerAdapter(getApplicationContext(), items);
        adapter.setOnItemClickListener(new TextItemRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                Intent intent = new Intent(getApplicationContext(), ContentActivity.class);
                intent.putExtra("title", items.get(position).getTitle());
                // The endpoint is built from the item's numeric id; for example, id 7 gives
                // /root/content/contentDetails?id=7.
                intent.putExtra("endpoint", "/root/content/contentDetails?id=" + items.get(position).getId());
                startActivity(intent);
            }
        });

        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this.getApplicationContext());
        recyclerView.setLayoutManager(manager);

        // loads the next page while the list is scrolled
        recyclerView.setOnScrollListener(new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore(int firstVisibleItem, int visibleItemCount, RecyclerView view) {
                // The visible item count from the scroll listener is used as the last offset; any
                // non-zero value shows the small progress view instead of the loading layout.
                loadContents(visibleItemCount);
            }
        });
    }

    /**
     * current_size is sent as last, with content_type fixed to educational. 0 means a first load
     * and switches multiLayout to its loading state, while larger values show only the progress
     * indicator above the current list.
     */
    private void loadContents(int current_size) {

        if (current_size == 0) multiLayout.showLoading();
        else progressView.setVisibility(View.VISIBLE);

        api.request("/root/content/content_list?" +
                        "last=" + current_size +
                        "&content_type=educational",
                new RequestListener() {
                    @Override
                    public void onErrorResponse(VolleyError error, int code, String address) {
                        super.onErrorResponse(error, code, address);
                        // Only 404 and 500 are handled here; any other code leaves the screen as
                        // it was after the base handling.
                        switch (code) {
                            case 404:
                                multiLayout.showEmpty();
                                break;
                            case 500:
                                ErrorDialogBuilder errorDialog = new ErrorDialogBuilder(EducationActivity.this);
                                errorDialog.setErrorCode(500);
                                errorDialog.showDialog();
                                // Cancelling the error dialog finishes the activity, returning the
                                // user to the previous screen.
                                errorDialog.getDialog().setOnCancelListener(new CustomDialog.CancelListener() {
                                    @Override
                                    public void onCancel() {
                                        EducationActivity.this.finish();
                                    }
                                });

                                break;
                        }
                    }

                    @Override
                    public void onArray(JSONArray array) {
                        super.onArray(array);

                        try {
                            // Entries come from the "data" array, which ApiRequester hands to onArray.

                            for (int i = 0; i < array.length(); i++) {
                                EducationItem item = new EducationItem();
                                // id is read as an int and title as a string; a missing or
                                // non-numeric value throws, leaving the entries parsed earlier on
                                // this page in items.
                                item.setId(array.getJSONObject(i).getInt("id"));
                                item.setTitle(array.getJSONObject(i).getString("title"));

                                items.add(item);
                            }

                            adapter.notifyDataSetChanged();
                            multiLayout.showContent();

                            progressView.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            e.printStackTrace();

                            // Any JSONException thrown while reading the response shows the empty layout,
                            // even when earlier pages are listed.
                            multiLayout.showEmpty();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education);
        ButterKnife.bind(this);
        Slidr.attach(this);

        // setupViews must run before loadContents(0), which uses the api, adapter and multiLayout
        // prepared there.
        setupViews();

        loadContents(0);
    }
}
