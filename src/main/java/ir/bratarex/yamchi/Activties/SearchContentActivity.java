/*
 * Shows one search result, with its thumbnail, title and description loaded from the server by the
 * id in the launching intent. Its download button lists the result's download info. onCreate binds
 * the views, creates the API client and calls loadContent, which moves the multi-state layout from
 * loading to content, empty or error. The retry action calls loadContent again with the same id.
 * The download button gets a working handler only after a response arrives, because its dialog
 * reads the info field of that response.
 */
package ir.bratarex.yamchi.Activties;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.r0adkll.slidr.Slidr;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

import ir.bratarex.yamchi.BottomDialogs.SearchContentDownloadDialog;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomImageView;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.api.RequestListener;
import ir.bratarex.yamchi.api.client.ApiRequester;
import ir.bratarex.yamchishop.R;
import org.json.JSONArray;
import org.json.JSONObject;

public class SearchContentActivity extends AppCompatActivity {
    ApiRequester apiClient;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.download)
    CustomButton download;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.multiLayout)
    MultiLayout multiLayout;
    @BindView(R.id.imageView)
    CustomImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_search_content);
            Slidr.attach(this);
            ButterKnife.bind(this);
            // The id extra is required, since getExtras is used without a check. The same captured
            // id is reused for every retry.
            int id = getIntent().getExtras().getInt("id");
            // The client must exist before loadContent runs, because loadContent uses it straight
            // away.
            apiClient = ApiRequester.init(getApplicationContext());
            loadContent(id);
            multiLayout.setOnRetryListener(new MultiLayout.RetryListener() {
                @Override
                public void onRetry() {
                    loadContent(id);
                }
            });
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Until content loads, a tap on download does nothing, and loadContent replaces this
            // handler.
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        } catch (Exception e) {
            new AppUtils().logException(e);
        }

    }

    private void loadContent(int id) {
        // The loading state is shown for the first request and for every retry.
        multiLayout.showLoading();
        apiClient.request("/search/content?id=" + id, new RequestListener() {
            @Override
            public void onObject(final JSONObject object) {
                super.onObject(object);
                try {
                    // The thumbnail is fetched by URL from the thumb field into the image view
                    // inside the custom view. That view switches between content and error when
                    // Glide reports back.
                    RequestBuilder<Drawable> thumbRequest = Glide
                            .with(getApplicationContext())
                            .load(object.getString("thumb"));
                    thumbRequest.listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            imageView.showError();
                            // Returning false lets Glide still update the target itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            imageView.showContent();
                            return false;
                        }
                    });
                    thumbRequest.into(imageView.getImageView());
                    // Fields are read in order. If thumb, title or description is missing, the
                    // exception is logged and the steps after it, including showContent, are
                    // skipped.
                    String titleString = object.getString("title");
                    title.setText(titleString);
                    toolbar.setTitle(titleString);
                    description.setText(object.getString("description"));
                    multiLayout.showContent();

                    // The handler keeps the response object, so the info field is parsed only when
                    // the user taps, and a new dialog is built for each tap.
                    download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                SearchContentDownloadDialog dialog = new SearchContentDownloadDialog();
                                // info must be a string that holds a JSON array. A parse failure
                                // is logged and no dialog appears.
                                dialog.setResults(new JSONArray(object.getString("info")));
                                dialog.show(getSupportFragmentManager(), "search_content");
                            } catch (Exception exception) {
                                new AppUtils().logException(exception);
                            }


                        }
                    });
                } catch (Exception exception) {
                    new AppUtils().logException(exception);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error, int errorCode, String message) {
                super.onErrorResponse(error, errorCode, message);
                // A 404 shows the empty state. Every other error shows the error state, which
                // offers the retry action.
                if (errorCode == 404) {
                    multiLayout.showEmpty();
                } else {
                    multiLayout.showError();
                }
            }
        });
    }
}
