package com.norradex.inforino.core;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages start at 1, so the first onLoadMore call receives 2.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    public static String TAG = EndlessRecyclerOnScrollListener.class.getSimpleName();

    private int previousTotal = 0; // The total number of items in the dataset after the last load
    /**
     * Starts true so the initial load is awaited. It is cleared once the item count grows past
     * previousTotal.
     */
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private int visibleThreshold = 5; // The minimum amount of items to have below your current scroll position before loading more.
    int firstVisibleItem, visibleItemCount, totalLoadedItemCount;
    private int current_page = 1;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * -1 means the total is unknown, which stops any further loads.
     */
    private int totalItemCount = -1;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    public void setVisibleThreshold(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    public void setTotalItemCount(Integer totalItemCount) {
        if (totalItemCount == null) {
            this.totalItemCount = -1;
        } else {
            this.totalItemCount = totalItemCount;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalLoadedItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();


        if (loading) {
            if (totalLoadedItemCount > previousTotal) {
                loading = false;
                previousTotal = totalLoadedItemCount;
            }
        }
        // Example: 40 loaded, 10 visible, first visible at 25, threshold 5. Then 30 <= 30, so the
        // next page is requested if the total is above 40.
        if (!loading && (totalLoadedItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)
                && totalItemCount != -1 && totalLoadedItemCount < totalItemCount) {
            current_page++;
            onLoadMore(current_page);
            // Set after requesting, so later scrolls do not request again until more items arrive.
            // A load that adds nothing keeps this true.
            loading = true;
        }
    }

    public abstract void onLoadMore(int current_page);
}
