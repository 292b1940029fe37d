/*
 * Scans for router hotspots and gets the phone onto the chosen one before opening
 * RouterNetStep1Activity. One BroadcastReceiver, handling Wi‑Fi state, network state and
 * scan-result broadcasts, drives the screen: it filters scan results into mScanResults for
 * RouterAdapter and calls showStatus, which redraws the screen for each ScanStatus. Confirming a
 * router moves on at once if it is already connected; otherwise connect2router sets targetSsid and
 * starts a 12-second timer that offers the system Wi‑Fi settings. A connection to targetSsid,
 * caught by the receiver or by onRestart after that manual path, unregisters the receiver, clears
 * targetSsid and opens the next step.
 */
package com.mimemex.module_device.ui.activity.router;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.mimemex.commondevice.util.DeviceGlobalParams;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.module_device.R;
import com.mimemex.module_device.adapter.RouterAdapter;
import com.mimemex.module_device.databinding.ActivityNetRouterAddStep2Binding;
import com.mimemex.module_device.util.RouterConnectUtil;
import com.mimemex.vlog.Vlog;
import com.mimemex.vmui.Dialog.VDialog;
import com.mimemex.vmui.VDialogToast;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import libs.espressif.net.NetUtil;

/**
 * 搜索路由器页面
 */
public class RouterAddStep2Activity extends BaseTitleBarActivity {

    private static final String TAG = "RouterAddStep2Activity";

    /**
     * Each value selects one branch of showStatus. STATUS_SCANING and STATUS_SCAN_OK_REFRESH are
     * the only two that call wifiManager.startScan.
     */
    enum ScanStatus {
        STATUS_DISABLE,//wifi不可用
        STATUS_SCANING,//扫描中
        STATUS_NO_ROUTER,//无路由器
        STATUS_SCAN_OK,//发现路由器
        STATUS_SCAN_OK_REFRESH//刷新
    }

    private ActivityNetRouterAddStep2Binding binding;

    RouterAdapter mRouterAdapter;
    /**
     * Each scan-result broadcast replaces this field with a new list and passes it to the adapter
     * through update. The click handler reads whichever list the field holds at click time.
     */
    List<ScanResult> mScanResults = new ArrayList<>();
    WifiManager wifiManager;
    /**
     * The field is null exactly when no receiver is registered. registerScanReceiver and
     * unRegisterScanReceiver test it, so repeated calls neither register twice nor unregister
     * twice.
     */
    BroadcastReceiver mReceiver;
    IntentFilter filter;
    /**
     * The network-change branch and onRestart move on only when the connected SSID equals this
     * value. Clearing it turns both checks off.
     */
    String targetSsid = "";//需要连接的路由器

    @Override
    protected View getTargetView() {
        binding = ActivityNetRouterAddStep2Binding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {

        mRouterAdapter = new RouterAdapter(mScanResults, position -> {
            // The chosen result is captured at click time, so the confirm action uses it even if a
            // later scan replaces mScanResults while the dialog is open.
            ScanResult chosen = mScanResults.get(position);
            ((VDialog.MessageDialogBuilder) new VDialog.MessageDialogBuilder(RouterAddStep2Activity.this)
                    .setActionContainerOrientation(0)
                    .setActionContainerMargin(26, 26, 0, 33)
                    .setActionHeight(48)
                    .addAction(getString(R.string.cancel), 10, 2, (dialog, index) -> {
                        dialog.dismiss();
                    })
                    .addAction(getString(R.string.confirm), 3, 1, (dialog, index) -> {
                        dialog.dismiss();
                        // If the phone is already on the chosen network, connecting is skipped and
                        // the next step opens straight away.
                        if (NetUtil.isWifiConnected(mContext) && NetUtil.getCurrentConnectSSID(mContext).equals(chosen.SSID)) {
                            unRegisterScanReceiver();
                            targetSsid = "";
                            startActivity(RouterNetStep1Activity.class, false);
                        } else {
                            connect2router(chosen);
                        }
                    })).setTitle(getString(R.string.tip))
                    .setMessage(getString(R.string.config_network_wifi_connect_tip1) + mScanResults.get(position).SSID + getString(R.string.config_network_wifi_connect_tip2)).showDialog();
        });
        binding.recycleRouter.setAdapter(mRouterAdapter);
        binding.recycleRouter.setLayoutManager(new LinearLayoutManager(this));
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // This relies on RouterAddStep1Activity having stored routerModel; a null value throws
        // here and at every later equals check.
        if (DeviceGlobalParams.routerModel.equals("viot.cpe.v1")) {
            binding.tvWarn.setText(R.string.not_found_cpe_router);
            binding.tvFoundFlag.setText(R.string.please_select_router_cpe);
            initBaseTitleBar(R.string.config_network_set_new_cpe);
        } else {
            binding.tvFoundFlag.setText(R.string.please_select_router);
            initBaseTitleBar(R.string.config_network_search_mimemex_router);
        }

        // The filter is kept in a field because registerScanReceiver reuses it each time it
        // registers again.
        filter = new IntentFilter();//创建IntentFilter对象
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // WIFI_STATE_CHANGED_ACTION is a sticky broadcast, so registering delivers the current
        // state at once. When Wi‑Fi is enabled and no results exist yet, the receiver moves to
        // STATUS_SCANING, which starts the first scan.
        registerScanReceiver();
        if (!wifiManager.isWifiEnabled()) {
            showStatus(ScanStatus.STATUS_DISABLE);
        }
        binding.tvWarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the target means that coming back from the help page cannot trigger the
                // move to the next step.
                targetSsid = "";
                if (DeviceGlobalParams.routerModel.equals("viot.cpe.v1"))
                    InfoActivity.actionStart(RouterAddStep2Activity.this, getString(R.string.text_not_found_router_cpe), getString(R.string.text_router_cpe_no_device_info));
                else
                    InfoActivity.actionStart(RouterAddStep2Activity.this, getString(R.string.text_not_found_router), getString(R.string.text_router_no_device_info));
            }
        });
        binding.vBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The receiver is registered again because connecting or moving on unregisters it.
                // While a scan runs, a tap does nothing more. With results listed, the tap
                // refreshes in place; with an empty list, it shows the full scanning state.
                registerScanReceiver();
                if (!isScanning)
                    showStatus(mScanResults.size() > 0 ? ScanStatus.STATUS_SCAN_OK_REFRESH : ScanStatus.STATUS_SCANING);
            }
        });


    }

    /**
     * Stays true from a scanning call to showStatus until the next showStatus call, which comes
     * when results arrive or the Wi‑Fi state changes.
     */
    boolean isScanning = false;

    private void showStatus(ScanStatus scanStatus) {
        // Shared views are reset and the button is re-enabled before the switch, so each branch
        // only sets what differs.
        isScanning = false;
        binding.tvScanResult.setText("");
        binding.tvScanResultWarn.setText("");
        binding.imgScanIcon.setImageResource(R.mipmap.icon_device_scan_phone);
        binding.vBtn.setEnabled(true);
        switch (scanStatus) {
            case STATUS_DISABLE:
                binding.tvScanResult.setText(R.string.tip_un_open_wifi);
                binding.tvScanResultWarn.setText(R.string.please_open_wifi);
                binding.tvScanResultWarn.setGravity(Gravity.CENTER_HORIZONTAL);
                binding.imgScanIcon.setImageResource(R.mipmap.icon_search_device);
                binding.spvScaning.setVisibility(View.GONE);
                binding.spvScaning.setStop(true);
                mScanResults.clear();
                // With Wi‑Fi off the rescan button is disabled. The next broadcast with
                // WIFI_STATE_ENABLED goes through showStatus again, which re-enables it.
                binding.vBtn.setEnabled(false);
                binding.vBtn.setText_content(getString(R.string.config_network_rescan));
                binding.vBtn.setIsloading(false);
                binding.vBtn.setDrawable_right(null);
                binding.groupFoundSuccess.setVisibility(View.GONE);
                break;
            case STATUS_NO_ROUTER:
                if (DeviceGlobalParams.routerModel.equals("viot.cpe.v1")) {
                    binding.tvScanResult.setText(R.string.not_detected_router_cpe);
                    binding.tvScanResultWarn.setText(R.string.warn_confirm_router_near_cpe);
                    binding.tvScanResultWarn.setGravity(Gravity.START);
                } else {
                    binding.tvScanResult.setText(R.string.not_detected_router);
                    binding.tvScanResultWarn.setText(R.string.warn_confirm_router_near);
                    binding.tvScanResultWarn.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                mScanResults.clear();
                binding.spvScaning.setVisibility(View.VISIBLE);
                binding.spvScaning.setStop(true);
                binding.vBtn.setText_content(getString(R.string.config_network_rescan));
                binding.vBtn.setIsloading(false);
                binding.vBtn.setDrawable_right(null);
                binding.groupFoundSuccess.setVisibility(View.GONE);
                break;
            case STATUS_SCAN_OK:
                binding.spvScaning.setStop(true);
                binding.groupFoundSuccess.setVisibility(View.VISIBLE);
                binding.vBtn.setText_content(getString(R.string.device_ota_title_10));
                binding.vBtn.setIsloading(false);
                binding.vBtn.setDrawable_right(null);
                break;
            case STATUS_SCANING:
                isScanning = true;
                // Results come back as SCAN_RESULTS_AVAILABLE_ACTION. The receiver then calls
                // showStatus with STATUS_SCAN_OK or STATUS_NO_ROUTER.
                wifiManager.startScan();
                binding.spvScaning.setVisibility(View.VISIBLE);
                binding.spvScaning.setStop(false);
                if (DeviceGlobalParams.routerModel.equals("viot.cpe.v1"))
                    binding.vBtn.setText_content(getString(R.string.looking_router_cpe));
                else
                    binding.vBtn.setText_content(getString(R.string.looking_router));
                binding.vBtn.setIsloading(true);
                binding.groupFoundSuccess.setVisibility(View.GONE);
                break;
            case STATUS_SCAN_OK_REFRESH:
                isScanning = true;
                // Refresh keeps the current list visible, with the scanning animation stopped,
                // while the new scan runs.
                wifiManager.startScan();
                binding.spvScaning.setStop(true);
                binding.groupFoundSuccess.setVisibility(View.VISIBLE);
                binding.vBtn.setText_content(getString(R.string.config_network_button_refresh));
                binding.vBtn.setIsloading(true);
                break;
        }
    }

    private void connect2router(ScanResult scanResult) {
        // The receiver must be registered so the network-change broadcast for targetSsid can be
        // caught.
        registerScanReceiver();
        targetSsid = scanResult.SSID;
        RouterConnectUtil.connectWifi(scanResult, wifiManager);
        VDialogToast vDialogToast = VDialogToast.makeLoadingToast(mContext, getString(R.string.text_connecting), 30000);
        // When this loading toast is dismissed, the 12-second timer is cancelled and the receiver
        // is unregistered.
        vDialogToast.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Vlog.d(TAG, "VDialogToast OnDismissListener");
                if (disposableNotConnect != null) {
                    if (!disposableNotConnect.isDisposed())
                        disposableNotConnect.dispose();
                }

                unRegisterScanReceiver();
            }
        });
        vDialogToast.show();
        // A timer from an earlier attempt is disposed first, so only one countdown runs at a time.
        if (disposableNotConnect != null) {
            if (!disposableNotConnect.isDisposed())
                disposableNotConnect.dispose();
        }
        // If 12 seconds pass and the network-change branch has not disposed this timer, the
        // receiver is unregistered and a dialog offers the system Wi‑Fi settings.
        disposableNotConnect = Observable
                .timer(12, TimeUnit.SECONDS)
                .compose(SchedulerProvider.SchedulersTransformer1())
                .onTerminateDetach()
                .subscribe(aLong -> {
                    unRegisterScanReceiver();
                    VDialogToast.dismiss();
                    ((VDialog.MessageDialogBuilder) new VDialog.MessageDialogBuilder(RouterAddStep2Activity.this)
                            .setActionContainerOrientation(0)
                            .setActionContainerMargin(26, 26, 0, 33)
                            .setActionHeight(48)
                            .addAction(getString(R.string.cancel), 10, 2, (dialog, index) -> {
                                dialog.dismiss();
                                // Cancel clears the target, so no later connection and no
                                // onRestart moves to the next step.
                                targetSsid = "";
                            })
                            .addAction(getString(R.string.go_connect), 3, 1, (dialog, index) -> {
                                dialog.dismiss();
                                //跳转系统wifi界面
                                registerScanReceiver();
                                // This flag tells onRestart to compare the connected SSID on
                                // return. While settings is in front, isOnFront is false, so the
                                // receiver will not move on by itself.
                                isManual = true;
                                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                            })).setTitle(R.string.connect_fail_error_title_fail)
                            .setMessage(getString(R.string.config_network_connect_router_manual)).showDialog();
                }, (Throwable throwable) -> throwable.printStackTrace());
    }

    Disposable disposableNotConnect;

    /**
     * 注册wifi状态广播，筛选扫描到的路由器热点
     */
    private void registerScanReceiver() {
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    //wifi扫描监听
                    String action = intent.getAction();
                    Vlog.e(TAG, "onReceive action:" + action);
                    if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                        List<ScanResult> list = wifiManager.getScanResults();
                        //筛选去重
                        Map<String, ScanResult> hashMap = new HashMap<>();
                        // Keeps only open networks whose SSID has the model's prefix: "Mimemex-CPE-"
                        // for the CPE model, "Mimemex-Router-" otherwise. The key is SSID +
                        // capabilities, so two results with the same SSID and capabilities yield
                        // one entry.
                        for (ScanResult scanResult : list) {
                            boolean true_false = DeviceGlobalParams.routerModel.equals("viot.cpe.v1") ?
                                    (scanResult.SSID != null && scanResult.SSID.startsWith("Mimemex-CPE-")) && !RouterConnectUtil.havePwd(scanResult) && !hashMap.containsKey(scanResult.SSID + scanResult.capabilities)
                                    : (scanResult.SSID != null && scanResult.SSID.startsWith("Mimemex-Router-")) && !RouterConnectUtil.havePwd(scanResult) && !hashMap.containsKey(scanResult.SSID + scanResult.capabilities);
                            if (true_false) {
                                hashMap.put(scanResult.SSID + scanResult.capabilities, scanResult);
                            }
                        }
                        // The map's values become a new list, so the order follows HashMap
                        // iteration rather than scan order. When nothing matches, the list is
                        // empty and STATUS_NO_ROUTER is shown.
                        mScanResults = new ArrayList<>(hashMap.values());
                        mRouterAdapter.update(mScanResults);
                        showStatus(mScanResults.size() > 0 ? ScanStatus.STATUS_SCAN_OK : ScanStatus.STATUS_NO_ROUTER);
                    } else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {//已变化
                        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                        // Only a CONNECTED state whose current SSID equals targetSsid counts here.
                        // Other network changes are ignored.
                        if (NetworkInfo.State.CONNECTED == networkInfo.getState() &&
                                NetUtil.getCurrentConnectSSID(mContext) != null &&
                                NetUtil.getCurrentConnectSSID(mContext).equals(targetSsid)) {
                            // Stopping the failure timer keeps the settings dialog from appearing
                            // after a successful connection.
                            if (disposableNotConnect != null && !disposableNotConnect.isDisposed()) {
                                disposableNotConnect.dispose();
                            }
                            // The screen moves on only while it is in front and not finishing.
                            // Otherwise targetSsid stays set, so onRestart can still move on after
                            // the manual settings path.
                            if (!((Activity) mContext).isFinishing() && isOnFront) {
                                unRegisterScanReceiver();
                                targetSsid = "";
                                startActivity(RouterNetStep1Activity.class, false);
                            }
                        }
                    } else if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {//wifi状态监听
                        Vlog.e(TAG, "isWifiEnabled:" + wifiManager.isWifiEnabled() + " WIFI_STATE_CHANGED_ACTION：" + intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0));
                        // Any state other than WIFI_STATE_ENABLED, enabling and disabling
                        // included, shows the disabled screen. On enable, the existing results are
                        // shown again, or a new scan starts when the list is empty.
                        if (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0) == WifiManager.WIFI_STATE_ENABLED) {
                            if (mScanResults.size() > 0)
                                showStatus(ScanStatus.STATUS_SCAN_OK);
                            else
                                showStatus(ScanStatus.STATUS_SCANING);
                        } else
                            showStatus(ScanStatus.STATUS_DISABLE);
                    }
                }
            };
            registerReceiver(mReceiver, filter);//注册扫描Wifi设备的广播
        }
    }

    private void unRegisterScanReceiver() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            // Setting the field to null lets the next registerScanReceiver build and register a
            // fresh receiver.
            mReceiver = null;
        }
    }

    /**
     * Set only by the go-connect button. onRestart reads it and resets it.
     */
    boolean isManual = false;

    @Override
    protected void onRestart() {
        Vlog.d(TAG, "onRestart");
        super.onRestart();
        // After a manual visit to settings, it proceeds if a target was chosen and that SSID
        // is now connected.
        if (isManual && !StringUtils.isEmpty(targetSsid) && targetSsid.equals(NetUtil.getCurrentConnectSSID(mContext))) {
            unRegisterScanReceiver();
            targetSsid = "";
            startActivity(RouterNetStep1Activity.class, false);
        }
        // The flag is reset on every restart, so only the restart right after the settings visit
        // checks the SSID.
        isManual = false;
    }

    /**
     * Read by the network-change branch so that it does not start the next step while another
     * screen is in front.
     */
    boolean isOnFront = true;

    @Override
    public void onResume() {
        super.onResume();
        isOnFront = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Once stopped, the receiver's network-change branch no longer moves on; only onRestart
        // can.
        isOnFront = false;
        VDialogToast.dismiss();
    }

    @Override
    public void onDestroy() {
        // The timer and receiver are released before super.onDestroy, so neither can call back
        // into a destroyed screen.
        if (disposableNotConnect != null) {
            if (!disposableNotConnect.isDisposed())
                disposableNotConnect.dispose();
        }
        unRegisterScanReceiver();
        super.onDestroy();
    }

    @Override
    protected int getContentViewId() {
        return 0;
    }

}
