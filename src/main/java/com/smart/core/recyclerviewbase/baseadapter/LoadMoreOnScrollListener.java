package com.smart.core.recyclerviewbase.baseadapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when a list scrolled down to its end: onLoadMore is called once when the
 * last item becomes visible, and again only after the list has grown (the page arrived) and its
 * new end is reached. resetCurrentCount starts over after the list was reloaded.
 */
public abstract class LoadMoreOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager mLinearLayoutManager;
    /** Item count when the last load was asked for. */
    private int previousTotal = 0;
    /** Whether a load was asked for and the list has not grown since. */
    private boolean loading = false;

    public LoadMoreOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only downward scrolls ask for more; dy is 0 on layout passes and negative when scrolling
        // up.
        if (dy <= 0) {
            return;
        }
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
        // Any change of the count ends the wait. A list that never grows after a failed page asks
        // again only after resetCurrentCount.
        if (loading && totalItemCount != previousTotal) {
            loading = false;
        }
        // With 20 items and item 19 visible, this asks once; it asks again only after the count
        // leaves 20.
        if (!loading && totalItemCount > 0 && lastVisibleItem >= totalItemCount - 1) {
            previousTotal = totalItemCount;
            loading = true;
            onLoadMore();
        }
    }

    /**
     * Forgets the last load, so the end of the reloaded list asks for a page again.
     */
    public void resetCurrentCount() {
        previousTotal = 0;
        loading = false;
    }

    /**
     * 加载更多
     */
    public abstract void onLoadMore();
}
