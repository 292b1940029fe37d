/*
 * Base LinearLayout for a room device list whose operations are no-op hooks returning placeholder
 * values, except setViewGone, which hides the view. OnRoomDeviceListener gathers the callbacks a
 * concrete list raises for room, device, scene, ad and purchase interactions, in addition to the
 * filter callbacks it inherits.
 */
package com.mimemex.devicelib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.bean.FloorRoomRank;
import com.mimemex.devicelib.bean.RoomDeviceRank;
import com.mimemex.devicelib.bean.Scene;
import com.mimemex.devicelib.bean.UserDeviceAd;
import com.mimemex.devicelib.widget.phone.devicelist.bean.NewDeviceWrap;
import com.mimemex.devicelib.widget.phone.devicelist.dialog.IDeviceFilterListener;

import java.util.List;

/**
 * 房间设备列表
 */
public class IMimemexRoomDeviceView extends LinearLayout {
    public IMimemexRoomDeviceView(Context context) {
        super(context);
    }

    public IMimemexRoomDeviceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IMimemexRoomDeviceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 更新设备列表
     *
     * @param devices    全部设备
     * @param userFloors 楼层，房间
     */
    public synchronized void refreshDevices(List<AbstractDevice> devices, List<FloorRoomRank> userFloors) {
    }

    /**
     * Empty hook; like most methods here it does nothing until a subclass overrides it.
     */
    public void onDeviceFeature() {
    }

    /**
     * GONE also removes the view from layout, unlike INVISIBLE, so siblings take over its space.
     */
    public void setViewGone() {
        setVisibility(GONE);
    }

    /**
     * Extends IDeviceFilterListener, so an implementer must also supply the filter callbacks
     * declared there.
     */
    public interface OnRoomDeviceListener extends IDeviceFilterListener {
        void onRoomClick(int roomId);//楼层中选中了某个房间

        void onAddDeviceClick();//发现新设备 点击 去添加

        void onAddRoomClick();//没有房间 显示新建房间，进入房间列表(第一次)

        void onRoomAllDevicesClick(int roomId);

        void onNewDeviceClick(NewDeviceWrap wrap);//新设备 添加 点击

        void onDeviceClick(AbstractDevice device);//点击设备

        /**
         * A long press reports the device's id string, whereas onDeviceClick passes the device
         * object itself.
         */
        void onDeviceLongClick(String did);

        void onEditDevice(List<AbstractDevice> list, boolean isAll);

        void onRoomSelected(RoomDeviceRank roomDeviceRank);//房间中选中设备类型

        void onNoFindDeviceClick();

        void onTypeChange(int type);

        void onRoomTabClick();//房间

        void onRoomManagerClick();//房间管理左上角点击

        void onMoveRoomClick();//移动房间

        void onOnOffClick(AbstractDevice device);//气泡中设备开关

        void onBubbleShow(AbstractDevice device);//显示气泡

        void onAnimiShow(AbstractDevice device);//显示云米动画

        void onVideoFinish();//云米动画播放结束

        void onSceneTask(int taskid);//场景

        void onSceneClick(Scene scene);

        void onMoreSceneClick();   //更多

        void onClickDeviceAd(UserDeviceAd userDeviceAd);      //广告位

        void onBuyClick(String url);

        void deviceTipClick();      //所有设备中"存在首页不显示的设备点击"
    }

    /**
     * Returns -1 as the no-room value in this base; overrides supply the selected room.
     */
    public int getCurrRoomId() {
        return -1;
    }

    public void showTypeDialog() {
    }

    public void setOnRoomDeviceListener(OnRoomDeviceListener listener) {

    }

    public void finishEdit() {

    }

    public void editAll(boolean isAll) {

    }

    /**
     * Placeholder name in this base; it is not null, so callers can use it without a null check.
     */
    public String getCurrRoomName() {
        return "";
    }

    public void deivceNotifyDataSetChanged() {
    }
}
