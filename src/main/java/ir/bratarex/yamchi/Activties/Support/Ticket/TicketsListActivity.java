/*
 * Shows the user's support tickets in a list that the server fills page by page as the user
 * scrolls. onCreate binds the views and runs setupViews, which builds the shared tickets list, the
 * adapter and the listeners, then asks for the first page with a cursor of 0. Later pages use the
 * lastID the scroll listener reports. Each response is parsed into Ticket objects and appended to
 * the list backing the adapter, while onActivityResult appends or updates tickets from the extras
 * returned by the ticket form.
 */
package ir.bratarex.yamchi.Activties.Support.Ticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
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

import org.json.JSONArray;
import org.json.JSONObject;

import ir.bratarex.yamchi.Adapters.EndlessScrollListener;
import ir.bratarex.yamchi.Adapters.Tickets.TicketsListAdapter;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.G;
import ir.bratarex.yamchi.model.Ticket;
import ir.bratarex.yamchishop.R;

import java.util.ArrayList;
import java.util.List;

public class TicketsListActivity extends AppCompatActivity {

    @BindView(R.id.fab)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multiLayout)
    MultiLayout multiLayout;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.progress)
    AVLoadingIndicatorView progressView;


    TicketsListAdapter adapter;
    /**
     * Backs the adapter by reference, so every add or status change here must be followed by
     * adapter.notifyDataSetChanged before it shows.
     */
    List<Ticket> tickets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets_list);

        // Must run after setContentView, since it looks up the annotated views in the layout just
        // set; before it every view field is null.
        ButterKnife.bind(this);
        com.r0adkll.slidr.Slidr.attach(this);


        // setupViews has to run before loadTickets, because the response listener appends to the
        // tickets list that setupViews creates.
        setupViews();

        loadTickets(0);
    }

    private void setupViews() {
        tickets = new ArrayList<>();
        adapter = new TicketsListAdapter(TicketsListActivity.this, tickets);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int lastID, RecyclerView view) {
                // Passes the listener's lastID on as the next request's last cursor; any nonzero
                // value takes the small-progress path in loadTickets instead of the full-screen
                // one.
                loadTickets(lastID);
            }
        });

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), DefineTicketActivity.class);
                intent.putExtra("id", 0);
                // Request code 2 is what onActivityResult matches in order to append the ticket
                // the form returns.
                startActivityForResult(intent, 2);
            }
        });

        toolbar.setOnBackListener(new CustomToolbar.BackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
    }

    private void loadTickets(final int last) {
        new AppUtils().logError(last + "");
        // A cursor of 0 marks the first page: the whole layout shows loading and the floating
        // button hides until a result arrives; any other cursor only shows the small progress view
        // under the existing list.
        if (last == 0) {
            multiLayout.showLoading();
            floatingActionButton.setVisibility(View.GONE);
        } else
            progressView.setVisibility(View.VISIBLE);
        String url;
        // For last 0 this gives the base URL plus /tickets/list?last=0&user_id= followed by the id
        // AppUtils returns.
        url = G.getBaseUrl() + "/tickets/list?last=" + last + "&user_id=" + new AppUtils().getUserId(getApplicationContext());


        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    // A body that is not a JSON array throws here and skips to the catch, which
                    // only logs, so the loading views stay as they were.
                    JSONArray jsonArray = new JSONArray(response);

                    progressView.setVisibility(View.INVISIBLE);
                    // A missing id, status, time or subject key throws inside the loop, so tickets
                    // parsed before it stay in the list but notifyDataSetChanged is not reached.
                    if (jsonArray.length() > 0) {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemJsonObject = jsonArray.getJSONObject(i);
                            Ticket ticket = new Ticket();
                            ticket.setId(itemJsonObject.getInt("id"));
                            ticket.setStatus(itemJsonObject.getInt("status"));
                            ticket.setTime(itemJsonObject.getString("time"));
                            ticket.setSubject(itemJsonObject.getString("subject"));

                            tickets.add(ticket);
                        }
                        adapter.notifyDataSetChanged();
                        multiLayout.showContent();
                        floatingActionButton.setVisibility(View.VISIBLE);
                    } else if (last == 0) {
                        multiLayout.showEmpty();
                        floatingActionButton.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    new AppUtils().logException(e);
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressView.setVisibility(View.GONE);
                try {
                    // networkResponse is null when no HTTP response arrived, as on a timeout or
                    // lost connection; the exception this raises is caught below and shows the
                    // error state. Codes other than 404 and 500 change nothing.
                    switch (error.networkResponse.statusCode) {
                        case 404:
                            multiLayout.showEmpty();
                            floatingActionButton.setVisibility(View.VISIBLE);
                            break;
                        case 500:
                            new CustomToast(getApplicationContext())
                                    .showMessage(getResources().getString(R.string.server_international_error));
                            break;
                    }
                } catch (Exception e) {
                    new AppUtils().logException(e);
                    multiLayout.showError();
                }
            }
        };
        StringRequest request = new StringRequest(Request.Method.GET,
                url,
                responseListener,
                errorListener);

        new AppUtils().addToRequestQueueUncached(getApplicationContext(), request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the list unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                // The new ticket gets only its id and subject from the extras; status and time are
                // not set here.
                Ticket ticket = new Ticket();
                Bundle bundle = data.getExtras();
                ticket.setId(bundle.getInt("id"));
                ticket.setSubject(bundle.getString("subject"));
                tickets.add(ticket);
                multiLayout.showContent();
            } else if (requestCode == 1) {
                // Request code 1 must carry a position that indexes tickets, or get throws
                // IndexOutOfBoundsException; only that ticket's status is replaced.
                tickets.get(data.getExtras().getInt("position")).setStatus(data.getExtras().getInt("status"));
            } else {
                return;
            }
            adapter.notifyDataSetChanged();
        }
    }
}
