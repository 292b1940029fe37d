/*
 * Holds call records for a RecyclerView adapter and redraws the whole list after every change;
 * subclasses reserve header rows through mHeaderCount.
 */
package com.mimemex.mimemex_videocall_lib.tv.ui.call_container.base;

import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.mimemex_videocall_lib.core.callrecordmanage.CallRecordEntity;
import com.mimemex.mimemex_videocall_lib.ui.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleRecordAdapter<T extends RecyclerView.ViewHolder>extends BaseRecyclerViewAdapter<T> {

    public List<CallRecordEntity> mList = new ArrayList<CallRecordEntity>();
    protected int mHeaderCount = 0;

    public BaseRecycleRecordAdapter(List<CallRecordEntity> list) {
        // The given list reference is kept, so later update, addItem and clear change that same
        // list.
        mList = list;
    }

    public void update(List<CallRecordEntity> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addItem(CallRecordEntity entity) {
        mList.add(entity);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Header rows count as items: 5 records with one header gives 6.
        return mList.size() + mHeaderCount;
    }
}
