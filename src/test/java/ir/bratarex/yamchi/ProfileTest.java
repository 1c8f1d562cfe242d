/*
 * Exercises the profile tab and the screens it leads to against the server the support class
 * calls. Accounts are registered or signed in, MainActivity is set up and switched to the profile
 * tab, and each child screen is built from the intent the tab recorded, driven through its views,
 * and its result fed back. Outcomes are checked in three places: the "auth" preferences, server
 * JSON fetched with the stored token, and the items the server holds. Picture flows write a
 * temporary PNG and name it in a system property the cropper reads; an @After method clears that
 * property after every test.
 */
package ir.bratarex.yamchi;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import ir.bratarex.yamchi.Activties.Auth.LoginFragment;
import ir.bratarex.yamchi.Activties.MainActivity;
import ir.bratarex.yamchi.Activties.Profile.Colleauge.Views.Activities.ColleaugeActivity;
import ir.bratarex.yamchi.Activties.Profile.Colleauge.Views.Activities.ColleaugeForm;
import ir.bratarex.yamchi.Activties.Profile.EditProfile;
import ir.bratarex.yamchi.Activties.SuggestionsAndCritics;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.Buttons.ItemCustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.ProfileImageView;
import ir.bratarex.yamchi.CustomViews.ProfileView;
import ir.bratarex.yamchishop.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static ir.bratarex.yamchi.AccountTest.dialogSaying;
import static ir.bratarex.yamchi.AccountTest.held;
import static ir.bratarex.yamchi.AccountTest.idle;
import static ir.bratarex.yamchi.AccountTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile tab and what it leads to: edit profile, photo, password, suggestions, colleague form. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTestSupport {

    /** An account of the test's own (phone as username, password secret1), signed in. */
    private static JSONObject newAccount() throws Exception {
        // A new phone number per test keeps registration from colliding with accounts made by
        // other tests. secret1 is the password the password tests start from.
        String phone = AccountTest.newPhone();
        call("POST", "/admin/users/register", new JSONObject().put("phone", phone).put("name", "Omid")
                .put("family", "Saberi").put("password", "secret1").put("submit_password", "secret1").toString(), null);
        // Returns the sign-in response, from which callers read "username".
        return signIn(phone, "secret1");
    }

    private static JSONObject login(String username, String password) throws Exception {
        // Sends no token and does not check the outcome, so callers inspect either "data" or
        // "error_message" themselves.
        return call("POST", "/admin/users/login",
                new JSONObject().put("username", username).put("password", password).toString(), null);
    }

    private static JSONObject serverGet(String path) {
        try {
            // Uses the token that sign-in stored, so reads happen as the signed-in account, and
            // only the "data" object is returned. Checked exceptions are wrapped in AssertionError
            // so the method can be called inside waitUntil lambdas.
            return call("GET", path, null, prefs("auth").getString("auth_token", null)).getJSONObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** With a stored session: splash, the tabs, then the profile tab. */
    private static ActivityController<MainActivity> profileTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the phone number is stored in "auth", then advances 6 seconds of looper time
        // so the splash is over before the tab is selected.
        waitUntil(() -> prefs("auth").getString("phone", null) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ((BottomNavigationView) controller.get().findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.profile);
        idle();
        return controller;
    }

    private static void clickItem(Activity activity, int id) {
        // The click goes to the item's inner clickable view, not to the ItemCustomButton itself.
        click(((ItemCustomButton) activity.findViewById(id)).getItemClickable());
    }

    /** Names a picture for the stand-in gallery the cropper picks from. */
    private static void pictureInGallery() throws Exception {
        File f = File.createTempFile("pick", ".png");
        f.deleteOnExit();
        // The image is 64x36 RGB with every pixel left at zero. deleteOnExit removes the file only
        // when the JVM exits.
        ImageIO.write(new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB), "png", f);
        System.setProperty(CropImageActivity.SOURCE_PROPERTY, f.getPath());
    }

    @After
    public void emptyGallery() {
        // Clearing the property keeps a later test from picking up this test's picture.
        System.clearProperty(CropImageActivity.SOURCE_PROPERTY);
    }

    /** Crops on the screen the app started and hands its result back. */
    private static void cropFor(Activity activity) {
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        cropper.findViewById(android.R.id.button1).performClick();
        // Pressing button1 sets the cropper's result. Its result code and intent are passed back
        // unchanged, so a cancelled crop would also reach the activity.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Lets work queued by the result run before the caller checks.
        idle();
    }

    @Test
    public void cardShowsTheAccountSharesTheAppAndLogsOut() throws Exception {
        signIn("09120000001", "demo1234");
        ActivityController<MainActivity> controller = profileTab();
        MainActivity activity = controller.get();
        View card = activity.findViewById(R.id.profileView);
        // The card fills its name after the account loads, so the test polls rather than reading
        // it once.
        waitUntil(() -> text(card, R.id.usernameTextView).equals("Sara Demo"));
        assertEquals("(09120000001)", text(card, R.id.phone));
        assertEquals(View.VISIBLE, card.findViewById(R.id.colleaugeTextView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.logout).getVisibility());
        waitUntil(() -> ((ProfileView) card).getImageView().getImageView().getDrawable() != null);

        // The share text comes from the "share" entry in the "yamchi" preferences. The recorded
        // start wraps the ACTION_SEND intent in EXTRA_INTENT.
        prefs("yamchi").edit().putString("share", "Yamchi: http://yamchi.example/app").commit();
        clickItem(activity, R.id.shareButton);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Yamchi: http://yamchi.example/app", send.getStringExtra(Intent.EXTRA_TEXT));

        clickItem(activity, R.id.logout);
        // The logout confirmation is found by its message, and its submit confirms.
        press(dialogSaying(activity.getString(R.string.logout_from_account_question)), R.id.submit);
        idle();
        assertFalse(prefs("auth").getBoolean("authenticated", false));
        assertNull(prefs("auth").getString("auth_token", null));
        // Logging out clears the authenticated flag and the token, and swaps the frame to
        // LoginFragment.
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof LoginFragment);
    }

    @Test
    public void editedNameIsSavedOnTheServerAndShownOnTheCard() throws Exception {
        newAccount();
        MainActivity activity = profileTab().get();
        View card = activity.findViewById(R.id.profileView);
        waitUntil(() -> text(card, R.id.usernameTextView).equals("Omid Saberi"));
        // The card's button starts EditProfile for a result, which is popped next.
        click((CustomButton) card.findViewById(R.id.submitButton));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        EditProfile edit = Robolectric.buildActivity(EditProfile.class, started.intent).setup().get();
        View root = edit.getWindow().getDecorView();
        // The form is filled from the account after it starts, so the test waits for the name.
        waitUntil(() -> text(root, R.id.name).equals("Omid"));
        type(root, R.id.name, "Kaveh");
        type(root, R.id.family, "Nouri");
        click(root, R.id.submit);
        waitUntil(edit::isFinishing);
        // The stored account name is name and family joined by a space: "Kaveh" and "Nouri" give
        // "Kaveh Nouri".
        assertEquals("Kaveh Nouri", prefs("auth").getString("account_name", null));
        JSONObject profile = serverGet("/user/profile/getProfileInformation?id=" + prefs("auth").getString("user_id", null));
        assertEquals("Kaveh", profile.getString("name"));
        assertEquals("Nouri", profile.getString("family"));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Handing the result back to the tab is what refreshes the card's name.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        waitUntil(() -> text(card, R.id.usernameTextView).equals("Kaveh Nouri"));
    }

    @Test
    public void aNameTheServerRefusesIsNotStored() throws Exception {
        newAccount();
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        View root = edit.getWindow().getDecorView();
        waitUntil(() -> text(root, R.id.family).equals("Saberi"));
        // An empty family name is sent and refused by the server; the screen must stay open,
        // re-enable submit and leave the stored name unchanged.
        type(root, R.id.family, "");
        click(root, R.id.submit);
        waitUntil(() -> toastText().equals(edit.getString(R.string.not_access_to_server)));
        assertFalse(edit.isFinishing());
        assertTrue(((CustomButton) root.findViewById(R.id.submit)).getRippleView().isEnabled());
        assertEquals("Omid Saberi", prefs("auth").getString("account_name", null));
    }

    @Test
    public void newPhotoIsCroppedUploadedAndBecomesTheProfileThumb() throws Exception {
        newAccount();
        pictureInGallery();
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        click((CustomButton) edit.findViewById(R.id.changePhoto));
        cropFor(edit);
        // The "thumb" preference takes the upload path the server returned, and it must equal the
        // thumb in the server's profile.
        waitUntil(() -> prefs("auth").getString("thumb", "").startsWith("/files/uploads/"));
        JSONObject profile = serverGet("/user/profile/getProfileInformation?id=" + prefs("auth").getString("user_id", null));
        assertEquals(profile.getString("thumb"), prefs("auth").getString("thumb", null));
        waitUntil(() -> ((ProfileImageView) edit.findViewById(R.id.profileView)).getImageView().getDrawable() != null);
    }

    @Test
    public void identifyCodeIsShownReadOnlyAndCopied() throws Exception {
        // The identify code is taken from the sign-in response.
        String code = signIn("09120000003", "user1234").getString("identifyCode");
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        CustomEditText2 field = edit.findViewById(R.id.identifiyCode);
        waitUntil(() -> field.getText().equals(code));
        // The field shows the code but its EditText is disabled.
        assertFalse(field.getEditText().isEnabled());
        click((View) edit.findViewById(R.id.copyToClipboard));
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static View changePasswordSheet(String old, String password) {
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        clickItem(edit, R.id.changePassword);
        // Returns the password sheet so its fields can be typed into directly.
        View sheet = AccountTest.sheet(edit, "show");
        type(sheet, R.id.oldPassword, old);
        type(sheet, R.id.password, password);
        type(sheet, R.id.submitPassword, password);
        click(sheet, R.id.submit);
        return sheet;
    }

    @Test
    public void changedPasswordIsTheOneTheServerNowAccepts() throws Exception {
        String phone = newAccount().getString("username");
        changePasswordSheet("secret1", "secret22");
        // encrypted_password is stored only after a change is accepted, so its presence marks
        // completion. It must equal what a login with the new password returns, while the old
        // password now gets PASSWORD_NOT_VALID.
        waitUntil(() -> prefs("auth").getString("encrypted_password", null) != null);
        assertEquals(login(phone, "secret22").getJSONObject("data").getString("encrypted_password"),
                prefs("auth").getString("encrypted_password", null));
        assertEquals("PASSWORD_NOT_VALID", login(phone, "secret1").getString("error_message"));
    }

    @Test
    public void aWrongOldPasswordIsNamedAndChangesNothing() throws Exception {
        String phone = newAccount().getString("username");
        View sheet = changePasswordSheet("not-mine", "secret22");
        // The refusal is shown in a dialog; the sheet stays attached, nothing is stored and the
        // old password still signs in.
        dialogSaying(context().getString(R.string.the_old_password_not_valid));
        assertTrue(sheet.isAttachedToWindow());
        assertNull(prefs("auth").getString("encrypted_password", null));
        assertTrue(login(phone, "secret1").has("data"));
    }

    @Test
    public void suggestionReachesTheServerUnderTheAccountsName() throws Exception {
        signIn("09120000003", "user1234");
        MainActivity activity = profileTab().get();
        clickItem(activity, R.id.suggestions);
        Intent started = shadowOf(activity).getNextStartedActivity();
        SuggestionsAndCritics screen = Robolectric.buildActivity(SuggestionsAndCritics.class, started).setup().get();
        View root = screen.getWindow().getDecorView();
        // The name field is filled from the signed-in account.
        assertEquals("Reza Normal", text(root, R.id.name));
        type(root, R.id.description, "Please add a price list for cameras.");
        click(root, R.id.submit);
        press(dialogSaying("Thank you, your message is received."), R.id.submit);
        assertTrue(screen.isFinishing());
        List<Map<String, Object>> got = held("suggestions");
        // Only the newest held suggestion is checked, because entries from earlier tests remain in
        // the list. user_id arrives as a string.
        Map<String, Object> last = got.get(got.size() - 1);
        assertEquals("Reza Normal", last.get("name"));
        assertEquals("Please add a price list for cameras.", last.get("description"));
        assertEquals("3", last.get("user_id"));
    }

    @Test
    public void aSuggestionTheServerRefusesKeepsTheForm() throws Exception {
        SuggestionsAndCritics screen = Robolectric.buildActivity(SuggestionsAndCritics.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // Counted before submitting, so any new entry would change the size.
        int before = held("suggestions").size();
        type(root, R.id.name, "Guest");
        // A description of leading spaces and "ok" is refused; the form stays open with submit
        // enabled, and nothing new is held.
        type(root, R.id.description, "          ok");
        click(root, R.id.submit);
        waitUntil(() -> toastText().equals(screen.getString(R.string.the_input_field_not_valid)));
        assertFalse(screen.isFinishing());
        assertTrue(((CustomButton) root.findViewById(R.id.submit)).getRippleView().isEnabled());
        assertEquals(before, held("suggestions").size());
    }

    private static LinearLayout formFields(ColleaugeForm form, String firstValue) {
        LinearLayout fields = form.findViewById(R.id.contentLayout);
        // The form always ends up with 10 children: indexes 0 to 8 are text fields and 9 holds the
        // visit card button. Waiting on the first field's text ensures stored data has been filled
        // in before values are set.
        waitUntil(() -> fields.getChildCount() == 10
                && ((CustomEditText2) fields.getChildAt(0)).getText().equals(firstValue));
        return fields;
    }

    /**
     * Sets the inner EditText directly rather than typing through the support helper.
     */
    private static void setField(LinearLayout fields, int index, String value) {
        ((CustomEditText2) fields.getChildAt(index)).getEditText().setText(value);
    }

    /** The visit card's preview decodes the cropped picture, which takes the real graphics. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void colleagueRequestWithAVisitCardIsSentAndCanBeEditedLater() throws Exception {
        newAccount();
        pictureInGallery();
        MainActivity activity = profileTab().get();
        clickItem(activity, R.id.colleauge);
        ColleaugeForm form = Robolectric.buildActivity(ColleaugeForm.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        LinearLayout fields = formFields(form, "");
        String[] values = {"Omid Alarm Co.", "Omid Saberi", "", "02188001122", "09121112233", "", "", "omid@mail.example",
                "Alarm systems for shops"};
        // Empty strings leave the fields at those indexes blank.
        for (int i = 0; i < values.length; i++) setField(fields, i, values[i]);
        click((CustomButton) fields.getChildAt(9).findViewById(R.id.button));
        cropFor(form);
        click(form.getWindow().getDecorView(), R.id.submit);
        press(dialogSaying("Your request is registered and will be reviewed soon."), R.id.submit);
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The visit card appears on the server only after the confirmation, so the test polls for
        // "thumb" before reading the rest.
        waitUntil(() -> serverGet("/user/profile/getColleaugeInformation").has("thumb"));
        JSONObject sent = serverGet("/user/profile/getColleaugeInformation");
        assertEquals(100, sent.getInt("status"));
        assertEquals("Omid Alarm Co.", sent.getString("company_name"));
        assertEquals("Omid Saberi", sent.getString("admin_name"));
        assertEquals("Alarm systems for shops", sent.getString("activity_range"));
        assertTrue(sent.getString("thumb").startsWith("/files/uploads/"));

        // A second form built without an intent loads the saved request, and its button reads the
        // save label.
        ColleaugeForm again = Robolectric.buildActivity(ColleaugeForm.class).setup().get();
        fields = formFields(again, "Omid Alarm Co.");
        assertEquals(again.getString(R.string.save), ((CustomButton) again.findViewById(R.id.submit)).getTitleTextView().getText().toString());
        setField(fields, 0, "Omid Security Co.");
        click(again.getWindow().getDecorView(), R.id.submit);
        press(dialogSaying("Your changes are saved and will be reviewed soon."), R.id.submit);
        assertEquals("Omid Security Co.", serverGet("/user/profile/getColleaugeInformation").getString("company_name"));
    }

    @Test
    public void colleagueFormStopsAtMissingFieldsAndLocksAnApprovedRequest() throws Exception {
        newAccount();
        ColleaugeForm form = Robolectric.buildActivity(ColleaugeForm.class).setup().get();
        formFields(form, "");
        // Removing the visit card while none is picked leaves the form as it is.
        click((View) form.findViewById(R.id.delete));
        click(form.getWindow().getDecorView(), R.id.submit);
        waitUntil(() -> toastText().equals("Some fields are not filled in correctly."));
        // The pause gives any request the refused submit might send time to arrive, so the status
        // read next reflects that.
        pump(300);
        assertEquals(104, serverGet("/user/profile/getColleaugeInformation").getInt("status"));

        // Switches to a second account for the locked case; its form loads with submit and fields
        // disabled.
        signIn("09120000001", "demo1234");
        ColleaugeForm approved = Robolectric.buildActivity(ColleaugeForm.class).setup().get();
        LinearLayout fields = formFields(approved, "Demo Security Co.");
        assertFalse(((CustomButton) approved.findViewById(R.id.submit)).getRippleView().isEnabled());
        assertFalse(((CustomEditText2) fields.getChildAt(0)).getEditText().isEnabled());
    }

    /** A server with no colleague request for the account answers 404, as it does to the request itself. */
    @Test
    public void colleagueScreenCreatesTheFirstRequestAndCanResendAfterAnError() throws Exception {
        signIn("09120000003", "user1234");
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        // Every request made inside the callback is answered 404 with this body, and each one is
        // recorded in asked as method and path, the form the assertion below compares against.
        whileServerAnswers(404, "{\"error_content\":\"Not found.\",\"error_message\":\"NOT_FOUND\"}", asked, () -> {
            Intent intent = new Intent(context(), ColleaugeActivity.class).putExtra("view_mode", false);
            View root = Robolectric.buildActivity(ColleaugeActivity.class, intent).setup().get().getWindow().getDecorView();
            // The scroll view is shown even though the lookup got a 404, so the form can still be
            // filled.
            waitUntil(() -> root.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
            type(root, R.id.commerical, "Reza Alarm Co.");
            type(root, R.id.companyAdminName, "Reza Normal");
            type(root, R.id.mobile, "09121112233");
            type(root, R.id.activityRange, "Alarm systems");
            CustomButton submit = root.findViewById(R.id.submit);
            click(submit);
            dialogSaying("Not found.");
            // The last request is the POST to requestColleauge.
            assertEquals("POST /api/user/profile/requestColleauge/", asked.get(asked.size() - 1));
            // The submit button is enabled again after the error, so the request can be sent
            // again.
            assertTrue(submit.isEnabled());
            // The callback returns a value, so it ends with null.
            return null;
        });
    }
}
