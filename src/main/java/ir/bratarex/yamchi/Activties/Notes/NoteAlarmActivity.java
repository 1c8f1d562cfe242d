/*
 * Shows a full-screen alarm for a note, with the title, place and time taken from static fields of
 * BackgroundService, and plays the default alarm sound. The sound stops when the cancel button is
 * tapped, back is pressed, or a timeout runs out. All three paths go through stopAlarm, which
 * stops the ringtone and finishes the activity.
 */
package ir.bratarex.yamchi.Activties.Notes;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.Controller.BackgroundService;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchishop.R;

public class NoteAlarmActivity extends AppCompatActivity {

    Uri alarmUri;
    Ringtone ringtone;
    @BindView(R.id.cancel)
    CustomButton cancel;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.placeTextView)
    TextView placeTextView;
    @BindView(R.id.timeTextView)
    TextView timeTextView;

    /**
     * Can run more than once, for example after cancel and again when the timer fires, so a
     * failure from stop is logged instead of thrown.
     */
    private void stopAlarm() {
        try {
            ringtone.stop();
        } catch (Exception e) {
            new AppUtils().logException(e);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // stopAlarm already calls finish; super then handles back as usual.
        stopAlarm();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_alaram);
        ButterKnife.bind(this);
        try {
            // Guarded because the text comes from static fields on another class.
            titleTextView.setText(BackgroundService.noteTitle);
            placeTextView.setText(BackgroundService.notePlace);
            timeTextView.setText(BackgroundService.noteTime);
        } catch (Exception e) {
            new AppUtils().logException(e);
        }
        // Nothing in this class assigns alarmUri before this check, so the system default alarm
        // sound is used.
        if (alarmUri == null) {
            alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        }
        ringtone = RingtoneManager.getRingtone(getApplicationContext(), alarmUri);
        ringtone.play();
        cancel.setOnclickListener(new CustomButton.OnClickCallback() {
            @Override
            public void onClick() {
                stopAlarm();
            }
        });
        // The delay is the "silence_after" preference in milliseconds, defaulting to 120000, which
        // is two minutes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopAlarm();
            }
        }, new AppUtils().getYamchiPreferences(getApplicationContext()).getInt("silence_after",120000));
    }

}
