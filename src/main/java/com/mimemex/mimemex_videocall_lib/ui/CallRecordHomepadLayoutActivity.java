/*
 * Shows the home-pad "family call" screen, listing the user's other devices so one or more can be
 * selected and called. A network check in onCreate decides whether devices are fetched. Each
 * fetch, and each later refresh triggered by a local broadcast, rebuilds mListDevice and toggles
 * the device, empty and call-button views. Starting a call logs the user in and checks the
 * remaining monthly call time before opening CallVideoLayoutActivity. A number pad dialog and a
 * call-record dialog can be supplied as custom classes through VVideoCallManager, with built-in
 * fragments chosen by app type as the fallback.
 */
package com.mimemex.mimemex_videocall_lib.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.config.AppType;
import com.mimemex.mimemex_videocall_lib.core.ObserverWapper;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.VVideoCallDeviceManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceEntity;
import com.mimemex.mimemex_videocall_lib.ui.adapter.CallRecordDeviceAdapter;
import com.mimemex.mimemex_videocall_lib.ui.adapter.SpacingItemDecoration;
import com.mimemex.mimemex_videocall_lib.ui.dialog.HomePadCallRecordListDialogFragment;
import com.mimemex.mimemex_videocall_lib.ui.dialog.HomePadPlusCallRecordListDialogFragment;
import com.mimemex.mimemex_videocall_lib.ui.dialog.PhoneNumInputHomePadDialogFragment;
import com.mimemex.mimemex_videocall_lib.ui.dialog.PhoneNumInputHomePadPlusDialogFragment;
import com.mimemex.mimemex_videocall_lib.ui.eventbus.NewInsertCallRecordsEvent;
import com.mimemex.mimemex_videocall_lib.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 家庭（Pad）通话记录
 * */
public class CallRecordHomepadLayoutActivity extends AppCompatActivity implements CallRecordUIListener, OnPhoneNumberInputListener {
    private static final String TAG = CallRecordHomepadLayoutActivity.class.getName();

    private View title;
    private TextView title_textview;

    private ImageView center_info_img;
    private TextView center_info_text;

    private RelativeLayout devices_layout;
    private RecyclerView devices_recyclerview;

    private View right_shadow;
    private View left_shadow;

    private View start_audiocall_layout;
    private RelativeLayout start_audiocall;
    private ImageButton num_keybroad;

    private View img_devices_empty;
    private View nodevice_number_audiocall;

    private RelativeLayout callrecord_entry;
    private View new_tips;

    Context mContext;
    /**
     * Holds every fetched device except the one whose did equals the current user id, reordered so
     * online devices come before offline ones. The same list instance is handed to the adapter.
     */
    List<DeviceEntity> mListDevice = new ArrayList<>();

    /**
     * Last number reported by the dial pad through phoneNumberInput. It is passed back as
     * "initNumberStr" each time the pad opens, so typed digits survive closing and reopening the
     * dialog.
     */
    String currentInputPhoneNumberStr = "";
    CallRecordDeviceAdapter mDeviceAdapter;

    /**
     * Created lazily on the first number-pad click and then reused by both number-pad buttons, so
     * a custom implementation class is only instantiated once.
     */
    DialogFragment phoneNumInputDialog;
    /**
     * Set to this activity in onCreate, so toast and empty-time callbacks land in this class's own
     * listener methods.
     */
    CallRecordUIListener listener;


    /**
     * Removed and re-added on every device fetch, so a single instance is kept to let
     * removeItemDecoration find it.
     */
    SpacingItemDecoration spaceItemDecoration;
    /**
     * Registered on the local broadcast manager in onCreate and unregistered in onDestroy, so
     * refreshes only arrive while the activity exists.
     */
    UpdateCallDevicesBroadcastReceiver mReceiver = new UpdateCallDevicesBroadcastReceiver();

    /**
     * 对外暴露的直接跳转接口
     * */
    public static void startEnterCallRecordActivity(Context context){
        // Opens the screen with no extras, because everything it shows is fetched after creation.
        Intent intent = new Intent(context, (CallRecordHomepadLayoutActivity.class));
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pairs with the unregister in onDestroy. While registered, onInsertCallRecords receives
        // new-record events on the main thread.
        EventBus.getDefault().register(this);
        //统一全屏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must be assigned before any click can fire, because the call button and the empty-time
        // check in callSomeOne only notify through this field.
        listener = this;
        // 根据当前app版本加载不同UI
        if(VVideoCallManager.getAppType() == AppType.HOMEPAD){
            setContentView(R.layout.layout_homepad_audio_call_record);
        } else if(VVideoCallManager.getAppType() == AppType.HOMEPAD_PLUS){
            setContentView(R.layout.layout_homepad_plus_audio_call_record);
        }

        mContext = this;

        title = findViewById(R.id.title);
        title_textview = findViewById(R.id.title_textview);
        title_textview.setText("家庭通话");

        center_info_img = findViewById(R.id.center_info_img);
        center_info_text = findViewById(R.id.center_info_text);

        devices_layout = findViewById(R.id.devices_layout);
        devices_recyclerview = findViewById(R.id.devices_recyclerview);

        right_shadow = findViewById(R.id.right_shadow);
        left_shadow = findViewById(R.id.left_shadow);

        start_audiocall_layout = findViewById(R.id.start_audiocall_layout);
        start_audiocall = findViewById(R.id.start_audiocall);
        num_keybroad = findViewById(R.id.num_keybroad);                     // 唤起数字键盘按钮

        img_devices_empty = findViewById(R.id.img_devices_empty);
        nodevice_number_audiocall = findViewById(R.id.nodevice_number_audiocall);

        callrecord_entry = findViewById(R.id.callrecord_entry);
        new_tips = findViewById(R.id.new_tips);

        // The whole title view acts as the back button.
        title.setOnClickListener(v -> finish());

        // Passes the dids selected in the adapter as the callee list. When nothing is selected, a
        // prompt goes through listener, which here only logs the message.
        start_audiocall.setOnClickListener(v -> {
            LogUtils.i(TAG,"进来唤起通话   device size: " + mDeviceAdapter.getSelectedDeviceDids().size());
            if (mDeviceAdapter == null || mDeviceAdapter.getSelectedDeviceDids().size() == 0) {
                if (listener != null) {
                    listener.OnShowCustomToast("请选择要家庭通话的设备");
                }
            } else {
                callSomeOne(mDeviceAdapter.getSelectedDeviceDids());
            }
        });

        // If VVideoCallManager returns a custom dialog class, it is created reflectively.
        // Otherwise the built-in pad for HOMEPAD or HOMEPAD_PLUS is used. The catch also covers
        // failures of newInstance on the custom class.
        num_keybroad.setOnClickListener(v -> {
            try {
                if(phoneNumInputDialog == null){
                    //1.对外暴露实例化类实现的方法
                    Class phoneNumInputHomePadDialog = VVideoCallManager.getInstance().getPhoneNumInputHomePadDialogImplClass();
                    if (phoneNumInputHomePadDialog == null) {
                        //2. 如果户没有自定义，就采取默认的
                        if (VVideoCallManager.getAppType() == AppType.HOMEPAD) {

                            phoneNumInputDialog = new PhoneNumInputHomePadDialogFragment();
                        } else if (VVideoCallManager.getAppType() == AppType.HOMEPAD_PLUS) {

                            phoneNumInputDialog = new PhoneNumInputHomePadPlusDialogFragment();
                        }
                    } else {
                        phoneNumInputDialog = (DialogFragment) phoneNumInputHomePadDialog.newInstance();
                    }
                }
                // A fresh Bundle is attached before each show, so the dialog always starts from
                // the latest value of currentInputPhoneNumberStr.
                Bundle bundle = new Bundle();
                bundle.putString("initNumberStr", currentInputPhoneNumberStr);
                phoneNumInputDialog.setArguments(bundle);
                phoneNumInputDialog.show(getSupportFragmentManager(), "PhoneNumInputHomePadDialogFragment");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Same flow as the keypad button. It is offered when no devices are listed, letting the
        // user dial a number directly.
        nodevice_number_audiocall.setOnClickListener(v -> {
            try {
                if(phoneNumInputDialog == null){
                    //1.对外暴露实例化类实现的方法
                    Class phoneNumInputHomePadDialog = VVideoCallManager.getInstance().getPhoneNumInputHomePadDialogImplClass();
                    if (phoneNumInputHomePadDialog == null) {
                        //2. 如果户没有自定义，就采取默认的
                        if (VVideoCallManager.getAppType() == AppType.HOMEPAD) {

                            phoneNumInputDialog = new PhoneNumInputHomePadDialogFragment();
                        } else if (VVideoCallManager.getAppType() == AppType.HOMEPAD_PLUS) {

                            phoneNumInputDialog = new PhoneNumInputHomePadPlusDialogFragment();
                        }
                    } else {
                        phoneNumInputDialog = (DialogFragment) phoneNumInputHomePadDialog.newInstance();
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("initNumberStr", currentInputPhoneNumberStr);
                phoneNumInputDialog.setArguments(bundle);
                phoneNumInputDialog.show(getSupportFragmentManager(), "PhoneNumInputHomePadDialogFragment");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // A custom list class takes precedence over the built-in dialogs, and each of the two
        // built-in variants is shown with its own fragment tag.
        callrecord_entry.setOnClickListener(v -> {
            try {
                Class homepadCallRecordList = VVideoCallManager.getHomepadCallRecordListImplClass();
                if (homepadCallRecordList != null) {
                    DialogFragment callRecordListDialogFragment = (DialogFragment) homepadCallRecordList.newInstance();
                    callRecordListDialogFragment.show(getSupportFragmentManager(), "HomePadCallRecordListDialogFragment");
                } else {
                    if (VVideoCallManager.getAppType() == AppType.HOMEPAD) {
                        DialogFragment callRecordListDialogFragment = new HomePadCallRecordListDialogFragment();
                        callRecordListDialogFragment.show(getSupportFragmentManager(), "HomePadCallRecordListDialogFragment");
                    } else if (VVideoCallManager.getAppType() == AppType.HOMEPAD_PLUS) {
                        DialogFragment callRecordListDialogFragment = new HomePadPlusCallRecordListDialogFragment();
                        callRecordListDialogFragment.show(getSupportFragmentManager(), "HomePadPlusCallRecordListDialogFragment");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "HomepadCallRecordListImplClass 实例化失败");
            }
            // Runs after the show attempt even when instantiation fails, so opening the entry
            // always clears the new-record marker.
            new_tips.setVisibility(View.GONE);
        });

        mDeviceAdapter = new CallRecordDeviceAdapter();
        // The adapter owns the selection state that the call button reads through
        // getSelectedDeviceDids.
        devices_recyclerview.setAdapter(mDeviceAdapter);
        ((SimpleItemAnimator) devices_recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        // Devices scroll horizontally in a single row, and the left and right shadow views, when
        // present, frame that row.
        devices_recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Created here but only attached inside getCallDevices, and only when there is more than
        // one device.
        spaceItemDecoration = new SpacingItemDecoration(12, 0);

        // Runs after every view and the adapter are set up, because the fetch callback writes to
        // all of them.
        initData();
        //注册更新界面多台设备信息的动态广播
        registerUpdateCallDevicesBroadcast();
    }

    @Override
    protected void onDestroy() {
        // Clearing the stored number here means a new instance of the screen opens the pad empty.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unRegisterUpdateCallDevicesBroadcast();
        currentInputPhoneNumberStr = "";
    }

    /**
     * 根据网络状态初始化界面，有网络时获取通话设备
     */
    private void initData() {
        // Without a network, only the center message is shown and no device fetch is started. A
        // later UPDATE_CALL_DEVICES broadcast can still fetch devices, and its success branch
        // hides this message again.
        if (NetUtil.checkNet()) {
            center_info_img.setVisibility(View.GONE);
            center_info_text.setVisibility(View.GONE);
            callrecord_entry.setVisibility(View.VISIBLE);
            getCallDevices();
        } else {
            center_info_img.setVisibility(View.VISIBLE);
            center_info_text.setVisibility(View.VISIBLE);
            callrecord_entry.setVisibility(View.GONE);
        }
    }

    /**
     * 获取通话设备
     */
    private void getCallDevices() {
        // Each result replaces the whole list instead of merging, so repeated refreshes never
        // leave duplicates.
        VVideoCallDeviceManager.getInstance().getCallDevice(new ObserverWapper<List<DeviceEntity>>() {
            @Override
            public void onNext(List<DeviceEntity> deviceEntities) {
                super.onNext(deviceEntities);

                mListDevice.clear();

                // Filters out the device whose did matches the current user id, so a user never
                // sees or calls their own device. For example, 4 returned devices including the
                // user's own leave 3.
                for (int i = 0; i < deviceEntities.size(); i++) {
                    if (deviceEntities.get(i).getDid().equals(VVideoCallManager.getUserId())) {
                        continue;
                    } else {
                        mListDevice.add(deviceEntities.get(i));
                    }
                }
                LogUtils.i(TAG,"device lise size: " + mListDevice.size());

                // The non-empty branch shows the device row and the call button and hides the
                // empty state. It also reverses the offline state that initData may have set.
                if (mListDevice != null && mListDevice.size() > 0) {
                    devices_layout.setVisibility(View.VISIBLE);
                    devices_recyclerview.setVisibility(View.VISIBLE);
                    // Null checks let this run with a layout that has no shadow views.
                    if(right_shadow != null) {
                        right_shadow.setVisibility(View.VISIBLE);
                    }
                    if(left_shadow != null) {
                        left_shadow.setVisibility(View.VISIBLE);
                    }
                    start_audiocall_layout.setVisibility(View.VISIBLE);
                    img_devices_empty.setVisibility(View.GONE);
                    nodevice_number_audiocall.setVisibility(View.GONE);
                    // Removing first keeps the decoration from stacking on repeated fetches.
                    // Re-adding it only for more than one device leaves a single device without
                    // spacing.
                    devices_recyclerview.removeItemDecoration(spaceItemDecoration);
                    if (mListDevice.size() > 1) {
                        devices_recyclerview.addItemDecoration(spaceItemDecoration);
                    }

                    // A stable split into online and offline groups: [A offline, B online, D
                    // online] becomes [B, D, A], with order kept inside each group.
                    List<DeviceEntity> mListDownlineDevices = new ArrayList<>();
                    List<DeviceEntity> mListOnlineDevices = new ArrayList<>();
                    for (DeviceEntity entity : mListDevice) {
                        if (entity.isOnline()) {
                            mListOnlineDevices.add(entity);
                        } else {
                            mListDownlineDevices.add(entity);
                        }
                    }
                    // Refills the same list instance instead of replacing it, so the adapter and
                    // this field keep referring to one list.
                    mListDevice.clear();
                    mListDevice.addAll(mListOnlineDevices);
                    mListDevice.addAll(mListDownlineDevices);
                    if (mDeviceAdapter != null) {
                        mDeviceAdapter.setDeviceList(mListDevice);
                    }
                    if (center_info_img.getVisibility() == View.VISIBLE) {
                        center_info_img.setVisibility(View.GONE);
                    }
                    if (center_info_text.getVisibility() == View.VISIBLE) {
                        center_info_text.setVisibility(View.GONE);
                    }
                    if (callrecord_entry.getVisibility() == View.GONE) {
                        callrecord_entry.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With no other devices, the row container stays visible but holds the empty
                    // image and the direct-number button instead of the list and the call button.
                    devices_layout.setVisibility(View.VISIBLE);
                    devices_recyclerview.setVisibility(View.GONE);
                    if(right_shadow != null) {
                        right_shadow.setVisibility(View.GONE);
                    }
                    if(left_shadow != null) {
                        left_shadow.setVisibility(View.GONE);
                    }
                    start_audiocall_layout.setVisibility(View.GONE);
                    img_devices_empty.setVisibility(View.VISIBLE);
                    nodevice_number_audiocall.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * 唤起通话
     */
    private void callSomeOne(ArrayList<String> passiveUserIdList){
        // Logs in first and only then asks for the remaining monthly duration. A false result ends
        // the flow without any callback, and onError only logs the failure.
        VVideoCallManager.getInstance().userLogin(VVideoCallManager.getUserId(), new ObserverWapper<Boolean>() {
            @Override
            public void onNext(Boolean success) {
                super.onNext(success);

                if(success) {

                    VVideoCallManager.getInstance().getMonthlyRemainingDuration(VVideoCallManager.getUserId(), new ObserverWapper<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            LogUtils.i(TAG,"left length: " + aLong);


                            // The call only starts when time is left, and the remaining amount is
                            // passed on to the call screen. For example, 0 goes to
                            // OnShowEmptyVideoCallTimeDialog instead.
                            if(aLong > 0){

                                CallVideoLayoutActivity.startCallSomeOne(CallRecordHomepadLayoutActivity.this,
                                        VVideoCallManager.getUserId(),
                                        passiveUserIdList,
                                        aLong);
                            } else {
                                if(listener != null){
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
                LogUtils.e(TAG,e.getMessage());
            }
        });
    }

    /**
     *
     * 获取到有新插入的通话记录
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInsertCallRecords(NewInsertCallRecordsEvent event){
        LogUtils.i(TAG,"onInsertCallRecords");
        // Any non-null record list, even an empty one, shows the new-record marker. A null list
        // hides it.
        if(event.getCallRecordEntities() != null){
            new_tips.setVisibility(View.VISIBLE);
        } else {
            new_tips.setVisibility(View.GONE);
        }
    }

    /**
     * 查看用户协议
     * */
    @Override
    public void OnShowUserLisence() {

    }

    /**
     * 默认实现：只记录日志
     * */
    @Override
    public void OnShowCustomToast(String message) {

        LogUtils.i(TAG,"custom toast message: " + message);
    }

    /**
     * 视频通话时长不足
     * */
    @Override
    public void OnShowEmptyVideoCallTimeDialog() {

    }

    /**
     * 去购买
     * */
    @Override
    public void OnGotoMall() {

    }

    /**
     * 显示清除通话记录
     * */
    @Override
    public void OnShowClearRecordDialog() {

    }

    /**
     * Inner class so it can call getCallDevices directly. The refetch repeats the full show and
     * hide logic from the fetch callback.
     */
    private class UpdateCallDevicesBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Compares against the same action string used by the IntentFilter in
            // registerUpdateCallDevicesBroadcast.
            if(intent.getAction().equals("com.mimemex.mimemex_videocall_lib.UPDATE_CALL_DEVICES")) {

                LogUtils.i(TAG,"再次获取通话设备列表" + "  action: " + intent.getAction());
                getCallDevices();
            }
        }
    }

    /**
     * 注册更新家庭设备列表动态广播
     * */
    private void registerUpdateCallDevicesBroadcast(){
        IntentFilter filter = new IntentFilter("com.mimemex.mimemex_videocall_lib.UPDATE_CALL_DEVICES");

        // LocalBroadcastManager delivers only broadcasts sent inside this app process through the
        // same manager.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver,filter);
    }

    private void unRegisterUpdateCallDevicesBroadcast(){
        // Uses the same receiver instance that was registered, which is why mReceiver is a field.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    /**
     * 拨号盘的回调
     * */
    @Override
    public void phoneNumberInput(String phoneNumber) {

        // Only stores the value, which the next dialog open reads from this field.
        this.currentInputPhoneNumberStr = phoneNumber;
    }
}
