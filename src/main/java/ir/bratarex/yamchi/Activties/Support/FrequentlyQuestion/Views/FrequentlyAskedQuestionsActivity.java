/*
 * Shows the frequently asked questions as a paged list, with a floating button to ask a new one.
 * onCreate binds the views, then setupListeners creates the API client, the shared question list,
 * the adapter and the scroll listeners, and only after that does loadQuestions fetch the first
 * page. Further pages are fetched when the endless scroll listener reports the end of the list,
 * passing its page number and the current item count as query values. The dataLoaded flag
 * separates the first load, which drives the full-screen MultiLayout states, from later pages,
 * which only append rows.
 */
package ir.bratarex.yamchi.Activties.Support.FrequentlyQuestion.Views;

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

import ir.bratarex.yamchi.Activties.Support.FrequentlyQuestion.Adapters.FrequentlyQuestionsAdapter;
import ir.bratarex.yamchi.Activties.Support.Item.KeyValueItem;
import ir.bratarex.yamchi.Adapters.EndlessScrollListener;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.api.Logger;
import ir.bratarex.yamchi.api.RequestListener;
import ir.bratarex.yamchi.api.client.ApiRequester;
import ir.bratarex.yamchishop.R;

import java.util.ArrayList;
import java.util.List;

public class FrequentlyAskedQuestionsActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multiLayout)
    MultiLayout multiLayout;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.progressView)
    AVLoadingIndicatorView progressView;

    /**
     * This is the same list object the adapter reads. loadQuestions appends to it and never clears
     * it.
     */
    List<KeyValueItem> questions;
    FrequentlyQuestionsAdapter adapter;
    ApiRequester  apiClient;
    boolean dataLoaded = false;

    /**
     * Query values for the next request. Both start at 0 for the first page, and onLoadMore
     * overwrites them before each later request.
     */
    int page = 0;
    int lastId = 0;

    private void setupListeners(){

        apiClient = ApiRequester.getInstance(getApplicationContext());

        toolbar.setOnBackListener(new CustomToolbar.BackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        multiLayout.setOnRetryListener(new MultiLayout.RetryListener() {
            @Override
            public void onRetry() {
                // Retry repeats the request with the current page and lastId.
                loadQuestions();
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext() , AskNewQuestion.class));
            }
        });

        questions = new ArrayList<>();
        adapter = new FrequentlyQuestionsAdapter(questions , getApplicationContext());

        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                new AppUtils().logError(page + " " + totalItemsCount);
                FrequentlyAskedQuestionsActivity.this.page = page;
                // lastId takes the number of rows already shown; for example, with 20 rows shown,
                // the next request sends last=20 along with the listener's page.
                FrequentlyAskedQuestionsActivity.this.lastId = totalItemsCount;
                loadQuestions();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Scrolling down (dy > 0) hides the button and scrolling up shows it again. The
                // isShown checks avoid repeating the call on every scroll event.
                if (dy > 0 && fab.isShown()) {
                    fab.hide();
                } else if (dy < 0 && !fab.isShown()) {
                    fab.show();
                }
            }
        });

    }

    private void loadQuestions(){

        // Before the first array response, the whole layout shows its loading state. After that
        // the list stays visible and only progressView is set to GONE.
        if(!dataLoaded){
            multiLayout.showLoading();
        }else{
            progressView.setVisibility(View.GONE);
        }

        apiClient.request("/root/content/frequnetlyQuestions?last=" + lastId + "&page="+page, new RequestListener() {
            @Override
            public void onErrorResponse(VolleyError error, int errorCode, String errorMessage) {
                super.onErrorResponse(error, errorCode, errorMessage);

                // A 500 shows a toast, and switches to the error layout only if the toast fails. A
                // 404 switches to the empty layout. Other codes get no handling here beyond the
                // superclass call.
                switch (errorCode){
                    case 500:
                        try {
                            new CustomToast(getApplicationContext())
                                    .show(getResources().getString(R.string.server_international_error));
                        }catch (Exception ex){
                            new AppUtils().logException(ex);
                            multiLayout.showError();
                        }
                        break;
                    case 404:
                        try {
                            multiLayout.showEmpty();
                        }catch (Exception e){
                            new AppUtils().logException(e);
                            multiLayout.showError();
                        }
                        break;
                }
            }

            @Override
            public void onArray(JSONArray questionsArray) {
                super.onArray(questionsArray);

                // Each entry maps id to tag, title to key and description to value. Entries are
                // appended, so later pages appear below earlier ones.
                if (questionsArray.length() > 0){
                    try {
                        for (int i = 0; i < questionsArray.length(); i++) {
                            JSONObject questionObject = questionsArray.getJSONObject(i);

                            KeyValueItem question = new KeyValueItem();
                            question.setTag(questionObject.getString("id"));
                            question.setKey(questionObject.getString("title"));
                            question.setValue(questionObject.getString("description"));

                            questions.add(question);
                        }

                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Logger.logException(e);
                    }

                    // After the first load the layout is already showing content, so later batches
                    // return here and leave dataLoaded unchanged.
                    if (dataLoaded) {
                        return;
                    }
                    multiLayout.showContent();
                }else {
                    // An empty later page keeps the rows already shown instead of switching to the
                    // empty layout.
                    if (dataLoaded) {
                        return;
                    }
                    multiLayout.showEmpty();
                }

                // This line is reached only while dataLoaded is false, so it runs on the first
                // array response, whether that response held rows or not.
                dataLoaded = true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frequently_asked_questions);
        ButterKnife.bind(this);

        com.r0adkll.slidr.Slidr.attach(this);

        // setupListeners must run before loadQuestions, because loadQuestions needs the apiClient
        // and the questions list that setupListeners creates.
        setupListeners();

        loadQuestions();
    }
}
