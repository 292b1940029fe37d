package com.mimemex.devicelib.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose horizontal scrolling can be switched off, so that only the code
 * scrolls the list (it turns scrolling on around its own smooth scrolls).
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {

    private boolean canScrollHorizontally = true;

    public ScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setCanScrollHorizontally(boolean canScrollHorizontally) {
        this.canScrollHorizontally = canScrollHorizontally;
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScrollHorizontally && super.canScrollHorizontally();
    }
}
