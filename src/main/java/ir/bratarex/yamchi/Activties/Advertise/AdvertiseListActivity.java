/*
 * Shows a paged list of advertisements fetched from the server and opens a detail screen for the
 * tapped one. onCreate binds the views, attaches a Slidr swipe handler, wires the toolbar, adapter
 * and endless scroll listener in setupViews, then requests the first page. Each page request sends
 * the count of items already held as the "last" offset. Parsed items are appended to the
 * advertises list, which the adapter also reads, and the adapter is then told to redraw. firstLoad
 * decides whether an empty response shows the empty state, and that can happen only for the first
 * response received.
 */
package ir.bratarex.yamchi.Activties.Advertise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONObject;

import ir.bratarex.yamchi.Activties.AdvertiseDetailActivity;
import ir.bratarex.yamchi.Adapters.AdvertiseListAdapter;
import ir.bratarex.yamchi.Adapters.ButtonItemsAdapter;
import ir.bratarex.yamchi.Adapters.EndlessScrollListener;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.api.Logger;
import ir.bratarex.yamchi.api.RequestListener;
import ir.bratarex.yamchi.api.client.ApiRequester;
import ir.bratarex.yamchi.model.AdvertiseItem;
import ir.bratarex.yamchishop.R;

import java.util.ArrayList;
import java.util.List;

public class AdvertiseListActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.multiLayout)
    MultiLayout multiLayout;
    @BindView(R.id.progressView)
    AVLoadingIndicatorView progressView;

    /**
     * The adapter is built over this same list. loadAdvertises only appends to it, so the
     * positions handed to the click listener index into it directly.
     */
    List<AdvertiseItem> advertises = new ArrayList<>();
    AdvertiseListAdapter adapter;

    private boolean firstLoad = true;

    private void setupViews() {
        toolbar.setOnBackListener(new CustomToolbar.BackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        adapter = new AdvertiseListAdapter(getApplicationContext(), advertises);
        adapter.setOnItemClickListener(new ButtonItemsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getApplicationContext(), AdvertiseDetailActivity.class);
                // Both extras are read from the list at the clicked position, so the detail screen
                // gets the id and title of the item drawn in that row.
                intent.putExtra("id", advertises.get(position).getId());
                intent.putExtra("title", advertises.get(position).getTitle());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The offset is the number of items already loaded. For example, after two pages
                // of 10 rows the request is /advertises/list?last=20.
                loadAdvertises(totalItemsCount);
            }
        });
    }

    private void loadAdvertises(int last) {

        // An offset of zero is the first page, so the whole layout shows its loading state. Later
        // pages only show the small progress view.
        if (last == 0) {
            multiLayout.showLoading();
        } else {
            progressView.setVisibility(View.VISIBLE);
        }

        ApiRequester.init(getApplicationContext()).request("/advertises/list?last=" + last, new RequestListener() {
            @Override
            public void onErrorResponse(VolleyError error, int responseCode, String errorMessage) {
                super.onErrorResponse(error, responseCode, errorMessage);
                progressView.setVisibility(View.GONE);
                firstLoad = false;
            }

            @Override
            public void onArray(JSONArray array) {
                super.onArray(array);

                try {
                    // An empty array on a later page leaves the list as it is and only hides the
                    // progress view in finally.
                    if (array.length() > 0) {

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            AdvertiseItem item = new AdvertiseItem();
                            item.setId(object.getInt("id"));
                            item.setTitle(object.getString("title"));
                            item.setDescription(object.getString("description"));
                            item.setThumb(object.getString("thumb"));

                            advertises.add(item);
                        }

                        adapter.notifyDataSetChanged();
                        multiLayout.showContent();
                        // Once any response has arrived, whether items, empty or error, firstLoad
                        // stays false. So the empty state shows only when the very first response
                        // holds no items.
                        firstLoad = false;
                    } else if (firstLoad) {
                        multiLayout.showEmpty();
                    }
                } catch (Exception ex) {
                    Logger.logException(ex);
                } finally {
                    progressView.setVisibility(View.GONE);
                    firstLoad = false;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertise_list);
        ButterKnife.bind(this);
        com.r0adkll.slidr.Slidr.attach(this);
        setupViews();
        // Runs after setupViews because the adapter and scroll listener must exist before the
        // first page is appended.
        loadAdvertises(0);
    }
}
