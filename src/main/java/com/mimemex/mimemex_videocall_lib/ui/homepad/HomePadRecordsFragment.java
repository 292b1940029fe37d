/*
 * Shows the signed-in user's call history in a list, with an empty-state image and text, and
 * starts a call when a record is tapped. onCreateView binds the views, then builds the list and
 * adapter and fetches records, then registers for EventBus and attaches the click handler. The
 * field mListRecord is the shared state: a fetch replaces it, an insert event prepends to it,
 * clearRecords empties it, and the click handler reads it by position. A tapped record whose
 * answer device type is OTHER is checked for callable devices and remaining monthly minutes before
 * CallVideoLayoutActivity opens. Any other record is resolved to target device ids, either by
 * family or by opposite id, and those ids go to callSomeOneListener. Refusals and failures are
 * reported through callRecordUIListener when one is set.
 */
package com.mimemex.mimemex_videocall_lib.ui.homepad;

import android.animation.Animator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_buried_point_log.StatisticsManager;
import com.mimemex.mimemex_buried_point_log.StatisticsParamHelper;
import com.mimemex.mimemex_buried_point_log.util.MimemexAppStaticsUtil;
import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.config.AppType;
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
import com.mimemex.mimemex_videocall_lib.ui.adapter.CallFamilyRecordHomepadAdapter;
import com.mimemex.mimemex_videocall_lib.ui.eventbus.NewInsertCallRecordsEvent;
import com.mimemex.mimemex_videocall_lib.ui.fragment.phone.ICallSomeOneListener;
import com.mimemex.vlog.Vlog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePadRecordsFragment extends Fragment {
    private static final String TAG = "HomePadRecordsFragment";
    /**
     * Optional host callback for toasts and the no-time dialog; every use is null-checked, so
     * without it these messages are skipped.
     */
    CallRecordUIListener callRecordUIListener;
    /**
     * Optional host callback that receives the device ids to call for non-OTHER records; when it
     * is null those taps start nothing.
     */
    ICallSomeOneListener callSomeOneListener;
    RecyclerView rvRecords;
    ImageView ivEmpty;
    TextView tvEmpty;
    /**
     * Created empty in initData. After each fetch it points at the delivered list object itself,
     * and the insert event and clearRecords then change that list in place.
     */
    List<CallRecordEntity> mListRecord;
    CallFamilyRecordHomepadAdapter callFamilyRecordHomepadAdapter;
    boolean isShow;
    Animator animator;


    /**
     * Builds a new fragment on each call; nothing is cached and no arguments bundle is set.
     */
    public static HomePadRecordsFragment getInstance() {
        return new HomePadRecordsFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_homepad_records, container, false);
        // The order matters: initData needs rvRecords from initView, and getCallRecord's callback
        // touches ivEmpty and tvEmpty. initListener must come after initData because it sets the
        // click listener on the adapter created there.
        initView(view);
        initData();
        initListener();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (animator != null) {
            animator.cancel();
        }

    }

    private void initListener() {
        // EventBus throws if an already registered subscriber registers again. Unregistering only
        // happens in onDestroy, so a recreated view would otherwise register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        callFamilyRecordHomepadAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Vlog.d(TAG, "onItemClick: record position: " + position);
                try {
                    // The position indexes mListRecord directly, so the adapter must show records
                    // in the same order as this field. An out-of-range position throws, and the
                    // surrounding catch logs it instead of crashing.
                    if (mListRecord != null && mListRecord.size() > 0) {
                        CallRecordEntity callRecordEntity = mListRecord.get(position);
                        // OTHER records are called by their opposite id through the phone-number
                        // path. Any other answer device type goes to the own-device path.
                        if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == callRecordEntity.getAnswerDeviceType()) {
                            startCallOtherPhoneNum(callRecordEntity.getOppositeId());
                        } else {
                            startCallSelfDevices(callRecordEntity, position);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "通话列表为空");
                }
            }
        });
    }

    private void initData() {
        mListRecord = new ArrayList<>();
        callFamilyRecordHomepadAdapter = new CallFamilyRecordHomepadAdapter(getActivity());
        rvRecords.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRecords.setAdapter(callFamilyRecordHomepadAdapter);
        getCallRecord();
    }

    private void getCallRecord() {
        // The records arrive asynchronously in onNext, so the list and empty-state views change
        // only after the manager delivers.
        VVideoCallRecordManager.getInstance().getCallRecord(new ObserverWapper<List<CallRecordEntity>>() {
            @Override
            public void onNext(List<CallRecordEntity> callRecordEntityList) {
                super.onNext(callRecordEntityList);
               // The previous list is emptied and then replaced by the delivered list, or by an
               // empty list when none is delivered.
               mListRecord.clear();
                mListRecord = callRecordEntityList != null ? callRecordEntityList : new ArrayList<>();
                // For example, three delivered records hide both empty-state views, while a null
                // or empty delivery shows them.
                if (mListRecord != null && mListRecord.size() > 0) {
                    ivEmpty.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.GONE);
                } else {
                    ivEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.VISIBLE);
                }
                // The adapter is always given the current list reference, so its rows match what
                // the click handler indexes.
                if (callFamilyRecordHomepadAdapter != null) {
                    callFamilyRecordHomepadAdapter.setRecordList(mListRecord);
                }
            }
        });
    }

    /**
     * Must only be called after onCreateView, since mListRecord is created in initData. The local
     * list is emptied at once. The server clean-up uses the current token and user id, and only a
     * successful onNext triggers a refetch that resets the views and adapter.
     */
    public void clearRecords() {
        mListRecord.clear();
        String userId = VVideoCallManager.getUserId();
        String mimemexToken = VVideoCallManager.getInstance().getMimemexToken();
        VVideoCallRecordManager.getInstance().cleanCallRecord(mimemexToken, userId, new ObserverWapper<String>() {
            @Override
            public void onNext(String result) {
                super.onNext(result);
                getCallRecord();
            }
        });

    }

    private void initView(View view) {
        ivEmpty = view.findViewById(R.id.ivEmpty);
        tvEmpty = view.findViewById(R.id.tvEmpty);
        rvRecords = view.findViewById(R.id.rvRecords);
    }

    /**
     * Set by the host; may be left unset, as every use tolerates null.
     */
    public void setCallRecordUIListener(CallRecordUIListener callRecordUIListener) {
        this.callRecordUIListener = callRecordUIListener;
    }

    public void setCallSomeOneListener(ICallSomeOneListener callSomeOneListener) {
        this.callSomeOneListener = callSomeOneListener;
    }

    private void startCallOtherPhoneNum(String oppositeId) {
        // The video call method constant is sent as its decimal string through "" + int.
        int phoneNumRequestMethod = VVideoCallConstants.CALL_METHOD_VIDEO;
        // There are two sequential requests: first the callee's face-time devices, then the
        // caller's remaining monthly duration. The activity starts only if both pass.
        VVideoCallManager.getInstance().listFaceTimeDevices("" + phoneNumRequestMethod, oppositeId, new ObserverWapper<ArrayList<String>>() {
            @Override
            public void onNext(ArrayList<String> deviceList) {
                super.onNext(deviceList);
                // For example, a null or zero-length device list produces the no-device toast and
                // stops before any duration request.
                if (deviceList == null || deviceList.size() <= 0) {
                    if (callRecordUIListener != null) {
                        callRecordUIListener.OnShowCustomToast("您呼叫的用户暂无可通话设备，无法为您呼叫");
                    }
                    return;
                }
                VVideoCallManager.getInstance().getMonthlyRemainingDuration(VVideoCallManager.getUserId(), new ObserverWapper<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        LogUtils.i(TAG, "left length: " + aLong);
                        // For example, 0 remaining opens the no-time dialog, while 120 launches
                        // the call and passes the device list and 120 along.
                        if (aLong <= 0) {
                            if (callRecordUIListener != null) {
                                callRecordUIListener.OnShowEmptyVideoCallTimeDialog();
                            }
                        } else {
                            CallVideoLayoutActivity.startCallSomeOne(
                                    getActivity(),
                                    VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER,
                                    oppositeId,
                                    VVideoCallManager.getUserId(),
                                    deviceList,
                                    aLong);
                        }
                    }
                });

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (callRecordUIListener != null) {
                    // The exception's own message is preferred, and the fixed network-failure
                    // toast is used only when that message is empty or null.
                    if (TextUtils.isEmpty(t.getMessage())) {
                        callRecordUIListener.OnShowCustomToast("网络异常，呼叫失败");
                    } else {
                        callRecordUIListener.OnShowCustomToast(t.getMessage());
                    }
                }
            }
        });
    }


    /**
     * ThreadMode.MAIN delivers this on the main thread, so the views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInsertCallRecords(NewInsertCallRecordsEvent newInsertCallRecordsEvent) {
        LogUtils.i(TAG, "onInsertCallRecords");
        // Nothing happens before initData has created mListRecord, or when the event carries no
        // record list.
        if (newInsertCallRecordsEvent != null && newInsertCallRecordsEvent.getCallRecordEntities() != null && mListRecord != null) {
            // New records go in at index 0 so the newest appear first; for example, [A, B] plus an
            // event with [C] becomes [C, A, B].
            mListRecord.addAll(0, newInsertCallRecordsEvent.getCallRecordEntities());
            if (callFamilyRecordHomepadAdapter != null) {
                ivEmpty.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.GONE);
                callFamilyRecordHomepadAdapter.setRecordList(mListRecord);
            }
        }
    }

    /**
     * There are three outcomes. Phone-model targets are refused, a missing opposite id calls the
     * whole family's devices, and otherwise the single opposite device is called if it is online.
     */
    private void startCallSelfDevices(CallRecordEntity entity, int position) {
        if (VVideoCallConstants.PHONE_MODEL.equals(entity.getOppositeModel())) {
            if (callRecordUIListener != null) {
                callRecordUIListener.OnShowCustomToast("只允许向其他电视/冰箱发起视频请求，暂时无法为你呼叫手机");
            }
            return;
        }

        // An opposite id that is empty or the literal text "null" is treated as missing, so the
        // family id is used instead.
        if (TextUtils.isEmpty(entity.getOppositeId()) || entity.getOppositeId().equals("null")) {
            String familyId = entity.getFamilyId();
            Vlog.d(TAG, "对方id为空，根据familyId拨打:" + familyId);
            // This is a nested lookup: the family's own and shared devices come first, then the
            // server's call-device list. Only devices present in both are kept.
            VVideoCallDeviceManager.getInstance().getFamilyDevices(VVideoCallManager.getInstance().getMimemexToken(), familyId, new ObserverWapper<DeviceResultV3>() {
                @Override
                public void onNext(DeviceResultV3 deviceEntityList) {
                    super.onNext(deviceEntityList);
                    Vlog.d(TAG, "getFamilyDevices:" + deviceEntityList);
                    ArrayList<String> passiveUserIdList = new ArrayList<>();
                    VVideoCallDeviceManager.getInstance().getCallDevice(new ObserverWapper<List<DeviceEntity>>() {
                        @Override
                        public void onNext(List<DeviceEntity> serverDeviceEntityList) {
                            super.onNext(serverDeviceEntityList);
                            Vlog.d(TAG, "deviceEntityList:" + serverDeviceEntityList);
                            List<DeviceList> ownDeviceList = deviceEntityList.getOwnDeviceList();
                            List<DeviceList> shareDeviceList = deviceEntityList.getShareDeviceList();
                            // A did is added once for each server entry with the same did, so
                            // duplicate server entries give duplicate ids. For example, own [d1
                            // online, d2 offline, the user's own id] with server [d1, d2] gives
                            // [d1].
                            for (DeviceList deviceListEntity : ownDeviceList) {
                                for (DeviceEntity serverDeviceEntity : serverDeviceEntityList) {
                                    if (!deviceListEntity.getDid().equals(VVideoCallManager.getUserId())//不能和自己通话
                                            && deviceListEntity.getDid().equals(serverDeviceEntity.getDid())//服务器和本地的设备列表的did一致
                                            && deviceListEntity.isOnLineFlag()//在线
                                    ) {
                                        passiveUserIdList.add(deviceListEntity.getDid());
                                    }
                                }
                            }
                            // Shared devices follow the same three rules, and their ids are
                            // appended after all own-device ids.
                            for (DeviceList deviceListEntity : shareDeviceList) {
                                for (DeviceEntity serverDeviceEntity : serverDeviceEntityList) {
                                    if (!deviceListEntity.getDid().equals(VVideoCallManager.getUserId())//不能和自己通话
                                            && deviceListEntity.getDid().equals(serverDeviceEntity.getDid())//服务器和本地的设备列表的did一致
                                            && deviceListEntity.isOnLineFlag()//在线
                                    ) {
                                        passiveUserIdList.add(deviceListEntity.getDid());
                                    }
                                }
                            }
                            Vlog.d(TAG, "passiveUserIdList:" + passiveUserIdList);
                            // An empty result means no online device appears in both lists, so
                            // nothing is passed to callSomeOneListener.
                            if (passiveUserIdList.size() == 0) {
                                if (callRecordUIListener != null) {
                                    callRecordUIListener.OnShowCustomToast("该家庭没有可以通话的设备");

                                }
                                return;
                            }

                            if (callSomeOneListener != null) {
                                callSomeOneListener.onCallSomeOne(passiveUserIdList);

                            }
                        }
                    });

                }
            });
            return;
        } else {
            VVideoCallDeviceManager.getInstance().getDeviceEntityByDid(entity.getOppositeId(), new ObserverWapper<DeviceEntity>() {
                @Override
                public void onNext(DeviceEntity deviceEntity) {
                    super.onNext(deviceEntity);
                    // The callee is handed to the listener only when the lookup returned a device
                    // with a did that is online.
                    if (deviceEntity != null && deviceEntity.getDid() != null) {
                        if (deviceEntity.isOnline()) {
                            ArrayList<String> passiveUserIdList = new ArrayList<>();
                            // The callee id is taken from the tapped record.
                            passiveUserIdList.add(entity.getOppositeId());

                            if (callSomeOneListener != null) {
                                callSomeOneListener.onCallSomeOne(passiveUserIdList);
                            }
                            // The call has already started at this point. This second lookup only
                            // writes click statistics: device_type 0 for fridge models and 1 for
                            // television models. PHONE apps write through MimemexAppStaticsUtil as
                            // JSON, and FRIDGE apps write through StatisticsManager as a map.
                            // Other models and app types record nothing.
                            VVideoCallDeviceManager.getInstance().getDeviceEntityByDid(entity.getOppositeId(), new ObserverWapper<DeviceEntity>() {
                                @Override
                                public void onNext(DeviceEntity deviceEntity) {
                                    super.onNext(deviceEntity);
                                    // "fridge" is tested before "television", so a model naming
                                    // both is recorded as device_type 0.
                                    if (deviceEntity.getModel().contains("fridge")) {
                                        if (VVideoCallManager.getAppType() == AppType.PHONE) {
                                            MimemexAppStaticsUtil.writeClickStatistics(getActivity(), "click_videocall_videopage_callsingle", null, new StatisticsParamHelper().add("device_type", 0).getJson());
                                        } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                                            StatisticsManager.getInstance().writeClickStatistics("click_videocall_videopage_callsingle", "videocall", new StatisticsParamHelper().add("device_type", 0).getMap());
                                        }
                                    } else if (deviceEntity.getModel().contains("television")) {
                                        if (VVideoCallManager.getAppType() == AppType.PHONE) {
                                            MimemexAppStaticsUtil.writeClickStatistics(getActivity(), "click_videocall_videopage_callsingle", null, new StatisticsParamHelper().add("device_type", 1).getJson());
                                        } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                                            StatisticsManager.getInstance().writeClickStatistics("click_videocall_videopage_callsingle", "videocall", new StatisticsParamHelper().add("device_type", 1).getMap());
                                        }
                                    }
                                }
                            });
                        }
                    }
                    // These checks are separate if statements, not else branches. An online device
                    // matches none of them, and a null deviceEntity matches none of the three
                    // checks, so no toast appears for it.
                    if (deviceEntity != null && deviceEntity.getDid() != null) {
                        if (!deviceEntity.isOnline()) {
                            if (callRecordUIListener != null) {
                                callRecordUIListener.OnShowCustomToast("该设备已离线，暂无法拨打");
                            }
                        }
                    }

                    // A returned entity without a did is taken to mean the device does not exist.
                    if (deviceEntity != null && deviceEntity.getDid() == null) {
                        if (callRecordUIListener != null) {
                            callRecordUIListener.OnShowCustomToast("设备不存在，无法呼叫");
                        }
                    }
                }
            });

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onDestroyView keeps the subscription across view
        // recreation, which matches the isRegistered guard in initListener.
        EventBus.getDefault().unregister(this);
    }
}
