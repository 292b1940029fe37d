/*
 * Exposes device operations to React Native JavaScript as a bridge module, all built around one
 * current device held in mDevice. Construction derives a second record, miDevice, from the mDevice
 * extra entries miConnectingInfo and miConnectingOnMiotFlag. Many methods compare an incoming did
 * with miDevice's id and substitute mDevice's id, and the firmware and rename paths hand miDevice
 * to the mi managers whenever it is populated. getConstants packs user, family, device, locale and
 * plugin-path values for JS to read. The remaining methods route to firmware managers, cloud APIs,
 * the BLE manager, background bitmap rendering and native pages, and they set isNativeOpen when a
 * native page opens.
 */
package com.mimemex.viomidevice.react.device;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lanvirel.api.bluetooth.response.BleConnectResponse;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.device.Device;
import com.lanvirel.common.device.firmware.MiotFirmware;
import com.mimemex.base.core.CommonCallback2;
import com.mimemex.base.core.RouterUtil;
import com.mimemex.base.utils.LocaleUtils;
import com.mimemex.base.utils.MPermissions;
import com.mimemex.base.utils.OnPerCallback;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.baselib.manager.VIotConfigManager;
import com.mimemex.commondevice.device.BleManager;
import com.mimemex.commonviomi.api.AppCallback;
import com.mimemex.commonviomi.api.photopicker.ImageLoadActivity;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import model.bean.UpgraderMsg;
import model.bean.UpgradingInfo;
import com.mimemex.commonviomi.util.BitmapUtil;
import com.mimemex.commonviomi.util.GsonUtil;
import com.mimemex.commonviomi.util.PhoneMsgUtil;
import com.mimemex.commonviomi.util.ProtocolUtil;
import com.mimemex.commonviomi.util.log;
import com.mimemex.confignetwork.block.sku.view.ChooseSkuDialogFragment;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.bean.IotModel;
import com.mimemex.devicelib.bean.Scene;
import com.mimemex.devicelib.bean.devicev3.UserToken;
import com.mimemex.devicelib.bean.newdevice.DeviceList;
import com.mimemex.devicelib.bean.newdevice.MiConnectingInfo;
import com.mimemex.devicelib.bean.newfamily.MemberList;
import com.mimemex.devicelib.bean.newfamily.PrivilegeEnum;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.manager.PrivilegeManager;
import com.mimemex.devicelib.manager.inter.IDeviceImmediatelyCallBack;
import com.mimemex.devicelib.utils.VLog;
import com.mimemex.iot.api.ViotSDK;
import com.mimemex.iot.bean.ENV;
import com.mimemex.iot.bean.VFirmware;
import com.mimemex.iot.data.entity.DeviceAddInfo;
import com.mimemex.iot.http.ViotApi;
import com.mimemex.iot.inter.ViotSDKErrorCode;
import com.mimemex.iot.retrofit.MimemexHttpResponse;
import com.mimemex.iot.retrofit.response.ResponseTransformer;
import com.mimemex.iot.utils.VCallBack;
import com.mimemex.iot.utils.ViotConstants;
import com.mimemex.lib_base_mimemex.api.SkuHelper;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.linkvisual_lib.bean.AliFirmwareInfoBean;
import com.mimemex.linkvisual_lib.manager.LinkVisualManager;
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper;
import com.mimemex.module_device.data.entity.ZigBeeGateway;
import com.mimemex.module_device.manager.NetworkConnectHelper;
import com.mimemex.module_device.ui.activity.AssignRoomActivity;
import com.mimemex.module_device.util.ConnectDeviceUtils;
import com.mimemex.module_mi.device.MiDeviceManager;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.activity.DeviceShareManagerActivity;
import com.mimemex.viomidevice.activity.OldManCareActivity;
import com.mimemex.viomidevice.api.bluetooth.HoodBluetoothUpgrader;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.api.retorfit.DeviceRequest;
import com.mimemex.viomidevice.block.scene.SceneEditManagerImpl;
import com.mimemex.viomidevice.block.scene.edit.SceneActionOnekeyActivity;
import com.mimemex.viomidevice.block.scene.edit.router.SceneH5RouterImpl;
import com.mimemex.viomidevice.block.scene.housecool.SceneHouseCoolDevicesActivity;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.data.entity.AddressPopupParam;
import com.mimemex.viomidevice.device.FirmwareUpgradeManager;
import com.mimemex.viomidevice.dialog.ChooseCityDialogFragment;
import com.mimemex.viomidevice.manager.DeviceManager;
import com.mimemex.viomidevice.manager.LoginManager;
import com.mimemex.viomidevice.manager.ModelPluginManager;
import com.mimemex.viomidevice.manager.SpotLightPluginManager;
import com.mimemex.viomidevice.model.bean.DeviceMoveBean;
import com.mimemex.viomidevice.model.bean.IotPluginInfo;
import com.mimemex.viomidevice.model.bean.WebBaseModel;
import com.mimemex.viomidevice.react.device.util.ReactH5PageImpl;
import com.mimemex.viomidevice.util.DeviceGlobalParams;
import com.mimemex.viomidevice.util.ImageUtils;
import com.mimemex.viomidevice.util.StatisticsUtil;
import com.mimemex.viomidevice.util.VideoCallManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import libs.espressif.app.AppUtil;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceModule extends ReactContextBaseJavaModule {
    private static final String TAG = DeviceModule.class.getSimpleName();
    /**
     * The event names are exported in getConstants with key and value equal, so JS can read the
     * exact event name to subscribe to instead of hard-coding it.
     */
    private static final String IM_LOGIN_EVENT = "ImLoginEvent";
    private static final String IM_NEW_MSG_EVENT = "ImNewMsgEvent";
    /**
     * Used as the key under which getConstants exports the language tag, alongside the plain
     * language key that carries the same value.
     */
    private static final String HEADER_LANGUAGE_NEW = "languageNew";
    private static final String FILE_IS_DOWNING_EVENT_NAME = "fileIsDownloadingEventName";
    /**
     * Leading argument of the BLE callbacks: 0 on success, and -1 on failure followed by an error
     * code and message. RESULT_FAIL is also passed as the first argument to handleGatewayMeshInfo.
     */
    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_FAIL = -1;
    /**
     * App id sent with the mi scene APIs. getConstants also exports it as appid when there is no
     * device, or when the device extra has no key_user_token.
     */
    private static final String MI_APP_ID = "YOUR_MI_APP_ID";

    /**
     * Device this module serves. It may be null, in which case noDevice() is true and most device
     * methods answer with an error or do nothing.
     */
    public AbstractDevice mDevice;
    /**
     * Never null after construction. Its getDevice() is non-null only when initMiDevice found an
     * active mi connecting record, and that null test is how every did-substitution branch decides
     * whether the swap applies.
     */
    public AbstractDevice miDevice;
    public ReactApplicationContext mReactContext;

    /**
     * 是否跳转原生页面
     */
    public boolean isNativeOpen = false;
    /**
     * Handler supplied by the host. setStatusBarLightMode only posts a message to it, so the
     * host's handler decides how the mode is applied.
     */
    private final Handler mHandler;
    /**
     * Passed through unchanged to the JS constants under versionCode.
     */
    private final int versionCode;

    /**
     * Each BLE call stores its callback in a field, and a new call replaces the stored one. Except
     * for writes, which answer the callback they were given, a result that arrives after a newer
     * call of the same kind is delivered to the newer callback.
     * A React Native callback may be invoked at most once.
     */
    private Callback mConnectCallback;
    private Callback mWriteCallback;
    private Callback mReadCallback;
    private Callback mNotifyCallback;

    /**
     * Holds the Callback of the latest openImagePicker or openImagePickerPlus call, and each new
     * picker call replaces it. The field is public and no method in this class delivers the pick
     * result through it.
     */
    public Callback mCallBack;

    /**
     * Shortcut parameter from the five-argument constructor, and null when the four-argument one
     * is used. getConstants exports it as shortCutParam only when it is non-empty.
     */
    private String paramValue;

    /**
     * Protocol code values. getConstants compares MiConnectingInfo.getProtocolCode() against the
     * literals 11 and 12, which equal PROTOCOL_CODE_MIOT_SPEC and PROTOCOL_CODE_MIOT_PROFILE.
     */
    final int PROTOCOL_CODE_FBEE = 1;
    final int PROTOCOL_CODE_VIOT = 9;
    final int PROTOCOL_CODE_MIOT_SPEC = 11;
    final int PROTOCOL_CODE_MIOT_PROFILE = 12;

    /**
     * mDevice must be assigned before initMiDevice runs, because initMiDevice reads mDevice's
     * extra map to build miDevice. The other assignments are independent of that order.
     */
    public DeviceModule(ReactApplicationContext reactContext, AbstractDevice device, Handler handler, int versionCode, String paramValue) {
        super(reactContext);

        this.mDevice = device;
        initMiDevice();
        this.mHandler = handler;
        mReactContext = reactContext;
        this.versionCode = versionCode;
        this.paramValue = paramValue;
    }

    /**
     * Delegates with a null paramValue, so getConstants adds no shortCutParam for modules built
     * this way.
     */
    public DeviceModule(ReactApplicationContext reactContext, AbstractDevice device, Handler handler, int versionCode) {
        this(reactContext, device, handler, versionCode, null);
    }

    /**
     * Set by initMiDevice, and again by getConstants, whenever an active mi connecting record
     * exists. Nothing here resets it, and while it is true the firmware and rename methods take
     * the mi branch whatever the manufacturer says.
     */
    private boolean isMiDevice = false;

    /**
     * Builds miDevice from the JSON in extra miConnectingInfo when miConnectingOnMiotFlag is true.
     * If the flag is missing or false, the info text is missing, or parsing yields null, miDevice
     * keeps a null inner device and mDevice is left untouched. On success the record's online flag
     * is also copied onto mDevice, so both report the same online state.
     */
    private void initMiDevice() {
        miDevice = new AbstractDevice();
        if (mDevice != null && mDevice.getDevice() != null && mDevice.getDevice().getExtra() != null) {
            boolean miConnectingOnMiotFlag;
            Object o = mDevice.getDevice().getExtra().get("miConnectingOnMiotFlag");
            // The stored flag is cast directly to boolean, so a non-null value that is not a
            // Boolean throws ClassCastException during construction.
            miConnectingOnMiotFlag = o != null && (boolean) o;
            String connectingInfo = (String) mDevice.getDevice().getExtra().get("miConnectingInfo");
            if (connectingInfo != null) {
                MiConnectingInfo info = JSON.parseObject(connectingInfo, MiConnectingInfo.class);
                if (miConnectingOnMiotFlag && info != null) {
                    isMiDevice = true;
                    miDevice.setDevice(new Device());
                    miDevice.getDevice().setDeviceId(info.getDid());
                    miDevice.getDevice().setDeviceToken(info.getToken());
                    miDevice.getDevice().setDeviceModel(info.getModel());
                    miDevice.getDevice().setName(info.getName());
                    miDevice.getDevice().setAddress(info.getMac());
                    miDevice.getDevice().setOnline(info.isOnLineFlag());
                    // The product id is concatenated with an empty string to produce text, because
                    // setProductId takes a String; for example, 1234 becomes "1234".
                    miDevice.getDevice().setProductId("" + info.getProductId());
                    mDevice.getDevice().setOnline(info.isOnLineFlag());
                }
            }
        }
    }

    /**
     * Builds the constants JS reads from this module. Every value is a snapshot taken at the
     * moment React Native asks for it, so later changes to login, family or device state are not
     * reflected in it.
     */
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> msg = new HashMap<>();

        String mimemexUserId = DeviceRouter.getInstance().getMimemexUserId();
        final String miUserId = LoginManager.getInstance().getMiUserId();
        final String miToken = LoginManager.getInstance().getMiToken();
        String appId;
        // Without a device, the mi user id and token come straight from LoginManager and appid is
        // MI_APP_ID. In both branches appkey is fixed at -1 and source is fixed text.
        if (mDevice == null) {
            appId = MI_APP_ID;
            msg.put("userId", miUserId);
            msg.put("accessToken", miToken);
            msg.put("source", "mimemex");
            msg.put("appid", appId);
            msg.put("appkey", -1);
        } else {
            String miUserId1 = miUserId;
            String miToken1 = miToken;
            // When the device extra holds key_user_token, that JSON overrides the mi user id,
            // token and appid, with mid turned to text through String.valueOf. Otherwise
            // LoginManager's values are used together with MI_APP_ID.
            Object obj = mDevice.getDevice().getExtra().get("key_user_token");
            if (obj != null) {
                UserToken token = GsonUtil.fromJson(String.valueOf(obj), UserToken.class);
                miUserId1 = String.valueOf(token.getMid());
                miToken1 = token.getMiToken();
                appId = token.getClientId();
            } else {
                appId = MI_APP_ID;
            }
            msg.put("userId", miUserId1);
            msg.put("accessToken", miToken1);
            msg.put("source", "mimemex");
            msg.put("appid", appId);
            msg.put("appkey", -1);
        }
        msg.put("mimemexId", DeviceRouter.getInstance().getMimemexUid());
        msg.put("mimemexUserId", mimemexUserId);
        msg.put("mimemexToken", DeviceRouter.getInstance().getMimemexToken());
        //快捷入口参数传递
        if (!TextUtils.isEmpty(paramValue)) {
            msg.put("shortCutParam", paramValue);
        }

        // familyId is the current family's id whether or not the device belongs to that family.
        // Without a current family the key is omitted.
        Family family = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
        if (family != null) {
            msg.put("familyId", family.getFamilyId());
        }
        //分享角色信息传递
        if (mDevice == null) {
            // Without a device, member type and privilege come from the current family. With a
            // device, they come from whichever family's id matches the familyId in the device
            // extra, so a device from a non-current family still reports the right role.
            Family currentFamily = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
            if (currentFamily != null) {
                MemberList memberList = currentFamily.getCurrentUserMemberInfo();
                if (memberList != null) {
                    msg.put("memberType", memberList.getMemberType());
                    msg.put("memberPrivilege", memberList.getPrivilegeGroup());
                }
            }
        } else {
            List<Family> families = DeviceCentre.getInstance().getFamilyManager().getFullFamilies();
            if (families != null) {
                for (Family f : families) {
                    if (mDevice.getDevice().getExtra() == null) {
                        continue;
                    }
                    // Stays -1 when the extra has no familyId, so no family matches. The stored
                    // value may be a Long, a Double or text; for example, the Double 12.0 and the
                    // text "12" both become 12 before the comparison.
                    long deviceFamilyId = -1L;
                    long id = f.getFamilyId();
                    Object obj = mDevice.getDevice().getExtra().get("familyId");
                    if (obj instanceof Long) {
                        deviceFamilyId = (long) obj;
                    } else if (obj instanceof Double) {
                        deviceFamilyId = ((Double) obj).longValue();
                    } else if (obj != null) {
                        // Text that is not a whole number makes Long.parseLong throw
                        // NumberFormatException, which propagates out of getConstants.
                        deviceFamilyId = Long.parseLong(String.valueOf(obj));
                    }
                    if (deviceFamilyId == id) {
                        MemberList memberList = f.getCurrentUserMemberInfo();
                        if (memberList != null) {
                            msg.put("memberType", memberList.getMemberType());
                            msg.put("memberPrivilege", memberList.getPrivilegeGroup());
                        }
                        // Stops at the first family whose id matches, so a duplicated family id
                        // cannot overwrite the role a second time.
                        break;
                    }
                }
            }
        }


        //viomi用户信息传递
        String mimemexName = DeviceRouter.getInstance().getMimemexUserName();
        if (!TextUtils.isEmpty(mimemexName)) {
            msg.put("nickname", mimemexName);
        }
        String mimemexMobile = DeviceRouter.getInstance().getMimemexMobile();
        if (!TextUtils.isEmpty(mimemexMobile)) {
            msg.put("mobile", mimemexMobile);
        }

        //viomi调试环境标记
        msg.put("mimemexDebug", DeviceRouter.getInstance().isVmallDebug());
        // True only when the configured HTTP environment is ENV_DEBUG; every other environment
        // reports false.
        msg.put("deviceDebug", ViotConstants.HTTP_ENV == ENV.ENV_DEBUG);
        msg.put("isGrayEnv", DeviceGlobalParams.getInstance().isGreyTest());
        //事件名称传给react
        msg.put(IM_LOGIN_EVENT, IM_LOGIN_EVENT);
        msg.put(IM_NEW_MSG_EVENT, IM_NEW_MSG_EVENT);
        //版本号
        msg.put("versionCode", versionCode);

        // 小米设备信息
        String did = "";
        String model = "";
        String name = "";
        boolean miConnectingOnMiotFlag = false;
        String connectInfo = "";
        // Starts from mDevice's own id, model and name, or from empty strings when there is no
        // device. An active mi connecting record then replaces each value with the mi one, and any
        // mi field that is null becomes an empty string.
        did = mDevice == null ? "" : mDevice.getDeviceId();
        model = mDevice == null ? "" : mDevice.getDeviceModel();
        name = mDevice == null ? "" : mDevice.getName();

        if (mDevice != null && mDevice.getDevice() != null) {
            if (mDevice.getDevice().getExtra() != null) {
                Object o = mDevice.getDevice().getExtra().get("miConnectingOnMiotFlag");
                miConnectingOnMiotFlag = o != null && (boolean) o;
                // connectInfo keeps its empty-string start value when there is no device or extra,
                // and becomes null when the extra has no miConnectingInfo. The iotType and
                // basePath code below handles both of those cases.
                connectInfo = (String) mDevice.getDevice().getExtra().get("miConnectingInfo");
                if (connectInfo != null) {
                    MiConnectingInfo info = JSON.parseObject(connectInfo, MiConnectingInfo.class);
                    if (miConnectingOnMiotFlag && info != null) {
                        did = info.getDid() == null ? "" : info.getDid();
                        model = info.getModel() == null ? "" : info.getModel();
                        name = info.getName() == null ? "" : info.getName();
                    }
                }
            }
        }

        msg.put("deviceId", did);
        msg.put("deviceModel", model);
        msg.put("deviceName", name);
        msg.put("cid", PhoneMsgUtil.getPseudo(mReactContext));
        msg.put("packageName", AppUtil.getPkgName(mReactContext));
        msg.put("model", "Android");
        msg.put("ver", AppUtil.getVersionName(mReactContext));
        if (mDevice != null) {
            // connectType is cast to Integer, so a value stored as another type throws here.
            // isBleMeshSubSet is true only for 13, and the key is left out when connectType is
            // absent.
            Integer connectType = (Integer) mDevice.getDevice().getExtra().get("connectType");
            if (connectType != null) {
                msg.put("isBleMeshSubSet", connectType == 13);
            }
        }
        // Falls back to the mimemex user id when there is no device or no owner info.
        msg.put("ownerId", mDevice != null && mDevice.getOwnerInfo() != null ? mDevice.getOwnerInfo().getUserId() : mimemexUserId);
        // The nested extra entry is exported through String.valueOf. With no device it stays the
        // empty string, while a device whose extra lacks the entry exports the text "null".
        Object obj = "";
        if (mDevice != null) {
            obj = mDevice.getDevice().getExtra().get("extra");
            VAppLog.i(TAG, "device extra:" + obj);
            Object skuId = mDevice.getDevice().getExtra().get("skuId");

            // skuId uses the same Long, Double or text normalisation as familyId and is omitted
            // when the device has none. Without a device it is exported as 0.
            if (skuId instanceof Long) {
                msg.put("skuId", (long) skuId);
            } else if (skuId instanceof Double) {
                msg.put("skuId", ((Double) skuId).longValue());
            } else if (skuId != null) {
                msg.put("skuId", Long.parseLong(String.valueOf(skuId)));
            }

            VAppLog.d(TAG, "device skuId:" + skuId);
        } else {
            msg.put("skuId", 0L);
        }
        msg.put("extra", String.valueOf(obj));

        // iotType stays -1 unless it can be derived. An active mi record maps protocol code 11 to
        // 5 and 12 to 1, and otherwise uses its channel code. If the result is still negative, the
        // channel type of the IotModel for mDevice's model is used instead. For example, protocol
        // code 9 with channel code 3 gives 3, while channel code -1 falls through to the model
        // lookup.
        int iotType = -1;
        if (mDevice != null && mDevice.getDevice() != null) {
            // TextUtils.isEmpty covers both the empty and the null connectInfo, so the record is
            // parsed again only when there is text to parse.
            if (mDevice.getDevice().getExtra() != null && !TextUtils.isEmpty(connectInfo)) {
                MiConnectingInfo info = JSON.parseObject(connectInfo, MiConnectingInfo.class);
                if (miConnectingOnMiotFlag && info != null) {
                    if (info.getProtocolCode() == 11) {
                        iotType = 5;
                    } else if (info.getProtocolCode() == 12) {
                        iotType = 1;
                    } else {
                        iotType = info.getChannelCode();
                    }
                }
            }

            if (iotType < 0) {
                IotModel iotModel = DeviceTypeData.getIotModel(mDevice.getDeviceModel());
                if (iotModel != null) {
                    iotType = iotModel.getChannelType();
                }
            }
        }
        msg.put("iotType", iotType);

        // isShared is the negation of isMine. No device, no ownership, or any exception while
        // reading it all count as shared, and only an ownership named MINE yields isShared false.
        boolean isMine;
        try {
            if (null == mDevice || mDevice.getOwnership() == null) {
                isMine = false;
            } else {
                isMine = "MINE".equals(mDevice.getOwnership().name());
            }
        } catch (Exception e) {
            isMine = false;
        }
        msg.put("isShared", !isMine);

        // Falls back to 0 when BarUtils throws, so JS always receives a number for
        // titleBarHeightPx.
        int status_bar_height = 0;
        try {
            status_bar_height = BarUtils.getStatusBarHeight();
        } catch (Exception e) {
            e.printStackTrace();
            VAppLog.e(TAG, "status_bar_height error:" + e.getMessage());
        }
        msg.put("titleBarHeightPx", status_bar_height);

        // The same language tag is exported under two keys, HEADER_LANGUAGE_NEW and language.
        String language = LocaleUtils.getLanguageTag();
        msg.put(HEADER_LANGUAGE_NEW, language);
        msg.put("language", language);

        msg.put("timezone", TimeZone.getDefault().getID());
        String region = VIotConfigManager.getINSTANCE().getRegion();
        msg.put("region", region);
        String basePath;
        // In React debug mode, resources load from the app assets. Otherwise basePath comes from
        // the downloaded plugin for the device model, or for the mi model when a mi record is
        // active. If there is no plugin info or local path, basePath is left out of the map
        // entirely.
        if (DeviceRouter.getInstance().isReactDebug()) {
            basePath = "file:///android_asset/react/Resources/";
            VAppLog.i(TAG, "react basepath=" + basePath);
            msg.put("basePath", basePath);
        } else {
            String deviceModel = mDevice == null ? "" : mDevice.getDeviceModel();
            if (mDevice != null && mDevice.getDevice() != null && mDevice.getDevice().getExtra() != null) {
                if (connectInfo != null) {
                    MiConnectingInfo info = JSON.parseObject(connectInfo, MiConnectingInfo.class);
                    if (miConnectingOnMiotFlag && info != null) {
                        isMiDevice = true;
                        deviceModel = info.getModel();
                    }
                }
            }
            IotPluginInfo info = ModelPluginManager.getInstance().getModelPlugDownloadPaths().get(deviceModel);
            if (info != null && !TextUtils.isEmpty(info.getLocalPath())) {
                basePath = info.getLocalPath() + "/Resources/";
                int index = basePath.indexOf("Android");
                if (index > 0) {
                    basePath = "file:///sdcard/" + basePath.substring(index);
                }
                VAppLog.i(TAG, "react basepath=" + basePath);
                msg.put("basePath", basePath);
            }
        }
        return msg;
    }

    /**
     * JS reaches this module through this registered name, not through the class name.
     */
    @Override
    public String getName() {
        return "FilterData";
    }

    /**
     * The second argument JS receives is LoginManager's mi token. Without a device, JS gets an
     * empty map together with that token.
     */
    @ReactMethod
    public void getDeviceInfo(Callback callback) {
        String userId = LoginManager.getInstance().getMiToken();
        if (noDevice()) {
            callback.invoke(Arguments.createMap(), userId);
            return;
        }

        WritableMap deviceMap = Arguments.createMap();
        deviceMap.putString("did", mDevice.getDeviceId());
        deviceMap.putString("model", mDevice.getDeviceModel());
        deviceMap.putString("name", mDevice.getName());
        // The enum name of the ownership is exported, so getOwnership() must be non-null whenever
        // a device is present.
        deviceMap.putString("ownerShip", mDevice.getOwnership().name());
        callback.invoke(deviceMap, userId);
    }

    /**
     * Answers through cb with the status bar height, or 0 if BarUtils throws. The language is the
     * language code of the app resources' locale, not LocaleUtils' tag as in getConstants.
     */
    @ReactMethod
    public void getSystemParam(Callback cb, Promise promise) {
        Resources res = Utils.getApp().getResources();
        int status_bar_height = 0;
        try {
            status_bar_height = BarUtils.getStatusBarHeight();
        } catch (Exception e) {
        }
        String language = res.getConfiguration().locale.getLanguage();
        cb.invoke(status_bar_height, language);
    }

    /**
     * 设置状态栏模式（亮色、暗色）
     *
     * @param isDark
     */
    @ReactMethod
    public void setStatusBarLightMode(boolean isDark) {
        // Does nothing when no handler was supplied. Otherwise the host handler receives message
        // what 1000 with the Boolean as obj.
        if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            message.what = 1000;
            message.obj = isDark;
            mHandler.sendMessage(message);
        }
    }

    /**
     * A did equal to the mi record's id is replaced by mDevice's id before routing, which is the
     * same swap the other did-taking methods apply. isNativeOpen is set only when the router
     * reports success.
     */
    @ReactMethod
    public void openNewDeviceRNPage(String did, final Callback callback) {
        if (miDevice.getDevice() != null && did.equals(miDevice.getDeviceId())) {
            did = mDevice.getDeviceId();
        }
        ReactH5PageImpl.getInstance().openNewDeviceRNPage(getCurrentActivity(), did, new CommonCallback2<Boolean>() {
            @Override
            public void onNext(Boolean result, String msg) {
                if (result) {
                    isNativeOpen = true;
                }
                callback.invoke(result, msg);
            }
        });
    }

    /**
     * Answers JS with no arguments when the text is empty or the parsed scene has no id. Otherwise
     * it opens the scene editor with an empty device list and uses the callback only for those two
     * early exits.
     */
    @ReactMethod
    public void openSceneDetailPage(String sceneJSONString, Callback callback) {
        VLog.d(TAG, "openSceneDetailPage-->" + sceneJSONString);
        if (TextUtils.isEmpty(sceneJSONString)) {
            callback.invoke();
            return;
        }

        Scene scene = GsonUtil.fromJson(sceneJSONString, Scene.class);
        if (scene.getId() == null) {
            callback.invoke();
            return;
        }

        ArrayList<String> devices = new ArrayList<>();

        if (getCurrentActivity() != null) {
            SceneEditManagerImpl.getInstance().editScene(getCurrentActivity(), devices, scene, true);
            isNativeOpen = true;
        }
    }

    /**
     * Needs a current family. Without one it shows a toast and leaves the callback uninvoked, and
     * with one isNativeOpen follows the router's result.
     */
    @ReactMethod
    public void beginEditScene(String id, Callback callback) {
        Family family = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
        long familyId;
        if (family != null) {
            familyId = family.getFamilyId();
            ReactH5PageImpl.getInstance().beginEditScene(getCurrentActivity(), id, familyId, new CommonCallback2<Boolean>() {
                @Override
                public void onNext(Boolean result, String msg) {
                    if (result) {
                        isNativeOpen = true;
                    }
                    callback.invoke(result, msg);
                }
            });
        } else {
            Toast.makeText(getCurrentActivity(), "请先选择家庭", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * roomId arrives as text and is parsed to int twice, so non-numeric text throws
     * NumberFormatException. A room with no device ranks answers with no arguments and opens
     * nothing; otherwise the current activity is used directly to start the page.
     */
    @ReactMethod
    public void openRoomDetailPage(String roomId, String did, Callback callback) {
        if (DeviceCentre.getInstance().getRoomDeviceRanks(Integer.parseInt(roomId)) == null) {
            callback.invoke();
            return;
        }

        Intent intent = new Intent(getCurrentActivity(), SceneHouseCoolDevicesActivity.class);
        intent.putExtra("roomId", Integer.parseInt(roomId));
        if (miDevice.getDevice() != null && did.equals(miDevice.getDeviceId())) {
            intent.putExtra("did", mDevice.getDeviceId());
        } else {
            intent.putExtra("did", did);
        }
        getCurrentActivity().startActivity(intent);
        isNativeOpen = true;
    }

    /**
     * 水路图
     */
    @ReactMethod
    public void openWaterMapPage() {
        // Sets isNativeOpen right after delegating, without checking whether an activity was
        // available.
        DeviceRouter.getInstance().openWaterMapPage(getCurrentActivity());
        isNativeOpen = true;
    }

    /**
     * Serialises a default AddressPopupParam, with an empty title and both flags false, and reuses
     * the JSON-taking path.
     */
    @ReactMethod
    public void showAddressPopup() {
        showAddressPopup(GsonUtils.toJson(new AddressPopupParam("", false, false)));
    }

    /**
     * The selection returns as an AddressDidSelect device event carrying the city as JSON, not
     * through a callback. Empty params, a missing activity, or params that parse to null show
     * nothing. The activity is cast to AppCompatActivity, and a failed cast or parse is caught and
     * logged.
     */
    @ReactMethod
    public void showAddressPopup(String params) {
        if (!TextUtils.isEmpty(params)) {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                try {
                    AddressPopupParam addressPopupParam = GsonUtils.fromJson(params, AddressPopupParam.class);
                    if (addressPopupParam != null) {
                        ChooseCityDialogFragment cityDialog = new ChooseCityDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", addressPopupParam.getTitle());
                        bundle.putBoolean("isCityLevel", addressPopupParam.isCityLevel());
                        bundle.putBoolean("isShowSearch", addressPopupParam.isShowSearch());
                        cityDialog.setArguments(bundle);
                        cityDialog.setCallback((cityEntity -> {
                            if (cityEntity != null) {
                                try {
                                    String cityJson = GsonUtil.toJson(cityEntity);
                                    VAppLog.d(TAG, "showAddressPopup " + cityJson);
                                    mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                            .emit("AddressDidSelect", cityJson);
                                } catch (Exception e) {
                                    VAppLog.w(TAG, "parse city error, " + e.getMessage());
                                }
                            }
                            // The dialog's callback type expects a return value, so null is
                            // returned after the event is emitted.
                            return null;
                        }));
                        cityDialog.show(((androidx.appcompat.app.AppCompatActivity) activity).getSupportFragmentManager(), "chooseCity");
                    }
                } catch (Exception e) {
                    VAppLog.e(TAG, "showAddressPopup error, " + e.getMessage());
                }
            }

        }
    }

    /**
     * Picks a firmware source by device kind. connectType 5 goes to LinkVisual, a mi manufacturer
     * or isMiDevice goes to FirmwareUpgradeManager, a viot manufacturer goes to ViotSDK, and
     * anything else fails with -1002. It returns without calling back when there is no device,
     * connectType is missing or not an Integer, or connectType is 5 but no process manager exists.
     */
    private void getFirmware(OperateCallback callback) {
        if (mDevice == null || mDevice.getDevice() == null) {
            return;
        }
        Object connectType = mDevice.getDevice().getExtra().get("connectType");
        if (connectType == null) return;
        if (!(connectType instanceof Integer)) {
            return;
        }
        if ((Integer) connectType == 5) {
            if (LinkVisualManager.getInstance().getProcessManager() != null) {
                LinkVisualManager.getInstance().getProcessManager().getAliUpdateStatus(Long.parseLong(mDevice.getDeviceId()), new LinkVisualWrapper<AliFirmwareInfoBean>() {
                    @Override
                    public void onNext(AliFirmwareInfoBean bean) {
                        WritableMap map = Arguments.createMap();
                        // Progress and description are filled only while the status is UPGRADING.
                        // SUCCEEDED means the current version is the newest, so latestVersion
                        // repeats it; for example, SUCCEEDED with current 1.2 reports latest 1.2
                        // and isLatestVersion true. Any other status reports firmwareVersion and
                        // false.
                        if ("UPGRADING".equals(bean.getStatus())) {
                            map.putBoolean("isUpgrading", true);
                            map.putInt("ota_progress", bean.getStep());
                            map.putString("description", bean.getDesc());
                        } else {
                            map.putBoolean("isUpgrading", false);
                        }
                        map.putString("currentVersion", bean.getCurrentVersion());
                        if ("SUCCEEDED".equals(bean.getStatus())) {
                            map.putString("latestVersion", bean.getCurrentVersion());
                        } else {
                            map.putString("latestVersion", bean.getFirmwareVersion());
                        }
                        map.putBoolean("isLatestVersion", "SUCCEEDED".equals(bean.getStatus()));
                        VAppLog.d(TAG, "alifirmwareToMap-->" + map.toString());
                        callback.onSuccess(map);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        if (e != null) {
                            callback.onFail(-1001, e.getMessage());
                        } else {
                            callback.onFail(-1001, "");
                        }
                    }
                });
            }
            return;
        }
        String manufacturer = mDevice.getDevice().getManufacturer();
        if (DeviceList.CHANNEL_MIOT.equalsIgnoreCase(manufacturer) || isMiDevice) {
            // Prefers miDevice when the mi record exists, so the query uses the mi did and token
            // rather than mDevice's.
            FirmwareUpgradeManager.getInstance().queryFirmwareInfo(miDevice.getDevice() != null ? miDevice : mDevice, new AppCallback<MiotFirmware>() {
                @Override
                public void onSuccess(MiotFirmware data) {
                    WritableMap map = Arguments.createMap();
                    map.putBoolean("isUpgrading", data.isUpgrading());
                    map.putString("currentVersion", data.getCurrentVersion());
                    map.putString("latestVersion", data.getLatestVersion());
                    map.putBoolean("isLatestVersion", data.isLatestVersion());
                    map.putInt("ota_progress", data.getOtaProgress());
                    map.putString("ota_status", "" + data.getOtaStatus());
                    map.putString("description", data.getDescription());
                    VAppLog.d(TAG, "miotfirmwareToMap-->" + map.toString());
                    callback.onSuccess(map);
                }

                @Override
                public void onFail(int code, String msg) {
                    callback.onFail(code, msg);
                }
            });

        } else if (DeviceList.CHANNEL_VIOT.equalsIgnoreCase(manufacturer)) {
            ViotSDK.getInstance().firmwareInfo(mDevice.getDeviceId(), new VCallBack<VFirmware>() {
                @Override
                public void call(VFirmware firmware, ViotSDKErrorCode code, String msg) {
                    if (code == ViotSDKErrorCode.VIOT_CODE_SUCCESS) {
                        WritableMap map = Arguments.createMap();
                        map.putString("currentVersion", firmware.getCurrentFwAddMcuVer());
                        map.putString("latestVersion", firmware.getLatestFwAddMcuVer());
                        map.putBoolean("isUpgrading", firmware.isProcessing());
                        // isLatestVersion is a plain text comparison of the current and latest
                        // FwAddMcuVer strings, and ota_status and description are not set on this
                        // path.
                        map.putBoolean("isLatestVersion", firmware.getCurrentFwAddMcuVer().equals(firmware.getLatestFwAddMcuVer()));
                        map.putInt("ota_progress", firmware.getFwStep());
                        callback.onSuccess(map);
                    } else {
                        callback.onFail(-1001, msg);
                    }
                }
            });
        } else {
            callback.onFail(-1002, "设备暂不支持此功能");
        }
    }

    /**
     * Error callback first. It receives -1000 without a device; otherwise it gets getFirmware's
     * code: -1001 for a request failure, -1002 for an unsupported device, or the mi manager's own
     * code.
     */
    @ReactMethod
    public void getFirmwareInfo(final Callback error, final Callback success) {
        if (noDevice()) {
            error.invoke(-1000, "设备为空");
            return;
        }

        getFirmware(new OperateCallback() {
            @Override
            public void onSuccess(WritableMap deviceMap) {
                success.invoke(deviceMap);
            }

            @Override
            public void onFail(int code, String msg) {
                error.invoke(code, msg);
            }
        });
    }

    /**
     * Single-callback form that answers (true, map) or (false, message) and drops the numeric
     * error code.
     */
    @ReactMethod
    public void getFirmwareInfo2(final Callback response) {
        if (noDevice()) {
            response.invoke(false, "设备为空");
            return;
        }

        getFirmware(new OperateCallback() {
            @Override
            public void onSuccess(WritableMap deviceMap) {
                response.invoke(true, deviceMap);
            }

            @Override
            public void onFail(int code, String msg) {
                response.invoke(false, msg);
            }
        });
    }

    /**
     * Uses the same routing and the same silent early returns as getFirmware, but starts an
     * upgrade instead of querying. Every success path reports an empty map.
     */
    private void updateFirmware(OperateCallback callback) {
        if (mDevice == null || mDevice.getDevice() == null) {
            return;
        }
        Object connectType = mDevice.getDevice().getExtra().get("connectType");
        if (connectType == null) return;
        if (!(connectType instanceof Integer)) {
            return;
        }
        if ((Integer) connectType == 5) {
            if (LinkVisualManager.getInstance().getProcessManager() != null) {
                LinkVisualManager.getInstance().getProcessManager().confirmUpdate(Long.parseLong(mDevice.getDeviceId()), new LinkVisualWrapper<String>() {
                    @Override
                    public void onNext(String s) {
                        callback.onSuccess(Arguments.createMap());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            callback.onFail(-1001, e.getMessage());
                        } else {
                            callback.onFail(-1001, "");
                        }
                    }
                });
            }
            return;
        }

        String manufacturer = mDevice.getDevice().getManufacturer();
        if (DeviceList.CHANNEL_MIOT.equalsIgnoreCase(manufacturer) || isMiDevice) {
            FirmwareUpgradeManager.getInstance().upgradeFirmware(miDevice.getDevice() != null ? miDevice : mDevice, new AppCallback() {
                @Override
                public void onSuccess(Object data) {
                    callback.onSuccess(Arguments.createMap());
                }

                @Override
                public void onFail(int errorCode, String message) {
                    callback.onFail(errorCode, message);
                }
            });

        } else if (DeviceList.CHANNEL_VIOT.equalsIgnoreCase(manufacturer)) {
            ViotSDK.getInstance().firmwareUpgrade(mDevice.getDeviceId(), new VCallBack<MimemexHttpResponse>() {
                @Override
                public void call(MimemexHttpResponse data, ViotSDKErrorCode code, String msg) {
                    if (code == ViotSDKErrorCode.VIOT_CODE_SUCCESS) {
                        callback.onSuccess(Arguments.createMap());
                    } else {
                        // Without a response body the failure is reported as -1001; otherwise the
                        // server's own code and description are passed on.
                        if (data == null) {
                            callback.onFail(-1001, "接口请求失败");
                        } else {
                            callback.onFail(data.getCode(), data.getDesc());
                        }
                    }
                }
            });
        } else {
            callback.onFail(-1002, "设备暂不支持此功能");
        }
    }

    /**
     * Error callback first, with -1000 for a missing device. Success invokes the success callback
     * with no arguments.
     */
    @ReactMethod
    public void UpgradeFirmware(final Callback error, final Callback success) {
        if (noDevice()) {
            error.invoke(-1000, "设备为空");
            return;
        }

        updateFirmware(new OperateCallback() {
            @Override
            public void onSuccess(WritableMap deviceMap) {
                success.invoke();
            }

            @Override
            public void onFail(int code, String msg) {
                error.invoke(code, msg);
            }
        });
    }

    /**
     * Answers (true) on success or (false, message) on failure, without the code.
     */
    @ReactMethod
    public void UpgradeFirmware2(final Callback response) {
        if (noDevice()) {
            response.invoke(false, "设备为空");
            return;
        }

        updateFirmware(new OperateCallback() {
            @Override
            public void onSuccess(WritableMap deviceMap) {
                response.invoke(true);
            }

            @Override
            public void onFail(int code, String msg) {
                response.invoke(false, msg);
            }
        });
    }

    /**
     * Takes one of two paths depending on extra onlySharedDevice. A received share is cancelled
     * through deviceReceiveCancel with a one-element dids array. Otherwise the device is deleted
     * through DeviceManager, but only when the user holds the family delete-or-unbind privilege
     * and, if the extra has support, that text contains "3". For example, support "1,3" passes and
     * "12" fails. A missing familyId fails with -1001 before either path.
     */
    private void deleteDevice(AbstractDevice device, OperateCallback callback) {
        PrivilegeManager privilegeManager = DeviceCentre.getInstance().getPrivilegeManager();
        // 这里判断删除设备权限，如果云端返回了support字段，还需用support字段判断
        Map<String, Object> extra = device.getDevice().getExtra();
        Object o = extra.get("familyId");
        if (o == null) {
            callback.onFail(-1001, "设备家庭为空");
            return;
        }
        // The stored familyId may be a Long, a Double or text.
        long familyId = toLong(o);
        Object support = extra.get("support");

        Object onlySharedDevice = extra.get("onlySharedDevice");
        // onlySharedDevice is cast to boolean, so a stored value that is not a Boolean throws
        // ClassCastException.
        if (onlySharedDevice != null && (boolean) onlySharedDevice) {
            List<String> didList = new ArrayList<>();
            didList.add(device.getDeviceId());
            JSONArray jsonArray = new JSONArray(didList);
            MParams mParams = new MParams().add("dids", jsonArray);
            RequestBody requestBody = mParams.getJsonRequestBody();
            com.mimemex.viomidevice.api.retorfit.DeviceApi.getService().deviceReceiveCancel(requestBody)
                    .compose(ResponseTransformer2.handleResult())
                    .compose(SchedulerProvider.applySchedulers())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            callback.onSuccess(Arguments.createMap());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed share cancellation reports -1002 with the localised
                            // delete-failed text, whatever the error was.
                            callback.onFail(-1002, mReactContext.getString(R.string.skillcenter_delete_failed));
                        }
                    });
        } else {
            /*
             * 删除设备权限：需要同时满足
             * 1、家庭设备解绑权限
             * 2、云端返回设备拥有支持删除解绑
             * */
            boolean privilegeByEnum = privilegeManager.
                    hasPrivilegeByEnum(familyId, PrivilegeEnum.FAMILY_DEVICE_DELETE_OR_UNBIND);
            if (privilegeByEnum && support != null) {
                // support is cast to String, so only text values can narrow the privilege.
                privilegeByEnum = ((String) support).contains("3");
            }
            if (privilegeByEnum) {
                DeviceManager.deleteDevices(Collections.singletonList(device), new Utils.Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        // The consumer receives a count of deleted devices. Any positive count is
                        // success, and 0 or less fails with -1003.
                        if (integer > 0) {
                            callback.onSuccess(Arguments.createMap());
                        } else {
                            callback.onFail(-1003, mReactContext.getString(R.string.skillcenter_delete_failed));
                        }
                    }
                });
            } else {
                callback.onFail(-1004, "无删除权限");
            }
        }
    }

    /**
     * Deletes mDevice itself. Error callback first, with -1000 when there is no device.
     */
    @ReactMethod
    public void unBindDevice(final Callback error, final Callback success) {
        if (noDevice()) {
            error.invoke(-1000, "设备为空");
            return;
        }

        deleteDevice(mDevice, new OperateCallback() {
            @Override
            public void onSuccess(WritableMap deviceMap) {
                success.invoke();
            }

            @Override
            public void onFail(int code, String msg) {
                error.invoke(code, msg);
            }
        });
    }

    /**
     * Looks the device up in DeviceCentre by did after the mi id swap and answers only true or
     * false. A did that DeviceCentre does not know answers false without sending any request.
     */
    @ReactMethod
    public void unbindDevice(String did, final Callback callback) {
        AbstractDevice device;
        if (miDevice.getDevice() != null && did.equals(miDevice.getDeviceId())) {
            device = DeviceCentre.getInstance().getDevice(mDevice.getDeviceId());
        } else {
            device = DeviceCentre.getInstance().getDevice(did);
        }

        if (device == null) {
            callback.invoke(false);
            return;
        }

        deleteDevice(device, new OperateCallback() {
            @Override
            public void onSuccess(WritableMap deviceMap) {
                callback.invoke(true);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.invoke(false);
            }
        });
    }

    /**
     * 网关下面绑定子设备
     *
     * @param did
     * @param promise
     */
    @ReactMethod
    public void startGatewayBindSubDevice(String did, final Promise promise) {
        // Starts a zigbee connect for the given gateway did with type 12 and an empty subDevMacs
        // array. It resolves with the did on the first emitted value and rejects with the stream
        // error. It checks that this module has a device, but sends the did argument as given,
        // without the mi swap.
        if (noDevice()) {
            promise.reject(new Throwable("设备为空"));
            return;
        }

        MParams params = new MParams().add("did", did).add("type", 12).add("subDevMacs", new JsonArray());
        ViotApi.getService().zigbeeConnect(params.getJsonRequestBody())
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        promise.resolve(did);
                    }

                    @Override
                    public void onError(Throwable e) {
                        promise.reject(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 根据model去加载icon图标
     *
     * @param array
     * @param callback
     */
    @ReactMethod
    public void getImageUrlWithModels(ReadableArray array, final Callback callback) {
        // Returns one map keyed by model, so duplicate models collapse into a single key. An empty
        // array returns an empty map.
        WritableNativeMap nativeMap = new WritableNativeMap();
        for (int i = 0; i < array.size(); i++) {
            String model = array.getString(i);
            nativeMap.putString(model, DeviceTypeData.getDeviceIcon(model));
        }
        callback.invoke(nativeMap);
    }

    /**
     * 跳转网关添加设备页面
     */
    @ReactMethod
    public void showGateWayBindDevicePage(String did) {
        // Fetches gateway information and opens the multi-sub pre-connect flow for each gateway
        // whose did matches and whose batch-bind level is exactly 1. A non-empty list with no
        // match does nothing, an empty or null list shows a toast, and a fetch error shows its
        // message.
        NetworkConnectHelper.INSTANCE.handleGatewayMeshInfo(RESULT_FAIL, (gateWays, isSuccess) -> {
            if (gateWays != null && !gateWays.isEmpty()) {
                for (int i = 0; i < gateWays.size(); i++) {
                    ZigBeeGateway gateway = gateWays.get(i);
                    if (did.equals(gateway.getDid()) && gateway.getSupportedBatchBindLevel() == 1) {
                        ConnectDeviceUtils.goMultiSubPreConnect(gateway, connected -> isNativeOpen = true);
                    }
                }

            } else {
                Toast.makeText(getCurrentActivity(), "暂无网关", Toast.LENGTH_SHORT).show();
            }
            return null;
        }, e -> {
            Toast.makeText(getCurrentActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        });
    }

    /**
     * 跳转APP添加设备页面
     */
    @ReactMethod
    public void openAddDevicePage() {
        // Without the add-device privilege it opens nothing and leaves isNativeOpen unchanged. JS
        // gets no answer either way.
        boolean hasAddDevicePri = ReactH5PageImpl.getInstance().hasAddDevicePri();
        if (hasAddDevicePri) {
            RouterUtils.intoAddDevicePage();
            isNativeOpen = true;
        }
    }

    /**
     * 跳转APP添加指定品类的设备
     */
    @ReactMethod
    public void openAddDevicePageWithCategory(String category) {
        // Same privilege gate as openAddDevicePage. The category text is passed in the bundle to
        // the add-devices route.
        boolean hasAddDevicePri = ReactH5PageImpl.getInstance().hasAddDevicePri();
        if (hasAddDevicePri) {
            Bundle bundle = new Bundle();
            bundle.putString("category", category);
            RouterUtils.navigation("/module_device/activity/add_devices", bundle);
            isNativeOpen = true;
        }
    }

    /**
     * 打开商城模式中的一个页面
     *
     * @param jsonStr
     */
    @ReactMethod
    public void openShopModulePage(String jsonStr) {
        // The JSON text is handed to toRN with false as its third argument. Nothing happens
        // without a current activity.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            DeviceRouter.getInstance().toRN(activity, jsonStr, false);
            isNativeOpen = true;
        }
    }

    /**
     * 打开新建场景页面
     */
    @ReactMethod
    public void openAddScenePage() {
        // Checks, in order, that an activity exists, that a current family exists, and that the
        // user has the scene-create privilege, with a toast for each of the last two failures. A
        // null trigger opens an empty new scene.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            Family familyModel = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();

            if (familyModel == null) {
                Toast.makeText(activity, "当前家庭为空", Toast.LENGTH_SHORT).show();
                return;
            }

            boolean createPrivilege = DeviceCentre.getInstance().getPrivilegeManager().hasPrivilegeByEnum(
                    familyModel.getFamilyId(), PrivilegeEnum.FAMILY_SCENE_CREATE);

            if (!createPrivilege) {
                Toast.makeText(activity, "暂无创建权限", Toast.LENGTH_SHORT).show();
                return;
            }

            SceneEditManagerImpl.getInstance().crateScene(activity, null);
            isNativeOpen = true;
        }
    }

    /**
     * Same checks and toasts as openAddScenePage, but the trigger text from JS is passed on to the
     * scene editor.
     */
    @ReactMethod
    public void createScenePageWithTrigger(String trigger) {
        VAppLog.i(TAG, "createScenePageWithTrigger:" + trigger);
        Activity activity = getCurrentActivity();
        if (activity != null) {
            Family familyModel = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();

            if (familyModel == null) {
                Toast.makeText(activity, "当前家庭为空", Toast.LENGTH_SHORT).show();
                return;
            }

            boolean createPrivilege = DeviceCentre.getInstance().getPrivilegeManager().hasPrivilegeByEnum(
                    familyModel.getFamilyId(), PrivilegeEnum.FAMILY_SCENE_CREATE);

            if (!createPrivilege) {
                Toast.makeText(activity, "暂无创建权限", Toast.LENGTH_SHORT).show();
                return;
            }

            SceneEditManagerImpl.getInstance().crateScene(activity, trigger);
            isNativeOpen = true;
        }
    }

    /**
     * 刷新设备列表
     *
     * @param promise
     */
    @ReactMethod
    public void refreshDeviceList(final Promise promise) {
        // Requires a non-empty token. It resolves with that token once DeviceCentre delivers the
        // refreshed list, and rejects with -2 on any request failure regardless of status code.
        String token = DeviceRouter.getInstance().getMimemexToken();
        if (TextUtils.isEmpty(token)) {
            promise.reject("-1", "token为空");
            return;
        }

        DeviceCentre.getInstance().refreshRemoteDevices(new IDeviceImmediatelyCallBack() {
            @Override
            public void onDeviceCallback(List<AbstractDevice> deviceArrayList) {
                promise.resolve(token);
            }

            @Override
            public void onRequestFail(int statusCode, String errorMsg) {
                promise.reject("-2", "接口请求失败");
            }
        });
    }

    /**
     * 设备重命名
     *
     * @param inputName
     * @param error
     * @param success
     */
    @ReactMethod
    public void renameDevice(String inputName, final Callback error, final Callback success) {
        // Checks the device, then the familyId, then the rename privilege, and renames through the
        // mi manager or ViotSDK depending on the manufacturer. Without a device the code is 1000.
        // On success mDevice's name is updated before JS is told, and a manufacturer matching
        // neither channel, with no mi record, gets no answer.
        if (noDevice()) {
            error.invoke(1000, "设备为空");
            return;
        }

        PrivilegeManager privilegeManager = DeviceCentre.getInstance().getPrivilegeManager();
        // Renaming needs a familyId and the family rename privilege, in that order.
        Object o = mDevice.getDevice().getExtra().get("familyId");
        if (o == null) {
            error.invoke(-1001, "设备家庭为空");
            return;
        }
        if (!privilegeManager.hasPrivilegeByEnum(toLong(o), PrivilegeEnum.FAMILY_DEVICE_RENAME)) {
            error.invoke(-1002, "无重命名权限权限");
            return;
        }

        String manufacturer = mDevice.getDevice().getManufacturer();
        if (DeviceList.CHANNEL_MIOT.equalsIgnoreCase(manufacturer) || isMiDevice) {
            MiDeviceManager.getInstance().onRenameDevice(miDevice.getDevice() != null ? miDevice : mDevice, inputName, new AppCallback() {
                @Override
                public void onSuccess(Object data) {
                    // The new name is stored on mDevice even when the rename went through
                    // miDevice, so later getDeviceInfo calls report it.
                    mDevice.setName(inputName);
                    success.invoke();
                }

                @Override
                public void onFail(int errorCode, String message) {
                    error.invoke(errorCode, message);
                }
            });
        } else if (DeviceList.CHANNEL_VIOT.equalsIgnoreCase(manufacturer)) {
            ViotSDK.getInstance().rename(mDevice.getDeviceId(), inputName, new VCallBack<Object>() {
                @Override
                public void call(Object object, ViotSDKErrorCode code, String msg) {
                    if (code == ViotSDKErrorCode.VIOT_CODE_SUCCESS) {
                        mDevice.setName(inputName);
                        success.invoke();

                    } else {
                        error.invoke(-1003, msg);
                    }
                }
            });
        }
    }

    /**
     * 打开分享管理界面
     */
    @ReactMethod
    public void startShareActivity() {
        // Passes mDevice as the extra named con.renmelio.water.abstract.device, then records a
        // page-show statistic with source 0. Any exception, including one from the statistic call,
        // is rethrown to JS as JSApplicationIllegalArgumentException.
        if (noDevice())
            return;

        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, DeviceShareManagerActivity.class);
                intent.putExtra("con.renmelio.water.abstract.device", mDevice);
                activity.startActivity(intent);
                isNativeOpen = true;
                //统计分享管理页面展示
                StatisticsUtil.writeShowStatistics(mReactContext, "comp_device_share_add_page_show",
                        null, new MParams().add("deviceId", mDevice.getDeviceId()).add("source", "0").getJson());
            }
        } catch (Exception e) {
            throw new JSApplicationIllegalArgumentException(
                    "Could not open the activity : " + e.getMessage());
        }
    }

    /**
     * Starts the care screen for a result with request code 0 and care set to true. A missing
     * activity does nothing.
     */
    @ReactMethod
    public void startOldManCareActivity() {
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, OldManCareActivity.class);
                intent.putExtra("care", true);
                activity.startActivityForResult(intent, 0);
                isNativeOpen = true;
            }
        } catch (Exception e) {
            throw new JSApplicationIllegalArgumentException(
                    "Could not open the activity : " + e.getMessage());
        }
    }

    /**
     * When the url contains '?', only the part between the first '?' and the next one is kept and
     * appended to /detail.html?skuId=; for example, item?1001 becomes /detail.html?skuId=1001. A
     * url without '?', or with nothing after it, is appended whole.
     */
    @ReactMethod
    public void startWebViewActivity(String url, String title, boolean fullscreen) {
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                String[] arrays = url.split("\\?");
                if (arrays.length > 1) {
                    url = arrays[1];
                }
                url = "/detail.html?skuId=" + url;
                DeviceRouter.getInstance().openBuyUrl(activity, url, title, fullscreen);
                isNativeOpen = true;
            }
        } catch (Exception e) {
            throw new JSApplicationIllegalArgumentException(
                    "Could not open the activity : " + e.getMessage());
        }
    }

    /**
     * Answers synchronously with ProtocolUtil's digest of the input text.
     */
    @ReactMethod
    public void md5(String str, final Callback callback) {
        callback.invoke(ProtocolUtil.getMD5(str));
    }


    /**
     * Concatenates the lines without their line breaks, so multi-line text comes back as a single
     * line. It reads with the platform default charset and does not close the reader, so the
     * stream stays the caller's to close.
     */
    public static String getFromAssets(InputStream inputStream) throws IOException {
        InputStreamReader inputReader = new InputStreamReader(inputStream);
        BufferedReader bufReader = new BufferedReader(inputReader);
        String line = "";
        String Result = "";
        while ((line = bufReader.readLine()) != null)
            Result += line;
        return Result;
    }

    /**
     * 把协议翻译成图片传回给rn
     *
     * @param colorsStr
     * @param colorM
     * @param color0
     * @param color1
     * @param callback
     */
    @ReactMethod
    public void colorsToImageBase64(String colorsStr, String colorM, String color0, String color1, final Callback callback) {
        // Decodes Base64 data that carries its own size: width and height are little-endian ints
        // at offsets 58 and 62. Each byte is one cell: 1 maps to color1, 0 to color0, -1 to
        // colorM, and any other value leaves the pixel 0, which is fully transparent. The image is
        // mirrored left-right before encoding. A short buffer or a bad color text answers the
        // callback with no arguments.
        Observable.just(colorsStr).map(colors -> {
            log.d(TAG, colorsStr);
            log.d(TAG, "colorM-->" + colorM + "   color0-->" + color0 + "   color1-->" + color1);
            //1：读取mapIcon字节流
            byte[] colorsDisk = Base64.decode(colorsStr, Base64.NO_WRAP);
            //读取地图的长宽
            log.myE(TAG, Arrays.toString(colorsDisk));
            int sizeXStartIndex = 56 + 2;
            int sizeX = bytesToInt(colorsDisk, sizeXStartIndex);
            int sizeYStartIndex = sizeXStartIndex + 4;
            int sizeY = bytesToInt(colorsDisk, sizeYStartIndex);
            log.myE(TAG, "sizeX==" + sizeX + "   sizeY==" + sizeY);
            //2：创建颜色数组
            int colorM_int = Color.parseColor(colorM);
            int color0_int = Color.parseColor(color0);
            int color1_int = Color.parseColor(color1);

            int colorMapLength = sizeX * sizeY;
            int[] colorsData = new int[colorMapLength];
            // 86 is 58 + 8 + 4 + 8 + 8, so cells begin 28 bytes after the width field. For
            // example, sizeX 3 and sizeY 2 read bytes 86 to 91, so the buffer needs at least 92
            // bytes.
            int colorDiskIndex = 56 + 2 + 8 + 4 + 8 + 8;
            for (int i = 0; i < colorsData.length; i++) {
                switch (colorsDisk[colorDiskIndex]) {
                    case 1:
                        colorsData[i] = color1_int;
                        break;
                    case 0:
                        colorsData[i] = color0_int;
                        break;
                    case -1:
                        colorsData[i] = colorM_int;
                        break;
                }
                colorDiskIndex++;
            }

            Bitmap bitmap = null;
            bitmap = Bitmap.createBitmap(colorsData, sizeX, sizeY, Bitmap.Config.ARGB_8888);
            //翻转左右
            Matrix matrix = new Matrix();
            // A scale of -1 on x mirrors the image horizontally, and the transformed bitmap keeps
            // the same width and height.
            matrix.setScale(-1, 1);
            Bitmap oldBitmap = bitmap;
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            String base64 = BitmapUtil.bitmapToBase64(bitmap, 100);

            oldBitmap.recycle();
            bitmap.recycle();
            return base64;
        })
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(base64 -> callback.invoke(base64), throwable -> {
                    throwable.printStackTrace();
                    callback.invoke();
                });


    }


    /**
     * 把协议翻译成图片传回给rn
     *
     * @param colorsStr
     * @param colorM
     * @param color0
     * @param color1
     * @param callback
     */
    @ReactMethod
    public void colorsTransToImageBase64(String colorsStr, int sizeX, int sizeY, String colorM, String color0, String color1, float scale, final Callback callback) {
        // Uses the same byte-to-color mapping, but width and height come from JS and the cells
        // start at byte 0, so the decoded data needs at least sizeX*sizeY bytes. The result is
        // scaled by scale on both axes instead of mirrored; for example, 100x50 cells with scale 2
        // give about 200x100.
        Observable.just(colorsStr).map(colors -> {
            log.d(TAG, colorsStr);
            log.myE(TAG, "sizeX==" + sizeX + "   sizeY==" + sizeY);
            log.d(TAG, "colorM-->" + colorM + "   color0-->" + color0 + "   color1-->" + color1);
            //1：读取mapIcon字节流
            byte[] colorsDisk = Base64.decode(colorsStr, Base64.NO_WRAP);
            log.myE(TAG, "长度-->" + colorsDisk.length + "     " + Arrays.toString(colorsDisk));
            //2：创建颜色数组
            int colorM_int = Color.parseColor(colorM);
            int color0_int = Color.parseColor(color0);
            int color1_int = Color.parseColor(color1);

            int colorMapLength = sizeX * sizeY;
            int[] colorsData = new int[colorMapLength];
            for (int i = 0; i < colorsData.length; i++) {
                switch (colorsDisk[i]) {
                    case 1:
                        colorsData[i] = color1_int;
                        break;
                    case 0:
                        colorsData[i] = color0_int;
                        break;
                    case -1:
                        colorsData[i] = colorM_int;
                        break;
                }
            }

            Bitmap bitmap = null;
            bitmap = Bitmap.createBitmap(colorsData, sizeX, sizeY, Bitmap.Config.ARGB_8888);
            //按比例缩放
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            Bitmap oldBitmap = bitmap;
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            String base64 = BitmapUtil.bitmapToBase64(bitmap, 100);

            oldBitmap.recycle();
            bitmap.recycle();
            return base64;
        })
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(base64 -> callback.invoke(base64), throwable -> {
                    throwable.printStackTrace();
                    callback.invoke();
                });


    }

    /**
     * Fixes the block size at 2, so each cell becomes a 2x2 block. Per the javadoc below, scale is
     * the width and len the height.
     */
    @ReactMethod
    public void pointsToImageBase64(int scale, int len, String points, String colorsMapStr, final Callback callback) {
        log.d(TAG, "pointsToImageBase64 call");
        pointsScaleToImageBase64(scale, len, points, colorsMapStr, 2, callback);
    }

    /**
     * @param scale        宽
     * @param len          高
     * @param points
     * @param colorsMapStr
     * @param pixelSize    每个点放大的倍数
     * @param callback
     */
    @ReactMethod
    public void pointsScaleToImageBase64(int scale, int len, String points, String colorsMapStr, int pixelSize, final Callback callback) {
        // points is a comma list of color keys, one per cell in row-major order, and colorsMapStr
        // is a JSON object mapping keys to color text. Each cell is painted as a pixelSize by
        // pixelSize block, keys missing from the map paint 0 (transparent), and the image is then
        // flipped top to bottom. Fewer than scale*len keys, or a pixelSize of 0, makes the stream
        // fail and the callback receives no arguments.
        Observable.just(points).map(pointsStr -> {
            log.myE(TAG, "width==" + scale + "   height==" + len + "  colorsMap=" + colorsMapStr + "  scale=" + pixelSize);

            String colorsStr = colorsMapStr;
            JSONObject colorsObject = null;
            colorsObject = new JSONObject(colorsStr);
            Map<String, Integer> colorsMap = new HashMap<>();
            for (Iterator iter = colorsObject.keys(); iter.hasNext(); ) {
                String key = (String) iter.next();
                String colorStr = colorsObject.getString(key);
                int color = Color.parseColor(colorStr);
                colorsMap.put(key, color);
            }

            String[] protocolStr = pointsStr.split(",");
            String colorKey = "";
            int colorValue = 0;


            // The buffer holds width*pixelSize by height*pixelSize pixels, so it grows with the
            // square of pixelSize.
            int[] colorsData = new int[scale * pixelSize * len * pixelSize];

            int index = 0;
            int i = 0;
            Integer integerValue = 0;
            for (int pointIndex = 0; pointIndex < scale * len; pointIndex++) {
                colorKey = protocolStr[pointIndex];
                integerValue = colorsMap.get(colorKey);
                if (integerValue == null) {
                    log.myE(TAG, "colorKey=" + colorKey + " is null");
                    integerValue = 0;
                }
                colorValue = integerValue;

                // With pixelSize 1 the pixels are written in sequence, because cell order and
                // pixel order coincide.
                if (pixelSize == 1) {
                    colorsData[index++] = colorValue;
                } else {
                    // Cell row i is pointIndex / scale and column is pointIndex % scale. Block row
                    // p starts at column*pixelSize + (i*pixelSize + p)*scale*pixelSize. For
                    // example, scale 3, pixelSize 2 and pointIndex 4 give i=1 and column 1, so p=0
                    // starts at 14 and p=1 at 20, filling 14, 15, 20 and 21 of a 6-wide image.
                    i = pointIndex / scale;
                    for (int p = 0; p < pixelSize; p++) {
                        index = pixelSize * (pointIndex % scale) + (i * pixelSize + p) * scale * pixelSize;
                        for (int q = 0; q < pixelSize; q++) {
                            colorsData[index + q] = colorValue;
                        }
                    }
                }
            }

            Bitmap bitmap = null;
            bitmap = Bitmap.createBitmap(colorsData, scale * pixelSize, len * pixelSize, Bitmap.Config.ARGB_8888);
            //翻转上下
            Matrix matrix = new Matrix();
            matrix.setScale(1, -1);
            Bitmap oldBitmap = bitmap;
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            String base64 = BitmapUtil.bitmapToBase64(bitmap, 100);

            oldBitmap.recycle();
            bitmap.recycle();
            return base64;

        })
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(base64 -> callback.invoke(base64), throwable -> {
                    throwable.printStackTrace();
                    callback.invoke();
                });
    }


    /**
     * Expands run-length text into the plain comma list that pointsScaleToImageBase64 expects.
     * Entries are separated by '|' and each is either a key or key,count; for example, a|b,3|c
     * becomes a,b,b,b,c. Entries with more than two parts are skipped, and a non-numeric count
     * throws NumberFormatException out of this method. Input that expands to nothing never reaches
     * the callback.
     */
    @ReactMethod
    public void compressPointsScaleToImageBase64(int scale, int len, String points, String colorsMapStr, int pixelSize, final Callback callback) {
        StringBuilder stringBuilder = new StringBuilder();
        String[] static_points_protocol_array = points.split("\\|");
        for (String protocol : static_points_protocol_array) {
            String[] protocols = protocol.split(",");
            if (protocols.length == 1) {
                stringBuilder.append(protocols[0]).append(",");
            } else if (protocols.length == 2) {
                String value = protocols[0];
                int count = Integer.parseInt(protocols[1]);
                for (int i = 0; i < count; i++) {
                    stringBuilder.append(value).append(",");
                }
            }
        }
        // Drops the trailing comma that each appended key leaves behind.
        if (stringBuilder.length() > 0) {
            pointsScaleToImageBase64(scale, len, stringBuilder.substring(0, stringBuilder.length() - 1), colorsMapStr, pixelSize, callback);
        }
    }


    /**
     * 根据 @param flag 打开快捷操作界面
     * @param flag
     * @param trigger 快捷操作指令
     */
    @ReactMethod
    public void openScenePage(String flag, String trigger) {
        // Requires a device and uses the current activity directly. flag and trigger are passed
        // unchanged to the one-key scene screen together with mDevice.
        VAppLog.d(TAG, "openScenePage   flag-->" + flag + "   data-->" + trigger);

        if (noDevice()) {
            return;
        }

        Intent intent = new Intent(getCurrentActivity(), SceneActionOnekeyActivity.class);
        intent.putExtra("device", mDevice);
        intent.putExtra("flag", flag);
        intent.putExtra("trigger", trigger);
        getCurrentActivity().startActivity(intent);
        isNativeOpen = true;
    }


    /**
     * 用系统浏览器打开链接
     */
    @ReactMethod
    public void openSystemBrowser(String url, final Callback callback) {
        // Starts the view intent from the React context, which is why FLAG_ACTIVITY_NEW_TASK is
        // added. If no app handles the url, startActivity throws, JS gets code -1, and
        // isNativeOpen stays unchanged.
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mReactContext.startActivity(intent);
            isNativeOpen = true;

            WritableMap map = Arguments.createMap();
            map.putInt("code", 0);
            map.putString("message", "成功跳转");
            callback.invoke(map);
        } catch (Exception e) {
            e.printStackTrace();

            WritableMap map = Arguments.createMap();
            map.putInt("code", -1);
            map.putString("message", "跳转失败");
            callback.invoke(map);
        }
    }

    /**
     * 返回首页
     */
    @ReactMethod
    public void backToHome() {
        // Returns to the app's main shop screen from the current activity. isNativeOpen is not
        // touched here.
        DeviceRouter.getInstance().deviceToMainShop(getCurrentActivity());
    }

    /**
     * Returns to the category screen through DeviceRouter. Like backToHome, it does not touch
     * isNativeOpen.
     */
    @ReactMethod
    public void backToCategory() {
        DeviceRouter.getInstance().deviceToMainClassify(getCurrentActivity());
    }


    /**
     * Reads four bytes little-endian and masks each one with 0xFF so that negative bytes do not
     * sign-extend. For example, 0x10 0x00 0x00 0x00 gives 16, and four 0xFF bytes give -1. The
     * buffer must hold offset+4 bytes.
     */
    private int bytesToInt(byte[] src, int offset) {
        int value;
        value = (int) ((src[offset] & 0xFF)
                | ((src[offset + 1] & 0xFF) << 8)
                | ((src[offset + 2] & 0xFF) << 16)
                | ((src[offset + 3] & 0xFF) << 24));
        return value;
    }

    /**
     * 微信分享
     *
     * @param type
     * @param data
     * @param callback
     */
    @ReactMethod
    public void requestShare(String type, String target, String data, final Callback callback) {
        // data must be JSON object text; text that does not parse answers false straight away. The
        // success value from DeviceRouter is passed to JS as it is.
        log.d(TAG, "requestShare-->" + type + "   data-->" + data.length());
        try {
            DeviceRouter.getInstance().shareWX(mReactContext, new JSONObject(data), type, target, success -> callback.invoke(success));
        } catch (JSONException e) {
            callback.invoke(false);
            e.printStackTrace();
        }


    }

    /**
     * Asks for write-storage permission first. Type url saves an image from a link, and any other
     * type treats data as Base64 image data. The answer is (true, path) when a path is returned,
     * (false, path) when it is empty, or (false) alone when permission is denied.
     */
    @ReactMethod
    public void requestImageSave(String type, String target, String data, final Callback callback) {
        VAppLog.d(TAG, "requestImageSave-->" + type + "   data-->" + data);

        MPermissions.with(getCurrentActivity()).permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .setPermissionsDesc(mReactContext.getString(R.string.mimemex_permission_storage))
                .setPermissionsPurpose(mReactContext.getString(R.string.mimemex_permission_storage_purpose))
                .request(new OnPerCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if ("url".equals(type)) {
                            ImageUtils.saveUrlImage(getCurrentActivity(), data, path -> {
                                if (TextUtils.isEmpty(path)) {
                                    callback.invoke(false, path);
                                } else {
                                    callback.invoke(true, path);
                                }
                            });
                        } else {
                            ImageUtils.saveBase64Image(getCurrentActivity(), data, path -> {
                                if (TextUtils.isEmpty(path)) {
                                    callback.invoke(false, path);
                                } else {
                                    callback.invoke(true, path);
                                }
                            });
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        callback.invoke(false);
                    }
                });
    }


    /**
     * Requires a mi login and a device, then asks for the mi scene list with st_id 8 and keeps
     * only the scenes whose identify equals timerId. The three enable_timer flags, stored as text,
     * are rewritten as booleans where present, so "1" becomes true and anything else false. The
     * kept scenes resolve as one JSON array string.
     */
    @ReactMethod
    public void loadTimerScenes(String did, final String timerId, Promise promise) {
        log.d(TAG, "loadTimerScenes-->" + did);
        if (!LoginManager.getInstance().checkMiLogin()) {
            promise.reject("-1", "未绑定小米帐号");
            return;
        }

        if (noDevice()) {
            promise.reject("-2", "设备为空");
            return;
        }

        // The did argument is sent as given; no mi id swap is applied here.
        DeviceApi.getService().getMiSceneList(LoginManager.getInstance().getMiToken(), MI_APP_ID, new MParams().add("did", did).add("st_id", "8").getJsonString())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(res -> {
                    if (res.getCode() == 0) {
                        JsonObject result = res.getResult();
                        JsonArray array = new JsonArray();
                        if (result == null) {
                            promise.reject("-1", "result is null");
                        } else {
                            if (result.keySet() != null) {
                                for (String id : result.keySet()) {
                                    JsonObject object = result.getAsJsonObject(id);
                                    if (timerId.equals(object.get("identify").getAsString())) {
                                        JsonObject setting = object.get("setting").getAsJsonObject();

                                        JsonElement timer = setting.get("enable_timer");
                                        if (timer != null) {
                                            setting.addProperty("enable_timer", "1".equals(timer.getAsString()));
                                        }

                                        timer = setting.get("enable_timer_off");
                                        if (timer != null) {
                                            setting.addProperty("enable_timer_off", "1".equals(timer.getAsString()));
                                        }

                                        timer = setting.get("enable_timer_on");
                                        if (timer != null) {
                                            setting.addProperty("enable_timer_on", "1".equals(timer.getAsString()));
                                        }

                                        // setting is the same object that was just edited, so this
                                        // re-adds it under its own key.
                                        object.add("setting", setting);
                                        array.add(object);
                                    }
                                }
                            }
                            VLog.d(TAG, "result-->" + array.toString());
                            promise.resolve(array.toString());
                        }
                    } else {
                        promise.reject("" + res.getCode(), res.getMessage());
                    }

                }, e ->
                        promise.reject("-1", e.getMessage())
                );
    }

    /**
     * Sends the scene edit with the zh_CN locale. The answer is (true, message) or (false,
     * message) depending on the response code, and (false, error message) when the request fails.
     */
    @ReactMethod
    public void createTimerScene(String did, String jsonStr, final Callback callback) {
        VLog.d(TAG, "createTimerScene-->" + did + "  jsonStr-->" + jsonStr);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Forces the timer scene type whatever JS sent. Invalid JSON text reaches the catch
            // below, which answers false.
            jsonObject.put("st_id", "8");
            DeviceApi.getService().miSceneEdit(LoginManager.getInstance().getMiToken(), MI_APP_ID, jsonObject.toString(), "zh_CN")
                    .compose(SchedulerProvider.applySchedulers())
                    .subscribe(res -> {
                        if (res.getCode() == 0) {
                            callback.invoke(true, res.getMessage());
                        } else {
                            callback.invoke(false, res.getMessage());
                        }
                    }, e -> {
                        callback.invoke(false, e.getMessage());
                    });

        } catch (JSONException e) {
            e.printStackTrace();
            callback.invoke(false, e.getMessage());
        }
    }

    /**
     * On success JS receives the API's result value and message, not a fixed true. Any failure
     * answers false with the message.
     */
    @ReactMethod
    public void deleteTimerScene(String timerId, final Callback callback) {
        VLog.d(TAG, "deleteTimerScene-->" + timerId);
        DeviceApi.getService().miSceneDelete(LoginManager.getInstance().getMiToken(), MI_APP_ID, new MParams().add("us_id", timerId).getJsonString(), "zh_CN").compose(SchedulerProvider.applySchedulers())
                .subscribe(result -> {
                    if (result.getCode() == 0) {
                        callback.invoke(result.getResult(), result.getMessage());
                    } else {
                        callback.invoke(false, result.getMessage());
                    }

                }, e -> {
                    callback.invoke(false, e.getMessage());
                });
    }


    /**
     * 调用用原生留言板
     *
     * @param did
     */
    @ReactMethod
    public void openMessageBoard(String did) {
        // Opens the message board with false and true as its flags, and sets isNativeOpen only
        // when an activity exists. Exceptions are printed and not passed to JS.
        log.d(TAG, "调用原生留言板");
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                VideoCallManager.intoMessageBoard(activity, false, true);
                isNativeOpen = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered with it in this process
     * hear it. The did goes through the mi id swap first.
     */
    @ReactMethod
    public void loginIm(String did) {
        log.d(TAG, "调用原生登录IM");
        Intent intent = new Intent("com.mimemex.fridge.action.ACTION_LOGIN_IM");
        if (miDevice.getDevice() != null && did.equals(miDevice.getDeviceId())) {
            intent.putExtra("did", mDevice.getDeviceId());
        } else {
            intent.putExtra("did", did);
        }
        LocalBroadcastManager.getInstance(mReactContext).sendBroadcast(intent);
    }

    /**
     * Same local broadcast route as loginIm, without a did.
     */
    @ReactMethod
    public void logoutIm() {
        log.d(TAG, "调用原生退出登录IM");
        Intent intent = new Intent("com.mimemex.fridge.action.ACTION_LOGOUT_IM");
        LocalBroadcastManager.getInstance(mReactContext).sendBroadcast(intent);
    }


    /**
     * 打开相册选择照片
     *
     * @param callback
     */
    @ReactMethod
    public void openImagePicker(final Callback callback) {
        // Opens the picker with no preselected images and a maximum of 10, using request code
        // 100001. The callback is stored before the activity check, so it is replaced even when no
        // activity exists.
        log.d(TAG, "调用原生相册");
        mCallBack = callback;
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, ImageLoadActivity.class);
                intent.putExtra("image_count", 0);
                intent.putExtra("image_max_count", 10);
                activity.startActivityForResult(intent, 100001);
                isNativeOpen = true;
            }
        } catch (Exception e) {
            throw new JSApplicationIllegalArgumentException(
                    "Could not open the activity : " + e.getMessage());
        }
    }

    /**
     * 打开相册选择照片
     *
     * @param callback
     */
    @ReactMethod
    public void openImagePickerPlus(int maxCount, ReadableArray images, final Callback callback) {
        // Sends the already chosen images as image_paths and their number as image_count, so the
        // picker can count them against maxCount. A null or empty array sends 0 and an empty list.
        mCallBack = callback;
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                int count = 0;
                ArrayList<String> imagePaths = new ArrayList<>();
                if (images != null && images.size() > 0) {
                    count = images.size();
                    for (int i = 0; i < images.size(); i++) {
                        String url = images.getString(i);
                        imagePaths.add(url);
                        log.d(TAG, "path=" + url);
                    }
                }
                Intent intent = new Intent(activity, ImageLoadActivity.class);
                intent.putExtra("image_count", count);
                intent.putExtra("image_max_count", maxCount);
                intent.putStringArrayListExtra("image_paths", imagePaths);
                activity.startActivityForResult(intent, 100001);
                isNativeOpen = true;
            }
        } catch (Exception e) {
            throw new JSApplicationIllegalArgumentException(
                    "Could not open the activity : " + e.getMessage());
        }
    }


    /**
     * 获取烟机主控升级信息
     * @param callback
     *
     */
    @ReactMethod
    public void checkHoodMasterVersion(final Callback callback) {
        // Answers (1, version, description) when upgrade data exists, (0, "", "") when the
        // upgrader succeeds without data, and (0, null, null) on failure.
        HoodBluetoothUpgrader.getInstance().getBleMasterUpgradeInfo(new AppCallback<UpgraderMsg>() {
            @Override
            public void onSuccess(UpgraderMsg data) {
                if (data == null) {
                    callback.invoke(0, "", "");
                } else {
                    callback.invoke(1, data.latestVersion, data.upgradeDescription);
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                callback.invoke(0, null, null);
            }
        });
    }

    /**
     * 开始烟机主控蓝牙升级
     * @param mac
     * @param callback
     */
    @ReactMethod
    public void updateHoodMaster(String mac, final Callback callback) {
        // Calls startBleUpgrade with 0 and the mac, and answers with its boolean as soon as that
        // call returns.
        boolean result = HoodBluetoothUpgrader.getInstance().startBleUpgrade(0, mac);
        callback.invoke(result);
    }

    /**
     * 获取烟机主控升级进度
     * @param callback
     */
    @ReactMethod
    public void checkHoodMasterProgress(final Callback callback) {
        // Intended for polling. With no upgrade info it answers (false, -1, ""); otherwise it
        // answers the upgrading flag, progress and description.
        UpgradingInfo info = HoodBluetoothUpgrader.getInstance().checkUpgradeInfo();
        if (info == null) {
            callback.invoke(false, -1, "");
        } else {
            callback.invoke(info.isUpgrading, info.progress, info.description);
        }
    }

    /**
     * 停止烟机主控升级
     *
     */
    @ReactMethod
    public void stopUpdate() {
        // Stops the upgrade through the shared upgrader instance and reports nothing back to JS.
        HoodBluetoothUpgrader.getInstance().stopBleUpgrade();
    }

    /**
     * Tests only mDevice, so a non-null mDevice with a null inner device still counts as present.
     */
    private boolean noDevice() {
        return mDevice == null;
    }

    /**
     * Boxed numbers of any type are truncated with longValue, so 12.9 becomes 12. Anything else
     * goes through its text, so "12" gives 12 and non-numeric text throws NumberFormatException.
     */
    private static long toLong(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        return Long.parseLong(String.valueOf(o));
    }

    /**
     * 设备与蓝牙连接
     *
     * @param cb
     */
    @ReactMethod
    public void reconnectDeviceWithCallback(Callback cb) {
        // Connects mDevice with 5000 passed as the second argument. Success answers RESULT_SUCCESS
        // alone, and failure adds the code and message. Without a device the failure code is -1.
        this.mConnectCallback = cb;
        if (noDevice()) {
            mConnectCallback.invoke(RESULT_FAIL, -1, "设备为空");
            return;
        }

        BleManager.getInstance().connect(mDevice, 5000, new AppCallback() {
            @Override
            public void onSuccess(Object data) {
                mConnectCallback.invoke(RESULT_SUCCESS);
            }

            @Override
            public void onFail(int errorCode, String message) {
                mConnectCallback.invoke(RESULT_FAIL, errorCode, message);
            }
        });
    }

    /**
     * 断开设备蓝牙连接
     */
    @ReactMethod
    public void disconnectDevice() {
        // Takes no device argument, so it acts on whatever connection the shared BleManager
        // currently holds.
        BleManager.getInstance().disconnect();
    }

    /**
     * The data, characteristic, service and write type are passed to BleManager unchanged, and the
     * result goes to cb.
     */
    @ReactMethod
    public void writeBase64DataWithCallback(String base64Data, String write, String service, int writeType, Callback cb) {
        this.mWriteCallback = cb;
        BleManager.getInstance().writeBase64Data(base64Data, write, service, writeType, new AppCallback() {
            @Override
            public void onSuccess(Object data) {
                cb.invoke(RESULT_SUCCESS);
            }

            @Override
            public void onFail(int errorCode, String message) {
                cb.invoke(RESULT_FAIL, errorCode, message);
            }
        });
    }

    /**
     * Hex-text counterpart of writeBase64DataWithCallback, with the same answer shape.
     */
    @ReactMethod
    public void writeHexDataWithCallback(String hexData, String write, String service, int writeType, Callback cb) {
        this.mWriteCallback = cb;
        BleManager.getInstance().writeHexData(hexData, write, service, writeType, new AppCallback() {
            @Override
            public void onSuccess(Object data) {
                cb.invoke(RESULT_SUCCESS);
            }

            @Override
            public void onFail(int errorCode, String message) {
                cb.invoke(RESULT_FAIL, errorCode, message);
            }
        });
    }

    /**
     * On success the data object from BleManager becomes the second argument for JS, after
     * RESULT_SUCCESS.
     */
    @ReactMethod
    public void readBase64DataWithCallback(String write, String service, Callback cb) {
        this.mReadCallback = cb;
        BleManager.getInstance().read(write, service, new AppCallback() {
            @Override
            public void onSuccess(Object data) {
                mReadCallback.invoke(RESULT_SUCCESS, data);
            }

            @Override
            public void onFail(int errorCode, String message) {
                mReadCallback.invoke(RESULT_FAIL, errorCode, message);
            }
        });
    }

    /**
     * With setNotify false the notification is removed and no callback runs, although cb still
     * replaces mNotifyCallback.
     */
    @ReactMethod
    public void setNotifyWithCallback(boolean setNotify, String notify, String service, Callback cb) {
        this.mNotifyCallback = cb;
        if (setNotify) {
            BleManager.getInstance().setNotify(notify, service, new AppCallback() {
                @Override
                public void onSuccess(Object data) {
                    mNotifyCallback.invoke(RESULT_SUCCESS);
                }

                @Override
                public void onFail(int errorCode, String message) {
                    mNotifyCallback.invoke(RESULT_FAIL, errorCode, message);
                }
            });
        } else {
            BleManager.getInstance().unNotify(notify, service);
        }
    }

    /**
     * 显示 SKU 选择弹框
     *
     * @param did
     * @param skuId
     * @param callback
     */
    @ReactMethod
    public void showSkuPopupView(String did, Float skuId, Callback callback) {
        // Requires a device and a non-empty SKU list for its model. skuId arrives as a Float and
        // is truncated with longValue(). The dialog answers (isSuccess, amountPayable, msg).
        // Without an AppCompatActivity the dialog is built but not shown, and JS gets no answer.
        if (mDevice == null) {
            callback.invoke(false, "设备为空");
            return;
        }
        List<DeviceAddInfo.SkuInfoList> list = SkuHelper.INSTANCE.selectDeviceHasSku(mDevice.getDeviceModel());
        if (list.size() <= 0) {
            callback.invoke(false, "no sku list");
            return;
        }
        ChooseSkuDialogFragment chooseSkuDialog = new ChooseSkuDialogFragment();
        chooseSkuDialog.setDevice(mDevice);
        chooseSkuDialog.setSelectedSkuId(skuId.longValue());
        chooseSkuDialog.setSkuList(list);
        chooseSkuDialog.setCallback(((isSuccess, amountPayable, msg) -> {
            callback.invoke(isSuccess, amountPayable, msg);
            return null;
        }));
        if (getCurrentActivity() instanceof AppCompatActivity) {
            chooseSkuDialog.show(((AppCompatActivity) getCurrentActivity())
                    .getSupportFragmentManager(), "chooseSku");
        }
    }

    /**
     * 判断是否有多个sku需要展示
     *
     * @param did
     * @param callback
     */
    @ReactMethod
    public void shouldShowSKUList(String did, Callback callback) {
        // True only when the model has two or more SKUs, so a single SKU counts as nothing to
        // choose. The message carries the count.
        if (mDevice == null) {
            callback.invoke(false, "设备为空");
            return;
        }
        List<DeviceAddInfo.SkuInfoList> list = SkuHelper.INSTANCE.selectDeviceHasSku(mDevice.getDeviceModel());
        callback.invoke(list.size() > 1, "sku list is " + list.size());
    }

    /**
     * 打开家庭管理页面
     */
    @ReactMethod
    public void openFamilyListPage() {
        // Opens family management only when an activity is present; nothing is reported back.
        if (getCurrentActivity() != null) {
            DeviceRouter.getInstance().goFamilyManager(getCurrentActivity());
        }
    }

    /**
     * Broadcasts the chosen value under sceneEventCustomValue through the app-wide local broadcast
     * manager. Empty or null text answers false without broadcasting.
     */
    @ReactMethod
    public void selectPluginCustomMode(String result, Callback callback) {
        VAppLog.d(TAG, "selectPluginCustomMode result=" + result);
        if (!TextUtils.isEmpty(result)) {
            Intent intent = new Intent("com.mimemex.water.widget.JUMP_PLUGIN_BACK");
            intent.putExtra("sceneEventCustomValue", result);
            LocalBroadcastManager.getInstance(Utils.getApp()).sendBroadcast(intent);
            callback.invoke(true, "");
        } else {
            callback.invoke(false, "result is empty");
        }
    }

    /**
     * 语音助手
     *
     * @param did
     */
    @ReactMethod
    public void openSpeechSkillDetailPage(String did, String model, String name) {
        // For the mi record's did, the model comes from mDevice but the name comes from miDevice,
        // while the did itself is passed on unchanged.
        if (getCurrentActivity() != null) {
            if (miDevice.getDevice() != null && did.equals(miDevice.getDeviceId())) {
                model = mDevice.getDeviceModel();
                name = miDevice.getName();
            }
            RouterUtils.intoSpeechDetail(did, model, name);
        }
    }

    /**
     * 打开蓝牙 OTA 升级页面
     *
     * @param did
     * @param callback
     */
    @ReactMethod
    public void openBleMeshOTAPage(String did, final Callback callback) {
        // Sets isNativeOpen before routing, so it is true even if navigation does not open a page.
        // The did goes through the mi id swap.
        Bundle bundle = new Bundle();
        if (miDevice.getDevice() != null && did.equals(miDevice.getDeviceId())) {
            bundle.putString("did", mDevice.getDeviceId());
        } else {
            bundle.putString("did", did);
        }
        isNativeOpen = true;
        RouterUtil.navigation("/bleOta/OtaSingleActivity", bundle);
    }

    @ReactMethod
    public void bleConnect(String mac, final BleConnectResponse response) {
        getCurrentActivity();
    }

    /**
     * 打开某个设备的智能页面
     *
     * @param did
     */
    @ReactMethod
    public void openSceneListPageFilterByDid(String did) {
        // A null did becomes empty text before the mi comparison, so did.equals cannot throw. 0L
        // is passed as the second router argument.
        isNativeOpen = true;
        if (did == null) {
            did = "";
        }
        if (miDevice.getDevice() != null && did.equals(miDevice.getDeviceId())) {
            did = mDevice.getDeviceId();
        }
        SceneH5RouterImpl.getInstance().intelligentScene(mReactContext, 0L, did);
    }

    /**
     * 判断设备是否展示协议入口
     *
     * @param did
     * @param callback
     */
    @ReactMethod
    public void shouldShowProcotolEntrance(String did, Callback callback) {
        // True only when DeviceCentre knows the device, the device has a model, and that model's
        // plugin info has a positive privacy configuration id. A null callback is skipped.
        AbstractDevice device;
        if (miDevice.getDevice() != null && did.equals(miDevice.getDeviceId())) {
            device = DeviceCentre.getInstance().getDevice(mDevice.getDeviceId());
        } else {
            device = DeviceCentre.getInstance().getDevice(did);
        }
        boolean showPrivacyProtocol = false;
        if (device != null) {
            String model = device.getDeviceModel();
            if (!TextUtils.isEmpty(model)) {
                IotPluginInfo pluginInfo = ModelPluginManager.getInstance().getPluginInfo(model);
                if (pluginInfo != null && pluginInfo.getPrivacyConfigurationId() != null && pluginInfo.getPrivacyConfigurationId() > 0) {
                    showPrivacyProtocol = true;
                }
            }
        }
        if (callback != null) {
            callback.invoke(showPrivacyProtocol);
        }
    }

    /**
     * 跳转隐私政策
     *
     * @param did
     */
    @ReactMethod
    public void goPrivacyProtocolPageForDid(String did) {
        // Opens the model's privacy url in a web page titled with the localised privacy-policy
        // text. An unknown device, an empty model or an empty url opens nothing.
        AbstractDevice device;
        if (miDevice.getDevice() != null && did.equals(miDevice.getDeviceId())) {
            device = DeviceCentre.getInstance().getDevice(mDevice.getDeviceId());
        } else {
            device = DeviceCentre.getInstance().getDevice(did);
        }
        if (device != null) {
            String model = device.getDeviceModel();
            if (!TextUtils.isEmpty(model)) {
                String privacyUrl = ModelPluginManager.getInstance().getConcealAgreeUrl(model);
                if (!TextUtils.isEmpty(privacyUrl)) {
                    WebBaseModel webBaseModel = new WebBaseModel();
                    webBaseModel.name = mReactContext.getString(R.string.common_privacy_policy);
                    webBaseModel.url = privacyUrl;
                    webBaseModel.isFullScreen = false;
                    DeviceRouter.getInstance().openUrl(mReactContext, webBaseModel);
                }
            }
        }
    }

    /**
     * 跳转用户协议
     *
     * @param did
     */
    @ReactMethod
    public void goUserProtocolPageForDid(String did) {
        // Same lookup as the privacy page, but it uses the user agreement url and the
        // user-protocol title.
        AbstractDevice device;
        if (miDevice.getDevice() != null && did.equals(miDevice.getDeviceId())) {
            device = DeviceCentre.getInstance().getDevice(mDevice.getDeviceId());
        } else {
            device = DeviceCentre.getInstance().getDevice(did);
        }
        if (device != null) {
            String model = device.getDeviceModel();
            if (!TextUtils.isEmpty(model)) {
                String userUrl = ModelPluginManager.getInstance().getUserAgreeUrl(model);
                if (!TextUtils.isEmpty(userUrl)) {
                    WebBaseModel webBaseModel = new WebBaseModel();
                    webBaseModel.name = mReactContext.getString(R.string.common_user_protocol);
                    webBaseModel.url = userUrl;
                    webBaseModel.isFullScreen = false;
                    DeviceRouter.getInstance().openUrl(mReactContext, webBaseModel);
                }
            }
        }
    }

    /**
     * Holds the running revoke request. A new revokeProcotolForDid call disposes a pending one
     * first, so only the latest revoke can answer JS.
     */
    private Disposable delSecretDisposable;

    /**
     * 撤销协议
     *
     * @param did
     * @param callback
     */
    @ReactMethod
    public void revokeProcotolForDid(String did, Callback callback) {
        // Deletes the privacy agreement for the device's product, then unbinds the device if
        // DeviceCentre still has it. JS gets true after the unbind consumer runs, whatever count
        // it receives, or at once if the device is gone. It answers false for unknown devices,
        // models without a positive privacy id, and stream errors. A non-numeric product id throws
        // NumberFormatException before any request.
        AbstractDevice device;
        if (miDevice.getDevice() != null && did.equals(miDevice.getDeviceId())) {
            device = DeviceCentre.getInstance().getDevice(mDevice.getDeviceId());
        } else {
            device = DeviceCentre.getInstance().getDevice(did);
        }
        if (device != null) {
            String model = device.getDeviceModel();
            IotPluginInfo pluginInfo = ModelPluginManager.getInstance().getPluginInfo(model);
            if (pluginInfo != null && pluginInfo.getPrivacyConfigurationId() != null && pluginInfo.getPrivacyConfigurationId() > 0) {
                if (delSecretDisposable != null && !delSecretDisposable.isDisposed()) {
                    delSecretDisposable.dispose();
                }
                // The unbind runs inside doOnNext, so an exception it throws turns into a stream
                // error and JS gets false.
                delSecretDisposable = new DeviceRequest().deleteAgreeSecret(Long.valueOf(device.getDevice().getProductId()), device.getDeviceId(), pluginInfo.getPrivacyConfigurationId().toString())
                        .doOnNext(aBoolean -> {
                            // 解绑设备
                            AbstractDevice tmpDevice = DeviceCentre.getInstance().getDevice(device.getDeviceId());
                            if (tmpDevice != null) {
                                List<AbstractDevice> unbindingDevices = new ArrayList<>();
                                unbindingDevices.add(tmpDevice);
                                DeviceManager.deleteDevices(unbindingDevices, new Utils.Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer integer) {
                                        if (callback != null) {
                                            callback.invoke(true);
                                        }
                                    }
                                });
                            } else {
                                if (callback != null) {
                                    callback.invoke(true);
                                }
                            }
                        }).subscribeOn(SchedulerProvider.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(tmpBool -> {
                        }, e -> {
                            VAppLog.e(TAG, "revokeProcotolForDid error, " + e.getMessage());
                            if (callback != null) {
                                callback.invoke(false);
                            }
                        });
            } else {
                if (callback != null) {
                    callback.invoke(false);
                }
            }
        } else {
            if (callback != null) {
                callback.invoke(false);
            }
        }
    }

    /**
     * Appends aiModuleType to a fixed route with backNative and firstPageFromNative set to true.
     * The page is full screen and handles the back action itself.
     */
    @ReactMethod
    public void openAiSettingPage(int aiModuleType) {
        WebBaseModel webBaseModel = new WebBaseModel();
        webBaseModel.isFullScreen = true;
        webBaseModel.webHandleBack = true;
        webBaseModel.url = "/index.html#/smart-plan?backNative=true&firstPageFromNative=true&aiModuleType=" + aiModuleType;
        DeviceRouter.getInstance().openUrl(mReactContext, webBaseModel);
    }

    /**
     * A null array does nothing. Empty dids are dropped, and the assign-room screen opens only
     * when at least one remains; the callback is not invoked on any path.
     */
    @ReactMethod
    public void goAssignRoomPage(ReadableArray dids, Callback callBack) {
        if (dids != null) {
            List<String> didList = new ArrayList<>();
            for (int i = 0, size = dids.size(); i < size; i++) {
                String did = dids.getString(i);
                if (!TextUtils.isEmpty(did)) {
                    didList.add(did);
                }
            }
            if (!didList.isEmpty()) {
                Activity activity = getCurrentActivity();
                Intent intent = new Intent(activity, AssignRoomActivity.class);
                intent.putStringArrayListExtra("dids", (ArrayList<String>) didList);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * A null did becomes empty text, and source is passed on unchanged.
     */
    @ReactMethod
    public void openLightGroupEditPageWithDid(String did, int source) {
        if (did == null) {
            did = "";
        }
        SpotLightPluginManager.getInstance().openLightPluginPage(did, source);
    }

    /**
     * Parses a JSON list of move entries and fills any missing productTypeName from the device
     * extra before handing the list to the router with the top activity. Any failure, including a
     * device id unknown to DeviceCentre, is caught and logged, so nothing is moved.
     */
    @ReactMethod
    public void moveDevice(String movedInfo) {
        VAppLog.d(TAG, "moveDevice" + movedInfo);
        if (!TextUtils.isEmpty(movedInfo)) {
            try {
                List<DeviceMoveBean> moveBeanList = GsonUtils.fromJson(movedInfo, new TypeToken<List<DeviceMoveBean>>() {
                }.getType());
                for (DeviceMoveBean moveBean : moveBeanList) {
                    if (TextUtils.isEmpty(moveBean.getProductTypeName())) {
                        AbstractDevice device = DeviceCentre.getInstance().getDevice(moveBean.getDeviceId());
                        String productTypeName = (String) device.getDevice().getExtra().get("productTypeName");
                        if (!TextUtils.isEmpty(productTypeName)) {
                            moveBean.setProductTypeName(productTypeName);
                        }
                    }
                }
                DeviceRouter.getInstance().moveDevice(ActivityUtils.getTopActivity(), moveBeanList);
            } catch (Exception e) {
                VAppLog.w(TAG, "parse error" + e.getMessage());
            }
        }
    }

    /**
     * 打开 H5 页面
     * @param url
     */
    @ReactMethod
    public void openHTMLPage(String url) {
        // Ignores an empty url. Otherwise it opens the url full screen with the web page handling
        // back.
        VAppLog.d(TAG, "openHTMLPage:" + url);
        if (TextUtils.isEmpty(url)) {
            return ;
        }
        WebBaseModel webBaseModel = new WebBaseModel();
        webBaseModel.isFullScreen = true;
        webBaseModel.webHandleBack = true;
        webBaseModel.url = url;
        DeviceRouter.getInstance().openUrl(mReactContext, webBaseModel);
    }

    /**
     * Internal result contract for getFirmware, updateFirmware and deleteDevice. Each public
     * wrapper turns it into its own JS callback shape, and each path calls at most one of the two
     * methods.
     */
    public interface OperateCallback {
        void onSuccess(WritableMap data);

        void onFail(int errorCode, String message);
    }
}
