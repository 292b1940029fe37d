package com.mimemex.lib_base.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表上拉加载更多: calls loadMore when the list is scrolled down to its last item and fewer items
 * than the total count are loaded. With no total set (0), every reach of the end asks for more.
 */
public abstract class RecyclerViewLoadMore extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager mLayoutManager;
    private int mTotalCount;

    public RecyclerViewLoadMore(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0 || mLayoutManager == null) {
            return;
        }
        int itemCount = mLayoutManager.getItemCount();
        int lastVisible = mLayoutManager.findLastVisibleItemPosition();
        if (lastVisible >= itemCount - 1 && (mTotalCount <= 0 || itemCount < mTotalCount)) {
            loadMore();
        }
    }

    /**
     * 加载下一页
     */
    public abstract void loadMore();
}
