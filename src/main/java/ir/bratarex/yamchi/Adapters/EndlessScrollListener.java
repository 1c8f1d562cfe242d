/*
 * Keeps three pieces of state across scroll callbacks: the page counter, the last seen item count
 * and a loading flag. It uses them to call onLoadMore once each time the list grows.
 */
package ir.bratarex.yamchi.Adapters;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore when the list is scrolled near its end. It waits until the item count has grown
 * before asking again, so one page is asked for at a time. page counts from 1 for the first extra
 * page; totalItemsCount is the number of items in the list when the page is asked for.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    // How many items may remain below the last visible one before the next page is asked for.
    private int visibleThreshold = 5;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    /**
     * Starts true so the first callback only records the initial count: with 20 items, it sets
     * previousTotalItemCount to 20 and clears the flag.
     */
    private boolean loading = true;

    LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();

        // The list shrank, so it was reloaded: start counting again.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            // A list that shrank but still has items is not re-armed, so if loading was already
            // false it can ask for page 1 on this same call.
            if (totalItemCount == 0) {
                loading = true;
            }
        }

        // The count grew, so the last page has arrived.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // With 20 items and the threshold of 5, a last visible position of 16 gives 21 > 20, so
        // page 1 is requested; nothing more is asked for until the count passes 20.
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            loading = true;
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
