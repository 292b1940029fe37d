/*
 * Shows the devices that can be called, grouped by family. Each family group from
 * VVideoCallManager gets one entry holding its devices, with the user's own device left out and
 * online devices placed first and preselected. Pulling to refresh does not reload the list; it
 * sends a global device-update broadcast and stops the spinner after three seconds. The list is
 * rebuilt when the local UPDATE_CALL_DEVICES broadcast arrives. Call requests and toasts from the
 * adapter are forwarded to the listeners the host sets.
 */
package com.mimemex.mimemex_videocall_lib.ui.homepad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.config.FamilyGroup;
import com.mimemex.mimemex_videocall_lib.core.ObserverWapper;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.VVideoCallDeviceManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceEntity;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.FamilyDeviceEntity;
import com.mimemex.mimemex_videocall_lib.ui.CallRecordUIListener;
import com.mimemex.mimemex_videocall_lib.ui.adapter.HomePadCallFamilyAdapter;
import com.mimemex.mimemex_videocall_lib.ui.fragment.phone.ICallSomeOneListener;
import com.mimemex.mimemex_videocall_lib.ui.fragment.phone.IFamilyDeviceClickListener;
import com.mimemex.vlog.Vlog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomePadDevicesFragment extends Fragment implements IFamilyDeviceClickListener {
    private static final String TAG = HomePadDevicesFragment.class.getSimpleName();

    RecyclerView rvDevices;
    SwipeRefreshLayout refreshLayout;
    /**
     * One list instance is reused: each fetch clears and refills it, and the same instance is
     * handed to the adapter.
     */
    List<FamilyDeviceEntity> familyDeviceEntities;
    HomePadCallFamilyAdapter homePadCallFamilyAdapter;
    /**
     * Both listeners are set by the host through the setters. They are null-checked where used, so
     * calls made before they are set are dropped.
     */
    CallRecordUIListener callRecordUIListener;
    ICallSomeOneListener callSomeOneListener;
    /**
     * Timer that turns off the refresh spinner. It is disposed before a new one starts, so
     * repeated pulls restart the three-second window.
     */
    Disposable refreshCancelDisposable;

    /**
     * Returns a new fragment with no arguments, so listeners must be supplied through the setters
     * after creation.
     */
    public static HomePadDevicesFragment getInstance() {
        return new HomePadDevicesFragment();
    }

    /**
     * Created along with the fragment. It is registered in onCreateView and unregistered in
     * onDestroyView, so it listens only while the view exists.
     */
    UpdateCallDevicesBroadcastReceiver mReceiver = new UpdateCallDevicesBroadcastReceiver();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepad_devices, container, false);
        // initView must run before initData because initData dereferences rvDevices and
        // refreshLayout. The receiver is registered after the first fetch has been started.
        initView(view);
        initData();
        initListener();
        registerUpdateCallDevicesBroadcast();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);

    }

    private void registerUpdateCallDevicesBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mimemex.mimemex_videocall_lib.UPDATE_CALL_DEVICES");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, intentFilter);
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新本地设备列表
                Intent intent = new Intent("com.mimemex.vmscore.action.DEVICE_UPDATE");
                if (getActivity() != null)
                    getActivity().sendBroadcast(intent);
                if (refreshCancelDisposable != null && !refreshCancelDisposable.isDisposed()) {
                    refreshCancelDisposable.dispose();
                }
                // RxJava's timer emits on the computation scheduler by default, so the spinner is
                // turned off through runOnUiThread.
                refreshCancelDisposable = Observable.timer(3, TimeUnit.SECONDS)
                        .subscribe(aLong -> getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.setRefreshing(false);
                            }
                        }), throwable -> Vlog.d(TAG, throwable.getMessage()));
            }
        });

        rvDevices.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Swipe-to-refresh is enabled only while the first attached row's top is at or
                // below the list's top edge. If that row has scrolled up to a top of -40, a pull
                // scrolls the list instead of refreshing. An empty list counts as top 0, so
                // refresh stays enabled.
                int topRowVerticalPosition =
                        rvDevices.getChildCount() == 0 ? 0 : rvDevices.getChildAt(0).getTop();
                refreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
    }

    public void setCallRecordUIListener(CallRecordUIListener callRecordUIListener) {
        this.callRecordUIListener = callRecordUIListener;
    }

    public void setCallSomeOneListener(ICallSomeOneListener callSomeOneListener) {
        this.callSomeOneListener = callSomeOneListener;
    }

    private void initData() {
        homePadCallFamilyAdapter = new HomePadCallFamilyAdapter(getActivity());
        // The adapter reports clicks back to this fragment, which forwards them to the host
        // listeners.
        homePadCallFamilyAdapter.setGatherClickListener(this);

        rvDevices.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvDevices.setAdapter(homePadCallFamilyAdapter);
        familyDeviceEntities = new ArrayList<>();

        getCallDevices();
        if (refreshLayout != null)
            refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_hook_startvideocall));
        // After the first fetch starts, a device update is also requested. Its result returns
        // later through the UPDATE_CALL_DEVICES receiver, which fetches again.
        Intent intent = new Intent("com.mimemex.vmscore.action.DEVICE_UPDATE");
        if (getActivity() != null)
            getActivity().sendBroadcast(intent);
    }

    private void getCallDevices() {
        VVideoCallDeviceManager.getInstance().getCallDevice(new ObserverWapper<List<DeviceEntity>>() {
            @Override
            public void onNext(List<DeviceEntity> deviceEntities) {
                super.onNext(deviceEntities);
                // The list is cleared before the null check on the groups. When the groups are
                // null, the early return also skips setDeviceList, so the adapter keeps its
                // previous content.
                familyDeviceEntities.clear();
                List<FamilyGroup> groups = VVideoCallManager.getInstance().getFamilyGroups();
                if (groups == null) {
                    Vlog.e(TAG, "VVideoCallManager familyGroups null");
                    return;
                }

                for (int i = 0; i < groups.size(); i++) {
                    String familyId = groups.get(i).getFamilyId();
                    String familyName = groups.get(i).getFamilyName();
                    Vlog.d(TAG, "addDevice:" + "familyId:" + familyId + ",familyName:" + familyName);

                    FamilyDeviceEntity familyDeviceEntity = new FamilyDeviceEntity();
                    familyDeviceEntity.setFamilyId(familyId);
                    familyDeviceEntity.setFamilyName(familyName);

                    List<DeviceEntity> entities = new ArrayList<>();
                    for (int j = 0; j < deviceEntities.size(); j++) {
                        // Devices whose did equals the user's id are skipped, so the user cannot
                        // call their own device.
                        if (deviceEntities.get(j).getDid().equals(VVideoCallManager.getUserId())) {
                            continue;
                        }
                        // Devices are matched to a group by exact familyId. A device whose family
                        // matches no group is not shown.
                        if (familyId.equals(deviceEntities.get(j).getFamilyId())) {
                            Vlog.d(TAG, "j:" + j + ",did:" + deviceEntities.get(j).getDid());
                            entities.add(deviceEntities.get(j));
                        }
                    }
                    familyDeviceEntity.setDeviceEntities(entities);
                    familyDeviceEntities.add(familyDeviceEntity);
                }

                for (int i = 0; i < familyDeviceEntities.size(); i++) {
                    List<DeviceEntity> entities_online = new ArrayList<>();
                    List<DeviceEntity> entities_offline = new ArrayList<>();

                    // Splits each group into online and offline devices while keeping their
                    // relative order. For example, [A offline, B online, C offline] becomes [B, A,
                    // C], with B marked selected.
                    for (DeviceEntity entity : familyDeviceEntities.get(i).getDeviceEntities()) {
                        if (entity.isOnline()) {
                            entity.setSelected(true);
                            entities_online.add(entity);
                        } else {
                            entities_offline.add(entity);
                        }
                    }
                    familyDeviceEntities.get(i).getDeviceEntities().clear();
                    familyDeviceEntities.get(i).getDeviceEntities().addAll(entities_online);
                    familyDeviceEntities.get(i).getDeviceEntities().addAll(entities_offline);

                    //有设备的时候展开
                    if (familyDeviceEntities.get(i).getDeviceEntities().size() > 0) {
                        familyDeviceEntities.get(i).setShowType(1);
                    }
                }

                // The adapter receives the shared list instance rather than a copy.
                homePadCallFamilyAdapter.setDeviceList(familyDeviceEntities);
            }
        });
    }

    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        rvDevices = view.findViewById(R.id.rvDevices);
    }

    /**
     * Forwards the adapter's call request to the host; nothing happens if no listener is set.
     */
    @Override
    public void callSomeOne(ArrayList<String> passiveUserIdList) {
        if (callSomeOneListener != null) {
            callSomeOneListener.onCallSomeOne(passiveUserIdList);
        }
    }

    @Override
    public void onOpenClick(String did) {

    }

    @Override
    public void onGatherClick(String did) {

    }

    @Override
    public void OnShowCustomToast(String message) {
        if (callRecordUIListener != null) {
            callRecordUIListener.OnShowCustomToast(message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the pending timer keeps it from touching the spinner or activity after the
        // fragment is destroyed.
        if (refreshCancelDisposable != null && !refreshCancelDisposable.isDisposed()) {
            refreshCancelDisposable.dispose();
        }
    }

    /**
     * 再次获取设备列表广播
     */
    private class UpdateCallDevicesBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action; the check repeats it before the list is fetched
            // again.
            if (intent.getAction().equals("com.mimemex.mimemex_videocall_lib.UPDATE_CALL_DEVICES")) {
                LogUtils.i(TAG, "再次获取通话设备列表  action: " + intent.getAction());
                getCallDevices();
            }
        }
    }

}
