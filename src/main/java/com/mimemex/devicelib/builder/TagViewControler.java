/*
 * Drives a 3D tag cloud of device categories and an optional room list, filling both from category
 * data and the current device list. TagViewParam copies builder settings into a controller, and
 * initTag then loads the categories of the first room into mDeviceTypeList, binds the adapters and
 * wires the click handlers. Device lists arriving in remoteDevices replace mDevices, are matched
 * to the categories again, and only the tags that changed are redrawn. Each delivery also asks for
 * a one-time coin query, whose result is merged in the same way. The constructor registers with
 * DeviceCentre, so onDestory has to be called to undo that registration.
 */
package com.mimemex.devicelib.builder;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.adapter.DeviceTagAdapter;
import com.mimemex.devicelib.adapter.RoomAdapter;
import com.mimemex.devicelib.api.DeviceApi;
import com.mimemex.devicelib.bean.Category;
import com.mimemex.devicelib.bean.DeviceCoinList;
import com.mimemex.devicelib.bean.DeviceTypeEntity;
import com.mimemex.devicelib.bean.FloorRoomRank;
import com.mimemex.devicelib.builder.inter.TagViewInterface;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.devicelib.dialog.DeviceViewPagerDialog;
import com.mimemex.devicelib.manager.BaseDeviceCallBack;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.manager.MiDeviceManager;
import com.mimemex.devicelib.retrofit.response.ResponseTransformer;
import com.mimemex.devicelib.retrofit.schedules.SchedulerProvider;
import com.mimemex.devicelib.utils.Constants;
import com.mimemex.devicelib.utils.VLog;
import com.mimemex.devicelib.widget.sphere3d.TagCloudView;
import com.mimemex.vlog.Vlog;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registered as both a BaseDeviceCallBack and a MiSDKListener, so it takes device lists and SDK
 * init events from DeviceCentre; the room-device and token-failure callbacks are left empty.
 */
public class TagViewControler extends BaseDeviceCallBack implements MiDeviceManager.MiSDKListener {


    private final String TAG = getClass().getSimpleName();

    private Context mContext;
    private String mimemexToken;
    /**
     * Index of the selected room; it is reset to 0 on each successful initTag and changed only by
     * room clicks.
     */
    private int checkRoomIndex = 0;
    /**
     * Set true only when initTag's category load succeeds and set back to false when it fails, so
     * initSuccess keeps retrying the load until one succeeds.
     */
    private boolean isInitSuccess = false;
    private DeviceTagAdapter mTagAdapter;
    private RecyclerView rvRooms;
    private RoomAdapter mRoomAdapter;
    private TagCloudView mTagCloudView;
    /**
     * Categories of the selected room; initTag and chooseRoom clear and refill this same list,
     * which is also passed to the tag adapter.
     */
    private List<DeviceTypeEntity> mDeviceTypeList = new ArrayList<>();
    /**
     * Latest device list; it is cleared and refilled, never reassigned, so the lambdas that read
     * it see the newest contents.
     */
    private List<AbstractDevice> mDevices = new ArrayList<>();
    private String selfModel;
    private TagViewInterface.ISelfModelTagListener mSelfModelTagListener;
    /**
     * 是否显示did(默认false)
     */
    private boolean isShowDid;
    /**
     * 导购化东东
     */
    private TagViewInterface.IBuyLinkListener mBuyLinkListener;

    /**
     * 摄像头选择回调
     */
    private TagViewInterface.ICameraListener mCameraListener;

    /**
     * 显示隐藏回调
     */
    private TagViewInterface.OnShowDismissListener onShowDismissListener;

    /**
     * more操作回调
     */
    private TagViewInterface.IMoreOperaListener mMoreOperaListener;

    /**
     * Dialog opened by the last tag click; the reference is kept so that remoteDevices can notify
     * it and dismissDialog can close it.
     */
    private DeviceViewPagerDialog mDeviceViewPagerDialog;
    private DeviceCoinList mDeviceCoinList;
    /**
     * True once a coin query has succeeded; it blocks further queries until refreshDevices runs
     * with an empty token.
     */
    private boolean isRefreshDeviceCoin;
    /**
     * True while a coin query is running, so overlapping remoteDevices calls start only one
     * request.
     */
    private boolean isRefreshDeviceCoining;

    private TagViewInterface.OnTypeClickListener onTypeClickListener;

    /**
     * Package-private, so instances come from TagViewHelper. It registers with DeviceCentre at
     * once, before any settings are applied.
     */
    TagViewControler() {
        DeviceCentre.getInstance().addDeviceCallBack(this);
        DeviceCentre.getInstance().addMiSdkListener(this);
    }

    private void setContext(Context context) {
        mContext = context;
    }

    private void setmTagAdapter(DeviceTagAdapter mTagAdapter) {
        this.mTagAdapter = mTagAdapter;
    }

    private void setRvRooms(RecyclerView rvRooms) {
        this.rvRooms = rvRooms;
    }

    private void setmRoomAdapter(RoomAdapter mRoomAdapter) {
        this.mRoomAdapter = mRoomAdapter;
    }

    private void setmTagCloudView(TagCloudView mTagCloudView) {
        this.mTagCloudView = mTagCloudView;
    }

    void setMimemexToken(String mimemexToken) {
        this.mimemexToken = mimemexToken;
    }

    private void setSelfModel(String selfModel) {
        this.selfModel = selfModel;
    }

    private void setSelfModelTagListener(TagViewInterface.ISelfModelTagListener selfModelTagListener) {
        mSelfModelTagListener = selfModelTagListener;
    }

    /**
     * Writes a static field on Constants rather than on this instance, so the last controller
     * configured decides the device type that initTag, the click handler and the dialog read.
     */
    private void setDeviceType(DeviceType deviceType) {
        Constants.mDeviceType = deviceType;
    }

    private void setShowDid(boolean showDid) {
        isShowDid = showDid;
    }

    private void setBuyLinkListener(TagViewInterface.IBuyLinkListener buyLinkListener) {
        mBuyLinkListener = buyLinkListener;
    }

    private void setCameraListener(TagViewInterface.ICameraListener cameraListener) {
        mCameraListener = cameraListener;
    }

    private void setOnShowDismissListener(TagViewInterface.OnShowDismissListener onShowDismissListener) {
        this.onShowDismissListener = onShowDismissListener;
    }

    private void setMoreOperaListener(TagViewInterface.IMoreOperaListener moreOperaListener) {
        mMoreOperaListener = moreOperaListener;
    }

    public void setOnTypeClickListener(TagViewInterface.OnTypeClickListener onTypeClickListener) {
        this.onTypeClickListener = onTypeClickListener;
    }

    @Override
    public synchronized void remoteDevices(List<AbstractDevice> devices) {
        mDevices.clear();
        mDevices.addAll(devices);
        if (!mDeviceTypeList.isEmpty() && mTagCloudView != null) {
            refreshTagView();
        }
        if (mDeviceViewPagerDialog != null) {
            mDeviceViewPagerDialog.notifyDataSetChanged();
        }
        // Runs after every delivery; its flags make it return at once after the first success or
        // while a query is still running.
        checkDeviceCoin();
    }

    @Override
    public void remoteRoomDevices(List<AbstractDevice> rmDevs, List<FloorRoomRank> frrs) {

    }

    @Override
    public void remoteRoomDeviceFail(int errCode, String message) {

    }

    @Override
    public void initSuccess() {
        // Once init has succeeded, later SDK init events change nothing here.
        if (!isInitSuccess) {
            // initTag returns early when there is no cloud view, which leaves isInitSuccess false,
            // so every later event repeats both calls.
            initTag();//有可能下载失败
            refreshDevices();
        }
    }

    @Override
    public void miTokenFail(int erroCode, String msg) {

    }

    /**
     * 仅刷新icon
     */
    private void refreshTagView() {
        // The snapshot keeps only name and exist flag, copied into new objects so that updates to
        // mDeviceTypeList entries cannot change it. getSphereViewDiff then compares the old and new
        // states.
        List<DeviceTypeEntity> oldList = new ArrayList<>();
        for (DeviceTypeEntity deviceTypeEntity : mDeviceTypeList) {
            DeviceTypeEntity entity = new DeviceTypeEntity();
            entity.setTypeName(deviceTypeEntity.getTypeName());
            entity.setExist(deviceTypeEntity.isExist());
            oldList.add(entity);
        }
        DeviceTypeData.getTypeDeviceList(mDevices, mDeviceTypeList, selfModel);
        List<DeviceTypeEntity> newList = DeviceTypeData.getSphereViewDiff(mDeviceTypeList, oldList);
        //仅局部刷新icon
        mTagAdapter.notifyChanged(newList);
    }

    /**
     * Rebuilds the categories for the room at checkRoomIndex after a room click. Unlike
     * refreshTagView, it also applies any stored coin data and redraws every tag, because the
     * whole category set changes.
     */
    private void chooseRoom() {
        DeviceTypeData.getDeviceCayegoryList(mContext)
                .subscribe(rooms -> {
                    mDeviceTypeList.clear();
                    // checkRoomIndex is a position in the room list bound by initTag, and here it
                    // indexes this newly loaded list.
                    int cataloglen = rooms.get(checkRoomIndex).getCatalogInfos().size();
                    for (int i = 0; i < cataloglen; i++) {
                        Category.CatalogInfo catalogInfo = rooms.get(checkRoomIndex).getCatalogInfos().get(i);
                        DeviceTypeEntity entity = new DeviceTypeEntity();
                        entity.setTypeName(catalogInfo.getCatalogName());
                        entity.setTypeId(catalogInfo.getId());
                        entity.setTypeIcon(catalogInfo.getIcon());
                        entity.setBuyLink(catalogInfo.getBuyLink());
                        mDeviceTypeList.add(entity);
                    }
                    DeviceTypeData.getTypeDeviceList(mDevices, mDeviceTypeList, selfModel);
                    DeviceTypeData.refreshDeviceTypeCoin(mDeviceTypeList, mDeviceCoinList, mContext);
                    mTagAdapter.notifyDataSetChanged();
                }, Throwable::printStackTrace);
    }

    /**
     * Loads the categories, fills mDeviceTypeList from the first room, binds the tag and room
     * adapters and installs the click handlers. It needs mTagCloudView; without it nothing happens
     * and isInitSuccess stays false. It can run again, as refreshIotInfos does: existing adapters
     * get new data through setData and the selection goes back to room 0.
     */
    void initTag() {
        if (mTagCloudView == null) return;
        // Touch handling on the cloud is turned off for VIOFACE and on for every other device
        // type.
        mTagCloudView.setOnTouchEvent(Constants.mDeviceType != DeviceType.VIOFACE);

        DeviceTypeData.getDeviceCayegoryList(mContext)
                .subscribe(rooms -> {
                    isInitSuccess = true;
                    checkRoomIndex = 0;
                    mDeviceTypeList.clear();
                    int cataloglen = rooms.get(0).getCatalogInfos().size();
                    for (int i = 0; i < cataloglen; i++) {
                        Category.CatalogInfo catalogInfo = rooms.get(0).getCatalogInfos().get(i);
                        DeviceTypeEntity entity = new DeviceTypeEntity();
                        entity.setTypeName(catalogInfo.getCatalogName());
                        entity.setTypeId(catalogInfo.getId());
                        entity.setTypeIcon(catalogInfo.getIcon());
                        entity.setBuyLink(catalogInfo.getBuyLink());
                        mDeviceTypeList.add(entity);
                    }
                    // Devices that arrived before the categories loaded are matched here, because
                    // remoteDevices skipped refreshTagView while the list was empty.
                    DeviceTypeData.getTypeDeviceList(mDevices, mDeviceTypeList, selfModel);
                    // An adapter supplied by the builder is reused with the new data; otherwise
                    // one is created over mDeviceTypeList.
                    if (mTagAdapter == null) {
                        mTagAdapter = new DeviceTagAdapter(mDeviceTypeList);
                    } else {
                        mTagAdapter.setData(mDeviceTypeList);
                    }
                    mTagCloudView.setAdapter(mTagAdapter);
                    mTagCloudView.setOnTagClickListener((parent, view, position) -> {
                        DeviceTypeEntity entity = mDeviceTypeList.get(position);

                        // A tag that matches the host's own model goes to the self-model listener
                        // instead of opening a dialog, but only when selfModel and that listener
                        // are both set.
                        if (!TextUtils.isEmpty(selfModel) && mSelfModelTagListener != null
                                && DeviceTypeData.isBelongTag(selfModel, entity)) {
                            mSelfModelTagListener.onSelfModelTagClick(null);
                        } else {
                            // The cloud stops spinning on any tap that is not a self-model tag;
                            // only the dialog's dismiss handler starts it again.
                            mTagCloudView.stopRevolve();
                            // On PHONE no dialog opens. For other types the show callback fires
                            // before the dialog appears, and the dismiss callback fires when
                            // rotation restarts.
                            if (Constants.mDeviceType != DeviceType.PHONE) {
                                if (onShowDismissListener != null) {
                                    onShowDismissListener.show();
                                }

                                // The dialog gets this category's device list, and the reference
                                // is kept so that remoteDevices can notify it of new data.
                                mDeviceViewPagerDialog = new DeviceViewPagerDialog(mContext, entity.getList(), Constants.mDeviceType
                                        , isShowDid, mCameraListener, mMoreOperaListener);
                                mDeviceViewPagerDialog.show();
                                mDeviceViewPagerDialog.setOnDismissListener(dialog -> {
                                    mTagCloudView.startRevolve();
                                    if (onShowDismissListener != null) {
                                        onShowDismissListener.dismiss();
                                    }
                                });
                            }
                        }
                        // Called after either branch, so the type listener sees every tag tap,
                        // self-model tags included.
                        if (onTypeClickListener != null) {
                            onTypeClickListener.onTypeClick(entity);
                        }
                    });
                    if (rvRooms != null) {
                        if (mRoomAdapter == null) {
                            mRoomAdapter = new RoomAdapter(rooms);
                        } else {
                            mRoomAdapter.setData(rooms);
                        }
                        // The room selection goes back to the first room, matching the reset of
                        // checkRoomIndex above.
                        mRoomAdapter.setCheckRoomIndex(0);
                        rvRooms.setAdapter(mRoomAdapter);
                        mRoomAdapter.setOnItemClickListener((view, position) -> {
                            // Tapping the room that is already selected does nothing, which avoids
                            // a reload.
                            if (checkRoomIndex == position) return;
                            checkRoomIndex = position;
                            mRoomAdapter.setCheckRoomIndex(position);
                            mRoomAdapter.notifyDataSetChanged();

                            chooseRoom();
                        });
                    }
                }, throwable -> {
                    // Leaving isInitSuccess false lets the next initSuccess event try again.
                    throwable.printStackTrace();
                    isInitSuccess = false;
                });
    }

    /**
     * Asks DeviceCentre for devices with the current token, which may be null or empty.
     */
    public void refreshDevices() {
        DeviceCentre.getInstance().refreshRemoteDevices(mimemexToken);
        // Without a token the coin state is cleared, so once a token is set and devices arrive,
        // checkDeviceCoin queries again instead of keeping the old result.
        if (TextUtils.isEmpty(mimemexToken)) {
            isRefreshDeviceCoin = false;
            mDeviceCoinList = null;
        }
    }

    public void dismissDialog() {
        if (mDeviceViewPagerDialog != null) {
            mDeviceViewPagerDialog.dismiss();
        }
    }

    /**
     * Undoes both registrations made in the constructor.
     */
    public void onDestory() {
        DeviceCentre.getInstance().removeDeviceCallBack(this);
        DeviceCentre.getInstance().removeSdkListener(this);
    }

    public void notifyTagDataSetChanged() {
        if (mTagAdapter != null) {
            mTagAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts two independent loads; either observable may be null, and then that load is skipped.
     * A successful catalog load runs initTag again so the tags show the new categories, and a
     * successful model-info load asks DeviceCentre to refresh its model list. Failures are only
     * logged.
     */
    public void refreshIotInfos() {
        Observable iotDeviceCatalogInfo = DeviceTypeData.initDeviceCatalogInfo(mContext);
        if (iotDeviceCatalogInfo != null) {
            iotDeviceCatalogInfo.subscribe((Consumer<List>) rs -> {
                VLog.d(TAG, "refreshIotDeviceCatalogInfo--->success!!!");
                initTag();
            }, (Consumer<Throwable>) throwable -> {
                VLog.d(TAG, "refreshIotDeviceCatalogInfo--->failure!!!");
                throwable.printStackTrace();
            });
        }

        Observable iodeviceModelInfo = DeviceTypeData.initDeviceModelInfo(mContext);
        if (iodeviceModelInfo != null) {
            iodeviceModelInfo.subscribe((Consumer<Map>) rs -> {
                VLog.d(TAG, "refreshIotDeviceModelInfo--->success!!!");
                DeviceCentre.getInstance().refreshMiModelList();
            }, (Consumer<Throwable>) throwable -> {
                VLog.d(TAG, "refreshIotDeviceModelInfo--->failure!!!");
                throwable.printStackTrace();
            });
        }
    }

    /**
     * Fetches coin data at most once until the token is cleared. For example, the first
     * remoteDevices sets the in-flight flag and sends the query, and a second delivery before the
     * reply returns at once. After a success, isRefreshDeviceCoin blocks every later call until
     * refreshDevices runs with an empty token.
     */
    private void checkDeviceCoin() {
        Vlog.d(TAG, "checkDeviceCoin: ==" + isRefreshDeviceCoin + "  " + isRefreshDeviceCoining);
        if (isRefreshDeviceCoin || isRefreshDeviceCoining || TextUtils.isEmpty(mimemexToken)) {
            return;
        }
        isRefreshDeviceCoining = true;
        DeviceApi.getService().queryEqusNetAndPoints(mimemexToken)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .map(deviceCoinList -> {
                    // Stored even when no tags are loaded yet, so chooseRoom can apply it to the
                    // next room's categories.
                    mDeviceCoinList = deviceCoinList;
                    if (mDeviceTypeList != null) {
                        isRefreshDeviceCoin = true;
                        isRefreshDeviceCoining = false;
                        // Same snapshot-and-diff as refreshTagView, plus the coin data, so only
                        // tags whose state changed are redrawn.
                        List<DeviceTypeEntity> oldList = new ArrayList<>();
                        for (DeviceTypeEntity deviceTypeEntity : mDeviceTypeList) {
                            DeviceTypeEntity entity = new DeviceTypeEntity();
                            entity.setTypeName(deviceTypeEntity.getTypeName());
                            entity.setExist(deviceTypeEntity.isExist());
                            oldList.add(entity);
                        }
                        DeviceTypeData.getTypeDeviceList(mDevices, mDeviceTypeList, selfModel);
                        DeviceTypeData.refreshDeviceTypeCoin(mDeviceTypeList, mDeviceCoinList, mContext);
                        return DeviceTypeData.getSphereViewDiff(mDeviceTypeList, oldList);
                    }
                    return null;
                })
                .subscribe(list -> {
                    // An empty diff means no tag changed, so the adapter is left alone.
                    if (list != null && !list.isEmpty()) {
                        //仅局部刷新icon
                        mTagAdapter.notifyChanged(list);
                    }
                }, throwable -> {
                    // Only the in-flight flag is cleared, so the next remoteDevices delivery tries
                    // again.
                    isRefreshDeviceCoining = false;
                    throwable.printStackTrace();
                });
    }

    /**
     * Holder for the builder's settings; deviceType defaults to PHONE and the other fields start
     * as null or false.
     */
    public static class TagViewParam {
        public Context mContext;

        RecyclerView rvRooms;
        RoomAdapter mRoomAdapter;
        DeviceTagAdapter mTagAdapter;
        TagCloudView mTagCloudView;
        String mimemexToken;
        DeviceType deviceType = DeviceType.PHONE;
        String selfModel;
        TagViewInterface.ISelfModelTagListener selfModelTagListener;
        boolean isShowDid;
        TagViewInterface.IBuyLinkListener buyLinkListener;
        TagViewInterface.ICameraListener cameraListener;
        TagViewInterface.OnShowDismissListener onShowDismissListener;
        TagViewInterface.IMoreOperaListener moreOperaListener;
        TagViewInterface.OnTypeClickListener onTypeClickListener;

        /**
         * Copies every setting into the controller, nulls included. It must run before initTag,
         * which reads the cloud view, the context and the device type.
         */
        void apply(TagViewControler controler) {
            controler.setRvRooms(rvRooms);
            controler.setmRoomAdapter(mRoomAdapter);
            controler.setmTagAdapter(mTagAdapter);
            controler.setmTagCloudView(mTagCloudView);
            controler.setContext(mContext);
            controler.setMimemexToken(mimemexToken);
            controler.setSelfModel(selfModel);
            controler.setSelfModelTagListener(selfModelTagListener);
            controler.setDeviceType(deviceType);
            controler.setShowDid(isShowDid);
            controler.setBuyLinkListener(buyLinkListener);
            controler.setCameraListener(cameraListener);
            controler.setOnShowDismissListener(onShowDismissListener);
            controler.setMoreOperaListener(moreOperaListener);
            controler.setOnTypeClickListener(onTypeClickListener);
        }

    }
}
