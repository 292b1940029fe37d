/*
 * A horizontal LinearLayout used as a tab bar; it creates no tabs itself, so callers add, style
 * and handle the tab views.
 */
package com.mimemex.vmui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 标签栏 container; the screens fill it with their own tab views.
 */
public class VTabSegment extends LinearLayout {

    public VTabSegment(Context context) {
        this(context, null);
    }

    public VTabSegment(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VTabSegment(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }
}
