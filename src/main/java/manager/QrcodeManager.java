/*
 * Routes the text decoded from a scanned QR code to the matching screen or action. handle tests
 * the text's prefix in a fixed order: add device, gateway network setup, home map, scene, http
 * links, device share, RN page, device search and account binding. Any text that matches none of
 * these is shown raw in the barcode display screen. Web links are split further into
 * device-authorization links, shop product links and other links. Other links go through
 * urlHandle, which may resolve a short link through reqShortMsg and handleShortUrl before opening
 * an RN, native or web page. All methods are static and share no state beyond the log tag.
 */
package manager;

import activity.auth.QrcodeDeviceAuthActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commondevice.device.DeviceImageManager;
import com.mimemex.commonviomi.activity.BarCodeShowActivity;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.iot.R;
import com.mimemex.iot.api.DeviceProductManager;
import com.mimemex.iot.api.ViotSDK;
import com.mimemex.iot.data.entity.DeviceAddInfo;
import com.mimemex.iot.inter.ViotSDKErrorCode;
import com.mimemex.lib_base.util.UriParseUtils;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.module_device.util.ConnectDeviceUtils;
import com.mimemex.viomidevice.activity.DeviceWirelessGateWayGuideActivity;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.manager.LoginManager;
import com.mimemex.viomidevice.model.bean.WebBaseModel;
import com.mimemex.viomidevice.react.device.util.ReactH5PageImpl;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.xiaomi.smarthome.common.ui.dialog.DialogUtils;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import react.VmallRNParams;

import utils.UMUtil;

//qrcode统一处理类
public class QrcodeManager {

    private static final String TAG = "QrcodeManager";

    /**
     * Launches claz with any extras given. The caller is finished only when finishSelf is set and
     * ctx is an Activity, so a plain Context is never finished.
     */
    private static void startActivity(Context ctx, Class claz, Bundle bundle, boolean finishSelf) {
        Intent intent = new Intent(ctx, claz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ctx.startActivity(intent);
        if (finishSelf) {
            if (ctx instanceof Activity) {
                ((Activity) ctx).finish();
            }
        }
    }

    private static void showToast(Context mContext, String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }


    /**
     * Prompts the user to log in to the account bound through bindMiAccount. The token and uid are
     * read once, when the dialog is built. The first listener binds with them and opens the
     * add-device page only when binding reports success. The second listener only shows a failure
     * toast.
     */
    public static void loginMi(Activity mContext) {
        String mimemexToken = DeviceRouter.getInstance().getMimemexToken();
        String mimemexUid = DeviceRouter.getInstance().getMimemexUid();
        DialogUtils.showCommonDialog(mContext, "温馨提示", "请登录小米帐号获得连接设备的权限", "暂不登录", "去登录",
                dialog -> LoginManager.getInstance().bindMiAccount(mContext, mimemexToken, mimemexUid, isBound -> {
                    if (isBound) {
                        RouterUtils.intoAddDevicePage();
                    }
                }), dialog -> showToast(mContext, "登录失败，请重试..."));
    }

    /**
     * Branches are tested top to bottom, so text matching several prefixes takes the first branch
     * that matches. result must not be null. fromMain is used only for the device-authorization
     * page.
     */
    public static void handle(Activity context, String result, String configModel, boolean fromMain) {
        VAppLog.i(TAG, "result process:" + result);
        if (result.startsWith("Action:AddDevice")) {
            // Adding a device needs, in this order, the app login, the add-device privilege and
            // the bindMiAccount login. A missing bound login replaces the flow with the login
            // prompt.
            if (AccountManager.checkLogin(context)) {
                if (!ReactH5PageImpl.getInstance().hasAddDevicePri()) {
                    return;
                }
                if (!LoginManager.getInstance().checkMiLogin()) {
                    loginMi(context);
                    return;
                }
                // Example: "Action:AddDevice Model:abc" splits into two parts, and "abc" is looked
                // up as the model key. A text with two "Model:" markers splits into three parts
                // and opens the general add-device page, as does an unknown model or an empty
                // model list.
                if (result.contains("Model:")) {
                    String[] params = result.split("Model:");
                    if (params.length == 2) {
                        Map<String, DeviceAddInfo> modelList = DeviceProductManager.INSTANCE.getModelList();
                        if (!modelList.isEmpty()) {
                            DeviceAddInfo deviceAddInfo = modelList.get(params[1]);
                            if (deviceAddInfo != null) {
                                ConnectDeviceUtils.configDevice(context, deviceAddInfo, 0);
                                return;
                            }
                        }
                    }
                }
                RouterUtils.intoAddDevicePage();
            }
        } else if (result.startsWith("Action:Net") && result.contains("viot.gateway.g1")) {
            if (!ReactH5PageImpl.getInstance().hasAddDevicePri()) {
                return;
            }
            if (AccountManager.checkLogin(context)) {
                int index = result.indexOf("Did:");
                if (index != -1) {
                    Bundle bundle = new Bundle();
                    //如果二维码带有did 携带did跳转到wifi配网引导
                    String deviceId = result.substring(index + 4);
                    bundle.putString("did", deviceId);
                    DeviceAddInfo deviceAddInfo = new DeviceAddInfo();
                    deviceAddInfo.setProductName("云米智能无线网关pro");
                    deviceAddInfo.setModelName("viot.gateway.g1");
                    bundle.putSerializable("deviceAddInfo", deviceAddInfo);
                    startActivity(context, DeviceWirelessGateWayGuideActivity.class, bundle, false);
                }
            }
        } else if (result.startsWith("Action:HomeMap")) {
            WebBaseModel model = new WebBaseModel();
            model.isHomeMap = true;
            model.isFullScreen = true;
            model.name = "HomeMap";
            model.url = "/index.html";
            // The home map opens as a full-screen web page whose url is "/index.html".
            DeviceRouter.getInstance().openUrl(context, model);
        } else if (result.startsWith("Action:AddScene")) {
            DeviceRouter.getInstance().deviceToIntelligentScene(context, 0L);
        } else if (result.startsWith("http")) {
            //1.判断是否为云管家的设备操作前缀
            String clientID = ConnectDeviceUtils.getCheckLoginClientID(result);

            if (!TextUtils.isEmpty(clientID)) {
                //如果是则跳转到设备权限授权页面
                if (!ReactH5PageImpl.getInstance().hasAddDevicePri()) {
                    return;
                }
                Intent authIntent = new Intent(context, QrcodeDeviceAuthActivity.class);
                authIntent.putExtra("clientID", clientID);
                // preUrl is the link cut at its first '?', so it carries no query string.
                authIntent.putExtra("preUrl", result.split("[?]")[0]);
                // configModel is set first so that a model query parameter in the link, added
                // below, replaces it.
                if (!TextUtils.isEmpty(configModel)) {
                    authIntent.putExtra("model", configModel);
                }

                /**
                 * 从二维码url里解析是否有 did=xxx 和 model=xxx 参数
                 * 有的话，一并传给授权页
                 */
                try {
                    Uri qrUri = Uri.parse(result);
                    String qrForceDid = qrUri.getQueryParameter("did");
                    String qrForceModle = qrUri.getQueryParameter("model");
                    if (!TextUtils.isEmpty(qrForceDid)) {
                        authIntent.putExtra("did", qrForceDid);
                    }
                    if (!TextUtils.isEmpty(qrForceModle)) {
                        authIntent.putExtra("model", qrForceModle);
                    }

                } catch (Exception e) {
                    // A parse failure is only logged, and the authorization page still opens with
                    // the extras set so far.
                    VAppLog.e(TAG, "parse url fail:" + e.getMessage());
                }

                authIntent.putExtra("fromMain", fromMain);
                //source 0 主页进入设备授权页 1 其他模块进入设备授权页
                authIntent.putExtra("source", !fromMain ? 1 : 0);
                context.startActivity(authIntent);

            } else if ((result.contains("vmall.mimemex.com.cn") || result.contains("renmelio-wechat.mimemex.com.cn")) && (result.contains("/proDetails") || result.contains("/productDetails"))
                    && result.contains("skuId=")) {

                // Takes everything after the 6-character "skuId=" marker and cuts it at whichever
                // of '&' or '?' comes first. Example: "123&from=x" gives "123", and "123?a=1&b=2"
                // is cut at the '?' because it comes before the '&'.
                String sId = result.substring(result.indexOf("skuId=") + 6);
                int ampIndex = sId.indexOf("&");
                int questionIndex = sId.indexOf("?");
                if (ampIndex > -1 && questionIndex > -1) {
                    if (ampIndex > questionIndex) {
                        sId = sId.substring(0, questionIndex);
                    } else {
                        sId = sId.substring(0, ampIndex);
                    }
                } else if (ampIndex > -1) {
                    sId = sId.substring(0, ampIndex);
                } else if (questionIndex > -1) {
                    sId = sId.substring(0, questionIndex);
                }
                // Only the sku id is carried into the detail page path; the scanned host and path
                // are dropped.
                UMUtil.onWebPageJump(context,
                        context.getString(R.string.tabbar_shopdetail),
                        "/detail.html?skuId=" + sId, true);
            } else {
                urlHandle(context, result);
            }
        } else if (result.startsWith("viotsharedevice")) {

            // A share code must split on '&' into exactly eight parts. Part 7 picks the icon, part
            // 5 is the dialog title and part 3 is the sharer's name. Parts 4, 2 and 1 go to
            // acceptDeviceQrcode, and part 0 is not read. Any other count shows the raw text
            // instead.
            String[] params = result.split("&");
            if (params.length == 8) {
                com.xiaomi.smarthome.common.plug.utils.DialogUtils.showCommonDialog6(context,
                        DeviceImageManager.getIconByModel(params[7]),
                        params[5], "来自" + params[3] + "的分享", context.getString(com.mimemex.push.R.string.title_accept),
                        context.getString(R.string.cancel), dialog -> {
                            // The outcome is reported only by toast: a success text, or the SDK's
                            // error message.
                            ViotSDK.getInstance().acceptDeviceQrcode(params[4], params[2], params[1],
                                    (dialog1, errorCode, errorMsg) -> {
                                        if (errorCode == ViotSDKErrorCode.VIOT_CODE_SUCCESS) {
                                            showToast(context, "接受成功");
                                        } else {
                                            showToast(context, errorMsg);
                                        }
                                    });
                        });
            } else {
                Intent intent = new Intent(context, BarCodeShowActivity.class);
                intent.putExtra("barcode", result);
                context.startActivity(intent);
            }
        } else if (result.startsWith("RNPage:")) {

            try {
                // Drops the 7-character "RNPage:" prefix. The rest must parse as a JSON object and
                // is serialized again before going to RN. Invalid JSON falls back to the raw
                // barcode screen.
                JSONObject object = new JSONObject(result.substring(7));
                VmallRNParams.toRN(object.toString(), context, true);
            } catch (JSONException e) {
                e.printStackTrace();
                Intent intent = new Intent(context, BarCodeShowActivity.class);
                intent.putExtra("barcode", result);
                context.startActivity(intent);
            }
        } else if (result.startsWith("Action:SearchDevice")) {
            RouterUtils.navigation("/module_device/activity/device_search");
        } else if (result.startsWith("Action:bindMiAccount")) {
            // 判断是否登录 生成的二维码里面包含小米的用户id和云米的手机号
            if (AccountManager.checkLogin(context)) {
                checkAuthorizedMiAccount(context, result);
            }
        } else {
            // Fallback for any text that no branch above recognized.
            Intent intent = new Intent(context, BarCodeShowActivity.class);
            intent.putExtra("barcode", result);
            context.startActivity(intent);
        }


    }

    /**
     * 校验授权的小米帐号
     */
    private static void checkAuthorizedMiAccount(Activity activity, String content) {
        // Reads the query parameters of the scanned text. Without a userId nothing happens at all.
        Map<String, String> p = UriParseUtils.INSTANCE.parseTheGetParams(content);
        if (p == null || !p.containsKey("userId")) {
            return;
        }
        // When the code's user id matches the logged-in user, the third-party account page opens
        // if no bound account id is stored yet. Otherwise a toast reports that an account is
        // already bound.
        if (TextUtils.equals(p.get("userId"), AccountManager.getMimemexUser(activity).getUserId())) {
            if (TextUtils.isEmpty(LoginManager.getInstance().getMiUserId())) {
                DeviceRouter.getInstance().deviceToThirdAccount(ActivityUtils.getTopActivity());
            } else {
                ToastUtils.showShort(activity.getString(com.renmelio.water.R.string.app_sweep_already_bind_mi_account));
            }
        } else {
            // When the ids differ, the code's mobile parameter is formatted into the notice,
            // asking the user to sign in with that phone number.
            String mobile = p.get("mobile");
            String notice = activity.getString(com.renmelio.water.R.string.app_sweep_use_current_mobile);
            ToastUtils.showShort(String.format(notice, mobile));

        }
    }


    private static void urlHandle(Activity context, String result) {
        Uri uri = Uri.parse(result);
        if (uri.getHost() != null && uri.getHost().contains("mimemex.com")) {
            String path = uri.getPath();
            if (path != null && path.startsWith("/c")) {
                //匹配云app分享点击后不用下载app的落地页
                List<String> pathList = uri.getPathSegments();
                if (pathList != null && pathList.size() > 0) {
                    String randomCode = pathList.get(pathList.size() - 1);
                    reqShortMsg(context, result, randomCode);
                    return;
                } else {
                    WebBaseModel model = new WebBaseModel();
                    model.name = context.getString(com.renmelio.water.R.string.title_shop_name);
                    model.url = result;
                    DeviceRouter.getInstance().openUrl(context, model);
                }
            } else {
                WebBaseModel model = new WebBaseModel();
                model.name = context.getString(com.renmelio.water.R.string.title_shop_name);
                model.url = result;
                DeviceRouter.getInstance().openUrl(context, model);
            }
        } else {
            WebBaseModel model = new WebBaseModel();
            model.name = context.getString(com.renmelio.water.R.string.title_shop_name);
            model.url = result;
            DeviceRouter.getInstance().openUrl(context, model);
        }
    }

    //请求短链接返回信息
    public static void reqShortMsg(final Activity context, final String originUrl, final String randomCode) {

        // Looks up the random code on the server. A response is handled only while the activity is
        // alive. Any error delivered to the second consumer opens originUrl as a plain web page
        // instead.
        DeviceApi.getService().getInitInfoByRandom(randomCode)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(new Consumer<JsonObject>() {

                    @Override
                    public void accept(JsonObject response) throws Exception {
                        // The reply arrives asynchronously, so no navigation is started from an
                        // activity that is finishing or destroyed.
                        if (response == null || context.isDestroyed() || context.isFinishing()) {
                            return;
                        }
                        VAppLog.d(TAG, "getInitInfoFromRandom response=" + response);
                        handleShortUrl(context, originUrl, randomCode, response);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        WebBaseModel model = new WebBaseModel();
                        model.name = context.getString(com.renmelio.water.R.string.title_shop_name);
                        model.url = originUrl;
                        DeviceRouter.getInstance().openUrl(context, model);
                    }
                });
    }

    /**
     * Forwards the "data" and "type" fields together with the whole response text. A response with
     * no "data" field does nothing.
     */
    private static void handleShortUrl(Activity context, String originUrl, String randomCode, JsonObject response) {
        JsonElement data = response.get("data");
        if (data != null) {
            JsonElement type = response.get("type");
            handleShortUrl(context, data.getAsString(), type.getAsString(), response.toString(), randomCode);
        }
    }

    /**
     * 处理短链的RN跳转
     */
    public static void handleShortUrl(Activity context, String data, String type, String response, String randomCode) {
        // Empty data returns before the statistics event is written.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        StatisticsUtil2.writeShowStatistics("show-viomimall-openapp",
                new MParams().add("pagestype", type).add("shorturl", randomCode).getJson()
        );
        try {
            JSONObject params = new JSONObject(data);
            // When "__handler" is present, only the values 1 and 3 act, and then only for the
            // three action ids below; any other value or id does nothing. When it is absent, the
            // whole data object goes to RN together with the random code and the full response.
            if (params.has("__handler")) {
                int handler = params.getInt("__handler");
                if (handler == 1 || handler == 3) {
                    String actionId = params.getString("actionID");
                    if ("122001".equals(actionId)) {
                        //配网
                        if (!ReactH5PageImpl.getInstance().hasAddDevicePri()) {
                            return;
                        }
                        String model = params.getString("model");
                        ConnectDeviceUtils.configDevice(context, model, 0);
                    } else if ("122002".equals(actionId)) {//AI音响主页
                        if (context == null) {
                            return;
                        }
                        DeviceRouter deviceRouter = DeviceRouter.getInstance();
                        String mimemexToken = deviceRouter.getMimemexToken();
                        if (TextUtils.isEmpty(mimemexToken)) {
                            //未登录，走登录流程
                            deviceRouter.deviceToLogin(context);
                        } else {
                            //RN页面
                            RouterUtils.intoSpeechCenter();
                        }
                    } else if ("122003".equals(actionId)) {
                        if (context == null) {
                            return;
                        }
                        DeviceRouter deviceRouter = DeviceRouter.getInstance();
                        String mimemexToken = deviceRouter.getMimemexToken();
                        if (TextUtils.isEmpty(mimemexToken)) {
                            //未登录，走登录流程
                            deviceRouter.deviceToLogin(context);
                        } else {
                            // The skill page receives an empty did plus the model and name from
                            // the data. A missing key throws JSONException and is handled by the
                            // catch below.
                            String model = params.getString("model");
                            String skillName = params.getString("name");
                            Bundle bundle = new Bundle();
                            bundle.putString("did", "");
                            bundle.putString("model", model);
                            bundle.putString("name", skillName);
                            RouterUtils.navigation("/module_speech/activity/skill_detail", bundle);
                        }

                    }
                }
            } else {
                params.put("random", randomCode);
                if (!TextUtils.isEmpty(response)) {
                    //将所有的返参交给H5/RN
                    params.put("randomObj", response);
                }
                VmallRNParams.toRN(params.toString(), context, false);
            }
        } catch (JSONException e) {
            // Data that is not a JSON object, or that lacks a key read by getInt or getString, is
            // passed to RN as the raw string.
            e.printStackTrace();
            VmallRNParams.toRN(data, context, false);
        }

    }


}
