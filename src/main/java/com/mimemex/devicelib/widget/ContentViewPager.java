/*
 * ViewPager whose height follows its content: it measures every page at its natural height, takes
 * the tallest as its own height, then stretches each shorter page by growing that page's rl_center
 * view by the difference. Each page needs an rl_center view whose layout params are LinearLayout
 * params.
 */
package com.mimemex.devicelib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.mimemex.devicelib.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 高度自适应内容的 ViewPager
 */
public class ContentViewPager extends ViewPager {

    public ContentViewPager(Context context) {
        super(context);
    }

    public ContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int childCount = getChildCount();
        Map<Integer, Integer> childHeights = new HashMap<>();
        int maxHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Each page is measured with the pager's width spec and an unbounded height to get its
            // natural height.
            child.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (child.getMeasuredHeight() > maxHeight){
                maxHeight = child.getMeasuredHeight();
            }
            childHeights.put(i, child.getMeasuredHeight());
        }

        // With no pages, or all of zero height, the ViewPager's own measurement is kept.
        if (maxHeight > 0) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
            LinearLayout.LayoutParams layoutParams;
            for (Map.Entry<Integer, Integer> next : childHeights.entrySet()) {
                View childAt = getChildAt(next.getKey());
                View rlCenter = childAt.findViewById(R.id.rl_center);
                layoutParams = (LinearLayout.LayoutParams) rlCenter.getLayoutParams();
                if (next.getValue() < maxHeight) {
                    // The gap is added to rl_center: page 200, tallest 260, rl_center 80 gives
                    // rl_center 140.
                    layoutParams.height = rlCenter.getMeasuredHeight() + maxHeight - next.getValue();
                    rlCenter.setLayoutParams(layoutParams);
                }
            }
        }
    }
}
