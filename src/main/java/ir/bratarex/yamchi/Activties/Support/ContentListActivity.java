/*
 * Shows a paged list of content items of one kind, chosen by the "type" extra, fetched from the
 * server and appended as the list scrolls. onCreate inflates and binds the views, setupViews reads
 * the type, sets the toolbar title and wires the back, retry and scroll listeners, and then
 * loadContents fetches the first page. Each response is parsed into MarketItem objects appended to
 * the shared items list, after which the adapter is notified and its click listeners are
 * installed. The firstLoad flag is set on start and on retry and cleared after every parsed
 * response; it decides whether an empty page shows the empty layout.
 */
package ir.bratarex.yamchi.Activties.Support;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.r0adkll.slidr.Slidr;

import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONObject;

import ir.bratarex.yamchi.Activties.ContentActivity;
import ir.bratarex.yamchi.Adapters.EndlessScrollListener;
import ir.bratarex.yamchi.Adapters.SoftMarket.MarketAdapter;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.G;
import ir.bratarex.yamchi.api.RequestListener;
import ir.bratarex.yamchi.api.client.ApiRequester;
import ir.bratarex.yamchi.model.ItemClickListener;
import ir.bratarex.yamchi.Models.MarketItem;
import ir.bratarex.yamchishop.R;

import java.util.ArrayList;
import java.util.List;

public class ContentListActivity extends AppCompatActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multiLayout)
    MultiLayout multiLayout;
    @BindView(R.id.progressView)
    AVLoadingIndicatorView progressView;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    MarketAdapter adapter;
    ApiRequester api;
    String type;
    /**
     * While true, an empty response shows the empty layout; once cleared, a later empty page
     * leaves the loaded list on screen.
     */
    boolean firstLoad = true;

    /**
     * Created in setupViews and handed to the adapter; responses append to it, and click handlers
     * read the item at the clicked adapter position from here.
     */
    List<MarketItem> items;

    private void setupViews() {
        api = ApiRequester.init(getApplicationContext());
        // getExtras() returns null when the intent carries no extras, and a null type makes the
        // switch throw; either exception reaches the catch in onCreate. A type outside the four
        // cases keeps the layout's own title.
        type = getIntent().getExtras().getString("type");

        switch (type) {
            case "appstore":
                toolbar.setTitle(getResources().getString(R.string.software_market));
                break;
            case "educational":
                toolbar.setTitle(getResources().getString(R.string.education_contents));
                break;
            case "catalogue":
                toolbar.setTitle(getResources().getString(R.string.catalogue));
                break;
            case "user_manual":
                toolbar.setTitle(getResources().getString(R.string.user_manual));
                break;

        }

        toolbar.setOnBackListener(new CustomToolbar.BackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        // The retry listener uses items and adapter, which are assigned further down; it can only
        // fire after setupViews has returned, so both are set by then.
        multiLayout.setOnRetryListener(new MultiLayout.RetryListener() {
            @Override
            public void onRetry() {
                // A retry starts again from the first page, on an emptied list, with the
                // full-screen loading state.
                firstLoad = true;
                items.clear();
                adapter.notifyDataSetChanged();
                loadContents(0, 0);
            }
        });

        items = new ArrayList<>();
        adapter = new MarketAdapter(getApplicationContext(), items, G.getBaseServerAddress());

        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // loads the next page while the list is scrolled
        recyclerView.addOnScrollListener(new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore(int firstVisibleItem, int visibleItemCount, RecyclerView view) {
                // The first visible position goes in as visible and the visible count as total, so
                // any non-zero count selects the small progress view rather than the full-screen
                // loading state.
                loadContents(firstVisibleItem, visibleItemCount);
            }
        });

    }

    /**
     * Requests one page of the current type, sending total as last and visible as top. A total of
     * 0 marks a fresh load and shows the full-screen loading state; any other value keeps the list
     * visible and shows only the small progress indicator. For example, the first call
     * loadContents(0, 0) for the software market requests last=0&top=0&type=appstore.
     */
    private void loadContents(int visible, int total) {

        if (total == 0) multiLayout.showLoading();
        else progressView.setVisibility(View.VISIBLE);

        api.request("/root/content/getContents?" +
                        "last=" + total +
                        "&top=" + visible +
                        "&type=" + type,
                new RequestListener() {
                    @Override
                    public void onServerError(int code, String address, String param_error) {
                        super.onServerError(code, address, param_error);
                        progressView.setVisibility(View.GONE);

                        // Other error codes only hide the progress view and leave multiLayout as
                        // it was, such as still loading on a first load.
                        if (code == 500) multiLayout.showError();
                    }

                    @Override
                    public void onArray(JSONArray jsonArray) {
                        super.onArray(jsonArray);
                        try {
                            // Each object must carry all six string fields; a missing one throws,
                            // items added earlier in this loop stay in the list, and the catch
                            // shows the empty layout.
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    MarketItem item = new MarketItem();
                                    item.setId(jsonObject.getString("id"));
                                    item.setTitle(jsonObject.getString("title"));
                                    item.setDescription(jsonObject.getString("description"));
                                    item.setThumb(jsonObject.getString("thumb"));
                                    item.setUrl(jsonObject.getString("url"));
                                    item.setButtonTitle(jsonObject.getString("button_title"));

                                    items.add(item);
                                }

                                adapter.notifyDataSetChanged();
                                multiLayout.showContent();

                                // Only the educational type gets a row click, opening
                                // ContentActivity with the item's title and a contentDetails
                                // endpoint built from its id; both listeners are set again after
                                // every non-empty page.
                                if (type.equals("educational")) {
                                    adapter.setItemClickListener(new ItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            Intent intent = new Intent(getApplicationContext(), ContentActivity.class);
                                            intent.putExtra("title", items.get(position).getTitle());
                                            intent.putExtra("endpoint", "/root/content/contentDetails?id=" + items.get(position).getId());

                                            startActivity(intent);
                                        }
                                    });
                                }

                                // Every type gets the download action, which sends an ACTION_VIEW
                                // intent for the item's url.
                                adapter.setDownloadListener(new ItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(position).getUrl())));
                                    }
                                });

                            } else if (firstLoad) multiLayout.showEmpty();
                        } catch (Exception e) {
                            new AppUtils().logException(e);

                            multiLayout.showEmpty();
                        } finally {
                            progressView.setVisibility(View.GONE);
                            // Runs after a filled page, an empty page or a parse failure alike, so
                            // every response that reaches onArray hides the progress view and
                            // clears the flag.
                            firstLoad = false;
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception during inflation, binding or setup is logged and swallowed, leaving the
        // activity open with whatever views were set up.
        try {

            setContentView(R.layout.activity_content_list);
            ButterKnife.bind(this);
            Slidr.attach(this);

            // setupViews must follow ButterKnife.bind, which fills the view fields it uses, and
            // precede loadContents, which needs the api and type it assigns.
            setupViews();

            loadContents(0, 0);

        } catch (Exception e) {

            new AppUtils().logException(e);
        }

    }

}
