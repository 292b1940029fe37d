package com.mimemex.viomidevice.block.speechskill;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 列表上拉加载更多 for the device-update lists: the shared lib_base listener (setTotalCount caps the
 * requests; loadMore is asked for the next page when the last item is reached).
 */
public abstract class RecyclerViewLoadMore extends com.mimemex.lib_base.base.RecyclerViewLoadMore {

    public RecyclerViewLoadMore(LinearLayoutManager layoutManager) {
        super(layoutManager);
    }
}
