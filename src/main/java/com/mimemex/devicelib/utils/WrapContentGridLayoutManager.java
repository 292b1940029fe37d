package com.mimemex.devicelib.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager that drops (and logs) a layout pass hit by RecyclerView's "Inconsistency
 * detected" IndexOutOfBoundsException instead of crashing.
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            VLog.e("WrapContentGridLayoutManager", "onLayoutChildren: " + e.getMessage());
        }
    }
}
