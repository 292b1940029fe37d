package com.mimemex.messageboard_lib.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener for a chat list (oldest at the top): asks for older messages once the first
 * item comes into view while scrolling up; loadComplete allows the next request.
 */
public abstract class RecyclerViewRefreshMore extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager mLayoutManager;
    private boolean mLoading;

    public RecyclerViewRefreshMore(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (mLayoutManager == null || mLoading || dy >= 0) {
            return;
        }
        if (mLayoutManager.findFirstVisibleItemPosition() <= 0) {
            mLoading = true;
            loadMore();
        }
    }

    public void loadComplete() {
        mLoading = false;
    }

    public abstract void loadMore();
}
