/*
 * A phone layout of a panel with scenes, rooms and devices that hands the base view its layouts
 * and, in initView, ties the room list's selection to how far the device list has scrolled. On
 * each scroll it takes the first visible device, finds its room through checkRoomIndexArray, which
 * holds the device position where each room starts, stores that room in checkRoomIndex, then
 * refreshes roomAdapter and scrolls rvRooms to it. It also shows a two-column device grid that
 * does not scroll by itself, and hides one icon per device based on its channel.
 */
package com.mimemex.devicelib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.mai.baseadapterlib.BaseViewHolderImpl;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.utils.DividerItemDecoration;
import com.mimemex.devicelib.utils.GridItemDecoration;

/**
 * 手机版房场景，设备
 */
public  class MimemexSceneRoomDeviceView extends BaseMimemexSceneRoomDeviceView {


    public MimemexSceneRoomDeviceView(Context context) {
        super(context);
    }

    public MimemexSceneRoomDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MimemexSceneRoomDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected int getViewResId() {
        return R.layout.view_scene_room_device;
    }

    @Override
    protected int getSceneResId() {
        return R.layout.item_scene;
    }

    @Override
    protected int getRoomResId() {
        return R.layout.item_room;
    }

    @Override
    protected int getDeviceVeritalResId() {
        return R.layout.item_device;
    }


    @Override
    protected int getTypeDialogResId() {
        return R.layout.dialog_room_device_choose;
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
                // The cast needs rvDevices to use a LinearLayoutManager or a subclass such as
                // GridLayoutManager; any other manager throws here.
                LinearLayoutManager layoutManager=(LinearLayoutManager)rvDevices.getLayoutManager();
                // When the last device is fully in view, the last room is picked even if the first
                // visible device lies in an earlier room, so a short final room can still become
                // selected.
                boolean isFinish=layoutManager.findLastCompletelyVisibleItemPosition()==mRoomDeviceItems.size()-1;
                if(isFinish){
                    checkRoomIndex=checkRoomIndexArray.size()-1;
                    roomAdapter.notifyDataSetChanged();
                    rvRooms.scrollToPosition(checkRoomIndex);
                }else{

                    int firstItemPosition=layoutManager.findFirstVisibleItemPosition();

                    int deviceItemPosition=firstItemPosition;
                    int roomCount=checkRoomIndexArray.size()-1;
                   for(int roomIndex=0;roomIndex<roomCount;roomIndex++){
                       // Room i owns positions from its start entry up to one below the next
                       // start. With starts [0, 3, 7] and first visible position 4, room 1 matches
                       // because 3 <= 4 < 7, and the adapter is refreshed only when the room
                       // changes.
                       if(checkRoomIndexArray.get(roomIndex)<=deviceItemPosition&&checkRoomIndexArray.get(roomIndex+1)>deviceItemPosition){
                           if(checkRoomIndex!=roomIndex){
                               checkRoomIndex=roomIndex;
                               roomAdapter.notifyDataSetChanged();
                               rvRooms.scrollToPosition(checkRoomIndex);
                           }
                           return;
                       }

                   }
                   // No pair matched, so the position is at or past the last start (8 in the
                   // example above), and the last room is selected, again only if it changed.
                   if(checkRoomIndex!=checkRoomIndexArray.size()-1){
                       checkRoomIndex=checkRoomIndexArray.size()-1;
                       roomAdapter.notifyDataSetChanged();
                       rvRooms.scrollToPosition(checkRoomIndex);
                   }



                }
            }
        });
        rvScene.addItemDecoration(new DividerItemDecoration(context, RecyclerView.HORIZONTAL, context.getResources().getDimension(R.dimen.dp_8), 0));
        // The grid has two columns and never scrolls vertically by itself, and nested scrolling is
        // also turned off below. Change animations are disabled so that updated items redraw in
        // place instead of cross-fading.
        gvDevices.setLayoutManager(new GridLayoutManager(context, 2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        ((SimpleItemAnimator) gvDevices.getItemAnimator()).setSupportsChangeAnimations(false);
        // The spacing comes from dp_9, and the int cast truncates it to whole pixels.
        gvDevices.addItemDecoration(new GridItemDecoration((int) getResources().getDimension(R.dimen.dp_9), false));
        gvDevices.setHasFixedSize(true);
        gvDevices.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initDeviceeVeritalAdapterView(AbstractDevice item, BaseViewHolderImpl helper) {
        super.initDeviceeVeritalAdapterView(item, helper);
        // The device's extra data must hold an Integer under "channel", or the unboxing throws.
        // The flag passed with View.GONE for iv_jingyu is true only for channel 11.
        int channel=(int) item.getDevice().getExtra().get("channel");
        helper.setVisibility(R.id.iv_jingyu, View.GONE, channel==11);
    }
}
