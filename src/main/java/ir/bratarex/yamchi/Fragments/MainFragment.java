/*
 * Hosts the bottom navigation bar, a home button and a frame into which child fragments are
 * swapped by tag. onCreateView stores the bar, the background layout, the bottom app bar and the
 * child fragment manager in static fields, shows the home fragment, then binds the button and
 * restyles the bar labels. The static methods read those fields, so they work only after an
 * instance has run onCreateView and act on that latest instance's views.
 */
package ir.bratarex.yamchi.Fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.internal.BaselineLayout;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.Typefaces.BYekan;
import ir.bratarex.yamchishop.R;

public class MainFragment extends Fragment {

    View rootView;
    /**
     * Static so the static methods can reach it; each onCreateView reassigns it.
     */
    static RelativeLayout backgroundLayout;
    @BindView(R.id.homeFAB)  FloatingActionButton homeFAB;
    static BottomNavigationView bottomNavigation;
    static BottomAppBar bottomAppBar;

    /**
     * Set in onCreateView before the first switchFragment call, which uses it.
     */
    static FragmentManager fragmentManager;


    private void setupViews() {
        ButterKnife.bind(this, rootView);
        fragmentManager = getChildFragmentManager();
        applyFont();
        homeFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button opens the home tab, reusing a fragment already tagged home.
                hideKeyboard();
                switchFragment(new HomeFragment(), "home");
            }
        });
    }

    private void hideKeyboard() {
        AppUtils.hideKeyboardFromView(getActivity(), getActivity().getWindow().getDecorView().getRootView());
    }

    private void applyFont() {
        // Walks the bar's view tree: its first child holds one view per item, and each item's
        // BaselineLayout holds the label TextViews; every cast assumes that nesting and throws
        // ClassCastException otherwise.
        ViewGroup bottomNavigationMenuView = (ViewGroup) bottomNavigation.getChildAt(0);
        for (int i = 0; i < bottomNavigationMenuView.getChildCount(); i ++) {
            ViewGroup bottomNavigationItemView = (ViewGroup) bottomNavigationMenuView.getChildAt(i);
            for (int j = 0; j < bottomNavigationItemView.getChildCount(); j ++) {
                View child = bottomNavigationItemView.getChildAt(j);
                if (child instanceof BaselineLayout) {
                    BaselineLayout baselineLayout = (BaselineLayout) child;
                    for (int k = 0; k < baselineLayout.getChildCount(); k ++) {
                        View baselineChild = baselineLayout.getChildAt(k);
                        if (baselineChild instanceof TextView) {
                            TextView textView = (TextView) baselineChild;
                            // A new BYekan is built for every label just to read its typeface;
                            // setTextSize(12) is in scaled pixels.
                            BYekan bYekan = new BYekan(getActivity());
                            textView.setTypeface(bYekan.getTypeface());
                            textView.setTextSize(12);
                        }
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        // These static fields must be set before switchFragment below, which uses backgroundLayout
        // and fragmentManager.
        bottomNavigation = rootView.findViewById(R.id.bottomNavigation);
        backgroundLayout = rootView.findViewById(R.id.background);
        bottomAppBar = rootView.findViewById(R.id.bottom_app_bar);
        fragmentManager = getChildFragmentManager();
        switchFragment(new HomeFragment(), "home");
        // Clears FLAG_LAYOUT_NO_LIMITS from the activity window, a flag that lets the window
        // extend past the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // setupViews binds homeFAB and restyles the labels, so it must follow the inflate above.
        setupViews();
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected( MenuItem menuItem) {
                hideKeyboard();
                BackPressFragment fragment;
                String tag;
                // A new fragment is built on every tap, but switchFragment keeps one already
                // registered under the tag; any other id switches nothing yet still returns true,
                // marking the item selected.
                switch (menuItem.getItemId()) {
                    case R.id.home:
                        tag = "home";
                        fragment = new HomeFragment();
                        switchFragment(fragment, tag);
                        break;
                    case R.id.profile:
                        tag = "profile";
                        fragment = new ProfileFragment();
                        switchFragment(fragment, tag);
                        break;
                    case R.id.search:
                        tag = "search";
                        fragment = new SearchFragment();
                        switchFragment(fragment, tag);
                        break;
                }
                return true;
            }
        });
        return rootView;
    }

    public static void showBackground() {
        backgroundLayout.setVisibility(View.VISIBLE);
    }

    public static void switchFragment(Fragment newFragment, String tag) {
        // Only HomeFragment shows the background layout.
        if (newFragment instanceof HomeFragment) {
            showBackground();
        } else {
            hideBackground();
        }
        // Example: home, then profile, then home. The first call adds HomeFragment as home; the
        // second hides it and adds ProfileFragment; the third hides profile, finds home and shows
        // it, dropping the HomeFragment passed in. Fragments are hidden, not removed, so each
        // keeps its state.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment currentFragment = fragmentManager.getPrimaryNavigationFragment();
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragmentTransaction.add(R.id.frameLayout, newFragment, tag);
        } else {
            fragmentTransaction.show(fragment);
            newFragment = fragment;
        }
        // The primary navigation fragment is the one the next call hides.
        fragmentTransaction.setPrimaryNavigationFragment(newFragment);
        fragmentTransaction.setReorderingAllowed(true);
        // Commits at once, so the next call already sees this primary fragment, and does not throw
        // if the state was already saved.
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    /**
     * Null until an instance has run onCreateView.
     */
    public static BottomAppBar getBottomAppBar() {
        return bottomAppBar;
    }

    public static void hideBackground() {
        backgroundLayout.setVisibility(View.GONE);
    }
}
