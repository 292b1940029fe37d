/*
 * Implements the device module's router. It supplies the signed-in user's account fields, the
 * current family id and a set of debug switches read from global app state, and it opens native
 * screens or web pages on request. Most navigation methods fill a WebBaseModel with a title, a
 * hash route and display flags, then pass it to openUrl. openUrl picks one of two web activities
 * by isHomeMap and starts it. One shared instance is created through initial and kept in the
 * inherited instance field, while account values are looked up again on every call.
 */
package device;

import activity.auth.LoginMainActivity;
import activity.block.account.ThirdAccountActivity;
import activity.block.main.MainActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.blankj.utilcode.util.GsonUtils;
import com.realsil.ota.ui.OtaActivity;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.utils.ChannelUtil;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.api.zxing.CaptureActivity;
import com.mimemex.commonviomi.util.ShareUtils;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.bean.RoomDeviceRank;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.iot.utils.URLEncoderUtils;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.push.R;
import com.mimemex.viomidevice.block.scene.edit.router.SceneH5RouterImpl;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.model.bean.DeviceMoveBean;
import com.mimemex.viomidevice.model.bean.WebBaseModel;
import com.mimemex.viomidevice.util.StatisticsUtil;
import com.mimemex.vlog.Vlog;

import java.util.List;

import mall.web.HomeMapUMWebActivity;
import mall.web.UMWebActivity;

import manager.AccountManager;
import manager.LicenseManager;

import org.json.JSONObject;

import react.VmallRNParams;

/**
 * Concrete router installed as the inherited static instance. Callers reach it through
 * DeviceRouter.getInstance rather than constructing it.
 */
public class DeviceRouterImpl extends DeviceRouter {
    private static final String TAG = "DeviceRouterImpl";
    private Context mContext;
    /**
     * Privilege levels accepted by goShareFamily: 3 passes through unchanged and any other value
     * is replaced by 2.
     */
    private final int LIMIT_NORMAL = 2;
    private final int LIMIT_HIGH_LEVEL = 3;

    /**
     * Runs the inherited init with the context and talk URL first, then stores the context that
     * the account getters below read from.
     */
    public DeviceRouterImpl(Context context, String mMiTalkUrl) {
        init(context, mMiTalkUrl);
        this.mContext = context;
    }

    /**
     * Builds the shared router only on the first call. Later calls just log the existing instance
     * and ignore their arguments, so the first context and URL passed are the ones kept.
     */
    public static void initial(Context context, String mMiTalkUrl) {
        Vlog.i(TAG, "initial:" + instance);
        if (instance == null) {
            instance = new DeviceRouterImpl(context, mMiTalkUrl);
        }
    }

    @Override
    public Activity getCurrentActivity() {
        // Delegates to the app start tracker, so the result is whatever activity that tracker
        // currently holds.
        return AppStartInit.getInstance().getCurrentActivity();
    }


    @Override
    public boolean isPrintLog() {
        return GlobalParams.LOG_DEBUG;
    }

    @Override
    public String getMimemexToken() {
        // Each account getter reloads the user from AccountManager on every call and returns null
        // when no user is stored. Callers must treat null as having no account, and a newly stored
        // account is seen on the next call.
        MimemexUser accountEntity = AccountManager.getMimemexUser(mContext);
        if (null != accountEntity) {
            return accountEntity.getAccess_token();
        }
        return null;
    }

    @Override
    public String getMimemexUid() {
        MimemexUser accountEntity = AccountManager.getMimemexUser(mContext);
        if (null != accountEntity) {
            return accountEntity.getAccount();
        }
        return null;
    }

    @Override
    public String getMimemexMobile() {
        MimemexUser accountEntity = AccountManager.getMimemexUser(mContext);
        if (null != accountEntity) {
            return accountEntity.getMobile();
        }
        return null;
    }

    @Override
    public String getMimemexUserId() {
        MimemexUser accountEntity = AccountManager.getMimemexUser(mContext);
        if (null != accountEntity) {
            return accountEntity.getUserId();
        }
        return null;
    }

    @Override
    public String getMimemexUserName() {
        MimemexUser accountEntity = AccountManager.getMimemexUser(mContext);
        if (null != accountEntity) {
            return accountEntity.getNickname();
        }
        return null;
    }

    @Override
    public String getMimemexUserHead() {
        MimemexUser accountEntity = AccountManager.getMimemexUser(mContext);
        if (null != accountEntity) {
            return accountEntity.getHeadImg();
        }
        return null;
    }

    @Override
    public long getFamilyId() {
        // Returns 0 when the family manager has no current family, so 0 stands for no family to
        // callers.
        Family family = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
        if (null != family) {
            return family.getFamilyId();
        }
        return 0;
    }

    @Override
    public boolean isInDevelopMode() {
        // Reports the static HTTP_DEBUG flag directly, without the runtime setting used by the
        // mall checks below.
        return GlobalParams.HTTP_DEBUG;
    }

    @Override
    public boolean isH5Debug() {
        return GlobalParams.getInstance().isVmallH5Debug();
    }

    @Override
    public boolean isVmallDebug() {
        // Both the static HTTP_DEBUG flag and the runtime setting must be true. When HTTP_DEBUG is
        // false this returns false whatever the setting holds, and the same pattern holds for
        // isVmallPre.
        return GlobalParams.HTTP_DEBUG && GlobalParams.getInstance().isHttpDebug();
    }

    @Override
    public boolean isVmallPre() {
        return GlobalParams.HTTP_DEBUG && GlobalParams.getInstance().isPreRelease();
    }

    @Override
    public boolean isReactDebug() {
        // Requires the static REACT_DEBUG flag as well as the runtime React debug setting. The
        // three React debug checks and isReactTest all share this gate.
        return GlobalParams.REACT_DEBUG && GlobalParams.getInstance().isReactDebug();
    }

    @Override
    public boolean isReactMallDebug() {
        return GlobalParams.REACT_DEBUG && GlobalParams.getInstance().isReactMallDebug();
    }

    @Override
    public boolean isReactPluginPDebug() {
        return GlobalParams.REACT_DEBUG && GlobalParams.getInstance().isReactPluginPDebug();
    }

    @Override
    public String getReactDebugPkg() {
        // Gated on isReactDebug, so outside React debug the empty string is returned instead of
        // the stored package. The did and model getters follow the same rule.
        return isReactDebug() ? GlobalParams.getInstance().getReactPackage() : "";
    }

    @Override
    public String getReactDebugDid() {
        return isReactDebug() ? GlobalParams.getInstance().getReactdid() : "";
    }

    @Override
    public String getReactDebugModel() {
        return isReactDebug() ? GlobalParams.getInstance().getReactModel() : "";
    }

    @Override
    public String getReactPluginPDebugPkg() {
        // Gated on the plugin debug check rather than isReactDebug, so it can return a package
        // while the general React debug is off.
        return isReactPluginPDebug() ? GlobalParams.getInstance().getReactPluginPPackage() : "";
    }

    @Override
    public boolean isReactTest() {
        return GlobalParams.REACT_DEBUG && GlobalParams.getInstance().isMallReactWhitelist();
    }

    /**
     * Download version strings are read straight from global params, with no debug gate.
     */
    @Override
    public String getReactPkgDownloadVer() {
        return GlobalParams.getInstance().getMallReactDownloadVer();
    }

    @Override
    public String getH5PkgDownloadVer() {
        return GlobalParams.getInstance().getVmallH5DownloadVer();
    }

    @Override
    public void setXiaomiLoginTime(long time) {
        GlobalParams.getInstance().setXiaomiLoginTime(time);
    }

    @Override
    public void openBuyUrl(Activity context, String url, String title, boolean needShare) {
        // Packs the buy request into a JSON string through MParams under actionID 100005 and opens
        // it in React Native with false as the last argument.
        VmallRNParams.toRN(new MParams()
                .add("actionID", 100005) //购买url
                .add("title", title)
                .add("url", url)
                .add("needShare", needShare)
                .getJsonString(), context, false);
    }

    @Override
    public void toRN(Activity context, String initInfo, boolean isNeedLogin) {
        // isNeedLogin is not forwarded: false is always passed to VmallRNParams.toRN, whatever the
        // caller asks.
        VmallRNParams.toRN(initInfo, context, false);
    }

    @Override
    public void openRNInvitePage(Context context) {
        // These three open React Native pages by numeric action id and pass true, where the two
        // JSON-string paths above pass false.
        VmallRNParams.toRN(111003, context, true);
    }

    @Override
    public void openRNCoinPage(Context context) {
        VmallRNParams.toRN(103000, context, true);
    }

    @Override
    public void openRNTopicEarnCoinPage(Context context) {
        VmallRNParams.toRN(113002, context, true);
    }

    @Override
    public void deviceQcodeScan(Activity topActivity) {
        Intent intent = new Intent(topActivity, CaptureActivity.class);
        Bundle bundle = new Bundle();
        // With request code 1, the scan result comes back to topActivity's onActivityResult under
        // that code. The source extra is set to 0.
        bundle.putInt("source", 0);
        intent.putExtras(bundle);
        topActivity.startActivityForResult(intent, 1);
    }

    @Override
    public void deviceToLogin(Activity topActivity) {
        Intent intentLogin = new Intent(topActivity, LoginMainActivity.class);
        topActivity.startActivity(intentLogin);
        // The sign-in page show event is written right after the start call, with source "2",
        // before the login screen has necessarily appeared.
        StatisticsUtil.writeShowStatistics(getApplicationContext(), "comp_sign_in_page_show", null,
                new MParams().add("source", "2").getJson());
    }

    @Override
    public void deviceToWebGuide(Activity topActivity) {
        WebBaseModel model = new WebBaseModel();
        // The title comes from a string resource and the address is absolute, unlike the relative
        // hash routes that most methods below pass to openUrl.
        model.name = topActivity.getString(R.string.text_connect_guide);
        model.url = "https://iot-resource.example/connectguide.html";
        openUrl(topActivity, model);
    }

    @Override
    public void deviceToThirdAccount(Activity activity) {
        Intent intent = new Intent(activity, ThirdAccountActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void deviceToMainShop(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // The three main-activity methods differ only in the fragment extra, which is shop,
        // category or device.
        intent.putExtra("fragment", "shop");
        activity.startActivity(intent);
    }

    @Override
    public void deviceToMainClassify(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("fragment", "category");
        activity.startActivity(intent);
    }

    @Override
    public void deviceToMainTabDevice(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("fragment", "device");
        activity.startActivity(intent);
    }

    @Override
    public void deviceToIntelligentScene(Activity activity, long roleId) {
        // Hands off to the scene H5 router with an empty string as the third argument.
        SceneH5RouterImpl.getInstance().intelligentScene(activity, roleId, "");
    }

    @Override
    public void shareWX(JSONObject data, Bitmap bitmap, Consumer<Boolean> callBack) {
        // The bitmap overload goes to shareMiNi2. The overload with share type and source goes to
        // ShareUtils.shareWX. Both report through callBack.
        ShareUtils.shareMiNi2(data, bitmap, callBack);
    }

    @Override
    public void shareWX(Context context, JSONObject data, String shareType, String sourceFrom, Consumer<Boolean> callBack) {
        ShareUtils.shareWX(context,data,shareType,sourceFrom,callBack);
    }

    @Override
    public void openWaterMapPage(Activity activity) {
        WebBaseModel model = new WebBaseModel();
        model.name = "示例水质数据馆";
        model.url = "/index.html#/watermap?backNative=true&firstPageFromNative=true";
        // Full-screen flag only; webHandleBack is not set here, unlike the room and family pages
        // below.
        model.isFullScreen = true;
        this.openUrl(activity, model);
    }

    @Override
    public void openSmartScene(Context activity) {
        WebBaseModel model = new WebBaseModel();
        model.name = "玩转示例智能场景";
        model.url = "http://iot-faq.example/tutorial/scene-tutorial.html?page_source=0";
        openUrl(activity, model);
    }

    @Override
    public void openAppPrivacyAgreement(Context context) {
        WebBaseModel model = new WebBaseModel();
        // The title is taken from another module's string resource, and the address comes from
        // LicenseManager rather than a fixed route.
        model.name = context.getString(com.renmelio.water.R.string.text_register_stealth_policy);
        model.url = LicenseManager.getPrivacyProtocol();
        model.isFullScreen = true;
        openUrl(context, model);
    }

    @Override
    public String getFlavor() {
        return ChannelUtil.getChannel();
    }

    @Override
    public void openUrl(Context context, WebBaseModel model) {
        try {
            Intent intent;
            Bundle bundle = new Bundle();
            bundle.putParcelable("webdata", model);
            if(model.isHomeMap){
                intent = new Intent(context, HomeMapUMWebActivity.class);
                intent.putExtras(bundle);
                // Starting an activity from a non-Activity context, such as the application
                // context, requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that
                // case.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                // The open/close animation is applied only when an Activity started the page. The
                // UMWebActivity branch never applies it.
                if(context instanceof Activity){
                    ((Activity)context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            }else{
                intent = new Intent(context, UMWebActivity.class);
                intent.putExtras(bundle);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void openAddOrEditRoom(Activity context, boolean began, int fromRequestCode, RoomDeviceRank room) {
        // The base implementation runs first. Only began reaches the web route, as the text true
        // or false; for example, began true gives isAddingRoom=true. fromRequestCode and room are
        // passed only to super.
        super.openAddOrEditRoom(context, began, fromRequestCode, room);
        WebBaseModel model = new WebBaseModel();
        model.isFullScreen = true;
        model.webHandleBack = true;
        model.name = "选择房间类型";
        model.url = "/index.html#/room-type-selector?isAddingRoom="+began+"&backNative=true&firstPageFromNative=true";
        openUrl(context, model);
    }

    @Override
    public void goRoomManager(Context context) {
        WebBaseModel model = new WebBaseModel();
        model.isFullScreen = true;
        model.webHandleBack = true;
        // The title comes from a string resource of the iot module rather than a literal.
        model.name = context.getString(com.mimemex.iot.R.string.devicelist_roomedit);
        model.url = "/index.html#/room-list?backNative=true&firstPageFromNative=true";
        openUrl(context, model);
    }

    @Override
    public void goFamilyManager(Context context) {
        WebBaseModel model = new WebBaseModel();
        model.isFullScreen = true;
        model.webHandleBack = true;
        model.name = "家庭管理";
        model.url = "/index.html#/family-list?backNative=true&firstPageFromNative=true";
        openUrl(context, model);
    }

    @Override
    public void rnGoFamilyManager(Context context) {
        WebBaseModel model = new WebBaseModel();
        model.isFullScreen = true;
        model.webHandleBack = true;
        model.name = "家庭管理";
        // Same page as goFamilyManager with isFromPlugin=1 added to the query.
        model.url = "/index.html#/family-list?isFromPlugin=1&backNative=true&firstPageFromNative=true";
        openUrl(context, model);
    }

    @Override
    public void moveDevice(Context context, List<DeviceMoveBean> list) {
        WebBaseModel model = new WebBaseModel();
        model.isFullScreen = true;
        model.webHandleBack = true;
        model.name = "移动设备";
        // The list is turned into JSON by Gson and placed after didList=. This route also adds
        // source=1, which assignRoom does not.
        model.url = "/index.html#/device-move?didList=" + GsonUtils.toJson(list) + "&source=1&backNative=true&firstPageFromNative=true";
        openUrl(context, model);
    }

    @Override
    public void assignRoom(Context context, List<String> list) {
        WebBaseModel model = new WebBaseModel();
        model.isFullScreen = true;
        model.webHandleBack = true;
        model.name = "移动设备";
        // Gson renders a list of ids as a JSON array; for example, ids d1 and d2 give
        // didList=["d1","d2"] in the route.
        model.url = "/index.html#/device-list?didList=" + GsonUtils.toJson(list) + "&backNative=true&firstPageFromNative=true";
        openUrl(context, model);
    }

    @Override
    public void goShareFamily(Context context, long familyId, int auth) {
        WebBaseModel model = new WebBaseModel();
        model.isFullScreen = true;
        model.webHandleBack = true;
        model.name = "输入示例ID或手机号";
        // Any auth other than LIMIT_HIGH_LEVEL collapses to LIMIT_NORMAL. Auth 3 stays 3, while 1,
        // 2 or 5 all become 2 and produce privilegeGroup=2 in the route.
        auth = auth != LIMIT_HIGH_LEVEL ? LIMIT_NORMAL : auth;
        model.url = "/index.html#/family-member-invite?backNative=true&firstPageFromNative=true&familyId=" + familyId + "&privilegeGroup=" + auth;
        openUrl(context, model);
    }

    @Override
    public void openSceneLog(Context context) {
        WebBaseModel model = new WebBaseModel();
        model.isFullScreen = true;
        model.webHandleBack = true;
        model.name = "场景日志";
        model.url = "/index.html#/scene-log?backNative=true&firstPageFromNative=true";
        openUrl(context, model);
    }

    @Override
    public void goToRecommendSceneDetail(Context context, String info, int ruleIndex, int ruleType) {
        WebBaseModel model = new WebBaseModel();
        model.isFullScreen = true;
        model.webHandleBack = true;
        model.name = "推荐场景";
        // info is inserted as given after data=, followed by the index and the rule type. For
        // example, ruleIndex 0 and ruleType 2 append &index=0&sceneSource=2.
        model.url = "/index.html#/scene-detail?backNative=true&firstPageFromNative=true&data="+info+"&index="+ruleIndex+"&sceneSource="+ruleType;
        openUrl(context, model);
    }

    @Override
    public void goToRecommendSceneDetail(Context context, String info) {
        WebBaseModel model = new WebBaseModel();
        model.isFullScreen = true;
        model.webHandleBack = true;
        model.name = "推荐场景";
        // The two-argument form opens a different route and passes info under param instead of
        // data.
        model.url = "/index.html#/family-scene-recommend?backNative=true&firstPageFromNative=true&param="+info+"";
        openUrl(context, model);
    }

    @Override
    public void goAppVersionInfo(Context context) {
        WebBaseModel model = new WebBaseModel();
        model.isFullScreen = true;
        model.webHandleBack = true;
        model.name = context.getString(com.mimemex.iot.R.string.setting_func_introduction);
        model.url = "/index.html#/upgrade-history-list?backNative=true&firstPageFromNative=true";
        openUrl(context, model);
    }

    @Override
    public void goToDeviceUpdate(Context context, Bundle bundle) {
        // Opens the OTA screen directly rather than through openUrl. Extras are copied only when
        // bundle is non-null, so a null bundle starts the screen with no extras.
        Intent intent = new Intent(context, OtaActivity.class);
        if(bundle != null){
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public void goToHomeMapDeviceAlarm(Context context, String msgId) {
        WebBaseModel model = new WebBaseModel();
        model.isFullScreen = true;
        model.webHandleBack = true;
        model.name = "设备告警";
        // msgId is appended as given, so an empty msgId leaves the route ending in msgId=.
        model.url = "/index.html#/alarm-report?backNative=true&firstPageFromNative=true&msgId="+msgId+"";
        openUrl(context, model);
    }

    @Override
    public void goToHomeMapReport(Context context, String msgId, String notifyId) {
        WebBaseModel model = new WebBaseModel();
        model.isFullScreen = true;
        model.webHandleBack = true;
        model.name = "设备告警";
        String param;
        // msgId takes precedence over notifyId. If msgId is "" and notifyId is "n1", the URL ends
        // in &notifyId=n1. If both are empty, the URL ends in a bare "&".
        if(!TextUtils.isEmpty(msgId)){
            param = "msgId="+msgId;
        }else if(!TextUtils.isEmpty(notifyId)){
            param = "notifyId="+notifyId;
        }else{
            param = "";
        }
        // param is placed after the fixed flags and a joining ampersand.
        model.url = "/index.html#/life-weekly-report?backNative=true&firstPageFromNative=true&"+param+"";
        openUrl(context, model);
    }

    @Override
    public void goToDeviceControlLog(Context context) {
        WebBaseModel model = new WebBaseModel();
        model.isFullScreen = true;
        model.webHandleBack = true;
        model.name = "操作日志";
        model.url = "/index.html#/device-operation-log?backNative=true&firstPageFromNative=true";
        openUrl(context, model);
    }

    @Override
    public void goToVoicePrintManager(Context context) {
        WebBaseModel model = new WebBaseModel();
        model.isFullScreen = true;
        model.webHandleBack = true;
        model.name = context.getString(com.mimemex.iot.R.string.voice_setting_main_vocalprint_title);
        model.url = "/index.html#/voiceprint-manager?backNative=true&firstPageFromNative=true";
        // The voiceprint and voice pages set isHomeMap, so openUrl sends them to
        // HomeMapUMWebActivity with the open transition.
        model.isHomeMap = true;
        openUrl(context, model);
    }

    @Override
    public void goToVoiceSceneTry(Context context, String sceneName) {
        WebBaseModel model = new WebBaseModel();
        model.isFullScreen = true;
        model.webHandleBack = true;
        // This title comes from the water module's resources, while the voiceprint pages take
        // theirs from the iot module.
        model.name = context.getString(com.renmelio.water.R.string.skillcenter_voice_scene);
        // sceneName is appended as given at the end of the route.
        model.url = "/index.html#/voiceprint-try?backNative=true&firstPageFromNative=true&sceneName="+sceneName;
        model.isHomeMap = true;
        openUrl(context, model);
    }

    @Override
    public void goToVoicePrintUserList(Context context) {
        WebBaseModel model = new WebBaseModel();
        model.isFullScreen = true;
        model.webHandleBack = true;
        model.name = context.getString(com.mimemex.iot.R.string.voice_setting_main_vocalprint_title);
        model.url = "/index.html#/voiceprint-user-list?backNative=true&firstPageFromNative=true";
        model.isHomeMap = true;
        openUrl(context, model);
    }

    @Override
    public void goToVoiceDemo(Context context) {
        WebBaseModel model = new WebBaseModel();
        model.isFullScreen = true;
        model.webHandleBack = true;
        model.name = context.getString(com.renmelio.water.R.string.voice_setting_main_demo);
        model.url = "/index.html#/voice-demo?backNative=true&firstPageFromNative=true";
        model.isHomeMap = true;
        openUrl(context, model);
    }

    @Override
    public void goToHelpful(Context context, JSONObject jsonObject) {
        WebBaseModel model = new WebBaseModel();
        model.isFullScreen = true;
        model.webHandleBack = true;
        // The JSON text goes through URLEncoderUtils.encode before it is placed after data=. No
        // title is set, so the page gets whatever name the model holds by default.
        model.url = "/index.html#/message-dispatch?backNative=true&firstPageFromNative=true&data="+ URLEncoderUtils.encode(jsonObject.toString());
        openUrl(context, model);
    }

    @Override
    public void goToHelpful(Context context, com.alibaba.fastjson.JSONObject jsonObject) {
        WebBaseModel model = new WebBaseModel();
        model.isFullScreen = true;
        model.webHandleBack = true;
        // The fastjson overload builds the same route from toJSONString, so both JSON types reach
        // the same page.
        model.url = "/index.html#/message-dispatch?backNative=true&firstPageFromNative=true&data="+ URLEncoderUtils.encode(jsonObject.toJSONString());
        openUrl(context, model);
    }

    @Override
    public void goToDeviceOffLine(Context context) {
        WebBaseModel model = new WebBaseModel();
        model.isFullScreen = true;
        model.webHandleBack = true;
        // These pages set no title, and like most routes here they leave isHomeMap unset, so they
        // open in UMWebActivity.
        model.url = "/index.html#/net-abnormal?backNative=true&firstPageFromNative=true";
        openUrl(context, model);
    }

    @Override
    public void goToHomeMapEnv(Context context) {
        WebBaseModel model = new WebBaseModel();
        model.isFullScreen = true;
        model.webHandleBack = true;
        model.url = "/index.html#/environment?backNative=true&firstPageFromNative=true";
        openUrl(context, model);
    }

    @Override
    public void goHomeBluetooth(Context context) {
        WebBaseModel model = new WebBaseModel();
        model.isFullScreen = true;
        model.webHandleBack = true;
        model.url = "/index.html#/family-net-manager?backNative=true&firstPageFromNative=true";
        // These three go through the shared instance returned by DeviceRouter.getInstance rather
        // than this. When initial installed this object as that instance, the effect is the same
        // as calling openUrl directly.
        DeviceRouter.getInstance().openUrl(context, model);
    }

    @Override
    public void goWiFiIntroduction(Context context) {
        WebBaseModel model = new WebBaseModel();
        model.isFullScreen = true;
        model.webHandleBack = true;
        model.url = "/index.html#/wifi-introduction?backNative=true&firstPageFromNative=true";
        DeviceRouter.getInstance().openUrl(context, model);
    }

    @Override
    public void gotoAIPage(Context context) {
        WebBaseModel model = new WebBaseModel();
        model.isFullScreen = true;
        model.webHandleBack = true;
        model.url = "/index.html#/deepseek?backNative=true&firstPageFromNative=true";
        DeviceRouter.getInstance().openUrl(context, model);
    }
}
