package com.mimemex.viomidevice.api.http;

import android.text.TextUtils;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.baselib.constants.DomainConstant;
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.commonviomi.api.http.okhttp.progress.ProgressListener;
import com.mimemex.commonviomi.util.ProtocolUtil;
import com.mimemex.iot.bean.ENV;
import com.mimemex.iot.utils.ViotConstants;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.model.bean.IotPluginInfo;
import com.mimemex.viomidevice.model.talletro.TalletroExecute;
import com.mimemex.viomidevice.util.DeviceGlobalParams;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求类
 * <p>
 * Http连接的处理类
 */
public class HttpConnect {

    /**
     * Every request method returns the OkHttp Call, or null where stated, so callers can cancel
     * it; results arrive through the given callback. In every method that takes a token, the token
     * is sent in the query string.
     */
    private static final String TAG = "HttpConnect";
    public static final String DeviceBaseUrl = DomainConstant.INSTANCE.getDEVICE_CLOUD_DOMAIN();
    public static final String DeviceBaseUrlRelese3 = DomainConstant.INSTANCE.getDEVICE_CLOUD_IOT_DOMAIN();

    public static final String DeviceBaseUrlDebug = "https://api-test.device-cloud.example";
    /**
     * Constants ending in _FBee point to the DeviceBaseUrlRelese3 host; the other wlink URLs point
     * to DeviceBaseUrl.
     */
    private static final String BindWulinkGatewayUrl_FBee = DeviceBaseUrlRelese3 + "/home/gateway";
    private static final String GetWulinkGatewayUrl = DeviceBaseUrl + "/wlink/devices";
    private static final String GetWulinkGatewayUrl_FBee = DeviceBaseUrlRelese3 + "/home/gateways";
    private static final String GetWulinkDeviceUrl = DeviceBaseUrl + "/wlink/device/children";
    private static final String TalletroDeviceRealtime_FBee = DeviceBaseUrlRelese3 + "/home/gateway/realtime/status";
    private static final String TalletroCameraUrl = DeviceBaseUrl + "/wlink/sip";
    private static final String DeleteWulinkDeviceUrl_FBee = DeviceBaseUrlRelese3 + "/home/device";
    private static final String TalletroDeviceSSIDUrl = DeviceBaseUrl + "/wlink/device/ssid";
    private static final String TalletroCameraOperateUrl = DeviceBaseUrl + "/wlink/action/execute";
    private static final String TalletroDeviceRenameUrl_FBee = DeviceBaseUrlRelese3 + "/home/device/rename/";


    private static final String get_miaccount_url = "https://openapp.io.mi.com/openapp/home/profile";

    /**
     * set 老人关怀参数
     */
    private static final String oldman_care_param_url = DomainConstant.INSTANCE.getCARE_DOMAIN() + "/api/care";

    /**
     * Built on the DeviceBaseUrlRelese3 host; callSpecialVersion appends packageId to it as a
     * query parameter.
     */
    private static final String findPluginListUrl = DeviceBaseUrlRelese3 + "/plugins/pluginInfo/findByPackageId";


    /**
     * 获取最新插件接口
     */
    private static final String findModelPluginUrl = DeviceBaseUrlRelese3 + "/plugins/model/findModelPlugin";
    /**
     * Used only by findNewPluginByModel, in the debug environment, when test RN plugins are
     * requested.
     */
    private static final String findModelPluginUrlDebug = DeviceBaseUrlDebug + "/plugins/model/findModelPlugin";
    public static final String getAppUpgradeInfo = "https://app.device-cloud.example/getdata";

    public static final String DeviceConnectGuide = "https://resource.device-cloud.example/connectguide.html";
    //设备扫描页面，点击【扫描未发现】
    public static final String DeviceScanTips = "https://resource.device-cloud.example/devicemissing.html";


    public static Call getMiAccountMsg(String id, long clientId, String accessToken, OkHttpClientManager.ResultCallback<String> resultCallback) {
        VAppLog.i(TAG, "getMiAccountMsg,id=" + id);
        JSONObject dataJason = new JSONObject();
        try {
            dataJason.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Values go into the query as they are, without URL encoding. dataJason becomes e.g.
        // {"id":"7"}, so id and accessToken must already be URL-safe.
        String url = get_miaccount_url + "?data=" + dataJason + "&clientId=" + clientId + "&accessToken=" + accessToken;
        // Only the base URL is logged, so the access token stays out of the log.
        VAppLog.d(TAG, "getMiAccountMsg,url=" + get_miaccount_url);
        return OkHttpClientManager.getAsync(url, resultCallback);
    }


    /**
     * @param appPackage     appPackage
     * @param resultCallback resultCallback
     */
    public static Call getMcuUpgradeInfo(String appPackage, OkHttpClientManager.ResultCallback<String> resultCallback) {
        VAppLog.i(TAG, "getMcuUpgradeInfo,package=" + appPackage);
        // appPackage is inserted without encoding, and the full URL, including the package, is
        // logged.
        String url = getAppUpgradeInfo + "?type=version&package=" + appPackage + "&p=1&l=1";
        VAppLog.d(TAG, "getMcuUpgradeInfo,url=" + url);
        return OkHttpClientManager.getAsync(url, resultCallback);
    }


    /**
     * 取得老人关怀的开关状态
     *
     * @param uid uid
     */
    public static Call getOldManCareEnable(String uid, OkHttpClientManager.ResultCallback resultCallback) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            // Here json holds only uid and is used just to compute the sign. It is not sent; uid
            // travels in the query instead. On JSONException the method returns null instead of a
            // Call.
            String url = oldman_care_param_url + "?" + "sign=" + ProtocolUtil.getOldManCareSign(json) + "&uid=" + uid;
            VAppLog.d(TAG, "getOldManCareEnable,url=" + url);
            VAppLog.d(TAG, "json=" + json.toString());
            return OkHttpClientManager.getAsync(url, resultCallback);
        } catch (JSONException e) {
            e.printStackTrace();
            VAppLog.e(TAG, "getOldManCareEnable,JSONException=" + e.getMessage());
            return null;
        }
    }

    /**
     * 下载文件
     *
     * @param url            URL_DOWN
     * @param path           path
     * @param resultCallback resultCallback
     */
    public static Call downloadFileAsync(String url, String path, OkHttpClientManager.ResultCallback<String> resultCallback) {
        VAppLog.d(TAG, "downloadFileAsync,url=" + url + ",filePath=" + path);
        return OkHttpClientManager.downloadAsync(url, path, resultCallback);
    }

    /**
     * 下载文件
     *
     * @param url            URL_DOWN
     * @param filePath       filePath
     * @param name           name
     * @param resultCallback resultCallback
     */
    public static Call downloadFileAsync(String url, String filePath, String name, OkHttpClientManager.ResultCallback<String> resultCallback) {
        VAppLog.d(TAG, "downloadFileAsync,url=" + url + ",filePath=" + filePath);
        return OkHttpClientManager.downloadAsync(url, filePath, name, resultCallback);
    }

    /**
     * 下载文件
     *
     * @param url              URL_DOWN
     * @param path             path
     * @param resultCallback   resultCallback
     * @param progressListener progressListener
     */
    public static Call downloadFileAsync(String url, String path, OkHttpClientManager.ResultCallback<String> resultCallback, ProgressListener progressListener) {
        VAppLog.d(TAG, "downloadFileAsync,url=" + url + ",filePath=" + path);
        return OkHttpClientManager.downloadAsync(url, path, resultCallback, progressListener);
    }

    public static Call downloadFileAsync(String url, String path, String name, OkHttpClientManager.ResultCallback<String> resultCallback, ProgressListener progressListener) {
        VAppLog.d(TAG, "downloadFileAsync,url=" + url + ",filePath=" + path);
        return OkHttpClientManager.downloadAsync(url, path, name, resultCallback, progressListener);
    }

    /**
     * 设置老人关怀参数
     *
     * @param uid    uid
     * @param phone  phone
     * @param enable enable
     */
    public static Call setOldManCareEnable(String uid, String phone, int enable, OkHttpClientManager.ResultCallback resultCallback) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("phone", phone);
            json.put("on_push", enable);
            // The sign covers uid, phone and on_push, and the same object is posted as the body.
            // Any new field must be put before this line, or it will not be covered by the sign.
            String url = oldman_care_param_url + "?" + "sign=" + ProtocolUtil.getOldManCareSign(json);
            VAppLog.d(TAG, "setOldManCareEnable,url=" + url);
            VAppLog.d(TAG, "json=" + json.toString());
            return OkHttpClientManager.postAsync(url, resultCallback, json);
        } catch (JSONException e) {
            e.printStackTrace();
            VAppLog.e(TAG, "setOldManCareEnable,JSONException=" + e.getMessage());
            return null;
        }
    }


    /**
     * 芙蓉: 绑定网关
     *
     * @param token          token
     * @param mimemexAccount   mimemexAccount
     * @param gatewayId      gatewayId 网关did
     * @param gatewayPasswd  gatewayPasswd    网关passwd
     * @param gatewayChannel gatewayChannel  网关channel
     * @param resultCallback resultCallback
     */
    public static Call bindGatewayFBee(String token, String mimemexAccount, String gatewayId, String gatewayPasswd, String gatewayChannel, final OkHttpClientManager.ResultCallback resultCallback) {
        String requestUrl = BindWulinkGatewayUrl_FBee + "?token=" + token;
        // The token goes in the query and the gateway credentials go in the JSON body. If a put
        // fails, the exception is only printed and the partly filled object is still posted.
        JSONObject json = new JSONObject();
        try {
            json.put("gwId", gatewayId);
            json.put("gwPasswd", gatewayPasswd);
            json.put("channel", gatewayChannel);
            json.put("userAccount", mimemexAccount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the base URL and gateway id are logged; the token and gateway password stay out of
        // the log.
        VAppLog.d(TAG, "url=" + BindWulinkGatewayUrl_FBee);
        VAppLog.d(TAG, "gwId=" + gatewayId);
        return OkHttpClientManager.postAsync(requestUrl, resultCallback, json);
    }

    /**
     * 芙蓉: 获取网关列表实时信息
     *
     * @param token          token
     * @param gatewayId      gatewayId
     * @param gatewayPasswd  gatewayPasswd
     * @param resultCallback resultCallback
     */
    public static Call getRealtimeFBee(String token, String gatewayId, String gatewayPasswd, final OkHttpClientManager.ResultCallback resultCallback) {
        String requestUrl = TalletroDeviceRealtime_FBee + "?token=" + token;
        // As in bindGatewayFBee, a failed put is only printed and the partial body is still
        // posted.
        JSONObject json = new JSONObject();
        try {
            json.put("gwId", gatewayId);
            json.put("gwPasswd", gatewayPasswd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VAppLog.d(TAG, "url=" + TalletroDeviceRealtime_FBee);
        VAppLog.d(TAG, "gwId=" + gatewayId);
        return OkHttpClientManager.postAsync(requestUrl, resultCallback, json);
    }

    /**
     * 获取子设备
     *
     * @param token          token
     * @param gwID           gwID
     * @param resultCallback resultCallback
     */
    public static Call getTalletroDevice(String token, String gwID, final OkHttpClientManager.ResultCallback resultCallback) {
        String requestUrl;
        // A null gwID leaves deviceId out, so all child devices under the token are requested. An
        // empty string still adds "&deviceId=" with no value.
        if (gwID == null) {
            requestUrl = GetWulinkDeviceUrl + "?token=" + token;
        } else {
            requestUrl = GetWulinkDeviceUrl + "?token=" + token + "&deviceId=" + gwID;
        }
        VAppLog.d(TAG, "url=" + GetWulinkDeviceUrl);
        return OkHttpClientManager.getAsync(requestUrl, resultCallback);
    }

    /**
     * 芙蓉：获取网关列表
     *
     * @param token          token
     * @param resultCallback resultCallback
     */
    public static Call getTalletroGatewaysFBee(String token, final OkHttpClientManager.ResultCallback resultCallback) {
        String requestUrl = GetWulinkGatewayUrl_FBee + "?token=" + token;
        VAppLog.d(TAG, "url=" + GetWulinkGatewayUrl_FBee);
        return OkHttpClientManager.getAsync(requestUrl, resultCallback);
    }

    /**
     * (获取Wulian摄像头)
     *
     * @param token          token
     * @param camaraId       ID(门铃，云台)
     * @param resultCallback resultCallback
     */
    public static Call getTalletroCameraInfo(String token, String camaraId, OkHttpClientManager.ResultCallback resultCallback) {
        String requestUrl = TalletroCameraUrl + "?token=" + token + "&deviceId=" + camaraId;
        VAppLog.d(TAG, "url=" + TalletroCameraUrl);
        return OkHttpClientManager.getAsync(requestUrl, resultCallback);
    }

    /**
     * 请求摄像头信息
     *
     * @param token          token
     * @param device         device
     * @param resultCallback resultCallback
     */
    public static Call requestCameraInfo(String token, AbstractDevice device, OkHttpClientManager.ResultCallback resultCallback) {
        String requestUrl = TalletroCameraOperateUrl + "?token=" + token;
        VAppLog.d(TAG, "url=" + TalletroCameraOperateUrl);
        // new JSONObject() itself cannot fail, so json is never null when posted.
        // device.getDevice() must be non-null. The gateway id is read from its manufacturer URL
        // field, and endpointNumber is always 1.
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("devID", device.getDeviceId());
            json.put("gwID", device.getDevice().getManufacturerUrl());
            json.put("endpointNumber", 1);
            json.put("type", device.getDeviceModel());
            json.put("method", "getCamId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VAppLog.d(TAG, "json=" + json);
        return OkHttpClientManager.postAsync(requestUrl, resultCallback, json);
    }

    /**
     * 获取Wulian摄像头seed
     *
     * @param token          token
     * @param gwID           gwID
     * @param devID          devID
     * @param camaraID       camaraID
     * @param resultCallback resultCallback
     */
    public static Call getTalletroCameraSeed(String token, String gwID, String devID, String camaraID, OkHttpClientManager.ResultCallback resultCallback) {
        // gwID becomes a path segment and deviceType is always "Bc". Only the path, not the token,
        // is logged below.
        String requestUrl = DeviceBaseUrl + "/wlink/devices" + "/" + gwID + "/bound-relation-code" + "?token=" + token + "&deviceId=" + devID + "&deviceType=Bc" + "&targetDeviceId=" + camaraID;
        VAppLog.d(TAG, "url=" + DeviceBaseUrl + "/wlink/devices" + "/" + gwID + "/bound-relation-code");
        return OkHttpClientManager.getAsync(requestUrl, resultCallback);
    }

    /**
     * 连接wifi摄像头
     *
     * @param token          token
     * @param device         device
     * @param ssid           ssid
     * @param resultCallback resultCallback
     */
    public static Call connectTalletroCamera(String token, AbstractDevice device, String ssid, OkHttpClientManager.ResultCallback resultCallback) {
        String requestUrl = TalletroCameraOperateUrl + "?token=" + token;
        VAppLog.d(TAG, "url=" + TalletroCameraOperateUrl);
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("devID", device.getDeviceId());
            json.put("gwID", device.getDevice().getManufacturerUrl());
            json.put("endpointNumber", 1);
            json.put("type", device.getDeviceModel());
            json.put("method", "setWifi");
            json.put("parameter", ssid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VAppLog.d(TAG, "json=" + json);
        return OkHttpClientManager.postAsync(requestUrl, resultCallback, json);
    }

    /**
     * 删除设备
     *
     * @param token          token
     * @param gwId           gwId
     * @param channel        channel
     * @param uuid           uuid
     * @param resultCallback resultCallback
     */
    public static Call deleltTalletroDeviceFBee(String token, String gwId, String channel, String uuid, OkHttpClientManager.ResultCallback resultCallback) {
        // All identifiers travel in the query; the DELETE body is an empty JSON object.
        String requestUrl = DeleteWulinkDeviceUrl_FBee + "?token=" + token + "&did=" + uuid + "&channel=" + channel + "&gwId=" + gwId;
        VAppLog.d(TAG, "url=" + DeleteWulinkDeviceUrl_FBee);
        JSONObject json = new JSONObject();
        return OkHttpClientManager.deleteAsync(requestUrl, json, resultCallback);
    }

    /**
     * 获取设备SSID
     *
     * @param token          token
     * @param gwId           gwId
     * @param resultCallback resultCallback
     */
    public static Call getTalletroDeviceSSID(String token, String gwId, OkHttpClientManager.ResultCallback resultCallback) {
        String requestUrl = TalletroDeviceSSIDUrl + "?token=" + token + "&devId=" + gwId;
        VAppLog.d(TAG, "url=" + TalletroDeviceSSIDUrl);
        return OkHttpClientManager.getAsync(requestUrl, resultCallback);
    }


    /**
     * talletro 执行
     *
     * @param token          token
     * @param talletroExecute  talletroExecute
     * @param resultCallback resultCallback
     */
    public static Call talletroExecute(String token, TalletroExecute talletroExecute, OkHttpClientManager.ResultCallback resultCallback) {
        String requestUrl = TalletroCameraOperateUrl + "?token=" + token;
        VAppLog.d(TAG, "url=" + TalletroCameraOperateUrl);
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("devID", talletroExecute.devID);
            json.put("gwID", talletroExecute.gwID);
            json.put("endpointNumber", talletroExecute.endpointNumber);
            json.put("type", talletroExecute.type);
            json.put("method", talletroExecute.method);
            json.put("parameter", talletroExecute.parameter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VAppLog.d(TAG, "json=" + json);
        return OkHttpClientManager.postAsync(requestUrl, resultCallback, json);
    }


    /**
     * 芙蓉：设备修改名称
     *
     * @param token          token
     * @param device         device
     * @param gwName         gwName
     * @param resultCallback resultCallback
     */
    public static Call talletroDeviceRenameFBee(String token, AbstractDevice device, String gwName, OkHttpClientManager.ResultCallback resultCallback) {
        // The manufacturer value is appended after the trailing slash as a path segment. The
        // gateway id comes from the manufacturer URL field, as in the camera calls.
        String requestUrl = TalletroDeviceRenameUrl_FBee + device.getDevice().getManufacturer() + "?token=" + token;
        VAppLog.d(TAG, "url=" + TalletroDeviceRenameUrl_FBee + device.getDevice().getManufacturer());
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("gwId", device.getDevice().getManufacturerUrl());
            json.put("deviceId", device.getDeviceId());
            json.put("deviceName", gwName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VAppLog.d(TAG, "json=" + json);
        return OkHttpClientManager.putAsync(requestUrl, json, resultCallback);
    }

    /**
     * 请求机型关联的H5插件
     *
     * @param version        版本号
     * @param resultCallback resultCallback
     * @return Call
     */
    public static Call findHomeMapH5PluginByModel(String version, OkHttpClientManager.ResultCallback<MimemexHttpResponse<IotPluginInfo>> resultCallback) {
        String url = findModelPluginUrl;
        String id = "11111";
        boolean isDebugUser = false;
        String pkgVersion = "";
        // Without a DeviceRouter instance, the request falls back to the normal lookup with id
        // "11111".
        if (DeviceRouter.getInstance() != null) {
            isDebugUser = DeviceRouter.getInstance().isH5Debug();
            pkgVersion = DeviceRouter.getInstance().getH5PkgDownloadVer();
        }
        // A debug user with a requested package version skips the model lookup entirely and
        // fetches that exact version through callSpecialVersion. A debug user without a version
        // still uses the model lookup, but under the debug id.
        if (isDebugUser && !TextUtils.isEmpty(pkgVersion)) {
            //拉指定版本
            return callSpecialVersion("63", pkgVersion, resultCallback);
        }
        VAppLog.d(TAG, "url=" + url);
        Map<String, String> params = new HashMap<>();
        params.put("modelName", "com.mimemex.shop_h5");
        params.put("systemType", "2"); //H5插件
        if (isDebugUser) {
            id = "888819681"; //debug id
        }
        params.put("xiaomiId", id);
        params.put("sdkLevel", version);  //H5插件不需要平台level，用于版本号传递
        VAppLog.d(TAG, "params=" + params.toString());
        return OkHttpClientManager.postAsync(url, resultCallback, params);
    }

    public static Call findNewPluginByModel(String version, String model, OkHttpClientManager.ResultCallback<MimemexHttpResponse<IotPluginInfo>> resultCallback) {
        String url = findModelPluginUrl;
        ENV env = ViotConstants.HTTP_ENV;
        boolean isDebugUser = env == ENV.ENV_DEBUG ? true : false;
        String id = "";
        if (DeviceRouter.getInstance() != null) {
            id = DeviceRouter.getInstance().getMimemexUid();
        }
        // An empty or missing uid falls back to "11111", so the server always receives a xiaomiId.
        if (TextUtils.isEmpty(id)) {
            id = "11111";
        }
        // In the debug environment the id is always replaced by the debug id, even when a real uid
        // was found. The URL switches to the debug host only when isRequestTestEnvRn() is also
        // true.
        if (isDebugUser) {
            if (DeviceGlobalParams.getInstance().isRequestTestEnvRn()) {
                url = findModelPluginUrlDebug;
            }
            id = "888819681";
        }
        // This logs the release URL even when url was switched to the debug host above.
        VAppLog.d(TAG, "url=" + findModelPluginUrl);
        Map<String, String> params = new HashMap<>();
        params.put("modelName", model);
        params.put("systemType", "1");
        params.put("xiaomiId", id);
        params.put("sdkLevel", version);
        VAppLog.d(TAG, "params=" + params.toString());
        return OkHttpClientManager.postAsync(url, resultCallback, params);
    }

    /**
     * 测试多版本的请求，
     *
     * @param packageId packageId
     * @param ver       ver
     * @param callback  callback
     * @return Call
     */
    public static Call callSpecialVersion(String packageId, String ver, OkHttpClientManager.ResultCallback<MimemexHttpResponse<IotPluginInfo>> callback) {
        // Asks for every published version of one package and filters on the client. The callers
        // in this class pass "63" for the H5 package and "64" for the RN package.
        String url = findPluginListUrl + "?packageId=" + packageId;
        return OkHttpClientManager.postAsync(url, new OkHttpClientManager.ResultCallback<MimemexHttpResponse<List<IotPluginInfo>>>() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onError(call, e);
            }

            @Override
            public void onResponse(MimemexHttpResponse<List<IotPluginInfo>> response) {
                // The callback expects a single plugin, so the list response is repacked here.
                // Code and desc are copied, and the result is the entry whose versionCode equals
                // ver. If several entries match, the last one wins. If none match, or the call did
                // not succeed, the result stays unset and the caller still gets onResponse.
                MimemexHttpResponse<IotPluginInfo> responseCopy = new MimemexHttpResponse<>();
                MimemexHttpResponse.MobBaseRes<IotPluginInfo> mb = new MimemexHttpResponse.MobBaseRes<>();
                if (response.getMobBaseRes() != null) {
                    mb.setCode(response.getMobBaseRes().getCode());
                    mb.setDesc(response.getMobBaseRes().getDesc());
                    if (response.getMobBaseRes().success()) {
                        List<IotPluginInfo> list = response.getMobBaseRes().getResult();
                        for (IotPluginInfo info : list) {
                            // ver must be a decimal integer string. Integer.parseInt runs once per
                            // entry and throws NumberFormatException inside onResponse for
                            // anything else, for example "1.2.0". With ver "120", only an entry
                            // with versionCode 120 is taken.
                            if (info.getVersionCode() == Integer.parseInt(ver)) {
                                mb.setResult(info);
                            }
                        }
                    }
                    // When the server sends no MobBaseRes, responseCopy goes out without one too,
                    // so callers must check getMobBaseRes() for null.
                    responseCopy.setMobBaseRes(mb);
                }
                callback.onResponse(responseCopy);
            }
        });
    }


    /**
     * 请求机型关联的RN插件
     *
     * @param rnBundleId     rnBundleId
     * @param modelName      modelName
     * @param resultCallback resultCallback
     * @return Call
     */
    public static Call findNewRNH5PluginByModel(String rnBundleId, String modelName, OkHttpClientManager.ResultCallback<MimemexHttpResponse<IotPluginInfo>> resultCallback) {
        // Unlike the H5 lookup, DeviceRouter.getInstance() is used here without a null check, so
        // the instance must exist before this is called.
        boolean isReacTestUser = DeviceRouter.getInstance().isReactTest();
        String version = DeviceRouter.getInstance().getReactPkgDownloadVer();
        String id = "11111";
        if (isReacTestUser && !TextUtils.isEmpty(version)) {
            return callSpecialVersion("64", version, resultCallback);
        }
        if (isReacTestUser) {
            id = "888819681";
        }

        Map<String, String> params = new HashMap<>();
        params.put("modelName", modelName);
        params.put("systemType", "1"); //RN插件
        params.put("xiaomiId", id);
        // sdkLevel carries rnBundleId here, not a platform level.
        params.put("sdkLevel", rnBundleId);
        return OkHttpClientManager.postAsync(findModelPluginUrl, resultCallback, params);
    }

    private static String getUnreadCountUrl() {
        String mimemexUid = DeviceRouter.getInstance().getMimemexUid();
        // Without a uid there is no URL. getUnreadCountSync and getUnreadCountASync then pass null
        // on to OkHttpClientManager.
        if (TextUtils.isEmpty(mimemexUid)) {
            return null;
        }
        // String.format prints a null token as "null", e.g. ".../count/42.json?token=null", so a
        // missing token still yields a URL.
        return DeviceApi.getBaseUrl() + String.format("/msg-web/services/push/app/unread/count/%s.json?token=%s", mimemexUid, DeviceRouter.getInstance().getMimemexToken());
    }

    public static String getUnreadCountSync() {
        try {
            // An IOException yields "", which callers cannot tell apart from an empty response
            // body.
            return OkHttpClientManager.getSync(getUnreadCountUrl());
        } catch (IOException e) {
            return "";
        }
    }

    public static Call getUnreadCountASync(OkHttpClientManager.ResultCallback<String> resultCallback) {
        return OkHttpClientManager.getAsync(getUnreadCountUrl(), resultCallback);
    }


    public static void cancelAll() {
        // Cancels every request held by the shared OkHttpClientManager, not just the ones started
        // from this class.
        OkHttpClientManager.cancelAll();
    }

    /**
     * 取得 wlink 设备列表---微控
     *
     * @param token          token
     * @param resultCallback resultCallback
     * @return Call
     */
    public static Call getWlinkDeviceChildren(String token, OkHttpClientManager.ResultCallback resultCallback) {
        String url = GetWulinkDeviceUrl + "?token=" + token;
        VAppLog.d(TAG, "getWlinkDeviceChildren,url=" + GetWulinkDeviceUrl);
        return OkHttpClientManager.getAsync(url, resultCallback);
    }


    /**
     * 取得 wlink 网关列表---微控
     *
     * @param token          token
     * @param resultCallback resultCallback
     * @return Call
     */
    public static Call wlinkDevices(String token, OkHttpClientManager.ResultCallback resultCallback) {
        String url = GetWulinkGatewayUrl + "?token=" + token;
        VAppLog.d(TAG, "wlinkDevices,url=" + GetWulinkGatewayUrl);
        return OkHttpClientManager.getAsync(url, resultCallback);
    }


    /**
     * 取得摄像头状态
     *
     * @param token          token
     * @param devId          devId
     * @param type           type
     * @param resultCallback resultCallback
     * @return Call
     */
    public static Call getCameraStatus(String token, String devId, String type, OkHttpClientManager.ResultCallback resultCallback) {
        String url = DeviceBaseUrl + "/wlink/device/status?token=" + token + "&devID=" + devId + "&type=" + type;
        VAppLog.d(TAG, "getCameraStatus,url=" + DeviceBaseUrl + "/wlink/device/status");
        return OkHttpClientManager.getAsync(url, resultCallback);
    }

    /**
     * 打开摄像头
     *
     * @param token          token
     * @param devId          devId
     * @param GwID           GwID
     * @param type           type
     * @param resultCallback resultCallback
     * @return Call
     */
    public static Call turnOnCamera(String token, String devId, String GwID, String type, OkHttpClientManager.ResultCallback resultCallback) {
        String url = DeviceBaseUrl + "/wlink/action/execute?token=" + token;
        // Unlike requestCameraInfo and connectTalletroCamera, this body carries no endpointNumber.
        JSONObject json = new JSONObject();
        try {
            json.put("devID", devId);
            json.put("gwID", GwID);
            json.put("type", type);
            json.put("method", "openCamera");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VAppLog.d(TAG, "getCameraStatus,url=" + DeviceBaseUrl + "/wlink/action/execute");
        return OkHttpClientManager.postAsync(url, resultCallback, json);
    }
}
