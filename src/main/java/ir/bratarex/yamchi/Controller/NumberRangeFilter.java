package ir.bratarex.yamchi.Controller;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only if the resulting whole text parses as an int within the range, or as a
 * positive int below it that more digits can still bring into it.
 */
public class NumberRangeFilter implements InputFilter {

    private int min, max;

    /**
     * min and max may be given in either order. Non-numeric arguments throw NumberFormatException
     * here.
     */
    public NumberRangeFilter(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    private boolean isInRange(int first, int second, int value) {
        return second > first ? value >= first && value <= second : value >= second && value <= first;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Build the text as it would be after the edit and accept it only if it is in range
            String withoutStartToEnd = dest.toString().substring(0, dstart) + dest.toString().substring(dend, dest.toString().length());
            // Example: for dest "12", inserting "5" at position 1 tests 152. Text that does not
            // parse, such as an empty field or a lone minus sign, is rejected.
            int input = Integer.parseInt(withoutStartToEnd.substring(0,dstart) + source.toString() + withoutStartToEnd.substring(dstart, withoutStartToEnd.length()));
            if (isInRange(min, max, input))
                return null;
            // A number below the range is kept while more digits can still bring it into range:
            // with range 10 to 99, "4" may become 42.
            for (long low = input * 10L, high = low + 9; input > 0 && low <= Math.max(min, max); low *= 10, high = high * 10 + 9)
                if (high >= Math.min(min, max))
                    return null;
        } catch (NumberFormatException e) { }
        // Returning "" drops the edit; returning null above keeps it unchanged.
        return "";
    }
}
