/*
 * Shows a grid menu of three calculator tools and opens the matching screen when one is tapped.
 * setupButtons fills the item list after the adapter is attached, and onItemClick maps the tapped
 * position back to an activity. The order of the adds and the order of the switch cases must
 * therefore agree.
 */
package ir.bratarex.yamchi.Activties.CalculatorTools;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchi.Activties.CalculatorTools.Gps.Positioner.PositionsList;
import ir.bratarex.yamchi.Adapters.ActivityHelper;
import ir.bratarex.yamchi.Adapters.ButtonItemsAdapter;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.G;
import ir.bratarex.yamchi.model.ButtonItem;
import ir.bratarex.yamchishop.R;

import java.util.ArrayList;
import java.util.List;

public class CalculatorToolsActivity extends AppCompatActivity implements ButtonItemsAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    List<ButtonItem> buttonItems;
    ButtonItemsAdapter buttonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator_tools);
        // Binds the annotated fields. It must follow setContentView so the views exist when they
        // are looked up.
        ButterKnife.bind(this);
        new ActivityHelper(this).setup();
        setupButtons();
    }

    private void setupButtons() {
        buttonItems = new ArrayList<>();
        buttonAdapter = new ButtonItemsAdapter(buttonItems, getApplicationContext());
        recyclerView.setAdapter(buttonAdapter);
        // The column count comes from getDensityLevel.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), new G().getDensityLevel()));
        // Taps reach this activity through onItemClick.
        buttonAdapter.setOnItemClickListener(this);
        // The order of these adds fixes the positions: 0 is disk, 1 is UPS and 2 is GPS.
        // onItemClick relies on these positions.
        buttonItems.add(new ButtonItem(getString(R.string.disk_compute), R.drawable.ic_hdd));
        buttonItems.add(new ButtonItem(getString(R.string.ups_computing), R.drawable.ic_ups));
        buttonItems.add(new ButtonItem(getString(R.string.gps), R.drawable.ic_dish));
        // The items were added after the adapter was attached, so the grid is refreshed here.
        buttonAdapter.notifyDataSetChanged();
        toolbar.setOnBackListener(new CustomToolbar.BackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

    }

    @Override
    public void onItemClick(int pos) {
        // Each case launches its screen through AppUtils.startIntent. A position outside 0 to 2
        // does nothing.
        switch (pos){
            case 0:
                new AppUtils().startIntent(this,new Intent(this, HddComputeActivity.class));
                break;
            case 1:
                new AppUtils().startIntent(this,new Intent(this, UpsComputeActivity.class));
                break;
            case 2:
                new AppUtils().startIntent(this,new Intent(this, PositionsList.class));
                break;
            default:break;
        }
    }
}
