/*
 * A full-screen dialog that lists past calls and lets the user redial an entry. After the view is
 * created it builds the RecyclerView adapter, wires the click handlers, then loads records from
 * VVideoCallRecordManager. From onAttach to onDestroy an EventBus subscription prepends newly
 * inserted records. Tapping an entry branches on its answer device type: phone-number entries
 * first fetch the callee's device ids, and own-device entries first check that the device is
 * online. Both paths then check the monthly remaining duration before starting
 * CallVideoLayoutActivity, and all UI callbacks go through the listener field, which points back
 * at this fragment.
 */
package com.mimemex.mimemex_videocall_lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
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
import com.mimemex.mimemex_videocall_lib.ui.CallVideoLayoutActivity;
import com.mimemex.mimemex_videocall_lib.ui.adapter.CallRecordAdapter;
import com.mimemex.mimemex_videocall_lib.ui.eventbus.NewInsertCallRecordsEvent;
import com.mimemex.mimemex_videocall_lib.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePadCallRecordListDialogFragment extends DialogFragment implements CallRecordUIListener {
    /**
     * Mirrors the rows the adapter shows, so a clicked position can be mapped back to its entity;
     * getCallRecord replaces the reference and onInsertCallRecords prepends to it.
     */
    List<CallRecordEntity> mListRecord = new ArrayList<>();
    CallRecordAdapter mRecordAdapter;
    private RecyclerView callrecord_recyclerview;
    private ImageView img_results_page_no_message;

    private RelativeLayout back_title;
    private RelativeLayout recordclear_layout;

    private static final String TAG = HomePadCallRecordListDialogFragment.class.getCanonicalName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //订阅
        EventBus.getDefault().register(this);
        // Routes UI callbacks to this fragment's own handlers. onAttach runs before onCreateView,
        // so listener is already set when clicks are wired and async results arrive.
        listener = this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homepad_callrecord_list_dialog, container, false);
        back_title = view.findViewById(R.id.back_title);
        recordclear_layout = view.findViewById(R.id.recordclear_layout);
        img_results_page_no_message = view.findViewById(R.id.img_results_page_no_message);
        callrecord_recyclerview = view.findViewById(R.id.callrecord_recyclerview);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initListener calls mRecordAdapter.setOnItemClickListener, so initViews
        // must create the adapter first, and the records are loaded only after both are ready.
        initViews();
        initListener();
        getCallRecord();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() returns null when the fragment is not shown as a dialog, so the window setup
        // is skipped in that case.
        if (dialog != null) {
            final Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.DialogAnimationsBottomToUp);
            WindowManager.LayoutParams params = window.getAttributes();
            // Anchors the window at the top and sizes it to the full screen width and height, so
            // the dialog covers the whole display over a black background.
            params.gravity = Gravity.TOP;
            params.width = ScreenUtil.getScreenWidth(getContext());
            params.height = ScreenUtil.getScreenHeight(getContext());
            window.setAttributes(params);
            window.setBackgroundDrawableResource(R.color.color_black);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onAttach, so the subscription spans attach to destroy
        // rather than the view's lifetime.
        super.onDestroy();
        //取消订阅
        EventBus.getDefault().unregister(this);
    }

    private void getCallRecord() {

        VVideoCallRecordManager.getInstance().getCallRecord(new ObserverWapper<List<CallRecordEntity>>() {
            @Override
            public void onNext(List<CallRecordEntity> callRecordEntities) {
                super.onNext(callRecordEntities);
                // Empties the previous list in place, then points the field at the new result; a
                // null result becomes an empty list, so the check below takes the empty branch.
                mListRecord.clear();
                mListRecord = callRecordEntities != null ? callRecordEntities : new ArrayList<>();
                if (mListRecord != null && mListRecord.size() > 0) {
                    if (mRecordAdapter != null) {
                        mRecordAdapter.setRecordList(mListRecord);
                    }
                    // With at least one record the list is shown and the empty-state image hidden;
                    // with zero records the reverse.
                    img_results_page_no_message.setVisibility(View.GONE);
                    callrecord_recyclerview.setVisibility(View.VISIBLE);
                } else {
                    img_results_page_no_message.setVisibility(View.VISIBLE);
                    callrecord_recyclerview.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initViews() {
        mRecordAdapter = new CallRecordAdapter(getContext());
        callrecord_recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        callrecord_recyclerview.setAdapter(mRecordAdapter);
    }

    private void initListener() {
        // dismissAllowingStateLoss does not throw if the host's state has already been saved.
        back_title.setOnClickListener((v) -> {
            dismissAllowingStateLoss();
        });
        recordclear_layout.setOnClickListener(clearRecordListener);
        mRecordAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.d(TAG, "onItemClick: record position: " + position);
                try {
                    // The guard covers clicks that arrive when no records are held.
                    if (mListRecord == null || mListRecord.size() <= 0) {
                        return;
                    }
                    // The position comes straight from the adapter, so it must line up with
                    // mListRecord; an out-of-range index throws and ends up in the catch below,
                    // which only logs.
                    CallRecordEntity callRecordEntity = mListRecord.get(position);

                    // Entries answered on an "other" device type are redialled by phone number;
                    // every other type is treated as one of the user's own devices.
                    if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == callRecordEntity.getAnswerDeviceType()) {
                        startCallOtherPhoneNum(callRecordEntity.getOppositeId());
                    } else {
                        startCallSelfDevices(callRecordEntity, position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "通话列表为空");
                }
            }
        });
    }

    /**
     * Logs the current user in first, then checks the remaining duration. If login reports false,
     * nothing further happens, and a login error is only logged.
     */
    private void callSomeOne(ArrayList<String> calleeUserIdList) {

        VVideoCallManager.getInstance().userLogin(VVideoCallManager.getUserId(), new ObserverWapper<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                if (aBoolean) {
                    //获取通话剩余
                    VVideoCallManager.getInstance().getMonthlyRemainingDuration(VVideoCallManager.getUserId(), new ObserverWapper<Long>() {
                        @Override
                        public void onNext(@NonNull Long aLong) {
                            LogUtils.i(TAG, "left length: " + aLong);
                            // Example: a remaining duration of 0 shows the empty-time dialog
                            // instead of starting a call; any positive value is passed on to the
                            // call activity.
                            if (aLong > 0) {
                                CallVideoLayoutActivity.startCallSomeOne(getActivity(),
                                        VVideoCallManager.getUserId(), calleeUserIdList, aLong);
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
            public void onError(Throwable t) {
                super.onError(t);
                LogUtils.e(TAG, t.getMessage());
            }
        });
    }

    /**
     * Deletes the records on the server using the current user id and token. On success it reloads
     * through getCallRecord, which then shows the empty-state image when nothing remains, and also
     * clears the adapter's rows.
     */
    public void clearRecords() {
        String userId = VVideoCallManager.getUserId();
        String oauthToken = VVideoCallManager.getInstance().getMimemexToken();
        VVideoCallRecordManager.getInstance().cleanCallRecord(oauthToken, userId, new ObserverWapper<String>() {
            @Override
            public void onNext(String result) {
                super.onNext(result);
                getCallRecord();
                mRecordAdapter.clearRecord();
            }
        });
    }

    /**
     * EventBus接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInsertCallRecords(NewInsertCallRecordsEvent event) {
        LogUtils.i(TAG, "onInsertCallRecords");
        // Two branches: if rows are already shown, the new records are prepended to mListRecord
        // and handed to the adapter as an addition. If the list was empty, the whole list is set
        // on the adapter and the empty-state image is swapped for the list.
        if (event != null) {
            if(mListRecord.size()>0) {
                List<CallRecordEntity> callRecordEntities = event.getCallRecordEntities();
                if (callRecordEntities == null) {
                    return;
                }
                // Prepending puts the new records at positions 0 to n-1 of mListRecord.
                mListRecord.addAll(0, callRecordEntities);
                mRecordAdapter.addRecordList(callRecordEntities);
            } else {
                if (event.getCallRecordEntities() == null) {
                    return;
                }
                mListRecord.addAll(0, event.getCallRecordEntities());
                mRecordAdapter.setRecordList(mListRecord);
                img_results_page_no_message.setVisibility(View.GONE);
                callrecord_recyclerview.setVisibility(View.VISIBLE);
            }
            //清空
            NewInsertCallRecordsEvent clearRecordsEvent = new NewInsertCallRecordsEvent(null);
            // This subscriber also receives this null-payload event. It returns at a null check
            // above, so the post does not repeat.
            EventBus.getDefault().post(clearRecordsEvent);
        }
    }


    private void startCallSelfDevices(CallRecordEntity callRecordEntity, int position) {
        // Records whose opposite model equals PHONE_MODEL are refused with a toast and no device
        // lookup is made.
        if (VVideoCallConstants.PHONE_MODEL.equals(callRecordEntity.getOppositeModel())) {
            if (listener != null) {
                listener.OnShowCustomToast("只允许向其他电视/冰箱/HomePad发起语音请求，暂时无法为你呼叫手机");
            }
        } else {
            // Looks up the device by the record's opposite id. A device with a did that is online
            // is called; one with a did that is offline and one with no did each get a toast. A
            // null entity produces no action.
            VVideoCallDeviceManager.getInstance().getDeviceEntityByDid(callRecordEntity.getOppositeId(), new ObserverWapper<DeviceEntity>() {
                @Override
                public void onNext(@NonNull DeviceEntity deviceEntity) {
                    super.onNext(deviceEntity);
                    if (deviceEntity != null && deviceEntity.getDid() !=null && deviceEntity.isOnline() ) {
                        ArrayList<String> calleeUserIdList = new ArrayList<>();
                        calleeUserIdList.add(callRecordEntity.getOppositeId());
                        // The callee list holds just this device's id.
                        callSomeOne(calleeUserIdList);
                    }

                    if (deviceEntity != null && deviceEntity.getDid() !=null && !deviceEntity.isOnline()) {
                        if (listener != null) {
                            listener.OnShowCustomToast("该设备已离线，暂无法拨打");
                        }
                    }

                    if (deviceEntity != null && deviceEntity.getDid() ==null) {
                        if (listener != null) {
                            listener.OnShowCustomToast("设备不存在，无法呼叫");
                        }
                    }
                }
            });
        }

    }

    private void startCallOtherPhoneNum(String oppositeId) {
        //呼叫其他人手机号
        VVideoCallManager.getInstance().listFaceTimeDevices(VVideoCallConstants.CALL_METHOD_VIDEO + "", oppositeId, new ObserverWapper<ArrayList<String>>() {
            @Override
            public void onNext(ArrayList<String> didList) {
                super.onNext(didList);
                // Proceeds when at least one device id came back, or when listener is null. For
                // example, an empty didList with a listener set shows the toast below, while an
                // empty didList with no listener still goes on to the duration check; this also
                // keeps the else branch from dereferencing a null listener.
                if ((didList != null && didList.size() > 0) || listener == null) {
                    //获取通话剩余时长
                    VVideoCallManager.getInstance().getMonthlyRemainingDuration(VVideoCallManager.getUserId(), new ObserverWapper<Long>() {
                        @Override
                        public void onNext(@NonNull Long aLong) {
                            LogUtils.i(TAG, "left length: " + aLong);
                            if (aLong <= 0) {
                                if (listener != null) {
                                    listener.OnShowEmptyVideoCallTimeDialog();
                                }
                            } else {
                                // Passes the "other" answer type, the callee id, the caller id,
                                // the callee's device ids and the remaining duration.
                                CallVideoLayoutActivity.startCallSomeOne(getActivity(), VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER,
                                        oppositeId, VVideoCallManager.getUserId(), didList, aLong);
                            }
                        }
                    });
                } else {
                    listener.OnShowCustomToast("您呼叫的用户暂无可通话设备，无法为您呼叫");
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (listener != null) {
                    // An error with a null or empty message falls back to a generic
                    // network-failure toast; otherwise the error's own message is shown.
                    if (TextUtils.isEmpty(t.getMessage())) {
                        listener.OnShowCustomToast("网络异常，呼叫失败");
                    } else {
                        listener.OnShowCustomToast(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * The clear button only asks the listener to show a confirmation dialog; it does not delete
     * any records itself.
     */
    View.OnClickListener clearRecordListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.OnShowClearRecordDialog();
            }
        }
    };

    /**
     * Assigned to this in onAttach; each callback call site null-checks it.
     */
    CallRecordUIListener listener;

    /**
     * These handlers receive every listener call, because listener points at this fragment. Four
     * of them have empty bodies, so those callbacks have no effect here.
     */
    @Override
    public void OnShowClearRecordDialog() {

    }

    @Override
    public void OnShowUserLisence() {

    }

    @Override
    public void OnGotoMall() {

    }

    @Override
    public void OnShowEmptyVideoCallTimeDialog() {

    }

    @Override
    public void OnShowCustomToast(String message) {

        // Toast requests are only written to the log.
        LogUtils.i(TAG, "custom toast message: " + message);
    }
}
