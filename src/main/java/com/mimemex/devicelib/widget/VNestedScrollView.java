package com.mimemex.devicelib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The scrolling body of the phone device page (fragment_device_page): a NestedScrollView, so the
 * room/device list inside scrolls together with the header cards and the pull-to-refresh around it.
 */
public class VNestedScrollView extends NestedScrollView {

    public VNestedScrollView(Context context) {
        super(context);
    }

    public VNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
