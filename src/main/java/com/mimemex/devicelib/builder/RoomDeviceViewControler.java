/*
 * Connects a room-device view to the DeviceCentre singleton. It registers itself as a callback,
 * pushes device and floor/room lists into the view, and forwards the view's click and edit events
 * to two listeners supplied from outside. ViewParam.apply must run first. initView then wires the
 * view listener and registers the callback, and refreshDevices shows cached data before asking the
 * centre for a remote refresh. The device type is stored in the static Constants.mDeviceType, so
 * it is not held per instance, and onDestory removes the callback registration.
 */
package com.mimemex.devicelib.builder;

import android.content.Context;
import android.view.View;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.bean.FloorRoomRank;
import com.mimemex.devicelib.bean.RoomDeviceRank;
import com.mimemex.devicelib.bean.Scene;
import com.mimemex.devicelib.bean.UserDeviceAd;
import com.mimemex.devicelib.builder.inter.TagViewInterface;
import com.mimemex.devicelib.manager.BaseDeviceCallBack;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.manager.util.DeviceConvertUtil;
import com.mimemex.devicelib.utils.Constants;
import com.mimemex.devicelib.utils.VLog;
import com.mimemex.devicelib.widget.IMimemexRoomDeviceView;
import com.mimemex.devicelib.widget.phone.devicelist.bean.NewDeviceWrap;

import java.util.List;

/**
 * @describe：设备控制器
 */
public class RoomDeviceViewControler extends BaseDeviceCallBack {

    /**
     * 主view
     */
    private IMimemexRoomDeviceView mView;

    /** 设备点击事件 */
    private TagViewInterface.IMoreOperaListener mMoreOperaListener;
    /** 房间点击事件 */
    private TagViewInterface.IRoomListener mRoomListener;

    /**
     * 获取到设备个数
     */
    private int      deviceSize = -1;
    /**
     * getClass() is used, so a subclass would log under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();


    /**
     * Holds the values gathered by RoomDeviceViewHelper.Builder until build; deviceType stays
     * PHONE unless the builder sets it.
     */
    public static class ViewParam {
        IMimemexRoomDeviceView view;
        DeviceType deviceType = DeviceType.PHONE;
        public Context mContext;
        //设备操作事件
        TagViewInterface.IMoreOperaListener moreOperaListener;
        //房间操作事件
        TagViewInterface.IRoomListener roomListener;

        /**
         * Package-private, so only code in this package, such as the Builder, can create it.
         */
        ViewParam() {
        }

        /**
         * Copies the view, device type and both listeners into the controller exactly as given,
         * nulls included; the event handlers null-check the listeners before each call.
         */
        void apply(RoomDeviceViewControler controler) {
            controler.setView(view);
            controler.setDeviceType(deviceType);
            controler.setMoreOperaListener(moreOperaListener);
            controler.setRoomListener(roomListener);

        }
    }

    /**
     * Package-private; instances are created by RoomDeviceViewHelper, which owns one controller
     * each.
     */
    RoomDeviceViewControler() {
    }

    private void setView(IMimemexRoomDeviceView view) {
        this.mView = view;
    }

    private void setDeviceType(DeviceType deviceType) {
        // Writes a static field, so the last controller configured decides the type that the PHONE
        // check in onDeviceClick sees.
        Constants.mDeviceType = deviceType;
    }

    private void setMoreOperaListener(TagViewInterface.IMoreOperaListener moreOperaListener) {
        mMoreOperaListener = moreOperaListener;
    }

    private void setRoomListener(TagViewInterface.IRoomListener roomListener) {
        mRoomListener = roomListener;
    }

    /**
     * Reached both as a DeviceCentre callback and directly from initFromCache, hence synchronized;
     * devices must not be null because size() is read at once.
     */
    @Override
    public synchronized void remoteRoomDevices(List<AbstractDevice> devices, List<FloorRoomRank> floorRooms) {
        VLog.d(TAG, "remoteDevices: " + devices.size()
                + " mView= " + (mView != null));
        // An empty list does not reset the count, e.g. a result of 5 devices followed by 0 leaves
        // deviceSize at 5, which keeps remoteRoomDeviceFail from hiding the view later.
        if (devices.size() > 0) {
            deviceSize = devices.size();
        }
        // Data arriving while the view's window is not VISIBLE is dropped rather than queued; the
        // next refresh must supply it again.
        if (mView != null && mView.getWindowVisibility() == View.VISIBLE) {
            mView.refreshDevices(devices, floorRooms);
        }
    }

    @Override
    public void remoteRoomDeviceFail(int cmd, String message) {
        VLog.d(TAG, "remoteRoomDeviceFail " + message);
        // Hides the view only while no non-empty device list has ever arrived (deviceSize still
        // -1); after one has, a failure leaves the current content on screen.
        if (deviceSize <= 0 && mView != null) mView.setViewGone();
    }

    @Override
    public void onDeviceFeature() {
        // Like device lists, the feature update is passed on only while the view's window is
        // visible.
        if (mView != null && mView.getWindowVisibility() == View.VISIBLE) {
            mView.onDeviceFeature();
        }
    }




    /**
     * Installs a single listener that maps every view event onto the two listener fields, then
     * registers this controller with DeviceCentre even when no view was set.
     */
    void initView() {
        if (mView != null) {
            mView.setOnRoomDeviceListener( new IMimemexRoomDeviceView
                    .OnRoomDeviceListener() {
                @Override
                public void onBuyClick(String url) {

                }

                @Override
                public void onDeviceClick(AbstractDevice device) {
                    // Only on PHONE, a device whose extra map holds isNew true loses its new mark:
                    // the flag is set false, DeviceConvertUtil drops the tag for that id, and the
                    // list is redrawn. The click is forwarded in every case.
                    if (Constants.mDeviceType == DeviceType.PHONE && (boolean)device.getDevice().getExtra().get("isNew")) {
                        device.getDevice().getExtra().put("isNew", false);
                        DeviceConvertUtil.removeNewTag(device.getDeviceId());
                        mView.deivceNotifyDataSetChanged();
                    }

                    if (mMoreOperaListener != null) {
                        mMoreOperaListener.moreOpera(device);
                    }
                }

                @Override
                public void onNewDeviceClick(NewDeviceWrap wrap) {
                    if (mMoreOperaListener != null) {
                        mMoreOperaListener.onNewDeviceClick(wrap);
                    }
                }

                @Override
                public void onAddDeviceClick() {
                    if (mMoreOperaListener != null) {
                        mMoreOperaListener.goAddDevice();
                    }
                }

                @Override
                public void onAddRoomClick() {
                    if (mMoreOperaListener != null) {
                        mMoreOperaListener.goAddRoom();
                    }
                }

                // Room clicks, type changes and all-devices clicks go to mRoomListener; every
                // other forwarded event goes to mMoreOperaListener.
                @Override
                public void onRoomClick(int position) {
                    if (mRoomListener != null) {
                        mRoomListener.roomClick(position);
                    }
                }

                @Override
                public void onEditDevice(List<AbstractDevice> devices, boolean isEdit) {
                    if (mMoreOperaListener != null) {
                        mMoreOperaListener.editDevices(devices, isEdit);
                    }
                }

                @Override
                public void onTypeChange(int type) {
                    if (mRoomListener != null) {
                        mRoomListener.typeChange(type);
                    }
                }

                @Override
                public void onRoomAllDevicesClick(int position) {
                    if (mRoomListener != null) {
                        mRoomListener.roomAllDeviceClick(position);
                    }
                }

                @Override
                public void onDeviceLongClick(String deviceId) {
                    if (mMoreOperaListener != null) {
                        mMoreOperaListener.onDeviceLongClick(deviceId);
                    }
                }

                @Override
                public void onMoreSceneClick() {

                }

                @Override
                public void onSceneClick(Scene scene) {

                }

                @Override
                public void onSceneTask(int result) {

                }

                @Override
                public void onMoveRoomClick() {
                    if (mMoreOperaListener != null) {
                        mMoreOperaListener.onMoveRoomClick();
                    }
                }

                @Override
                public void onRoomTabClick() {
                    if (mMoreOperaListener != null) {
                        mMoreOperaListener.onRoomTabClick();
                    }
                }

                @Override
                public void filterInfo(int type, int property, int online, int position) {
                    if (mMoreOperaListener != null) {
                        mMoreOperaListener.filterInfo(type, property, online, position);
                    }
                }

                @Override
                public void pageDone() {
                    if (mMoreOperaListener != null) {
                        mMoreOperaListener.pageDone();
                    }
                }

                @Override
                public void onRoomManagerClick() {
                    if (mMoreOperaListener != null) {
                        mMoreOperaListener.goRoomManager();
                    }
                }

                @Override
                public void onNoFindDeviceClick() {
                    if (mMoreOperaListener != null) {
                        mMoreOperaListener.noFindDeviceClick();
                    }
                }

                @Override
                public void deviceTipClick() {
                    if (mMoreOperaListener != null) {
                        mMoreOperaListener.deviceTipClick();
                    }
                }

                @Override
                public void onVideoFinish() {

                }

                @Override
                public void onBubbleShow(AbstractDevice device) {
                    if (mMoreOperaListener != null) {
                        mMoreOperaListener.onBubbleShow(device);
                    }
                }

                @Override
                public void onAnimiShow(AbstractDevice device) {
                    if (mMoreOperaListener != null) {
                        mMoreOperaListener.onAnimiShow(device);
                    }
                }

                @Override
                public void onOnOffClick(AbstractDevice device) {
                    if (mMoreOperaListener != null) {
                        mMoreOperaListener.onOnOffClick(device);
                    }
                }

                @Override
                public void onClickDeviceAd(UserDeviceAd ad) {
                    if (mMoreOperaListener != null) {
                        mMoreOperaListener.onClickDeviceAd(ad);
                    }
                }

                @Override
                public void onRoomSelected(RoomDeviceRank room) {
                    if (mMoreOperaListener != null) {
                        mMoreOperaListener.onRoomSelected(room);
                    }

                }
            });
        }

        // Until onDestory is called, DeviceCentre keeps a reference to this controller and,
        // through it, to the view and listeners.
        DeviceCentre.getInstance().addDeviceCallBack(this);
    }


    // 刷新数据
    void refreshDevices() {
        // Cached data is shown first so the view is filled before the remote answer arrives; build
        // calls this after initView, once the callback is registered.
        initFromCache();
        DeviceCentre.getInstance().refreshRemoteDevices();
    }


    //在更新数据前获取缓存数据然后显示到view上
    private void initFromCache() {
        DeviceCentre centre = DeviceCentre.getInstance();
        List<AbstractDevice> devices = centre.getRemoteDevices();
        List<FloorRoomRank> floorRanks = centre.getFloorRoomRanks();
        VLog.d(TAG, "initFromCache floorRoomRanks:" + floorRanks.size() + ",remoteDevices:" + devices.size());
        // Both lists must be non-empty, e.g. cached devices without floor ranks show nothing and
        // leave deviceSize at -1. Going through remoteRoomDevices applies the same visibility
        // check and count update as live data.
        if (!devices.isEmpty() && !floorRanks.isEmpty()) {
            remoteRoomDevices(devices, floorRanks);
        }
    }

    /**
     * build calls this only when the configured type is PHONE.
     */
    public void initFeature() {
        DeviceCentre.getInstance().initFeature();
    }

    public void editAll(boolean isSelected) {
        // Unlike the callbacks, there is no null check here, so a view must have been set before
        // editing.
        mView.editAll(isSelected);
    }

    public void finishEdit() {
        mView.finishEdit();
    }

    /**
     * Only removes the callback registration; mView and the listeners are not cleared.
     */
    void onDestory() {
        DeviceCentre.getInstance().removeDeviceCallBack(this);
    }

}
