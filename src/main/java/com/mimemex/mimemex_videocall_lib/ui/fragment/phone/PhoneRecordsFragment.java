/*
 * Shows the user's call history in a list and lets a tapped entry start a new video call.
 * onCreateView inflates the phone layout for AppType.PHONE and the fridge layout otherwise, then
 * runs initView, initData and initListener in that order. mListRecord is the shared list:
 * getCallRecord replaces it from VVideoCallRecordManager, the broadcast receiver and clearRecords
 * reload it, and the EventBus handler prepends new entries. A tap either calls an outside number,
 * after checking the callee's devices and the monthly minutes left, or calls the user's own
 * devices through callSomeOneListener after checking which of them are online.
 */
package com.mimemex.mimemex_videocall_lib.ui.fragment.phone;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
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
import com.mimemex.mimemex_videocall_lib.core.callrecordmanage.VVideoCallRecordManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.VVideoCallDeviceManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceEntity;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceList;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceResultV3;
import com.mimemex.mimemex_videocall_lib.ui.CallRecordUIListener;
import com.mimemex.mimemex_videocall_lib.ui.CallVideoLayoutActivity;
import com.mimemex.mimemex_videocall_lib.ui.adapter.CallFamilyRecordAdapter;
import com.mimemex.mimemex_videocall_lib.ui.eventbus.NewInsertCallRecordsEvent;
import com.mimemex.vlog.Vlog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneRecordsFragment extends Fragment {
    private static final String TAG = PhoneRecordsFragment.class.getSimpleName();
    ImageView ivEmpty;
    TextView tvEmpty;
    RecyclerView rvRecords;
    /**
     * Receives every toast and dialog request from this fragment; each use checks for null, so
     * leaving it unset only silences those messages.
     */
    CallRecordUIListener callRecordUIListener;
    /**
     * Given the list of device ids to call on the own-device path; while it is null such a tap
     * ends after the lookups without calling.
     */
    ICallSomeOneListener callSomeOneListener;//发起呼叫的回调
    View viewTitleStatus;
    /**
     * Replaced wholesale by getCallRecord with the manager's returned list, so it can become null
     * after a null result; the click, scroll and insert handlers each check for null.
     */
    List<CallRecordEntity> mListRecord;//通话记录
    CallFamilyRecordAdapter callFamilyRecordAdapter;//通话记录适配器
    /**
     * Created with the fragment rather than the view, so the same receiver object is registered
     * and unregistered each time the view is rebuilt.
     */
    UpdateRecordDevicesBroadcastReceiver mReceiver = new UpdateRecordDevicesBroadcastReceiver();
    ConstraintLayout clClear;
    /**
     * Keeps the most recent slide animator so onDestroyView can cancel one still running on
     * clClear.
     */
    Animator animator_2;
    /**
     * True while clClear is slid in by the scroll listener; it starts false, so the first scroll
     * that is not toward later items slides it in when records exist.
     */
    boolean isShow = false;

    /**
     * Returns a new fragment on every call; nothing is cached or shared between calls.
     */
    public static PhoneRecordsFragment getInstance() {
        return new PhoneRecordsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // Only the phone layout has the status-bar spacer, which is why initView and initData look
        // it up and size it only for AppType.PHONE.
        if (VVideoCallManager.getAppType() == AppType.PHONE) {
            view = inflater.inflate(R.layout.fragment_phone_records, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_fridge_records, container, false);
        }
        // Order matters: initData uses views found by initView, and initListener attaches to the
        // adapter that initData creates, so swapping them would throw a NullPointerException.
        initView(view);
        initData();
        initListener();
        // Registered on every view creation and paired with the unregister in onDestroyView, so
        // each live view holds exactly one registration.
        registerUpdateCallRecordsBroadcast();
        return view;
    }

    private void registerUpdateCallRecordsBroadcast() {
        // The action string here must match the one compared in the receiver's onReceive.
        IntentFilter intentFilter = new IntentFilter("com.mimemex.mimemex_videocall_lib.UPDATE_CALL_RECORDS");
        Objects.requireNonNull(getActivity()).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering with the view, not the fragment, lets a rebuilt view register the same
        // receiver again without a duplicate.
        Objects.requireNonNull(getActivity()).unregisterReceiver(mReceiver);
        // Cancels any slide animation still targeting clClear, which belongs to the view being
        // destroyed.
        if (animator_2 != null) {
            animator_2.cancel();
        }
    }

    private void initListener() {
        // EventBus stays registered across view rebuilds until onDestroy, so this guard keeps a
        // second onCreateView from registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        callFamilyRecordAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Vlog.d(TAG, "onItemClick: record position: " + position);
                try {
                    // An empty list returns early; any other failure, such as a position outside
                    // the list, lands in the catch and is only logged.
                    if (mListRecord == null || mListRecord.size() <= 0) {
                        return;
                    }
                    CallRecordEntity callRecordEntity = mListRecord.get(position);
                    // Entries answered by an outside number are called by that number; every other
                    // answer type goes through the own-device path.
                    if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER ==
                            callRecordEntity.getAnswerDeviceType()) {
                        startCallOtherPhoneNum(callRecordEntity.getOppositeId());//手机或电视呼叫其他人的电话
                    } else {
                        startCallSelfDevices(callRecordEntity, position);//手机或电视呼叫自己其他设备 可以是手机或电视呼叫 也可以是冰箱呼叫（通过绑定的手机号码）
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "通话列表为空");
                }
            }
        });
        rvRecords.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when content moves toward later items. For example dy 12 with
                // isShow true slides clClear out, while dy -5 with isShow false and three records
                // slides it back in; a dy of 0 also takes the else branch.
                if (dy > 0) {
                    //向上拉，隐藏标签
                    if (isShow) {
                        isShow = false;
                        // Each run loads a fresh animator and overwrites animator_2, so only the
                        // latest one is cancelled when the view is destroyed.
                        animator_2 = AnimatorInflater.loadAnimator(getActivity(), R.animator.slide_bottom_out);
                        animator_2.setTarget(clClear);
                        animator_2.start();
                    }
                } else {
                    if (!isShow) {
                        // With no records clClear stays hidden, matching the GONE state
                        // getCallRecord sets for an empty list.
                        if (mListRecord!=null && mListRecord.size()>0){
                            isShow = true;
                            animator_2 = AnimatorInflater.loadAnimator(getActivity(), R.animator.slide_bottom_in);
                            animator_2.setTarget(clClear);
                            animator_2.start();
                        }

                    }
                }
            }
        });
        // Only asks the listener to show the clear dialog; the records are removed through the
        // public clearRecords method.
        clClear.setOnClickListener(v -> {
            if (callRecordUIListener != null) {
                callRecordUIListener.OnShowClearRecordDialog();
            }
        });
    }

    private void initData() {
        // The height comes from the platform's status_bar_height dimen, so the spacer matches the
        // device's real status bar.
        if (VVideoCallManager.getAppType() == AppType.PHONE) {
            //设置标题栏高度
            int statusHeight = getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, statusHeight);
            viewTitleStatus.setLayoutParams(layoutParams);
        }
        // Starts empty so the handlers see a non-null list before the first load returns.
        mListRecord = new ArrayList<>();
        callFamilyRecordAdapter = new CallFamilyRecordAdapter(getActivity());
        rvRecords.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRecords.setAdapter(callFamilyRecordAdapter);
        // Loads asynchronously; the list and the empty-state views are not updated by this
        // fragment until onNext runs.
        getCallRecord();
    }

    private void getCallRecord() {
        // The result arrives through ObserverWapper callbacks; onNext replaces the list and
        // switches between the empty state and the list.
        VVideoCallRecordManager.getInstance().getCallRecord(new ObserverWapper<List<CallRecordEntity>>() {
            @Override
            public void onNext(List<CallRecordEntity> value) {
                super.onNext(value);
                Vlog.d(TAG, "getCallRecord---" + value);
                // The previous list is emptied before the field is pointed at the returned list; a
                // null result leaves mListRecord null and shows the empty state.
                mListRecord.clear();
                mListRecord = value;
                // Non-empty: hide the empty image and text and show the clear control; empty or
                // null: the reverse.
                if (mListRecord != null && mListRecord.size() > 0) {
                    ivEmpty.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.GONE);
                    clClear.setVisibility(View.VISIBLE);
                } else {
                    ivEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.VISIBLE);
                    clClear.setVisibility(View.GONE);
                }
                if (callFamilyRecordAdapter != null) {
                    callFamilyRecordAdapter.setRecordList(mListRecord);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Vlog.e(TAG, "getCallRecord fail:" + e.getMessage());
            }
        });
    }

    /**
     * Empties the local list at once, asks the server to clear this user's records with the
     * current token, and on success reloads through getCallRecord so the views and adapter follow
     * what the server returns.
     */
    public void clearRecords() {
        mListRecord.clear();
        VVideoCallRecordManager.getInstance().cleanCallRecord(VVideoCallManager.getInstance().getMimemexToken(), VVideoCallManager.getUserId(), new ObserverWapper<String>() {
            @Override
            public void onNext(String result) {
                super.onNext(result);
                getCallRecord();
            }
        });
    }

    private void initView(View view) {
        // viewTitleStatus is looked up only for the phone layout; for other app types it stays
        // null and initData does not touch it.
        if (VVideoCallManager.getAppType() == AppType.PHONE) {
            viewTitleStatus = view.findViewById(R.id.viewTitleStatus);
        }
        ivEmpty = view.findViewById(R.id.ivEmpty);
        tvEmpty = view.findViewById(R.id.tvEmpty);
        rvRecords = view.findViewById(R.id.rvRecords);
        clClear = view.findViewById(R.id.clClear);
    }

    public void setCallRecordUIListener(CallRecordUIListener listener) {
        callRecordUIListener = listener;
    }

    public void setCallSomeOneListener(ICallSomeOneListener listener) {
        this.callSomeOneListener = listener;
    }

    /**
     * 手机或电视呼叫其他手机号码
     *
     * @param otherNum 对方号码
     */
    private void startCallOtherPhoneNum(String otherNum) {
        // The call method is passed as the string form of the video constant. The callee's device
        // ids come back first, and the remaining monthly duration is checked only when at least
        // one device exists.
        VVideoCallManager.getInstance().listFaceTimeDevices(VVideoCallConstants.CALL_METHOD_VIDEO + "", otherNum, new ObserverWapper<ArrayList<String>>() {
            @Override
            public void onNext(ArrayList<String> deviceUidList) {
                super.onNext(deviceUidList);
                // A null or empty device list means the callee has no device that can take the
                // call, so the user is told and nothing else runs.
                if (deviceUidList == null || deviceUidList.size() <= 0) {
                    if (callRecordUIListener != null) {
                        callRecordUIListener.OnShowCustomToast("您呼叫的用户暂无可通话设备，无法为您呼叫");
                    }
                    return;
                }
                VVideoCallManager.getInstance().getMonthlyRemainingDuration(VVideoCallManager.getUserId(), new ObserverWapper<Long>() {
                    @Override
                    public void onNext(Long value) {
                        LogUtils.i(TAG,"left length: " + value);
                        // A zero or negative remaining duration opens the out-of-time dialog
                        // instead of calling; a positive value is passed to the call screen along
                        // with the device ids.
                        if (value <= 0){
                            if (callRecordUIListener!=null){
                                callRecordUIListener.OnShowEmptyVideoCallTimeDialog();
                            }
                        }else {
                            CallVideoLayoutActivity.startCallSomeOne(getActivity(), VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER,
                                    otherNum, VVideoCallManager.getUserId(), deviceUidList, value);
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callRecordUIListener != null) {
                    // Uses the error's own message when it has one, otherwise a generic network
                    // failure text.
                    if (TextUtils.isEmpty(e.getMessage())) {
                        callRecordUIListener.OnShowCustomToast("网络异常，呼叫失败");
                    } else {
                        callRecordUIListener.OnShowCustomToast(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Listens for the library's update-call-records action and reloads the whole list from the
     * record manager.
     */
    private class UpdateRecordDevicesBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared again even though the filter from
            // registerUpdateCallRecordsBroadcast already limits deliveries to it.
            if (intent.getAction().equals("com.mimemex.mimemex_videocall_lib.UPDATE_CALL_RECORDS")) {
                //收到更新通话记录的广播，再次去获取通话记录列表
                LogUtils.i(TAG, "再次获取通话记录列表" + "  action: " + intent.getAction());
                getCallRecord();
            }
        }
    }

    /**
     * 将新插入的通话记录加到列表头部
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInsertCallRecords(NewInsertCallRecordsEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, so the views can be changed
        // directly.
        LogUtils.i(TAG, "onInsertCallRecords");
        if (event != null && event.getCallRecordEntities() != null && mListRecord != null) {
            // addAll at index 0 prepends the new records in their given order; for example
            // inserting [C, D] into [A, B] gives [C, D, A, B]. Nothing happens while mListRecord
            // is null.
            mListRecord.addAll(0, event.getCallRecordEntities());
            // The empty-state views are switched only when the adapter exists, which it does once
            // initData has run.
            if (callFamilyRecordAdapter != null) {
                ivEmpty.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.GONE);
                clClear.setVisibility(View.VISIBLE);
                callFamilyRecordAdapter.setRecordList(mListRecord);
            }
        }
    }


    /**
     * 手机或电视呼叫自己其他设备 可以是手机或电视呼叫 也可以是冰箱呼叫（通过绑定的手机号码）
     */
    private void startCallSelfDevices(CallRecordEntity callRecordEntity, int position) {
        // Records whose opposite model is the phone model are refused, since this path only calls
        // televisions and fridges.
        if (VVideoCallConstants.PHONE_MODEL.equals(callRecordEntity.getOppositeModel())) {
            if (callRecordUIListener != null) {
                callRecordUIListener.OnShowCustomToast("只允许向其他电视/冰箱发起视频请求，暂时无法为你呼叫手机");
            }
        } else {
            // An empty opposite id, or the literal text null, means the record names no single
            // device, so the call falls back to the callable devices of the record's family.
            if (TextUtils.isEmpty(callRecordEntity.getOppositeId()) || callRecordEntity.getOppositeId().equals("null")) {
                String familyId = callRecordEntity.getFamilyId();
                Vlog.d(TAG, "对方id为空，根据familyId拨打:" + familyId);
                boolean isSelfFamily = false;
                // The family must be one of the user's own family groups; a null group list counts
                // as not found and ends in the refusal toast.
                List<FamilyGroup> familyGroups = VVideoCallManager.getInstance().getFamilyGroups();
                if (familyGroups != null) {
                    for (FamilyGroup familyGroup : familyGroups) {
                        if (familyGroup.getFamilyId().equals(familyId)) {
                            isSelfFamily = true;
                            break;
                        }
                    }
                }
                if (isSelfFamily) {
                    VVideoCallDeviceManager.getInstance().getFamilyDevices(VVideoCallManager.getInstance().getMimemexToken(), familyId, new ObserverWapper<DeviceResultV3>() {
                        @Override
                        public void onNext(DeviceResultV3 familyDevices) {
                            super.onNext(familyDevices);
                            Vlog.d(TAG, "getFamilyDevices:" + familyDevices);
                            ArrayList<String> familyDevicesUid = new ArrayList<>();
                            // Family devices and the user's callable devices are fetched one after
                            // the other; a device is kept only when it appears in both, is not the
                            // user's own id and has its online flag set.
                            VVideoCallDeviceManager.getInstance().getCallDevice(new ObserverWapper<List<DeviceEntity>>() {
                                @Override
                                public void onNext(List<DeviceEntity> deviceEntityList) {
                                    super.onNext(deviceEntityList);
                                    Vlog.d(TAG, "deviceEntityList:" + deviceEntityList);
                                    List<DeviceList> ownDeviceList = familyDevices.getOwnDeviceList();
                                    List<DeviceList> shareDeviceList = familyDevices.getShareDeviceList();
                                    //在线、可通话的设备id 排除自己
                                    for (DeviceList deviceItem : ownDeviceList) {
                                        for (DeviceEntity deviceEntity : deviceEntityList) {
                                            if (!deviceItem.getDid().equals(VVideoCallManager.getUserId())) {
                                                if (deviceItem.getDid().equals(deviceEntity.getDid())) {
                                                    if (deviceItem.isOnLineFlag()) {
                                                        familyDevicesUid.add(deviceItem.getDid());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    for (DeviceList deviceItem : shareDeviceList) {
                                        for (DeviceEntity deviceEntity : deviceEntityList) {
                                            if (!deviceItem.getDid().equals(VVideoCallManager.getUserId())) {
                                                if (deviceItem.getDid().equals(deviceEntity.getDid())) {
                                                    if (deviceItem.isOnLineFlag()) {
                                                        familyDevicesUid.add(deviceItem.getDid());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    Vlog.d(TAG, "passiveUserIdList:" + familyDevicesUid);
                                    // No matching device gives a toast; otherwise the whole id
                                    // list goes to callSomeOneListener as one call.
                                    if (familyDevicesUid.size() == 0) {
                                        if (callRecordUIListener != null) {
                                            callRecordUIListener.OnShowCustomToast("该家庭没有可以通话的设备");
                                        }
                                    } else {
                                        if (callSomeOneListener != null) {
                                            callSomeOneListener.onCallSomeOne(familyDevicesUid);
                                        }
                                    }
                                }
                            });
                        }
                    });
                } else {
                    if (callRecordUIListener != null) {
                        callRecordUIListener.OnShowCustomToast("只允许向自己家庭发起视频请求");
                    }
                }
            } else {
                //判断对方设备是否在线，在线则发起呼叫
                VVideoCallDeviceManager.getInstance().getDeviceEntityByDid(callRecordEntity.getOppositeId(), new ObserverWapper<DeviceEntity>() {
                    @Override
                    public void onNext(DeviceEntity deviceEntity) {
                        super.onNext(deviceEntity);
                        // The three checks in this method cover online, offline and unknown
                        // devices; a null deviceEntity matches none of them, so the tap shows
                        // nothing.
                        if (deviceEntity != null && deviceEntity.getDid() != null && deviceEntity.isOnline()) {
                            ArrayList<String> deviceIdList = new ArrayList<>();
                            deviceIdList.add(callRecordEntity.getOppositeId());
                            if (callSomeOneListener != null) {
                                callSomeOneListener.onCallSomeOne(deviceIdList);
                            }
                            //打点
                            VVideoCallDeviceManager.getInstance().getDeviceEntityByDid(callRecordEntity.getOppositeId(), new ObserverWapper<DeviceEntity>() {
                                @Override
                                public void onNext(DeviceEntity deviceEntity) {
                                    super.onNext(deviceEntity);
                                    if (deviceEntity.getModel().contains("fridge")) {
                                        // The phone app writes the statistics as JSON through
                                        // MimemexAppStaticsUtil, and the fridge app as a map through
                                        // StatisticsManager; other app types log nothing.
                                        if (VVideoCallManager.getAppType() == AppType.PHONE) {
                                            MimemexAppStaticsUtil.writeClickStatistics(getActivity(), "click_videocall_videopage_callsingle", null
                                                    , new StatisticsParamHelper().add("device_type", 0).getJson());
                                        } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                                            StatisticsManager.getInstance().writeClickStatistics("click_videocall_videopage_callsingle", "videocall", new StatisticsParamHelper().add("device_type", 0).getMap());
                                        }
                                    } else if (deviceEntity.getModel().contains("television")) {
                                        if (VVideoCallManager.getAppType() == AppType.PHONE) {
                                            MimemexAppStaticsUtil.writeClickStatistics(getActivity(), "click_videocall_videopage_callsingle", null
                                                    , new StatisticsParamHelper().add("device_type", 1).getJson());
                                        } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                                            StatisticsManager.getInstance().writeClickStatistics("click_videocall_videopage_callsingle", "videocall", new StatisticsParamHelper().add("device_type", 1).getMap());
                                        }
                                    }
                                }
                            });
                        }

                        // An offline device gets a toast that it cannot be called now.
                        if (deviceEntity != null && deviceEntity.getDid() != null && !deviceEntity.isOnline()) {
                            if (callRecordUIListener != null) {
                                callRecordUIListener.OnShowCustomToast("该设备已离线，暂无法拨打");
                            }
                        }
                        // A returned entity without a did means the device does not exist.
                        if (deviceEntity != null && deviceEntity.getDid() == null) {
                            if (callRecordUIListener != null) {
                                callRecordUIListener.OnShowCustomToast("设备不存在，无法呼叫");
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here rather than in onDestroyView, matching the guard in initListener that
        // keeps one registration for the fragment's whole lifetime.
        EventBus.getDefault().unregister(this);
    }
}
