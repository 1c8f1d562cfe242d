/*
 * Bottom sheet listing download links. The caller passes a JSON array through setResults before
 * the sheet's view is created. onCreateView binds the RecyclerView and attaches an adapter over
 * items, then loadItems turns each JSON entry into a DownloadItem with its type and url and
 * refreshes the list. Tapping a row opens that item's URL with an ACTION_VIEW intent.
 */
package ir.bratarex.yamchi.BottomDialogs;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchi.Adapters.DownloadBottomSheetDialogRecyclerAdapter;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomBottomSheetFragment;
import ir.bratarex.yamchi.model.DownloadItem;
import ir.bratarex.yamchi.model.ItemClickListener;
import ir.bratarex.yamchishop.R;

import java.util.ArrayList;
import java.util.List;

public class SearchContentDownloadDialog extends CustomBottomSheetFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    DownloadBottomSheetDialogRecyclerAdapter adapter;

    /**
     * Starts as an empty array, so a sheet shown without setResults lists nothing.
     */
    org.json.JSONArray results = new org.json.JSONArray();

    private void setupRecyclerView() {
        adapter = new DownloadBottomSheetDialogRecyclerAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes items, the same list handed to the adapter, so it matches
                // the row tapped.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(position).getUrl()));
                startActivity(browserIntent);
            }
        });
    }

    /**
     * If an entry lacks "type" or "url", getString throws and the loop stops. Entries before it
     * stay in items, but notifyDataSetChanged is skipped.
     */
    private void loadItems() {
        try {
            for (int i = 0; i < results.length(); i++) {
                org.json.JSONObject json = results.getJSONObject(i);
                DownloadItem downloadItem = new DownloadItem();
                downloadItem.setType(json.getString("type"));
                downloadItem.setUrl(json.getString("url"));
                items.add(downloadItem);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            new AppUtils().logException(e);
        }
    }

    List<DownloadItem> items = new ArrayList<>();

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        rootView = View.inflate(getContext(), R.layout.bottom_dialog_download_search_content, null);
        dialog.setContentView(rootView);
        setStyle(0, R.style.DialogStyle);
        // Lets back and outside taps dismiss the sheet.
        this.setCancelable(true);
        ((View) rootView.getParent()).setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
    }

    View rootView;


    /**
     * Read only by loadItems during onCreateView, so it must be set before the sheet is shown.
     */
    public void setResults(org.json.JSONArray results) {
        this.results = results;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bottom_dialog_download_search_content, container, false);
        ButterKnife.bind(this, rootView);

        setupRecyclerView();
        loadItems();
        return rootView;
    }
}
