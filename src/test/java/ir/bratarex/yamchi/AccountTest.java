/*
 * Drives the account screens end to end under Robolectric against the shared StubServer. Each test
 * opens MainActivity, reaches the login, register, forgot-password or phone sheet, fills
 * CustomEditText2 fields with type and presses CustomButtons with click. Answers arrive on Volley
 * threads, so every check goes through waitUntil or dialogSaying, which pump the main looper until
 * the screen or the SharedPreferences change. Outcomes are read from the "auth" preferences, from
 * fragment tags, and from the server's own recorded lists through held. The server lives for the
 * whole class, so a test that changes its data puts it back, and registrations use fresh numbers
 * from newPhone.
 */
package ir.bratarex.yamchi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.bratarex.yamchi.Activties.Auth.RegisterActivity;
import ir.bratarex.yamchi.Activties.MainActivity;
import ir.bratarex.yamchi.Activties.Profile.Colleauge.Views.Activities.ColleaugeForm;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.Dialogs.BottomSheetDialog.AuthenticationBottomDialog.AuthenticationHelper;
import ir.bratarex.yamchi.CustomViews.Dialogs.BottomSheetDialog.AuthenticationBottomDialog.FirstAuthDialog;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.Fragments.MainFragment;
import ir.bratarex.yamchi.Fragments.SplashFragment;
import ir.bratarex.yamchishop.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in, registering, password recovery and the phone check (LoginDialog and its neighbours). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {

    /**
     * Counter added to the clock in newPhone, so two calls in the same 10 ms still give different
     * numbers; it keeps growing across every test in the run.
     */
    private static int phones;

    static String newPhone() {
        // Builds 0935 followed by seven digits. With the clock at 1234567890123 ms and phones at
        // 0, 123456789012 % 10000000 gives 6789012, so the result is "09356789012". The modulo
        // caps the value at seven digits, and %07d pads smaller values with leading zeros.
        return String.format("0935%07d", (System.currentTimeMillis() / 10 + phones++) % 10000000);
    }

    static void idle() {
        // Runs the tasks already posted to the main looper, such as fragment commits and click
        // handlers, without waiting for real time to pass.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The profile tab without a session; MainActivity shows the tabs through its own showMainFragment. */
    private static FragmentActivity profileTab() {
        // setup takes the activity through create, start and resume, so its views exist before the
        // tabs are shown.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Called statically. The idle after it lets the fragment transaction commit before the
        // bottom navigation is looked up.
        MainActivity.showMainFragment();
        idle();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.profile);
        // The second idle lets the profile tab's fragment attach, so that profileView can be found
        // by later lookups.
        idle();
        return activity;
    }

    private static String cardButtonTitle(Activity activity) {
        // The card button's title shows the session state: the login string while signed out and
        // user_account once a session is loaded. The tests wait on it for that reason.
        return ((CustomButton) activity.findViewById(R.id.profileView).findViewById(R.id.submitButton))
                .getTitleTextView().getText().toString();
    }

    /** The card's button opens the login sheet while no one is signed in. */
    private static View openLogin(FragmentActivity activity) {
        // Waits for the signed-out title first, so the card has reached its signed-out state
        // before the button is clicked.
        waitUntil(() -> cardButtonTitle(activity).equals(activity.getString(R.string.login)));
        click((CustomButton) activity.findViewById(R.id.profileView).findViewById(R.id.submitButton));
        return sheet(activity, "login");
    }

    static View sheet(FragmentActivity activity, String tag) {
        // The sheet appears through a fragment transaction, so the looper must run before its tag
        // can be found.
        idle();
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Fails with the tag in the message when the sheet was never added or has already been
        // removed.
        assertTrue(tag + " sheet is shown", f != null && f.isAdded());
        // requireView throws when the fragment has no view. The returned root is what type and
        // click search by id.
        return f.requireView();
    }

    static String dialogText(Dialog d) {
        // Reads the description TextView of the app's dialog layout. A dialog without that id
        // makes getText throw a NullPointerException.
        return ((TextView) d.findViewById(R.id.descriptionTextView)).getText().toString();
    }

    /** Waits for a CustomDialog saying text to be on screen and returns it. */
    static Dialog dialogSaying(String text) {
        // All three conditions are checked on every pump. A dialog left over from an earlier step
        // with other text is passed over until the expected one is the latest dialog and is
        // showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing()
                && dialogText(ShadowDialog.getLatestDialog()).equals(text));
        return ShadowDialog.getLatestDialog();
    }

    static void press(Dialog d, int button) {
        // The button is searched for only inside footerLayout, so the id must be one of the
        // footer's buttons, such as submit or cancel.
        click((View) d.findViewById(R.id.footerLayout).findViewById(button));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> held(String what) throws Exception {
        // Reads a private field of the server by name through reflection. The cast assumes the
        // field holds a list of maps, one per recorded request, and the returned list is the
        // field's own object, so later reads also see new entries.
        Field f = server.getClass().getDeclaredField(what);
        f.setAccessible(true);
        return (List<Map<String, Object>>) f.get(server);
    }

    @Test
    public void loginFromTheProfileTabStoresTheSessionAndRefreshesTheCard() throws Exception {
        FragmentActivity activity = profileTab();
        View login = openLogin(activity);
        type(login, R.id.username, "09120000001");
        type(login, R.id.password, "demo1234");
        assertNull("re-enabling the button shows no exception", ShadowToast.getTextOfLatestToast());
        click(login, R.id.submit);
        // The flag is written only after the server answers on another thread, so the loop pumps
        // until it flips before any other key is read.
        waitUntil(() -> prefs("auth").getBoolean("authenticated", false));
        assertEquals("1", prefs("auth").getString("user_id", null));
        assertEquals("09120000001", prefs("auth").getString("username", null));
        assertEquals("Sara Demo", prefs("auth").getString("account_name", null));
        assertEquals("COLLEAUGE", prefs("auth").getString("user_permission", null));
        String token = prefs("auth").getString("auth_token", null);
        // The stored token is used for a direct call, so the stored identifyCode is checked
        // against the server's current profile and not against a fixed value.
        JSONObject profile = call("GET", "/user/profile/getProfileInformation?id=1", null, token).getJSONObject("data");
        assertEquals(profile.getString("identifyCode"), prefs("auth").getString("identifyCode", null));
        // AuthenticationHelper passes the result on to ProfileFragment, which reloads the card.
        waitUntil(() -> cardButtonTitle(activity).equals(activity.getString(R.string.user_account)));
        assertEquals("Sara Demo", ((TextView) activity.findViewById(R.id.usernameTextView)).getText().toString());
        // Once the session is stored, the login sheet must be removed, not just hidden.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("login"));
    }

    @Test
    public void refusedLoginsShowTheServersReasonAndStoreNothing() {
        FragmentActivity activity = profileTab();
        View login = openLogin(activity);
        // All three cases run on the same open sheet. Each dialog is cancelled before the next
        // attempt, so dialogSaying only ever matches the new one.
        String[][] cases = {
                {"09120000001", "wrong-pass", "The password is not correct."},          // 403
                {"09999999999", "demo1234", "There is no account with this username."}, // 404
                {"", "demo1234", "Enter your username and password."}};                 // 406
        for (String[] c : cases) {
            type(login, R.id.username, c[0]);
            type(login, R.id.password, c[1]);
            click(login, R.id.submit);
            press(dialogSaying(c[2]), R.id.cancel);
        }
        // After three refusals no session has been written, and the sheet is still open for
        // another try.
        assertFalse(prefs("auth").getBoolean("authenticated", false));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("login").isAdded());
    }

    @Test
    public void registeringFromTheLoginSheetSignsTheNewAccountIn() throws Exception {
        FragmentActivity activity = profileTab();
        // The login sheet's register button opens a second sheet, tagged register.
        click((View) openLogin(activity).findViewById(R.id.register));
        View register = sheet(activity, "register");
        // A fresh number keeps this account from colliding with accounts made earlier on the
        // shared server.
        String phone = newPhone();
        type(register, R.id.phone, phone);
        type(register, R.id.email, phone + "@mail.example");
        type(register, R.id.name, "Nima");
        type(register, R.id.family, "Rahimi");
        type(register, R.id.password, "secret1");
        type(register, R.id.submitPassword, "secret1");
        click(register, R.id.submit);
        waitUntil(() -> prefs("auth").getBoolean("authenticated", false));
        assertEquals(phone, prefs("auth").getString("username", null));
        assertEquals("Nima Rahimi", prefs("auth").getString("account_name", null));
        // Logging in directly with the new credentials proves the account exists, and it returns
        // the id and email that are compared next.
        JSONObject account = call("POST", "/admin/users/login",
                new JSONObject().put("username", phone).put("password", "secret1").toString(), null).getJSONObject("data");
        assertEquals(account.getString("id"), prefs("auth").getString("user_id", null));
        assertEquals(phone + "@mail.example", account.getString("email"));
        waitUntil(() -> cardButtonTitle(activity).equals(activity.getString(R.string.user_account)));
        // The register sheet must be gone once the session is stored.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("register"));
    }

    @Test
    public void registerSheetRefusesMismatchedPasswordsAndATakenPhone() throws Exception {
        FragmentActivity activity = profileTab();
        click((View) openLogin(activity).findViewById(R.id.register));
        View register = sheet(activity, "register");
        String phone = newPhone();
        type(register, R.id.phone, phone);
        type(register, R.id.name, "Nima");
        type(register, R.id.family, "Rahimi");
        type(register, R.id.password, "secret1");
        // The confirmation differs from the password, so the form's own check must stop the
        // request.
        type(register, R.id.submitPassword, "secret2");
        click(register, R.id.submit);
        press(dialogSaying(activity.getString(R.string.passwords_not_matches)), R.id.cancel);
        // Gives any request that was sent anyway time to arrive before the server is asked.
        pump(300);
        // USER_NOT_FOUND for the new phone shows that the mismatched attempt created no account.
        assertEquals("USER_NOT_FOUND", call("POST", "/admin/users/login",
                new JSONObject().put("username", phone).put("password", "secret1").toString(), null).getString("error_message"));
        // A 403 shows the server's own words.
        type(register, R.id.phone, "09120000003");
        // With the confirmation now matching, only the server can refuse, and 09120000003 already
        // has an account.
        type(register, R.id.submitPassword, "secret1");
        click(register, R.id.submit);
        dialogSaying("An account with this phone number or email already exists.");
        // A refused registration stores no session either.
        assertFalse(prefs("auth").getBoolean("authenticated", false));
    }

    private static RegisterActivity registerScreen(MainActivity main) {
        // The register entry is found on the main activity's whole window. The intent it starts is
        // held by the shadow, not launched.
        click(main.getWindow().getDecorView(), R.id.register);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), started.getComponent().getClassName());
        // The screen is built from the exact intent the main activity sent, so any extras it
        // carries reach the screen.
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, started).setup().get();
        View root = screen.getWindow().getDecorView();
        // No email is typed on this screen, unlike in the register sheet tests.
        type(root, R.id.phone, newPhone());
        type(root, R.id.name, "Leila");
        type(root, R.id.family, "Karimi");
        type(root, R.id.password, "secret1");
        type(root, R.id.submitPassword, "secret1");
        click(root, R.id.submit);
        // Returns only once a session is stored. If an earlier session is still in "auth", this
        // passes at once, which is why a second call in one test clears those preferences first.
        waitUntil(() -> prefs("auth").getBoolean("authenticated", false));
        return screen;
    }

    @Test
    public void registerScreenOffersTheColleagueFormThenOpensTheTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RegisterActivity screen = registerScreen(main);
        assertEquals("Leila Karimi", prefs("auth").getString("account_name", null));
        // Submit on the question dialog answers yes and starts the colleague form.
        press(dialogSaying("Are you an installer or a shop? Send a colleague request to get colleague prices and tools."), R.id.submit);
        ShadowActivity.IntentForResult form = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ColleaugeForm.class.getName(), form.intent.getComponent().getClassName());
        // The form is started for a result with request code 100. receiveResult hands RESULT_OK
        // back to the screen as though the form had finished.
        assertEquals(100, form.requestCode);
        shadowOf(screen).receiveResult(form.intent, Activity.RESULT_OK, null);
        idle();
        // After RESULT_OK the register screen finishes, and the main activity shows SplashFragment
        // in frameLayout.
        assertTrue(screen.isFinishing());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof SplashFragment);
        // idleFor moves the looper clock six seconds forward at once, which runs the splash's
        // delayed switch to MainFragment without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof MainFragment);
    }

    @Test
    public void registerScreenWithoutTheColleagueFormStillLeadsToTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RegisterActivity declined = registerScreen(main);
        // Cancel declines the form, yet the screen still finishes and the splash is shown.
        press(dialogSaying("Are you an installer or a shop? Send a colleague request to get colleague prices and tools."), R.id.cancel);
        assertTrue(declined.isFinishing());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof SplashFragment);

        // Clears the first registration's session, so the second registerScreen waits for its own
        // sign-in instead of passing on the old flag.
        prefs("auth").edit().clear().commit();
        RegisterActivity leftForm = registerScreen(Robolectric.buildActivity(MainActivity.class).setup().get());
        press(dialogSaying("Are you an installer or a shop? Send a colleague request to get colleague prices and tools."), R.id.submit);
        ShadowActivity.IntentForResult form = shadowOf(leftForm).getNextStartedActivityForResult();
        // A cancelled form brings a second dialog that offers the request for later. Only its
        // submit finishes the screen.
        shadowOf(leftForm).receiveResult(form.intent, Activity.RESULT_CANCELED, null);
        press(dialogSaying("You can send a colleague request later from your profile."), R.id.submit);
        assertTrue(leftForm.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void registerScreenWithoutTheColleagueQuestionOpensTheTabs() throws Exception {
        // Reaches into the server's data map by reflection and turns the colleague question off
        // for this test only.
        Field data = server.getClass().getDeclaredField("data");
        data.setAccessible(true);
        Map<String, Object> question = (Map<String, Object>) ((Map<String, Object>) data.get(server)).get("register_colleauge");
        question.put("show_colleauge_question_dialog", false);
        // Put back in finally because the server is shared by the whole class, so a failed
        // assertion would otherwise leave the question off for later tests.
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RegisterActivity screen = registerScreen(main);
            // With no question dialog, the screen finishes right after the session is stored.
            idle();
            assertTrue(screen.isFinishing());
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof SplashFragment);
        } finally {
            question.put("show_colleauge_question_dialog", true);
        }
    }

    @Test
    public void registerSheetClosedBeforeTheServerRefusesShowsAToast() {
        FragmentActivity activity = profileTab();
        click((View) openLogin(activity).findViewById(R.id.register));
        View register = sheet(activity, "register");
        type(register, R.id.phone, "09120000003");
        type(register, R.id.name, "Nima");
        type(register, R.id.family, "Rahimi");
        type(register, R.id.password, "secret1");
        type(register, R.id.submitPassword, "secret1");
        click(register, R.id.submit);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("register")).dismiss();
        // The sheet is dismissed before the server's refusal arrives, so no sheet is left to show
        // it. The test expects the not_access_to_server toast instead of a dialog.
        idle();
        waitUntil(() -> toastText().equals(activity.getString(R.string.not_access_to_server)));
    }

    @Test
    public void forgottenPasswordAsksTheServerForARecoveryCode() throws Exception {
        FragmentActivity activity = profileTab();
        click((View) openLogin(activity).findViewById(R.id.forgot_password));
        View sheet = sheet(activity, "forgot_password");
        type(sheet, R.id.username, "09120000003");
        click(sheet, R.id.submit);
        Dialog done = dialogSaying("A recovery code was sent to the mobile number of this account.");
        // The last entry of the server's passwordResets list must belong to user id "3", the
        // account behind 09120000003.
        List<Map<String, Object>> resets = held("passwordResets");
        assertEquals("3", resets.get(resets.size() - 1).get("user_id"));
        press(done, R.id.cancel);
        idle();
        // Cancelling the success dialog also closes the forgot-password sheet.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("forgot_password"));
    }

    @Test
    public void forgottenPasswordForAnUnknownUserShowsTheServersReason() throws Exception {
        FragmentActivity activity = profileTab();
        click((View) openLogin(activity).findViewById(R.id.forgot_password));
        View sheet = sheet(activity, "forgot_password");
        // Counted before submitting, so the check proves no reset was recorded whatever earlier
        // tests added.
        int before = held("passwordResets").size();
        type(sheet, R.id.username, "nobody");
        click(sheet, R.id.submit);
        press(dialogSaying("There is no account with this username."), R.id.cancel);
        idle();
        assertEquals(before, held("passwordResets").size());
        // After a refusal the sheet stays open so the username can be corrected.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("forgot_password").isAdded());
    }

    /** Nothing in the app shows FirstAuthDialog, so it is shown here. */
    @Test
    public void phoneCheckSendsTheNumberWithTheDeviceIdAndNamesAWrongNumber() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Writes a known ANDROID_ID so the device id sent with the number can be matched exactly
        // below.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0e7d21b864");
        // Built before the sheet is shown; the reference is not kept.
        new AuthenticationHelper(activity, activity.getSupportFragmentManager());
        new FirstAuthDialog().show(activity.getSupportFragmentManager(), "first_auth");
        View sheet = sheet(activity, "first_auth");
        CustomButton submit = sheet.findViewById(R.id.submitButton);
        // This number begins with 1 and must bring up the phone_not_valid dialog.
        type(sheet, R.id.editText, "19120000005");
        click(submit);
        press(dialogSaying(activity.getString(R.string.phone_not_valid)), R.id.cancel);
        // Counted after the refused number, so only the valid submit is measured.
        int before = held("verifications").size();
        type(sheet, R.id.editText, "09120000005");
        click(submit);
        // BooleanSupplier cannot throw checked exceptions, so a failing reflective read is
        // rethrown as an AssertionError.
        waitUntil(() -> {
            try {
                return held("verifications").size() == before + 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        Map<String, Object> sent = held("verifications").get(before);
        assertEquals("09120000005", sent.get("phone"));
        // The server records the device id under imei, and it must equal the ANDROID_ID written
        // above.
        assertEquals("5f3a9c0e7d21b864", sent.get("imei"));
        // There is no second step (SecondAuthDialog is a stub), so the button comes back.
        waitUntil(() -> submit.getRippleView().isEnabled());
    }
}
