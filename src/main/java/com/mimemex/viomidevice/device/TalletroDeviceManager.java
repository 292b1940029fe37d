/*
 * Keeps a cache of the account's gateway devices and runs two chains of HTTP requests for a lock's
 * camera, reporting every outcome as a local broadcast rather than a return value. Gateways are
 * fetched and rebuilt into AbstractDevice objects when the bind-succeeded broadcast arrives or
 * when getWiulianGateways is called. The lookup chain starts at startGetLockCameraInfo, resolves
 * the camera id and then the camera's base info. The connect chain starts at connectLockCamera,
 * which needs that camera id, then requests a seed, opens the camera, posts the Wi-Fi settings and
 * polls the camera status. The singleton's fields carry the camera id, seed, callback and pending
 * calls between steps, so init must run first and the two chains share mGetCameraStatusCall.
 */
package com.mimemex.viomidevice.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.device.ConnectionType;
import com.lanvirel.common.device.Device;
import com.mimemex.commonviomi.api.AppCallback;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.commonviomi.util.GsonUtil;
import com.mimemex.commonviomi.util.log;
import com.mimemex.viomidevice.api.http.HttpConnect;
import com.mimemex.viomidevice.api.http.HttpParser;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.model.httpresult.GatewayInfoFBee;
import com.mimemex.viomidevice.model.httpresult.SeedResult;
import com.mimemex.viomidevice.model.httpresult.VmallResponseMsg;
import com.mimemex.viomidevice.model.httpresult.TalletroCameraBaseInfo;
import com.mimemex.viomidevice.model.httpresult.TalletroDeviceInfo;
import com.mimemex.viomidevice.model.talletro.TalletroExecute;
import com.mimemex.vlog.Vlog;
import com.talletro.requestUtils.routelibrary.controller.RouteLibraryController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TalletroDeviceManager {
    private static final String TAG = TalletroDeviceManager.class.getSimpleName();
    /**
     * Of these actions, only ACTION_BIND_TALLETRO_GATEWAY_SUCCEED is listened for by mReceiver;
     * the rest are sent by this class through LocalBroadcastManager.
     */
    private static final String ACTION_BIND_TALLETRO_GATEWAY_SUCCEED = "con.renmelio.water.action.ACTION_BIND_TALLETRO_GATEWAY_SUCCEED";
    private static final String ACTION_UPDATE_TALLETRO_GATEWAY_SUCCEED = "con.renmelio.water.action.ACTION_UPDATE_TALLETRO_GATEWAY_SUCCEED";
    private static final String ACTION_GET_TALLETRO_LOCK_CAMERA_INFO = "com.mimemex.fridge.action.ACTION_GET_TALLETRO_LOCK_CAMERA_INFO";
    private static final String ACTION_GET_TALLETRO_LOCK_CAMERA_INFO_FAIL = "com.mimemex.fridge.action.ACTION_GET_TALLETRO_LOCK_CAMERA_INFO_FAIL";
    private static final String ACTION_LOCKCAMERA_CONNECT_PROGRESS = "com.mimemex.fridge.action.ACTION_LOCKCAMERA_CONNECT_PROGRESS";
    private static final String ACTION_LOCKCAMERA_CONNECT_SUCCESS = "com.mimemex.fridge.action.ACTION_LOCKCAMERA_CONNECT_SUCCESS";
    private static final String ACTION_LOCKCAMERA_CONNECT_FAIL = "com.mimemex.fridge.action.ACTION_LOCKCAMERA_CONNECT_FAIL";
    private static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    private static TalletroDeviceManager sInstance;
    private Context mContext;
    /**
     * Keyed by gateway id. It is a Hashtable, so null keys and values are rejected, and single get
     * and put calls are synchronized.
     */
    private Map<String, AbstractDevice> mGatewayDevices = new Hashtable<>();
    private LocalBroadcastManager mBroadcastManager;
    private TalletroCameraBaseInfo mTalletroCameraBaseInfo;
    /**
     * Each field holds the Call of the most recent request of its kind so that the stop and cancel
     * methods can cancel it. Each new request replaces the previous handle without cancelling it.
     */
    private Call mGetCameraIdCall, mGetCameraStatusCall, mRequestCameraIdCall, mGetDeviceStatusCall, mGetTalletroCameraSeed;
    private Call mGetLockWifiConfig, mConnectTalletroCamera;
    /**
     * Set only when the lock lookup returns a non-null devID. connectLockCamera refuses to start
     * while this is null.
     */
    private String mCameraId;
    private SeedResult mSeedResult;
    /**
     * Holds one callback at a time: a later cameraOperate call replaces it, so the response of an
     * earlier pending call goes to whichever callback is set when that response arrives.
     */
    private AppCallback mCameraOprateCallback;

    /**
     * Lazily creates the single instance; synchronized so that two threads calling it at once
     * cannot each create an instance.
     */
    public static synchronized TalletroDeviceManager getInstance() {
        if (sInstance == null) {
            sInstance = new TalletroDeviceManager();
        }
        return sInstance;
    }

    /**
     * mContext and mBroadcastManager are assigned only along this path, so init must run before
     * any request whose response broadcasts or builds the gateway list.
     */
    public void init(Context context) {
        mContext = context;
        registerReceiver();
    }


    private void registerReceiver() {
        mBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_BIND_TALLETRO_GATEWAY_SUCCEED);
        mBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    private void unRegisterReceiver() {
        if (mBroadcastManager != null) {
            mBroadcastManager.unregisterReceiver(mReceiver);
        }

    }

    /**
     * Handles only the bind-succeeded action, which is the sole action in the filter, by
     * refetching the gateway list.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case ACTION_BIND_TALLETRO_GATEWAY_SUCCEED:
                    getWiulianGateways();
                    break;

            }
        }
    };

    /**
     * Returns a new list filled from the map's values, so callers may change it without touching
     * the cache; the order follows the Hashtable and is not defined.
     */
    public List<AbstractDevice> getTalletroGatewayDevices() {
        List<AbstractDevice> list = new ArrayList<>();
        list.addAll(mGatewayDevices.values());
        return list;
    }

    public AbstractDevice getTalletroGatewayDevice(String mTalletroSid) {
        // The null check matters because Hashtable.get throws NullPointerException for a null key.
        if (mTalletroSid != null&&mGatewayDevices!=null) {
            return mGatewayDevices.get(mTalletroSid);
        }
        Vlog.e(TAG, "getWanDevice null");
        return null;
    }

    public void clearTalletroGatewayDevices() {
        mGatewayDevices.clear();
    }


    public void getWiulianGateways() {
        // The cache is emptied before the request, so it stays empty while the request is pending
        // and also after a failed request.
        clearTalletroGatewayDevices();
        HttpConnect.getTalletroGatewaysFBee(DeviceRouter.getInstance().getMimemexToken(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Call request, Exception e) {
                Vlog.e(TAG, "getTalletroGateways Exception=" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                log.d(TAG, "getTalletroGateways ,response=" + response);
                formatGatewayDevicesFBee(response);
            }
        });
    }

    /**
     * Entries are keyed by gwId, so a duplicate gwId keeps the last one. If parsing fails midway,
     * the entries added so far remain and ACTION_UPDATE_TALLETRO_GATEWAY_SUCCEED is not sent.
     */
    private void formatGatewayDevicesFBee(String response) {
        // A code of 100 is treated as success here and in every other response handler in this
        // class; any other code, or a null parse result, leaves the cache empty.
        VmallResponseMsg vmallResponseMsg = HttpParser.parserVmallJsonArrayReponse(response);
        if (vmallResponseMsg != null && vmallResponseMsg.code == 100) {
            try {
                JSONArray jsonArray = new JSONArray(vmallResponseMsg.jsonObject);
                for (int i = 0; i < jsonArray.length(); i++) {
                    GatewayInfoFBee gateway = GsonUtil.fromJson(jsonArray.getJSONObject(i).toString(), GatewayInfoFBee.class);
                    log.d(TAG, gateway.toString());

                    AbstractDevice abstractDevice = new AbstractDevice();
                    Device device = new Device();
                    // The gateway id serves as the address, the device id and the map key.
                    device.setAddress(gateway.getGwId());
                    device.setManufacturer(gateway.getChannel());
                    device.setDeviceId(gateway.getGwId());
                    device.setDeviceModel(gateway.getModel());
                    device.setName(gateway.getGwName());
                    device.setDescription("mimemex");
                    Map map = new HashMap();
                    // The raw JSON of the entry is kept under "extra" so that fields not copied
                    // into Device stay available.
                    map.put("extra", jsonArray.getJSONObject(i).toString());
                    device.setExtra(map);
                    device.setConnectionType(ConnectionType.MIOT_WAN);
                    device.setOwnership(Device.Ownership.MINE);
                    // Only the exact string "1" marks the gateway online; "0", any other value or
                    // null gives offline.
                    if ("1".equals(gateway.getOnline())) {
                        device.setOnline(true);
                    } else {
                        device.setOnline(false);
                    }
                    abstractDevice.setDevice(device);
                    mGatewayDevices.put(gateway.getGwId(), abstractDevice);
                }
                // Sent only after every entry has been added, so receivers reading
                // getTalletroGatewayDevices see the complete list.
                Intent intent = new Intent(ACTION_UPDATE_TALLETRO_GATEWAY_SUCCEED);
                mBroadcastManager.sendBroadcast(intent);
            } catch (Exception e) {
                Vlog.e(TAG, "formatGatewayDevices error!Exception=" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the previous result first, so getCameraId and getTalletroCameraBaseInfo return null
     * until the new lookup succeeds.
     */
    public void startGetLockCameraInfo(AbstractDevice abstractDevice) {
        mTalletroCameraBaseInfo = null;
        mCameraId = null;
        mSeedResult = null;
        getTalletroLockCameraInfo(abstractDevice);
    }

    /**
     * Cancels the lookup calls. mGetCameraStatusCall is also used by the connect chain's polling,
     * so calling this during a connection also stops that poll.
     */
    public void stopGetLockCameraInfo() {
        if (mGetCameraIdCall != null) {
            mGetCameraIdCall.cancel();
        }
        if (mGetCameraStatusCall != null) {
            mGetCameraStatusCall.cancel();
        }
        if (mRequestCameraIdCall != null) {
            mRequestCameraIdCall.cancel();
        }
    }

    public TalletroCameraBaseInfo getTalletroCameraBaseInfo() {
        return mTalletroCameraBaseInfo;
    }

    /**
     * Returns null before the first successful lookup and again after startGetLockCameraInfo
     * resets it.
     */
    public String getCameraId() {
        return mCameraId;
    }

    public void getTalletroLockWifiConfig(AbstractDevice abstractDevice) {
        mGetLockWifiConfig = HttpConnect.getTalletroDeviceSSID(DeviceRouter.getInstance().getMimemexToken(), abstractDevice.getDeviceId(),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Call request, Exception e) {
                        Vlog.e(TAG, "getTalletroDevice error!Exception=" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        log.d(TAG, "getTalletroGateways ,response=" + response);
                        VmallResponseMsg msg = HttpParser.parserVmallJsonObjectReponse(response);
                        if (msg.code == 100) {
                            try {
                                JSONObject jsonObject = new JSONObject(msg.jsonObject);
                                String ssid = jsonObject.getString("ssid");
                                int ststus = jsonObject.getInt("status");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * First step of the lookup. With a devID present it goes on to getCameraInfo in non-operate
     * mode; without one it asks the server to request camera info and then repeats this lookup.
     */
    private void getTalletroLockCameraInfo(final AbstractDevice abstractDevice) {
        // The token is read once and passed on, so the follow-up getCameraInfo uses the same token
        // as this request.
        final String token = DeviceRouter.getInstance().getMimemexToken();
        mGetCameraIdCall = HttpConnect.getTalletroDevice(token, abstractDevice.getDeviceId(),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Call request, Exception e) {
                        Vlog.e(TAG, "getTalletroDevice error!Exception=" + e.getMessage());
                        Intent intent = new Intent(ACTION_GET_TALLETRO_LOCK_CAMERA_INFO_FAIL);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    }

                    @Override
                    public void onResponse(String response) {
                        log.d(TAG, "getTalletroDevice ,response=" + response);
                        // The result is read as an array, and only its first element is used.
                        VmallResponseMsg msg = HttpParser.parserVmallJsonArrayReponse(response);
                        if (msg.code == 100) {
                            try {
                                JSONArray jsonArray = new JSONArray(msg.jsonObject);
                                // An empty array, a code other than 100 and a JSON error all fall
                                // through to the failure broadcast after the try block.
                                if (jsonArray.length() > 0) {

                                    TalletroDeviceInfo talletroDeviceInfo = GsonUtil.fromJson(jsonArray.get(0).toString(), TalletroDeviceInfo.class);
                                    if (talletroDeviceInfo.devID != null) {//门锁已绑定摄像头
                                        mCameraId = talletroDeviceInfo.devID;
                                        getCameraInfo(token, mCameraId, false);
                                    } else {
                                        log.d(TAG, "getTalletroDevice cameraid null");
                                        // The return skips the failure broadcast; the outcome is
                                        // reported later by the requsetCameraInfo and lookup round
                                        // trip.
                                        requsetCameraInfo(abstractDevice, false);
                                        return;
                                    }
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        Vlog.e(TAG, "getTalletroDevice onResponse  fail!");
                        Intent intent = new Intent(ACTION_GET_TALLETRO_LOCK_CAMERA_INFO_FAIL);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    }
                });
    }

    /**
     * Fetches the camera's base info. With opearate false it reports the info once. With opearate
     * true it polls during a connection: status 0 repeats the call after 500 ms, status 1 reports
     * success, and any other status reports failure with that status.
     */
    private void getCameraInfo(final String token, final String cameraId, final boolean opearate) {
        mGetCameraStatusCall = HttpConnect.getTalletroCameraInfo(token, cameraId,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Call request, Exception e) {
                        Vlog.e(TAG, "getTalletroDevice error!Exception=" + e.getMessage());
                        if (opearate) {
                            Intent intent = new Intent(ACTION_LOCKCAMERA_CONNECT_FAIL);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        } else {
                            Intent intent = new Intent(ACTION_GET_TALLETRO_LOCK_CAMERA_INFO_FAIL);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        }

                    }

                    @Override
                    public void onResponse(String response) {
                        log.d(TAG, "getTalletroDevice ,response=" + response);
                        VmallResponseMsg msg = HttpParser.parserVmallJsonObjectReponse(response);
                        // A code of 100 whose body parses to null is treated like a failed code
                        // and ends in the failure broadcast.
                        if (msg.code == 100) {
                            TalletroCameraBaseInfo talletroCameraBaseInfo = GsonUtil.fromJson(msg.jsonObject, TalletroCameraBaseInfo.class);
                            if (talletroCameraBaseInfo != null) {
                                // Cached in both modes, so getTalletroCameraBaseInfo also reflects
                                // the latest status seen while polling.
                                mTalletroCameraBaseInfo = talletroCameraBaseInfo;
                                if (talletroCameraBaseInfo.status != 0) {
                                    Vlog.i(TAG, "get talletroCameraBaseInfo status= " + talletroCameraBaseInfo.status);
                                } else {
                                    log.d(TAG, "get talletroCameraBaseInfo status= " + talletroCameraBaseInfo.status);
                                }
                                if (opearate) {
                                    if (talletroCameraBaseInfo.status == 0) {//连接中
                                        try {
                                            Thread.sleep(500);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        // The polling has no retry count: a camera that keeps
                                        // reporting status 0 is polled every 500 ms until the call
                                        // is cancelled or an error occurs. Each pass reassigns
                                        // mGetCameraStatusCall, so a cancel reaches the newest
                                        // poll.
                                        getCameraInfo(token, cameraId, opearate);
                                    } else if (talletroCameraBaseInfo.status == 1) {//连接成功
                                        Intent intent = new Intent(ACTION_LOCKCAMERA_CONNECT_SUCCESS);
                                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                    } else {//连接失败
                                        Intent intent = new Intent(ACTION_LOCKCAMERA_CONNECT_FAIL);
                                        // The extra here is the int status. On
                                        // ACTION_GET_TALLETRO_LOCK_CAMERA_INFO the same key carries
                                        // a TalletroCameraBaseInfo, and on the progress action it
                                        // carries an int percentage. Receivers must read it by
                                        // action.
                                        intent.putExtra(EXTRA_MESSAGE, talletroCameraBaseInfo.status);//status
                                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                    }
                                } else {//获取基本信息
                                    Intent intent = new Intent(ACTION_GET_TALLETRO_LOCK_CAMERA_INFO);
                                    intent.putExtra(EXTRA_MESSAGE, talletroCameraBaseInfo);
                                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                }

                                return;
                            }
                        } else {
                            Vlog.e(TAG, "getTalletroCameraInfo onResponse code=!" + msg.code);
                        }
                        // Reached when the code is not 100 or the body parsed to null; the
                        // opearate flag picks which failure action is sent.
                        Vlog.e(TAG, "getTalletroCameraInfo onResponse  fail!");
                        if (opearate) {
                            Intent intent = new Intent(ACTION_LOCKCAMERA_CONNECT_FAIL);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        } else {
                            Intent intent = new Intent(ACTION_GET_TALLETRO_LOCK_CAMERA_INFO_FAIL);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        }
                    }
                });
    }

    /**
     * With ifWifiOperate false, a response is followed by a 1 s pause and then either a new lock
     * lookup (code 100) or another request of the same kind, with no limit on repeats. With
     * ifWifiOperate true, both the response and errors are only logged.
     */
    private void requsetCameraInfo(final AbstractDevice abstractDevice, final boolean ifWifiOperate) {
        mRequestCameraIdCall = HttpConnect.requestCameraInfo(DeviceRouter.getInstance().getMimemexToken(), abstractDevice,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Call request, Exception e) {
                        Vlog.e(TAG, "requestCameraInfo error!Exception=" + e.getMessage());
                        if (!ifWifiOperate) {
                            Intent intent = new Intent(ACTION_GET_TALLETRO_LOCK_CAMERA_INFO_FAIL);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        log.d(TAG, "requsetCameraInfo ,response=" + response);
                        if (!ifWifiOperate) {
                            try {
                                // The pause sits in the response callback, so whatever thread
                                // delivers it is blocked for the second before the next request
                                // starts.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            VmallResponseMsg msg = HttpParser.parserVmallReponse(response);
                            if (msg.code == 100) {
                                getTalletroLockCameraInfo(abstractDevice);
                            } else {
                                requsetCameraInfo(abstractDevice, false);
                            }
                        }
                    }
                });
    }

    /**
     * Maps a Wi-Fi capabilities string to a security code by substring tests; for example
     * "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]" contains both tokens and gives 2, "[WPA2-PSK-CCMP]"
     * gives 3, and "[ESS]" gives 4. A null argument throws NullPointerException from contains.
     */
    public static int getStringSecurityByCap(String capabilities) {
        int secinodeiInt = 4;
        boolean wpa = capabilities.contains("WPA-PSK");
        boolean wpa2 = capabilities.contains("WPA2-PSK");
        // "WPA2-PSK" does not contain "WPA-PSK" as a substring, so the two flags are independent,
        // and a string with both returns 2, the same as WPA alone.
        if (wpa && !wpa2) {
            secinodeiInt = 2;
        } else if (!wpa && wpa2) {
            secinodeiInt = 3;
        } else if (wpa && wpa2) {
            secinodeiInt = 2;
        } else if (capabilities.contains("WEP")) {//WEP
            secinodeiInt = 1;
        } else {//OPEN
            secinodeiInt = 4;
        }
        return secinodeiInt;
    }

    /**
     * Returns false without any request or broadcast when no camera id is known; otherwise it
     * starts the asynchronous connect chain and returns true, with the result sent later as
     * connect-progress, success or failure broadcasts.
     */
    public boolean connectLockCamera(AbstractDevice abstractDevice, String ssid, String capabilities, String password) {
        if (mCameraId == null) {
            return false;
        }
        // The type and security codes are appended with no separator, so type 16 with security 3
        // gives "163" as the first line, e.g. "163\nHomeNet\n<encoded password>".
        int type = 16;
        int security = getStringSecurityByCap(capabilities);
        StringBuilder sb = new StringBuilder();
        sb.append(type);
        sb.append(security);
        sb.append("\n");
        sb.append(ssid);
        sb.append("\n");
        sb.append(RouteLibraryController.EncodeMappingString(password));
        String parameter = sb.toString();
        getLockCameraSeed(abstractDevice, mCameraId, parameter);
        return true;
    }

    /**
     * Cancels the three calls that can be pending in the connect chain. requsetCameraInfo and
     * cameraOperate calls are not held in these fields, and a timed pause already in progress is
     * not interrupted.
     */
    public void cancelConnectLockCamera() {
        if (mConnectTalletroCamera != null) {
            mConnectTalletroCamera.cancel();
        }

        if (mGetTalletroCameraSeed != null) {
            mGetTalletroCameraSeed.cancel();
        }
        if (mGetCameraStatusCall != null) {
            mGetCameraStatusCall.cancel();
        }
    }

    /**
     * Sends progress 20 before asking for a seed. On a seed it sends 40 and triggers a camera info
     * request whose result is not awaited, then waits 2 s, opens the camera and, on success, waits
     * 10 s before posting the Wi-Fi parameter with the encoded seed appended.
     */
    private void getLockCameraSeed(final AbstractDevice abstractDevice, final String cameraId, final String parameter) {
        Intent intent = new Intent(ACTION_LOCKCAMERA_CONNECT_PROGRESS);
        intent.putExtra(EXTRA_MESSAGE, 20);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

        final String token = DeviceRouter.getInstance().getMimemexToken();
        // The gateway argument is the device's manufacturer URL, the same value cameraOperate
        // sends as gwID.
        mGetTalletroCameraSeed = HttpConnect.getTalletroCameraSeed(token, abstractDevice.getDevice().getManufacturerUrl(), abstractDevice.getDeviceId(), cameraId,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Call request, Exception e) {
                        Vlog.e(TAG, "getTalletroCameraSeed error!Exception=" + e.getMessage());
                        Intent intent = new Intent(ACTION_LOCKCAMERA_CONNECT_FAIL);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    }

                    @Override
                    public void onResponse(String response) {
                        log.d(TAG, "getTalletroCameraSeed ,response=" + response);
                        VmallResponseMsg msg = HttpParser.parserVmallJsonObjectReponse(response);
                        if (msg.code == 100) {
                            mSeedResult = GsonUtil.fromJson(msg.jsonObject, SeedResult.class);
                            // A code-100 response with no seed ends in the same connect-fail
                            // broadcast as a failed code.
                            if (mSeedResult != null && mSeedResult.seed != null) {
                                //s1:请求连接路由器
                                Intent intent = new Intent(ACTION_LOCKCAMERA_CONNECT_PROGRESS);
                                intent.putExtra(EXTRA_MESSAGE, 40);
                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                //获取摄像头debID
                                requsetCameraInfo(abstractDevice, true);

                                try {
                                    // These 2 s and the 10 s pause below run inside the response
                                    // callbacks and block the delivering thread for that time.
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                //dev open
                                cameraOperate(token, abstractDevice, true, new AppCallback() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        log.d(TAG, "connectLockCamera ,seed=" + mSeedResult.seed);
                                        // The seed becomes a fourth newline-separated line, e.g.
                                        // "163\nHomeNet\n<encoded password>\n<encoded seed>".
                                        String parameter2 = parameter + "\n" + RouteLibraryController.EncodeMappingString(mSeedResult.seed);
                                        log.d(TAG, "connectLockCamera ,parameter encode=" + parameter2);
                                        try {
                                            Thread.sleep(10000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        postWifiInfo(token, abstractDevice, cameraId, parameter2);
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        Intent intent = new Intent(ACTION_LOCKCAMERA_CONNECT_FAIL);
                                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                        Vlog.e(TAG, "cameraOperate fail!");
                                    }
                                });
                                return;
                            }
                        }
                        // Reached on any code other than 100 or when no seed was parsed.
                        Intent intent = new Intent(ACTION_LOCKCAMERA_CONNECT_FAIL);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        Vlog.e(TAG, "getTalletroCameraSeed onResponse  fail!");
                    }
                });

    }

    /**
     * Builds the execute request for endpoint 1 with method openCamera or closeCamera and reports
     * through the stored callback: onFail(-100, message) on a network error, onFail(code, desc) on
     * a code other than 100, and onSuccess(null) on 100.
     */
    private void cameraOperate(final String token, final AbstractDevice abstractDevice, boolean open, AppCallback appCallback) {
        Vlog.i(TAG, "cameraOperate");
        mCameraOprateCallback = appCallback;
        TalletroExecute talletroExecute = new TalletroExecute();
        talletroExecute.devID = abstractDevice.getDeviceId();
        // The gateway id comes from the manufacturer URL field of the device, and the type from
        // its model.
        talletroExecute.gwID = abstractDevice.getDevice().getManufacturerUrl();
        talletroExecute.endpointNumber = 1;
        if(open){
            talletroExecute.method = "openCamera";
        }else{
            talletroExecute.method = "closeCamera";
        }
        talletroExecute.type = abstractDevice.getDeviceModel();
        talletroExecute.parameter = "";//parameter不填


        // The returned Call is not kept, so cancelConnectLockCamera cannot cancel this request.
        HttpConnect.talletroExecute(token, talletroExecute,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Call request, Exception e) {
                        Vlog.e(TAG, "talletroExecute error!Exception=" + e.getMessage());
                        if(mCameraOprateCallback!=null){
                            mCameraOprateCallback.onFail(-100,e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        log.d(TAG, "talletroExecute response=" + response);
                        VmallResponseMsg msg = HttpParser.parserVmallReponse(response);
                        if (msg.code == 100) {
                            if(mCameraOprateCallback!=null){
                                mCameraOprateCallback.onSuccess(null);
                            }
                        } else {
                            if(mCameraOprateCallback!=null){
                                mCameraOprateCallback.onFail(msg.code,msg.desc);
                            }
                        }
                    }
                });
    }

    /**
     * Sends progress 60, posts the assembled parameter and, when the server accepts it, sends
     * progress 80 and starts polling the camera status in operate mode, which sends the final
     * success or failure.
     */
    private void postWifiInfo(final String token, final AbstractDevice abstractDevice, final String cameraId, String parameter) {
        Intent intent = new Intent(ACTION_LOCKCAMERA_CONNECT_PROGRESS);
        intent.putExtra(EXTRA_MESSAGE, 60);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        mConnectTalletroCamera = HttpConnect.connectTalletroCamera(token, abstractDevice, parameter,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Call request, Exception e) {
                        Vlog.e(TAG, "connectTalletroCamera error!Exception=" + e.getMessage());
                        Intent intent = new Intent(ACTION_LOCKCAMERA_CONNECT_FAIL);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    }

                    @Override
                    public void onResponse(String response) {
                        log.d(TAG, "connectTalletroCamera ,response=" + response);
                        VmallResponseMsg msg = HttpParser.parserVmallReponse(response);
                        if (msg.code == 100) {
                            //s1:请求连接路由器
                            Intent intent = new Intent(ACTION_LOCKCAMERA_CONNECT_PROGRESS);
                            intent.putExtra(EXTRA_MESSAGE, 80);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                            // The camera id passed in, not mCameraId, is used for polling, so a
                            // later lookup that resets mCameraId does not change this poll.
                            getCameraInfo(token, cameraId, true);
                            return;
                        }
                        // Any code other than 100 ends the connect chain here with a failure
                        // broadcast that has no extra.
                        Intent intent = new Intent(ACTION_LOCKCAMERA_CONNECT_FAIL);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        Vlog.e(TAG, "connectTalletroCamera onResponse  fail!");
                    }
                });


    }


    /**
     * Returns the Call so the caller can cancel it. Failures reach the callback as -100 with the
     * exception message for network errors, -99 with an empty message when the response cannot be
     * parsed, and the server's code and desc otherwise.
     */
    public Call deleteDevice(String token,AbstractDevice abstractDevice, final AppCallback appCallback){
        // Sends the manufacturer URL and the manufacturer, which formatGatewayDevicesFBee fills
        // from the gateway's channel, along with the device id.
        Call call = HttpConnect.deleltTalletroDeviceFBee(token,abstractDevice.getDevice().getManufacturerUrl(),abstractDevice.getDevice().getManufacturer(), abstractDevice.getDeviceId(),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Call request, Exception e) {
                        Vlog.e(TAG, "deleltTalletroDevice fail!msg=" + e.getMessage());
                        if(appCallback!=null){
                            appCallback.onFail(-100,e.getMessage());
                        }
                    }
                    @Override
                    public void onResponse(String response) {
                        log.d(TAG, "deleltTalletroDevice response=" + response);
                        VmallResponseMsg msg = HttpParser.parserVmallReponse(response);
                        if(msg!=null){
                            if(msg.code==100){
                                if(appCallback!=null){
                                    appCallback.onSuccess(null);
                                }
                            }else{
                                if(appCallback!=null){
                                    appCallback.onFail(msg.code,msg.desc);
                                }
                            }
                        }else{
                            if(appCallback!=null){
                                appCallback.onFail(-99,"");
                            }
                        }
                    }
                });
        return call;
    }



    /**
     * Only unregisters the receiver; the gateway cache, camera state and any pending calls are
     * left as they are.
     */
    public void close(){
        unRegisterReceiver();
    }
}
