/*
 * Adds item spacing. In a horizontal list, the first and last items get a wider outer margin whose
 * size depends on the app type; in any other orientation, each item only gets space dp below it.
 */
package com.mimemex.mimemex_videocall_lib.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.mimemex.mimemex_videocall_lib.config.AppType;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;

import java.util.Objects;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int orientation;

    public SpacingItemDecoration(int space, int orientation) {
        this.space = space;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == RecyclerView.HORIZONTAL) {
            // Example, horizontal, 3 items, HOMEPAD, space 10: item 0 gets 70dp left and 10dp
            // right, item 1 gets 10dp right, and item 2 gets 70dp right. A lone item takes the
            // first branch, so its right side gets space instead of the wide margin.
            int pos = parent.getChildAdapterPosition(view);
            if (pos == 0) {
                if (VVideoCallManager.getAppType() == AppType.HOMEPAD || VVideoCallManager.getAppType() == AppType.HOMEPAD_PLUS) {
                    outRect.left = SizeUtils.dp2px(70f);
                } else {
                    outRect.left = SizeUtils.dp2px(32f);
                }
                outRect.right = SizeUtils.dp2px(space);
            } else if (pos == Objects.requireNonNull(parent.getAdapter()).getItemCount() - 1) {
                outRect.left = 0;
                if (VVideoCallManager.getAppType() == AppType.HOMEPAD || VVideoCallManager.getAppType() == AppType.HOMEPAD_PLUS) {
                    outRect.right = SizeUtils.dp2px(70f);
                } else {
                    outRect.right = SizeUtils.dp2px(32f);
                }
            } else {
                outRect.left = 0;
                outRect.right = SizeUtils.dp2px(space);
            }
        } else {
            outRect.top = 0;
            outRect.bottom = SizeUtils.dp2px(space);
        }
    }
}
