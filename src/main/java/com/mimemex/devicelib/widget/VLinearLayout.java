package com.mimemex.devicelib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * LinearLayout used as the root of screen layouts (the nearby wake-up setting screen); it lays
 * out its children as a plain LinearLayout does.
 */
public class VLinearLayout extends LinearLayout {
    public VLinearLayout(Context context) {
        super(context);
    }

    public VLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
