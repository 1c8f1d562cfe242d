/*
 * Shows the detail of one advertise under a toolbar. onCreate inflates the layout and binds the
 * views. setupViews then wires the back button and typeface, reads the "id" and "title" extras,
 * and calls loadDetail. loadDetail sends one GET for that id through Volley. Its success listener
 * sets the description, then either builds an auto-cycling slider from the returned thumbs or
 * hides the slider when the list is empty. Failures in parsing or on the network are only logged,
 * so the screen keeps whatever it already showed.
 */
package ir.bratarex.yamchi.Activties;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.codesgood.views.JustifiedTextView;
import com.smarteist.autoimageslider.SliderView;

import ir.bratarex.yamchi.Adapters.SliderAdapter;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.CustomViews.Typefaces.BYekan;
import ir.bratarex.yamchi.G;
import ir.bratarex.yamchi.model.SliderItem;
import ir.bratarex.yamchishop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one advertise's slider images and text under a toolbar titled from the launching intent.
 */
public class AdvertiseDetailActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.multiLayout)
    MultiLayout multiLayout;
    @BindView(R.id.sliderView)
    SliderView sliderView;
    @BindView(R.id.description)
    JustifiedTextView description;

    SliderAdapter sliderAdapter;
    /**
     * The default 0 is replaced by the "id" extra in setupViews before loadDetail builds the URL
     * from it. title is likewise filled from the "title" extra.
     */
    int advertiseId = 0;
    String title = null;

    /**
     * method is used for setup views on application
     */
    private void setupViews(){

        toolbar.setOnBackListener(new CustomToolbar.BackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        description.setTypeface(new BYekan(getApplicationContext()).getTypeface());

        // The activity must be started with extras, because getExtras() is null otherwise and this
        // line throws. If extras exist but lack "id", getInt yields 0.
        advertiseId = getIntent().getExtras().getInt("id");
        title = getIntent().getExtras().getString("title");

        toolbar.setTitle(title);

        loadDetail();
    }

    /**
     * method for send a request to load details about an advertise
     */
    private void loadDetail(){
        new G();
        /** build the url */
        final String BASE_URL = G.getBaseUrl()
                + "/advertises/detail?id=" + advertiseId;

        new AppUtils().logError(BASE_URL);

        /** build a request */
        StringRequest request = new StringRequest(Request.Method.GET, BASE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    // A missing "description" or "sliders" key throws a JSONException, which is
                    // caught below. Steps already done stay applied: for example, the text is set
                    // even when "sliders" is absent.
                    org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                    description.setText(jsonObject.getString("description"));
                    org.json.JSONArray sliders = jsonObject.getJSONArray("sliders");
                    // With an empty array the slider is set to GONE rather than showing an empty
                    // carousel. With, say, two entries, two SliderItems are built in array order,
                    // each holding only its thumb.
                    if (sliders.length() > 0){
                        List<SliderItem> items = new ArrayList<>();

                        for (int i = 0; i<sliders.length(); i++){
                            String thumb = sliders.getJSONObject(i).getString("thumb");

                            SliderItem item = new SliderItem();
                            item.setThumb(thumb);
                            items.add(item);
                        }

                        sliderAdapter = new SliderAdapter(getApplicationContext(), items);
                        sliderView.setAutoCycle(true);
                        sliderView.setSliderAdapter(sliderAdapter);
                    }else{
                        sliderView.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    new AppUtils().logException(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // networkResponse is null for errors that carry no HTTP reply, such as
                    // timeouts. The resulting exception is then caught and logged instead of a
                    // status code.
                    new AppUtils().logError(error.networkResponse.statusCode + "");

                }catch (Exception e){
                    new AppUtils().logException(e);
                }
            }
        });

        new AppUtils().addToRequestQueueUncached(getApplicationContext(), request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertise_detail);
        ButterKnife.bind(this);

        // Runs after ButterKnife.bind because it uses the bound toolbar and description fields.
        setupViews();
    }
}
