/*
 * Phone room-device view that names its layout, looks up the empty-state root after the base
 * setup, and tracks whether filtering is on. editAll and finishEdit go through the filterInEdit
 * check before choosing the base-class path or the shared finish step. refreshDevices passes the
 * new devices and floor ranks to the base class.
 */
package com.mimemex.devicelib.widget.phone.devicelist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.FloorRoomRank;
import com.mimemex.devicelib.widget.BaseMimemexRoomDeviceView;

import java.util.List;

public class MimemexRoomDeviceViewMobileV3 extends BaseMimemexRoomDeviceView {

    /**
     * Set only in initView; stays null if the layout has no ll_add_device_root.
     */
    private View noDeviceRoot;

    public static final int FILTER_ROOM_ID = -10000;

    public MimemexRoomDeviceViewMobileV3(Context context) {
        super(context);
    }

    public MimemexRoomDeviceViewMobileV3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MimemexRoomDeviceViewMobileV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewResId() {
        // This layout should contain ll_add_device_root, since initView looks it up by that id.
        return R.layout.view_room_device_phone_v2;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // Looked up after super.initView has run, and findViewById returns null when the id is
        // absent.
        noDeviceRoot = findViewById(R.id.ll_add_device_root);
    }

    @Override
    protected void switchFilterState(boolean isFilter) {
        // Calling again with the current value returns early and changes nothing.
        if (isFilter == isFilterState) {
            return;
        }
        isFilterState = isFilter;
    }

    @Override
    public void showTypeDialog() {
        super.showTypeDialog();
    }

    @Override
    public void editAll(boolean check) {
        // In filter edit mode, select-all is skipped entirely.
        if (!filterInEdit()) {
            super.editAll(check);
        }

    }

    @Override
    public void finishEdit() {
        if (!filterInEdit()) {
            super.finishEdit();
        } else {
            finishEditCommon();
        }
    }

    @Override
    public synchronized void refreshDevices(List<AbstractDevice> list,List<FloorRoomRank> floorRanks) {
        super.refreshDevices(list,floorRanks);
        if (isFilterState) {
        }
    }

    /**
     * Returns false on every call.
     */
    private boolean filterInEdit() {
        return false;
    }

}
