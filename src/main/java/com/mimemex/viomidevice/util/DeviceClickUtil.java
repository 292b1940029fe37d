/*
 * Routes a tap on a device to the screen that should handle it. clickDevice is the entry point: it
 * rejects a null device and may divert to a login page. It then opens the device or, when the
 * device is offline, shows a BLE connect screen or an offline dialog. openDevice sends two
 * specific models to their own activities and hands the rest to downDevice, which checks the
 * plugin through ModelPluginManager and starts DeviceReactActivity. The offline dialog fills a
 * list of troubleshooting rows from the family's device exceptions, and TargetViewbinder handles
 * each row's button. The static gatewayId written during that fetch is read later by the
 * reconnect-gateway row.
 */
package com.mimemex.viomidevice.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.device.Device;
import com.mimemex.base.core.CommonCallback;
import com.mimemex.base.core.RouterUtil;
import com.mimemex.base.manager.MimemexUserManager;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.AppCallback;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.model.bean.ConfigModel;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.bean.IotModel;
import com.mimemex.devicelib.bean.newfamily.PrivilegeEnum;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.iot.api.ViotSDK;
import com.mimemex.module_device.data.entity.ConfigErrorItemData;
import com.mimemex.module_device.databinding.ItemFailReasonBinding;
import com.mimemex.module_device.util.ConnectDeviceUtils;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.activity.BleConnectAcitivity;
import com.mimemex.viomidevice.activity.CameraControlActivity;
import com.mimemex.viomidevice.activity.DeviceReactActivity;
import com.mimemex.viomidevice.activity.LockVideoCallActivity;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.api.retorfit.DeviceRequest;
import com.mimemex.viomidevice.binder.SwitchDeviceGateWayInfoV2;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.dialog.SwitchDeviceGatewayDialogV2;
import com.mimemex.viomidevice.manager.ModelPluginManager;
import com.mimemex.viomidevice.model.SwitchGateWayResult;
import com.mimemex.viomidevice.model.bean.IotPluginInfo;
import com.xiaomi.smarthome.common.plug.utils.DialogContentEntity;
import com.xiaomi.smarthome.common.plug.utils.VImageLoader;
import com.xiaomi.smarthome.common.ui.dialog.MLAlertDialog;
import com.xiaomi.smarthome.common.ui.dialog.XQProgressDialog;
import com.xiaomi.smarthome.common.ui.dialog.XQProgressHorizontalDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import libs.espressif.app.AppUtil;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import model.bean.DeviceException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers plus one piece of static state, gatewayId, which showOfflineDialog
 * writes and TargetViewbinder reads.
 */
public class DeviceClickUtil {
    private static final String TAG = "DeviceClickUtil";

    /**
     * Receives the outcome of an open attempt; isSuccess is false for every rejection path, and
     * msg is a short human-readable reason. Some paths, such as the login redirect, return without
     * calling it at all.
     */
    public interface OpenCallback {
        void openFinish(boolean isSuccess, String msg);
    }

    /**
     * Listener passed into clickDevice; none of the code here ever invokes it.
     */
    public interface RefreshDeviceListener {
        void refresh();
    }

    /**
     * Shortcut with no open callback; it still checks online state.
     */
    public static void clickDevice(AbstractDevice device, Context context, RefreshDeviceListener refreshListener) {
        clickDevice(device, context, refreshListener, null);
    }

    /**
     * Shortcut with no extra open parameters and with the online check enabled.
     */
    public static void clickDevice(AbstractDevice device, Context context, RefreshDeviceListener refreshListener, OpenCallback openCallback) {
        clickDevice(device, context, refreshListener, openCallback, null, true);
    }

    /**
     * Main entry point. Checks run in a fixed order: null device, token requirement, Activity
     * resolution, then the online branch. Setting checkOnline to false skips the offline handling
     * and always goes straight to openDevice.
     */
    public static void clickDevice(AbstractDevice device, Context context, RefreshDeviceListener refreshListener,
                                   OpenCallback openCallback, Bundle openParams, boolean checkOnline) {
        // A null device is reported as a failure before anything else touches it, so every later
        // step may dereference device.
        if (device == null) {
            if (openCallback != null) {
                openCallback.openFinish(false, "设备不能为空");
            }
            return;
        }

        //判断米token
        if (MiTokenOptimizeUtils.needMiToken(device)) {
            // The login page is opened on the top activity rather than on context, and
            // openCallback is never called on this path.
            MiTokenOptimizeUtils.goToMiLoginPage(ActivityUtils.getTopActivity(),null, null);
            return;
        }

        // The dialogs need a real Activity. When context is something else, such as the
        // application, the router's current activity is used, and that activity may be null.
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = DeviceRouter.getInstance().getCurrentActivity();
        }

        //设备离线
        if (checkOnline && !device.isOnline()) {
            // Offline devices that isSingleBleDevice accepts skip the offline dialog and open the
            // BLE connect screen instead; this counts as a successful open.
            if (isSingleBleDevice(device)) {
                Intent intent = new Intent(context, BleConnectAcitivity.class);
                intent.putExtra("con.renmelio.water.abstract.device", device);
                // An Activity is not required here: starting an activity from a non-Activity
                // context needs FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                if (openCallback != null) {
                    openCallback.openFinish(true, "打开成功");
                }
                return;
            }

            // Models the device manager marks as always-online are opened even while they report
            // offline; any other offline device gets the offline UI.
            if (DeviceCentre.getInstance().getDeviceManager().isAlwaysOnlineDevice(device)) {
                openDevice(device, context, openCallback, activity, openParams);
            } else {
                showDeviceOffline(device, context, openCallback, activity);
            }
        } else {
            openDevice(device, context, openCallback, activity, openParams);
        }
    }

    /**
     * Shows offline UI and always reports failure to openCallback. That report fires
     * synchronously, before any gateway query below has returned, so the callback cannot tell
     * which dialog ends up showing. Without a live activity, only a toast is shown.
     */
    private static void showDeviceOffline(AbstractDevice device, Context context, OpenCallback openCallback, Activity activity) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // Collects the name, icon, id and model that both dialogs display, so the dialogs
            // don't need the device object itself.
            ConfigModel configModel = new ConfigModel(device.getDeviceModel(), device.getAddress(), device.getDeviceId());
            configModel.setProName(device.getName());
            configModel.setImage(DeviceCentre.getInstance().getDeviceIcon(device));
            // The extra map may hold connectType as any Number type, so intValue normalizes it. A
            // missing or non-numeric value becomes -1, which takes the plain offline-dialog
            // branch.
            Object connectTypeObj = device.getDevice().getExtra().get("connectType");
            int connectType = connectTypeObj instanceof Number ? ((Number) connectTypeObj).intValue() : -1;
            // Only connect type 13 goes through the gateway lookup; every other value shows the
            // standard offline dialog at once.
            if (connectType != 13) {
                showOfflineDialog(activity, configModel);
                return;
            } else {
                //1先查询设备当前的网关是否存在
                //没有这个网关，展示弹窗
                DeviceApi.getService().queryDeviceGateway(Long.parseLong(device.getDeviceId()))
                        .compose(SchedulerProvider.SchedulersTransformer1())
                        .compose(ResponseTransformer2.handleResult())
                        .subscribe(s -> {
                            // Runs asynchronously after a gateway query keyed by the device id
                            // parsed as a long; a non-numeric id makes Long.parseLong throw before
                            // the request is made. The activity may have closed while the request
                            // was in flight, hence the check that follows.
                            VAppLog.d(TAG,GsonUtils.toJson(s));
                            if (activity.isFinishing() || activity.isDestroyed()) {
                                return;
                            }
                            // The response is judged by its JSON form: if it serializes to an
                            // empty object "{}", the gateway is treated as missing and the
                            // replace-gateway dialog is shown instead of the offline dialog.
                            if("{}".equals(GsonUtils.toJson(s))){
                                VAppLog.d(TAG,"设备网关缺失");
                                showLostGateWayDialog(activity,configModel);
                            }else {
                                //有这个网关，2重新进行配网
                                showOfflineDialog(activity,configModel);
                            }
                        },throwable -> {
                            // A failed lookup falls back to the standard offline dialog, provided
                            // the activity is still alive.
                            throwable.printStackTrace();
                            VAppLog.d(TAG,"queryDeviceGateway error: "+throwable.getMessage() );
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                showOfflineDialog(activity,configModel);
                            }
                        });
            }
        } else {
            // Without a usable activity no dialog can be attached, so a short toast is the only
            // feedback.
            Toast.makeText(context, context.getString(R.string.title_device_offline), Toast.LENGTH_SHORT).show();
        }
        if (openCallback != null) {
            openCallback.openFinish(false, "打开失败，设备已离线，请检查");
        }
    }

    /**
     * Called for devices that are online, always-online, or when the online check is skipped. It
     * tries the special model routes first, then the ownership check, and only then starts plugin
     * loading.
     */
    private static void openDevice(AbstractDevice device, Context context, OpenCallback openCallback, Activity activity, Bundle openParams) {

        //特殊处理联体锁设备，打开视频锁的activity
        if ("talletro".equals(device.getDevice().getManufacturer()) && "mimemex.wl.lock.Bc".equals(device.getDeviceModel())) {
            //打开联体锁
            Intent intent = new Intent(context, LockVideoCallActivity.class);
            intent.putExtra("device", device);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            if (openCallback != null) {
                openCallback.openFinish(true, "打开成功");
            }
            return;
        }

        //特殊处理摄像头设备
        if("mimemex.hy.camera_hd1".equals(device.getDevice().getDeviceModel())) {
            Intent intent = new Intent(context,CameraControlActivity.class);
            intent.putExtra("device", device);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            if(openCallback != null) {
                openCallback.openFinish(true, "打开成功");
            }
            return;
        }

        // A device owned by nobody is refused without any UI; only the callback learns why.
        if (device.getOwnership() == Device.Ownership.NOONES) {
            if (openCallback != null) {
                openCallback.openFinish(false, "打开失败，此设备没有归属");
            }
            return;
        }

        downDevice(activity, device, openCallback, openParams);
    }

    /**
     * Dialog offered when a device's gateway lookup came back empty. Its button lets the user move
     * the device under another gateway. A show statistic is written each time the dialog is built.
     */
    public static void showLostGateWayDialog(Activity activity, ConfigModel configModel) {
        StatisticsUtil2.writeShowStatistics("show_single_replace_gateway");
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_device_lost_gateway, null);
        MLAlertDialog saveDialog = new MLAlertDialog.Builder(activity)
                .setView(contentView, 0, 0, 0, 0, true)
                .show();

        // The views come from the shown dialog rather than from contentView; close, icon, name,
        // info and the switch button are all expected in dialog_device_lost_gateway.
        ImageView close = (ImageView) saveDialog.findViewById(R.id.close);
        ImageView icon = (ImageView) saveDialog.findViewById(R.id.icon);
        TextView name = (TextView) saveDialog.findViewById(R.id.name);
        TextView info = (TextView) saveDialog.findViewById(R.id.info);
        TextView gotoConnect = saveDialog.findViewById(R.id.tv_switch_gateway);

        close.setOnClickListener(v -> saveDialog.dismiss());
        VImageLoader.loadImage(saveDialog.getContext(), configModel.getImage(), icon, R.mipmap.device_default, R.mipmap.device_default);
        name.setText(configModel.getProName());
        // The char '.' is appended to a String, so did "1001" with model "a.b.c" displays as
        // "1001.a.b.c".
        info.setText(configModel.getDid() + '.' + configModel.getModel());
        // The click writes two statistics, opens the gateway picker, and dismisses this dialog at
        // once; the picker stays open on its own.
        gotoConnect.setOnClickListener(v -> {
            StatisticsUtil2.writeClickStatistics("click_single_replace_gateway");
            StatisticsUtil2.writeClickStatistics("click_gateway", new MParams().add("switch_entrance_type", 0).getJson());
            // The element count for the model is passed to the picker as its capacity figure,
            // together with the constant 1.
            int maxCount = ViotSDK.getInstance().getElementCount(configModel.getModel());
            new SwitchDeviceGatewayDialogV2(activity, maxCount, 1, new SwitchDeviceGatewayDialogV2.DialogCallBack() {
                @Override
                public void switchGateWay(String gateWayId, int newGateWayEmptyElement, SwitchDeviceGatewayDialogV2 dialog, View chosen) {
                    // The request carries a single sub-device entry, an object with only the did
                    // of this device. A JSONException from put is logged and leaves the array
                    // empty.
                    JSONArray sub_dids = new JSONArray();
                    JSONObject sub_dids_item = new JSONObject();
                    try {
                        sub_dids_item.put("did", configModel.getDid());
                        sub_dids.put(sub_dids_item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    MParams params = new MParams().add("meshId", SwitchDeviceGateWayInfoV2.INSTANCE.getGateWayMeshId(configModel.getDid()))
                            .add("gatewayDid",gateWayId)
                            .add("subDevices", sub_dids);
                    // The replaceGateway body takes its meshId from the chosen gateway's id and
                    // lists this device as the only sub-device.
                    DeviceApi.getService().replaceGateway(
                            new MParams().add("meshId", SwitchDeviceGateWayInfoV2.INSTANCE.getGateWayMeshId(gateWayId))
                                    .add("gatewayDid",gateWayId)
                                    .add("subDevices", sub_dids)
                                    .getJsonRequestBody()
                    )
                            .compose(SchedulerProvider.SchedulersTransformer1())
                            .compose(ResponseTransformer2.handleResult())
                            .subscribe(
                                    result -> {
                                        // Counts the result entries with code 100 as successes.
                                        // For example, three results with codes 100, 100 and 5
                                        // give the toast count 2. An empty or null result shows no
                                        // toast, but the picker is still dismissed.
                                        if (result != null && !result.isEmpty()) {
                                            int successNum = 0;
                                            for (SwitchGateWayResult switchGateWayResult : result) {
                                                if (switchGateWayResult.getCode() == 100) {
                                                    successNum += 1;
                                                }
                                            }
                                            // getDevice(gateWayId) is dereferenced directly, so
                                            // the chosen gateway must be known to DeviceCentre for
                                            // the success toast to be built.
                                            String switchSuccessMessage = String.format("已成功切换%d个至%s", successNum, DeviceCentre.getInstance().getDevice(gateWayId).getName());
                                            Toast.makeText(Utils.getApp(), switchSuccessMessage, Toast.LENGTH_SHORT).show();
                                        }
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    },
                                    t -> {
                                        // On failure the picker stays open and the throwable's
                                        // message is shown as a toast.
                                        t.printStackTrace();
                                        VAppLog.e(TAG,"replaceGateway"+t.getMessage());
                                        Toast.makeText(Utils.getApp(), t.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                            );
                }

                // The picker's showPop and close hooks need no action here.
                @Override
                public void showPop() {

                }

                @Override
                public void close() {

                }
            }).show();

            saveDialog.dismiss();
        });

    }

    /**
     * Offline dialog for a device. It shows the device's icon, name and id, a reconnect button,
     * and a numbered troubleshooting list that fills in asynchronously once the family's exception
     * data arrives.
     */
    public static void showOfflineDialog(Activity activity, ConfigModel configModel) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_water_purifier_offline, null);
        MLAlertDialog saveDialog = new MLAlertDialog.Builder(activity)
                .setView(contentView, 0, 0, 0, 0, true)
                .show();

        ImageView close = (ImageView) saveDialog.findViewById(R.id.close);
        ImageView icon = (ImageView) saveDialog.findViewById(R.id.icon_offline);
        TextView name = (TextView) saveDialog.findViewById(R.id.name);
        TextView info = (TextView) saveDialog.findViewById(R.id.info);
        RecyclerView errorList = (RecyclerView) saveDialog.findViewById(R.id.error_list);
        TextView goConnect = saveDialog.findViewById(R.id.go_connect);

        goConnect.setClickable(true);
        // The device is looked up again by did at click time; if it is no longer in DeviceCentre,
        // the click does nothing and the dialog stays open.
        goConnect.setOnClickListener(v -> {
            StatisticsUtil2.writeClickStatistics("click_devicepage_offline_netagain");

            AbstractDevice device = DeviceCentre.getInstance().getDevice(configModel.getDid());
            if (device == null) {
                return;
            }

            // With no familyId in the extras, privilege defaults to true and reconfiguration is
            // allowed.
            Object familyIdObj = device.getDevice().getExtra().get("familyId");
            boolean hasPrivilege = true;
            if (familyIdObj != null) {
                long familyId;
                // familyId can arrive as Long, Double or another object. A Double such as 7.0 is
                // truncated to 7. Anything else is parsed from its string form, which throws if
                // that form is not a plain integer.
                if (familyIdObj instanceof Long) {
                    familyId = (long) familyIdObj;
                } else if (familyIdObj instanceof Double) {
                    familyId = ((Double) familyIdObj).longValue();
                } else {
                    familyId = Long.parseLong(familyIdObj.toString());
                }

                // The user needs the add-or-bind privilege in that family. Without it, a toast
                // explains the limit and the dialog stays open.
                hasPrivilege = DeviceCentre.getInstance().getPrivilegeManager().hasPrivilegeByEnum(familyId, PrivilegeEnum.FAMILY_DEVICE_ADD_OR_BIND);
            }

            if (hasPrivilege) {
                // Reconfiguration starts from the device's model and mac, and only then is the
                // dialog dismissed.
                ConnectDeviceUtils.configDevice(activity, configModel.getModel(), 4, configModel.getMac());
                saveDialog.dismiss();
            } else {
                Toast.makeText(Utils.getApp(), activity.getString(R.string.tabbar_familymember_limit_to_add), Toast.LENGTH_SHORT).show();
            }

        });
        close.setOnClickListener(v -> saveDialog.dismiss());
        VImageLoader.loadImage(saveDialog.getContext(), configModel.getImage(), icon, R.mipmap.device_default, R.mipmap.device_default);
        name.setText(configModel.getProName());
        info.setText(configModel.getDid() + '.' + configModel.getModel());

        // The item list starts empty and is filled once inside either subscriber, so the
        // RecyclerView shows nothing until the request finishes.
        Items mItems = new Items();
        // The request is for the current family's exceptions, not only this device's, so the loop
        // below must find this device's entry by did.
        new DeviceRequest().getDeviceException(DeviceCentre.getInstance().getFamilyManager().getCurrentFamily().getFamilyId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (null != result) {
                        // -1 marks "no matching exception". It stays -1 when the code is not 100,
                        // when the list is empty, or when no entry's did matches, and every one of
                        // those cases falls through to setDefaultItem.
                        int exceptionCode = -1;
                        if (result.getCode() == 100) {
                            List<DeviceException.ResultBean> deviceExceptionResultBeans = result.getResult();
                            if (deviceExceptionResultBeans != null
                                    && !deviceExceptionResultBeans.isEmpty()) {
                                for (int i = 0; i < deviceExceptionResultBeans.size(); i++) {
                                    DeviceException.ResultBean deviceExceptionResultBean = result.getResult().get(i);
                                    if (deviceExceptionResultBean != null) {
                                        String didRes = deviceExceptionResultBean.getDid();
                                        String did = configModel.getDid();
                                        // gatewayId is overwritten for each non-null entry visited
                                        // before the loop stops. It therefore holds the matched
                                        // entry's gateway, or the last entry's gateway when
                                        // nothing matched. The reconnect-gateway row later reads
                                        // this value.
                                        gatewayId = deviceExceptionResultBean.getGatewayId();
                                        // The match needs a non-empty did on both sides; getDid on
                                        // the ConfigModel is assumed non-null here because isEmpty
                                        // is called on it directly.
                                        if (!did.isEmpty() && didRes != null && !didRes.isEmpty() && did.equals(didRes)) {
                                            exceptionCode = deviceExceptionResultBean.getExceptionCode();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        if (-1 != exceptionCode) {
                            // Each recognised exception code picks a fixed set of checklist rows.
                            // Codes 2, 3, 4 and 6 share one set; any other code gets the defaults.
                            switch (exceptionCode) {
                                // Rows built with a leading number carry an action. 12 shows a
                                // button that reconnects the gateway, and 11 one that switches the
                                // gateway; plain rows show text only.
                                case 1:
                                    mItems.add(new ConfigErrorItemData("网关连接的路由器是否正常工作"));
                                    mItems.add(new ConfigErrorItemData("是否修改了路由器的名称或密码"));
                                    mItems.add(new ConfigErrorItemData(12, "网关连接可能异常，试试", "重新连接网关"));
                                    mItems.add(new ConfigErrorItemData("网关与路由器是否距离过远，隔墙或阻挡"));
                                    break;
                                case 6:
                                case 4:
                                case 3:
                                case 2:
                                    mItems.add(new ConfigErrorItemData(12, "网关连接可能异常，试试", "重新连接网关"));
                                    mItems.add(new ConfigErrorItemData("设备是否通电"));
                                    mItems.add(new ConfigErrorItemData("设备与网关是否距离过远，隔墙或阻挡"));
                                    break;
                                case 10:
                                    mItems.add(new ConfigErrorItemData("设备是否通电"));
                                    mItems.add(new ConfigErrorItemData("设备连接的路由器是否正常工作"));
                                    mItems.add(new ConfigErrorItemData("是否修改了路由器的名称或密码"));
                                    mItems.add(new ConfigErrorItemData("设备与路由器是否距离过远，隔墙或阻挡"));
                                    break;
                                case 11:
                                    mItems.add(new ConfigErrorItemData("设备是否通电"));
                                    mItems.add(new ConfigErrorItemData("设备与网关是否距离过远，隔墙或阻挡"));
                                    mItems.add(new ConfigErrorItemData("网关连接的路由器是否正常工作"));
                                    break;
                                // Code 12 offers the switch-gateway action (row type 11) rather
                                // than reconnection.
                                case 12:
                                    mItems.add(new ConfigErrorItemData("设备是否通电"));
                                    mItems.add(new ConfigErrorItemData(11, "网关连接可能异常，试试", activity.getString(R.string.devicelist_editbar_switch_gateway)));
                                    mItems.add(new ConfigErrorItemData("设备与网关是否距离过远，隔墙或阻挡"));
                                    break;
                                default:
                                    setDefaultItem(configModel, mItems);
                            }
                        } else {
                            setDefaultItem(configModel, mItems);
                        }
                    } else {
                        setDefaultItem(configModel, mItems);
                    }
                    // A contact row of type 10 is always appended last. Code 3, for example,
                    // yields three rows plus this one, numbered 1 to 4 by the binder.
                    mItems.add(new ConfigErrorItemData(10, "仍无法解决，请", "联系客服"));
                    MultiTypeAdapter mMultiTypeAdapter = new MultiTypeAdapter();
                    // Each row's action calls onNext, which closes this offline dialog, so the
                    // dialog never stays open once an action has started.
                    mMultiTypeAdapter.register(ConfigErrorItemData.class, new TargetViewbinder(activity, configModel.getModel(), configModel.getDid(), new CommonCallback<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            saveDialog.dismiss();
                        }
                    }));
                    mMultiTypeAdapter.setItems(mItems);
                    // A vertical LinearLayoutManager is set before the adapter, so the list lays
                    // out as soon as it has data.
                    errorList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                    errorList.setAdapter(mMultiTypeAdapter);
                }, throwable -> {
                    // On a failed request the list falls back to the default rows plus the contact
                    // row, built the same way as in the success branch.
                    VAppLog.e(TAG,"getDeviceExceptionError,"+throwable.getMessage());
                    setDefaultItem(configModel, mItems);
                    mItems.add(new ConfigErrorItemData(10, "仍无法解决，请", "联系客服"));
                    MultiTypeAdapter mMultiTypeAdapter = new MultiTypeAdapter();
                    mMultiTypeAdapter.register(ConfigErrorItemData.class, new TargetViewbinder(activity, configModel.getModel(), configModel.getDid(), new CommonCallback<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            saveDialog.dismiss();
                        }
                    }));
                    mMultiTypeAdapter.setItems(mItems);
                    errorList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                    errorList.setAdapter(mMultiTypeAdapter);
                });

    }

    /**
     * Adds the generic checklist, chosen by the ConfigModel's connect type. Types 2, 12 and 13 get
     * three gateway-oriented rows; every other value gets four router-oriented rows. None of these
     * rows has an action button.
     */
    private static void setDefaultItem(ConfigModel configModel, Items mItems) {
        if (configModel.getConnectType() != 2 && configModel.getConnectType() != 12 && configModel.getConnectType() != 13) {
            mItems.add(new ConfigErrorItemData("设备是否通电"));
            mItems.add(new ConfigErrorItemData("设备连接的路由器是否正常工作"));
            mItems.add(new ConfigErrorItemData("设备与路由器是否距离过远，隔墙或阻挡"));
            mItems.add(new ConfigErrorItemData("是否修改了路由器的名称或密码"));
        } else {
            mItems.add(new ConfigErrorItemData("设备是否通电"));
            mItems.add(new ConfigErrorItemData("设备与网关是否距离过远，隔墙或阻挡"));
            mItems.add(new ConfigErrorItemData("网关连接的路由器是否正常工作"));
        }
    }

    /**
     * Gateway id shared between the exception fetch in showOfflineDialog and the type-12 row
     * action. It is static, so the most recent fetch in the process wins, and the action reads it
     * only when clicked.
     */
    private static String gatewayId = "";

    /**
     * Binds ConfigErrorItemData rows for the offline dialog's RecyclerView. It shows each row's
     * position-based number, message and optional action button, and runs the action that matches
     * the row type.
     */
    private static class TargetViewbinder extends ItemViewBinder<ConfigErrorItemData, TargetViewbinder.Holder> {
        private Activity activity;
        private String model;
        private String did;
        /**
         * Called after any action is taken; in showOfflineDialog it dismisses the dialog.
         */
        private CommonCallback<Boolean> commonCallback;

        /**
         * This constructor leaves did null. The switch-gateway action then shows a "device
         * missing" toast, and reconfiguration falls back to an empty address.
         */
        public TargetViewbinder(Activity activity, String model, CommonCallback<Boolean> commonCallback) {
            this.activity = activity;
            this.model = model;
            this.commonCallback = commonCallback;
        }

        public TargetViewbinder(Activity activity,String model,String did,CommonCallback<Boolean> commonCallback) {
            this.activity = activity;
            this.model = model;
            this.commonCallback = commonCallback;
            this.did = did;
        }

        @Override
        protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            // Inflates the item layout without attaching it to the parent; the RecyclerView
            // attaches it.
            ItemFailReasonBinding binding = ItemFailReasonBinding.inflate(inflater, parent, false);
            return new Holder(binding);
        }

        @Override
        protected void onBindViewHolder(Holder holder, ConfigErrorItemData item) {
            // The number shown is the adapter position plus one, so rows read 1, 2, 3 in list
            // order.
            holder.getBinding().tvTagging.setText(String.valueOf(getPosition(holder) + 1));
            holder.getBinding().tvReason.setText(item.getMessage());
            holder.getBinding().resonHandle.setText(item.getHandleMsg());
            // Only types 9 to 12 carry an action; plain rows hide the button with GONE so it takes
            // no space.
            if (item.getType() == 9
                    || item.getType() == 10
                    || item.getType() == 11
                    || item.getType() == 12) {
                holder.getBinding().resonHandle.setVisibility(View.VISIBLE);
            } else {
                holder.getBinding().resonHandle.setVisibility(View.GONE);
            }
            // Clears any compound drawables the button may carry from the layout or from an
            // earlier bind of this reused view.
            holder.getBinding().resonHandle.setCompoundDrawables(null, null, null, null);
            // The listener is set on every bind, even when the button is hidden, and reads item
            // and did from this bind's arguments.
            holder.getBinding().resonHandle.setOnClickListener(v -> {
                if (item.getType() == 9) {
                    //重新配网设备
                    AbstractDevice device = DeviceCentre.getInstance().getDevice(did);
                    // If the device is no longer known, reconfiguration runs with an empty address
                    // rather than being skipped.
                    String address = "";
                    if (device != null) {
                        address = device.getAddress();
                    }
                    ConnectDeviceUtils.configDevice(activity, model, 1, address);
                    // onNext fires after reconfiguration is started, closing the offline dialog
                    // behind the new flow.
                    commonCallback.onNext(true);
                } else if (item.getType() == 10) {
                    //联系客服
                    Bundle bundle = new Bundle();
                    // The support page receives one multi-line description with model, did, the
                    // user's id and the app version name. The user is read from the top activity,
                    // so a logged-in user is assumed.
                    bundle.putString("code", "问题描述：设备离线\n设备型号：" + model + "\n设备ID：" + did + "\n云米用户id：" + MimemexUserManager.INSTANCE.getUser(ActivityUtils.getTopActivity()).getUserId() + "\nApp版本(Android)：" + AppUtil.getVersionName(ActivityUtils.getTopActivity()));
                    RouterUtil.navigation("/app/CustomerServiceActivity", bundle);
                    commonCallback.onNext(true);
                } else if (item.getType() == 11) {
                    //切换网关
                    if(did==null||did.equals("")){
                        ToastUtils.showShort("设备不存在");
                    }else {
                        // Same gateway picker flow as in showLostGateWayDialog, but driven by this
                        // row's did.
                        int maxCount = ViotSDK.getInstance().getElementCount(model);
                        new SwitchDeviceGatewayDialogV2(activity, maxCount,1, new SwitchDeviceGatewayDialogV2.DialogCallBack() {
                            @Override
                            public void switchGateWay(String gateWayId, int newGateWayEmptyElement, SwitchDeviceGatewayDialogV2 dialog, View chosen) {
                                // The single sub-device entry holds this row's did; a
                                // JSONException leaves the array empty and is only logged.
                                JSONArray sub_dids = new JSONArray();
                                JSONObject sub_dids_item = new JSONObject();
                                try {
                                    sub_dids_item.put("did", did);
                                    sub_dids.put(sub_dids_item);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                MParams params = new MParams().add("meshId", SwitchDeviceGateWayInfoV2.INSTANCE.getGateWayMeshId(did))
                                        .add("gatewayDid",gateWayId)
                                        .add("subDevices", sub_dids);
                                // The body's meshId comes from the chosen gateway id, as in the
                                // lost-gateway dialog.
                                DeviceApi.getService().replaceGateway(
                                        new MParams().add("meshId", SwitchDeviceGateWayInfoV2.INSTANCE.getGateWayMeshId(gateWayId))
                                                .add("gatewayDid",gateWayId)
                                                .add("subDevices", sub_dids)
                                                .getJsonRequestBody()
                                )
                                        .compose(SchedulerProvider.SchedulersTransformer1())
                                        .compose(ResponseTransformer2.handleResult())
                                        .subscribe(
                                                result -> {
                                                    // Results with code 100 are counted as switched; for
                                                    // example, results with codes 100 and 3 report 1. A
                                                    // null or empty result skips the toast but still
                                                    // closes the picker.
                                                    if (result != null && !result.isEmpty()) {
                                                        int successNum = 0;
                                                        for (SwitchGateWayResult switchGateWayResult : result) {
                                                            if (switchGateWayResult.getCode() == 100) {
                                                                successNum += 1;
                                                            }
                                                        }
                                                        // The chosen gateway must be present in
                                                        // DeviceCentre, because getName is called on it
                                                        // without a null check.
                                                        String switchSuccessMessage = String.format("已成功切换%d个至%s", successNum, DeviceCentre.getInstance().getDevice(gateWayId).getName());
                                                        Toast.makeText(Utils.getApp(), switchSuccessMessage, Toast.LENGTH_SHORT).show();
                                                    }
                                                    if (dialog != null) {
                                                        dialog.dismiss();
                                                    }
                                                },
                                                t -> {
                                                    t.printStackTrace();
                                                    VAppLog.e(TAG,"replaceGateway"+ t.getMessage());
                                                    Toast.makeText(Utils.getApp(), t.getMessage(), Toast.LENGTH_SHORT).show();
                                                }
                                        );
                            }

                            @Override
                            public void showPop() {

                            }

                            @Override
                            public void close() {

                            }
                        }).show();
                    }
                    // Runs even when did is empty, so the offline dialog closes whether or not the
                    // picker opened.
                    commonCallback.onNext(true);

                } else if (item.getType() == 12) {
                    //重新连接网关
                    if(gatewayId==null||gatewayId.equals("")){
                        // An empty or null gatewayId means the last exception fetch recorded no
                        // gateway, so there is nothing to reconnect.
                        ToastUtils.showShort("没有网关信息");
                    }else{
                        try{
                            // A gateway id that DeviceCentre does not know yields null, and the
                            // NullPointerException from getDeviceModel lands in the catch, which
                            // shows the same toast.
                            AbstractDevice gateway = DeviceCentre.getInstance().getDevice(gatewayId);
                            ConnectDeviceUtils.configDevice(activity, gateway.getDeviceModel(), 1, gateway.getAddress());
                        }catch (Exception e){
                            ToastUtils.showShort("没有网关信息");
                        }
                    }
                    // Always closes the offline dialog, whether or not reconnection started.
                    commonCallback.onNext(true);
                }
            });
        }

        /**
         * Holder that keeps the item binding so onBindViewHolder can reach the views without
         * lookups.
         */
        public static class Holder extends RecyclerView.ViewHolder {
            private final ItemFailReasonBinding mBinding;

            public Holder(ItemFailReasonBinding mBinding) {
                super(mBinding.getRoot());
                this.mBinding = mBinding;
            }

            public ItemFailReasonBinding getBinding() {
                return mBinding;
            }
        }
    }

    /**
     * Shortcut that opens without extra parameters.
     */
    public static void downDevice(Activity activity, AbstractDevice device, OpenCallback openCallback) {
        downDevice(activity, device, openCallback, null);
    }

    /**
     * Starts plugin loading for a device. In React debug mode it opens DeviceReactActivity at once
     * with an empty IotPluginInfo. Otherwise it gives ModelPluginManager a progress dialog, or
     * null, then asks it to check the plugin; success opens the plugin screen.
     */
    public static void downDevice(Activity activity, AbstractDevice device, OpenCallback openCallback, Bundle openParams) {
        if (DeviceRouter.getInstance().isReactDebug()) {
            //react调试
            Intent intent = new Intent(Utils.getApp(), DeviceReactActivity.class);
            // The device travels under this extra key; DeviceReactActivity reads the plugin under
            // "plugin_info".
            intent.putExtra("con.renmelio.water.abstract.device", device);
            IotPluginInfo pluginInfo = new IotPluginInfo();
            intent.putExtra("plugin_info", pluginInfo);
            if (openParams != null) {
                intent.putExtras(openParams);
            }
            // The activity is started from the application context, which requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(intent);
            if (openCallback != null) {
                openCallback.openFinish(true, "打开成功，打开设备并开启调试");
            }
            return;
        }

        // ModelPluginManager keeps one progress dialog across calls; the branches below decide
        // whether it can be reused.
        XQProgressHorizontalDialog progressDialog = ModelPluginManager.getInstance().getProgressDialog();
        if (progressDialog == null) {
            // With no live activity, the manager gets null instead of a dialog, so plugin loading
            // runs without visible progress.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                progressDialog = new XQProgressHorizontalDialog(activity);
                progressDialog.setMessage(activity.getString(R.string.text_device_plugin_downloading));
                ModelPluginManager.getInstance().initView(progressDialog);
            } else {
                ModelPluginManager.getInstance().initView(null);
            }
        } else {
            // A stored dialog is reused only if its context is this same activity; otherwise it
            // would be tied to a different or finished window.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                //进度框不属于当前activity时重新构造一个
                if (progressDialog.getContext() != activity) {
                    progressDialog = new XQProgressHorizontalDialog(activity);
                    progressDialog.setMessage(activity.getString(R.string.text_device_plugin_downloading));
                    ModelPluginManager.getInstance().initView(progressDialog);
                }
            } else {
                ModelPluginManager.getInstance().initView(null);
            }
        }

        String model = device.getDeviceModel();
        // A forced plugin model from DeviceGlobalParams, when set and non-empty, replaces the
        // device's own model for the lookup only; the intent still carries the real device.
        String downPlugin = DeviceGlobalParams.getInstance().getDownPluginModel();
        //有设置强制下载插件，设置强制下载插件
        if (!TextUtils.isEmpty(downPlugin)) {
            model = downPlugin;
        }
        // productId stays null when the wrapped Device is missing; checkDevicePlugin then receives
        // null.
        String productId = null;
        if (device.getDevice() != null) {
            productId = device.getDevice().getProductId();
        }

        // checkDevicePlugin returns a channel id straight away, and the result comes later through
        // the callback. A return of -1 is handled below as "no plugin".
        int channelId = ModelPluginManager.getInstance().checkDevicePlugin(Utils.getApp(), model, productId, device.getDeviceId(), new AppCallback<IotPluginInfo>() {
            @Override
            public void onSuccess(IotPluginInfo data) {
                //打开插件
                Intent intent = new Intent(Utils.getApp(), DeviceReactActivity.class);
                intent.putExtra("con.renmelio.water.abstract.device", device);
                intent.putExtra("plugin_info", data);
                // Started from the application context, so the new-task flag is needed. openParams
                // are merged last and can override earlier extras with the same key.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (openParams != null) {
                    intent.putExtras(openParams);
                }
                Utils.getApp().startActivity(intent);
                if (openCallback != null) {
                    openCallback.openFinish(true, "打开成功");
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                //插件更新失败
                Activity currentActivity = ActivityUtils.getTopActivity();
                // The failure is shown only if a live top activity exists. Otherwise neither a
                // toast nor openCallback happens, and the caller is never told.
                if (currentActivity != null && !currentActivity.isFinishing() && !currentActivity.isDestroyed()) {
                    // Posting to the UI thread lets the toast and callback run on the main thread
                    // whichever thread onFail arrives on.
                    currentActivity.runOnUiThread(() -> {
                        // A null msg shows the generic update-failed text and an empty msg shows
                        // no toast, but the callback fires in both cases.
                        if (msg == null) {
                            Toast.makeText(Utils.getApp(), R.string.toast_device_plugin_update_fail, Toast.LENGTH_SHORT).show();
                        } else {
                            if (!msg.isEmpty()) {
                                Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (openCallback != null) {
                            openCallback.openFinish(false, "打开失败，插件信息更新失败");
                        }
                    });

                }
            }
        });

        // A -1 channel id shows the not-exist toast and reports failure. Because it is checked
        // after the call, a late onSuccess or onFail could still report on its own.
        if (channelId == -1) {
            Toast.makeText(Utils.getApp(), Utils.getApp().getString(R.string.toast_not_exist_device_plugin), Toast.LENGTH_SHORT).show();
            if (openCallback != null) {
                openCallback.openFinish(false, "打开失败，model不能为空");
            }
        }
    }

    /**
     * Returns true for a device whose IotModel reports connect type 2 or whose model is one of the
     * two kettle models listed; a null device or an unknown model with neither condition gives
     * false.
     */
    public static boolean isSingleBleDevice(AbstractDevice device) {
        if (device==null) {
            return false;
        }

        IotModel iotModel = DeviceTypeData.getIotModel(device.getDeviceModel());
        boolean iotBle = (iotModel != null && iotModel.getConnectType() == 2);
        boolean compatibleBle = "renmelio.kettle.v6".equals(device.getDeviceModel()) || "renmelio.kettle.v1".equals(device.getDeviceModel());
        return iotBle || compatibleBle;
    }

    /**
     * Opens a plugin by model with an empty did and source type 0.
     */
    public static void openPluginDevice(String model) {
        openPluginDevice(model,"",0);
    }


    /**
     * Opens a plugin page from a model alone, using a synthetic device. In a shared family it
     * shows only a limit dialog and opens nothing.
     */
    public static void openPluginDevice(String model, String did,int sourceType) {
        Family currentFamily = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
        Activity currentActivity = ActivityUtils.getTopActivity();
        // A null family is treated like a non-shared one and proceeds to open the plugin.
        if (currentFamily != null && currentFamily.isShared()) {

            DialogContentEntity contentEntity = new DialogContentEntity();
            contentEntity.setTitleSize(16);
            contentEntity.setTitle(currentActivity.getString(R.string.tabbar_familymember_limit_to_add));
            contentEntity.setConfirmText(currentActivity.getString(R.string.common_confirm));
            com.xiaomi.smarthome.common.plug.utils.DialogUtils.showCommonDialog8(currentActivity, contentEntity, object -> {
            });

        } else {
            // The synthetic device carries only model, empty name and did. The plugin screen gets
            // this placeholder, not an entry from DeviceCentre.
            AbstractDevice abstractDevice = new AbstractDevice();
            Device device = new Device();
            device.setDeviceModel(model);
            device.setName("");
            device.setDeviceId(did);
            abstractDevice.setDevice(device);

            // In React debug mode the plugin check is skipped and an empty IotPluginInfo is passed
            // along.
            if (DeviceRouter.getInstance().isReactDebug()) {
                intoPlugin(abstractDevice, new IotPluginInfo(),sourceType);
                return;
            }

            // A non-cancelable progress dialog is prepared but not shown yet.
            XQProgressDialog progressDialog = new XQProgressDialog(currentActivity);
            progressDialog.setMessage(currentActivity.getString(R.string.loading_wait));
            progressDialog.setCancelable(false);

            // The dialog is shown only after 500 ms. If the check finishes sooner, dispose in
            // either callback stops the timer and the dialog never appears.
            Disposable disposable = Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .doOnNext(aLong -> progressDialog.show())
                    .subscribe();

            // initView(null) means ModelPluginManager gets no dialog of its own here; this
            // method's loading dialog replaces it.
            ModelPluginManager.getInstance().initView(null);
            // No product id or device id is passed, so the check depends on the model alone.
            ModelPluginManager.getInstance().checkDevicePlugin(Utils.getApp(), model, null, null, new AppCallback<IotPluginInfo>() {
                @Override
                public void onSuccess(IotPluginInfo data) {
                    // Disposing the timer first keeps a pending show from firing after cancel,
                    // which would leave the dialog on screen.
                    disposable.dispose();
                    progressDialog.cancel();
                    VAppLog.d(TAG, "openLightPluginPage onSuccess: " + data);
                    intoPlugin(abstractDevice, data,sourceType);
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    disposable.dispose();
                    progressDialog.cancel();
                    VAppLog.d(TAG, "openLightPluginPage onFail, errorCode: " + errorCode + " msg " + msg);
                    // The failure message is toasted as given, without the null or empty checks
                    // downDevice makes.
                    Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();

                }
            });

        }
    }

    /**
     * Builds the plugin intent shared by the debug and normal paths and starts it through
     * ActivityUtils.
     */
    private static void intoPlugin(AbstractDevice abstractDevice, IotPluginInfo data,int sourceType) {
        Intent intent = new Intent(Utils.getApp(), DeviceReactActivity.class);
        intent.putExtra("plugin_info", data);
        intent.putExtra("con.renmelio.water.abstract.device", abstractDevice);
        // The fixed "ConfigGroup" shortcut value and the source type are passed to the plugin as
        // extras.
        intent.putExtra("shortCutParam", "ConfigGroup");
        intent.putExtra("lightGroupSourceType",sourceType);
        ActivityUtils.startActivity(intent);
    }
}
