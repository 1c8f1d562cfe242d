/*
 * Shows a titled text page whose content comes either straight from the intent or from an API
 * endpoint. onCreate binds the views. initControllers prepares the ApiRequester, toolbar, retry
 * handler, typeface and title. loadFromIntent then picks the source from the "src" extra. For a
 * remote source, loadContent shows a loading state and maps the reply: a description with optional
 * slider images becomes the content, 404 shows the empty state, 500 opens an error dialog that
 * closes the screen, and other codes show the error state. Retrying from that state runs
 * loadFromIntent again.
 */
package ir.bratarex.yamchi.Activties;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.codesgood.views.JustifiedTextView;
import com.smarteist.autoimageslider.SliderView;

import org.json.JSONObject;

import ir.bratarex.yamchi.Adapters.SliderAdapter;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.CustomViews.Dialogs.ErrorDialogBuilder;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.CustomViews.Typefaces.BYekan;
import ir.bratarex.yamchi.api.RequestListener;
import ir.bratarex.yamchi.api.client.ApiRequester;
import ir.bratarex.yamchi.model.SliderItem;
import ir.bratarex.yamchishop.R;

import java.util.ArrayList;
import java.util.List;

public class ContentActivity extends SlidableActivity {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.textView)
    JustifiedTextView textView;
    @BindView(R.id.multiLayout)
    MultiLayout multiLayout;
    @BindView(R.id.sliderView)
    SliderView sliderView;

    List<SliderItem> sliderItems = new ArrayList<>();
    SliderAdapter sliderAdapter;

    /**
     * A value of 1 means the text is in the "content" extra, and 0 means it is fetched from the
     * "endpoint" extra. Any other value leaves the page as laid out.
     */
    int source = 1;

    ApiRequester apiClient;

    /**
     * method is used for init controller classes
     */
    private void initControllers(){
        apiClient = ApiRequester.init(getApplicationContext());

        toolbar.setOnBackListener(new CustomToolbar.BackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        multiLayout.setOnRetryListener(new MultiLayout.RetryListener() {
            @Override
            public void onRetry() {
                loadFromIntent();
            }
        });

        textView.setTypeface(new BYekan(getApplicationContext()).getTypeface());

        // The title is optional: without extras the exception is logged and no title is set.
        try {
            String title = getIntent().getExtras().getString("title");
            toolbar.setTitle(title);
        }catch (Exception e){
            new AppUtils().logException(e);
        }
    }

    /**
     * method for load content from server
     * @param endpoint endpoint
     */
    private void loadContent(String endpoint){
        multiLayout.showLoading();
        apiClient.request(endpoint, new RequestListener() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                super.onFailure(errorCode, errorMessage);
                // Failure codes map to states: 404 shows the empty view, and 500 shows a dialog
                // whose cancel finishes the activity. Any other code, for example 403, shows the
                // error view, whose retry reloads.
                switch (errorCode){
                    case 404:
                        multiLayout.showEmpty();
                        break;

                    case 500:
                        ErrorDialogBuilder builder = new ErrorDialogBuilder(ContentActivity.this);
                        builder.setErrorCode(500);
                        builder.showDialog();
                        builder.getDialog().setOnCancelListener(new CustomDialog.CancelListener() {
                            @Override
                            public void onCancel() {
                                finish();
                            }
                        });
                        break;

                    default:
                        multiLayout.showError();
                }
            }

            @Override
            public void onObject(JSONObject response) {
                super.onObject(response);

                try{
                    textView.setText(response.getString("description"));

                    // Sliders are optional. A missing or malformed "sliders" value hides the
                    // slider, but the description is still shown. A missing "description" instead
                    // falls to the outer catch and shows the empty state.
                    try {
                        org.json.JSONArray sliders = response.getJSONArray("sliders");
                        if (sliders.length()>0){
                            sliderView.setVisibility(View.VISIBLE);

                            for (int i = 0; i<sliders.length(); i++){
                                JSONObject item = sliders.getJSONObject(i);
                                SliderItem slider = new SliderItem();
                                slider.setType(100);

                                slider.setThumb(item.getString("thumb"));

                                sliderItems.add(slider);
                            }

                            sliderAdapter = new SliderAdapter(getApplicationContext(), sliderItems);
                            sliderView.setSliderAdapter(sliderAdapter);
                            multiLayout.showContent();
                        }else{
                            sliderView.setVisibility(View.GONE);
                        }
                    }catch (Exception e){
                        sliderView.setVisibility(View.GONE);
                    }
                    multiLayout.showContent();
                }catch (Exception e){
                    new AppUtils().logException(e);
                    multiLayout.showEmpty();
                }
            }
        });
    }

    /**
     * method for load data from intent
     */
    private void loadFromIntent(){
        try{
            // When extras exist but lack "src", getInt returns 0, which selects the remote path.
            // Only when there are no extras at all does the exception keep source at 1. The
            // getExtras() call in the branch below then throws.
            source = getIntent().getExtras().getInt("src");
        }catch (Exception e){
            /** keep the default source when the extra is missing */
        }

        if (source == 1){
            String content = getIntent().getExtras().getString("content");
            textView.setText(content);
        }else if (source == 0){
            String endpoint = getIntent().getExtras().getString("endpoint");
            loadContent(endpoint);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_content);
            ButterKnife.bind(this);

            /** init ui */
            initControllers();

            /** load from bundle */
            loadFromIntent();
        }catch (Exception e){
            // Any exception during setup, including loadFromIntent reading absent extras, is
            // logged. The screen stays as far as it got.
            new AppUtils().logException(e);
        }
    }
}
