/*
 * Exercises the support ticket screens against the server reached through AppTestSupport's call().
 * Data is prepared with direct requests, then activities are driven with Robolectric. The helpers
 * create tickets, read threads, lay out a RecyclerView and tap dialog items; pickFile writes a
 * real cache file, sets a system property, builds FilePickerActivity and hands its result back to
 * the calling screen. A typical test signs in, builds a screen, waits for its network load, acts
 * through the UI and then checks both the screen and the server's records. Results passed between
 * screens are replayed with receiveResult using the captured intent.
 */
package ir.bratarex.yamchi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.bratarex.yamchi.Activties.Support.Ticket.DefineTicketActivity;
import ir.bratarex.yamchi.Activties.Support.Ticket.TicketAttachment;
import ir.bratarex.yamchi.Activties.Support.Ticket.TicketMessageActivity;
import ir.bratarex.yamchi.Activties.Support.Ticket.TicketResponse;
import ir.bratarex.yamchi.Activties.Support.Ticket.TicketsListActivity;
import ir.bratarex.yamchi.Adapters.Tickets.TicketMessageAdapter;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.Models.TicketMessage;
import ir.bratarex.yamchishop.R;

import com.jaiselrahman.filepicker.activity.FilePickerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Support tickets: list, create, read a thread (delete own message, admin open/close), reply and
 * manage attachments. Nothing in the app starts TicketsListActivity or TicketAttachment (the
 * support menu's ticket tile only shows a toast), so those two are started directly.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketTest extends AppTestSupport {

    /**
     * Lets a test act as another account, for example to create a ticket owned by someone other
     * than the signed-in user. The id is read from data.id of the login response.
     */
    private static String userId(String username, String password) throws Exception {
        JSONObject body = new JSONObject().put("username", username).put("password", password);
        return call("POST", "/admin/users/login", body.toString(), null).getJSONObject("data").getString("id");
    }

    private static int newTicket(String userId, String subject, String message) throws Exception {
        // Department and priority are both fixed at 1; the new ticket's id comes from the
        // top-level id field of the response.
        JSONObject body = new JSONObject().put("id", 0).put("user_id", userId).put("subject", subject)
                .put("message", message).put("department", 1).put("priority", 1);
        return call("POST", "/ticket/post", body.toString(), null).getInt("id");
    }

    private static JSONArray thread(int ticketId) throws Exception {
        // The tests read element 0 as the newest message: after a reply is posted, it is the
        // reply.
        return call("GET", "/tickets/message?id=" + ticketId, null, null).getJSONArray("data");
    }

    /** Lets the window lay the list out, then lays it out again tall enough for every row. */
    private static RecyclerView.ViewHolder row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Idling 100 ms lets pending adapter updates and layout passes run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // An exact 1080x1920 pass gives every row room, so findViewHolderForAdapterPosition
        // returns a holder instead of null for rows a smaller window would leave off screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static int rows(Activity activity) {
        // Counts adapter items, not laid-out children, so it reflects loaded data even before any
        // layout pass.
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** Taps row `index` of the item list of the dialog on screen. */
    private static void pickItem(int index) {
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        // The index is zero-based into getItems(); an index past the end throws
        // IndexOutOfBoundsException.
        click((View) dialog.getItems().get(index).findViewById(R.id.relativeLayout));
    }

    private static void submitDialog() {
        // Accepts a confirmation by pressing the submit button of whichever dialog was shown last.
        click((View) ShadowDialog.getLatestDialog().findViewById(R.id.submit));
    }

    @After
    public void forgetPickedFiles() {
        // Clearing the property after each test keeps one test's file path from carrying into the
        // next.
        System.clearProperty("filepicker.files");
    }

    /** Picks a small text file in the file picker the screen just opened and waits out the upload's loading dialog. */
    private static File pickFile(Activity screen, String name) throws Exception {
        // Writes the three bytes "log" into the cache directory, so the upload carries real
        // content.
        File file = Files.write(new File(context().getCacheDir(), name).toPath(), "log".getBytes(StandardCharsets.UTF_8)).toFile();
        System.setProperty("filepicker.files", file.getAbsolutePath());
        // The screen must already have asked for a result; getNextStartedActivityForResult
        // consumes that request, and its code must be 100.
        ShadowActivity.IntentForResult start = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(100, start.requestCode);
        Activity picker = Robolectric.buildActivity(FilePickerActivity.class, start.intent).setup().get();
        // Passes the picker's result code and intent back to the screen under the original intent,
        // which starts the upload.
        shadowOf(screen).receiveResult(start.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog must be visible right after the result arrives, and the wait below
        // ends only once it is hidden, whether the upload succeeded or failed.
        assertTrue(loading.isShowing());
        waitUntil(() -> !loading.isShowing());
        return file;
    }

    @Test
    public void listShowsOwnTicketsAndOpensTheThread() throws Exception {
        String me = signIn("09120000003", "user1234").getString("id");
        // A ticket owned by another account is created first; the loop below proves it never shows
        // up in this user's list.
        newTicket(userId("09120000001", "demo1234"), "Someone else's", "not mine");
        int id = newTicket(me, "Router is down", "Since this morning");
        TicketsListActivity list = Robolectric.buildActivity(TicketsListActivity.class).setup().get();
        waitUntil(() -> rows(list) > 0);
        View top = row(list, 0).itemView;
        assertEquals("Router is down", text(top, R.id.titleTextView));
        // A newly created ticket's status label is expected to be the customer_response text.
        assertEquals(list.getString(R.string.customer_response), text(top, R.id.statusTextView));
        JSONArray mine = call("GET", "/tickets/list?user_id=" + me, null, null).getJSONArray("data");
        // The row count must match the server's list for this user exactly.
        assertEquals(mine.length(), rows(list));
        for (int i = 0; i < rows(list); i++)
            assertNotEquals("Someone else's", text(row(list, i).itemView, R.id.titleTextView));

        // A long press offers removal and is not also taken as a tap when the finger lifts.
        View pressed = top.findViewById(R.id.relativeLayout);
        long down = SystemClock.uptimeMillis();
        pressed.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // One second of looper time exceeds the long-press timeout; the up event then reuses the
        // original down time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pressed.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
        // Nothing started for a result means that lifting the finger was not also handled as a
        // tap.
        assertNull(shadowOf(list).getNextStartedActivityForResult());

        click((View) top.findViewById(R.id.relativeLayout));
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(TicketMessageActivity.class.getName(), open.intent.getComponent().getClassName());
        // The thread screen receives the ticket's id and subject as extras.
        assertEquals(id, open.intent.getIntExtra("id", -1));
        assertEquals("Router is down", open.intent.getStringExtra("title"));
    }

    @Test
    public void newTicketIsPostedWithPickedDepartmentAndPriorityAndJoinsTheList() throws Exception {
        // A freshly registered account starts with no tickets, so the list's empty state and later
        // its first row can be checked.
        call("POST", "/admin/users/register", new JSONObject().put("phone", "09127777777").put("name", "Sara")
                .put("family", "Karimi").put("password", "new1234").put("submit_password", "new1234").toString(), null);
        String me = signIn("09127777777", "new1234").getString("id");
        TicketsListActivity list = Robolectric.buildActivity(TicketsListActivity.class).setup().get();
        // The fab becoming visible is the sign that the list has finished loading.
        waitUntil(() -> list.findViewById(R.id.fab).getVisibility() == View.VISIBLE);
        assertEquals("empty", ContentTest.state(list));
        click((View) list.findViewById(R.id.fab));
        ShadowActivity.IntentForResult start = shadowOf(list).getNextStartedActivityForResult();
        // The form is started for a result with request code 2, and that intent is replayed below.
        assertEquals(2, start.requestCode);

        DefineTicketActivity form = Robolectric.buildActivity(DefineTicketActivity.class, start.intent).setup().get();
        View root = form.getWindow().getDecorView();
        // The card becomes visible once the form has loaded, and the attach button starts with a
        // count of 0.
        waitUntil(() -> form.findViewById(R.id.cardView).getVisibility() == View.VISIBLE);
        assertEquals(form.getString(R.string.attachment) + " (0)",
                ((CustomButton) form.findViewById(R.id.attach)).getTitleTextView().getText().toString());
        click((View) form.findViewById(R.id.department).findViewById(R.id.relativeLayout));
        // Picks the second department and, below, the third priority; the server later reports 2
        // and 3, so the value sent is the zero-based index plus one.
        pickItem(1);
        click((View) form.findViewById(R.id.priority).findViewById(R.id.relativeLayout));
        pickItem(2);
        assertEquals("Technical support", text(form.findViewById(R.id.department), R.id.textView));
        click((CustomButton) form.findViewById(R.id.attach));
        pickFile(form, "router.txt");
        // One picked file raises the count shown on the attach button from 0 to 1.
        assertEquals(form.getString(R.string.attachment) + " (1)",
                ((CustomButton) form.findViewById(R.id.attach)).getTitleTextView().getText().toString());
        type(root, R.id.subject, "Printer jams");
        type(root, R.id.message, "Every second page");
        click(root, R.id.send);
        waitUntil(form::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Intent result = shadowOf(form).getResultIntent();
        // The new account owns only this ticket, so element 0 of its list is the one just sent.
        JSONObject sent = call("GET", "/tickets/list?user_id=" + me, null, null).getJSONArray("data").getJSONObject(0);
        assertEquals(result.getIntExtra("id", -1), sent.getInt("id"));
        assertEquals("Printer jams", sent.getString("subject"));
        assertEquals(2, sent.getInt("department"));
        assertEquals(3, sent.getInt("priority"));
        assertEquals("Every second page", thread(sent.getInt("id")).getJSONObject(0).getString("message"));
        // The attachment is stored as a path that ends with the picked file's name.
        assertTrue(thread(sent.getInt("id")).getJSONObject(0).getString("attachment").endsWith("/router.txt"));

        // Replaying the form's result on the list adds the row locally and switches the list state
        // from empty to content without a reload.
        shadowOf(list).receiveResult(start.intent, Activity.RESULT_OK, result);
        assertEquals(1, rows(list));
        assertEquals("content", ContentTest.state(list));
        assertEquals("Printer jams", text(row(list, 0).itemView, R.id.titleTextView));
    }

    @Test
    public void serverErrorOnSendShowsADialogWhoseButtonClosesTheForm() throws Exception {
        signIn("09120000003", "user1234");
        DefineTicketActivity form = Robolectric.buildActivity(DefineTicketActivity.class,
                new Intent(context(), DefineTicketActivity.class).putExtra("id", 0)).setup().get();
        waitUntil(() -> form.findViewById(R.id.cardView).getVisibility() == View.VISIBLE);
        whileServerFails(() -> {
            // Remembering the previous dialog makes the wait require a new one, not any dialog
            // that is still showing.
            Dialog before = ShadowDialog.getLatestDialog();
            click(form.getWindow().getDecorView(), R.id.send);
            waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
            return null;
        });
        assertEquals(form.getString(R.string.server_international_error),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.descriptionTextView));
        // The error dialog's only button is its cancel button, labelled as the submit.
        click((View) ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        // Closing the error dialog finishes the form straight away, with nothing sent.
        assertTrue(form.isFinishing());
    }

    private static TicketMessageActivity openThread(int ticketId, int position) {
        // The position extra is passed through and returned in the result intent, as the admin
        // test checks with 4.
        Intent intent = new Intent(context(), TicketMessageActivity.class)
                .putExtra("id", ticketId).putExtra("position", position).putExtra("title", "Ticket");
        return Robolectric.buildActivity(TicketMessageActivity.class, intent).setup().get();
    }

    @Test
    public void threadShowsBothSidesAndOwnMessageCanBeDeleted() throws Exception {
        String me = signIn("09120000003", "user1234").getString("id");
        int id = newTicket(me, "Invoice missing", "Where is my invoice?");
        // An admin reply is posted directly, so the thread holds one message from each side.
        call("POST", "/ticket/post/response", new JSONObject().put("id", id)
                .put("user_id", userId("admin", "admin1234")).put("message", "Sent again").toString(), null);

        TicketMessageActivity thread = openThread(id, 0);
        waitUntil(() -> rows(thread) == 2);
        // The status button stays hidden for a user who is not an admin.
        assertEquals(View.GONE, thread.findViewById(R.id.changeStatus).getVisibility());
        // Rows run newest first: the admin reply at 0 with view type 2, and the user's own message
        // at 1 with type 1.
        RecyclerView.ViewHolder reply = row(thread, 0), mine = row(thread, 1);
        assertEquals(2, reply.getItemViewType());
        assertEquals("Sent again", text(reply.itemView, R.id.textView));
        assertEquals(1, mine.getItemViewType());
        assertEquals("Where is my invoice?", text(mine.itemView, R.id.textView));
        // Neither message has an attachment, so both images are hidden.
        assertEquals(View.GONE, reply.itemView.findViewById(R.id.imageView).getVisibility());
        assertEquals(View.GONE, mine.itemView.findViewById(R.id.imageView).getVisibility());

        // Tapping one's own message opens a menu; item 0 followed by the confirmation's submit
        // deletes it.
        click((View) mine.itemView.findViewById(R.id.relativeLayout));
        pickItem(0);
        submitDialog();
        // The row leaves the list at once, and the wait then polls the server until the deletion
        // has taken effect there.
        assertEquals(1, rows(thread));
        waitUntil(() -> {
            try {
                return thread(id).length() == 1;
            } catch (Exception e) {
                // thread() throws checked exceptions, so they are wrapped to fit inside the wait
                // condition.
                throw new RuntimeException(e);
            }
        });
        assertEquals("Sent again", thread(id).getJSONObject(0).getString("message"));
    }

    @Test
    public void receivedRowWithoutAttachmentHidesTheImageOfTheMessageItShowedBefore() {
        // Binding two messages to one holder mirrors recycling: the holder first shows an
        // attachment, then must hide the image again for the message whose attachment is "0".
        TicketMessage withFile = new TicketMessage(), plain = new TicketMessage();
        withFile.setType(2);
        withFile.setAttachment("http://yamchi.example/uploads/log.txt");
        plain.setType(2);
        plain.setAttachment("0");
        TicketMessageAdapter adapter = new TicketMessageAdapter(context(), Arrays.asList(withFile, plain));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context()), 2);
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.imageView).getVisibility());
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.imageView).getVisibility());
    }

    @Test
    public void adminClosesAnOpenTicketAndReopensAClosedOne() throws Exception {
        // The ticket belongs to a regular user and is created before the admin signs in.
        int id = newTicket(userId("09120000003", "user1234"), "Slow network", "Very slow");
        signIn("admin", "admin1234");
        TicketsListActivity list = Robolectric.buildActivity(TicketsListActivity.class).setup().get();
        waitUntil(() -> rows(list) > 0);
        // Pass 0 expects the close item and status 802, pass 1 the open item and status 803; the
        // second pass only offers reopening if the first pass's change reached the server.
        int[] expected = {802, 803};
        int[] offered = {R.string.close_ticket, R.string.open_ticket};
        for (int i = 0; i < 2; i++) {
            // A fresh thread screen is built on each pass, because the previous one finished after
            // the status change.
            TicketMessageActivity thread = openThread(id, 4);
            waitUntil(() -> rows(thread) == 1);
            assertEquals(View.VISIBLE, thread.findViewById(R.id.changeStatus).getVisibility());
            click(thread.findViewById(R.id.changeStatus));
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
            CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
            // Only one status change is offered, so item 0 is always the change under test.
            assertEquals(1, dialog.getItems().size());
            assertEquals(thread.getString(offered[i]), dialog.getItems().get(0).getTitle());
            pickItem(0);
            waitUntil(thread::isFinishing);
            // The new status and the passed-through position both come back to the caller, and the
            // server reports the same status.
            assertEquals(expected[i], shadowOf(thread).getResultIntent().getIntExtra("status", 0));
            assertEquals(4, shadowOf(thread).getResultIntent().getIntExtra("position", 0));
            assertEquals(expected[i], call("GET", "/tickets/status?id=" + id, null, null).getInt("status"));
        }
    }

    @Test
    public void replyIsPostedAndShownAtTheBottomOfTheThread() throws Exception {
        String me = signIn("09120000003", "user1234").getString("id");
        int id = newTicket(me, "Password", "Cannot log in");
        TicketMessageActivity thread = openThread(id, 0);
        waitUntil(() -> rows(thread) == 1);
        click(thread.findViewById(R.id.response));
        ShadowActivity.IntentForResult start = shadowOf(thread).getNextStartedActivityForResult();
        // The reply screen is started for a result with request code 1.
        assertEquals(1, start.requestCode);

        TicketResponse response = Robolectric.buildActivity(TicketResponse.class, start.intent).setup().get();
        waitUntil(() -> response.findViewById(R.id.cardView).getVisibility() == View.VISIBLE);
        type(response.getWindow().getDecorView(), R.id.message, "It works again");
        click(response.findViewById(R.id.attach));
        pickFile(response, "screen.txt");
        // The record button sends the reply together with the picked file.
        click(response.findViewById(R.id.record));
        waitUntil(response::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(response).getResultCode());
        // The newest message comes first, so element 0 is the reply just posted, under the
        // signed-in user's id.
        JSONObject posted = thread(id).getJSONObject(0);
        assertEquals("It works again", posted.getString("message"));
        assertEquals(me, posted.getString("user_id"));
        assertTrue(posted.getString("attachment").endsWith("/screen.txt"));
        // Replaying the result puts the reply at row 0 as one's own message with type 1, giving 2
        // rows in all.
        shadowOf(thread).receiveResult(start.intent, Activity.RESULT_OK, shadowOf(response).getResultIntent());
        assertEquals(2, rows(thread));
        assertEquals("It works again", text(row(thread, 0).itemView, R.id.textView));
        assertEquals(1, row(thread, 0).getItemViewType());
    }

    @Test
    public void failedReplyLeavesTheSendButtonUsable() throws Exception {
        String me = signIn("09120000003", "user1234").getString("id");
        int id = newTicket(me, "Backup", "Backup fails");
        TicketResponse response = Robolectric.buildActivity(TicketResponse.class,
                new Intent(context(), TicketResponse.class).putExtra("id", id)).setup().get();
        waitUntil(() -> response.findViewById(R.id.cardView).getVisibility() == View.VISIBLE);
        type(response.getWindow().getDecorView(), R.id.message, "Still failing");
        whileServerFails(() -> {
            // While requests fail, the click must end in the server error toast rather than in the
            // screen finishing.
            click(response.findViewById(R.id.record));
            waitUntil(() -> toastText().equals(response.getString(R.string.server_international_error)));
            return null;
        });
        CustomButton record = response.findViewById(R.id.record);
        // After the failure the ripple is enabled again and the progress layout is gone, so the
        // reply can be sent again.
        assertTrue(record.getRippleView().isEnabled());
        assertEquals(View.GONE, record.getProgressLayout().getVisibility());
    }

    @Test
    public void replyScreenLeavesOnBackWhenEmptyAndAsksFirstWhenTyped() throws Exception {
        signIn("09120000003", "user1234");
        Intent intent = new Intent(context(), TicketResponse.class).putExtra("id", 1);
        TicketResponse empty = Robolectric.buildActivity(TicketResponse.class, intent).setup().get();
        // With no text typed, back closes the screen straight away.
        empty.onBackPressed();
        assertTrue(empty.isFinishing());

        TicketResponse typed = Robolectric.buildActivity(TicketResponse.class, intent).setup().get();
        type(typed.getWindow().getDecorView(), R.id.message, "half a reply");
        // With text typed, back only opens a confirmation, and submitting that dialog closes the
        // screen.
        typed.onBackPressed();
        assertFalse(typed.isFinishing());
        submitDialog();
        assertTrue(typed.isFinishing());
    }

    private static void upload(int ticketId, String userId, String name) throws Exception {
        // Sends a multipart body to the upload endpoint with the fields id and user_id and a text
        // file of the given name holding "log". Parts are separated by the boundary with CRLF line
        // ends, and the body ends with the boundary followed by two dashes.
        String b = "t3boundary";
        String body = "--" + b + "\r\nContent-Disposition: form-data; name=\"id\"\r\n\r\n" + ticketId + "\r\n"
                + "--" + b + "\r\nContent-Disposition: form-data; name=\"user_id\"\r\n\r\n" + userId + "\r\n"
                + "--" + b + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n"
                + "Content-Type: text/plain\r\n\r\nlog\r\n--" + b + "--\r\n";
        HttpURLConnection c = (HttpURLConnection) new URL("http://yamchi.example/api/upload").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Any response code other than 200 fails the test, so the screen below always starts with
        // both files.
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void attachmentsAreListedDeletedAndTheirCountReturned() throws Exception {
        String me = signIn("09120000003", "user1234").getString("id");
        int id = newTicket(me, "Logs", "See attached");
        upload(id, me, "first.txt");
        upload(id, me, "second.txt");
        TicketAttachment screen = Robolectric.buildActivity(TicketAttachment.class,
                new Intent(context(), TicketAttachment.class).putExtra("id", id)).setup().get();
        // Files are listed in upload order, so first.txt is at row 0.
        waitUntil(() -> rows(screen) == 2);
        assertEquals("first.txt", text(row(screen, 0).itemView, R.id.titleTextView));

        // Removing needs the confirmation dialog's submit as well.
        click((CustomButton) row(screen, 0).itemView.findViewById(R.id.remove));
        submitDialog();
        waitUntil(() -> rows(screen) == 1);
        // The server's list for the ticket must have dropped the removed file and kept second.txt.
        JSONArray left = call("GET", "/upload/100?id=" + id, null, null).getJSONArray("data");
        assertEquals(1, left.length());
        assertEquals("second.txt", left.getJSONObject(0).getString("title"));

        click((View) screen.findViewById(R.id.fab));
        pickFile(screen, "third.txt");
        // A picked file is appended as the last row and is also stored on the server, giving 2
        // again.
        assertEquals(2, rows(screen));
        assertEquals("third.txt", text(row(screen, 1).itemView, R.id.titleTextView));
        assertEquals(2, call("GET", "/upload/100?id=" + id, null, null).getJSONArray("data").length());
        click((View) screen.findViewById(R.id.fab));
        // A failed upload shows file_upload_failed and leaves the list at 2 rows.
        whileServerFails(() -> pickFile(screen, "fourth.txt"));
        assertEquals(screen.getString(R.string.file_upload_failed), toastText());
        assertEquals(2, rows(screen));

        screen.onBackPressed();
        // Back returns RESULT_OK with the current number of attachments, 2, under the count extra.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra("count", -1));
    }
}
