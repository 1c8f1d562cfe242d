/*
 * Shows a grid of five support buttons and routes each tap by its position. setupButtons wires the
 * toolbar back action and fills the items list in a fixed order. It then attaches the adapter with
 * a GridLayoutManager whose column count comes from new G().getDensityLevel(), and installs the
 * click listener that maps positions to screens. The first three buttons open ContentListActivity
 * with the type extra appstore, catalogue or educational, the fourth opens
 * FrequentlyAskedQuestionsActivity, and the fifth only shows a toast.
 */
package ir.bratarex.yamchi.Activties.Support;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.r0adkll.slidr.Slidr;

import ir.bratarex.yamchi.Activties.Support.FrequentlyQuestion.Views.FrequentlyAskedQuestionsActivity;
import ir.bratarex.yamchi.Adapters.ButtonItemsAdapter;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.G;
import ir.bratarex.yamchi.model.ButtonItem;
import ir.bratarex.yamchishop.R;

import java.util.ArrayList;
import java.util.List;

public class SupportActivity extends AppCompatActivity {

    ButtonItemsAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    List<ButtonItem> items = new ArrayList<>();


    private void setupButtons() {

        toolbar.setOnBackListener(new CustomToolbar.BackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        // Each switch case below is matched by index alone, so reordering or inserting an entry
        // here requires changing those cases too.
        items.add(new ButtonItem(getResources().getString(R.string.software_market), R.drawable.ic_appstore_icon));
        items.add(new ButtonItem(getResources().getString(R.string.catalogue), R.drawable.ic_catalogue));
        items.add(new ButtonItem(getResources().getString(R.string.education_contents), R.drawable.ic_education));
        items.add(new ButtonItem(getResources().getString(R.string.frequently_asked_questions), R.drawable.ic_question));
        items.add(new ButtonItem(getResources().getString(R.string.support_ticket), R.drawable.ic_bubble));

        adapter = new ButtonItemsAdapter(items, SupportActivity.this);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), new G().getDensityLevel()));

        // positions follow the order of the buttons added above
        adapter.setOnItemClickListener(new ButtonItemsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                Intent intent;

                switch (position) {
                    case 0:
                        // The type extra must be one of the strings ContentListActivity switches
                        // on for its title and sends to the server.
                        intent = new Intent(getApplicationContext(), ContentListActivity.class);
                        intent.putExtra("type", "appstore");
                        // Each of the four screens opened here goes through G.startIfAllowed with
                        // the same AccessLevel.COLLEAUGE value.
                        G.startIfAllowed(SupportActivity.this, intent, G.AccessLevel.COLLEAUGE);

                        break;
                    case 1:

                        intent = new Intent(getApplicationContext(), ContentListActivity.class);
                        intent.putExtra("type", "catalogue");
                        G.startIfAllowed(SupportActivity.this, intent, G.AccessLevel.COLLEAUGE);

                        break;
                    case 2:

                        intent = new Intent(getApplicationContext(), ContentListActivity.class);
                        intent.putExtra("type", "educational");
                        G.startIfAllowed(SupportActivity.this, intent, G.AccessLevel.COLLEAUGE);

                        break;
                    case 3:



                        Intent intent_question = new Intent(getApplicationContext(), FrequentlyAskedQuestionsActivity.class);
                        G.startIfAllowed(SupportActivity.this, intent_question, G.AccessLevel.COLLEAUGE);

                        break;
                    case 4:

                        // The last button opens no screen and only shows a toast with a string
                        // from resources.
                        new CustomToast(getApplicationContext()).showMessage(getResources().getString(R.string.will_added_in_the_next_update));

                        break;
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        // setupButtons must follow ButterKnife.bind, since it uses the bound toolbar and
        // recyclerView.
        ButterKnife.bind(this);
        Slidr.attach(this);

        setupButtons();
    }

}
