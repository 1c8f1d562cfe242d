/*
 * Runs a paged server search and lists the results. A keyboard search or a retry empties the list
 * and requests page 0. The endless scroll listener then asks for later pages, and each JSON array
 * is parsed into MarketItems appended to the shared list. The searching flag separates a fresh
 * search, which uses MultiLayout's full-screen states, from paging, which uses a small progress
 * indicator. Tapping an item's button opens its URL, and back navigation returns home.
 */
package ir.bratarex.yamchi.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;

import com.wang.avi.AVLoadingIndicatorView;

import ir.bratarex.yamchi.Adapters.EndlessScrollListener;
import ir.bratarex.yamchi.Adapters.SoftMarket.MarketAdapter;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.CustomViews.Typefaces.BYekan;
import ir.bratarex.yamchi.G;
import ir.bratarex.yamchi.api.Logger;
import ir.bratarex.yamchi.api.RequestListener;
import ir.bratarex.yamchi.api.client.ApiRequester;
import ir.bratarex.yamchi.model.ItemClickListener;
import ir.bratarex.yamchi.Models.MarketItem;
import ir.bratarex.yamchi.model.listeners.BackPressListener;
import ir.bratarex.yamchishop.R;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BackPressFragment implements BackPressListener {

    View rootView;
    @BindView(R.id.editText)
    CustomEditText editText;
    @BindView(R.id.multiLayout)
    MultiLayout multiLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * This list is shared with the adapter and cleared in place, so the adapter keeps the same
     * reference.
     */
    List<MarketItem> results;
    @BindView(R.id.progress)
    AVLoadingIndicatorView progress;
    MarketAdapter adapter;
    /**
     * Holds the last submitted text, which paging requests reuse.
     */
    String query;
    ApiRequester request;
    /**
     * True while a fresh search or retry loads. It selects the full-screen loading and empty
     * states, and the first non-empty page clears it so later pages show only the small indicator.
     */
    private boolean searching = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.fragment_search, container, false);
            MainFragment.getBottomAppBar().getBehavior();
            ButterKnife.bind(this, rootView);
            setupRecyclerView();
            setBackListener(this);
            editText.getEditText().setGravity(Gravity.RIGHT);
            editText.getEditText().setHint(getActivity().getResources().getString(R.string.search));
            editText.getEditText().setTypeface(new BYekan(getContext()).getTypeface());
            editText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    // Only the keyboard's search action starts a search, and returning false
                    // leaves the event unconsumed.
                    if (i == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
                        try {
                            searching = true;
                            query = editText.getText();
                            // The size is read before clearing because notifyItemRangeRemoved
                            // needs the old count; for example, 15 shown results give a removal
                            // starting at 0 with count 15.
                            int size = results.size();
                            results.clear();
                            adapter.notifyItemRangeRemoved(0, size);
                            // A new search asks for page 0 with nothing loaded.
                            loadResults(0, 0);
                        } catch (Exception e) {
                            new AppUtils().logException(e);
                        }
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            new AppUtils().logException(e);
        }
        return rootView;
    }

    private void setupRecyclerView() {
        multiLayout.setOnRetryListener(new MultiLayout.RetryListener() {
            @Override
            public void onRetry() {
                // A retry restarts the search from page 0 on an emptied list, as a new search does.
                searching = true;
                int size = results.size();
                results.clear();
                adapter.notifyItemRangeRemoved(0, size);
                loadResults(0, 0);
            }
        });
        // The list exists before the adapter so both refer to the same object.
        results = new ArrayList<>();
        adapter = new MarketAdapter(getContext(), results, G.getBaseServerAddress());
        recyclerView.setAdapter(adapter);
        adapter.setDownloadListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the tapped item's url with ACTION_VIEW.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(results.get(position).getUrl()));
                startActivity(browserIntent);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The scroll listener supplies the page number and the count of loaded items, and both go
        // to the server.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadResults(page, totalItemsCount);
            }
        });
    }

    private void loadResults(int page, int last) {
        showLoadingState();
        // The keyboard is hidden on every load, including scroll-triggered pages.
        AppUtils.hideKeyboardFromView(getContext(), getActivity().getWindow().getDecorView());
        request = ApiRequester.init(getActivity());
        // The query is URL-encoded so spaces and non-Latin text survive; for example, page 2 with
        // 20 items loaded sends last=20&page=2.
        request.request("/root/search/search?q=" + Uri.encode(query) + "&last=" + last + "&page=" + page, new RequestListener() {
            @Override
            public void onCode(int statusCode) {
                super.onCode(statusCode);
                Logger.logInt(statusCode);
                // A 404 means no matches, and any other code reported here shows the error screen
                // with its retry.
                if (statusCode == 404)
                    multiLayout.showEmpty();
                else
                    multiLayout.showError();
            }

            @Override
            public void onFailure(int statusCode, String message) {
                super.onFailure(statusCode, message);
                Logger.logInt(statusCode);
            }

            @Override
            public void onServerError(int errorCode, String errorBody, String errorMessage) {
                super.onServerError(errorCode, errorBody, errorMessage);
                Logger.logValues(errorMessage, errorBody);
            }

            @Override
            public void onErrorResponse(VolleyError error, int statusCode, String message) {
                super.onErrorResponse(error, statusCode, message);
                Logger.logValues(message, statusCode);
            }

            @Override
            public void onArray(org.json.JSONArray jsonArray) {
                super.onArray(jsonArray);
                progress.setVisibility(View.INVISIBLE);
                try {
                    // Each element must carry string fields id, title, description, thumb, url and
                    // button_title; a missing field throws and is logged.
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            org.json.JSONObject object = jsonArray.getJSONObject(i);
                            MarketItem item = new MarketItem();
                            item.setId(object.getString("id"));
                            item.setTitle(object.getString("title"));
                            item.setDescription(object.getString("description"));
                            item.setThumb(object.getString("thumb"));
                            item.setUrl(object.getString("url"));
                            item.setButtonTitle(object.getString("button_title"));
                            results.add(item);
                        }
                        adapter.notifyDataSetChanged();
                        multiLayout.showContent();
                        // Cleared so that later scroll pages use the small indicator instead of
                        // the full loading screen.
                        searching = false;
                    } else if (searching) {
                        multiLayout.showEmpty();
                    }
                } catch (Exception e) {
                    new AppUtils().logException(e);
                }
            }
        });
    }

    private void showLoadingState() {
        // A fresh search replaces the list area with the loading state, while paging keeps the
        // list visible and shows the small indicator.
        if (searching) {
            multiLayout.showLoading();
        } else {
            progress.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void goHome() {
        // Reached from BackPressFragment after the back stack is popped; it shows HomeFragment
        // under the tag home.
        MainFragment.switchFragment(new HomeFragment(), "home");
    }
}
