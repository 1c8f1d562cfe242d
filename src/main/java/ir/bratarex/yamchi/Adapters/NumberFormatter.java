/*
 * Turns the whole part of a BigDecimal into Persian words. It splits the value into three-digit
 * groups, names each group with groupToWords, attaches the scale word for the group's place and
 * joins the named groups with AND.
 */
package ir.bratarex.yamchi.Adapters;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes amounts in Persian words, e.g. 1250000 gives "یک میلیون و دویست و پنجاه هزار".
 */
public class NumberFormatter {

    private static final String[] ONES = {"", "یک", "دو", "سه", "چهار", "پنج", "شش", "هفت", "هشت", "نه"};
    private static final String[] TEENS = {"ده", "یازده", "دوازده", "سیزده", "چهارده", "پانزده", "شانزده", "هفده", "هجده", "نوزده"};
    /**
     * Slots 0 and 1 are never read: values under 20 go to TEENS or ONES, so TENS is only indexed
     * with 2 to 9.
     */
    private static final String[] TENS = {"", "", "بیست", "سی", "چهل", "پنجاه", "شصت", "هفتاد", "هشتاد", "نود"};
    private static final String[] HUNDREDS = {"", "صد", "دویست", "سیصد", "چهارصد", "پانصد", "ششصد", "هفتصد", "هشتصد", "نهصد"};
    // One name per group of three digits, up to the long range.
    private static final String[] SCALES = {"", "هزار", "میلیون", "میلیارد", "تریلیون", "کوادریلیون", "کوینتیلیون"};
    private static final String AND = " و ";

    /**
     * Only the whole part of number is written. postfix is appended to the words as given.
     */
    public static String toWords(BigDecimal number, String postfix) {
        // toBigInteger drops the fraction toward zero, so -2.9 is written as -2 and 0.5 as zero.
        BigInteger value = number.toBigInteger();
        if (value.signum() == 0) {
            return "صفر" + postfix;
        }
        String sign = "";
        if (value.signum() < 0) {
            sign = "منفی ";
            value = value.negate();
        }
        BigInteger thousand = BigInteger.valueOf(1000);
        List<String> groups = new ArrayList<>();
        int scale = 0;
        // Reads the digits three at a time from the right; empty groups are skipped.
        while (value.signum() > 0) {
            int group = value.mod(thousand).intValue();
            if (group > 0) {
                String words = groupToWords(group);
                if (scale > 0) {
                    // The whole part must stay below 10^21 in magnitude, since SCALES only names
                    // seven groups.
                    words += " " + SCALES[scale];
                }
                // For 1000002 the loop sees 2, then skips an empty thousands group, then takes 1
                // with the millions word; inserting at the front makes the output read millions
                // first, and only two parts are joined.
                groups.add(0, words);
            }
            value = value.divide(thousand);
            scale++;
        }
        return sign + TextUtils.join(AND, groups) + postfix;
    }

    // Words for 1 to 999
    private static String groupToWords(int number) {
        List<String> parts = new ArrayList<>();
        // For 215, this adds the hundreds word for 2 and leaves 15, which then takes TEENS[5] and
        // clears the units, so no ONES word is added.
        if (number >= 100) {
            parts.add(HUNDREDS[number / 100]);
            number %= 100;
        }
        if (number >= 20) {
            parts.add(TENS[number / 10]);
            number %= 10;
        } else if (number >= 10) {
            parts.add(TEENS[number - 10]);
            number = 0;
        }
        if (number > 0) {
            parts.add(ONES[number]);
        }
        return TextUtils.join(AND, parts);
    }
}
