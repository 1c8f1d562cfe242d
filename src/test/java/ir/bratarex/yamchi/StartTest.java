/*
 * Drives MainActivity from a fresh start and checks which fragment it places in R.id.frameLayout,
 * along with what it writes to shared preferences. Preference access, typing, clicking, waiting
 * and signing in come from AppTestSupport. Each test advances the main looper by six seconds so
 * that delayed navigation runs before the fragment is checked.
 */
package ir.bratarex.yamchi;

import android.os.Looper;
import android.view.View;

import ir.bratarex.yamchi.Activties.Auth.LoginFragment;
import ir.bratarex.yamchi.Activties.MainActivity;
import ir.bratarex.yamchi.Fragments.MainFragment;
import ir.bratarex.yamchishop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: base address, login or splash, main tabs and the profile refresh. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void newInstallShowsLoginAndStoresBaseAddress() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The base address is written on the first launch, before anyone signs in.
        assertEquals("http://yamchi.example/api", prefs("app").getString("base_url", null));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof LoginFragment);
    }

    @Test
    public void signingInOnTheLoginScreenLeadsToTheTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        type(root, R.id.username, "09120000001");
        type(root, R.id.password, "demo1234");
        click(root, R.id.submit);
        // The login call finishes asynchronously, so the test waits for the authenticated flag
        // before it reads the token.
        waitUntil(() -> prefs("auth").getBoolean("authenticated", false));
        assertNotNull(prefs("auth").getString("auth_token", null));
        // Six seconds of looper time let any posted delay before the switch to the tabs run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof MainFragment);
    }

    @Test
    public void signedInUserGetsSplashThenTabsAndAFreshProfile() throws Exception {
        signIn("09120000001", "demo1234");
        // With the stored phone removed, its reappearance proves the profile was fetched again at
        // start and was not left over from signIn.
        prefs("auth").edit().remove("phone").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> prefs("auth").getString("phone", null) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof MainFragment);
        assertEquals("09120000001", prefs("auth").getString("phone", null));
    }
}
