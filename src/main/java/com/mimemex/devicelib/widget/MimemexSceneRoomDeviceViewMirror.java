/*
 * A TV layout of the same scene, room and device panel that supplies TV layouts to the base view.
 * Its scroll listener on rvDevices sets checkRoomIndex from the first visible device alone, and it
 * refreshes roomAdapter and scrolls rvRooms only when the room changes. The device grid has four
 * columns, the room-type popup opens at a fixed offset from mTvRoom, and the per-room binding is
 * replaced by an empty method.
 */
package com.mimemex.devicelib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.mai.baseadapterlib.BaseViewHolderImpl;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.utils.DisplayUtils;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.FloorRoomRank;
import com.mimemex.devicelib.bean.RoomDeviceRank;

import java.util.List;

/**
 * 电视版本的场景，房子，设备
 */
public class MimemexSceneRoomDeviceViewMirror extends BaseMimemexSceneRoomDeviceView {


    public MimemexSceneRoomDeviceViewMirror(Context context) {
        super(context);
    }

    public MimemexSceneRoomDeviceViewMirror(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MimemexSceneRoomDeviceViewMirror(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        rvDevices.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Unlike the phone view, there is no check for the last item being fully visible.
                // The last room is chosen only when the first visible position is at or past the
                // last start, or when nothing is visible and the position is -1. With starts [0,
                // 5] and first visible position 4, room 0 stays selected.
                LinearLayoutManager layoutManager=(LinearLayoutManager)rvDevices.getLayoutManager();

                    int firstItemPosition=layoutManager.findFirstVisibleItemPosition();

                    int deviceItemPosition=firstItemPosition;
                    int roomCount=checkRoomIndexArray.size()-1;
                   for(int roomIndex=0;roomIndex<roomCount;roomIndex++){
                       if(checkRoomIndexArray.get(roomIndex)<=deviceItemPosition&&checkRoomIndexArray.get(roomIndex+1)>deviceItemPosition){
                           if(checkRoomIndex!=roomIndex){
                               checkRoomIndex=roomIndex;
                               roomAdapter.notifyDataSetChanged();
                               rvRooms.scrollToPosition(checkRoomIndex);
                           }
                           return;
                       }

                   }
                   // No room range held the position, so the last room is used, and it is
                   // refreshed only if it changed.
                   if(checkRoomIndex!=checkRoomIndexArray.size()-1){
                       checkRoomIndex=checkRoomIndexArray.size()-1;
                       roomAdapter.notifyDataSetChanged();
                       rvRooms.scrollToPosition(checkRoomIndex);
                   }
            }
        });
        // The grid has four columns and scrolls normally. Change animations are turned off so that
        // updated items redraw in place.
        gvDevices.setLayoutManager(new GridLayoutManager(context, 4));
        ((SimpleItemAnimator) gvDevices.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected void showTypeDialogAsDropDown() {
        // The values 25dp and 15dp are turned into pixels and passed as negative offsets. This
        // moves the popup left and up from where showAsDropDown would place it under mTvRoom.
        int statusHeight = DisplayUtils.dip2px(getContext(), 25);
        popType.showAsDropDown(mTvRoom, -statusHeight, -DisplayUtils.dip2px(getContext(), 15));
    }

    @Override
    public void refreshDevices(List<AbstractDevice> pureDevices, List<FloorRoomRank> roomRanks, int type) {
        // This only delegates to the base class and adds nothing after the refresh.
        super.refreshDevices(pureDevices, roomRanks, type);

    }

    @Override
    protected void initDeviceAdapter() {
        super.initDeviceAdapter();
    }

    /**
     * The body is empty and super is not called, so none of the base method's room binding runs
     * for these rows.
     */
    @Override
    protected void initRoomAdapterView(RoomDeviceRank rankItem, BaseViewHolderImpl helper) {
    }

}
