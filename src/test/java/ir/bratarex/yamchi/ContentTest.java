/*
 * Drives the app's content screens end to end under Robolectric: each test opens an activity, lets
 * it talk to the server kept by AppTestSupport, and checks the lists, dialogs and started intents
 * that follow. The helpers turn a screen's MultiLayout overlay into a state word, fetch
 * RecyclerView rows after scrolling them into layout, and search the server's request log by
 * substring. Steps that must meet failing answers run inside whileServerFails. Blocks that hold
 * the server's monitor keep it from answering while a screen starts, so a loading state or an
 * exact page order can be observed. Timing rests on the waitUntil and pump calls placed after each
 * action.
 */
package ir.bratarex.yamchi;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.smarteist.autoimageslider.SliderView;

import ir.bratarex.yamchi.Activties.Advertise.AdvertiseListActivity;
import ir.bratarex.yamchi.Activties.AdvertiseDetailActivity;
import ir.bratarex.yamchi.Activties.ContentActivity;
import ir.bratarex.yamchi.Activties.MainActivity;
import ir.bratarex.yamchi.Activties.NewsActivity;
import ir.bratarex.yamchi.Activties.Rate.RateActivity;
import ir.bratarex.yamchi.Activties.SearchContentActivity;
import ir.bratarex.yamchi.Activties.Support.ContentListActivity;
import ir.bratarex.yamchi.Activties.Support.EducationalContent.EducationActivity;
import ir.bratarex.yamchi.Activties.Support.FrequentlyQuestion.Views.AskNewQuestion;
import ir.bratarex.yamchi.Activties.Support.FrequentlyQuestion.Views.FrequentlyAskedQuestionsActivity;
import ir.bratarex.yamchi.Activties.Support.SupportActivity;
import ir.bratarex.yamchi.Adapters.SoftMarket.MarketAdapter;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.Models.MarketItem;
import ir.bratarex.yamchishop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search, support contents, content pages, FAQ, ads, news and price lists. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest extends AppTestSupport {

    /**
     * A null intent becomes a plain explicit intent for the screen. setup() takes the activity
     * through create, start and resume, so its views exist and its first load has begun when this
     * returns.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent == null ? new Intent(context(), screen) : intent).setup().get();
    }

    /** The overlay a MultiLayout shows: loading, empty, error, or none (content). */
    static String state(MultiLayout layout) {
        // The checks run in order. The no-item view counts only when the layout itself is its
        // parent, so "empty" wins over everything else. Next, a child holding the retry button
        // means "error", and a child group whose first child is a ProgressBar means "loading". A
        // layout with none of these reads "content". For example, a layout whose no-item view is
        // attached still reads "empty" even if a spinner child is also present.
        if (layout.getNoItem().getParent() == layout) return "empty";
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.findViewById(R.id.tryAginClickable) != null) return "error";
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildAt(0) instanceof ProgressBar) return "loading";
        }
        return "content";
    }

    static String state(Activity activity) {
        // Every screen checked this way keeps its overlay under the shared multiLayout id.
        return state((MultiLayout) activity.findViewById(R.id.multiLayout));
    }

    static RecyclerView list(View root) {
        return root.findViewById(R.id.recyclerView);
    }

    static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int position) {
        // Scrolling only requests a layout pass. Idling the main looper runs that pass, so the row
        // is bound before it is looked up; findViewByPosition gives null for a row that has not
        // been laid out. Scrolling to the last row is also how the paging tests make a list ask
        // for its next page.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The list screen's bottom spinner, beside its MultiLayout (rows hold spinners of the same id). */
    static View spinner(Activity activity) {
        // Only the direct children of the MultiLayout's parent are searched, so a spinner inside a
        // row is never picked. Null comes back when the screen has no such child.
        ViewGroup screen = (ViewGroup) activity.findViewById(R.id.multiLayout).getParent();
        for (int i = 0; i < screen.getChildCount(); i++)
            if (screen.getChildAt(i).getId() == R.id.progressView) return screen.getChildAt(i);
        return null;
    }

    static boolean asked(String request) {
        synchronized (server.requests) { // the stand-in adds to it from its own threads
            // A path fragment or a query string alone is enough to match. The result is true if
            // any request so far contained it, however many times.
            return server.requests.stream().anyMatch(r -> r.contains(request));
        }
    }

    static void tap(View view) {
        click(view);
    }


    static String description(Dialog dialog) {
        // The dialog's descriptionTextView is reached through its window's decor view.
        return text(dialog.getWindow().getDecorView(), R.id.descriptionTextView);
    }

    static void search(View root, String words) {
        CustomEditText field = root.findViewById(R.id.editText);
        // The text is set first, then the keyboard's search action is fired on the inner EditText,
        // as a user pressing search would.
        field.getEditText().setText(words);
        field.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchListsMatchesAndDownloadOpensTheLink() throws Exception {
        MainActivity activity = HomeTest.openTabs("09120000001", "demo1234");
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.search);
        // The search tab's fragment is found by its tag; its view holds the field, the result list
        // and the overlay used below.
        View root = HomeTest.tabs(activity).findFragmentByTag("search").getView();
        RecyclerView results = list(root);
        search(root, "dome indoor");
        waitUntil(() -> count(results) > 0);
        // Pumping after the first results appear lets any further page request settle, so the
        // count of one is final and not a snapshot of the first answer.
        pump(300);
        assertEquals(1, count(results));
        // The query is URL-encoded, with the space sent as %20, and the first request carries
        // last=0 and page=0.
        assertTrue(asked("/root/search/search?q=dome%20indoor&last=0&page=0"));
        View first = row(results, 0);
        assertEquals("Dome camera D200", text(first, R.id.title));
        // The row's download button starts an ACTION_VIEW intent with the item's link, which is
        // read from the activity's started-intent queue.
        click((CustomButton) first.findViewById(R.id.download));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://yamchi.example/downloads/d200.pdf", open.getDataString());

        // A search with no match clears the list to zero rows and shows the empty overlay instead
        // of keeping the earlier result.
        search(root, "nothing like this");
        waitUntil(() -> "empty".equals(state((MultiLayout) root.findViewById(R.id.multiLayout))));
        assertEquals(0, count(results));
        // While the server fails, a fresh search ends in the error overlay.
        whileServerFails(() -> {
            search(root, "dome");
            waitUntil(() -> "error".equals(state((MultiLayout) root.findViewById(R.id.multiLayout))));
            return null;
        });

        // The first page arrives, the next one fails; the retry lists the results once.
        int before = server.requests.size();
        // The request count taken just before this search lets the busy wait notice when the
        // server has received it.
        search(root, "dome indoor");
        while (server.requests.size() == before) Thread.sleep(10);
        // The 300 ms sleep gives the first page time to be answered before failures begin, so only
        // the follow-up page fails.
        Thread.sleep(300);
        whileServerFails(() -> {
            waitUntil(() -> "error".equals(state((MultiLayout) root.findViewById(R.id.multiLayout))));
            return null;
        });
        // The failed follow-up page leaves the result that was already listed in place.
        assertEquals(1, count(results));
        // The retry must not append the first page a second time: the count stays at one once the
        // content overlay is back and late pages have had 300 ms.
        click((CustomButton) root.findViewById(R.id.tryAginClickable));
        waitUntil(() -> "content".equals(state((MultiLayout) root.findViewById(R.id.multiLayout))));
        pump(300);
        assertEquals(1, count(results));
    }

    @Test
    public void recycledMarketRowShowsWhatTheNewItemHas() {
        // Both items are bound in turn to one holder, the way a recycled row would be.
        MarketItem bare = new MarketItem(), full = new MarketItem();
        for (MarketItem item : new MarketItem[]{bare, full}) {
            item.setTitle("Item");
            // The bare item holds the literal text "null" in its optional fields. The adapter
            // treats that as no value, so its description is hidden on the first bind.
            item.setDescription(item == bare ? "null" : "Indoor dome camera");
            item.setButtonTitle(item == bare ? "null" : "Download");
            item.setThumb(item == bare ? "null" : "/images/d200.png");
        }
        MarketAdapter adapter = new MarketAdapter(context(), Arrays.asList(bare, full), "http://yamchi.example");
        // View type 0 under a bare FrameLayout inflates one row outside any RecyclerView.
        MarketAdapter.viewHolder holder = adapter.createViewHolder(new FrameLayout(context()), 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.description).getVisibility());
        // Rebinding the same holder to the full item must show the description, button and image
        // again. This holds the adapter to setting each view's visibility on every bind, not only
        // hiding what the previous item lacked.
        adapter.bindViewHolder(holder, 1);
        for (int id : new int[]{R.id.description, R.id.download, R.id.imageView})
            assertEquals(View.VISIBLE, holder.itemView.findViewById(id).getVisibility());
    }

    @Test
    public void oneSearchResultOffersItsDownloads() {
        // Nothing in the app starts this screen; it is opened here the way its extras say.
        SearchContentActivity activity = open(SearchContentActivity.class,
                new Intent(context(), SearchContentActivity.class).putExtra("id", 4));
        View root = activity.getWindow().getDecorView();
        // Waiting for a non-empty title as well as the content overlay makes sure the details are
        // bound, not only that loading has ended.
        waitUntil(() -> "content".equals(state(activity)) && text(root, R.id.title).length() > 0);
        assertEquals("Dome camera D200", text(root, R.id.title));
        assertEquals("The D200 is a 2 megapixel dome camera for indoor use.", text(root, R.id.description));
        // The download button opens a fragment tagged "search_content" that lists the item's two
        // links.
        click((CustomButton) activity.findViewById(R.id.download));
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("search_content").getView();
        RecyclerView links = list(sheet);
        assertEquals(2, count(links));
        // The second link is titled with the user_manual string. Tapping its inner layout starts a
        // view of the manual's link, and that start is recorded on the application's shadow rather
        // than the activity's.
        assertEquals(activity.getString(R.string.user_manual), text(row(links, 1), R.id.title));
        tap(row(links, 1).findViewById(R.id.relativeLayout));
        assertEquals("http://yamchi.example/downloads/d200-manual.pdf",
                shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());

        // An id the server does not know ends in the empty overlay.
        SearchContentActivity missing = open(SearchContentActivity.class,
                new Intent(context(), SearchContentActivity.class).putExtra("id", 99));
        waitUntil(() -> "empty".equals(state(missing)));
    }

    @Test
    public void educationalContentsOpenTheirPageWithSliders() throws Exception {
        signIn("09120000001", "demo1234");
        SupportActivity support = open(SupportActivity.class, null);
        // The third support row leads to the content list, passing the list type as the "type"
        // extra.
        tap(row(list(support.getWindow().getDecorView()), 2).findViewById(R.id.relativeLayout));
        Intent toList = shadowOf(support).getNextStartedActivity();
        assertEquals("educational", toList.getStringExtra("type"));

        ContentListActivity contents = open(ContentListActivity.class, toList);
        RecyclerView rows = list(contents.getWindow().getDecorView());
        // The first page gives three rows. The list then asks for the next page with last=3, and
        // waiting on that request makes sure it was sent before the count is checked.
        waitUntil(() -> count(rows) == 3);
        waitUntil(() -> asked("getContents?last=3&top=1&type=educational"));
        pump(300); // that page is empty and leaves the list as it is
        assertEquals(3, count(rows));
        assertEquals("content", state(contents));
        // After the empty page the bottom spinner is hidden, so the list does not keep showing a
        // loader.
        assertEquals(View.GONE, spinner(contents).getVisibility());
        assertEquals("Choosing a hard disk", text(row(rows, 0), R.id.title));
        // A row's download button opens its link directly, while tapping the row itself opens the
        // content page through an "endpoint" extra.
        click((CustomButton) row(rows, 0).findViewById(R.id.download));
        assertEquals("http://yamchi.example/learn/hdd", shadowOf(contents).getNextStartedActivity().getDataString());
        tap(row(rows, 0).findViewById(R.id.relativeLayout));
        Intent toPage = shadowOf(contents).getNextStartedActivity();
        assertEquals("/root/content/contentDetails?id=7", toPage.getStringExtra("endpoint"));

        ContentActivity page = open(ContentActivity.class, toPage);
        // The page is checked only once its text has arrived, not merely when loading ends.
        waitUntil(() -> "content".equals(state(page)) && text(page.getWindow().getDecorView(), R.id.textView).length() > 0);
        assertTrue(text(page.getWindow().getDecorView(), R.id.textView).startsWith("Storage depends on bitrate"));
        SliderView slider = page.findViewById(R.id.sliderView);
        assertEquals(View.VISIBLE, slider.getVisibility());
        // The SliderView's first child is its ViewPager; one page means the content came with one
        // slide.
        assertEquals(1, ((ViewPager) slider.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void contentListRetryAfterAFailedPageListsTheContentsOnce() throws Exception {
        ContentListActivity contents;
        synchronized (server) { // the first page is answered once the screen is up, the next one fails
            contents = open(ContentListActivity.class,
                    new Intent(context(), ContentListActivity.class).putExtra("type", "educational"));
        }
        // The sleep lets the first page through before the failing period starts, so it is the
        // second page that fails.
        Thread.sleep(300);
        whileServerFails(() -> {
            waitUntil(() -> "error".equals(state(contents)));
            return null;
        });
        // The retry ends with three rows, not six, so the first page is not added twice.
        click((CustomButton) contents.findViewById(R.id.tryAginClickable));
        waitUntil(() -> "content".equals(state(contents)));
        pump(300);
        assertEquals(3, count(list(contents.getWindow().getDecorView())));
    }

    @Test
    public void supportSectionsAreForColleaguesOnly() throws Exception {
        // This account is refused the first and fourth support rows.
        signIn("09120000003", "user1234");
        SupportActivity support = open(SupportActivity.class, null);
        // ShadowDialog keeps every dialog shown during the test, so the count is taken first and
        // the two taps must add exactly two.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(row(list(support.getWindow().getDecorView()), 0).findViewById(R.id.relativeLayout));
        tap(row(list(support.getWindow().getDecorView()), 3).findViewById(R.id.relativeLayout));
        // Neither tap starts a screen; each one shows a dialog instead.
        assertNull(shadowOf(support).getNextStartedActivity());
        assertEquals(dialogs + 2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void contentPageBranches() throws Exception {
        // With src 1 the page shows the "content" extra itself; the text is checked right after
        // opening, with no wait.
        Intent local = new Intent(context(), ContentActivity.class).putExtra("src", 1).putExtra("content", "Written here");
        assertEquals("Written here", text(open(ContentActivity.class, local).getWindow().getDecorView(), R.id.textView));

        // With src 0 the page loads from the "endpoint" extra, and an unknown id shows the empty
        // overlay.
        ContentActivity missing = open(ContentActivity.class, new Intent(context(), ContentActivity.class)
                .putExtra("src", 0).putExtra("endpoint", "/root/content/contentDetails?id=99"));
        waitUntil(() -> "empty".equals(state(missing)));

        // whileServerFails returns what its block returns, so the screen opened during the failure
        // is kept for the checks that follow.
        ContentActivity broken = whileServerFails(() -> {
            ContentActivity screen = open(ContentActivity.class, new Intent(context(), ContentActivity.class)
                    .putExtra("src", 0).putExtra("endpoint", "/root/content/contentDetails?id=7"));
            waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            return screen;
        });
        // The latest dialog is the load-failure dialog; its cancel button finishes the activity.
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(broken.getString(R.string.server_international_error), description(error));
        tap(error.findViewById(R.id.cancel));
        assertTrue(broken.isFinishing());
    }

    @Test
    public void educationListShowsTheTitlesItGets() {
        EducationActivity activity = open(EducationActivity.class, null);
        RecyclerView rows = list(activity.getWindow().getDecorView());
        // The education list asks for the page after its first three items with last=3.
        waitUntil(() -> asked("content_list?last=3&content_type=educational"));
        pump(300); // the next page, after the three items, is empty
        assertEquals(3, count(rows));
        assertEquals("content", state(activity));
        // Rows here are TextViews themselves, so their text is read without a child lookup.
        assertEquals("Choosing a hard disk", ((TextView) row(rows, 0)).getText().toString());
        assertEquals("Sizing a UPS", ((TextView) row(rows, 2)).getText().toString());
        // Tapping the third row opens ContentActivity. Its toolbar title is set from the row, and
        // the body is checked only after it has loaded.
        tap(row(rows, 2));
        Intent toPage = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), toPage.getComponent().getClassName());
        ContentActivity page = open(ContentActivity.class, toPage);
        View root = page.getWindow().getDecorView();
        waitUntil(() -> text(root, R.id.textView).length() > 0);
        assertEquals("Sizing a UPS", text(page.findViewById(R.id.toolbar), R.id.titleTextView));
        assertTrue(text(root, R.id.textView).startsWith("Add up the power of all devices"));
    }

    @Test
    public void faqLoadsPageByPageAndKeepsItsListAtTheEnd() {
        FrequentlyAskedQuestionsActivity activity;
        synchronized (server) { // the stand-in answers one request at a time, holding itself
            activity = open(FrequentlyAskedQuestionsActivity.class, null);
            // The monitor is still held here, so the first page is unanswered and the overlay
            // still reads "loading".
            assertEquals("loading", state(activity));
        }
        RecyclerView rows = list(activity.getWindow().getDecorView());
        // The first page brings at least ten rows.
        waitUntil(() -> count(rows) >= 10);
        assertEquals("content", state(activity));
        // Scrolling to row 9, the last row of the first page, makes the list ask for page 1 with
        // last=10, which adds two rows.
        row(rows, 9);
        waitUntil(() -> count(rows) == 12);
        assertTrue(asked("frequnetlyQuestions?last=10&page=1"));
        // Row 11 is now the last row. Its request (last=12, page=2) returns nothing, and the list
        // keeps 12 rows under the content overlay.
        row(rows, 11);
        waitUntil(() -> asked("frequnetlyQuestions?last=12&page=2"));
        pump(300); // the page after the last is empty
        assertEquals(12, count(rows));
        assertEquals("content", state(activity));
        // The floating button starts the ask-a-question screen.
        click((View) activity.findViewById(R.id.fab));
        assertEquals(AskNewQuestion.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void askingAQuestionSendsItsTitleAndDescription() {
        AskNewQuestion activity = open(AskNewQuestion.class, null);
        View root = activity.getWindow().getDecorView();
        // A title alone is refused: after 300 ms no askNewQuestion request has been sent.
        type(root, R.id.title, "Can invoices be PDF?");
        click(root, R.id.submitButton);
        pump(300);
        assertFalse("a question with no description is not sent", asked("askNewQuestion"));

        // With the description filled in, the question is sent and a dialog reports the outcome;
        // its submit button finishes the screen.
        type(root, R.id.description, "My customers ask for PDF invoices.");
        click(root, R.id.submitButton);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog answer = ShadowDialog.getLatestDialog();
        assertTrue(description(answer).startsWith("Your question is received"));
        tap(answer.findViewById(R.id.submit));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsListOpensAnAdWithItsImages() {
        // Nothing in the app starts the ads list (the home button only shows a toast).
        AdvertiseListActivity ads = open(AdvertiseListActivity.class, null);
        RecyclerView rows = list(ads.getWindow().getDecorView());
        // Three ads arrive, and then the request for the page after them (last=3) goes out.
        waitUntil(() -> count(rows) == 3);
        waitUntil(() -> asked("/advertises/list?last=3"));
        pump(300); // the next page is empty, and its spinner goes away
        assertEquals(View.GONE, spinner(ads).getVisibility());
        assertEquals("Summer sale", text(row(rows, 0), R.id.title));
        // Tapping the first row passes the ad's id, 1, as the "id" extra.
        tap(row(rows, 0).findViewById(R.id.relativeLayout));
        Intent toAd = shadowOf(ads).getNextStartedActivity();
        assertEquals(1, toAd.getIntExtra("id", 0));

        AdvertiseDetailActivity ad = open(AdvertiseDetailActivity.class, toAd);
        SliderView slider = ad.findViewById(R.id.sliderView);
        // The slider's ViewPager gets its adapter only after the ad's details arrive; this ad has
        // two images.
        waitUntil(() -> ((ViewPager) slider.getChildAt(0)).getAdapter() != null);
        assertEquals(2, ((ViewPager) slider.getChildAt(0)).getAdapter().getCount());
        assertEquals("Summer sale", text(ad.getWindow().getDecorView(), R.id.titleTextView));
        assertEquals("Ten percent off all dome cameras.", text(ad.getWindow().getDecorView(), R.id.description));

        // Opened with id 3 and a title extra, an ad without images hides its slider once it has
        // loaded.
        AdvertiseDetailActivity bare = open(AdvertiseDetailActivity.class,
                new Intent(context(), AdvertiseDetailActivity.class).putExtra("id", 3).putExtra("title", "Used DVR for sale"));
        SliderView none = bare.findViewById(R.id.sliderView);
        waitUntil(() -> none.getVisibility() == View.GONE);
    }

    @Test
    public void newsListPagesAndOpensAnItem() {
        // Nothing in the app starts the news list.
        NewsActivity news = open(NewsActivity.class, null);
        RecyclerView rows = list(news.getWindow().getDecorView());
        // The first page gives ten rows.
        waitUntil(() -> count(rows) == 10);
        // Scrolling to row 9 sends last=10, which adds a single row, the eleventh.
        row(rows, 9);
        waitUntil(() -> count(rows) == 11);
        assertTrue(asked("/news?last=10"));
        assertEquals("Survey", text(row(rows, 10), R.id.title));
        // The request with last=11 returns nothing, so the list stays at eleven rows.
        waitUntil(() -> asked("/news?last=11"));
        pump(300); // the page after the last is empty and leaves the list as it is
        assertEquals("content", state(news));
        tap(row(rows, 10).findViewById(R.id.relativeLayout));
        Intent toItem = shadowOf(news).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), toItem.getComponent().getClassName());
        // The news page's title and text are checked right after opening, with no wait.
        View page = open(ContentActivity.class, toItem).getWindow().getDecorView();
        assertEquals("Survey", text(page.findViewById(R.id.toolbar), R.id.titleTextView));
        assertEquals("Tell us what you want in the next version.", text(page, R.id.textView));
    }

    @Test
    public void priceListPagesAreShownAndSavedToStorage() throws Exception {
        RateActivity rates = open(RateActivity.class, null);
        ViewPager pages = rates.findViewById(R.id.viewPager);
        // The pager's adapter is set once the price list arrives. Two pages means the count label
        // ends with " 2".
        waitUntil(() -> pages.getAdapter() != null);
        assertEquals(2, pages.getAdapter().getCount());
        assertTrue(text(rates.getWindow().getDecorView(), R.id.count).endsWith(" 2"));
        // The save toolbar button takes its clicks on its inner relativeLayout.
        View save = rates.findViewById(R.id.save).findViewById(R.id.relativeLayout);

        // Without storage granted, the first tap only requests READ_EXTERNAL_STORAGE.
        tap(save);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(rates).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(rates.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Moving to the second page makes it load its picture as well.
        pages.setCurrentItem(1);
        pump(1500); // both page images arrive
        tap(save);
        // Both page files must exist and be non-empty under a folder in AppUtils.appDirectory; the
        // third name checked is never written.
        File folder = new File(AppUtils.appDirectory, "Sample Shop price lists");
        waitUntil(() -> new File(folder, "2020-05-10-2.jpg").length() > 0);
        assertTrue(new File(folder, "2020-05-10-1.jpg").length() > 0);
        assertFalse(new File(folder, "2020-04-20-1.jpg").exists());

        // While the server fails the screen shows the error overlay, and its retry button then
        // loads the pages.
        RateActivity failed = whileServerFails(() -> {
            RateActivity screen = open(RateActivity.class, null);
            waitUntil(() -> "error".equals(state(screen)));
            return screen;
        });
        click((CustomButton) failed.findViewById(R.id.tryAginClickable));
        waitUntil(() -> ((ViewPager) failed.findViewById(R.id.viewPager)).getAdapter() != null);
    }
}
