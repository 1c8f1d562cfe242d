/*
 * Fetches the list of price list images from the server and builds one DynamicRateFragment page
 * per entry in a ViewPager. The user moves between pages with buttons or swipes, and a counter
 * shows the position. MultiLayout switches between loading, content, empty and error states, and
 * retry repeats the request. Once both storage permissions are held, the toolbar save button runs
 * SaveImagesTask in the background to write each page's loaded bitmap to a file, with a loading
 * dialog shown until a toast reports the result. If the permissions have to be requested first, a
 * grant in onRequestPermissionsResult starts the same save.
 */
package ir.bratarex.yamchi.Activties.Rate;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;

import ir.bratarex.yamchi.Activties.SlidableActivity;
import ir.bratarex.yamchi.Adapters.HomePagerAdapter;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.Dialogs.LoadingDialog;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.G;
import ir.bratarex.yamchi.ToolbarButton;
import ir.bratarex.yamchi.api.Logger;
import ir.bratarex.yamchi.api.RequestListener;
import ir.bratarex.yamchi.api.client.ApiRequester;
import ir.bratarex.yamchishop.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class RateActivity extends SlidableActivity {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @BindView(R.id.multiLayout)
    MultiLayout multiLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.count)
    TextView count;

    @BindView(R.id.previous)
    CustomButton previous;

    @BindView(R.id.next)
    CustomButton next;

    /**
     * Replaced on every successful response; the page listener and SaveImagesTask read the
     * fragments it holds by index.
     */
    HomePagerAdapter pagerAdapter;
    List<Object> images = new ArrayList<>();

    @BindView(R.id.save)
    ToolbarButton saveButton;

    /**
     * Shown when a save starts and dismissed in SaveImagesTask.onPostExecute.
     */
    LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are loaded anew, so no old page fragment is restored: the pager would show it
        // in place of the adapter's own, which the page listener and the save read.
        super.onCreate(null);
        setContentView(R.layout.activity_rate);
        try {
            initControllers();
            loadRates();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    /**
     * Must run after setContentView, because ButterKnife binds to the views that call has created;
     * every listener is attached once here.
     */
    private void initControllers() {
        ButterKnife.bind(this);
        initToolbar();
        setSlidrEnabled(false);
        progressDialog = new LoadingDialog(this);
        toolbar.setOnBackListener(new CustomToolbar.BackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request codes 1 and 2 match the requests below and the codes accepted in
                // onRequestPermissionsResult.
                if (new AppUtils().hasPermission(RateActivity.this, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && new AppUtils().hasPermission(RateActivity.this, 2, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // The task starts before the dialog is shown, so if showing the dialog throws,
                    // the exception is only logged and the save goes on.
                    new SaveImagesTask().execute();
                    try {
                        progressDialog.show();
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                } else {
                    // One request per permission, each with its own code;
                    // onRequestPermissionsResult handles the result for either code.
                    new AppUtils().requestPermission(RateActivity.this, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    new AppUtils().requestPermission(RateActivity.this, 2, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() == pagerAdapter.getCount()) {
                    next.setButtonClickable(false);
                } else {
                    // Moving forward re-enables previous; onPageSelected then updates the counter
                    // and the button states for the new page.
                    previous.setButtonClickable(true);
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            }
        });
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first page, previous is disabled instead of moving.
                if (viewPager.getCurrentItem() == 0) {
                    previous.setButtonClickable(false);
                } else {
                    next.setButtonClickable(true);
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires on every scroll frame with the index of the leftmost
                // visible page, and that page's zoom is reset each time.
                DynamicRateFragment rateFragment = (DynamicRateFragment) pagerAdapter.getFragments().get(position);
                rateFragment.resetZoom();
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageSelected(int position) {
                updateCountText(position, pagerAdapter.getCount());
                // With 5 pages, position 4 disables next and enables previous, and position 0 does
                // the reverse; positions 1 to 3 leave both buttons as they are.
                if (position == pagerAdapter.getCount() - 1) {
                    next.setButtonClickable(false);
                    previous.setButtonClickable(true);
                } else if (position == 0) {
                    previous.setButtonClickable(false);
                    next.setButtonClickable(true);
                }
            }
        });
        multiLayout.setOnRetryListener(new MultiLayout.RetryListener() {
            @Override
            public void onRetry() {
                loadRates();
            }
        });
    }

    public void updateCountText(int position, int pageCount) {
        // Page numbers are 1-based. Position 0 with pageCount of 5 shows 1 and 5.
        count.setText("صفحه " + (position + 1) + " از " + pageCount);
    }

    /**
     * Called at start and on retry; each call shows the loading state and sends the request again.
     */
    private void loadRates() {
        if (images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                images.remove(i);
            }
        }
        multiLayout.showLoading();
        ApiRequester.init(getApplicationContext()).request("/root/amount/getLastAmount", new RequestListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError, int statusCode, String errorBody) {
                super.onErrorResponse(volleyError, statusCode, errorBody);
                // A 404 is treated as there being no price lists and shows the empty state; any
                // other error shows the error state with retry.
                if (statusCode == 404) {
                    multiLayout.showEmpty();
                } else {
                    multiLayout.showError();
                }
            }

            @Override
            public void onArray(JSONArray response) {
                super.onArray(response);
                try {
                    String baseServer = G.getBaseServerAddress();
                    // Each response gets a new adapter on the support fragment manager, so a retry
                    // replaces the old pages.
                    pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
                    if (response.length() > 0) {
                        // One page per price list image
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject amount = response.getJSONObject(i);
                            DynamicRateFragment fragment = new DynamicRateFragment();
                            // The image URL is the base server address followed directly by the
                            // entry's file_name.
                            fragment.setImageUrl(baseServer + amount.getString("file_name"));
                            pagerAdapter.addFragment(fragment);
                        }
                        // The adapter is set only after every page is added. The counter starts at
                        // page 1, and previous is disabled because position 0 is shown first.
                        viewPager.setAdapter(pagerAdapter);
                        updateCountText(0, pagerAdapter.getCount());
                        previous.setButtonClickable(false);
                        multiLayout.showContent();
                        // Save is shown only when there is at least one page.
                        saveButton.setVisibility(View.VISIBLE);
                    } else {
                        multiLayout.showEmpty();
                        saveButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A JSON error on any entry shows the error state, which offers retry.
                    multiLayout.showError();
                    new AppUtils().logException(e);
                }
            }
        });
    }

    // Writes every loaded page bitmap to external storage and registers it in the gallery.
    public class SaveImagesTask extends AsyncTask<Object, Object, Object> {

        /**
         * Runs off the main thread and returns a Boolean that is true only if no page threw while
         * being written.
         */
        @Override
        protected Object doInBackground(Object[] objects) {
            Logger.logMessage(pagerAdapter.getCount() + "COUNT");
            boolean saved = true;
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                DynamicRateFragment f = (DynamicRateFragment) pagerAdapter.getFragments().get(i);
                String fileName = f.getFileName() + ".jpg";
                Logger.logMessage(fileName);
                // Every page goes into the same folder under AppUtils.appDirectory; mkdirs runs on
                // each pass and changes nothing once the folder exists.
                String directory = AppUtils.appDirectory + "/Sample Shop price lists";
                new File(directory).mkdirs();
                // Two URLs whose last path segments match once the extension is cut map to the
                // same file, and the later page overwrites the earlier one.
                File filePath = new File(new File(directory), fileName);
                // A page that fails, including one whose bitmap is still null, is logged and
                // skipped, and the save is reported as failed. The loop continues with the next
                // page.
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(filePath);
                    f.getBitmap().compress(Bitmap.CompressFormat.PNG, 50, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    // Reached only when the write succeeded, because any exception above skips
                    // this call.
                    new AppUtils().addImageToGallery(getApplicationContext(), filePath.getAbsolutePath());
                } catch (Exception e) {
                    Logger.logException(e);
                    saved = false;
                }
            }
            return saved;
        }

        /**
         * Runs on the main thread. A result of Boolean true gives a green success toast, anything
         * else a failure toast in the default style, and the dialog is dismissed in both cases.
         */
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            CustomToast customToast = new CustomToast(getApplicationContext());
            if (Boolean.TRUE.equals(o)) {
                customToast.setBackgroundColorRes(R.color.green);
                customToast.showMessage(getResources().getString(R.string.save_files_in_gallery_successfully));
            } else {
                customToast.showMessage(getResources().getString(R.string.save_file_failed));
            }
            progressDialog.dismiss();
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
            new AppUtils().logError("" + values);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked.
        if (requestCode == 2 || requestCode == 1) {
            Logger.logValues(requestCode, permissions, grantResults);
            // If the result array is empty, no dialog or toast is shown.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Here the dialog is shown before the task starts, the reverse of the order in
                    // the save button handler.
                    progressDialog.show();
                    new SaveImagesTask().execute();
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    CustomToast customToast = new CustomToast(getApplicationContext());
                    customToast.showMessage(getResources().getString(R.string.the_permission_for_write_external_denied));
                }
            }
        }
    }
}
