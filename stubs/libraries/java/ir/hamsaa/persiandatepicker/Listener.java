/*
 * Stand-in for ir.hamsaa.persiandatepicker.Listener (library "com.github.aliab:Persian-Date-Picker-Dialog",
 * not served here): what PersianDatePickerDialog tells its caller.
 */
package ir.hamsaa.persiandatepicker;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

public interface Listener {

    /** The positive button was pressed with this date picked. */
    void onDateSelected(PersianCalendar persianCalendar);

    /** The dialog was closed without picking (negative button or back). */
    void onDismissed();
}
