/*
 * Drives the main screen under Robolectric after a sign-in. openTabs starts MainActivity and runs
 * the main looper past the splash. tabs reaches the manager that holds the home, search and
 * profile tabs, and tapTool turns the home pager to a page before clicking one grid button. Each
 * test then checks what the click produced through the activity's shadow, the shown dialogs or the
 * toast text. nextStarted consumes one started intent per call, so checks inside a loop see only
 * the latest tap's intent. signIn, click, waitUntil, prefs, pump, toastText and server are
 * inherited from AppTestSupport.
 */
package ir.bratarex.yamchi;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.bratarex.yamchi.Activties.BarcodeScanner;
import ir.bratarex.yamchi.Activties.BillActivities.FactorActivity;
import ir.bratarex.yamchi.Activties.CalculatorTools.CalculatorToolsActivity;
import ir.bratarex.yamchi.Activties.ImageGallery.ImageGallery;
import ir.bratarex.yamchi.Activties.MainActivity;
import ir.bratarex.yamchi.Activties.Notes.NotesListActivity;
import ir.bratarex.yamchi.Activties.Rate.RateActivity;
import ir.bratarex.yamchi.Activties.Support.SupportActivity;
import ir.bratarex.yamchi.Fragments.HomeFragment;
import ir.bratarex.yamchi.Fragments.ProfileFragment;
import ir.bratarex.yamchi.Fragments.SearchFragment;
import ir.bratarex.yamchishop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's tool buttons, the version notice and the bottom navigation of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

    /** Signs in, starts the app and waits past the splash for the tabs. */
    static MainActivity openTabs(String user, String password) throws Exception {
        // The sign-in runs before the activity is built, so the screen starts as that user.
        signIn(user, password);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idleFor advances the paused looper's clock by six seconds and runs everything queued in
        // that span without real waiting, so the tab fragments exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return activity;
    }

    static FragmentManager tabs(MainActivity activity) {
        // The tabs sit in the child manager of the fragment in frameLayout, not in the activity's
        // own manager, so tag lookups such as "home" must go through it. A null from
        // findFragmentById, for example when the splash has not been passed, fails here with a
        // NullPointerException.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getChildFragmentManager();
    }

    /** Taps a tool button: page 0 or 1 of the home pager, then its position in that grid. */
    static void tapTool(MainActivity activity, int page, int position) {
        HomeFragment home = (HomeFragment) tabs(activity).findFragmentByTag("home");
        ViewPager pager = home.getView().findViewById(R.id.viewPager);
        // Changing the page only schedules the pager's work; idling lets the page fragment attach
        // and lay out its RecyclerView before it is read.
        pager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        // Page fragments are taken from the home fragment's child manager by index, so this relies
        // on them being held in page order.
        Fragment grid = home.getChildFragmentManager().getFragments().get(page);
        RecyclerView buttons = grid.getView().findViewById(R.id.recyclerView);
        // findViewByPosition returns null for a row that is not laid out, so an off-screen
        // position fails here instead of clicking the wrong button.
        click((View) buttons.getLayoutManager().findViewByPosition(position).findViewById(R.id.relativeLayout));
    }

    static String nextStarted(android.app.Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call after one tap
        // gives null.
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void toolButtonsStartTheirScreens() throws Exception {
        MainActivity activity = openTabs("09120000001", "demo1234");
        // The four page-0 tools in grid order; each tap is checked at once so every intent is
        // matched to its own button.
        Class<?>[] firstPage = {NotesListActivity.class, FactorActivity.class, ImageGallery.class, RateActivity.class};
        for (int i = 0; i < firstPage.length; i++) {
            tapTool(activity, 0, i);
            assertEquals(firstPage[i].getName(), nextStarted(activity));
        }
        tapTool(activity, 1, 0);
        assertEquals(CalculatorToolsActivity.class.getName(), nextStarted(activity));
        tapTool(activity, 1, 1);
        assertEquals(SupportActivity.class.getName(), nextStarted(activity));
        // With the camera already granted, the scanner button starts BarcodeScanner directly
        // instead of asking.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tapTool(activity, 1, 2);
        assertEquals(BarcodeScanner.class.getName(), nextStarted(activity));
    }

    @Test
    public void galleryIsForColleaguesAndScannerAsksForTheCamera() throws Exception {
        // Another account signs in here; for it the gallery button shows a dialog instead of
        // starting a screen.
        MainActivity activity = openTabs("09120000003", "user1234");
        // The version notice comes from the network: it is counted once it is up.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Counting after the notice means the one-dialog rise checked below is the gallery's own
        // dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tapTool(activity, 0, 2);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());

        HomeFragment home = (HomeFragment) tabs(activity).findFragmentByTag("home");
        tapTool(activity, 1, 2);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Drains any intent the scanner tap queued, so the null check after the denial reflects
        // only the permission result.
        shadowOf(activity).getNextStartedActivity();
        String[] camera = {Manifest.permission.CAMERA};
        // The permission result is handed straight to the fragment with request code 100, the code
        // it answers to, skipping the activity.
        home.onRequestPermissionsResult(100, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.the_permission_for_camera_denied), toastText());
        home.onRequestPermissionsResult(100, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(BarcodeScanner.class.getName(), nextStarted(activity));
    }

    @Test
    public void versionNoticeShowsUntilItIsSubmitted() throws Exception {
        MainActivity activity = openTabs("09120000003", "user1234");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        // The title comes from the version reply the test server gives.
        assertEquals("New version 2.0", ((TextView) notice.findViewById(R.id.titleTextView)).getText().toString());
        View submit = notice.findViewById(R.id.submit);
        assertEquals(View.VISIBLE, submit.getVisibility());
        click(submit);
        assertFalse(notice.isShowing());
        // The default of false makes a missing "submited" key fail the check; the key is spelled
        // as the code stores it.
        assertTrue(prefs("auth").getBoolean("submited", false));

        // A snapshot of the request log counts the version requests made so far.
        long asked = new java.util.ArrayList<>(server.requests).stream().filter(r -> r.contains("/root/content/getVersion")).count();
        // A second launch after the submit is then checked against that count: it must not ask for
        // the version again.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Extra time for any background request to go out before the counts are compared.
        pump(500);
        assertEquals(asked, new java.util.ArrayList<>(server.requests).stream().filter(r -> r.contains("/root/content/getVersion")).count());
    }

    @Test
    public void bottomNavigationSwitchesTabsAndTheFabGoesHome() throws Exception {
        MainActivity activity = openTabs("09120000001", "demo1234");
        FragmentManager tabs = tabs(activity);
        Fragment home = tabs.findFragmentByTag("home");
        BottomNavigationView navigation = activity.findViewById(R.id.bottomNavigation);
        View background = activity.findViewById(R.id.background);

        // Selecting through the view runs the same listener as a tap, adding the profile tab on
        // first use and hiding home.
        navigation.setSelectedItemId(R.id.profile);
        assertTrue(tabs.findFragmentByTag("profile") instanceof ProfileFragment);
        assertTrue(home.isHidden());
        assertEquals(View.GONE, background.getVisibility());

        navigation.setSelectedItemId(R.id.search);
        assertTrue(tabs.findFragmentByTag("search") instanceof SearchFragment);
        assertTrue(tabs.findFragmentByTag("profile").isHidden());

        // The floating button brings home back by showing it and hiding the current tab, not by
        // removing the other tabs.
        click((View) activity.findViewById(R.id.fab));
        assertSame(home, tabs.getPrimaryNavigationFragment());
        assertFalse(home.isHidden());
        assertTrue(tabs.findFragmentByTag("search").isHidden());
        assertEquals(View.VISIBLE, background.getVisibility());
    }

    @Test
    public void backOnTheSecondPageTurnsBackAndTwiceOnTheFirstExits() throws Exception {
        MainActivity activity = openTabs("09120000001", "demo1234");
        HomeFragment home = (HomeFragment) tabs(activity).findFragmentByTag("home");
        ViewPager pager = home.getView().findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        // The first back on page 1 only turns the pager to page 0 and leaves the activity open.
        back(home);
        assertEquals(0, pager.getCurrentItem());
        assertFalse(activity.isFinishing());
        back(home);
        // On page 0 the first back shows the press-again toast instead of closing.
        assertEquals(activity.getString(R.string.press_agin_to_exit), toastText());
        assertFalse(activity.isFinishing());
        // Three seconds of looper time pass, past the window in which a second back exits, so the
        // next back starts the count over and only the one after it finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        back(home);
        assertFalse(activity.isFinishing());
        back(home);
        assertTrue(activity.isFinishing());
    }

    private static void back(Fragment fragment) {
        // Back is sent as a key-up event to the fragment's root view, where its key handling
        // reacts; idling then runs anything it posts, such as the toast.
        fragment.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
