/*
 * Calls loadMore once when a scroll reaches the last list item, then blocks further calls until
 * loadComplete clears the flag. Only loadComplete clears it, so it must be called after each page,
 * whether the load worked or not, or no more pages are requested.
 */
package com.mimemex.messageboard_lib.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener that asks for the next page once the last item comes into view; loadComplete
 * allows the next request.
 */
public abstract class RecyclerViewLoadMore extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager mLayoutManager;
    private boolean mLoading;

    public RecyclerViewLoadMore(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // RecyclerView also calls onScrolled with 0, 0 after a layout pass; skipping those lets
        // only a real scroll trigger a load.
        if (mLayoutManager == null || mLoading || (dx == 0 && dy == 0)) {
            return;
        }
        int last = mLayoutManager.findLastVisibleItemPosition();
        // With 20 items the trigger is position 19; an empty list gets -1 from the layout manager,
        // which also passes this check.
        if (last >= mLayoutManager.getItemCount() - 1) {
            mLoading = true;
            loadMore();
        }
    }

    public void loadComplete() {
        mLoading = false;
    }

    public abstract void loadMore();
}
