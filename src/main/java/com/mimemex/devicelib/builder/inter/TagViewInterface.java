/*
 * Declares the callback contracts through which device list, card, scene and room views hand user
 * actions and lifecycle events back to their host. The card adapter, for example, receives an
 * ICameraListener and an IMoreOperaListener and passes them down to the holders it creates. Every
 * nested interface is implicitly public and static, OnTypeClickListener included, so implementers
 * outside the package can use each one. ItemHolder and DevicePageListener are both deprecated and
 * are tied together, since DevicePageListener supplies ItemHolder classes keyed by type.
 */
package com.mimemex.devicelib.builder.inter;

import android.app.Dialog;

import com.mai.baseadapterlib.BaseViewHolderImpl;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.bean.DeviceProp;
import com.mimemex.devicelib.bean.DeviceTypeEntity;
import com.mimemex.devicelib.bean.RoomDeviceRank;
import com.mimemex.devicelib.bean.Scene;
import com.mimemex.devicelib.bean.UserDeviceAd;
import com.mimemex.devicelib.widget.phone.devicelist.bean.NewDeviceWrap;
import com.mimemex.devicelib.widget.phone.devicelist.dialog.IDeviceFilterListener;

import java.util.List;
import java.util.Map;

public interface TagViewInterface {
    /**
     * 添加device侧view内部监听接口
     */
    @Deprecated
    public interface ItemHolder {

        /**
         * 返回layout资源ID
         *
         * @return android.support.annotation.LayoutRes
         */
        int itemLayoutId();

        /**
         * Fills the holder for one device; propCallBack later delivers updates for the same holder
         * and device pair.
         */
        void initPageView(BaseViewHolderImpl holder, AbstractDevice device);

        void propCallBack(BaseViewHolderImpl holder, AbstractDevice device, DeviceProp prop);

        /**
         * 需要观测的prop
         */
        List<String> getProps();

        void onViewDetached(BaseViewHolderImpl holder);
    }

    /**
     * 页面侧的view的监听：holder，点击事件，dialog层att
     */
    @Deprecated
    public interface DevicePageListener {

        /**
         * 添加itemholder map，key为type，方便定制页面侧数据展示
         */
        Map<String, Class<? extends ItemHolder>> initHolders();


        /**
         * 思路：当选中某一个device时候，告诉调用者
         * 可由调用者进行数据加载,定制内容
         */
        void onSelectPage(AbstractDevice device);

        /**
         * gallery的recycleview id
         */
        int galleryRecyclerViewId();

        /**
         * 返回dialog id
         */
        int dialogLayoutId();

        /**
         * 接收view的父容器dialog的结构树结构
         */
        void attachDialog(Dialog dialog);
    }

    public interface OnShowDismissListener {
        void show();

        /**
         * Overload of show that carries the device the shown view concerns, so implementers must
         * handle both forms.
         */
        void show(AbstractDevice device);

        void dismiss();

    }

    interface OnTypeClickListener {

        void onTypeClick(DeviceTypeEntity deviceTypeEntity);
    }

    /**
     * Implementers must also provide every method inherited from IDeviceFilterListener, because
     * this interface extends it.
     */
    public interface IMoreOperaListener extends IDeviceFilterListener {
        void noFindDeviceClick();

        void deviceTipClick();

        void onDeviceLongClick(String type);

        void moreOpera(AbstractDevice device);

        void goRoomManager();

        void goLogin();

        void goAddRoom();

        void goAddDevice();

        void onBubbleShow(AbstractDevice device);

        void onAnimiShow(AbstractDevice device);

        void onOnOffClick(AbstractDevice device);

        void onRoomSelected(RoomDeviceRank roomDeviceRank);

        void onNewDeviceClick(NewDeviceWrap newDevice);

        void onClickDeviceAd(UserDeviceAd userDeviceAd);

        /**
         * Receives the devices chosen in edit mode together with a flag that tells whether the
         * whole list was selected.
         */
        void editDevices(List<AbstractDevice> devices, boolean hasSelectedAll);

        void onMoveRoomClick();

        void onRoomTabClick();


    }

    public interface ISelfModelTagListener {
        void onSelfModelTagClick(AbstractDevice abstractDevice);
    }

    public interface IBuyLinkListener {

        void onBuyLink(String link);
    }

    public interface ICameraListener {

        void onConnectCamera(AbstractDevice abstractDevice);
    }

    public interface ISceneListener {
        void sceneClick(Scene scene);

        void moreSceneClick();

        /**
         * The scene task and room callbacks pass a list position as an int rather than the object
         * itself, so the receiver must resolve it against its own list.
         */
        void sceneTaskClick(int pos);
    }

    public interface IRoomListener {
        void roomClick(int pos);

        void typeChange(int type);

        void roomAllDeviceClick(int type);
    }
}
