/*
 * TV variant of BaseMimemexSceneRoomDeviceView: it supplies TV layouts, lays the device grid out
 * in four columns and shows the type popup at a fixed offset. The room list and device grid follow
 * each other through focus. Focusing a room item highlights it and scrolls the devices to that
 * room's first position. When the device adapter reports focus entering another room's devices,
 * that room is highlighted and scrolled into view. Both paths share checkRoomIndex and do nothing
 * when the index is unchanged.
 */
package com.mimemex.devicelib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.mai.baseadapterlib.BaseViewHolderImpl;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.utils.DisplayUtils;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.FloorRoomRank;
import com.mimemex.devicelib.bean.RoomDeviceRank;
import com.mimemex.devicelib.utils.VLog;

import java.util.List;

public class MimemexSceneRoomDeviceViewTV extends BaseMimemexSceneRoomDeviceView{

    public MimemexSceneRoomDeviceViewTV(Context context) {
        super(context);
    }

    public MimemexSceneRoomDeviceViewTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MimemexSceneRoomDeviceViewTV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getViewResId() {
        return R.layout.view_scene_room_device_tv;
    }

    @Override
    protected int getSceneResId() {
        return R.layout.item_scene_tv;
    }

    @Override
    protected int getRoomResId() {
        return R.layout.item_room_tv;
    }

    @Override
    protected int getDeviceVeritalResId() {
        return R.layout.item_device_tv;
    }

    @Override
    protected int getTypeDialogResId() {
        return R.layout.dialog_room_device_choose_tv;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        gvDevices.setLayoutManager(new GridLayoutManager(context, 4));
        ((SimpleItemAnimator)gvDevices.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected void showTypeDialogAsDropDown() {
        // Offsets in dp become pixels, shifting the popup 25 dp left and 15 dp up from the room
        // label.
        popType.showAsDropDown(mTvRoom, -DisplayUtils.dip2px(getContext(), 25), -DisplayUtils.dip2px(getContext(), 15));
    }

    @Override
    public void refreshDevices(List<AbstractDevice> devices, List<FloorRoomRank> mFloorDatas, int checkRoomTypeIndex) {
        super.refreshDevices(devices, mFloorDatas, checkRoomTypeIndex);
    }
    @Override
    protected void initRoomAdapterView(RoomDeviceRank item, BaseViewHolderImpl viewHolder) {
        View flRoom = viewHolder.findViewById(R.id.fl_root);
        // Stores the bind-time position so the focus listener can read which room gained focus.
        flRoom.setTag(viewHolder.getPosition());
        // Only the first room sends left focus to the room label; NO_ID leaves the other items to
        // the default focus search.
        if (viewHolder.getPosition() == 0) {
            flRoom.setNextFocusLeftId(R.id.tv_room);
        } else {
            flRoom.setNextFocusLeftId(View.NO_ID);
        }
        flRoom.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                int checkIndex = (int) v.getTag();
                //重复选中同一房间时，不需要滚动
                if (checkIndex != checkRoomIndex) {
                    checkRoomIndex = checkIndex;
                    roomAdapter.notifyDataSetChanged();

                    // checkRoomIndexArray maps a room index to its first device position, so a
                    // room beyond its size is highlighted without scrolling.
                    if (checkIndex < checkRoomIndexArray.size()) {
                        moveToPosition(checkRoomIndexArray.get(checkIndex));
                    }
                }
            }
        });
    }

    @Override
    protected void initDeviceAdapter() {
        super.initDeviceAdapter();
        //设置切换房间的监听
        if (devicesAdapter.getOnRoomFocouseListener() == null) {
            // Installed only when no listener is set, so repeated initDeviceAdapter calls keep the
            // first one.
            devicesAdapter.setOnRoomFocouseListener(roomId -> {
                VLog.d(TAG, "setOnRoomFocouseListener-->" + roomId);
                // Linear search for the first room with that id; when none matches, index stays -1
                // and the event is ignored.
                int index = -1;
                for (int i = 0; i < mRoomDeviceRanks.size(); i++) {
                    VLog.d(TAG, "getRoomId-->" + mRoomDeviceRanks.get(i).getRoomId());
                    if (roomId == mRoomDeviceRanks.get(i).getRoomId()) {
                        index = i;
                        break;
                    }
                }
                if (index > -1 && index != checkRoomIndex) {
                    checkRoomIndex = index;
                    roomAdapter.notifyDataSetChanged();
                    // Brings the newly highlighted room into view in the room list.
                    rvRooms.scrollToPosition(checkRoomIndex);
                }
            });
        }
    }
}
