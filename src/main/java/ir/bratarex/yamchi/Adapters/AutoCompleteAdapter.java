/*
 * Feeds CustomerItem suggestions to a dropdown, using the platform's single-line dropdown row for
 * each one; all filtering behaviour is inherited from ArrayAdapter.
 */
package ir.bratarex.yamchi.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import ir.bratarex.yamchi.Models.CustomerItem;

import java.util.List;

/**
 * Suggestions for an AutoCompleteTextView. Each row shows, and the filter matches, the item's
 * toString(), which is its title.
 */
public class AutoCompleteAdapter extends ArrayAdapter<CustomerItem> {

    public AutoCompleteAdapter(Context context, List<CustomerItem> items) {
        super(context, android.R.layout.simple_dropdown_item_1line, items);
    }
}
