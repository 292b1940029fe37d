/*
 * Builds a centred horizontal row of square icons from a list of drawable resource ids, and keeps
 * those ids so callers can read which icons are shown. Each setInviteDevicesIcons call starts from
 * an empty row, so repeated calls replace the icons rather than add to them. resetResIds and
 * resetAllViews empty both the row and the id list.
 */
package com.mimemex.mimemex_videocall_lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of icons of the devices being called. With several callees it shows one icon per device
 * type; resetResIds/resetAllViews clear it once somebody answers.
 */
public class InviteDeviceListLinearLayout extends LinearLayout {

    private final List<Integer> resIds = new ArrayList<>();

    public InviteDeviceListLinearLayout(Context context) {
        this(context, null);
    }

    public InviteDeviceListLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InviteDeviceListLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * A null list leaves the row empty, and duplicate ids give duplicate icons.
     */
    public void setInviteDevicesIcons(List<Integer> icons) {
        removeAllViews();
        resIds.clear();
        if (icons == null) {
            return;
        }
        resIds.addAll(icons);
        // Icons are 40 dp square: at density 3 that is 120 px, with margins of 120 / 8 = 15 px on
        // each side.
        int size = (int) (getResources().getDisplayMetrics().density * 40);
        for (Integer res : icons) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(res);
            LayoutParams params = new LayoutParams(size, size);
            params.gravity = Gravity.CENTER;
            params.leftMargin = size / 8;
            params.rightMargin = size / 8;
            imageView.setLayoutParams(params);
            addView(imageView);
        }
    }

    /**
     * Returns the live list, not a copy, and changing it does not change the icons shown.
     */
    public List<Integer> getResIds() {
        return resIds;
    }

    /**
     * Forgets the icons and removes them.
     */
    public void resetResIds() {
        resIds.clear();
        removeAllViews();
    }

    public void resetAllViews() {
        resetResIds();
        requestLayout();
    }
}
