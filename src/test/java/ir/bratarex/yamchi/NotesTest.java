/*
 * Drives the notes feature through its screens under Robolectric and checks both the notes table
 * and what the list renders. MainActivity is set up first, and the service intent it started is
 * captured for the alarm test. The list starts the editor for a result. edit() builds that editor
 * from the recorded intent, lets the test fill it, saves it and feeds the result back to the same
 * list. The alarm tests register the default alarm URI with ShadowMediaPlayer, deliver a time tick
 * on the main looper and read the alarm screen's private ringtone by reflection. The last test
 * compares the number of open SQLite databases before and after repeated row counts.
 */
package ir.bratarex.yamchi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import ir.bratarex.yamchi.Activties.MainActivity;
import ir.bratarex.yamchi.Activties.Notes.DefineNotes;
import ir.bratarex.yamchi.Activties.Notes.NoteAlarmActivity;
import ir.bratarex.yamchi.Activties.Notes.NotesListActivity;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.Controller.BackgroundService;
import ir.bratarex.yamchi.CustomViews.Buttons.ItemCustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchishop.R;

import com.balysv.materialripple.MaterialRippleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notes: create, edit and delete a note, and the alarm the background service raises for it. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest extends AppTestSupport {

    /** The launcher screen prepares the notes table and starts the background service. */
    private static Intent startApp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // getNextStartedService pops the first recorded service start from the application shadow,
        // so a second call would return the next start or null.
        return shadowOf(app()).getNextStartedService();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The device's default alarm sound, as the media player stand-in knows it, and a ringer that is not muted. */
    private static void alarmSound() {
        ((AudioManager) context().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // The media info gives a 60000 ms duration with no preparation delay, keyed by the data
        // source of the default alarm URI. A player opened on that URI therefore keeps playing
        // through every looper idle in these tests, and the longest of those is 6 seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private static boolean ringing(NoteAlarmActivity screen) {
        // Reads the private field "ringtone", so renaming that field fails here at run time rather
        // than at compile time.
        return ((Ringtone) ReflectionHelpers.getField(screen, "ringtone")).isPlaying();
    }

    private static NotesListActivity openList() {
        NotesListActivity list = Robolectric.buildActivity(NotesListActivity.class).setup().get();
        pump(300);
        return list;
    }

    private static Cursor rows() {
        // The cursor is left open and placed on the first row so callers can read columns at once.
        // On an empty table only getCount is meaningful. Callers read columns by index: 1 is the
        // reminder flag, 2 the date, 3 the time and 5 the title, so changing the table's column
        // order breaks these tests.
        Cursor c = new AppUtils().openDatabase(context()).rawQuery("SELECT * FROM notes", null);
        c.moveToFirst();
        return c;
    }

    /** The list's rows as "title|place|time", after a layout pass. */
    private static String shown(NotesListActivity list) {
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Pending adapter updates run first. The explicit measure and layout at 1080x1920 then
        // make the RecyclerView bind its visible rows, so getChildCount reflects the stored notes.
        // Rows that fall past that height would not be counted.
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Rows are joined with ";", and no rows gives "", which the delete check compares
            // against.
            s.append(i > 0 ? ";" : "")
                    .append(((TextView) row.findViewById(R.id.titleTextView)).getText()).append('|')
                    .append(((TextView) row.findViewById(R.id.placeTextView)).getText()).append('|')
                    .append(((TextView) row.findViewById(R.id.timeTextView)).getText());
        }
        return s.toString();
    }

    private static View row(NotesListActivity list, int index) {
        shown(list);
        // Calls shown() first so that the row at the given index exists before it is fetched.
        return ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(index).findViewById(R.id.rippleView);
    }

    /** Opens the editor the list started, lets the test fill it, saves, and hands the result back. */
    private static void edit(NotesListActivity list, Consumer<DefineNotes> fill) {
        // The same intent goes back in receiveResult so the shadow can match it to the request
        // code the list used.
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        DefineNotes editor = Robolectric.buildActivity(DefineNotes.class, started).setup().get();
        pump(300);
        fill.accept(editor);
        editor.findViewById(R.id.fab).performClick();
        // Saving does not finish the editor at once, so the test waits for finishing before
        // reading the result code.
        waitUntil(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    }

    /** Date from the Persian picker (it opens at today), time from the 24-hour picker dialog. */
    private static void fillNew(DefineNotes editor, String title, String place, int hour, int minute, boolean reminder) {
        type(editor.getWindow().getDecorView(), R.id.titleEditText, title);
        type(editor.getWindow().getDecorView(), R.id.descriptionEditText, title + " notes");
        type(editor.getWindow().getDecorView(), R.id.placeEditText, place);
        click((View) editor.findViewById(R.id.dateEditText).findViewById(R.id.relativeLayout));
        click((View) ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        click((View) editor.findViewById(R.id.timeEditText).findViewById(R.id.relativeLayout));
        // The time picker is looked up on the latest plain dialog rather than on an AlertDialog.
        TimePicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.timePicker);
        picker.setHour(hour);
        picker.setMinute(minute);
        click((View) ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        if (reminder) click((View) ((ItemCustomButton) editor.findViewById(R.id.reminder)).getItemClickable());
    }

    @Test
    public void createEditAndDeleteANote() {
        startApp();
        NotesListActivity list = openList();

        list.findViewById(R.id.fab).performClick();
        edit(list, e -> fillNew(e, "Meeting", "Office", 9, 5, true));
        Cursor row = rows();
        assertEquals(1, row.getCount());
        // Column 1 is 1 because fillNew clicked the reminder toggle.
        assertEquals(1, row.getInt(1));
        assertEquals(AppUtils.getTodayPersianDate(), row.getString(2));
        // Hour and minute are stored unpadded: 9 and 5 give "9:5", not "09:05".
        assertEquals("9:5", row.getString(3));
        assertEquals("Meeting|Office|9:5", shown(list));
        // A freshly built list reads the table again, so the note is shown from storage and not
        // only from the first list's memory.
        assertEquals("a reopened list shows the stored note and its time", "Meeting|Office|9:5", shown(openList()));

        // Clicking a row starts the editor for a result with that note loaded, and edit() pops
        // that start.
        click(row(list, 0));
        edit(list, e -> {
            assertEquals("Office", ((CustomEditText2) e.findViewById(R.id.placeEditText)).getText());
            type(e.getWindow().getDecorView(), R.id.titleEditText, "Meeting moved");
        });
        row = rows();
        assertEquals("Meeting moved", row.getString(5));
        assertEquals("the unchanged reminder stays on", 1, row.getInt(1));
        assertEquals("Meeting moved|Office|9:5", shown(list));

        ((MaterialRippleLayout) row(list, 0)).getChildView().performLongClick();
        // The long click opens a confirmation dialog, and its submit removes the row from the
        // table and from the list.
        click((View) ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        assertEquals(0, rows().getCount());
        assertEquals("", shown(list));
    }

    @Test
    public void aDueNoteWithAReminderRingsTheAlarm() {
        while (Calendar.getInstance().get(Calendar.SECOND) > 45) pump(500);
        // The loop just above runs until the wall-clock second is 45 or less. The hour and minute
        // read below then still match the clock when the tick is sent, instead of rolling over to
        // the next minute in between.
        Intent service = startApp();
        assertEquals(BackgroundService.class.getName(), service.getComponent().getClassName());
        // Started again, as every launch of the app does; one alarm still rings.
        Robolectric.buildService(BackgroundService.class, service).create().startCommand(0, 1).startCommand(0, 2);
        // The notes are due at the current hour and minute, so the next time tick finds them due.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        NotesListActivity list = openList();
        list.findViewById(R.id.fab).performClick();
        edit(list, e -> fillNew(e, "Standup", "Room 2", hour, minute, true));
        list.findViewById(R.id.fab).performClick();
        edit(list, e -> fillNew(e, "Silent", "Hall", hour, minute, false));
        // Drops every activity start recorded so far, so the next start read is the one the tick
        // caused.
        shadowOf(app()).clearNextStartedActivities();
        alarmSound();

        context().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // sendBroadcast only queues delivery, and idling the main looper runs the receivers before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();

        Intent alarm = shadowOf(app()).getNextStartedActivity();
        assertEquals(NoteAlarmActivity.class.getName(), alarm.getComponent().getClassName());
        // Two notes are due and the service was started twice, yet exactly one alarm start is
        // recorded.
        assertNull("only the note with a reminder rings", shadowOf(app()).getNextStartedActivity());
        NoteAlarmActivity screen = Robolectric.buildActivity(NoteAlarmActivity.class, alarm).setup().get();
        assertEquals("Standup", ((TextView) screen.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("Room 2", ((TextView) screen.findViewById(R.id.placeTextView)).getText().toString());
        // The expected text is built unpadded, in the same form the table stores.
        assertEquals(hour + ":" + minute, ((TextView) screen.findViewById(R.id.timeTextView)).getText().toString());
        assertTrue(ringing(screen));
        click(screen.getWindow().getDecorView(), R.id.cancel);
        assertTrue(screen.isFinishing());
        assertFalse(ringing(screen));
    }

    @Test
    public void theAlarmSilencesItselfAfterTheSetTime() {
        alarmSound();
        // With silence_after at 5000 ms, 4 seconds of looper time leaves the alarm ringing, and 2
        // more (6 in all) pass the limit, so the screen finishes and the ringtone stops.
        prefs("yamchi").edit().putInt("silence_after", 5000).commit();
        // Built without an intent, so no note details are supplied.
        NoteAlarmActivity screen = Robolectric.buildActivity(NoteAlarmActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(ringing(screen));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
        assertFalse(ringing(screen));
    }

    @Test
    public void countingNotesLeavesNoDatabaseOpen() {
        startApp();
        pump(300);
        // The baseline is taken after launch, so databases that launch leaves open do not count
        // against countRows.
        long open = openDatabases();
        // Three calls, so a connection left open by each call would raise the count by up to
        // three.
        for (int i = 0; i < 3; i++) new AppUtils().countRows(context(), "notes");
        assertEquals(open, openDatabases());
    }

    private static long openDatabases() {
        // getActiveDatabases is a non-public static on SQLiteDatabase, reached by reflection. Only
        // the databases in its list that are still open are counted.
        List<SQLiteDatabase> databases = ReflectionHelpers.callStaticMethod(SQLiteDatabase.class, "getActiveDatabases");
        return databases.stream().filter(SQLiteDatabase::isOpen).count();
    }
}
