/*
 * Shows the video-call home screen: the user's other call devices, the call history, and the
 * places where calls start. onCreate picks the phone layout or the fridge/TV layout by app type
 * and binds the same views from either one. It then loads the devices, and the device callback
 * loads the records, so the device-empty flag is set before the records decide whether the
 * combined empty layout shows. Every device call goes through callSomeOne, which notifies the
 * chosen devices, checks the monthly remaining duration (after a forced login on phone) and opens
 * the call screen only when time is left. The activity is its own CallRecordUIListener, so toasts,
 * dialogs and mall navigation land in the hook methods near the end. New records arrive through an
 * EventBus subscriber, and device refreshes arrive through a local broadcast receiver that
 * onCreate registers and onDestroy unregisters.
 */
package com.mimemex.mimemex_videocall_lib.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.imsdk.TIMManager;
import com.mimemex.mimemex_buried_point_log.StatisticsManager;
import com.mimemex.mimemex_buried_point_log.StatisticsParamHelper;
import com.mimemex.mimemex_buried_point_log.util.MimemexAppStaticsUtil;
import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.VVideoCallConfig;
import com.mimemex.mimemex_videocall_lib.config.AppType;
import com.mimemex.mimemex_videocall_lib.config.VVideoCallConstants;
import com.mimemex.mimemex_videocall_lib.core.ObserverWapper;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.core.callrecordmanage.CallRecordEntity;
import com.mimemex.mimemex_videocall_lib.core.callrecordmanage.VVideoCallRecordManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.VVideoCallDeviceManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceEntity;
import com.mimemex.mimemex_videocall_lib.ui.adapter.CallRecordAdapter;
import com.mimemex.mimemex_videocall_lib.ui.adapter.CallRecordDeviceAdapter;
import com.mimemex.mimemex_videocall_lib.ui.adapter.SpacingItemDecoration;
import com.mimemex.mimemex_videocall_lib.ui.dialog.PhoneNumInputFridgeDialogFragment;
import com.mimemex.mimemex_videocall_lib.ui.dialog.PhoneNumInputPhoneDialogFragment;
import com.mimemex.mimemex_videocall_lib.ui.eventbus.NewInsertCallRecordsEvent;
import com.mimemex.mimemex_videocall_lib.util.PreperenceUtils;
import com.mimemex.vlog.Vlog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频通话通话记录页面
 */
public class CallRecordLayoutActivity extends BaseVideoCallActivity implements CallRecordUIListener,
        OnPhoneNumberInputListener {
    private static final String TAG = "CallRecordLayoutActivity";
    /**
     * Disposed and nulled in onDestroy; nothing in this class assigns it.
     */
    Disposable mDisposable;

    CallRecordDeviceAdapter mDeviceAdapter;
    CallRecordAdapter mRecordAdapter;
    /**
     * Holds the other devices, excluding this user's own did, with online devices first. The
     * dispatch statistics count online devices from this list.
     */
    List<DeviceEntity> mListDevice = new ArrayList<>();
    /**
     * Holds the records behind the record adapter. Clicks index into it by adapter position, and
     * new-record events prepend to it.
     */
    List<CallRecordEntity> mListRecord = new ArrayList<>();
    /**
     * Counters for the dispatch click's statistics, reset to 0 on every click and raised by the
     * per-device lookups.
     */
    int fridgeNum = 0;
    int tvNum = 0;

    /**
     * Starts this screen from any Context. No extras are passed; everything is loaded in onCreate.
     */
    public static void startEnterCallRecordActivity(Context context) {
        Intent intent = new Intent(context, CallRecordLayoutActivity.class);
        context.startActivity(intent);
    }

    /**
     * 向设备侧发送被呼叫通知
     *
     * @param passiveUserId
     */
    private void notifyCallDevice(ArrayList<String> passiveUserId) {
        // Parses each did to a Long and skips any that fail with a log line. For example, ["101",
        // "x"] sends [101] to the record manager.
        List<Long> dids = new ArrayList<>();
        for (int i = 0; i < passiveUserId.size(); i++) {
            try {
                dids.add(Long.valueOf(passiveUserId.get(i)));
            } catch (Exception e) {
                LogUtils.e(TAG, "did转long：" + e.getMessage());
            }
        }
        VVideoCallRecordManager.getInstance().notifyCallDevice(dids);
    }

    private ViewGroup devices_records_allempty_layout;
    private View tv_goto_vmall;
    private ViewGroup devices_layout;
    private ImageView iv_empty_device;
    private TextView tv_empty_device;
    private RecyclerView rcv_call_device;
    private View v_call_video;
    private ViewGroup layout_record_head;
    private ViewGroup call_record_layout;
    private View iv_empty_record;
    private View tv_empty_record;
    private RecyclerView rcv_call_record;
    private ImageView numcall_fab;
    /**
     * Both flags start true and are set by the device and record loads. Only when both are true
     * does the single all-empty layout replace the two sections.
     */
    private boolean isDeviceEmpty = true;
    private boolean isCallRecordEmpty = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // From API 21 up, the translucent flags are cleared and the decor view is laid out stable
        // and fullscreen, so content draws under the status bar, which is then made transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(uiOptions);
            //通知栏背景全透
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

            // On one phone brand the translucent status flag is added back on top of the
            // transparent colour.
            if (Build.BRAND.toLowerCase().equals("xiaomi")) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        // The listener is this activity itself, so every listener call below reaches the hook
        // methods of this class.
        listener = this;
        // Fridge and TV builds ask the hook to show the user licence while the
        // "sp_key_videocall_listence" preference is false. Nothing in this class sets that
        // preference.
        if (listener != null
                && (VVideoCallManager.getAppType() == AppType.FRIDGE || VVideoCallManager.getAppType() == AppType.TV)) {
            if (!PreperenceUtils.getBoolean(this,
                    "sp_key_videocall_listence", false)) {
                listener.OnShowUserLisence();
            }
        }
        // Both layouts bind the same view ids, so the rest of the class works with either one.
        // PHONE adds the mall link, and FRIDGE (and TV, on the same layout) adds settings and the
        // optional header.
        if (VVideoCallManager.getAppType() == AppType.PHONE) {
            //初始化ui
            setContentView(R.layout.layout_phone_video_call_record);
            // The back arrow just finishes the activity.
            findViewById(R.id.iv_navigation_back).setOnClickListener(v -> finish());


            devices_records_allempty_layout = findViewById(R.id.devices_records_allempty_layout);
            tv_goto_vmall = findViewById(R.id.tv_goto_vmall);
            devices_layout = findViewById(R.id.devices_layout);
            iv_empty_device = findViewById(R.id.iv_empty_device);
            tv_empty_device = findViewById(R.id.tv_empty_device);
            rcv_call_device = findViewById(R.id.rcv_call_device);
            v_call_video = findViewById(R.id.v_call_video);
            // The video-call button dispatches a call to whatever devices are selected in the
            // device adapter.
            v_call_video.setOnClickListener(videoCallDispatchListener);
            layout_record_head = findViewById(R.id.layout_record_head);
            // The icon and the text share one listener, which only asks the hook for a confirm
            // dialog. clearRecords does the actual clearing.
            findViewById(R.id.iv_delete).setOnClickListener(clearRecordListener);
            findViewById(R.id.tv_delete_record).setOnClickListener(clearRecordListener);
            call_record_layout = findViewById(R.id.call_record_layout);
            iv_empty_record = findViewById(R.id.iv_empty_record);
            tv_empty_record = findViewById(R.id.tv_empty_record);
            rcv_call_record = findViewById(R.id.rcv_call_record);
            numcall_fab = findViewById(R.id.numcall_fab);
            tv_goto_vmall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnGotoMall();
                    }
                }
            });

            numcall_fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The dial-pad dialog is created once and reused on later taps. A class
                        // configured in the manager takes priority over the built-in phone dialog.
                        if (phoneNumInputDialog == null) {
                            Class<?> aClass = VVideoCallManager.getPhoneNumInputPhoneDialogImplClass();
                            if (aClass == null) {
                                phoneNumInputDialog = new PhoneNumInputPhoneDialogFragment();
                            } else {
                                // newInstance needs an accessible no-argument constructor. Any
                                // failure here, including a failed cast, is caught below and the
                                // tap does nothing.
                                phoneNumInputDialog = (DialogFragment) aClass.newInstance();
                            }
                        }
                        Bundle bundle = new Bundle();
                        // Passes the last number reported through phoneNumberInput, so the
                        // reopened dial pad starts with what the user already typed.
                        bundle.putString("initNumberStr", currentInputPhoneNumberStr);
                        phoneNumInputDialog.setArguments(bundle);
                        phoneNumInputDialog.show(getSupportFragmentManager(), "PhoneNumInputPhoneDialogFragment");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            //如何初始化界面
            mDeviceAdapter = new CallRecordDeviceAdapter();
            // The device list scrolls horizontally. Change animations are turned off so that item
            // updates, such as selection changes, redraw in place without a cross-fade.
            rcv_call_device.setAdapter(mDeviceAdapter);
            ((SimpleItemAnimator) rcv_call_device.getItemAnimator()).setSupportsChangeAnimations(false);
            rcv_call_device.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            // The record adapter takes this activity; the item click handler is attached later in
            // initListener.
            mRecordAdapter = new CallRecordAdapter(this);
            rcv_call_record.setAdapter(mRecordAdapter);
            rcv_call_record.setLayoutManager(new LinearLayoutManager(this));
        } else if (VVideoCallManager.getAppType() == AppType.FRIDGE || VVideoCallManager.getAppType() == AppType.TV) {
            setContentView(R.layout.layout_fridge_video_call_record);
            // The top bar is hidden when the config turns fridgeBottom off. With no config it
            // stays visible, and tapping it finishes the activity either way.
            View rl_head = findViewById(R.id.navigation_back_layout);
            VVideoCallConfig config = VVideoCallManager.getInstance().getConfig();
            if (config != null) {
                if (!config.fridgeBottom) {
                    rl_head.setVisibility(View.GONE);
                }
            }
            rl_head.setOnClickListener(v -> finish());

            devices_records_allempty_layout = findViewById(R.id.devices_records_allempty_layout);
            devices_layout = findViewById(R.id.devices_layout);
            iv_empty_device = findViewById(R.id.iv_empty_device);
            tv_empty_device = findViewById(R.id.tv_empty_device);
            rcv_call_device = findViewById(R.id.rcv_call_device);
            v_call_video = findViewById(R.id.v_call_video);
            v_call_video.setOnClickListener(videoCallDispatchListener);
            layout_record_head = findViewById(R.id.layout_record_head);
            findViewById(R.id.iv_delete).setOnClickListener(clearRecordListener);
            findViewById(R.id.tv_delete_record).setOnClickListener(clearRecordListener);
            // Fridge and TV builds get a settings button that opens CallVideoSettingActivity.
            findViewById(R.id.iv_setting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CallRecordLayoutActivity.this, CallVideoSettingActivity.class);
                    startActivity(intent);
                }
            });
            call_record_layout = findViewById(R.id.call_record_layout);
            iv_empty_record = findViewById(R.id.iv_empty_record);
            tv_empty_record = findViewById(R.id.tv_empty_record);
            rcv_call_record = findViewById(R.id.rcv_call_record);
            numcall_fab = findViewById(R.id.numcall_fab);
            numcall_fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (phoneNumInputDialog == null) {
                            Class<?> aClass = VVideoCallManager.getPhoneNumInputFridgeDialogImplClass();
                            if (aClass == null) {
                                phoneNumInputDialog = new PhoneNumInputFridgeDialogFragment();
                            } else {
                                phoneNumInputDialog = (DialogFragment) aClass.newInstance();
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("initNumberStr", currentInputPhoneNumberStr);
                        phoneNumInputDialog.setArguments(bundle);
                        phoneNumInputDialog.show(getSupportFragmentManager(), "PhoneNumInputFridgeDialogFragment");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            //如何初始化界面
            mDeviceAdapter = new CallRecordDeviceAdapter();
            rcv_call_device.setAdapter(mDeviceAdapter);
            ((SimpleItemAnimator) rcv_call_device.getItemAnimator()).setSupportsChangeAnimations(false);
            rcv_call_device.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            mRecordAdapter = new CallRecordAdapter(this);
            rcv_call_record.setAdapter(mRecordAdapter);
            rcv_call_record.setLayoutManager(new LinearLayoutManager(this));
            // Only the fridge/TV record list gets the spacing decoration, built with 30 and 1.
            int verticalSpacing = 30;
            rcv_call_record.addItemDecoration(new SpacingItemDecoration(verticalSpacing, 1));

        }


        // initData starts the asynchronous loads. initListener then attaches record clicks to the
        // adapter built above, so it must run after the layout branch.
        initData();
        initListener();

        // The screen-show event goes through the phone statistics util on phone and through
        // StatisticsManager for every other app type.
        if (VVideoCallManager.getAppType() == AppType.PHONE) {
            MimemexAppStaticsUtil.writeShowStatistics(this, "show_videocall_videopage", null, null);
        } else {
            StatisticsManager.getInstance().writeShowStatistics("show_videocall_videopage", "videocall", null);
        }

        // Registered last and undone in onDestroy, so device-update broadcasts refresh the list
        // only while this activity exists.
        registerUpdateCallDevicesBroadcast();
    }


    /**
     * When the IM SDK reports login status 3, a re-login starts, and its result is only logged.
     * The device load below does not wait for it.
     */
    private void initData() {
        //3：未登录
        if (TIMManager.getInstance().getLoginStatus() == 3) {
            LogUtils.i(TAG, "进入视频通话，没有登录，重新登录");
            VVideoCallManager.getInstance().userLogin(VVideoCallManager.getUserId(), new ObserverWapper<Boolean>() {
                @Override
                public void onNext(Boolean b) {
                    LogUtils.i(TAG, "进入视频通话，重新登录成功");
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.i(TAG, "进入视频通话，重新登录失败");
                }
            });
        }

        // true makes the device callback go on to load the call records.
        getCallDevices(true);
    }

    /**
     * Replaces mListDevice with the fetched devices, excluding this user's own did and with online
     * devices moved to the front. It toggles the device section between its list and its empty
     * state, and loads records only when asked. Broadcast refreshes pass false so the record list
     * is left alone.
     */
    private void getCallDevices(boolean isLoadCallRecords) {
        VVideoCallDeviceManager.getInstance().getCallDevice(new ObserverWapper<List<DeviceEntity>>() {
            @Override
            public void onNext(List<DeviceEntity> deviceEntities) {
                super.onNext(deviceEntities);
                mListDevice.clear();
                for (int i = 0; i < deviceEntities.size(); i++) {
                    //排除自己，自己不显示在列表里
                    if (!deviceEntities.get(i).getDid().equals(VVideoCallManager.getUserId())) {
                        mListDevice.add(deviceEntities.get(i));
                    }
                }

                LogUtils.i(TAG, "device lise size: " + mListDevice.size());
                if (mListDevice != null && mListDevice.size() > 0) {
                    isDeviceEmpty = false;
                    devices_records_allempty_layout.setVisibility(View.GONE);
                    devices_layout.setVisibility(View.VISIBLE);
                    iv_empty_device.setVisibility(View.GONE);
                    tv_empty_device.setVisibility(View.GONE);
                    rcv_call_device.setVisibility(View.VISIBLE);
                    v_call_video.setVisibility(View.VISIBLE);

                    // Stable split by online state. For example, [A offline, B online, C offline]
                    // becomes [B, A, C], which keeps the server order within each group.
                    List<DeviceEntity> onLineDevice = new ArrayList<>();
                    List<DeviceEntity> offLineDevice = new ArrayList<>();
                    for (DeviceEntity d : mListDevice) {
                        if (d.isOnline()) {
                            onLineDevice.add(d);
                        } else {
                            offLineDevice.add(d);
                        }
                    }
                    mListDevice.clear();
                    mListDevice.addAll(onLineDevice);
                    mListDevice.addAll(offLineDevice);
                    if (mDeviceAdapter != null) mDeviceAdapter.setDeviceList(mListDevice);
                } else {
                    // With no other devices the section still shows, with its empty image and
                    // text, and the call button is hidden because there is nothing to select.
                    isDeviceEmpty = true;
                    devices_records_allempty_layout.setVisibility(View.GONE);
                    devices_layout.setVisibility(View.VISIBLE);
                    iv_empty_device.setVisibility(View.VISIBLE);
                    tv_empty_device.setVisibility(View.VISIBLE);
                    rcv_call_device.setVisibility(View.GONE);
                    v_call_video.setVisibility(View.GONE);
                }

                // Records load only after devices, because getCallRecord reads isDeviceEmpty to
                // decide on the combined empty layout.
                if (isLoadCallRecords) {
                    getCallRecord();
                }
            }
        });
    }

    private void initListener() {
        //点击通话记录播出电话
        mRecordAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Vlog.d(TAG, "onItemClick: record position: " + position);
                try {
                    // A stale position or an empty list is caught below and only logged, so a tap
                    // during a reload does nothing.
                    if (mListRecord != null && mListRecord.size() > 0) {
                        CallRecordEntity c = mListRecord.get(position);
                        if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == c.getAnswerDeviceType()) {
                            //他人设备
                            startCallOtherPhoneNum(c.getOppositeId());
                        } else {
                            //自己的设备
                            startCallSelfDevices(c, position);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "通话列表为空");
                }

            }
        });
    }

    private void getCallRecord() {
        // Replaces mListRecord with the fetched list, then shows either the list or the record
        // section's empty state. Finally it switches to the all-empty layout when the device load
        // also came back empty.
        VVideoCallRecordManager.getInstance().getCallRecord(new ObserverWapper<List<CallRecordEntity>>() {
            @Override
            public void onNext(List<CallRecordEntity> callRecordEntities) {
                super.onNext(callRecordEntities);
                mListRecord.clear();
                // The fetched list object becomes mListRecord and is handed to the adapter, so
                // later event inserts modify this same list.
                mListRecord = callRecordEntities;
                if (mListRecord != null && mListRecord.size() > 0) {
                    isCallRecordEmpty = false;
                    layout_record_head.setVisibility(View.VISIBLE);
                    call_record_layout.setVisibility(View.VISIBLE);
                    iv_empty_record.setVisibility(View.GONE);
                    tv_empty_record.setVisibility(View.GONE);
                    rcv_call_record.setVisibility(View.VISIBLE);

                    if (mRecordAdapter != null) mRecordAdapter.setRecordList(mListRecord);
                } else {
                    isCallRecordEmpty = true;
                    layout_record_head.setVisibility(View.VISIBLE);
                    call_record_layout.setVisibility(View.VISIBLE);
                    iv_empty_record.setVisibility(View.VISIBLE);
                    tv_empty_record.setVisibility(View.VISIBLE);
                    rcv_call_record.setVisibility(View.GONE);
                }
                // Runs after the two branches above and overrides their visibility. For example,
                // no devices and no records hides both sections and shows only the all-empty
                // layout.
                if (isDeviceEmpty && isCallRecordEmpty) {
                    devices_records_allempty_layout.setVisibility(View.VISIBLE);
                    devices_layout.setVisibility(View.GONE);
                    layout_record_head.setVisibility(View.GONE);
                    call_record_layout.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 清除通话记录
     */
    public void clearRecords() {
        // The local list is emptied before the server call. On success the adapter is cleared and
        // the empty record state shown, and the refetch started just before can redraw the section
        // when it answers.
        mListRecord.clear();

        String userId = VVideoCallManager.getUserId();
        String token = VVideoCallManager.getInstance().getMimemexToken();
        VVideoCallRecordManager.getInstance().cleanCallRecord(token, userId, new ObserverWapper<String>() {
            @Override
            public void onNext(String result) {
                super.onNext(result);

                getCallRecord();
                mRecordAdapter.clearRecord();

                isCallRecordEmpty = true;
                layout_record_head.setVisibility(View.VISIBLE);
                call_record_layout.setVisibility(View.VISIBLE);
                iv_empty_record.setVisibility(View.VISIBLE);
                tv_empty_record.setVisibility(View.VISIBLE);
                rcv_call_record.setVisibility(View.GONE);
            }
        });
    }

    View.OnClickListener clearRecordListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Only asks the hook to confirm. Click statistics are written for phone and fridge
            // builds, while TV builds write none.
            if (listener != null) {
                listener.OnShowClearRecordDialog();

                if (VVideoCallManager.getAppType() == AppType.PHONE) {
                    MimemexAppStaticsUtil.writeClickStatistics(CallRecordLayoutActivity.this, "click_videocall_cleanup", null, null);
                } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                    StatisticsManager.getInstance().writeClickStatistics("click_videocall_cleanup", "videocall", null);
                }
            }
        }
    };

    /**
     * Calls every selected device, then logs two click events: one on what kinds of device were
     * selected and one on how many. With nothing selected it only shows a toast.
     */
    View.OnClickListener videoCallDispatchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mDeviceAdapter != null && mDeviceAdapter.getSelectedDeviceDids().size() > 0) {
                callSomeOne(mDeviceAdapter.getSelectedDeviceDids());

                // The counters reset on each click. The map is seeded with 0 for both keys so the
                // reads below never unbox a missing value.
                fridgeNum = 0;
                tvNum = 0;
                final Map<String, Integer> callDeviceMap = new HashMap<>();
                callDeviceMap.put("fridge", fridgeNum);
                callDeviceMap.put("tv", tvNum);
                for (String d : mDeviceAdapter.getSelectedDeviceDids()) {
                    VVideoCallDeviceManager.getInstance().getDeviceEntityByDid(d, new ObserverWapper<DeviceEntity>() {
                        @Override
                        public void onNext(DeviceEntity device) {
                            super.onNext(device);
                            // A device counts as a fridge or a TV by a substring of its model
                            // name; any other model raises neither counter.
                            if (device.getModel().contains("fridge")) {
                                callDeviceMap.put("fridge", ++fridgeNum);
                            } else if (device.getModel().contains("television")) {
                                callDeviceMap.put("tv", ++tvNum);
                            }
                        }
                    });

                }


                // device_type is 0 when only fridges were counted and 1 when only TVs were
                // counted. Every other case, including both kinds or neither (for example fridge 1
                // and tv 1, or 0 and 0), logs 2.
                if (callDeviceMap.get("fridge") > 0 && callDeviceMap.get("tv") <= 0) {
                    //仅有冰箱设备通话
                    if (VVideoCallManager.getAppType() == AppType.PHONE) {
                        MimemexAppStaticsUtil.writeClickStatistics(CallRecordLayoutActivity.this, "click_videocall_videopage_call", null,
                                new StatisticsParamHelper().add("device_type", 0).getJson());
                    } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                        StatisticsManager.getInstance().writeClickStatistics("click_videocall_videopage_call", "videocall",
                                new StatisticsParamHelper().add("device_type", 0).getMap());
                    }
                } else if (callDeviceMap.get("fridge") <= 0 && callDeviceMap.get("tv") > 0) {
                    //仅有电视设备通话
                    if (VVideoCallManager.getAppType() == AppType.PHONE) {
                        MimemexAppStaticsUtil.writeClickStatistics(CallRecordLayoutActivity.this, "click_videocall_videopage_call", null,
                                new StatisticsParamHelper().add("device_type", 1).getJson());
                    } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                        StatisticsManager.getInstance().writeClickStatistics("click_videocall_videopage_call", "videocall",
                                new StatisticsParamHelper().add("device_type", 1).getMap());
                    }
                } else {
                    //冰箱和电视都有
                    if (VVideoCallManager.getAppType() == AppType.PHONE) {
                        MimemexAppStaticsUtil.writeClickStatistics(CallRecordLayoutActivity.this, "click_videocall_videopage_call", null,
                                new StatisticsParamHelper().add("device_type", 2).getJson());
                    } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                        StatisticsManager.getInstance().writeClickStatistics("click_videocall_videopage_call", "videocall",
                                new StatisticsParamHelper().add("device_type", 2).getMap());
                    }
                }

                // select_number is 2 for one selected device, 0 when the selection count equals
                // the online count, and 1 otherwise. For example, with 3 online devices, 2
                // selected gives 1 and 3 selected gives 0. A single device logs 2 even when it is
                // the only one online.
                int onLineNum = 0;
                for (DeviceEntity d : mListDevice) {
                    if (d.isOnline()) onLineNum++;
                }
                if (mDeviceAdapter.getSelectedDeviceDids().size() == 1) {
                    //只有一台设备通话
                    if (VVideoCallManager.getAppType() == AppType.PHONE) {
                        MimemexAppStaticsUtil.writeClickStatistics(CallRecordLayoutActivity.this, "click_videocall_videopage_call", null,
                                new StatisticsParamHelper().add("select_number", 2).getJson());
                    } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                        StatisticsManager.getInstance().writeClickStatistics("click_videocall_videopage_call", "videocall",
                                new StatisticsParamHelper().add("select_number", 2).getMap());
                    }
                } else if (onLineNum == mDeviceAdapter.getSelectedDeviceDids().size()) {
                    //所有的设备都通话
                    if (VVideoCallManager.getAppType() == AppType.PHONE) {
                        MimemexAppStaticsUtil.writeClickStatistics(CallRecordLayoutActivity.this, "click_videocall_videopage_call", null,
                                new StatisticsParamHelper().add("select_number", 0).getJson());
                    } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                        StatisticsManager.getInstance().writeClickStatistics("click_videocall_videopage_call", "videocall",
                                new StatisticsParamHelper().add("select_number", 0).getMap());
                    }
                } else {
                    //部分设备通话
                    if (VVideoCallManager.getAppType() == AppType.PHONE) {
                        MimemexAppStaticsUtil.writeClickStatistics(CallRecordLayoutActivity.this, "click_videocall_videopage_call", null,
                                new StatisticsParamHelper().add("select_number", 1).getJson());
                    } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                        StatisticsManager.getInstance().writeClickStatistics("click_videocall_videopage_call", "videocall",
                                new StatisticsParamHelper().add("select_number", 1).getMap());
                    }
                }
            } else {
                if (listener != null) {
                    // Reached when no device is selected or no device adapter exists.
                    listener.OnShowCustomToast("请选择要家庭通话的设备");
                }
            }
        }
    };

    /**
     * 拨打电话
     *
     * @param passiveUserIdList
     */
    private void callSomeOne(ArrayList<String> passiveUserIdList) {
        // The selected devices are notified before any login or duration check, so they are told
        // even if the call screen never opens.
        notifyCallDevice(passiveUserIdList);

        if (VVideoCallManager.getAppType() == AppType.PHONE) {
            //手机端先强制登录一次，再发起呼叫
            VVideoCallManager.getInstance().userLogin(VVideoCallManager.getUserId(), new ObserverWapper<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    super.onNext(aBoolean);
                    // On phone the login must report true. A false result stops here without a
                    // toast, and an error is only logged.
                    if (aBoolean) {
                        VVideoCallManager.getInstance().getMonthlyRemainingDuration(VVideoCallManager.getUserId(), new ObserverWapper<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                LogUtils.i(TAG, "left length: " + aLong);
                                // The call screen opens only with a positive remaining duration,
                                // which it receives. 0 or less asks the hook for the out-of-time
                                // dialog.
                                if (aLong > 0) {
                                    CallVideoLayoutActivity.startCallSomeOne(CallRecordLayoutActivity.this, VVideoCallManager.getUserId(), passiveUserIdList, aLong);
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
                    LogUtils.e(TAG, e.getMessage());
                }
            });

        } else {
            // Non-phone builds skip the forced login but apply the same remaining-duration rule.
            VVideoCallManager.getInstance().getMonthlyRemainingDuration(VVideoCallManager.getUserId(), new ObserverWapper<Long>() {
                @Override
                public void onNext(Long aLong) {
                    LogUtils.i(TAG, "left length: " + aLong);
                    if (aLong > 0) {
                        CallVideoLayoutActivity.startCallSomeOne(CallRecordLayoutActivity.this, VVideoCallManager.getUserId(), passiveUserIdList, aLong);
                    } else {
                        if (listener != null) {
                            listener.OnShowEmptyVideoCallTimeDialog();
                        }
                    }

                }
            });
        }


    }

    /**
     * 播出电视机/冰箱的电话
     *
     * @param records
     */
    private void startCallSelfDevices(CallRecordEntity records, int position) {
        // Records whose other side is a phone model are refused with a toast; only TVs and fridges
        // of the account can be called back from the list.
        if (VVideoCallConstants.PHONE_MODEL.equals(records.getOppositeModel())) {
            //只允许向其他电视/冰箱发起视频请求，暂时无法为你呼叫手机
            if (listener != null) {
                listener.OnShowCustomToast("只允许向其他电视/冰箱发起视频请求，暂时无法为你呼叫手机");
            }
        } else {
            // Looks up the device by the record's opposite id. An online device is called, an
            // offline one gives a toast, and an entity without a did gives a "does not exist"
            // toast. A null entity gives no feedback at all.
            VVideoCallDeviceManager.getInstance().getDeviceEntityByDid(records.getOppositeId(), new ObserverWapper<DeviceEntity>() {
                @Override
                public void onNext(DeviceEntity deviceEntity) {
                    super.onNext(deviceEntity);
                    if (deviceEntity != null && deviceEntity.getDid() != null) {
                        if (deviceEntity.isOnline()) {
                            final ArrayList<String> strings = new ArrayList<>();
                            strings.add(records.getOppositeId());
                            callSomeOne(strings);

                            // A second lookup of the same did, used only to log a single-device
                            // call statistic by model: fridge gives 0 and television gives 1.
                            VVideoCallDeviceManager.getInstance().getDeviceEntityByDid(records.getOppositeId(), new ObserverWapper<DeviceEntity>() {
                                @Override
                                public void onNext(DeviceEntity device) {
                                    super.onNext(device);
                                    if (device.getModel().contains("fridge")) {
                                        //单个冰箱设备通话
                                        if (VVideoCallManager.getAppType() == AppType.PHONE) {
                                            MimemexAppStaticsUtil.writeClickStatistics(CallRecordLayoutActivity.this, "click_videocall_videopage_callsingle", null,
                                                    new StatisticsParamHelper().add("device_type", 0).getJson());
                                        } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                                            StatisticsManager.getInstance().writeClickStatistics("click_videocall_videopage_callsingle", "videocall",
                                                    new StatisticsParamHelper().add("device_type", 0).getMap());
                                        }
                                    } else if (device.getModel().contains("television")) {
                                        //单个电视设备通话
                                        if (VVideoCallManager.getAppType() == AppType.PHONE) {
                                            MimemexAppStaticsUtil.writeClickStatistics(CallRecordLayoutActivity.this, "click_videocall_videopage_callsingle", null,
                                                    new StatisticsParamHelper().add("device_type", 1).getJson());
                                        } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                                            StatisticsManager.getInstance().writeClickStatistics("click_videocall_videopage_callsingle", "videocall",
                                                    new StatisticsParamHelper().add("device_type", 1).getMap());
                                        }
                                    }
                                }
                            });
                        }
                    }

                    if (deviceEntity != null && deviceEntity.getDid() != null) {
                        if (!deviceEntity.isOnline()) {
                            if (listener != null) {
                                listener.OnShowCustomToast("该设备已离线，暂无法拨打");
                            }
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
    }

    /**
     * 拨打他人电话
     *
     * @param phoneNum
     */
    private void startCallOtherPhoneNum(String phoneNum) {
        // Asks the manager which devices are bound to the phone number for the video call method.
        // The dids it returns are passed on to the call screen.
        VVideoCallManager.getInstance().listFaceTimeDevices(VVideoCallConstants.CALL_METHOD_VIDEO + "", phoneNum, new ObserverWapper<ArrayList<String>>() {
            @Override
            public void onNext(ArrayList<String> didList) {
                super.onNext(didList);
                // An empty or null did list gives a "no callable device" toast. Otherwise the
                // remaining-duration check decides between the call screen and the out-of-time
                // dialog.
                if ((didList == null || didList.size() <= 0) && listener != null) { //电话没有通信设备
                    listener.OnShowCustomToast("您呼叫的用户暂无可通话设备，无法为您呼叫");
                } else {   //电话有通信设备
                    VVideoCallManager.getInstance().getMonthlyRemainingDuration(VVideoCallManager.getUserId(), new ObserverWapper<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            LogUtils.i(TAG, "left length: " + aLong);
                            if (aLong > 0) {
                                // This overload also carries the OTHER answer type and the dialled
                                // number, unlike device calls, which pass only dids.
                                CallVideoLayoutActivity.startCallSomeOne(CallRecordLayoutActivity.this, VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER, phoneNum, VVideoCallManager.getUserId(), didList, aLong);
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
                if (listener != null) {
                    // Error toasts show the error message, and fall back to a fixed
                    // network-failure text when the message is empty.
                    if (TextUtils.isEmpty(e.getMessage())) {
                        listener.OnShowCustomToast("网络异常，呼叫失败");
                    } else {
                        listener.OnShowCustomToast(e.getMessage());
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInsertCallRecords(NewInsertCallRecordsEvent event) {
        LogUtils.i(TAG, "onInsertCallRecords");
        if (event != null && event.getCallRecordEntities() != null) {
            // When the screen was showing the all-empty layout, it switches to the device
            // section's empty state and a visible record list before the records are added.
            if (isDeviceEmpty && isCallRecordEmpty) {
                devices_records_allempty_layout.setVisibility(View.GONE);
                devices_layout.setVisibility(View.VISIBLE);
                iv_empty_device.setVisibility(View.VISIBLE);
                tv_empty_device.setVisibility(View.VISIBLE);
                rcv_call_device.setVisibility(View.GONE);
                v_call_video.setVisibility(View.GONE);

                layout_record_head.setVisibility(View.VISIBLE);
                call_record_layout.setVisibility(View.VISIBLE);
                iv_empty_record.setVisibility(View.GONE);
                tv_empty_record.setVisibility(View.GONE);
                rcv_call_record.setVisibility(View.VISIBLE);
            }

            // The first records go through setRecordList to rebind the adapter. Later ones are
            // prepended to the local list and passed to addRecordList, so the list and the adapter
            // stay in the same order as long as the adapter also prepends.
            if (mListRecord.size() <= 0) {
                mListRecord.addAll(0, event.getCallRecordEntities());
                isCallRecordEmpty = false;
                layout_record_head.setVisibility(View.VISIBLE);
                call_record_layout.setVisibility(View.VISIBLE);
                iv_empty_record.setVisibility(View.GONE);
                tv_empty_record.setVisibility(View.GONE);
                rcv_call_record.setVisibility(View.VISIBLE);

                if (mRecordAdapter != null) mRecordAdapter.setRecordList(mListRecord);
            } else {
                mListRecord.addAll(0, event.getCallRecordEntities());
                mRecordAdapter.addRecordList(event.getCallRecordEntities());
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Teardown: dispose the held subscription, log the phone user out, stop the device-update
        // receiver and forget the typed number.
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }

        // Only phone builds log out on leaving. Phone calls log in again before each call in
        // callSomeOne.
        if (VVideoCallManager.getAppType() == AppType.PHONE) {
            VVideoCallManager.getInstance().userLogout(false);
        }

        unRegisterUpdateCallDevicesBroadcast();
        // Cleared so a later dial pad opened after this screen is gone does not start with an old
        // number.
        currentInputPhoneNumberStr = "";
    }


    //监听点击事件
    @Override
    public void OnShowClearRecordDialog() {

    }

    @Override
    public void OnShowCustomToast(String msg) {
        LogUtils.i(TAG, msg);
    }

    @Override
    public void OnGotoMall() {

    }

    @Override
    public void OnShowEmptyVideoCallTimeDialog() {

    }

    @Override
    public void OnShowUserLisence() {

    }

    //~~~~~~~~~~~~~~~~~~~~~~~~S拨号键盘相关~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    DialogFragment phoneNumInputDialog;
    /**
     * Set to this activity in onCreate and null-checked before each use.
     */
    CallRecordUIListener listener;

    @Override
    public void phoneNumberInput(String phoneNumber) {
        this.currentInputPhoneNumberStr = phoneNumber;
    }

    //拨号盘主动设置的号码
    String currentInputPhoneNumberStr = "";


    private void registerUpdateCallDevicesBroadcast() {
        // Filters only the UPDATE_CALL_DEVICES action on the app-local broadcast manager, so
        // broadcasts from other apps cannot reach this receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mimemex.mimemex_videocall_lib.UPDATE_CALL_DEVICES");
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mReceiver, filter);
    }

    private void unRegisterUpdateCallDevicesBroadcast() {
        // Must use the same LocalBroadcastManager instance and receiver object that were
        // registered in onCreate.
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(mReceiver);
    }

    /**
     * One receiver per activity; the same object is both registered and unregistered.
     */
    UpdateCallDevicesBroadcastReceiver mReceiver = new UpdateCallDevicesBroadcastReceiver();

    private class UpdateCallDevicesBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter already limits it. A refresh
            // reloads devices only, passing false so the record list is not reloaded.
            if (intent.getAction().equals("com.mimemex.mimemex_videocall_lib.UPDATE_CALL_DEVICES")) {
                LogUtils.i(TAG, "再次获取通话设备列表  action: " + intent.getAction());
                getCallDevices(false);
            }
        }
    }
}
