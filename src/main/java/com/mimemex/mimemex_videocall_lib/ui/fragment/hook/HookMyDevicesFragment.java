/*
 * Shows the signed-in user's other call-capable devices in a horizontal list and starts a
 * multi-device video call with the ones the user selects. Once the view exists, a local broadcast
 * receiver is registered and, if the network check passes, the device list is fetched; each later
 * broadcast with the update action fetches it again. The fetch callback drops the user's own
 * device, orders online devices before offline ones and switches between the list and an empty
 * image. Pressing the call button logs in again, refuses if a call is already running, then checks
 * the remaining monthly duration before launching the call activity.
 */
package com.mimemex.mimemex_videocall_lib.ui.fragment.hook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.core.ObserverWapper;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.VVideoCallDeviceManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceEntity;
import com.mimemex.mimemex_videocall_lib.ui.CallRecordUIListener;
import com.mimemex.mimemex_videocall_lib.ui.HookCallVideoLayoutActivity;
import com.mimemex.mimemex_videocall_lib.ui.adapter.CallRecordDeviceAdapter;
import com.mimemex.mimemex_videocall_lib.ui.adapter.SpacingItemDecoration;
import com.mimemex.mimemex_videocall_lib.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package com.mimemex.mimemex_videocall_lib.ui.fragment.hook
 * @Description: 设备列表Fragment
 */
public class HookMyDevicesFragment extends Fragment {

    private static String TAG = HookMyDevicesFragment.class.getName();
    private ImageView center_info_img;
    private TextView center_info_text;
    private RelativeLayout devices_layout;
    private RecyclerView devices_recyclerview;
    private View start_videocall;
    private View img_devices_empty;
    /**
     * Host activity callback for toasts and the no-time dialog; stays null when the host does not
     * implement the interface, so every use is null-checked.
     */
    CallRecordUIListener listener;
    Context mContext;

    /**
     * Working list that is cleared and refilled on every fetch, then handed to the adapter in its
     * final online-first order.
     */
    List<DeviceEntity> mListDevice = new ArrayList<>();

    /**
     * One receiver per fragment instance; registered in onViewCreated and unregistered in
     * onDestroyView.
     */
    UpdateCallDevicesBroadcastReceiver mReceiver = new UpdateCallDevicesBroadcastReceiver();

    CallRecordDeviceAdapter mDeviceAdapter;
    SpacingItemDecoration spaceItemDecoration;

    public static HookMyDevicesFragment newInstance() {
        return new HookMyDevicesFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host is optional as a listener; without it, toasts and dialogs are silently skipped.
        if (context instanceof CallRecordUIListener) {
            listener = (CallRecordUIListener) context;
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds every view and builds the adapter here, because the fetch callback and the call
        // button both read these fields later.
        View view = inflater.inflate(R.layout.fragment_hook_mydevices, container, false);
        center_info_img = view.findViewById(R.id.center_info_img);
        center_info_text = view.findViewById(R.id.center_info_text);
        devices_layout = view.findViewById(R.id.devices_layout);
        devices_recyclerview = view.findViewById(R.id.devices_recyclerview);
        start_videocall = view.findViewById(R.id.start_videocall);
        img_devices_empty = view.findViewById(R.id.img_devices_empty);
        mDeviceAdapter = new CallRecordDeviceAdapter();
        // Attaches the adapter, then disables change animations on the default item animator so an
        // item updated in place, such as a selection toggle, redraws without a cross-fade.
        devices_recyclerview.setAdapter(mDeviceAdapter);
        ((SimpleItemAnimator) devices_recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        devices_recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Created once but only attached in the fetch callback when more than one device is shown.
        spaceItemDecoration = new SpacingItemDecoration(12, 0);
        start_videocall.setOnClickListener(v -> {
            LogUtils.i(TAG, "进来呼起通话   device size: " + mDeviceAdapter.getSelectedDeviceDids().size());
            // A call needs at least one selected device id; with none selected, the user gets a
            // toast instead.
            if (mDeviceAdapter != null && mDeviceAdapter.getSelectedDeviceDids().size() != 0) {
                ArrayList<String> selectedDeviceDids = mDeviceAdapter.getSelectedDeviceDids();
                // 呼叫多个设备
                callSomeOne(selectedDeviceDids);
            } else {
                if (listener != null) {
                    listener.OnShowCustomToast("请选择要家庭通话的设备");
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The receiver is registered before the network check, so an update broadcast can still
        // trigger a fetch after an offline start.
        registerUpdateCallDevicesBroadcast();

        // Offline shows the centre info image and text and skips the fetch; online hides them and
        // fetches at once.
        if (NetUtil.checkNet()) {
            center_info_img.setVisibility(View.GONE);
            center_info_text.setVisibility(View.GONE);
            // 网络正常直接获取可呼叫设备列表
            getCallDevices();
        } else {
            center_info_img.setVisibility(View.VISIBLE);
            center_info_text.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the device manager for callable devices and rebuilds the list UI in the callback; it is
     * called both on view creation and from the update receiver.
     */
    private void getCallDevices() {
        VVideoCallDeviceManager.getInstance().getCallDevice(new ObserverWapper<List<DeviceEntity>>() {
            @Override
            public void onNext(List<DeviceEntity> deviceEntities) {
                super.onNext(deviceEntities);
                // Clearing first makes a repeated fetch replace the list rather than append
                // duplicates.
                mListDevice.clear();
                for (int i = 0; i < deviceEntities.size(); i++) {
                    // Entries whose did equals the current user id are the user's own device and
                    // are left out.
                    if (!deviceEntities.get(i).getDid().equals(VVideoCallManager.getUserId())) {//去掉自己
                        mListDevice.add(deviceEntities.get(i));
                    }
                }

                LogUtils.i(TAG, "device lise size: " + mListDevice.size());
                if (mListDevice != null && mListDevice.size() > 0) {
                    devices_layout.setVisibility(View.VISIBLE);
                    devices_recyclerview.setVisibility(View.VISIBLE);
                    start_videocall.setVisibility(View.VISIBLE);
                    img_devices_empty.setVisibility(View.GONE);
                    // The same decoration object is removed before it may be re-added, so repeated
                    // fetches never stack spacing; with a single device no spacing is added at
                    // all.
                    devices_recyclerview.removeItemDecoration(spaceItemDecoration);
                    if (mListDevice.size() > 1) {
                        devices_recyclerview.addItemDecoration(spaceItemDecoration);
                    }
                    // 按在线离线排序
                    List<DeviceEntity> listOnline = new ArrayList<>();
                    List<DeviceEntity> listOffline = new ArrayList<>();
                    for (DeviceEntity device : mListDevice) {
                        if (device.isOnline()) {
                            listOnline.add(device);
                        } else {
                            listOffline.add(device);
                        }
                    }
                    // The list is rebuilt as online then offline, keeping order within each group:
                    // [A offline, B online, C offline] becomes [B, A, C].
                    mListDevice.clear();
                    mListDevice.addAll(listOnline);
                    mListDevice.addAll(listOffline);
                    if (mDeviceAdapter != null) {
                        mDeviceAdapter.setDeviceList(mListDevice);
                    }
                } else {
                    // With no other devices the outer layout stays visible but shows only the
                    // empty image, and the call button is hidden.
                    devices_layout.setVisibility(View.VISIBLE);
                    devices_recyclerview.setVisibility(View.GONE);
                    start_videocall.setVisibility(View.GONE);
                    img_devices_empty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 登录的人呼叫别的人
     *
     * @param selectedDeviceDids 选中的需要呼出的didList
     */
    private void callSomeOne(ArrayList<String> selectedDeviceDids) {
        // Logs in again with the current user id before calling; a false result ends the flow with
        // no message.
        VVideoCallManager.getInstance().userLogin(VVideoCallManager.getUserId(), new ObserverWapper<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                if (aBoolean) {
                    //登录成功
                    //正在通话中，不能再呼叫
                    if (VVideoCallManager.isVideoCallStart()) {
                        if (listener != null) {
                            listener.OnShowCustomToast("正在通话中，无法为您呼叫");
                        }
                        return;
                    }
                    // Only reached when no call is running; the remaining monthly duration is
                    // fetched and passed on to the call activity.
                    VVideoCallManager.getInstance().getMonthlyRemainingDuration(VVideoCallManager.getUserId(), new ObserverWapper<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            LogUtils.i(TAG, "left length: " + aLong);
                            // A positive remaining duration launches the call with the selected
                            // dids; zero or less shows the no-time dialog instead.
                            if (aLong > 0) {
                                HookCallVideoLayoutActivity.startCallSomeOne(getContext(),
                                        VVideoCallManager.getUserId(), selectedDeviceDids, aLong);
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
                // Login errors are only logged; the user sees no toast.
                LogUtils.e(TAG, e.getMessage());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver triggers a fetch that writes to the view fields, so it is removed once the
        // view is torn down.
        unRegisterUpdateCallDevicesBroadcast();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters again when the fragment itself is destroyed, which comes after
        // onDestroyView.
        unRegisterUpdateCallDevicesBroadcast();
    }


    private void registerUpdateCallDevicesBroadcast() {
        // The action must match the string checked in onReceive; LocalBroadcastManager delivers
        // only within this app process.
        IntentFilter intentFilter = new IntentFilter("com.mimemex.mimemex_videocall_lib.UPDATE_CALL_DEVICES");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, intentFilter);
    }

    private void unRegisterUpdateCallDevicesBroadcast() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
    }

    /**
     * 收到更新通话设备的广播后，再次获取通话设备列表
     */
    private class UpdateCallDevicesBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again before refetching the device list.
            if (intent.getAction().equals("com.mimemex.mimemex_videocall_lib.UPDATE_CALL_DEVICES")) {
                LogUtils.i(TAG, "再次获取通话设备列表  action: " + intent.getAction());
                getCallDevices();
            }
        }
    }

}
