/*
 * Gives callers a builder for the device tag cloud and a small facade over the controller it
 * configures. Builder collects its settings in a TagViewParam. build then creates the helper,
 * whose constructor makes a controller that registers with DeviceCentre; it copies the settings
 * in, loads the tags and requests devices. Later calls are passed on to that controller, and
 * onDestory should be called when the view goes away so the registration is undone.
 */
package com.mimemex.devicelib.builder;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.devicelib.adapter.DeviceTagAdapter;
import com.mimemex.devicelib.adapter.RoomAdapter;
import com.mimemex.devicelib.builder.inter.TagViewInterface;
import com.mimemex.devicelib.widget.sphere3d.TagCloudView;

public class TagViewHelper {

    /**
     * One controller per helper, created in the private constructor.
     */
    TagViewControler mControler;

    /**
     * Private, so a helper comes only from Builder.build, which configures the controller before
     * it is used.
     */
    private TagViewHelper() {
        mControler = new TagViewControler();
    }

    public static class Builder {
        TagViewControler.TagViewParam param;

        /**
         * The context is the only value set up front; the others keep the defaults of
         * TagViewParam.
         */
        public Builder(Context context) {
            param = new TagViewControler.TagViewParam();
            param.mContext = context;
        }

        /**
         * 非必须
         *
         * @param rvRooms
         * @return
         */
        public Builder setRoomRecyclerView(RecyclerView rvRooms) {
            param.rvRooms = rvRooms;
            return this;
        }

        /**
         * 必须
         *
         * @param mTagCloudView
         * @return
         */
        public Builder setTagCloudView(TagCloudView mTagCloudView) {
            param.mTagCloudView = mTagCloudView;
            return this;
        }

        /**
         * 非必须
         *
         * @param mRoomAdapter
         * @return
         */
        public Builder setRoomAdapter(RoomAdapter mRoomAdapter) {
            param.mRoomAdapter = mRoomAdapter;
            return this;
        }

        /**
         * 非必须(默认会在内部创建)
         *
         * @param mTagAdapter
         * @return
         */
        public Builder setTagAdapter(DeviceTagAdapter mTagAdapter) {
            param.mTagAdapter = mTagAdapter;
            return this;
        }

        /**
         * With an empty or missing token, tags and devices still load but the coin query is
         * skipped.
         */
        public Builder setMimemexToken(String mimemexToken) {
            param.mimemexToken = mimemexToken;
            return this;
        }

        /**
         * 非必须(默认Phone)
         *
         * @param deviceType
         * @return
         */
        public Builder setDeviceType(DeviceType deviceType) {
            param.deviceType = deviceType;
            return this;
        }

        /**
         * 本机型及其标签点击回调
         *
         * @param selfModel
         * @param selfModelTagListener
         * @return
         */
        public Builder setSelfModel(String selfModel, TagViewInterface.ISelfModelTagListener selfModelTagListener) {
            param.selfModel = selfModel;
            param.selfModelTagListener = selfModelTagListener;
            return this;
        }

        /**
         * 是否显示did
         *
         * @param showDid
         * @return
         */
        public Builder setShowDid(boolean showDid) {
            param.isShowDid = showDid;
            return this;
        }

        /**
         * 导购跳转监听
         *
         * @param buyLinkListener
         * @return
         */
        public Builder setBuyLinkListener(TagViewInterface.IBuyLinkListener buyLinkListener) {
            param.buyLinkListener = buyLinkListener;
            return this;
        }

        /**
         * 摄像头选择监听
         *
         * @param cameraListener
         * @return
         */
        public Builder setCameraListener(TagViewInterface.ICameraListener cameraListener) {
            param.cameraListener = cameraListener;
            return this;
        }

        /**
         * 页面显示隐藏监听
         *
         * @param onShowDismissListener
         * @return
         */
        public Builder setOnShowDismissListener(TagViewInterface.OnShowDismissListener onShowDismissListener) {
            param.onShowDismissListener = onShowDismissListener;
            return this;
        }

        /**
         * more操作
         *
         * @param moreOperaListener
         * @return
         */
        public Builder setMoreOperaListener(TagViewInterface.IMoreOperaListener moreOperaListener) {
            param.moreOperaListener = moreOperaListener;
            return this;
        }

        /**
         * 设备分类点击事件
         *
         * @param onTypeClickListener
         * @return
         */
        public Builder setOnTypeClickListener(TagViewInterface.OnTypeClickListener onTypeClickListener) {
            param.onTypeClickListener = onTypeClickListener;
            return this;
        }


        /**
         * Order matters: settings are applied before initTag, which needs the cloud view and the
         * context, and refreshDevices then uses the applied token. Without a cloud view, initTag
         * does nothing and the tags load on a later SDK init event instead.
         */
        public TagViewHelper build() {
            TagViewHelper helper = new TagViewHelper();
            param.apply(helper.mControler);
            helper.mControler.initTag();
            helper.mControler.refreshDevices();
            return helper;
        }

    }

    /**
     * 手动查询设备
     *
     * @param mimemexToken
     */
    public void remoteDevices(String mimemexToken) {
        // The new token replaces the stored one before the refresh; an empty token also clears the
        // cached coin data.
        mControler.setMimemexToken(mimemexToken);
        mControler.refreshDevices();
    }

    /**
     * Refreshes with whatever token is already stored.
     */
    public void remoteDevices() {
        mControler.refreshDevices();
    }

    /**
     * Must be called when the view goes away to remove the controller's DeviceCentre
     * registrations.
     */
    public void onDestory() {
        mControler.onDestory();
    }

    /**
     * Reloads the catalog and model info; the tags are rebuilt when the catalog load succeeds.
     */
    public void refreshIotInfos() {
        mControler.refreshIotInfos();
    }

    public void notifyTagDataSetChanged() {
        mControler.notifyTagDataSetChanged();
    }
}
