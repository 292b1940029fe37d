/*
 * Shows the user's recent call records in a list and starts a video call when an entry is tapped.
 * Once the view exists, the records are loaded from the record manager, and later inserts arrive
 * as EventBus events on the main thread and are added at the top of the list. A tap goes one of
 * two ways depending on the record's answer device type. A call to another user first looks up
 * that user's devices. A call to one of the user's own devices first checks that the device is
 * known and online, then logs the user in. Both paths then check that no call is running and that
 * monthly minutes remain before opening the call screen. Toasts and the no-time dialog reach the
 * host only when the host context implements CallRecordUIListener.
 */
package com.mimemex.mimemex_videocall_lib.ui.fragment.hook;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.config.VVideoCallConstants;
import com.mimemex.mimemex_videocall_lib.core.ObserverWapper;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.core.callrecordmanage.CallRecordEntity;
import com.mimemex.mimemex_videocall_lib.core.callrecordmanage.VVideoCallRecordManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.VVideoCallDeviceManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceEntity;
import com.mimemex.mimemex_videocall_lib.ui.CallRecordUIListener;
import com.mimemex.mimemex_videocall_lib.ui.HookCallVideoLayoutActivity;
import com.mimemex.mimemex_videocall_lib.ui.adapter.CallRecordAdapter;
import com.mimemex.mimemex_videocall_lib.ui.adapter.HookCallRecordSpaceItemDecoration;
import com.mimemex.mimemex_videocall_lib.ui.eventbus.NewInsertCallRecordsEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HookRecentCallFragment extends Fragment {
    private static final String TAG = HookRecentCallFragment.class.getName();

    /**
     * Tap positions are used as indexes into this list, so it must keep the same order as the
     * adapter's rows. getCallRecord replaces it with the loaded list, and insert events add their
     * entries at index 0.
     */
    List<CallRecordEntity> mListRecord = new ArrayList<>();//呼叫记录
    CallRecordAdapter mRecordAdapter;//历史记录列表视图适配器
    private ImageView img_results_page_no_message;
    private RecyclerView callrecord_recyclerview;
    /**
     * Set only when the attaching context implements the interface. Otherwise it stays null, and
     * every use below checks for null first, so the message is simply not shown.
     */
    CallRecordUIListener listener;

    public static HookRecentCallFragment newInstance() {
        return new HookRecentCallFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration here is undone in onDestroy. EventBus accepts this object because
        // onInsertCallRecords carries @Subscribe.
        EventBus.getDefault().register(this);
        if (context instanceof CallRecordUIListener) {
            listener = (CallRecordUIListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hook_recentcall, container, false);
        img_results_page_no_message = view.findViewById(R.id.img_results_page_no_message);
        callrecord_recyclerview = view.findViewById(R.id.callrecord_recyclerview);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first because it creates mRecordAdapter, which initListener and the
        // record callback both use.
        initViews();
        initListener();

        getCallRecord();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到新插入的呼叫记录时更新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInsertCallRecords(NewInsertCallRecordsEvent event) {
        LogUtils.i(TAG, "onInsertCallRecords");
        if (event != null && event.getCallRecordEntities() != null) {
            // On the first insert into an empty list, the whole list goes to the adapter and the
            // empty-state image is replaced by the list. Otherwise only the new entries go to
            // addRecordList. For example, with 3 rows shown and 2 new records, the new ones take
            // indexes 0 and 1 and the old ones move to 2 through 4.
            if (mListRecord.size() <= 0) {
                mListRecord.addAll(0, event.getCallRecordEntities());
                mRecordAdapter.setRecordList(mListRecord);
                img_results_page_no_message.setVisibility(View.GONE);
                callrecord_recyclerview.setVisibility(View.VISIBLE);
            } else {
                // The handler's own repost below carries a null list. It is ignored above and does
                // not post again.
                List<CallRecordEntity> callRecordEntities = event.getCallRecordEntities();
                if (null == callRecordEntities) {
                    return;
                }
                mListRecord.addAll(0, callRecordEntities);
                mRecordAdapter.addRecordList(callRecordEntities);
            }
            //发完消息之后，把消息给置空
            EventBus.getDefault().post(new NewInsertCallRecordsEvent(null));
        }
    }

    private void initViews() {
        //配置通话记录列表
        mRecordAdapter = new CallRecordAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        callrecord_recyclerview.setLayoutManager(layoutManager);
        // The colour string is ARGB: white with alpha 0x1A (26 of 255, about 10% opacity).
        callrecord_recyclerview.addItemDecoration(new
                HookCallRecordSpaceItemDecoration(32, Color.parseColor("#1AFFFFFF")));
        callrecord_recyclerview.setAdapter(mRecordAdapter);
    }

    private void initListener() {
        //配置通话记录监听
        mRecordAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.d(TAG, "onItemClick: record position: " + position);
                try {
                    // An empty list ends the tap early, before get(position) would throw.
                    if (mListRecord == null || mListRecord.size() <= 0) {
                        return;
                    }
                    //选取点击的给用户呼叫
                    CallRecordEntity record = mListRecord.get(position);
                    //判断该设备是否可以呼叫 走呼叫流程
                    if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == record.getAnswerDeviceType()) {//呼叫其他手机
                        // For other users only the opposite ID is needed; the own-device path also
                        // needs the model, so it receives the whole record.
                        startCallOtherPhoneNum(record.getOppositeId());
                    } else {
                        startCallSelfDevices(record, position);
                    }
                } catch (Exception e) {
                    // Any exception thrown while the tap is handled synchronously, such as a
                    // position outside the list, is caught and logged here rather than crashing
                    // the fragment.
                    e.printStackTrace();
                    LogUtils.e(TAG, "通话列表为空");
                }
            }
        });
    }

    private void getCallRecord() {
        VVideoCallRecordManager.getInstance().getCallRecord(new ObserverWapper<List<CallRecordEntity>>() {
            @Override
            public void onNext(List<CallRecordEntity> records) {
                super.onNext(records);
                // The old list is cleared, and then mListRecord points to the list object
                // delivered to onNext, which is the same object handed to setRecordList.
                mListRecord.clear();
                mListRecord = records;
                //更新界面
                if (mListRecord != null && mListRecord.size() > 0) {
                    // The adapter is checked for null before use, but the visibility switch below
                    // runs either way.
                    if (mRecordAdapter != null) {
                        mRecordAdapter.setRecordList(mListRecord);
                    }
                    img_results_page_no_message.setVisibility(View.GONE);
                    callrecord_recyclerview.setVisibility(View.VISIBLE);
                } else {
                    // A null or empty result shows the empty-state image and hides the list.
                    img_results_page_no_message.setVisibility(View.VISIBLE);
                    callrecord_recyclerview.setVisibility(View.GONE);
                }
            }
        });
    }

    private void startCallSelfDevices(CallRecordEntity record, int position) {
        //手机不能直接呼叫
        if (VVideoCallConstants.PHONE_MODEL.equals(record.getOppositeModel())) {
            if (listener != null) {
                listener.OnShowCustomToast("只允许向其他电视/冰箱/HomePad发起语音请求，暂时无法为你呼叫手机");
            }
            return;
        }

        // Looks up the stored device by the record's opposite ID. Only the device's did and online
        // flag are read from the result.
        VVideoCallDeviceManager.getInstance().getDeviceEntityByDid(record.getOppositeId(), new ObserverWapper<DeviceEntity>() {
            @Override
            public void onNext(DeviceEntity deviceEntity) {
                super.onNext(deviceEntity);
                //如果设备在库里面且在线才可以参加呼叫 否则toast提示
                if (deviceEntity != null && deviceEntity.getDid() != null && deviceEntity.isOnline()) {
                    // The callee is taken from the record that was tapped.
                    ArrayList<String> didList = new ArrayList<>();
                    didList.add(record.getOppositeId());
                    callSomeOne(didList);
                }
                // The three checks exclude one another, so at most one runs: a known online device
                // is called, a known offline device gets the offline toast, and an entry without a
                // did gets the not-found toast. A null entity matches none of them.
                if (deviceEntity != null && deviceEntity.getDid() != null && !deviceEntity.isOnline()) {
                    if (listener != null) {
                        listener.OnShowCustomToast("该设备已离线，暂无法拨打");
                    }
                }
                if (deviceEntity != null && deviceEntity.getDid() == null) {
                    if (listener != null) {
                        listener.OnShowCustomToast("设备不存在，无法呼叫");
                    }
                }
            }
        });
    }

    /**
     * 拨打其他家庭的电话
     *
     * @param deviceId 呼叫的家庭号码、手机号码
     */
    private void startCallOtherPhoneNum(String deviceId) {
        // The video call-method constant is turned into a string by concatenating it with "". The
        // lookup returns the device IDs that can take the call.
        VVideoCallManager.getInstance().listFaceTimeDevices("" + VVideoCallConstants.CALL_METHOD_VIDEO,
                deviceId, new ObserverWapper<ArrayList<String>>() {
                    @Override
                    public void onNext(ArrayList<String> didList) {
                        super.onNext(didList);
                        // The call goes ahead only when devices were found.
                        if (didList != null && didList.size() > 0) {
                            //正在通话中，不要重复跳转界面
                            if (VVideoCallManager.isVideoCallStart()) {
                                if (listener != null) {
                                    listener.OnShowCustomToast("正在通话中，无法为您呼叫");
                                }
                                return;
                            }

                            // The remaining monthly duration is fetched only after the busy check
                            // passes. Its value is passed on to the call screen.
                            VVideoCallManager.getInstance().getMonthlyRemainingDuration(VVideoCallManager.getUserId(),
                                    new ObserverWapper<Long>() {
                                        @Override
                                        public void onNext(Long aLong) {
                                            LogUtils.i(TAG, "left length: " + aLong);
                                            // Zero or a negative value counts as no time left. For
                                            // example, 0 opens the empty-time dialog, while 120
                                            // starts the call with the tapped ID and the found
                                            // device list.
                                            if (aLong <= 0) {
                                                if (listener != null) {
                                                    listener.OnShowEmptyVideoCallTimeDialog();
                                                }
                                            } else {
                                                HookCallVideoLayoutActivity.startCallSomeOne(getActivity(),
                                                        VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER, deviceId,
                                                        VVideoCallManager.getUserId(), didList, aLong);
                                            }
                                        }
                                    });
                        } else if (listener != null) {
                            listener.OnShowCustomToast("您呼叫的用户暂无可通话设备，无法为您呼叫");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (listener != null) {
                            // A null or empty error message falls back to the generic
                            // network-failure text. Otherwise the server's message is shown as it
                            // is.
                            if (TextUtils.isEmpty(e.getMessage())) {
                                listener.OnShowCustomToast("网络异常，呼叫失败");
                            } else {
                                listener.OnShowCustomToast(e.getMessage());
                            }
                        }
                    }
                });
    }


    /**
     * 呼叫某个人
     *
     * @param passiveUserIdList 被叫ID
     */
    private void callSomeOne(ArrayList<String> passiveUserIdList) {
        // The user is logged in before calling one of their own devices. If login returns false,
        // nothing happens. A login error is logged and shown to the user.
        VVideoCallManager.getInstance()
                .userLogin(VVideoCallManager.getUserId(), new ObserverWapper<Boolean>() {
                    @Override
                    public void onNext(Boolean userLoginSuccess) {
                        super.onNext(userLoginSuccess);
                        if (userLoginSuccess) {
                            //正在通话中，不要重复跳转界面
                            if (VVideoCallManager.isVideoCallStart()) {
                                if (listener != null) {
                                    listener.OnShowCustomToast("正在通话中，无法为您呼叫");
                                }
                                return;
                            }

                            VVideoCallManager.getInstance()
                                    .getMonthlyRemainingDuration(VVideoCallManager.getUserId(),
                                            new ObserverWapper<Long>() {
                                                @Override
                                                public void onNext(Long aLong) {
                                                    LogUtils.i(TAG, "left length: " + aLong);
                                                    // This is the same rule as the other-user path with
                                                    // the branches reversed: a positive value starts the
                                                    // call, and anything else shows the empty-time
                                                    // dialog.
                                                    if (aLong > 0) {
                                                        HookCallVideoLayoutActivity.startCallSomeOne(
                                                                getActivity(), VVideoCallManager.getUserId(),
                                                                passiveUserIdList, aLong);
                                                    } else {
                                                        if (listener != null) {
                                                            listener.OnShowEmptyVideoCallTimeDialog();
                                                        }
                                                    }
                                                }
                                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The raw error is only logged; the user always sees the fixed
                        // network-failure text.
                        LogUtils.e(TAG, e.getMessage());
                        if (listener != null) {
                            listener.OnShowCustomToast("网络异常，呼叫失败");
                        }
                    }
                });
    }
}
