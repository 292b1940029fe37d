package com.mimemex.iot.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mimemex.baselib.data.InternationalConfig;
import com.mimemex.baselib.data.enums.HttpEnv;
import com.mimemex.baselib.manager.VIotConfigManager;
import com.mimemex.iot.bean.ENV;
import com.mimemex.iot.bean.VDevice;
import com.mimemex.iot.bean.VFirmware;
import com.mimemex.iot.bean.VShareHistory;
import com.mimemex.iot.bean.VShareRequest;
import com.mimemex.iot.bean.VShareUser;
import com.mimemex.iot.bean.MimemexUser;
import com.mimemex.iot.bean.WlanProperties;
import com.mimemex.iot.bean.WlanResponse;
import com.mimemex.iot.bluetooth.IVBluetoothManager;
import com.mimemex.iot.bluetooth.VBluetoothManagerImpl;
import com.mimemex.iot.bluetooth.sub.mesh.entity.MeshInfo;
import com.mimemex.iot.data.entity.ScanCommonDevice;
import com.mimemex.iot.data.entity.WiFiExtraInfo;
import com.mimemex.iot.data.entity.WiFiInfo;
import com.mimemex.iot.device.scanner.ScanDeviceCallback;
import com.mimemex.iot.inter.IGreyDebugCallBack;
import com.mimemex.iot.inter.ViotSDKListener;
import com.mimemex.iot.retrofit.MimemexHttpResponse;
import com.mimemex.iot.utils.VCallBack;
import com.mimemex.iot.utils.VLog;
import com.mimemex.iot.utils.ViotConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Process-wide entry point of the SDK. It holds the application context, a main-thread Handler and
 * the user manager, and forwards scan, configuration, device and sharing calls to ViotSDKImpl.
 * Call an init overload before anything that needs the context or the user manager.
 */
public class ViotSDK {
    private static final String TAG = "ViotSDK";
    private Context mCtx;//上下文
    private Handler mHandler;
    private static volatile ViotSDK instance = null;
    private final ViotSDKImpl mImpl = new ViotSDKImpl();
    private volatile IVBluetoothManager bluetoothManager;
    private IAppInfo mIAppInfo;
    private IMimemexUserManager iMimemexUserManager;

    private ViotSDK() {
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from building two instances. The field is volatile, so no thread sees a
     * half-built object.
     */
    public static ViotSDK getInstance() {
        if (instance == null) {
            synchronized (ViotSDK.class) {
                if (instance == null) {
                    instance = new ViotSDK();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化项目sdk
     *
     * @param ctx
     * @param app_key           appkey
     * @param app_secret_key    appsecret
     * @param debug             开启log
     * @param thirdManufacturer 是否是第三方生产商
     */
    public void init(Context ctx, String app_key, String app_secret_key, boolean debug, boolean thirdManufacturer) {
        // Keeps the application context rather than the one passed in, so the singleton does not
        // hold on to an Activity for the life of the process.
        this.mCtx = ctx.getApplicationContext();
        // Bound to the main looper, so work posted through getHandler runs on the UI thread
        // whichever thread called init.
        this.mHandler = new Handler(Looper.getMainLooper());
        // These are static fields shared by the whole process. Each init call overwrites the
        // previous key, secret and manufacturer flag.
        ViotConstants.APP_KEY = app_key;
        ViotConstants.APP_SECRET_KEY = app_secret_key;
        ViotConstants.IS_THIRD_MANUFACTURER = thirdManufacturer;
        //用户对象
        iMimemexUserManager = new MimemexUserManagerImpl(ctx);
        mImpl.init(ctx, debug);
        VLog.d(TAG, "init isThirdManufacturer=" + ViotConstants.IS_THIRD_MANUFACTURER);
    }

    public void init(Context ctx, String app_key, String app_secret_key, boolean debug) {
        // thirdManufacturer defaults to false.
        this.init(ctx, app_key, app_secret_key, debug, false);
    }

    public void init(Context ctx, String app_key, String app_secret_key) {
        // debug defaults to false, and through the next overload thirdManufacturer defaults to
        // false as well.
        this.init(ctx, app_key, app_secret_key, false);
    }

    /**
     * 初始化项目sdk
     *
     * @param ctx
     * @param app_key            appkey
     * @param app_secret_key     appsecret
     * @param debug              是否开启log：true 开启，false：不开启
     * @param thirdManufacturer  是否是第三方生产商
     * @param internationalConfig 国际区域和语言
     * @param env                环境
     */
    public void init(Context ctx, String app_key, String app_secret_key, boolean thirdManufacturer, boolean debug, InternationalConfig internationalConfig, ENV env) {
        // The argument order differs from the five-argument init: thirdManufacturer comes before
        // debug here. useSubDeviceUrl defaults to false.
        this.init(ctx, app_key, app_secret_key, thirdManufacturer, debug, internationalConfig, env, false);
    }

    /**
     * 初始化项目sdk
     *
     * @param ctx
     * @param app_key            appkey
     * @param app_secret_key     appsecret
     * @param debug              是否开启log：true 开启，false：不开启
     * @param thirdManufacturer  是否是第三方生产商
     * @param internationalConfig 国际区域和语言
     * @param env                环境
     * @param useSubDeviceUrl 是否使用子体域名
     */
    public void init(Context ctx, String app_key, String app_secret_key, boolean thirdManufacturer, boolean debug, InternationalConfig internationalConfig, ENV env, boolean useSubDeviceUrl) {
        // Unlike the shorter overloads, this one also sets up VIotConfigManager with the region,
        // language, environment and sub-device domain choice, and it does so before mImpl.init
        // runs.
        this.mCtx = ctx.getApplicationContext();
        this.mHandler = new Handler(Looper.getMainLooper());
        ViotConstants.APP_KEY = app_key;
        ViotConstants.APP_SECRET_KEY = app_secret_key;
        ViotConstants.IS_THIRD_MANUFACTURER = thirdManufacturer;
        //用户对象
        iMimemexUserManager = new MimemexUserManagerImpl(ctx);
        // ENV is mapped to HttpEnv by position, so both enums must list their constants in the
        // same order. For example, the ENV constant at ordinal 2 selects HttpEnv.values()[2]. An
        // ENV constant with no matching position throws ArrayIndexOutOfBoundsException.
        VIotConfigManager.getINSTANCE().init(internationalConfig, HttpEnv.values()[env.ordinal()],useSubDeviceUrl);
        mImpl.init(ctx, debug);
    }

    /**
     * 设置扫描监听
     *
     * @param callback
     */
    public void setScanCallback(ScanDeviceCallback callback) {
        mImpl.setScanCallback(callback);
    }

    public void addScanner(IScanner scanner) {
        mImpl.addScanner(scanner);
    }

    /**
     * 获取上下文
     *
     * @return
     */
    public Context getBaseContext() {
        // Null until init has been called.
        return mCtx;
    }

    /**
     * 获取主线程Handler
     *
     * @return
     */
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Created on first use and shared afterwards. It uses the same check-lock-check pattern and
     * class lock as getInstance.
     */
    public IVBluetoothManager getBluetoothManager() {
        if (bluetoothManager == null) {
            synchronized (ViotSDK.class) {
                if (bluetoothManager == null) {
                    bluetoothManager = new VBluetoothManagerImpl();
                }
            }
        }
        return bluetoothManager;
    }

    /**
     * 设置appInfo监听
     *
     * @param mIAppInfo
     */
    public void setAppInfoCallback(IAppInfo mIAppInfo) {
        this.mIAppInfo = mIAppInfo;
    }

    public IAppInfo getAppInfoCallback() {
        return mIAppInfo;
    }

    public void addListener(ViotSDKListener listener) {
        mImpl.addListener(listener);
    }

    public void removeListener(ViotSDKListener listener) {
        mImpl.removeListener(listener);
    }

    /**
     * 初始化灰度调试
     *
     * @param iGreyDebugCallBack
     */
    public void initGreyDebug(IGreyDebugCallBack iGreyDebugCallBack) {
        mImpl.initGreyDebug(iGreyDebugCallBack);
    }

    /**
     * 获取灰度调试
     *
     * @return
     */
    public IGreyDebugCallBack getGreyDebug() {
        return mImpl.getGreyDebug();
    }

    /**
     * 保存登录用户信息
     *
     * @param user
     */
    public void saveMimemexUser(MimemexUser user) {
        // user must not be null, because toString is called on it before the manager sees it.
        VLog.d(TAG, "saveMimemexUser" + user.toString());
        // iMimemexUserManager is created only in init, so every user method here throws
        // NullPointerException if it is called before init.
        iMimemexUserManager.saveMimemexUser(user);
    }

    /**
     * 删除登录用户信息
     */
    public void deleteMimemexUser() {
        iMimemexUserManager.deleteMimemexUser();
    }

    /**
     * 获取用户信息
     */
    public MimemexUser getMimemexUser() {
        return iMimemexUserManager.getMimemexUser();
    }

    /**
     * 返回用户管理
     *
     * @return
     */
    public IMimemexUserManager getUserManager() {
        return iMimemexUserManager;
    }

    /**
     * 设置扫描持续时间
     *
     * @param duration
     */
    public void setScanDuration(int duration) {
        mImpl.setScanDuration(duration);
    }

    /**
     * 开始扫描设备,刷新设备型
     *
     * @param clearDevices 是否清空历史扫描结果
     */
    public void startScan(boolean clearDevices) {
        // The first argument true also refreshes device models. startScanUnRefresh passes false.
        mImpl.startScan(true, clearDevices);
    }

    /**
     * 开始扫描设备,不刷新设备型
     *
     * @param clearDevices 是否清空历史扫描结果
     */
    public void startScanUnRefresh(boolean clearDevices) {
        mImpl.startScan(false, clearDevices);
    }

    /**
     * 设备型刷新
     *
     * @param clearModels 是否清空本地设备型
     */
    public void refreshModels(boolean clearModels) {
        mImpl.refreshModels(false, clearModels);
    }

    /**
     * 停止扫描设备
     */
    public void stopScan() {
        mImpl.stopScan();
    }

    /**
     * 设置配网监听
     *
     * @param listener
     */
    public void addConfigListener(IConfigListener listener) {
        mImpl.addConfigListener(listener);
    }

    /**
     * 更新mesh网关设备
     *
     * @param meshBean
     */
    public void setMeshBean(MeshInfo.ResultBean.DeviceMeshConfigsBean meshBean) {
        mImpl.setMeshInfo(meshBean);
    }

    /**
     * 保存当前连接的Wifi信息
     *
     * @param wiFiInfo
     */
    public void setWifiInfo(WiFiInfo wiFiInfo) {
        mImpl.setWifiInfo(wiFiInfo);
    }

    /**
     * 直接获取连接wifi信息
     *
     * @return
     */
    public WiFiInfo getWifiInfo() {
        return mImpl.getWifiInfo();
    }

    /**
     * 多步骤配置wifi,保存wifi进度数据
     *
     * @param wiFiExtras
     */
    public void setWifiExtras(List<WiFiExtraInfo> wiFiExtras) {
        mImpl.setWifiExtras(wiFiExtras);
    }

    /**
     * 多步骤配置wifi,获取wifi连接进度数据
     *
     * @return
     */
    public List<WiFiExtraInfo> getWifiExtras() {
        return mImpl.getWifiExtras();
    }

    /**
     * 保存连接设备
     *
     * @param connector
     */
    public void addConnector(IConnector connector) {
        mImpl.addConnector(connector);
    }

    /**
     * 开始批量配网
     *
     * @param list 扫描到的设备
     * @param <T>  扫描到的设备类型
     */
    public <T extends ScanCommonDevice> void startConfigure(List<T> list) {
        mImpl.startConfigure(list);
    }

    /**
     * 暂停批量配网
     */
    public void pauseConfigure() {
        mImpl.pauseConfigure();
    }


    /**
     * 恢复批量配网
     */
    public void resumeConfigure() {
        mImpl.resumeConfigure();
    }

    /**
     * 停止批量配网
     */
    public void stopConfigure() {
        mImpl.stopConfigure();
    }

    /**
     * 解绑远程设备
     */
    public void unbind(VDevice device) {
        // Only the device id is used. No callback is passed, so this overload reports no outcome
        // to the caller.
        mImpl.unbind(device.getDid(), null);
    }

    /**
     * 解绑远程设备
     *
     * @param did 设备id
     */
    public void unbind(String did) {
        mImpl.unbind(did, null);
    }

    /**
     * 解绑远程设备
     *
     * @param did    设备id
     * @param result 回调
     */
    public void unbind(String did, VCallBack<Object> result) {
        mImpl.unbind(did, result);
    }

    /**
     * 解绑远程设备
     *
     * @param did    设备id
     * @param type   设备类型
     * @param result 回调
     */
    public void unbind(String did, int type, VCallBack<Object> result) {
        mImpl.unbind(did, type, result);
    }

    /**
     * 重命名远程设备
     *
     * @param device  Vdevice设备
     * @param newName 新的设备名字
     */
    public void rename(VDevice device, String newName) {
        mImpl.rename(device.getDid(), newName, null);
    }

    /**
     * 重命名远程设备
     *
     * @param did     设备id
     * @param newName 新的设备名字
     */
    public void rename(String did, String newName) {
        mImpl.rename(did, newName, null);
    }

    /**
     * 重命名远程设备
     *
     * @param did     设备id
     * @param newName 新的设备名字
     */
    public void rename(String did, String newName, VCallBack<Object> result) {
        mImpl.rename(did, newName, result);
    }

    /**
     * 获取远程设备列表
     */
    public void getRemoteDeviceList() {
        mImpl.getRemoteDeviceList(null);
    }

    /**
     * 获取远程设备列表
     *
     * @param result 回调
     */
    public void getRemoteDeviceList(VCallBack<List<VDevice>> result) {
        mImpl.getRemoteDeviceList(result);
    }

    /**
     * 查询分享请求列表
     *
     * @param result 回调
     */
    public void querySharedRequests(VCallBack<List<VShareRequest>> result) {
        mImpl.querySharedRequests(result);
    }

    /**
     * 查询分享用户列表
     *
     * @param did    设备ID
     * @param result 回调
     */
    public void querySharedUsers(String did, VCallBack<List<VShareUser>> result) {
        mImpl.querySharedUsers(did, result);
    }

    /**
     * 接受远程分享的设备
     *
     * @param req    分享Request对象
     * @param result 回调
     */
    public void acceptSharedRequests(VShareRequest req, VCallBack<Object> result) {
        mImpl.acceptSharedRequests(req, result);
    }

    /**
     * 获取设备图标
     *
     * @param did 设备ID
     */
    public String getDeviceIcon(String did) {
        return mImpl.getDeviceIcon(did);
    }

    /**
     * 获取设备图标
     *
     * @param did 设备ID
     */
    public String getDeviceIcon(int did) {
        // The numeric id is turned into its decimal string, for example 1024 becomes "1024", and
        // is then looked up like the String overload.
        return mImpl.getDeviceIcon(String.valueOf(did));
    }

    /**
     * 获取设备元素数量
     *
     * @param did 设备ID
     */
    public int getElementCount(String did) {
        return mImpl.getElementCount(did);
    }

    /**
     * 获取设备元素数量
     *
     * @param did 设备ID
     */
    public int getElementCount(int did) {
        // The id is converted to a decimal string the same way as in getDeviceIcon(int).
        return mImpl.getElementCount(String.valueOf(did));
    }

    /**
     * 获取远程设备名称
     *
     * @param did 设备ID
     */
    public String getDeviceName(String did) {
        return mImpl.getDeviceName(did);
    }

    /**
     * 取消分享
     *
     * @param did    设备ID
     * @param userId 被分享用户ID
     * @param result 回调
     */
    public void cancelShare(String did, String userId, VCallBack<Object> result) {
        mImpl.cancelShare(did, userId, result);
    }

    /**
     * 分享设备
     *
     * @param did       设备ID
     * @param user_id   分享用户ID
     * @param nick_name 分享用户昵称
     * @param result    回调
     */
    public void shareDevice(String did, String user_id, String nick_name, VCallBack<Object> result) {
        mImpl.shareDevice(did, user_id, nick_name, result);
    }

    /**
     * 获取分享历史列表
     *
     * @param result 回调
     */
    public void getShareHistory(VCallBack<List<VShareHistory>> result) {
        mImpl.getShareHistory(result);
    }

    /**
     * 接受二维码分享的设备
     *
     * @param did  设备ID
     * @param user 被分享用户ID
     * @param cod  二维码cod
     * @param cb   回调
     */
    public void acceptDeviceQrcode(String did, String user, String cod, VCallBack<Object> cb) {
        mImpl.acceptDeviceQrcode(did, user, cod, cb);
    }

    /**
     * 获取设备固件信息
     *
     * @param did
     * @param result
     */
    public void firmwareInfo(String did, VCallBack<VFirmware> result) {
        mImpl.firmwareInfo(did, result);
    }

    /**
     * 确认升级设备固件信息
     *
     * @param did
     * @param result
     */
    public void firmwareUpgrade(String did, VCallBack<MimemexHttpResponse> result) {
        mImpl.firmwareUpgrade(did, result);
    }

    /**
     * 获取设备的属性
     *
     * @param did 设备ID
     */
    public void getProperties(String did, VCallBack<Map<String, Object>> result) {
        mImpl.getProperties(did, result);
    }

    /**
     * 设置设备的属性
     *
     * @param pmap    属性map
     * @param result  回调
     */
    public void setProperties(Map<String, Object> pmap, VCallBack<Object> result) {
        mImpl.setProperties(pmap, result);
    }

    /**
     * 操作设备
     *
     * @param did    设备ID
     * @param result 回调
     */
    public void action(String did, VCallBack<Object> result) {
        // Sends an empty argument list, built fresh on each call.
        mImpl.action(did, new ArrayList<>(), result);
    }

    /**
     * 操作设备
     *
     * @param did    设备ID
     * @param arg    参数列表
     * @param result 回调
     */
    public void action(String did, List<Object> arg, VCallBack<Object> result) {
        mImpl.action(did, arg, result);
    }

    /**
     * 指定订阅的设备
     *
     * @param dids 设备ID
     */
    public void subscribeProperties(String... dids) {
        mImpl.subscribeProperties(dids);
    }

    /**
     * Wlan模块获取设备属性值
     *
     * @param mac
     * @param result
     */
    public void getPropertiesByWlan(String mac, VCallBack<WlanResponse<List<WlanProperties>>> result) {
        mImpl.getPropertiesByWlan(mac, result);
    }

    /**
     * 主动绑定设备
     *
     * @param link_id
     * @param order_id
     */
    public void announceBindDevice(Long link_id, String order_id) {
        mImpl.announceBindDevice(link_id, order_id);
    }
}
