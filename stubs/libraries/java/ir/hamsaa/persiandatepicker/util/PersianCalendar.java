/*
 * Stand-in for ir.hamsaa.persiandatepicker.util.PersianCalendar (library
 * "com.github.aliab:Persian-Date-Picker-Dialog", not served here): a GregorianCalendar that also
 * reads and sets its day in the Jalali (Persian solar) calendar. The conversion goes through the
 * Julian day number, with the Jalali leap years taken from the 33-year cycles between the
 * calendar's known break years.
 */
package ir.hamsaa.persiandatepicker.util;

import java.util.GregorianCalendar;
import java.util.Locale;

public class PersianCalendar extends GregorianCalendar {

    /** Jalali years where the leap cycle restarts. */
    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
            1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};

    public PersianCalendar() {
        super();
    }

    public int getPersianYear() {
        return toJalali()[0];
    }

    /** 1 (Farvardin) to 12 (Esfand). */
    public int getPersianMonth() {
        return toJalali()[1];
    }

    public int getPersianDay() {
        return toJalali()[2];
    }

    /** The Jalali date as year/MM/dd, e.g. 1399/10/12. */
    public String getPersianShortDate() {
        int[] j = toJalali();
        return String.format(Locale.US, "%d/%02d/%02d", j[0], j[1], j[2]);
    }

    /** Moves to the given Jalali day, keeping the time of day. */
    public void setPersianDate(int persianYear, int persianMonth, int persianDay) {
        int[] g = julianDayToGregorian(jalaliToJulianDay(persianYear, persianMonth, persianDay));
        set(g[0], g[1] - 1, g[2]);
    }

    /** Days in the given Jalali month. */
    public static int getMonthLength(int persianYear, int persianMonth) {
        if (persianMonth <= 6) return 31;
        if (persianMonth <= 11) return 30;
        return isPersianLeapYear(persianYear) ? 30 : 29;
    }

    public static boolean isPersianLeapYear(int persianYear) {
        return jalaliCalendar(persianYear)[0] == 0;
    }

    private int[] toJalali() {
        return julianDayToJalali(gregorianToJulianDay(get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH)));
    }

    /**
     * For a Jalali year: {years since its last leap year (0 = leap), the Gregorian year its
     * Farvardin 1 falls in, the March day of Farvardin 1}.
     */
    private static int[] jalaliCalendar(int jy) {
        int gy = jy + 621;
        int leapJ = -14;
        int jp = BREAKS[0];
        int jump = 0;
        for (int i = 1; i < BREAKS.length; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (jy < jm) break;
            leapJ = leapJ + jump / 33 * 8 + (jump % 33) / 4;
            jp = jm;
        }
        int n = jy - jp;
        leapJ = leapJ + n / 33 * 8 + (n % 33 + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) leapJ += 1;
        int leapG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150;
        int march = 20 + leapJ - leapG;
        if (jump - n < 6) n = n - jump + (jump + 4) / 33 * 33;
        int leap = ((n + 1) % 33 - 1) % 4;
        if (leap == -1) leap = 4;
        return new int[]{leap, gy, march};
    }

    private static int jalaliToJulianDay(int jy, int jm, int jd) {
        int[] r = jalaliCalendar(jy);
        return gregorianToJulianDay(r[1], 3, r[2]) + (jm - 1) * 31 - jm / 7 * (jm - 7) + jd - 1;
    }

    private static int[] julianDayToJalali(int jdn) {
        int gy = julianDayToGregorian(jdn)[0];
        int jy = gy - 621;
        int[] r = jalaliCalendar(jy);
        int k = jdn - gregorianToJulianDay(gy, 3, r[2]);
        if (k >= 0) {
            if (k <= 185) {
                return new int[]{jy, 1 + k / 31, k % 31 + 1};
            }
            k -= 186;
        } else {
            jy -= 1;
            k += 179;
            if (r[0] == 1) k += 1;
        }
        return new int[]{jy, 7 + k / 30, k % 30 + 1};
    }

    private static int gregorianToJulianDay(int gy, int gm, int gd) {
        int d = (gy + (gm - 8) / 6 + 100100) * 1461 / 4 + (153 * ((gm + 9) % 12) + 2) / 5 + gd - 34840408;
        return d - (gy + 100100 + (gm - 8) / 6) / 100 * 3 / 4 + 752;
    }

    private static int[] julianDayToGregorian(int jdn) {
        int j = 4 * jdn + 139361631;
        j = j + (4 * jdn + 183187720) / 146097 * 3 / 4 * 4 - 3908;
        int i = (j % 1461) / 4 * 5 + 308;
        int gd = (i % 153) / 5 + 1;
        int gm = (i / 153) % 12 + 1;
        int gy = j / 1461 - 100100 + (8 - gm) / 6;
        return new int[]{gy, gm, gd};
    }
}
