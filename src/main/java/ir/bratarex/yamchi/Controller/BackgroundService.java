/*
 * Runs a started service that checks once a minute for notes due now and opens NoteAlarmActivity
 * for each due one. On the first start, onStartCommand registers a receiver for the system minute
 * tick. On each tick the receiver builds the current hour and minute and today's Jalali date from
 * AppUtils, queries the notes table for matching rows, and passes the time, place and title of a
 * matching row through static fields just before it starts the alarm activity.
 */
package ir.bratarex.yamchi.Controller;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;

import ir.bratarex.yamchi.Activties.Notes.NoteAlarmActivity;

import java.util.Calendar;

public class BackgroundService extends Service {

    /**
     * Non-null once registered, which keeps a repeated start from registering a second receiver.
     */
    BroadcastReceiver timeTickReceiver;
    /**
     * Written from columns 3, 7 and 5 of a matching note just before the alarm activity starts.
     */
    public static String noteTime;
    public static String notePlace;
    public static String noteTitle;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and runs only as a started service.
        return null;
    }

    /**
     * Registers the minute receiver and returns START_STICKY, so the system recreates the service
     * after killing it. ACTION_TIME_TICK only reaches receivers registered in code, which is why
     * it is registered here. A later start of the running service keeps the receiver it has.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try{
            if (this.timeTickReceiver != null)
                return START_STICKY;
            final Handler handler = new Handler();
            // One database handle is opened per service and shared by every tick of this receiver.
            final SQLiteDatabase database = new AppUtils().openDatabase(getApplicationContext());
            this.timeTickReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0)
                    {
                        try {
                            // Hour and minute are not zero-padded, so 9:05 becomes "9:5"; a note's
                            // stored time must use that form to match.
                            String fixedTime = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE));
                            final String today = AppUtils.getTodayPersianDate();
                            Cursor cursor = database.rawQuery("SELECT * FROM notes WHERE time = " + "'" + fixedTime + "'" + " AND date = " + "'" + today + "'", null);
                            // countRows opens its own handle on the same database to count the
                            // matching rows before the cursor is walked.
                            if (new AppUtils().countRows(getApplicationContext(), "notes WHERE time = " + "'" + fixedTime + "'" + " AND date = " + "'" + today + "'") > 0) {
                                if (cursor.moveToFirst()){
                                    do {
                                        // Only rows whose column 1 equals 1 raise an alarm; each
                                        // such row starts one activity and overwrites the static
                                        // fields, so after the loop they hold the last matching
                                        // row.
                                        if (cursor.getInt(1) == 1){
                                            noteTime = cursor.getString(3);
                                            notePlace = cursor.getString(7);
                                            noteTitle = cursor.getString(5);
                                            Intent alarmIntent = new Intent(getApplicationContext(), NoteAlarmActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(alarmIntent);
                                        }
                                    } while (cursor.moveToNext());
                                }
                            }
                            // The database stays open for the following ticks
                            cursor.close();
                        }catch (Exception e){
                            new AppUtils().logException(e);
                        }
                    }
                }
            };
            registerReceiver(this.timeTickReceiver,new IntentFilter(Intent.ACTION_TIME_TICK));
        }catch (Exception e){
            new AppUtils().logException(e);
        }
        return START_STICKY;
    }
}
