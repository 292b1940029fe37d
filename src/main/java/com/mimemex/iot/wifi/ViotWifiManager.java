/*
 * Finds device access points in Wi-Fi scans and then hands the home network credentials to a
 * chosen device over a local TCP socket. Scanning registers a broadcast receiver that filters scan
 * results by SSID substring and passes them to the ScanListener as ViotWifiDevice objects.
 * Configuration starts in one of two ways: by first joining the device's own access point with
 * timed retries, or by going straight to the socket. After the socket connects, an RSA-encoded
 * JSON payload is sent; a device reply with code 0 starts server polling for the bind owner.
 * Progress goes to ConfigListener.config as steps 10, 20, 30, 40 and 100, and all session fields
 * are cleared by resetConfigData.
 */
package com.mimemex.iot.wifi;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.mimemex.baselib.data.enums.InternationalType;
import com.mimemex.baselib.manager.VIotConfigManager;
import com.mimemex.iot.api.ViotSDK;
import com.mimemex.iot.bean.MimemexUser;
import com.mimemex.iot.bean.ViotWifiDevice;
import com.mimemex.iot.data.enums.DeviceEventType;
import com.mimemex.iot.data.enums.DeviceNetworkType;
import com.mimemex.iot.device.report.ConfigDeviceEventReport;
import com.mimemex.iot.http.ViotApi2;
import com.mimemex.iot.inter.ViotSDKErrorCode;
import com.mimemex.iot.retrofit.MParams;
import com.mimemex.iot.retrofit.response.ResponseTransformer;
import com.mimemex.iot.retrofit.schedules.SchedulerProvider;
import com.mimemex.iot.utils.DeviceConnectError;
import com.mimemex.iot.utils.MParamsUtils;
import com.mimemex.iot.utils.RSAUtils;
import com.mimemex.iot.utils.TimeZoneUtils;
import com.mimemex.iot.utils.VLog;
import com.mimemex.iot.wifi.inter.IVIotWifiManager;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ViotWifiManager implements IVIotWifiManager {
    private final String TAG = getClass().getSimpleName();
    /**
     * Every socket connect in this class, on both configuration paths, targets this fixed address
     * and PORT.
     */
    private final String IP = "192.168.9.1";
    private final int PORT = 8686;
    /**
     * Public key passed to RSAUtils.RSAEncode in onConnectSuccess to encode the credential payload
     * before it is sent over the socket.
     */
    private final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC" +
            "VT0GCgOxrM/SjTkH5LmFsioFsM/vP3vyo/ktFfO9t885k3GzsWsExZfVkXYPsNIrL1f74TJQT0ZO16nkfADw6gY2LdQXFQS6RDtoGAAlgc" +
            "BCHyponLFqItFo0vry5HxCY8WjST+iRG0nmo8WxUrmPTQ4hOSB94fLd3w6YQt3bIwIDAQAB";
    /**
     * True only between a successful scanWifiDevices and stopScan, so mReceiver is registered at
     * most once and unregistered only when it was registered.
     */
    private boolean mIsStart = false;

    private ConnectivityManager mConnectivityManager;
    private PowerManager mPowerManager;
    private WifiManager mWifiManager;
    private Context mContext;

    private ScanListener mScanListener;
    private Disposable toApDisposable;
    private Disposable resultDisposable;
    private ConfigListener mConfigListener;
    /**
     * Recreated for each startConfig call and wired to the shared listener below, so every socket
     * event is handled by that one callback object.
     */
    private VioLocalAPI mVioLocalAPI;
    /**
     * Set only by the access-point variant of startConfig; startConnectToDeviceAp reads its SSID,
     * BSSID and capabilities on every retry.
     */
    private ViotWifiDevice mViotWifiDevice;
    private String model;
    private String ssid;
    private String pwd;
    private String uid;
    /**
     * Filled from the device's "did" reply and passed to the final success or timeout callback.
     */
    private String deviceId;

    /**
     * Number of checks made by startConnectToDeviceAp in the current session; reset to 0 by
     * resetConfigData.
     */
    private int connectApCount;

    public ViotWifiManager(Context context) {
        // Keeping the application context means registerReceiver and unregisterReceiver always run
        // on the same long-lived context, whatever context the caller passed.
        this.mContext = context.getApplicationContext();
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        mPowerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }


    @Override
    public synchronized void scanWifiDevices(ScanListener mScanListener) {
        VLog.d(TAG, "scanWifiDevices start");
        // The listener is stored before the mIsStart check, so a repeat call while scanning swaps
        // in the new listener without registering the receiver again.
        this.mScanListener = mScanListener;
        try {
            if (mIsStart) {
                VLog.d(TAG, "already start");
                return;
            }
            if (!hasPermission()) {
                VLog.d(TAG, "no ACCESS_FINE_PERMISSION permission");
                // On a permission failure mIsStart stays false, so a later call can try again.
                this.mScanListener.onFail(ViotSDKErrorCode.VIOT_NO_ACCESS_FINE_PERMISSION);
                return;
            }
            //动态注册广播
            IntentFilter filter = new IntentFilter();
            // All three actions are registered, but mReceiver only acts on
            // SCAN_RESULTS_AVAILABLE_ACTION.
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            mContext.registerReceiver(mReceiver, filter);
            // An explicit scan is requested only under isNeedScan's conditions; otherwise the list
            // updates only when the system broadcasts scan results on its own.
            if (isNeedScan()) {
                VLog.d(TAG, "start scan BEGIN.");
                mWifiManager.startScan();
            }
            mIsStart = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean hasPermission() {
        // Below API 23 location permissions are granted at install time; from API 23 on, both fine
        // and coarse location must be granted at runtime, or this returns false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public synchronized void stopScan() {
        VLog.d(TAG, "stop scan");
        // Unregistering an unregistered receiver throws, hence the guard; clearing mScanListener
        // makes notifyDeviceState drop any later results.
        if (mIsStart) {
            try {
                mContext.unregisterReceiver(mReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mScanListener = null;
            mIsStart = false;
        }
    }

    @Override
    public void startConfig(ViotWifiDevice mViotWifiDevice, String uid, String ssid, String pwd, ConfigListener mConfigListener) {
        // Resetting first disconnects any earlier socket and disposes its timers before the new
        // session's fields are set.
        resetConfigData();
        this.mConfigListener = mConfigListener;
        this.mViotWifiDevice = mViotWifiDevice;
        VLog.e(TAG, "start mViotWifiDevice " + this.mViotWifiDevice);
        this.uid = uid;
        this.ssid = ssid;
        this.pwd = pwd;
        mVioLocalAPI = new VioLocalAPI();
        // The listener is attached before startConnectToDeviceAp can call connect, so the first
        // socket event is not lost.
        mVioLocalAPI.setOnDataReceiveListener(listener);
        startConnectToDeviceAp();
    }

    @Override
    public void startConfig(String model, String uid, String ssid, String pwd, ConfigListener mConfigListener) {
        resetConfigData();
        this.mConfigListener = mConfigListener;
        this.model = model;
        this.uid = uid;
        this.ssid = ssid;
        this.pwd = pwd;
        mVioLocalAPI = new VioLocalAPI();
        mVioLocalAPI.setOnDataReceiveListener(listener);
        // This variant skips joining an access point and assumes the device is already reachable
        // at IP.
        startConnectToDeviceSocket();
    }

    private void resetConfigData() {
        // Detaching the listener before dropping the old VioLocalAPI keeps its late events out of
        // the new session.
        if (mVioLocalAPI != null) {
            mVioLocalAPI.disconnect();
            mVioLocalAPI.setOnDataReceiveListener(null);
            mVioLocalAPI = null;
        }
        // Callbacks check mConfigListener for null, so clearing it silences anything still
        // arriving from the ended session.
        mConfigListener = null;
        mViotWifiDevice = null;
        VLog.e(TAG, "end mViotWifiDevice " + this.mViotWifiDevice);
        model = null;
        ssid = null;
        pwd = null;
        uid = null;
        deviceId = null;
        connectApCount = 0;
        connectSocketCount = 0;
        currInterval = 0;
        isFinish = false;
        if (toApDisposable != null) {
            toApDisposable.dispose();
            toApDisposable = null;
        }
        // Disposing resultDisposable stops the pending bind-status poll; each poll replaces this
        // field, so it always holds the latest chain.
        if (resultDisposable != null) {
            resultDisposable.dispose();
            resultDisposable = null;
        }
    }

    @Override
    public void stopConfig() {
        resetConfigData();
    }

    /**
     * Count of bind-status queries made since the device replied; onDataReceive sets it back to 0
     * before polling starts.
     */
    private int currInterval;
    /**
     * Set by onDataReceive once the device has answered, then read by the other socket callbacks;
     * volatile makes the write visible across the threads those callbacks may run on.
     */
    private  volatile boolean isFinish = false;
    /**
     * The limit is 6000 / 200 = 30. Calls 1 to 30 each wait 2 s and query the server, and call 31
     * times out, so polling lasts about 60 s plus request time. Failed requests also recurse
     * through this method, so the same counter bounds them too.
     */
    private void queryDeviceConfigStatus(final String did) {
        currInterval++;
        //查询次数用完仍未配置成功
        if (currInterval > 6000 / 200) {
            ConfigDeviceEventReport.getInstance().addConnectEvent(DeviceEventType.CommonEvent.APP_QUERY_DEV_RESULT.getType(),DeviceNetworkType.AP,
                    MParamsUtils.createDeviceEventParams(false, "timeout").getJson());
            // stopConfig 会清空监听和设备 id，先保存
            ConfigListener configListener = mConfigListener;
            String configDeviceId = deviceId;
            stopConfig();
            int errorCode = getError(108);
            if (configListener != null) {
                configListener.config(ViotSDKErrorCode.VIOT_CODE_CONFIG_TIME_OUT, 100, errorCode, configDeviceId);
            }
        } else {

            //延时2秒后查询绑定状态
            resultDisposable = Observable.timer(2, TimeUnit.SECONDS).flatMap(new Function<Long, Observable<MimemexUser>>() {
                @Override
                public Observable<MimemexUser> apply(@NonNull Long aLong) throws Exception {
                    // The request is built only after the timer fires, so consecutive queries are
                    // at least 2 s apart.
                    return ViotApi2.getService().getDeviceBindUser(did)
                            .compose(SchedulerProvider.applySchedulers2())
                            .compose(ResponseTransformer.handleResult());
            }}).subscribe(new Consumer<MimemexUser>() {
                @Override
                public void accept(MimemexUser mimemexUser) throws Exception {
                    //已配网成功
                    if (mimemexUser != null && ViotSDK.getInstance().getMimemexUser().getUserId().equals(mimemexUser.getUserId()) && mimemexUser.getStatus() == 1) {
                        VLog.e(TAG, "query config success-->count=" + currInterval + " data=" + String.valueOf(mimemexUser));
                        if (mConfigListener != null) {
                            mConfigListener.config(ViotSDKErrorCode.VIOT_CODE_SUCCESS, 100, -1, deviceId);
                        }
                        ConfigDeviceEventReport.getInstance().addConnectEvent(DeviceEventType.CommonEvent.APP_QUERY_DEV_RESULT.getType(),DeviceNetworkType.AP,
                                MParamsUtils.createDeviceEventParams(true, "").getJson());
                    } else {
                        // The recursive call assigns a new chain to resultDisposable, which is the
                        // one stopConfig will dispose.
                        queryDeviceConfigStatus(did);
                    }

            }}, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    VLog.e(TAG, "query config err-->count=" + currInterval + " err=" + throwable.getMessage());
                    queryDeviceConfigStatus(did);
            }});
        }

    }


    private boolean isNeedScan() {
        // With no active network this returns false. Otherwise the phone must be on a connected
        // Wi-Fi network with the screen on before a scan is requested.
        NetworkInfo activeNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return false;
        }
        boolean screenOn = mPowerManager.isScreenOn();
        return activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI
                && activeNetworkInfo.isConnected() && screenOn;
    }

    private void updateDeviceList() {
        List<ScanResult> filterlist = new ArrayList<>();
        // Even when getScanResults returns null, notifyDeviceState still runs with an empty list,
        // so the listener gets an empty scan.
        List<ScanResult> scanlist = mWifiManager.getScanResults();
        if(scanlist !=null) {
            for (ScanResult s : scanlist) {
                VLog.d(TAG, "scanResult-->" + s.SSID);
                if (isMimemexDevice(s)) {
                    filterlist.add(s);
                }
            }
        }

        notifyDeviceState(filterlist);
    }

    /**
     * A case-sensitive substring test: "Lamp_miap_01" matches, but "Lamp_MIAP_01" does not.
     */
    private boolean isMimemexDevice(ScanResult result){
        if(result.SSID.contains("_mimemex")){
            return true;
        }
        if(result.SSID.contains("_miap")){
            return true;
        }
        return false;
    }

    private void notifyDeviceState(List<ScanResult> filterlist) {
        if(filterlist!=null){
            List<ViotWifiDevice> mSSIDList = new ArrayList<>();
            for(ScanResult s:filterlist){
                // Only BSSID, SSID, capabilities and signal level come from the scan; other
                // ViotWifiDevice fields are left as a new instance has them.
                ViotWifiDevice mSSID = new ViotWifiDevice();
                mSSID.setBssid(s.BSSID);
                mSSID.setSsid(s.SSID);
                mSSID.setCapabilities(s.capabilities);
                mSSID.setRssi(s.level);
                mSSIDList.add(mSSID);
                VLog.d(TAG,"device ssid:" + mSSID.getSsid() +" mac:" + mSSID.getBssid()
                        +" model:" + mSSID.getModel());

            }
            // The listener is null after stopScan, and results that arrive then are dropped.
            if (mScanListener != null) {
                mScanListener.scan(mSSIDList);
            }
        }
    }

    /**
     * Trace: each call bumps the counter. Calls 1 to 3 that find no link request a join and
     * re-check 10 s later, and call 4 either succeeds or reports the error. That makes three join
     * attempts over about 30 s.
     */
    private void startConnectToDeviceAp() {
        connectApCount++;
        WifiInfo info = mWifiManager.getConnectionInfo();
        VLog.d(TAG, "startConnectToDeviceAp---> connectApCount=" + connectApCount);
        if (info != null) {
            VLog.d(TAG, "startConnectToDeviceAp---> current info=" + info);
        }
        VLog.d(TAG, "startConnectToDeviceAp---> device info=" + mViotWifiDevice.toString());
        // WifiInfo.getSSID usually wraps the name in quotes, so contains is used rather than
        // equals. A COMPLETED supplicant plus a non-zero IP means the association and address
        // setup are both done.
        if (!TextUtils.isEmpty(info.getSSID()) && info.getSSID().contains(mViotWifiDevice.getSsid()) && info.getSupplicantState() == SupplicantState.COMPLETED
                && info.getIpAddress() != 0) {
            if (toApDisposable != null) {
                toApDisposable.dispose();
            }
            reportDevConnect(true,"");
            if (mConfigListener != null) {
                mConfigListener.config(ViotSDKErrorCode.VIOT_CODE_SUCCESS, 10, -1, null);
            }
            // The socket retry counter restarts here because the device link was just made.
            connectSocketCount = 0;
            ConfigDeviceEventReport.getInstance().addConnectEvent(DeviceEventType.APConnectEvent.APP_GET_DEV_IP.getType(),DeviceNetworkType.AP,"");
            mVioLocalAPI.connect(IP, PORT);
        } else {
            if (connectApCount > 3) {
                reportDevConnect(false,"connect max number of times");
                if (toApDisposable != null) {
                    toApDisposable.dispose();
                }
                int errorCode = getError(4);
                if (mConfigListener != null) {
                    mConfigListener.config(ViotSDKErrorCode.VIOT_CODE_ERR_UNCONNECT_AP_WIFI, 0, errorCode, null);
                }
                return;
            }

            // The join request passes the device's SSID, BSSID and capabilities with an empty
            // password string.
            ConnectionUtils.connectToAP(mContext, mWifiManager, mViotWifiDevice.getSsid(), "", mViotWifiDevice.getBssid(), mViotWifiDevice.getCapabilities());
            toApDisposable = Observable.timer(10, TimeUnit.SECONDS).
                    subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            startConnectToDeviceAp();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            VLog.d(TAG, throwable.getMessage());
                            int errorCode = getError(4);
                            if (mConfigListener != null) {
                                mConfigListener.config(ViotSDKErrorCode.VIOT_CODE_ERR_UNCONNECT_AP_WIFI, 0, errorCode, null);
                            }
                        }
                    });
        }
    }
    private void reportDevConnect(boolean connect, String errorMsg) {
        ConfigDeviceEventReport.getInstance().addConnectEvent(DeviceEventType.APConnectEvent.APP_DEV_CONNECT.getType(), DeviceNetworkType.AP,
                MParamsUtils.createDeviceEventParams(connect, errorMsg).getJson());
    }

    private int connectSocketCount = 0;
    private void startConnectToDeviceSocket() {
        // Progress 10 is reported at once, the same step the access-point path reports when its
        // link is up.
        if (mConfigListener != null) {
            mConfigListener.config(ViotSDKErrorCode.VIOT_CODE_SUCCESS, 10, -1, null);
        }
        mVioLocalAPI.connect(IP,PORT);
    }


    /**
     * Each failure site passes its own sub-code, and DeviceConnectError.genErrorCode combines it
     * with the fixed first argument 1.
     */
    private int getError(int subCode) {
        return DeviceConnectError.genErrorCode(1,subCode);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                updateDeviceList();
            }
        }
    };


    /**
     * Drives progress from 20 (socket up) to 30 (payload sent) to 40 (device replied), then starts
     * server polling; every branch null-checks mConfigListener.
     */
    private final VioLocalAPI.OnDataReceiveListener listener = new VioLocalAPI.OnDataReceiveListener() {
        @Override
        public void onConnectSuccess() {
            if (mConfigListener != null) {
                mConfigListener.config(ViotSDKErrorCode.VIOT_CODE_SUCCESS, 20, -1, null);
            }
            //socket连接成功后发送加密信息
            if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(uid)) {
                Long timestamp = System.currentTimeMillis();
                MParams params = new MParams()
                        .add("ssid", ssid)
                        .add("password", pwd)
                        .add("uid", uid)
                        .add("time", String.valueOf(timestamp));
                // International configurations add domain parts, region, UTC offset and ts, which
                // is the same timestamp in whole seconds: 12345 ms becomes 12.
                if (VIotConfigManager.getINSTANCE().getType() == InternationalType.INTERNATIONAL) {
                    params.add("dm_prefix", VIotConfigManager.getINSTANCE().getDomainPrefix())
                            .add("dm_suffix", VIotConfigManager.getINSTANCE().getDomainSuffix())
                            .add("cc", VIotConfigManager.getINSTANCE().getRegion())
                            .add("tz", TimeZoneUtils.getUTCOffset())
                            .add("ts", timestamp / 1000);
                }
                try {
                    VLog.d(TAG, "connect send data--> ssid=" + ssid + " uid=" + uid);
                    // The encoded payload includes the password, but the reported copy has it
                    // removed, so the event log never carries it.
                    String data = RSAUtils.RSAEncode(params.getJson(), RSA_PUBLIC_KEY);
                    JSONObject reportJson = new JSONObject(params.getJson());
                    reportJson.remove("password");
                    ConfigDeviceEventReport.getInstance().addConnectEvent(DeviceEventType.APConnectEvent.APP_SEND_ENCRYPTED_DATA.getType(),
                            DeviceNetworkType.AP, reportJson.toString());
                    mVioLocalAPI.sendStrCmds(data);
                    // Step 30 is reported only if encoding and sending finish without throwing;
                    // any exception goes to the send-error branch.
                    if (mConfigListener != null) {
                        mConfigListener.config(ViotSDKErrorCode.VIOT_CODE_SUCCESS, 30, -1, null);
                    }
                } catch (Exception e) {
                    VLog.e(TAG, "send data err-->" + e.getMessage());
                    int errorCode = getError(102);
                    if (mConfigListener != null) {
                        mConfigListener.config(ViotSDKErrorCode.VIOT_CODE_ERR_SEND_DATA_ERR, 30, errorCode, null);
                    }
                }
            } else {
                // The password is printed only when it is empty; any other value is logged as
                // "***".
                VLog.d(TAG, "connect pre send data empty--> ssid=" + ssid + " pwd=" + (TextUtils.isEmpty(pwd) ? pwd : "***") + " uid=" + uid);
                int errorCode = getError(5);
                if (mConfigListener != null) {
                    mConfigListener.config(ViotSDKErrorCode.VIOT_CODE_DATA_ERR, 20, errorCode, null);
                }
            }

        }

        @Override
        public void onConnectFail() {
            // Failures after the device has replied, such as the socket closing after "ok", are
            // ignored.
            if (isFinish) {
                return;
            }
            connectSocketCount++;
            VLog.d(TAG, "tcp连接失败-->" + connectSocketCount);
            // Trace: failures 1 and 2 reconnect, and failure 3 reports the error, so there are
            // three connect attempts in all. The direct path never resets this counter except
            // through resetConfigData.
            if (connectSocketCount < 3) {
                VLog.d(TAG, "开始重新连接tcp-->" + connectSocketCount);
                mVioLocalAPI.connect(IP, PORT);
            } else {
                int errorCode = getError(101);
                if (mConfigListener != null) {
                    mConfigListener.config(ViotSDKErrorCode.VIOT_CODE_ERR_UNCONNECT_AP_SERVER,10, errorCode, null);
                }
            }
        }

        @Override
        public void onReadTimeOut() {
            // A read timeout after the device has replied is ignored, for the same reason as in
            // onConnectFail.
            if (isFinish) {
                return;
            }
            VLog.e(TAG,"send data after 10s not read data");
            int errorCode = getError(106);
            if (mConfigListener != null) {
                mConfigListener.config(ViotSDKErrorCode.VIOT_CODE_ERR_SEND_DATA_ERR, 30, errorCode, null);
            }
        }

        @Override
        public void onDataReceive(String data, int length) {
            VLog.d(TAG, "onDataReceive-->" + data + " size-->" + length);
            try {
                // The reply must be JSON with an integer "code": 0 carries "did", -1 means already
                // bound, and any other value is a generic error. Non-JSON text or a missing field
                // lands in the parse-error branch.
                JSONObject jsonObject = new JSONObject(data);
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    // isFinish is set before the reads that follow, so a code of 0 without "did"
                    // still suppresses later fail and timeout events while reporting a parse
                    // error.
                    isFinish = true;
                    deviceId = jsonObject.getString("did");
                    ConfigDeviceEventReport.getInstance().addConnectEvent(DeviceEventType.APConnectEvent.APP_GET_ENCRYPTED_DATA.getType(),DeviceNetworkType.AP,
                            new MParams().add("did", deviceId).getJson());
                    // After acknowledging receipt with "ok", the socket stays open while the
                    // server is polled.
                    mVioLocalAPI.sendStrCmds("ok");
                    ConfigDeviceEventReport.getInstance().addConnectEvent(DeviceEventType.APConnectEvent.APP_REPLY_DEV_INFO_RECEIVED.getType(), DeviceNetworkType.AP,"");
                    if (mConfigListener != null) {
                        mConfigListener.config(ViotSDKErrorCode.VIOT_CODE_SUCCESS, 40, -1, null);
                    }
                    // The counter is reset so the poll gets its full 30 attempts.
                    currInterval = 0;
                    queryDeviceConfigStatus(deviceId);
                    ConfigDeviceEventReport.getInstance().addConnectEvent(DeviceEventType.CommonEvent.APP_QUERY_DEV_START.getType(),DeviceNetworkType.AP,"");
                } else if (code == -1) {
                    mVioLocalAPI.disconnect();
                    int errorCode = getError(103);
                    if (mConfigListener != null) {
                        mConfigListener.config(ViotSDKErrorCode.VIOT_CODE_ERR_DEVICE_ALBIND, 40, errorCode, null);
                    }
                } else {
                    mVioLocalAPI.disconnect();
                    int errorCode = getError(105);
                    if (mConfigListener != null) {
                        mConfigListener.config(ViotSDKErrorCode.VIOT_CODE_ERR_CODE, 40, errorCode, null);
                    }
                }
            } catch (JSONException e) {
                VLog.e(TAG, "parse data err-->data=" + data);
                int errorCode = getError(104);
                if (mConfigListener != null) {
                    mConfigListener.config(ViotSDKErrorCode.VIOT_CODE_DATA_PARSE_ERR, 40, errorCode, null);
                }
            }
        }

        @Override
        public void disConnect() {

        }
    };
}
