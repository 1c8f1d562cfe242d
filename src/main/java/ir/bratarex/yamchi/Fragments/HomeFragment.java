/*
 * Builds the home screen: a ViewPager of two pages, each a BlankFragment holding a two-column grid
 * of buttons whose positions map to activities opened through G.startIfAllowed with an access
 * level. onCreateView binds the views, setupViews creates the API client, the preferences and the
 * pager, checkVersion may show a server notice until the user submits it, and the fragment then
 * registers itself as back listener. The barcode button goes through the camera permission flow,
 * and onBackPressed returns to the first page or needs a second press within two seconds to finish
 * the activity.
 */
package ir.bratarex.yamchi.Fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import ir.bratarex.yamchi.Activties.BarcodeScanner;
import ir.bratarex.yamchi.Activties.BillActivities.FactorActivity;
import ir.bratarex.yamchi.Activties.CalculatorTools.CalculatorToolsActivity;
import ir.bratarex.yamchi.Activties.ImageGallery.ImageGallery;
import ir.bratarex.yamchi.Activties.Notes.NotesListActivity;
import ir.bratarex.yamchi.Activties.Rate.RateActivity;
import ir.bratarex.yamchi.Activties.Support.SupportActivity;
import ir.bratarex.yamchi.Adapters.ButtonItemsAdapter;
import ir.bratarex.yamchi.Adapters.HomePagerAdapter;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.api.client.ApiRequester;
import ir.bratarex.yamchi.api.AuthPreferences;
import ir.bratarex.yamchi.api.RequestListener;
import ir.bratarex.yamchi.G;
import ir.bratarex.yamchi.model.ButtonItem;
import ir.bratarex.yamchi.model.listeners.BackPressListener;
import ir.bratarex.yamchishop.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class HomeFragment extends BackPressFragment implements BackPressListener {

    @BindView(R.id.viewPager)  ViewPager viewPager;
    @BindView(R.id.indicatorView)   WormDotsIndicator indicatorView;

    /**
     * Set in setupViews and used by checkVersion, so setupViews must run first.
     */
    ApiRequester dataManager;
    AuthPreferences preferences;

    /**
     * True for two seconds after a back press on the first page; a second press in that window
     * finishes the activity.
     */
    private boolean backPressed = false;
    /**
     * Index of the selected page, kept by the page change listener for onBackPressed.
     */
    int currentPage = 0;
    View rootView;
    /**
     * Column count for both button grids, read later when each page's view is ready.
     */
    private int spanCount;
    HomePagerAdapter pagerAdapter;

    private void setupViews() {
        dataManager = ApiRequester.init(getActivity());
        preferences = AuthPreferences.getInstance(getContext());
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        Resources res = getActivity().getResources();
        // Only logs the screen density; the value is not used below.
        new AppUtils().logError(""+getResources().getDisplayMetrics().density);
        spanCount = 2;

        // First page; the switch positions below follow this list order, so reordering the items
        // means reordering the cases too.
        List<ButtonItem> items = new ArrayList<>();
        items.add(new ButtonItem(res.getString(R.string.note), R.drawable.ic_writing));
        items.add(new ButtonItem(res.getString(R.string.bill_export), R.drawable.ic_paper));
        items.add(new ButtonItem(res.getString(R.string.resume), R.drawable.ic_resume_document));
        items.add(new ButtonItem(res.getString(R.string.money_note), R.drawable.ic_money_analystics));
        // Each setupButtons call appends one page, so this list becomes page 0; pagerAdapter must
        // exist first because the page is added to it.
        setupButtons(items, new ButtonItemsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        G.startIfAllowed((AppCompatActivity) getActivity(), new Intent(getActivity(), NotesListActivity.class), G.AccessLevel.NORMAL);
                        break;
                    case 1:
                        G.startIfAllowed((AppCompatActivity) getActivity(), new Intent(getActivity(), FactorActivity.class), G.AccessLevel.NORMAL);
                        break;
                    case 2:
                        // This item asks for G.AccessLevel.COLLEAUGE, while the other activity
                        // launches on both pages ask for NORMAL.
                        G.startIfAllowed((AppCompatActivity) getActivity(), new Intent(getActivity(), ImageGallery.class), G.AccessLevel.COLLEAUGE);
                        break;
                    case 3:
                        G.startIfAllowed((AppCompatActivity) getActivity(), new Intent(getActivity(), RateActivity.class), G.AccessLevel.NORMAL);
                        break;
                    default:
                        break;

                }
            }
        });
        // Second page, mapped by position the same way.
        List<ButtonItem> items_2 = new ArrayList<>();
        items_2.add(new ButtonItem(res.getString(R.string.calculating_tools), R.drawable.ic_calculator));
        items_2.add(new ButtonItem(res.getString(R.string.support), R.drawable.ic_support));
        items_2.add(new ButtonItem(res.getString(R.string.barcode_scanner), R.drawable.ic_iconmonstr_qr_code_2_240));
        items_2.add(new ButtonItem(res.getString(R.string.advertives), R.drawable.ic_money_analystics));
        setupButtons(items_2, new ButtonItemsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        G.startIfAllowed((AppCompatActivity) getActivity(), new Intent(getActivity(), CalculatorToolsActivity.class), G.AccessLevel.NORMAL);
                        break;
                    case 1:
                        G.startIfAllowed((AppCompatActivity) getActivity(), new Intent(getActivity(), SupportActivity.class), G.AccessLevel.NORMAL);
                        break;
                    case 2:
                        // If the camera is already granted the scanner opens at once; otherwise
                        // the request uses AppUtils.QUALITY as its code and
                        // onRequestPermissionsResult finishes the flow.
                        if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            openBarcodeScanner();
                        } else {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, AppUtils.QUALITY);
                        }
                        break;
                    case 3:
                        // The fourth item only shows a notice and opens nothing.
                        new CustomToast(getContext()).showMessage(getResources().getString(R.string.will_added_in_the_next_update));
                        break;
                    default:
                        break;
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
            }
        });
        // Both pages were added above, so the adapter already holds them when attached.
        viewPager.setAdapter(pagerAdapter);
        indicatorView.setViewPager(viewPager);

    }

    // Adds one pager page holding a grid of the given buttons
    private void setupButtons(List<ButtonItem> items, ButtonItemsAdapter.OnItemClickListener listener) {
        // The page's view does not exist yet, so the grid is built in the callback BlankFragment
        // makes once its view is ready.
        final BlankFragment fragment = new BlankFragment();
        pagerAdapter.addFragment(fragment);
        fragment.setCallback(new BlankFragment.ViewReadyListener() {
            @Override
            public void onViewReady(View view) {
                RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                ButtonItemsAdapter adapter = new ButtonItemsAdapter(items, getActivity());
                recyclerView.setAdapter(adapter);
                // Tells RecyclerView that adapter changes do not alter its own size.
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
                // Passes the clicked position unchanged to the listener given to setupButtons.
                adapter.setOnItemClickListener(new ButtonItemsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        listener.onItemClick(position);
                    }
                });
            }
        });
    }

    /**
     * Runs only while the submited flag is false; only the dialog's submit button sets it, so the
     * request repeats on every creation of this view until the user submits.
     */
    private void checkVersion() {
        if (!preferences.getPreferences().getBoolean("submited", false)) {
            // The query evaluates to ?v=1.
            dataManager.request("/root/content/getVersion?v="+1, new RequestListener() {
                @Override
                public void onObject(org.json.JSONObject json) {
                    super.onObject(json);
                    final CustomDialog dialog = new CustomDialog(getActivity());
                    try {
                        // getString throws when title or description is missing, which jumps to
                        // the catch before show() is reached.
                        dialog.setHeaderTitle(json.getString("title"));
                        dialog.setDescription(json.getString("description"));
                        dialog.setOnSubmitListener(new CustomDialog.SubmitListener() {
                            @Override
                            public void onSubmit() {
                                // Once stored, the flag stops later checkVersion calls from
                                // requesting.
                                preferences.getPreferences().edit().putBoolean("submited", true).apply();
                            }
                        });
                        // The listener is set before show, which shows submit only when one is set.
                        dialog.show();
                        dialog.getCancelButton().hide();
                    } catch (Exception e) {
                        // a malformed response just skips the dialog
                    }
                }
            }, false);
        }
    }

    /**
     * Shared by the granted paths in the click handler and in onRequestPermissionsResult.
     */
    private void openBarcodeScanner() {
        G.startIfAllowed((AppCompatActivity) getActivity(), new Intent(getActivity(), BarcodeScanner.class), G.AccessLevel.NORMAL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before setupViews, which uses viewPager and indicatorView.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, rootView);
        setupViews();
        checkVersion();
        setBackListener(this);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with the AppUtils.QUALITY code starts BarcodeScanner through
        // AppUtils.startIntent rather than G.startIfAllowed, whatever resultCode holds.
        if (requestCode == AppUtils.QUALITY) {
            new AppUtils().startIntent(getActivity(), new Intent(getActivity(), BarcodeScanner.class));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, does nothing; otherwise only
        // the first entry, the camera, is checked.
        if(requestCode == AppUtils.QUALITY && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openBarcodeScanner();
            } else {
                CustomToast toast = new CustomToast(getActivity());
                toast.showMessage(getResources().getString(R.string.the_permission_for_camera_denied));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Any page but the first jumps back to page 0 instead of leaving.
        if (currentPage > 0) {
            viewPager.setCurrentItem(0);
        } else {
            // Example: a press at 0 s on page 0 sets the flag and shows the toast; another at 1.5
            // s finishes the activity, while one at 2.5 s, after the reset below, only shows the
            // toast again.
            if (backPressed) {
                getActivity().finish();
            }
            backPressed = true;
            CustomToast toast = new CustomToast(getActivity());
            toast.setBackgroundColorRes(R.color.green);
            toast.showMessage(getResources().getString(R.string.press_agin_to_exit));
            // The Handler uses the calling thread's looper and clears the flag 2000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressed = false;
                }
            }, 2000);
        }
    }
}
