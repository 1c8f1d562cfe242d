/*
 * Shows a screen of tool buttons in a three-column grid holding a single Ping entry, and it closes
 * when the toolbar's back action fires. onCreate sets the layout, binds the views, runs the
 * ActivityHelper setup and then fills the list. The activity registers itself as the adapter's
 * item click listener through onItemClick.
 */
package ir.bratarex.yamchi.Activties.NetworkTools;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchi.Adapters.ActivityHelper;
import ir.bratarex.yamchi.Adapters.ButtonItemsAdapter;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.model.ButtonItem;
import ir.bratarex.yamchishop.R;

import java.util.ArrayList;
import java.util.List;

public class NetworkToolsActivity extends AppCompatActivity implements ButtonItemsAdapter.OnItemClickListener {

    ButtonItemsAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    List<ButtonItem> items;

    private void setupRecyclerView() {
        // The item is added after the adapter is attached; notifyDataSetChanged then tells the
        // RecyclerView to redraw.
        items = new ArrayList<>();
        adapter = new ButtonItemsAdapter(items, getApplicationContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        adapter.setOnItemClickListener(this);
        items.add(new ButtonItem(getString(R.string.ping), R.drawable.ic_network_ping));
        adapter.notifyDataSetChanged();

        toolbar.setOnBackListener(new CustomToolbar.BackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_tools);
        ButterKnife.bind(this);
        new ActivityHelper(this).setup();
        // Must come after ButterKnife.bind, since setupRecyclerView uses recyclerView and toolbar.
        setupRecyclerView();
    }
}
