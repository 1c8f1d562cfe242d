/*
 * Creates or edits a note with a title, description, place, date, time and reminder toggle, stored
 * in the notes table. The "request" extra picks the mode: 2 means a new note, and any other value
 * loads the note named by the "id" extra through LoadNoteTask and keeps the "position" extra to
 * hand back. Time comes from a 24-hour picker dialog and date from a Persian date picker. Both are
 * held in fields until the floating button runs SaveNoteTask, which inserts or updates the row,
 * sets the result Intent and finishes. LoadRingtonesTask fills the ringtones list from the system
 * ringtones when the screen opens.
 */
package ir.bratarex.yamchi.Activties.Notes;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.bratarex.yamchi.Activties.SlidableActivity;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.ItemCustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.CustomViews.Typefaces.BYekan;
import ir.bratarex.yamchishop.R;

import java.util.ArrayList;
import java.util.List;

public class DefineNotes extends SlidableActivity {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.titleEditText)
    CustomEditText2 titleEditText;
    @BindView(R.id.descriptionEditText)
    CustomEditText2 descriptionEditText;
    @BindView(R.id.placeEditText)
    CustomEditText2 placeEditText;
    @BindView(R.id.timeEditText)
    CustomEditText2 timeEditText;
    @BindView(R.id.dateEditText)
    CustomEditText2 dateEditText;
    @BindView(R.id.reminder)
    ItemCustomButton reminder;
    @BindView(R.id.fab)
    FloatingActionButton floatingActionButton;

    /**
     * position stays 0 for a new note and goes back to the caller unchanged; hour and minute are
     * set only by the time picker.
     */
    int position = 0, hour, minute;
    /**
     * time and date are the exact strings saved to the database; ringtone is assigned nowhere else
     * in this class, so saves store null for it.
     */
    String time, date, ringtone = null;
    /**
     * Comes from the "id" extra in edit mode; for a new note SaveNoteTask replaces it with a
     * random code.
     */
    int noteId;
    boolean editMode = false;
    boolean reminderEnabled = false;

    List<RingtoneItem> ringtones = new ArrayList<>();

    private void initControllers() {
        initToolbar();
        enableBackInterception();
        // getExtras() must not be null here, so the caller has to supply the "request" extra.
        if (getIntent().getExtras().getInt("request") == 2) {
            toolbar.setTitle(getResources().getString(R.string.define_new_note));
        } else {
            editMode = true;
            noteId = getIntent().getExtras().getInt("id");
            position = getIntent().getExtras().getInt("position");
            toolbar.setTitle(getResources().getString(R.string.edit_note));
            // Runs only in edit mode, filling the inputs from the stored row.
            new LoadNoteTask().execute();
        }
        reminder.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
            @Override
            public void onClick() {
                // Mirrors the toggle into reminderEnabled, which SaveNoteTask stores as 1 or 0.
                reminderEnabled = reminder.isToggled() ? true : false;
            }
        });
        new LoadRingtonesTask().execute();
    }

    /**
     * Tasks
     * */
    private class LoadNoteTask extends AsyncTask<Cursor, Cursor, Cursor> {

        @Override
        protected Cursor doInBackground(Cursor... cursors) {
            // noteId is an int, so the concatenated query holds only digits.
            String query = "SELECT * FROM notes WHERE id = " + noteId;
            SQLiteDatabase db = new AppUtils().openDatabase(getApplicationContext());
            return db.rawQuery(query, null);
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);
            // Columns are read by position: 1 reminder flag, 2 date, 3 time, 4 ringtone, 5 title,
            // 6 description, 7 place. If several rows matched, each would overwrite the inputs in
            // turn, with the last row winning.
            if (cursor.moveToFirst()) {
                do {
                    titleEditText.getEditText().setText(cursor.getString(5));
                    descriptionEditText.getEditText().setText(cursor.getString(6));
                    placeEditText.getEditText().setText(cursor.getString(7));
                    date = cursor.getString(2);
                    time = cursor.getString(3);
                    dateEditText.setText(date);
                    timeEditText.setText(time);
                    // Only a stored 1 turns the toggle on; any other value leaves reminderEnabled
                    // at its false default.
                    if (cursor.getInt(1) == 1) {
                        reminder.setToggleState(true);
                        reminderEnabled = true;
                    }

                    //Find index of current ringtone in list of ringtones
                    ringtones.indexOf(cursor.getString(4));
                } while (cursor.moveToNext());
            }
        }
    }

    public class LoadRingtonesTask extends AsyncTask<Cursor, Cursor, Cursor> {
        @Override
        protected Cursor doInBackground(Cursor... cursors) {
            RingtoneManager ringtoneManager = new RingtoneManager(DefineNotes.this);
            ringtoneManager.setType(RingtoneManager.TYPE_RINGTONE);
            return ringtoneManager.getCursor();
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);
            // In the RingtoneManager cursor, column 0 is the row id, 1 the title and 2 the base
            // content URI. Joining 2, "/" and 0 gives the full ringtone URI; for example, a base
            // URI with id 12 becomes base/12.
            while (cursor.moveToNext()) {
                RingtoneItem ringtoneItem = new RingtoneItem();
                ringtoneItem.setName(cursor.getString(1));
                ringtoneItem.setUri(cursor.getString(2) + "/" + cursor.getString(0));
                ringtones.add(ringtoneItem);
            }
        }
    }

    public class SaveNoteTask extends AsyncTask<Integer, SharedPreferences, SharedPreferences> {

        @Override
        protected SharedPreferences doInBackground(Integer... integers) {
            SQLiteDatabase database = new AppUtils().openDatabase(getApplicationContext());
            ContentValues contentValues = new ContentValues();
            contentValues.put("date", date);
            contentValues.put("time", time);
            contentValues.put("ringtone", ringtone);
            contentValues.put("title", titleEditText.getText());
            contentValues.put("description", descriptionEditText.getText());
            contentValues.put("place", placeEditText.getText());
            Intent intent = new Intent();
            // The intent carries the row's values plus position, so the caller can update its list
            // entry.
            intent.putExtra("id", noteId)
                    .putExtra("time", time)
                    .putExtra("title", titleEditText.getText())
                    .putExtra("description", descriptionEditText.getText())
                    .putExtra("place", placeEditText.getText())
                    .putExtra("position", position)
                    .putExtra("date", date);
            contentValues.put("reminder", reminderEnabled ? 1 : 0);
            if (editMode) {
                // integers[0] is the noteId that the floating button passes, matching the row
                // loaded in edit mode.
                database.update("notes", contentValues, "id=?", new String[]{String.valueOf(integers[0])});
            } else {
                // A new note gets a random id, written to both the row and the intent and
                // replacing the id put above.
                noteId = AppUtils.generateRandomCode();
                contentValues.put("id", noteId);
                intent.putExtra("id", noteId);
                database.insert("notes", null, contentValues);
            }
            database.close();
            // Set before onPostExecute calls finish, so the caller receives RESULT_OK with this
            // intent.
            setResult(RESULT_OK, intent);
            return null;
        }

        @Override
        protected void onPostExecute(SharedPreferences preferences) {
            // doInBackground always returns null; this step only closes the screen and hides the
            // keyboard.
            super.onPostExecute(preferences);
            finish();
            AppUtils.hideKeyboardFromView(DefineNotes.this, getWindow().getDecorView().getRootView());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_define_note);
        ButterKnife.bind(this);
        initControllers();
        timeEditText.setOnClick(new CustomEditText2.OnClickCallback() {
            @Override
            public void onClick() {
                CustomDialog customDialog = new CustomDialog(DefineNotes.this);
                View view = View.inflate(getApplicationContext(), R.layout.custom_dialog_time_picker, null);
                TimePicker timePicker = view.findViewById(R.id.timePicker);
                // 24-hour mode, so hour ranges from 0 to 23.
                timePicker.setIs24HourView(true);
                customDialog.setCustomView(view);
                customDialog.setOnSubmitListener(new CustomDialog.SubmitListener() {
                    @Override
                    public void onSubmit() {
                        hour = timePicker.getHour();
                        minute = timePicker.getMinute();
                        // There is no zero padding: hour 9 and minute 5 give "9:5".
                        time = hour + ":" + minute;
                        timeEditText.setText(hour + ":" + minute);
                        AppUtils.hideKeyboardFromView(DefineNotes.this, getWindow().getDecorView().getRootView());
                    }
                });
                customDialog.show();
            }
        });
        dateEditText.setOnClick(new CustomEditText2.OnClickCallback() {
            @Override
            public void onClick() {
                ir.hamsaa.persiandatepicker.PersianDatePickerDialog persianDatePicker = new ir.hamsaa.persiandatepicker.PersianDatePickerDialog(DefineNotes.this);
                persianDatePicker.setPositiveButtonString(getResources().getString(R.string.submit));
                persianDatePicker.setNegativeButton(getResources().getString(R.string.cancel));
                persianDatePicker.setTodayButton(getResources().getString(R.string.cancel));
                persianDatePicker.setTypeFace(new BYekan(getApplicationContext()).getTypeface());
                persianDatePicker.setTodayButtonVisible(true);
                persianDatePicker.show();
                persianDatePicker.setListener(new ir.hamsaa.persiandatepicker.Listener() {
                    @Override
                    public void onDateSelected(ir.hamsaa.persiandatepicker.util.PersianCalendar persianPickerDate) {
                        // date stays null until it is picked here or loaded from the stored row.
                        date = persianPickerDate.getPersianShortDate();
                        dateEditText.setText(date);
                    }

                    @Override
                    public void onDismissed() {

                    }
                });
            }
        });
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // noteId is passed in both modes, but only the update path reads it.
                new SaveNoteTask().execute(noteId);
            }
        });
    }

    public class RingtoneItem {

        // The ringtone details are not kept
        public void setName(String name) {
        }

        public void setUri(String uri) {
        }
    }

}
