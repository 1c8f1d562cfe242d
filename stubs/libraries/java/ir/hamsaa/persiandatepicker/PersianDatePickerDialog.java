/*
 * Stand-in for ir.hamsaa.persiandatepicker.PersianDatePickerDialog (library
 * "com.github.aliab:Persian-Date-Picker-Dialog", not served here). Written from this app's
 * callers: a plain Android dialog with three NumberPickers (Jalali year, month, day, starting at
 * today). The positive button hands the picked day to the Listener as a PersianCalendar; the
 * negative button (or back) tells it onDismissed; the today button, when visible, moves the
 * pickers back to today. The listener is read when a button is pressed, so it may be set after
 * show().
 */
package ir.hamsaa.persiandatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

public class PersianDatePickerDialog {

    private static final int YEAR_RANGE = 100;

    private final Context context;
    private String positiveButtonString = "تایید";
    private String negativeButtonString = "انصراف";
    private String todayButtonString = "امروز";
    private boolean todayButtonVisible;
    private Typeface typeface;
    private Listener listener;

    public PersianDatePickerDialog(Context context) {
        this.context = context;
    }

    public PersianDatePickerDialog setPositiveButtonString(String positiveButtonString) {
        this.positiveButtonString = positiveButtonString;
        return this;
    }

    public PersianDatePickerDialog setNegativeButton(String negativeButtonString) {
        this.negativeButtonString = negativeButtonString;
        return this;
    }

    public PersianDatePickerDialog setTodayButton(String todayButtonString) {
        this.todayButtonString = todayButtonString;
        return this;
    }

    public PersianDatePickerDialog setTodayButtonVisible(boolean todayButtonVisible) {
        this.todayButtonVisible = todayButtonVisible;
        return this;
    }

    public PersianDatePickerDialog setTypeFace(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public PersianDatePickerDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        final PersianCalendar today = new PersianCalendar();
        final NumberPicker yearPicker = new NumberPicker(context);
        final NumberPicker monthPicker = new NumberPicker(context);
        final NumberPicker dayPicker = new NumberPicker(context);
        yearPicker.setMinValue(today.getPersianYear() - YEAR_RANGE);
        yearPicker.setMaxValue(today.getPersianYear() + YEAR_RANGE);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                dayPicker.setMaxValue(PersianCalendar.getMonthLength(yearPicker.getValue(), monthPicker.getValue()));
            }
        };
        yearPicker.setOnValueChangedListener(monthLength);
        monthPicker.setOnValueChangedListener(monthLength);
        showDate(today, yearPicker, monthPicker, dayPicker);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        pickers.addView(yearPicker);
        pickers.addView(monthPicker);
        pickers.addView(dayPicker);

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(pickers)
                .setPositiveButton(positiveButtonString, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PersianCalendar picked = new PersianCalendar();
                        picked.setPersianDate(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
                        if (listener != null) listener.onDateSelected(picked);
                    }
                })
                .setNegativeButton(negativeButtonString, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onDismissed();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) listener.onDismissed();
                    }
                });
        if (todayButtonVisible) {
            builder.setNeutralButton(todayButtonString, null);
        }
        AlertDialog dialog = builder.create();
        dialog.show();

        if (todayButtonVisible) {
            // Replaces the neutral button's click so that it does not close the dialog.
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDate(new PersianCalendar(), yearPicker, monthPicker, dayPicker);
                }
            });
        }
        // Only the buttons get the typeface here, while the library's dialog also sets it on its
        // date picker.
        if (typeface != null) {
            int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};
            for (int which : buttons) {
                Button button = dialog.getButton(which);
                if (button != null) button.setTypeface(typeface);
            }
        }
    }

    private static void showDate(PersianCalendar date, NumberPicker yearPicker, NumberPicker monthPicker,
                                 NumberPicker dayPicker) {
        yearPicker.setValue(date.getPersianYear());
        monthPicker.setValue(date.getPersianMonth());
        dayPicker.setMaxValue(PersianCalendar.getMonthLength(date.getPersianYear(), date.getPersianMonth()));
        dayPicker.setValue(date.getPersianDay());
    }
}
