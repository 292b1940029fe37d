/*
 * Abstract ConstraintLayout for the calling sub-screen: it inflates a subclass-supplied layout,
 * puts a device list and a call-record list into two RecyclerViews, and acts as the view for a
 * VcCallPresenter. loadData first fetches the user's families and stores the qualifying ones as
 * shared family groups in VVideoCallManager. Only then does it ask the presenter for devices and
 * call records, which come back through showDeviceList and showCallRecordList. showDeviceList
 * groups devices by those stored families, so it depends on loadData having run first. Tapping a
 * record redials another user's phone number or devices in the user's own families. New records
 * also arrive through EventBus, and a local broadcast can trigger loadData again.
 */
package com.mimemex.mimemex_videocall_lib.tv.ui.call_container.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mimemex.mimemex_buried_point_log.StatisticsManager;
import com.mimemex.mimemex_buried_point_log.StatisticsParamHelper;
import com.mimemex.mimemex_buried_point_log.util.MimemexAppStaticsUtil;
import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.config.AppType;
import com.mimemex.mimemex_videocall_lib.config.FamilyGroup;
import com.mimemex.mimemex_videocall_lib.config.VVideoCallConstants;
import com.mimemex.mimemex_videocall_lib.core.ObserverWapper;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.core.callrecordmanage.CallRecordEntity;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.VVideoCallDeviceManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceEntity;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceList;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceResultV3;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.FamilyDeviceEntity;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.FamilyResponseEntity;
import com.mimemex.mimemex_videocall_lib.tv.ui.call_container.TvFamilyAdapter;
import com.mimemex.mimemex_videocall_lib.tv.ui.call_container.VcCallContract;
import com.mimemex.mimemex_videocall_lib.tv.ui.call_container.VcCallPresenter;
import com.mimemex.mimemex_videocall_lib.ui.CallVideoLayoutActivity;
import com.mimemex.mimemex_videocall_lib.ui.adapter.SpaceItemDecoration;
import com.mimemex.mimemex_videocall_lib.ui.eventbus.NewInsertCallRecordsEvent;
import com.mimemex.mimemex_videocall_lib.ui.fragment.phone.IFamilyDeviceClickListener;
import com.mimemex.mimemex_videocall_lib.util.ToastUtil;
import com.mimemex.vlog.Vlog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 呼唤界面的子界面
 */
public abstract class BaseVcCallContainer extends ConstraintLayout implements VcCallContract.VcView, IFamilyDeviceClickListener {

    /**
     * Callback for when the remaining monthly call duration is zero or less; the same listener is
     * also handed to the presenter's call method.
     */
    public interface OutOfTimeListener {
        void outOfTime();
    }

    /**
     * Set through setOutOfTimeListener and may stay null, so every use in this class checks it
     * first.
     */
    public OutOfTimeListener mOutOfTimeListener;
    /**
     * Uses the runtime class, so log lines show the concrete subclass name rather than this base
     * class.
     */
    protected final String TAG = this.getClass().getSimpleName();
    protected RecyclerView rcv_call_device;
    protected RecyclerView rcv_call_record;
    protected TextView tv_delete_record;
    /**
     * Each pair is toggled together, one shown and the other hidden, to switch between the record
     * list and its empty state.
     */
    protected Group group_show_have_record, group_empty_record;
    /**
     * These are found in init, but only the record pair is switched in the code shown here.
     */
    protected Group group_show_have_device, group_empty_device;
    protected View vcContainerRoot;
    public VcCallPresenter mVcCallPresenter;
    /**
     * Filled from getDeviceAdapter in init; refreshFamilyDeviceList receives familyDeviceEntities
     * from showDeviceList.
     */
    TvFamilyAdapter mBaseRecycleDeviceAdapter;
    /**
     * Its mHeaderCount offsets click positions, so clicks can be mapped back to indexes in
     * mCallRecordEntityList.
     */
    BaseRecycleRecordAdapter mBaseRecycleRecordAdapter;

    public List<DeviceEntity> mDeviceEntityList = new ArrayList<>();
    /**
     * Cleared and rebuilt on each showDeviceList call, one entry per stored family group, and
     * passed to the device adapter as the same list instance.
     */
    public List<FamilyDeviceEntity> familyDeviceEntities = new ArrayList<>();
    /**
     * showCallRecordList replaces this reference with the list it receives, so later clear and
     * addAll calls act on that list.
     */
    public List<CallRecordEntity> mCallRecordEntityList = new ArrayList<>();

    public List<String> selectTvDidList = null;//选中要通话的电视机did列表

    /**
     * Kept for toasts, LocalBroadcastManager lookups and starting the call activity.
     */
    private Context mContext;


    /**
     * Reloads families, devices and records when the update-call-devices broadcast arrives.
     */
    private class UpdateCallDevicesBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches the same action string that registerUpdateCallDevicesBroadcast adds to its
            // filter.
            if (intent.getAction().equals("com.mimemex.mimemex_videocall_lib.UPDATE_CALL_DEVICES")) {
                LogUtils.i(TAG, "再次获取通话设备列表  action: " + intent.getAction());
                loadData();
            }
        }
    }

    /**
     * A single instance is shared by register and unregister, so unregistering removes the same
     * receiver that was added.
     */
    UpdateCallDevicesBroadcastReceiver mReceiver = new UpdateCallDevicesBroadcastReceiver();

    /**
     * All three constructors go through init, so inflation, EventBus registration and presenter
     * creation happen whichever path creates the view.
     */
    public BaseVcCallContainer(Context context) {
        super(context);
        init(context);
    }

    public BaseVcCallContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseVcCallContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called from init after the shared views are found and before the adapters are requested, so
     * subclasses can use those views here.
     */
    protected abstract void initView(Context context);

    /**
     * Called once from init; the returned adapter gets this container as its click listener.
     */
    protected abstract TvFamilyAdapter getDeviceAdapter();

    /**
     * Must not return null, because init sets an item click listener on the result right away.
     */
    protected abstract BaseRecycleRecordAdapter getRecordAdapter();

    /**
     * The layout must contain the ids looked up in init, such as rcv_call_device and
     * tv_delete_record, because those views are used without null checks.
     */
    protected abstract int getViewResId();

    /**
     * Order matters: views are looked up only after inflation, initView runs before the adapters
     * are requested, and the presenter is created last so it exists before loadData or clearRecord
     * can use it.
     */
    protected void init(Context context) {
        //注册事件
        EventBus.getDefault().register(this);

        this.mContext = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated children directly to this container,
        // which lets findViewById on this view find them.
        vcContainerRoot = layoutInflater.inflate(getViewResId(), this);
        rcv_call_device = findViewById(R.id.rcv_call_device);
        rcv_call_record = findViewById(R.id.rcv_call_record);
        tv_delete_record = findViewById(R.id.tv_delete_record);
        tv_delete_record.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        group_show_have_record = findViewById(R.id.group_show_have_record);
        group_empty_record = findViewById(R.id.group_empty_record);
        group_show_have_device = findViewById(R.id.group_show_have_device);
        group_empty_device = findViewById(R.id.group_empty_device);

        initView(context);

        mBaseRecycleDeviceAdapter = getDeviceAdapter();
        mBaseRecycleRecordAdapter = getRecordAdapter();
        // Maps a tapped record to one of two redial paths depending on who answered it.
        mBaseRecycleRecordAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Vlog.d(TAG, "onItemClick: record position: " + position);
                if (mCallRecordEntityList != null && mCallRecordEntityList.size() > 0) {
                    // Adapter positions include header rows, so mHeaderCount is subtracted; with
                    // one header, position 3 maps to record index 2.
                    CallRecordEntity callRecordEntity = mCallRecordEntityList.get(position - mBaseRecycleRecordAdapter.mHeaderCount);
                    // Records answered by another user's account go through the phone-number
                    // lookup, and every other answer type is treated as an own-family device or
                    // family.
                    if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == callRecordEntity.getAnswerDeviceType()) {
                        startCallOtherPhoneNum(callRecordEntity.getOppositeId());
                    } else {
                        startCallSelfDevices(callRecordEntity);

                    }
                }
            }
        });
        rcv_call_device.setAdapter(mBaseRecycleDeviceAdapter);
        rcv_call_device.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // With no item animator, refreshed rows update without change animations.
        rcv_call_device.setItemAnimator(null);
        // Registers this container to receive family and device clicks from the device adapter.
        mBaseRecycleDeviceAdapter.setGatherClickListener(this);
        rcv_call_device.addItemDecoration(new SpaceItemDecoration((int) context.getResources().getDimension(R.dimen.px52), 0));
        rcv_call_record.setAdapter(mBaseRecycleRecordAdapter);
        rcv_call_record.setLayoutManager(new LinearLayoutManager(context));
        rcv_call_record.addItemDecoration(new SpaceItemDecoration((int) context.getResources().getDimension(R.dimen.px16), 1));

        // The null check keeps a single presenter if init runs again; register links this view so
        // the presenter's results reach showDeviceList and showCallRecordList.
        if (mVcCallPresenter == null) {
            mVcCallPresenter = new VcCallPresenter(context);
            mVcCallPresenter.register(this);
        }
    }

    /**
     * On success it passes null to showCallRecordList, which takes the empty branch: it hides the
     * list group, shows the empty group and clears the local records.
     */
    public void clearRecord() {
        mVcCallPresenter.clearCallRecord(new ObserverWapper<String>() {
            @Override
            public void onNext(String response) {
                super.onNext(response);
                List<CallRecordEntity> result = null;
                showCallRecordList(result);
            }
        });
    }

    /**
     * Replaces any earlier listener; later out-of-time checks in this class read the field when
     * they run.
     */
    public void setOutOfTimeListener(OutOfTimeListener outOfTimeListener) {
        mOutOfTimeListener = outOfTimeListener;
    }


    /**
     * Does nothing while no user id is set. The lock covers only issuing the request, and the
     * callbacks run after the method returns.
     */
    public synchronized void loadData() {
        if (!StringUtils.isEmpty(VVideoCallManager.getUserId())) {
            Vlog.d(TAG, "loadData");
            VVideoCallDeviceManager.getInstance().getFamilyList(VVideoCallManager.getInstance().getMimemexToken(), new ObserverWapper<List<FamilyResponseEntity>>() {
                @Override
                public void onNext(List<FamilyResponseEntity> familyResponseEntities) {
                    super.onNext(familyResponseEntities);
                    if (familyResponseEntities != null) {
                        List<FamilyGroup> familyGroups = new ArrayList<>();
                        for (FamilyResponseEntity familyResponseEntity : familyResponseEntities) {
                            // Families without current-member info, or where the user's member
                            // type is 3, get no group; with three families, one of them type 3,
                            // two groups are stored.
                            if (familyResponseEntity.getCurrentUserMemberInfo() != null && familyResponseEntity.getCurrentUserMemberInfo().getMemberType() != 3) {
                                FamilyGroup familyGroup = new FamilyGroup();
                                // The family id becomes a string so showDeviceList can compare it
                                // with device family ids by equals.
                                familyGroup.setFamilyId(familyResponseEntity.getFamilyId() + "");
                                familyGroup.setFamilyName(familyResponseEntity.getFamilyName());
                                familyGroups.add(familyGroup);
                            }
                        }
                        com.blankj.utilcode.util.LogUtils.d(TAG, "setFamilyGroups----" + familyGroups.size());
                        // The groups are stored before devices and records are requested, because
                        // showDeviceList and startCallSelfDevices read them back from the manager.
                        VVideoCallManager.getInstance().setFamilyGroups(familyGroups);

                        //请求设备列表
                        mVcCallPresenter.getDeviceList();
                        //请求通话记录
                        mVcCallPresenter.getCallRecordList();
                    } else {
                        // A null family list shows a failure toast, and no device or record
                        // request is made.
                        ToastUtil.show(mContext, "获取用户家庭失败");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A failed request shows the same failure toast and skips the device and
                    // record requests.
                    ToastUtil.show(mContext, "获取用户家庭失败");
                }
            });
        }
    }


    /**
     * Undoes only the EventBus registration made in init; the presenter and the broadcast receiver
     * are released by their own methods.
     */
    public void destroyViews() {
        EventBus.getDefault().unregister(this);
    }


    /**
     * 获取通话设备列表成功 更新UI
     *
     * @param deviceList
     */
    @Override
    public void showDeviceList(List<DeviceEntity> deviceList) {
        // Families come from the groups that loadData stored, not from the device results.
        List<FamilyGroup> familyGroups = VVideoCallManager.getInstance().getFamilyGroups();
        // With no stored groups, the device list and adapter are left as they were.
        if (familyGroups == null || familyGroups.size() == 0) {
            com.blankj.utilcode.util.LogUtils.d(TAG, "showDeviceList fail----familyGroups null");

        } else {
            // Rebuilt from scratch, so families or devices missing from this result disappear from
            // the list.
            familyDeviceEntities.clear();
            Vlog.d(TAG, "showDeviceList----" + familyGroups.size() + ",entityList--" + deviceList);
            for (int i = 0; i < familyGroups.size(); i++) {
                String familyId = familyGroups.get(i).getFamilyId();
                String familyName = familyGroups.get(i).getFamilyName();
                FamilyDeviceEntity familyDeviceEntity = new FamilyDeviceEntity();
                familyDeviceEntity.setFamilyId(familyId);
                familyDeviceEntity.setFamilyName(familyName);
                List<DeviceEntity> deviceEntityList = new ArrayList<>();
                if (deviceList != null) {
                    for (int j = 0; j < deviceList.size(); j++) {
                        // A device is kept for a family only when its did differs from the current
                        // user id and its family id matches; devices whose family matches no group
                        // appear nowhere.
                        if (!deviceList.get(j).getDid().equals(VVideoCallManager.getUserId()) && familyId.equals(deviceList.get(j).getFamilyId())) {
                            Vlog.d(TAG, "加入设备---j:" + j + ",did:" + deviceList.get(j).getDid());
                            deviceEntityList.add((DeviceEntity) deviceList.get(j));
                        }
                    }

                }

                // Families with no matching devices are still added, with an empty list.
                familyDeviceEntity.setDeviceEntities(deviceEntityList);
                familyDeviceEntities.add(familyDeviceEntity);
            }
            //按在线与离线排序
            for (int i = 0; i < familyDeviceEntities.size(); i++) {
                // Splits each family's devices into online devices first, then offline, each group
                // keeping its received order, and marks online devices as selected: [A off, B on,
                // C off] becomes [B, A, C] with only B selected.
                List<DeviceEntity> onLineList = new ArrayList<>();
                List<DeviceEntity> offLineList = new ArrayList<>();
                for (DeviceEntity entity : familyDeviceEntities.get(i).getDeviceEntities()) {
                    if (entity.isOnline()) {
                        entity.setSelected(true);
                        onLineList.add(entity);
                    } else {
                        entity.setSelected(false);
                        offLineList.add(entity);
                    }
                }

                // The family's own list object is cleared and refilled in place rather than
                // replaced.
                familyDeviceEntities.get(i).getDeviceEntities().clear();
                familyDeviceEntities.get(i).getDeviceEntities().addAll(onLineList);
                familyDeviceEntities.get(i).getDeviceEntities().addAll(offLineList);

                //设定ShowType
                int size = familyDeviceEntities.get(i).getDeviceEntities().size();
                // One to four devices give show type 1, more than four give show type 2, and an
                // empty family keeps whatever show type the entity starts with.
                if (size > 0 && size <= 4) {
                    familyDeviceEntities.get(i).setShowType(1);
                } else if (size > 4) {
                    familyDeviceEntities.get(i).setShowType(2);
                    // Index 4 exists because the size is above four; that entry supplies the
                    // fourth-online, fourth-name and fourth-room values.
                    DeviceEntity fourthEntity = familyDeviceEntities.get(i).getDeviceEntities().get(4);
                    familyDeviceEntities.get(i).setFourthOnLine(fourthEntity.isOnline());
                    familyDeviceEntities.get(i).setFourthName(fourthEntity.getName());
                    familyDeviceEntities.get(i).setFourthRoom(fourthEntity.getRoom());
                }
            }
            // Families are ordered by device count, largest first: counts 2, 5, 0 become 5, 2, 0.
            // Collections.sort is stable, so equal counts keep group order.
            Collections.sort(familyDeviceEntities, (o1, o2) -> {

                return o2.getDeviceEntities().size() - o1.getDeviceEntities().size();
            });

            // The adapter receives the field itself, so later rebuilds reuse the same list
            // instance.
            mBaseRecycleDeviceAdapter.refreshFamilyDeviceList(familyDeviceEntities);
        }
    }

    /**
     * 获取通话记录成功 更新UI
     *
     * @param callRecordEntityList
     */
    @Override
    public void showCallRecordList(List<CallRecordEntity> callRecordEntityList) {
        // Null and empty lists are handled the same way, by showing the empty state.
        if (callRecordEntityList == null || callRecordEntityList.size() == 0) {
            group_show_have_record.setVisibility(GONE);
            group_empty_record.setVisibility(VISIBLE);
            // The current list is emptied in place before the adapter is updated, so the adapter
            // and later inserts see no records.
            mCallRecordEntityList.clear();
            mBaseRecycleRecordAdapter.update(mCallRecordEntityList);
        } else {
            group_show_have_record.setVisibility(VISIBLE);
            group_empty_record.setVisibility(GONE);
            // The received list is adopted by reference, and onInsertCallRecords later prepends
            // into it.
            mCallRecordEntityList = callRecordEntityList;
            mBaseRecycleRecordAdapter.update(mCallRecordEntityList);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the presenter's link to this view when the container leaves the window; the
        // check covers a presenter that was never created.
        if (mVcCallPresenter != null) {
            mVcCallPresenter.unRegister();
        }
        super.onDetachedFromWindow();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, because the handler changes view
     * visibility and adapter data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInsertCallRecords(NewInsertCallRecordsEvent event) {
        LogUtils.i(TAG, "onInsertCallRecords");
        if (event != null) {
            // An event with no records is treated as an empty history, clearing the whole local
            // list rather than adding nothing.
            if (event.getCallRecordEntities() == null || event.getCallRecordEntities().size() <= 0) {//通话记录为空
                group_show_have_record.setVisibility(GONE);
                group_empty_record.setVisibility(VISIBLE);
                mCallRecordEntityList.clear();
                mBaseRecycleRecordAdapter.update(mCallRecordEntityList);
            } else {
                group_show_have_record.setVisibility(VISIBLE);
                group_empty_record.setVisibility(GONE);
                // New records are inserted at the front: existing [r1, r2] plus event [n1, n2]
                // becomes [n1, n2, r1, r2].
                mCallRecordEntityList.addAll(0, event.getCallRecordEntities());
                if (mBaseRecycleRecordAdapter != null) {
                    mBaseRecycleRecordAdapter.update(mCallRecordEntityList);
                }
            }
        }
    }

    /**
     * LocalBroadcastManager delivers only in-process broadcasts; each call should be matched by
     * unRegisterUpdateCallDevicesBroadcast, which removes the same mReceiver.
     */
    public void registerUpdateCallDevicesBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mimemex.mimemex_videocall_lib.UPDATE_CALL_DEVICES");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Removes the receiver added by registerUpdateCallDevicesBroadcast.
     */
    public void unRegisterUpdateCallDevicesBroadcast() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
    }


    /**
     * 根据对方手机号码查询
     *
     * @param otherMobile
     */
    private void startCallOtherPhoneNum(final String otherMobile) {
        //请求已登录的手机号 可视通话的设备did列表呼叫
        VVideoCallManager.getInstance().listFaceTimeDevices("" + VVideoCallConstants.CALL_METHOD_VIDEO, otherMobile, new ObserverWapper<ArrayList<String>>() {
            // Receives the dids of devices that can take a video call for the given phone number;
            // the video call method is sent as a string.
            @Override
            public void onNext(ArrayList<String> didList) {
                super.onNext(didList);
                // A null or empty did list means the callee has no device that can take the call,
                // and a toast says so.
                if (didList != null && didList.size() > 0) {//发送呼叫请求
                    //获取月剩余时长
                    VVideoCallManager.getInstance().getMonthlyRemainingDuration(VVideoCallManager.getUserId(), new ObserverWapper<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            // The remaining monthly duration decides whether the call starts at
                            // all.
                            LogUtils.i(TAG, "left length: " + aLong);
                            // Zero or less calls outOfTime if a listener is set and otherwise does
                            // nothing; no activity is started in either case.
                            if (aLong <= 0) {
                                if (mOutOfTimeListener != null) {
                                    //视频时长已用完， 请购买服务继续使用
                                    mOutOfTimeListener.outOfTime();
                                }
                            } else {
                                // Opens the call screen with the OTHER answer type, the callee's
                                // number, the caller's user id, the callable dids and the
                                // remaining duration.
                                CallVideoLayoutActivity.startCallSomeOne(mContext, VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER, otherMobile, VVideoCallManager.getUserId(), didList, aLong);
                            }
                        }
                    });
                } else {//无返回结果 说明接听方没有可通话的设备
                    ToastUtil.show(mContext, "您呼叫的用户暂无可通话设备，无法为您呼叫");
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // An error with an empty message shows a generic network failure toast, and
                // otherwise the error's own message is shown.
                if (TextUtils.isEmpty(e.getMessage())) {
                    ToastUtil.show(mContext, "网络异常，呼叫失败");
                } else {
                    ToastUtil.show(mContext, e.getMessage());

                }
            }
        });
    }

    /**
     * 通话自己家庭内的设备
     *
     * @param recordEntity
     */
    private void startCallSelfDevices(CallRecordEntity recordEntity) {
        // Records whose opposite model is the phone model are refused with a toast, because only
        // TV and fridge devices can be called from here.
        if (VVideoCallConstants.PHONE_MODEL.equals(recordEntity.getOppositeModel())) {
            ToastUtil.show(mContext, "只允许向其他电视/冰箱发起视频请求，暂时无法为你呼叫手机");

        } else {
            // An empty opposite id or the literal string "null" means the record was a call to a
            // whole family, so the call is redialed by family id.
            if (TextUtils.isEmpty(recordEntity.getOppositeId()) || recordEntity.getOppositeId().equals("null")) {//가족의 경우
                String familyId = recordEntity.getFamilyId();
                Vlog.d(TAG, "对方id为空，根据familyId拨打:" + familyId);
                List<FamilyGroup> familyGroups = VVideoCallManager.getInstance().getFamilyGroups();
                // The family must be one of the groups stored by loadData; otherwise the call is
                // refused.
                boolean isSelfFamily = false;
                if (familyGroups != null) {
                    for (FamilyGroup familyGroup : familyGroups) {
                        if (familyGroup.getFamilyId().equals(familyId)) {
                            isSelfFamily = true;
                            break;
                        }
                    }
                }
                if (isSelfFamily) {
                    //根据familyId获取设备列表
                    VVideoCallDeviceManager.getInstance().getFamilyDevices(VVideoCallManager.getInstance().getMimemexToken(), familyId, new ObserverWapper<DeviceResultV3>() {
                        // Two nested requests follow: the family's own and shared devices, then
                        // the call-capable devices. Only dids found in both results are collected.
                        @Override
                        public void onNext(final DeviceResultV3 deviceResultV3) {
                            super.onNext(deviceResultV3);

                            Vlog.d(TAG, "getFamilyDevices:" + deviceResultV3);
                            // Declared here and filled inside the inner callback, which runs after
                            // both requests return.
                            final ArrayList<String> passiveUserIdList = new ArrayList<>();
                            VVideoCallDeviceManager.getInstance().getCallDevice(new ObserverWapper<List<DeviceEntity>>() {
                                @Override
                                public void onNext(List<DeviceEntity> deviceEntityList) {
                                    super.onNext(deviceEntityList);
                                    Vlog.d(TAG, "deviceEntityList:" + deviceEntityList);
                                    List<DeviceList> ownDeviceList = deviceResultV3.getOwnDeviceList();
                                    List<DeviceList> shareDeviceList = deviceResultV3.getShareDeviceList();
                                    for (DeviceList deviceList : ownDeviceList) {
                                        for (DeviceEntity deviceEntity : deviceEntityList) {
                                            // A did is collected when it is not the user's own,
                                            // matches a call-capable device and is flagged online:
                                            // own devices [X online, Y offline, self] with
                                            // callable [X, Y, self] give [X].
                                            if (!deviceList.getDid().equals(VVideoCallManager.getUserId()) && deviceList.getDid().equals(deviceEntity.getDid()) && deviceList.isOnLineFlag()) {
                                                passiveUserIdList.add(deviceList.getDid());
                                            }
                                        }
                                    }
                                    // Shared devices are filtered by the same rule and appended
                                    // after own devices.
                                    for (DeviceList deviceList : shareDeviceList) {
                                        for (DeviceEntity deviceEntity : deviceEntityList) {
                                            if (!deviceList.getDid().equals(VVideoCallManager.getUserId()) && deviceList.getDid().equals(deviceEntity.getDid()) && deviceList.isOnLineFlag()) {
                                                passiveUserIdList.add(deviceList.getDid());
                                            }
                                        }
                                    }

                                    Vlog.d(TAG, "passiveUserIdList:" + String.valueOf(passiveUserIdList));
                                    // With no callable online device in the family, a toast is
                                    // shown instead of calling.
                                    if (passiveUserIdList.size() == 0) {
                                        ToastUtil.show(mContext, "该家庭没有可以通话的设备");
                                    } else {
                                        mVcCallPresenter.call(passiveUserIdList, true, mOutOfTimeListener);
                                    }
                                }
                            });

                        }
                    });
                } else {
                    // A family id not among the stored groups is refused, so only the user's own
                    // families can be called.
                    ToastUtil.show(mContext, "只允许向自己家庭发起视频请求");
                }
            } else {//설비의 경우
                // For a single-device record, the device is looked up by its did before calling.
                VVideoCallDeviceManager.getInstance().getDeviceEntityByDid(recordEntity.getOppositeId(), new ObserverWapper<DeviceEntity>() {
                    @Override
                    public void onNext(DeviceEntity deviceEntity) {
                        super.onNext(deviceEntity);
                        // Only an existing, online device is called, and the call is issued before
                        // the statistics lookup below.
                        if (deviceEntity != null && deviceEntity.getDid() != null && deviceEntity.isOnline()) {
                            ArrayList<String> dids = new ArrayList<>();
                            dids.add(recordEntity.getOppositeId());
                            mVcCallPresenter.call(dids, true, mOutOfTimeListener);

                            // A second lookup of the same did, used only to choose the statistics
                            // entry for the call already started.
                            VVideoCallDeviceManager.getInstance().getDeviceEntityByDid(recordEntity.getOppositeId(), new ObserverWapper<DeviceEntity>() {
                                @Override
                                public void onNext(DeviceEntity deviceEntity) {
                                    super.onNext(deviceEntity);

                                    // Models containing "fridge" are logged as device_type 0 and
                                    // "television" as 1; other models log nothing.
                                    if (deviceEntity.getModel().contains("fridge")) {//fridge

                                        // Phone app types write statistics through the app
                                        // statistics util with JSON parameters, fridge app types
                                        // through StatisticsManager with a map under the
                                        // "videocall" category, and other app types write nothing.
                                        if (VVideoCallManager.getAppType() == AppType.PHONE) {
                                            MimemexAppStaticsUtil.writeClickStatistics(mContext, "click_videocall_videopage_callsingle", null, new StatisticsParamHelper()
                                                    .add("device_type", 0)
                                                    .getJson());
                                        } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                                            StatisticsManager.getInstance().writeClickStatistics("click_videocall_videopage_callsingle", "videocall", new StatisticsParamHelper()
                                                    .add("device_type", 0)
                                                    .getMap());
                                        }
                                    } else if (deviceEntity.getModel().contains("television")) {//tv
                                        // Same split by app type as the fridge branch, logged with
                                        // device_type 1.
                                        if (VVideoCallManager.getAppType() == AppType.PHONE) {
                                            MimemexAppStaticsUtil.writeClickStatistics(mContext, "click_videocall_videopage_callsingle", null, new StatisticsParamHelper()
                                                    .add("device_type", 1)
                                                    .getJson());
                                        } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                                            StatisticsManager.getInstance().writeClickStatistics("click_videocall_videopage_callsingle", "videocall", new StatisticsParamHelper()
                                                    .add("device_type", 1)
                                                    .getMap());
                                        }
                                    }
                                }
                            });
                        }

                        // An existing but offline device gets a toast instead of a call.
                        if (deviceEntity != null && deviceEntity.getDid() != null && !deviceEntity.isOnline()) {
                            ToastUtil.show(mContext, "该设备已离线，暂无法拨打");

                        }
                        // A result whose did is null is treated as a missing device; a null result
                        // shows no toast at all.
                        if (deviceEntity != null && deviceEntity.getDid() == null) {
                            ToastUtil.show(mContext, "设备不存在，无法呼叫");

                        }
                    }
                });
            }
        }
    }
}
