/*
 * Shows a paged list of news items fetched from the server and adds a page each time the user
 * scrolls near the end. initControllers wires the back button, an adapter over the shared items
 * list and an endless scroll listener, and then onCreate requests the first page. loadNews sends
 * the count of items already loaded as the last parameter. It appends the parsed items to the same
 * list the adapter reads and then notifies the adapter.
 */
package ir.bratarex.yamchi.Activties;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONObject;

import ir.bratarex.yamchi.Adapters.NewsAdapter;
import ir.bratarex.yamchi.Adapters.EndlessScrollListener;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.G;
import ir.bratarex.yamchi.model.News;
import ir.bratarex.yamchishop.R;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends SlidableActivity {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * This list belongs to the activity and is handed to NewsAdapter by reference, so items
     * appended in loadNews appear after notifyDataSetChanged.
     */
    List<News> items = new ArrayList<>();
    NewsAdapter adapter;
    @BindView(R.id.multiLayout)
    MultiLayout multiLayout;
    @BindView(R.id.progressView)
    AVLoadingIndicatorView progressView;

    private void initControllers() {
        toolbar.setOnBackListener(new CustomToolbar.BackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        adapter = new NewsAdapter(NewsActivity.this, items);
        recyclerView.setAdapter(adapter);
        //create layoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        //load more feature
        recyclerView.addOnScrollListener(new EndlessScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The number of items already in the list is the offset of the next page. With 20
                // items loaded, the next request asks for last=20.
                loadNews(totalItemsCount);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_news);
            ButterKnife.bind(this);
            initControllers();
            // Offset 0 requests the first page and shows the full-screen loading state.
            loadNews(0);
        } catch (Exception e) {
            new AppUtils().logException(e);
        }
    }

    private void loadNews(int last) {
        // The first page covers the whole screen with the loading state. Later pages show only the
        // small progress indicator, so the items already loaded stay visible.
        if (last == 0) {
            multiLayout.showLoading();
        } else {
            progressView.setVisibility(View.VISIBLE);
        }
        String url = G.getBaseUrl() + "/news?last=" + last;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Both indicators are cleared before parsing, whatever the response holds.
                multiLayout.showContent();
                progressView.setVisibility(View.GONE);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // An empty first page shows the empty state. An empty later page keeps the list.
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element must have id, title, description and cover. A missing
                            // key throws, which stops the loop, and the exception is logged.
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            News news = new News();
                            news.setId(jsonObject.getInt("id"));
                            news.setTitle(jsonObject.getString("title"));
                            news.setDescription(jsonObject.getString("description"));
                            news.setCover(jsonObject.getString("cover"));
                            items.add(news);
                        }
                        adapter.notifyDataSetChanged();
                    } else if (last == 0) {
                        multiLayout.showEmpty();
                    }

                } catch (Exception exception) {
                    new AppUtils().logException(exception);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only clears the indicators. No error state is shown, and the
                // list keeps what it had.
                multiLayout.showContent();
                progressView.setVisibility(View.GONE);
            }
        });
        new AppUtils().addToRequestQueueUncached(getApplicationContext(), request);
    }
}
