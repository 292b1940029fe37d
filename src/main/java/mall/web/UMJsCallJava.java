/*
 * Connects a WebView page to the native app. Page script calls the @JavascriptInterface methods,
 * and answers go back either as return values or later, by loading javascript:NativeToH5.* URLs
 * into the same WebView. The calls cover navigation, sharing and payment, account and family data,
 * device, room and address pickers, image saving, a small key-value store and voice-print work.
 * State set by the page lives in fields: setShareMessage writes the share payload and reqShareInfo
 * clears it, and requestImageSave parks the pending image request. The constructor registers a
 * local broadcast receiver, so every instance needs a matching destory call. Work that touches
 * views is mostly posted to the supplied Handler or to the WebView, because bridge methods run off
 * the UI thread.
 */
package mall.web;

import activity.InfoSetActivity;
import activity.MessageCenterActivity;
import activity.ZoomImageActivity;
import activity.auth.LoginMainActivity;
import activity.block.main.MainActivity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import api.http.HttpConnect;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.device.Device;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.core.CommonCallback2;
import com.mimemex.base.core.RouterUtil;
import com.mimemex.base.utils.LocaleUtils;
import com.mimemex.base.utils.MPermissions;
import com.mimemex.base.utils.OnPerCallback;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.baselib.manager.VIotConfigManager;
import com.mimemex.commonviomi.api.AppCallback;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.service.IConfigDeviceService;
import com.mimemex.commonviomi.util.BitmapUtil;
import com.mimemex.commonviomi.util.FileUtil;
import com.mimemex.commonviomi.util.GsonUtil;
import com.mimemex.commonviomi.util.PhoneMsgUtil;
import com.mimemex.commonviomi.util.ShareUtils;
import com.mimemex.commonviomi.util.StatusBarUtil;
import com.mimemex.commonviomi.util.log;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.manager.PrivilegeManager;
import com.mimemex.devicelib.manager.inter.IFamilySwitchCallback;
import com.mimemex.devicelib.manager.util.DeviceConvertUtil;
import com.mimemex.devicelib.utils.PopRoomManager;
import com.mimemex.devicelib.widget.phone.devicelist.dialog.IDeviceFilterListener;
import com.mimemex.iot.bean.ENV;
import com.mimemex.iot.utils.ViotConstants;
import com.mimemex.lib_base_mimemex.api.web.H5ToUICallback;
import com.mimemex.lib_base_mimemex.bean.ShareWindowInfo;
import com.mimemex.lib_base_mimemex.bean.SubWeChatParamBean;
import com.mimemex.lib_base_mimemex.bean.enums.GuidanceState;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.lib_base_mimemex.data.http.MimemexApiRequest;
import com.mimemex.lib_base_mimemex.router.service.ISpeechRouterService;
import com.mimemex.lib_base_mimemex.router.service.IMimemexDeviceRouterService;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.module_device.dialog.CreateRoomDialog;
import com.mimemex.module_device.util.ConnectDeviceUtils;
import com.mimemex.push.manager.PushSetManager;
import com.mimemex.push.message.PushSetInfo;
import com.mimemex.viomidevice.block.scene.util.CustomUtils;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.data.entity.AddressPopupParam;
import com.mimemex.viomidevice.dialog.ChooseCityDialogFragment;
import com.mimemex.viomidevice.manager.LoginManager;
import com.mimemex.viomidevice.manager.NPSRecordManager;
import com.mimemex.viomidevice.manager.SpotLightPluginManager;
import com.mimemex.viomidevice.model.bean.WebBaseModel;
import com.mimemex.viomidevice.react.device.util.ReactH5PageImpl;
import com.mimemex.viomidevice.util.DeviceClickUtil;
import com.mimemex.viomidevice.util.DeviceGlobalParams;
import com.mimemex.viomidevice.util.ImageUtils;
import com.mimemex.viomidevice.util.StatisticsUtil;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.mimemex.viomidevice.util.VideoCallManager;
import com.mimemex.vlog.Vlog;
import com.xiaomi.smarthome.common.plug.utils.DisplayUtils;
import com.xiaomi.smarthome.common.ui.dialog.MLAlertDialog;
import com.renmelio.water.R;

import data.ResetDeviceInfo;

import device.AppStartInit;
import device.WaterApplication;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import manager.AccountManager;
import manager.MessageHandler;

import model.bean.WebShareInfo;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import react.VmallRNParams;

import utils.PayUtils;
import utils.ToolUtils;
import utils.UMUtil;
import utils.MimemexSpeechUtils;

/**
 * One instance serves one page and stays bound to the Activity, Handler and WebView it was built
 * with. Most asynchronous results are passed as a quoted JSON or text argument to a NativeToH5
 * function through WebView.loadUrl.
 */
public class UMJsCallJava implements java.io.Serializable{
    private static final java.lang.String TAG = "UMJsCallJava";

    /**
     * Host activity. It is the Context for intents, dialogs, toasts and permission requests, and
     * onWebPageReturn finishes it.
     */
    final Activity mContext;
    /**
     * Supplied by the caller. It receives posted Runnables for UI work, plus bare message codes 4,
     * 5 and 6 from copyUrl and shareWebView; the caller's handler decides what those codes do.
     */
    private final Handler mHandler;
    /**
     * Non-null only while the dialog built by onShareDialog exists. Every button and the dismiss
     * listener set it back to null, so the next share request builds a fresh dialog.
     */
    private MLAlertDialog mShareDialog;

    final WebView mWebView;
    /**
     * Written by setShareMessage and cleared by reqShareInfo. The dialog buttons read it at click
     * time, so whatever values are stored when a button is pressed are the ones shared.
     */
    private WebShareInfo mWebShareInfo;
    /**
     * Taken from ShareUtils at construction. While it is null, shareWebView returns without
     * showing any message.
     */
    private IWXAPI iwxapi;
    /**
     * Speech service given by the caller. It backs the guidance badge state and every voice-print
     * method, and those calls expect it to be non-null.
     */
    private final ISpeechRouterService mVoiceController;
    /**
     * Optional receiver for scroll and right-text events from the page. When it is null, those
     * events are dropped.
     */
    private final H5ToUICallback mH5ToUICallback;

    private static final String H5_SP_FILE = "mimemex_h5_sp";
    /**
     * Preferences store opened on the H5_SP_FILE file. It backs setItem, getItem and removeItem.
     */
    private SPUtils spUtils;

    /**
     * Stores the collaborators, starts with an empty share payload and registers mAppBroadcast for
     * two local actions. The registration lasts until destory is called.
     */
    public UMJsCallJava(Activity context, Handler handler, WebView webview, ISpeechRouterService voiceController,
                        H5ToUICallback h5ToUICallback) {
        mContext = context;
        mHandler = handler;
        mWebView = webview;
        mWebShareInfo = new WebShareInfo();
        iwxapi = ShareUtils.getIwxapi();
        mVoiceController = voiceController;
        mH5ToUICallback = h5ToUICallback;
        spUtils = SPUtils.getInstance(H5_SP_FILE);

        IntentFilter mAppFilter = new IntentFilter();
        mAppFilter.addAction("com.mimemex.water.action.SKIP_VOICE_GUIDANCE");
        mAppFilter.addAction("com.mimemex.water.widget.JUMP_PLUGIN_BACK");
        // Registered on the application-wide LocalBroadcastManager, so local broadcasts from
        // anywhere in the process reach it, including the one sent by showVoiceDialog.
        LocalBroadcastManager.getInstance(Utils.getApp()).registerReceiver(mAppBroadcast, mAppFilter);
    }

    /**
     * The host calls this when the page is shown or hidden. setStatusBarStyle ignores calls while
     * the flag is false.
     */
    public void setAppear(boolean appear){
        this.pageVisible = appear;
    }

    /**
     * Starts as true, so status-bar changes apply until the host reports that the page is hidden.
     */
    private boolean pageVisible = true;

    /**
     * Removes the receiver added in the constructor. Without this call the receiver stays
     * registered and keeps this bridge and its WebView reachable.
     */
    public void destory(){
        LocalBroadcastManager.getInstance(Utils.getApp()).unregisterReceiver(mAppBroadcast);
    }

    /**
     * Passes two app events into the page. A voice-guidance skip hides the page's speech badge,
     * and a plugin-back event hands the custom scene value to the page.
     */
    private final BroadcastReceiver mAppBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;

            if ("com.mimemex.water.action.SKIP_VOICE_GUIDANCE".equals(intent.getAction())) {
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:NativeToH5.hideSpeechGuidanceBadge()");
                }
            } else if ("com.mimemex.water.widget.JUMP_PLUGIN_BACK".equals(intent.getAction())) {
                if (mWebView != null) {
                    // A missing extra becomes an empty string, so the page receives
                    // setSelectPluginCustomMode('') rather than the text null. The value is placed
                    // between single quotes as it is.
                    mWebView.loadUrl("javascript:NativeToH5.setSelectPluginCustomMode('"
                            + (intent.getStringExtra("sceneEventCustomValue") == null ? "" : intent.getStringExtra("sceneEventCustomValue")) + "')");
                }
            }
        }
    };

    /**
     * Opens a page URL in a new screen titled with title. A URL that starts with the group-buy
     * prefix goes to VmallRNParams.parseUrl instead: mimemex_shop_groupBuying?id=7 matches because
     * indexOf returns 0, while a URL that contains the prefix later on does not match.
     */
    @JavascriptInterface
    public void onWebPageJump(String title, String url, boolean isVisible) {
        VAppLog.d(TAG, "onWebPageJump:" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        //跳转RN拼团
        if(url.indexOf("mimemex_shop_groupBuying")==0){
            VmallRNParams.parseUrl(url, mContext,false);
            return;
        }
        // Other URLs travel as a WebBaseModel, and isVisible is passed unchanged for
        // DeviceRouter.openUrl to use.
        WebBaseModel webData = new WebBaseModel();
        webData.url = url;
        webData.name = title;
        webData.isVisible = isVisible;
        DeviceRouter.getInstance().openUrl(mContext, webData);
    }

    /**
     * Like onWebPageJump but without the group-buy check. It starts UMWebTransTitleActivity
     * directly, with the model under the webdata extra.
     */
    @JavascriptInterface
    public void onWebPageJumpTransTitle(String title, String url, boolean isVisible) {
        VAppLog.d(TAG, "onWebPageJumpTransTitle:" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(mContext, UMWebTransTitleActivity.class);
        WebBaseModel webData = new WebBaseModel();
        webData.url = url;
        webData.name = title;
        webData.isVisible = isVisible;
        intent.putExtra("webdata", webData);
        mContext.startActivity(intent);
    }

    /**
     * Finishes the host activity, so the whole page closes. onWebPageBack is an alias for this
     * method.
     */
    @JavascriptInterface
    public void onWebPageReturn() {
        VAppLog.d(TAG, "onWebPageReturn");
        mContext.finish();
    }

    @JavascriptInterface
    public void onWebPageBack() {
        VAppLog.d(TAG, "onWebPageBack");
        onWebPageReturn();
    }

    /**
     * Returns the screen width in density-independent pixels. For example, 1080 px at density 3.0
     * gives 360. The cast truncates, so 1080 px at density 2.75 gives 392 rather than 392.7.
     */
    @JavascriptInterface
    public int getWebViewWidth() {
        VAppLog.d(TAG, "getWebViewWidth");
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return (int) (dm.widthPixels / dm.density);
    }

    /**
     * Starts MainActivity with fragment=shop, which is the same intent backToHome builds.
     */
    @JavascriptInterface
    public void onMainPageJump() {
        VAppLog.d(TAG, "onMainPageJump");
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("fragment", "shop");
        mContext.startActivity(intent);
    }

    /**
     * Opens the login screen and records a show event for it with source 0.
     */
    @JavascriptInterface
    public void onLoginPageJump() {
        VAppLog.d(TAG, "onLoginPageJump");
        Intent intent = new Intent(mContext, LoginMainActivity.class);
        mContext.startActivity(intent);
        StatisticsUtil.writeShowStatistics(mContext,"comp_sign_in_page_show",null, new MParams().add("source", "0").getJson());
    }

    /**
     * Alias of onLoginPageJump, so it also records the show event.
     */
    @JavascriptInterface
    public void openLoginPage() {
        VAppLog.d(TAG, "openLoginPage");
        onLoginPageJump();
    }

    /**
     * @param index        查看第几张图，从0 开始算
     */
    @JavascriptInterface
    public void onImagePageJump(String jsonArray, int index, boolean isSystemLoad) {
        VAppLog.d(TAG, "onImagePageJump jsonArray=" + jsonArray);

        // Copies the page's JSON array of image strings. For example, ["a.jpg","b.jpg"] with index
        // 1 is meant to open the viewer on b.jpg. An empty array, or text that is not a JSON
        // array, is logged and nothing opens.
        ArrayList<String> imgDatas;
        try {
            JSONArray ja = new JSONArray(jsonArray);
            int len = ja.length();
            if (len <= 0) {
                log.myE(TAG, "json array data empty!");
                return;
            }
            imgDatas = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                imgDatas.add(ja.getString(i));
            }
        } catch (JSONException e) {
            log.myE(TAG, "json array data error!");
            e.printStackTrace();
            return;
        }

        // isSystemLoad is passed under the isNative extra, next to the list and the index.
        Intent intent = new Intent(mContext, ZoomImageActivity.class);
        intent.putExtra("image_path", imgDatas);
        intent.putExtra("index", index);
        intent.putExtra("isNative", isSystemLoad);
        mContext.startActivity(intent);
    }

    /**
     * Returns the logged-in user and the current family as a JSON string. With no stored user it
     * returns {}.
     */
    @JavascriptInterface
    public String getUserInfo() {
        VAppLog.d(TAG, "getUserInfo");
        // The variable is replaced only after the last put succeeds, so a JSONException anywhere
        // in the block also returns {}.
        String user = "{}";
        MimemexUser mimemexUser = AccountManager.getMimemexUser(mContext);
        if (mimemexUser == null) {
            return user;
        }
        JSONObject userObj = new JSONObject();
        try {
            userObj.put("account", mimemexUser.getAccount());
            userObj.put("userCode", mimemexUser.getUserCode());
            userObj.put("token", mimemexUser.getAccess_token());
            userObj.put("cid", mimemexUser.getCid());
            userObj.put("headImg", mimemexUser.getHeadImg());
            userObj.put("userId", mimemexUser.getUserId());
            userObj.put("nickName", mimemexUser.getNickname());
            userObj.put("mobile", mimemexUser.getMobile());
            Family family = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
            // floorSwitch is true only when a current family exists and its flag equals 1.
            // familyId and familyName are left out entirely when there is no current family.
            userObj.put("floorSwitch", family != null && family.getFloorSwitch() == 1);
            if (family != null){
                userObj.put("familyId", family.getFamilyId());
                userObj.put("familyName", family.getFamilyName());
            }
            userObj.put("language", LocaleUtils.getLanguageTag());
            userObj.put("timezone", TimeZone.getDefault().getID());
            userObj.put("region", VIotConfigManager.getINSTANCE().getRegion());
            user = userObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Parses shareInfo as a JSON object and hands it, with shareType and target, to
     * ShareUtils.shareWX. The share result is posted back through androidRequestShareCallBack, and
     * malformed shareInfo reports 'false' by the same route. The requestShare method of
     * htmlToNative also comes here.
     */
    @JavascriptInterface
    public void requestShare(String shareType, String target, String shareInfo) {
        VAppLog.d(TAG, "requestShare-->"+shareType + "  "+target + "  "+shareInfo);
        try {
            JSONObject siOb = new JSONObject(shareInfo);
            ShareUtils.shareWX(mContext, siOb, shareType, target,
                    result -> mHandler.post(() -> mWebView.loadUrl("javascript:NativeToH5.androidRequestShareCallBack('" + result + "')")));
        } catch (JSONException e) {
            e.printStackTrace();
            mHandler.post(() -> mWebView.loadUrl("javascript:NativeToH5.androidRequestShareCallBack('false')"));
        }
    }

    /**
     * Passes the page's payment fields unchanged to PayUtils.weChatPay. Nothing is returned to the
     * page from this method.
     */
    @JavascriptInterface
    public void wechatPay(String appId, String prepayId, String nonceStr, String timeStamp, String packageValue,
                          String sign) {
        VAppLog.d(TAG, "wechatPay prepayId:" + prepayId);
        PayUtils.weChatPay(appId, prepayId, nonceStr, timeStamp, packageValue, sign);
    }

    /**
     * Passes the order string unchanged to PayUtils.aliPay, together with the host activity.
     */
    @JavascriptInterface
    public void aliPay(String orderInfo) {
        VAppLog.d(TAG, "aliPay orderInfo:" + orderInfo);
        PayUtils.aliPay(mContext, orderInfo);
    }

    /**
     * Overwrites all four share fields, then posts onShareDialog to the handler so the dialog is
     * built on the handler's thread and not on the bridge thread.
     */
    @JavascriptInterface
    public void setShareMessage(String shareTitle, String shareMessage, String shareUrl, String iconUrl) {
        VAppLog.d(TAG, "setShareMessage:" + shareUrl);
        mWebShareInfo.message = shareMessage;
        mWebShareInfo.title = shareTitle;
        mWebShareInfo.url = shareUrl;
        mWebShareInfo.iconUrl = iconUrl;

        mHandler.post(() -> {
            onShareDialog();
        });
    }

    /**
     * Shows the share sheet with three targets and a cancel icon. If a dialog is already open, no
     * second one is built; only its dismiss listener is set again.
     */
    private void onShareDialog() {
        if (mShareDialog == null) {
            View shareContent = LayoutInflater.from(mContext).inflate(R.layout.vmall_share_dialog, null);
            RadioButton btnWeChatPersionShare = (RadioButton) shareContent.findViewById(R.id.webchat_persion_share);
            RadioButton btnWeChatFriendsterShare = (RadioButton) shareContent.findViewById(R.id.webchat_friendster_share);
            RadioButton btnCopyUrl = (RadioButton) shareContent.findViewById(R.id.copy_link_share);
            ImageView btnCancel = (ImageView) shareContent.findViewById(com.mimemex.base.R.id.button_cancel);
            mShareDialog = new MLAlertDialog.Builder(mContext)
                    .setView(shareContent)
                    .show();
            // Each button first dismisses and clears the dialog, then acts only if a URL has been
            // stored. The numbers given to shareWebView become the chat or timeline scene in
            // sendToWxChat.
            btnWeChatPersionShare.setOnClickListener(v -> {
                if (mShareDialog != null) {
                    mShareDialog.dismiss();
                    mShareDialog = null;
                }
                if (mWebShareInfo.url != null) {
                    shareWebView(mWebShareInfo, 0);
                }
            });
            btnWeChatFriendsterShare.setOnClickListener(v -> {
                if (mShareDialog != null) {
                    mShareDialog.dismiss();
                    mShareDialog = null;
                }
                if (mWebShareInfo.url != null) {
                    shareWebView(mWebShareInfo, 1);
                }
            });
            btnCopyUrl.setOnClickListener(v -> {
                if (mShareDialog != null) {
                    mShareDialog.dismiss();
                    mShareDialog = null;
                }
                if (mWebShareInfo.url != null) {
                    copyUrl(mWebShareInfo.url);
                }
            });
            btnCancel.setOnClickListener(v -> {
                if (mShareDialog != null) {
                    mShareDialog.dismiss();
                    mShareDialog = null;
                }
            });
        }
        // Clears the field on any dismissal, including back press, so the next setShareMessage
        // builds a new dialog.
        mShareDialog.setOnDismissListener(dialog -> {
            mShareDialog = null;
        });

    }

    /**
     * Resolves a string resource through the host activity. The share checks use it for their
     * toasts.
     */
    private String getString(int id) {
        return  mContext.getString(id);
    }

    private void toastShort(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    private void toastLong(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }

    private void shareWebView(final WebShareInfo share, int type) {
        if (iwxapi == null) {
            return;
        }
        if (!iwxapi.isWXAppInstalled()) {
            toastShort(getString(com.mimemex.push.R.string.toast_wechat_not_install));
            return;
        } else if (iwxapi.getWXAppSupportAPI() < 0x21020001) {
            toastShort(getString(com.mimemex.push.R.string.toast_wechat_not_support));
            return;
        }
        if (!share.url.contains("http")) {
            toastShort(getString(R.string.toast_share_url_error));
            return;
        }
        //下载图片将要显示的图标
        if (share.iconUrl == null) {
            // With no icon URL, the message is sent at once with the bundled logo as thumbnail and
            // nothing is downloaded.
            sendToWxChat(share, null, type);
        } else {
            // Message 5 goes out before the download and message 6 after it ends, whether it
            // succeeds or fails, so the handler always sees them in pairs.
            mHandler.sendEmptyMessage(5);
            HttpConnect.downloadFileAsync(share.iconUrl, WaterApplication.getStoreFilesDir(Environment.DIRECTORY_DOWNLOADS),
                    new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Call request, Exception e) {
                            // A failed download still shares. imageUrl is null here, so
                            // sendToWxChat falls back to the bundled logo.
                            mHandler.sendEmptyMessage(6);
                            Vlog.e(TAG, "downloadFileAsync error=" + e.getMessage());
                            sendToWxChat(share, null, type);
                        }

                        @Override
                        public void onResponse(String response) {
                            VAppLog.d(TAG, "image=" + response);
                            mHandler.sendEmptyMessage(6);
                            // The callback's string is passed on as imageUrl, which sendToWxChat
                            // gives to BitmapUtil.compressBitmap.
                            sendToWxChat(share, response, type);
                        }

                    });

        }
    }

    /**
     * Builds a web-page message from the share fields and sends it. The thumbnail is the bundled
     * logo when no icon URL was set or no image string arrived; otherwise it is the downloaded
     * image passed through compressBitmap with 120 and 120 as its size arguments.
     */
    private void sendToWxChat(final WebShareInfo share, final String imageUrl, int type) {
        if (share == null) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = share.url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = share.title;
        msg.description = share.message;
        Bitmap thumb;
        if (share.iconUrl == null || imageUrl == null) {
            thumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.vmall_share_logo);
        } else {
            thumb = BitmapUtil.compressBitmap(imageUrl, 120, 120);
            VAppLog.d(TAG, "压缩后，图片的大小" + thumb.getByteCount() / 1024 + "K,宽度为"
                    + thumb.getWidth() + ",高度为" + thumb.getHeight());
        }
        msg.thumbData = BitmapUtil.bmpToByteArray(thumb, true);
        VAppLog.d(TAG, "thumb size=" + msg.thumbData.length);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Type 0 selects the chat session scene. Any other value, not only 1, selects the
        // timeline.
        if (type == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        iwxapi.sendReq(req);
    }

    /**
     * Tags the request with the type followed by the current time in milliseconds, so type webpage
     * at 1234567 gives webpage1234567. A null type gives only the digits, and two sends in the
     * same millisecond get the same tag.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Puts the URL on the clipboard as plain text with no label, then sends message 4 if a handler
     * is present.
     */
    private void copyUrl(String url) {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText(null, url);
        cmb.setPrimaryClip(mClipData);
        if (mHandler != null) {
            mHandler.sendEmptyMessage(4);
        }
    }

    /**
     * True only when both the static HTTP_DEBUG flag and the runtime setting are on.
     */
    @JavascriptInterface
    public boolean isDebug() {
        return GlobalParams.HTTP_DEBUG && GlobalParams.getInstance().isHttpDebug();
    }

    /**
     * Maps the HTTP environment to the number the page expects: dev 4, pre 3, debug 2, release 1.
     * Any other environment also gives 1.
     */
    @JavascriptInterface
    public int getProjectMode() {
        int result = 1;
        if (ViotConstants.HTTP_ENV == ENV.ENV_DEV) {
            result = 4;
        } else if (ViotConstants.HTTP_ENV == ENV.ENV_DEBUG) {
            result = 2;
        } else if (ViotConstants.HTTP_ENV == ENV.ENV_RELEASE) {
            result = 1;
        } else if (ViotConstants.HTTP_ENV == ENV.ENV_PRE) {
            result = 3;
        }
        return result;
    }

    /**
     * H5给RN发送消息
     */
    @JavascriptInterface
    public void postNotiToRN(String msg) {
        // Sends msg unchanged as EXTRA_MESSAGE in a local broadcast. Only receivers registered
        // with LocalBroadcastManager in this process get it.
        VAppLog.d(TAG, "postNotiToRN-->"+msg);
        Intent intent = new Intent("com.mimemex.fridge.action.ACTION_H5_MESSAGE_TO_RN");
        intent.putExtra("EXTRA_MESSAGE", msg);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Always writes the event JSON. With uploadNow set, it also uploads the stored statistics
     * right away.
     */
    @JavascriptInterface
    public void reportEvent(String json, boolean uploadNow) {
            StatisticsUtil.writeStatistics(mContext, json);
        if(uploadNow){
            StatisticsUtil.uploadStatistics(mContext);
        }
    }

    /**
     * Same as reportEvent but uses StatisticsUtil2, and does nothing until AppStartInit reports a
     * license. Events sent before then are not written at all.
     */
    @JavascriptInterface
    public void reportEventV2(String json, boolean uploadNow) {
        if (AppStartInit.getInstance().isHasLicense()){
            StatisticsUtil2.writeStatistics(mContext, json);
            if (uploadNow){
                StatisticsUtil2.uploadStatistics(mContext);
            }
        }
    }

    /**
     * Goes back to MainActivity with the category fragment. backToHome sends the same intent with
     * shop.
     */
    @JavascriptInterface
    public void backToCategory() {
        VAppLog.d(TAG, "backToCategory");
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("fragment", "category");
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void backToHome() {
        VAppLog.d(TAG, "backToHome");
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("fragment", "shop");
        mContext.startActivity(intent);
    }

    /**
     * js回调页面滑动
     */
    @JavascriptInterface
    public void onHomePageScroll(int x, int y){
        // Scroll offsets go straight to the host callback. Without a callback they are dropped.
        if (mH5ToUICallback != null){
            mH5ToUICallback.onH5CallPageScroll(x, y);
        }
    }

    @JavascriptInterface
    public void rightText(String data) {
        if (mH5ToUICallback != null){
            mH5ToUICallback.onH5CallRightText(data);
        }
    }

    /**
     * When true, a finished URL save shows a toast instead of answering the page. requestImageSave
     * sets it to false for every request.
     */
    private boolean isShowSuccToast;

    /**
     * 保存图片到相册
     * @param dataType base64 | url
     */
    @JavascriptInterface
    public void requestImageSave(String dataType, String imgDataType, String imgData) {
        VAppLog.d(TAG, "requestImageSave-->"+ "type=" + dataType + " target=" + imgDataType + " data=" + imgData);
        // The request is kept in fields because saving only starts later, from the permission
        // callback. A second request made before then replaces the first. imgDataType is only
        // logged.
        this.dataType = dataType;
        this.saveImgUrl = imgData;
        isShowSuccToast = false;
        saveImage();
    }

    private String dataType;
    private String saveImgUrl;

    /**
     * Storage permission checked before saving. saveImage requests it along with a description and
     * purpose text.
     */
    public static final String[] PERMISSIONS_STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Calls realSaveImage once permission is granted. On denial only a toast is shown, and the
     * page gets no callback.
     */
    private void saveImage() {
        MPermissions.with(mContext).permission(PERMISSIONS_STORAGE).setPermissionsDesc(mContext.getString(com.mimemex.iot.R.string.mimemex_permission_storage))
                .setPermissionsPurpose(mContext.getString(com.mimemex.iot.R.string.mimemex_permission_storage_purpose))
                .request(new OnPerCallback() {
                    @Override
                    public void onGranted(List<String> grantedPermissions, boolean all) {
                        realSaveImage();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions, boolean never) {
                        toastShort("保存图片需要给APP授予存储权限");
                    }
                });
    }

    /**
     * Saves the parked image and sends {"success":...,"uri":...} to androidImageSaveCallBack,
     * where success is true when the returned path is non-empty. A dataType of url downloads from
     * saveImgUrl; any other value, not only base64, is decoded as Base64 data.
     */
    public void realSaveImage() {
        //将图片保存至系统相册
        if ("url".equals(dataType)) {
            ImageUtils.saveUrlImage(mContext, saveImgUrl, imgpath -> {
                if (isShowSuccToast) {
                    mHandler.post(() -> toastShort("保存成功..."));
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("success", !TextUtils.isEmpty(imgpath));
                        jsonObject.put("uri", imgpath);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mWebView.loadUrl("javascript:NativeToH5.androidImageSaveCallBack('" + jsonObject.toString() + "')");
                }
            });
        } else {
            ImageUtils.saveBase64Image(mContext, saveImgUrl, imgpath -> {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("success", !TextUtils.isEmpty(imgpath));
                    jsonObject.put("uri", imgpath);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mWebView.loadUrl("javascript:NativeToH5.androidImageSaveCallBack('" + jsonObject.toString() + "')");
            });
        }
    }

    /**
     * Asks AccountManager for a new token. Success sends {"token":...,"errorCode":0} to
     * didRefreshToken. Failure sends an empty token with errorCode -1, whatever code the failure
     * carried.
     */
    @JavascriptInterface
    public void refreshToken() {
        VAppLog.d(TAG, "refreshToken");
        AccountManager.refreshToken(new AppCallback<String>() {
            @Override
            public void onSuccess(String data) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("token", data);
                    jsonObject.put("errorCode", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mWebView.loadUrl("javascript:NativeToH5.didRefreshToken('" + jsonObject.toString() + "')");
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("token",   "");
                    jsonObject.put("errorCode", -1)  ;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mWebView.loadUrl("javascript:NativeToH5.didRefreshToken('" + jsonObject.toString() + "')");
            }
        });
    }

    /**
     * Returns the status-bar height from UMUtil.getStatusBarHeight with a fixed nav-bar height of
     * 50, for example {"statusBarHeight":24,"navBarHeight":50}. getNavBarAndStatusBarHeight scales
     * both values instead.
     */
    @JavascriptInterface
    public String getNavBarHeight() {
        int statusHeight = UMUtil.getStatusBarHeight(mContext);
        int navHeight = 50;
        VAppLog.d(TAG,"statusBarHeight:"+statusHeight+"  navBarHeight:"+navHeight);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("statusBarHeight", statusHeight);
            jsonObject.put("navBarHeight", navHeight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Deletes the WebView's Chromium folder under the app cache directory, on the schedulers from
     * SchedulerProvider.applySchedulers, then calls androidClearCacheCallBack('true'). If deletion
     * throws, onError is empty and the page gets no callback.
     */
    @JavascriptInterface
    public void requestClearCache() {
        VAppLog.d(TAG, "requestClearCache");
        // map returns an Observable, so the subscriber's item is itself an Observable<String>. Its
        // arrival only signals that deletion finished.
        Observable.just("").map(new Function<String, Observable<String>>() {
            @Override
            public Observable<String> apply(String s) {
                File cache = new File(mContext.getCacheDir().getAbsolutePath() +
                        "/org.chromium.android_webview");
                FileUtil.deleteAll(cache);
                return Observable.just("");
            }
        }).compose(SchedulerProvider.applySchedulers()).subscribe(new Observer<Observable<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Observable<String> stringObservable) {
                VAppLog.d(TAG, "清除成功...");
                mWebView.loadUrl("javascript:NativeToH5.androidClearCacheCallBack('true')");
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * Clears all four share fields and asks the page for new values through getShareMessage. Until
     * setShareMessage stores a URL again, the dialog buttons do nothing, since each one checks url
     * for null.
     */
    public void reqShareInfo(){
        mWebShareInfo.title = null;
        mWebShareInfo.url = null;
        mWebShareInfo.message = null;
        mWebShareInfo.iconUrl = null;
        mWebView.loadUrl("javascript:NativeToH5.getShareMessage()");
    }

    /**
     * Passes the page's data string to DeviceRouter.toRN, with true as the third argument.
     */
    @JavascriptInterface
    public void openShopRNPage(String data) {
        VAppLog.d(TAG, "openShopRNPage data=" + data);
        DeviceRouter.getInstance().toRN(mContext, data, true);
    }

    /**
     * Opens the page through DeviceRouter with the host activity. The openRNTopicEarnCoinPage
     * method of htmlToNative calls this too.
     */
    @JavascriptInterface
    public void  openRNTopicEarnCoinPage(Context context){
        DeviceRouter.getInstance().openRNTopicEarnCoinPage(mContext);
    }

    /**
     * Needs a logged-in user; otherwise it opens login and stops. If the guidance tip is still
     * set, it clears the tip and broadcasts SKIP_VOICE_GUIDANCE, so every registered bridge hides
     * its badge, then opens the voice dialog.
     */
    @JavascriptInterface
    public void showVoiceDialog() {
        VAppLog.d(TAG, "showVoiceDialog");
        if (AccountManager.getMimemexUser(mContext) == null) {
            mContext.startActivity(new Intent(mContext, LoginMainActivity.class));
            return;
        }

        // Fetches the speech service from the router here instead of using mVoiceController.
        ISpeechRouterService voiceController = (ISpeechRouterService) RouterUtils.getService("/module_speech/service");
        if (voiceController != null) {
            if (voiceController.getGuideTipState()) {
                Intent intent = new Intent("com.mimemex.water.action.SKIP_VOICE_GUIDANCE");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                voiceController.setGuideTipState(false);
            }
        }
        // Speech setup runs from the handler. The dialog opens only in the callback, once a
        // controller is ready.
        mHandler.post(() -> {
            MimemexSpeechUtils.INSTANCE.initSpeech(mContext, false,
                    controller -> {
                controller.startDialog(mContext);
                return null;
            });
        });
    }

    /**
     * Reads the tip flag from the constructor's speech service. showVoiceDialog clears this flag.
     */
    @JavascriptInterface
    public boolean getSpeechGuidanceBadgeState() {
        return mVoiceController.getGuideTipState();
    }

    /**
     * Editing needs a current family; without one the user sees a toast. If the start fails, the
     * callback's message is shown as a toast.
     */
    @JavascriptInterface
    public void beginEditScene(String sceneId) {
        Family currentFamily = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
        if(currentFamily != null) {
            ReactH5PageImpl.getInstance().beginEditScene(mContext, sceneId, currentFamily.getFamilyId(),
                    new CommonCallback2<Boolean>() {
                        @Override
                        public void onNext(Boolean result, String msg) {
                            if (!result) {
                                showToast(msg);
                            }
                        }
                    });
        } else {
            showToast("请先选择家庭");
        }
    }

    /**
     * Posted to the handler. The callback only returns the Boolean it receives, so the page is
     * told nothing.
     */
    @JavascriptInterface
    public void openDevicePluginPage(String did) {
        VAppLog.d(TAG, "openDevicePluginPage:" + did);
        mHandler.post(() -> {
            ReactH5PageImpl.getInstance().openNewDeviceRNPage(mContext, did, (result, msg) -> result.booleanValue());
        });
    }

    /**
     * Delegates to ReactH5PageImpl with the host activity. The scan and more-modules methods below
     * do the same for their pages.
     */
    @JavascriptInterface
    public void openAddDevicePage() {
        ReactH5PageImpl.getInstance().openAddDevicePage(mContext);
    }

    @JavascriptInterface
    public void openScanPage() {
        ReactH5PageImpl.getInstance().openScanPage(mContext);
    }

    @JavascriptInterface
    public void showMoreModules() {
        ReactH5PageImpl.getInstance().openMoreAppPage(mContext);
    }

    /**
     * Ignored while the host marks the page as hidden. Passes true to StatusBarLightMode only when
     * data is exactly dark (case-sensitive), and false for any other value, running the call on
     * the handler.
     */
    @JavascriptInterface
    public void setStatusBarStyle(String data) {
        if (!pageVisible){
            return;
        }
        VAppLog.d(TAG, "setStatusBarStyle:" + data);
        mHandler.post(() -> StatusBarUtil.StatusBarLightMode(mContext, "dark".equals(data)));
    }

    @JavascriptInterface
    public void showToast(String msg) {
        toastShort(msg);
    }

    /**
     * Lists remote devices as a JSON array of objects with did, iconUrl, isOnline, isShared, model
     * and name. No devices gives []. isShared is true when the ownership is Ownership.MINE, and an
     * entry whose put throws is left out.
     */
    @JavascriptInterface
    public String fetchDeviceList() {
        VAppLog.d(TAG, "fetchDeviceList");
        JSONArray deviceList = new JSONArray();
        DeviceCentre deviceCentre = DeviceCentre.getInstance();
        if(deviceCentre != null && deviceCentre.getRemoteDevices() != null) {
            for (AbstractDevice abstractDevice: deviceCentre.getRemoteDevices()) {
                JSONObject data = new JSONObject();
                try {
                    data.put("did", abstractDevice.getDeviceId());
                    data.put("iconUrl", DeviceTypeData.getDeviceIcon(abstractDevice.getDeviceModel()));
                    data.put("isOnline", abstractDevice.isOnline());
                    data.put("isShared", abstractDevice.getOwnership() == Device.Ownership.MINE);
                    data.put("model", abstractDevice.getDeviceModel());
                    data.put("name", abstractDevice.getName());
                    deviceList.put(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return deviceList.toString();
    }

    /**
     * Opens the video call feature with both flags true, just as the video_call method of
     * htmlToNative does.
     */
    @JavascriptInterface
    public void openVideoCallPage() {
        VAppLog.d(TAG, "openVideoCallPage");
        VideoCallManager.intoVideoCallFeature(mContext, true, true);
    }

    @JavascriptInterface
    public void openAddRoomPage() {
        VAppLog.d(TAG, "openAddRoomPage");
        DeviceRouter.getInstance().openAddOrEditRoom(mContext, true, 0, null);
    }

    @JavascriptInterface
    public void didRoomScrollToIndex(int index) {
        VAppLog.d(TAG, "didRoomScrollToIndex:" + index);
    }

    /**
     * Converts pixel heights into the units of a density-2 screen by dividing by density/2 and
     * rounding half up. At density 3.0 the factor is 1.5, so a 72 px status bar gives 72 / 1.5 +
     * 0.5 = 48.5, cast to 48. If dip2px turns 50 dp into 150 px, the nav bar gives 100.
     */
    @JavascriptInterface
    public String getNavBarAndStatusBarHeight() {
        float deviceDensity = (mContext.getResources().getDisplayMetrics().density/2.f);
        int statusBarHeight = (int) ((float) UMUtil.getStatusBarHeightInPX(mContext) / deviceDensity + 0.5f);
        int navBarHeight = (int) ((float) DisplayUtils.dip2px(mContext, 50f) / deviceDensity + 0.5f);
        VAppLog.d(TAG,"getNavBarAndStatusBarHeight statusBarHeight:" + statusBarHeight + "  navBarHeight:" + navBarHeight);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("statusBarHeight", statusBarHeight);
            jsonObject.put("navBarHeight", navBarHeight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Checks a family privilege described by JSON such as
     * {"familyId":12,"moduleType":"x","priType":1}. It returns true when there is no privilege
     * manager and when the JSON is malformed or lacks a key, so only a lookup that actually runs
     * can return false.
     */
    @JavascriptInterface
    public boolean checkPriv(String data) {
        VAppLog.d(TAG, "checkPriv:" + data);
        PrivilegeManager privilegeManager = DeviceCentre.getInstance().getPrivilegeManager();
        if (privilegeManager == null) {
            return true;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            return privilegeManager.hasPrivilegeByValue(jsonObject.getLong("familyId"),
                    jsonObject.getString("moduleType")
                            , jsonObject.getInt("priType"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Asks DeviceCentre to refresh family info. The callback is empty, so the page is not told
     * when the refresh ends.
     */
    @JavascriptInterface
    public void onFamilyModify() {
        VAppLog.d(TAG, "onFamilyModify");
        DeviceCentre.getInstance().refreshFamilyInfo(family -> {
        });
    }

    /**
     * Packs ReactH5PageImpl's family data as JSON with login state, current family id, role
     * description and the family list.
     */
    @JavascriptInterface
    public String getFamilyList() {
        VAppLog.d(TAG, "getFamilyList");
        ReactH5PageImpl.FamilyData data = ReactH5PageImpl.getInstance().getFamilyData();
        JSONObject familyObj = new JSONObject();
        try {
            familyObj.put("isLogin", data.isLogin());
            familyObj.put("currentFamilyId", data.getFamilyId());
            familyObj.put("memberTypeDesc", data.getFamilyRole());
            familyObj.put("familyList", data.getFamilys());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return familyObj.toString();
    }

    /**
     * Returns true at once, before the switch even runs on the handler. Both switch callbacks are
     * empty, so the returned value says nothing about whether the switch worked.
     */
    @JavascriptInterface
    public boolean switchFamily(long familyId) {
        VAppLog.d(TAG, "switchFamily:" + familyId);
        mHandler.post(() -> DeviceCentre.getInstance().getFamilyManager().switchCurrentFamilyById(familyId, new IFamilySwitchCallback() {
            @Override
            public void onSwitchSucc(Family family) {
            }

            @Override
            public void onSwitchFail(String errorMsg) {
            }
        }));
        return true;
    }

    @JavascriptInterface
    public void openWaterMapPage() {
        DeviceRouter.getInstance().openWaterMapPage(mContext);
    }

    /**
     * Opens the URL full-screen under the family tab title. openExternalHTMLPage differs only in
     * setting isFullScreen to false.
     */
    @JavascriptInterface
    public void openHTMLPage(String url) {
        VAppLog.d(TAG, "openHTMLPage:" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebBaseModel webData = new WebBaseModel();
        webData.url = url;
        webData.isFullScreen = true;
        webData.name = mContext.getString(com.mimemex.iot.R.string.tabbar_title_family);
        DeviceRouter.getInstance().openUrl(mContext, webData);
    }

    @JavascriptInterface
    public void openExternalHTMLPage(String url) {
        VAppLog.d(TAG, "openExternalHTMLPage:" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebBaseModel webData = new WebBaseModel();
        webData.url = url;
        webData.isFullScreen = false;
        webData.name = mContext.getString(com.mimemex.iot.R.string.tabbar_title_family);
        DeviceRouter.getInstance().openUrl(mContext, webData);
    }

    // 根据 method 分发不用点击事件
    @JavascriptInterface
    public String htmlToNative(String action) {
        // Runs a JSON command of the form {"method":...,"args":...}. It returns null for empty
        // input and "" for a parse error or a missing required key. fetchAppPushAuthStatus returns
        // "true" or "false"; every other method, including unknown ones, returns "".
        VAppLog.d(TAG, "htmlToNative:" + action);
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        try {
            String result = "";
            JSONObject jsonObject = new JSONObject(action);
            String method = jsonObject.getString("method");
            switch (method){
                case "video_call":
                    VideoCallManager.intoVideoCallFeature(mContext, true, true);
                    break;
                case "message_board":
                    VideoCallManager.intoMessageBoard(mContext, true, false);
                    break;
                case "firmware_upgrade":
                    DeviceRouter.getInstance().goToDeviceUpdate(mContext, null);
                    break;
                case "online_repair":
                    // args is optional for this method. If it is missing, code stays empty and the
                    // service screen opens without a bundle.
                    String code = "";
                    try {
                        code = jsonObject.getString("args");
                    }catch (Exception e){

                    }
                    if(!code.equals("")){
                        Bundle bundle = new Bundle();
                        bundle.putString("code",code);
                        RouterUtil.navigation("/app/CustomerServiceActivity",bundle);
                    }else {
                        RouterUtil.navigation("/app/CustomerServiceActivity");
                    }
                    break;
                case "shopping":
                    Bundle bun = new Bundle();
                    bun.putString("fragment", "shop");
                    RouterUtil.navigation("/app/MainActivity", bun);
                    break;
                case "requestShare":
                    // Here args is an object holding shareType, target and a data object. data is
                    // turned back into text because requestShare parses its own JSON.
                    JSONObject jsonObjectArgs = jsonObject.getJSONObject("args");
                    JSONObject data = jsonObjectArgs.getJSONObject("data");
                    requestShare(jsonObjectArgs.getString("shareType"),
                            jsonObjectArgs.getString("target"),
                            data.toString());
                    break;
                case "openRNTopicEarnCoinPage":
                    openRNTopicEarnCoinPage(mContext);
                    break;
                case "jumpPlugin":
                    // args is read as text and parsed again as JSON. did and jumpToPlugins are
                    // required; propertyValue defaults to an empty string.
                    JSONObject object = new JSONObject(jsonObject.getString("args"));
                    jumpPlugin(object.getString("did"),object.getString("jumpToPlugins"),object.has("propertyValue")?object.getString("propertyValue"):"");
                    break;
                case "jumpToInfoSet":
                    jumpToInfoSet();
                    break;
                case "fetchAppPushAuthStatus":
                    // The only method that sets result, as the text true or false.
                    result = String.valueOf(fetchAppPushAuthStatus());
                    break;
                case "callNativeLog":
                    callNativeLog(jsonObject.getString("args"));
                    break;
                case "showGuideSharingFamilyPopupView":
                    showGuideSharingFamilyPopupView(jsonObject.getString("args"));
                    break;
                case "deviceGroup":
                    // Opened from the handler and recorded with a click statistic.
                    mHandler.post(() -> {
                        SpotLightPluginManager.getInstance().openLightPluginPage();
                        StatisticsUtil2.writeClickStatistics("click_homemap_more_lampsub", new MParams().add("source",  0).getJson());
                    });
                    break;
                case "showCreateRoomPopView":
                    // floorId is required; source defaults to 2. For example, args {"floorId":"3"}
                    // opens the dialog for floor 3 with source 2.
                    JSONObject roomArgs = new JSONObject(jsonObject.getString("args"));
                    showCreateRoomPopView(roomArgs.getString("floorId"),roomArgs.has("source")?roomArgs.getInt("source"):2);
                    break;
                default:
                    break;
            }
            return result;
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Stores value under key, taken from JSON such as {"key":"k","value":"v"}. Both keys are
     * required; malformed input is logged and nothing is stored.
     */
    @JavascriptInterface
    public void setItem(String data) {
        try {
            JSONObject json = new JSONObject(data);
            spUtils.put(json.getString("key"),json.getString("value"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the string stored under key. Malformed input returns an empty string.
     */
    @JavascriptInterface
    public String getItem(String data) {
        try {
            JSONObject json = new JSONObject(data);
            return spUtils.getString(json.getString("key"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Removes key from the store. Malformed input is logged and ignored.
     */
    @JavascriptInterface
    public void removeItem(String data) {
        try {
            JSONObject json = new JSONObject(data);
            spUtils.remove(json.getString("key"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the unread count, read synchronously from MessageHandler, as text.
     */
    @JavascriptInterface
    public String getMsgCenterUnreadCount() {
        return String.valueOf(MessageHandler.getMsgCountSync());
    }

    /**
     * Without a logged-in user, the login screen opens instead. When the host is MainActivity, the
     * message center also receives its service count.
     */
    @JavascriptInterface
    public void openMessageCenterPage() {
        Intent intent;
        if (AccountManager.getMimemexUser(mContext) == null) {
            intent = new Intent(mContext, LoginMainActivity.class);
        } else {
            intent = new Intent(mContext, MessageCenterActivity.class);
            if (mContext instanceof MainActivity) {
                intent.putExtra("service",((MainActivity) mContext).getServiceCount());
            }
        }
        mContext.startActivity(intent);
    }

    /**
     * Builds a default AddressPopupParam with an empty title and both flags off, serializes it and
     * passes it to the String overload.
     */
    @JavascriptInterface
    public void showAddressPopup() {
        showAddressPopup(GsonUtils.toJson(new AddressPopupParam("",
                false, false)));
    }

    /**
     * Builds ChooseCityDialogFragment from the JSON fields and shows it only when the host is an
     * AppCompatActivity; otherwise nothing happens. The chosen city is serialized and sent to
     * AddressDidSelect, and any parse or serialization error is only logged.
     */
    @JavascriptInterface
    public void showAddressPopup(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            AddressPopupParam param = GsonUtils.fromJson(data, AddressPopupParam.class);
            if (param != null) {
                ChooseCityDialogFragment dialog = new ChooseCityDialogFragment();

                Bundle args = new Bundle();
                args.putString("title", param.getTitle());
                args.putBoolean("isCityLevel",param.isCityLevel());
                args.putBoolean("isShowSearch",param.isShowSearch());
                dialog.setArguments(args);
                if (mContext instanceof AppCompatActivity) {
                    dialog.setCallback(city -> {
                        try {
                            String json = GsonUtil.toJson(city);
                            VAppLog.d(TAG, "showAddressPopup " + json);
                            mWebView.loadUrl("javascript:NativeToH5.AddressDidSelect('" + json + "')");
                        } catch (Exception e) {
                            VAppLog.w(TAG, "parse city error, " + e.getMessage());
                        }
                        return null;
                    });
                    dialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "chooseCity");
                }
            }
        } catch (Exception e) {
            VAppLog.e(TAG, "showAddressPopup error, " + e.getMessage());
        }
    }

    // 声纹识别相关 start
    @JavascriptInterface
    public void beginVoicePrintWork() {
        // Starts voice-print work with wake-up turned off. If the speech service is not set up
        // yet, setup runs first and the work begins in its ready callback. finishVoicePrintWork
        // turns wake-up back on, so the two calls belong together.
        if (!mVoiceController.isInit()) {
            MimemexSpeechUtils.INSTANCE.initSpeech(mContext, mVoiceController, true,
                    controller -> {
                controller.disableWakeup();
                doBeginVoicePrintWork();
                return null;
            });
        } else {
            mVoiceController.disableWakeup();
            doBeginVoicePrintWork();
        }
    }

    /**
     * Session results go to the page through dealVoiceCallback.
     */
    private void doBeginVoicePrintWork() {
        mVoiceController.beginVoicePrintWork(message -> {
            dealVoiceCallback(message);
            return null;
        });
    }

    /**
     * Posts to the WebView's own queue so the script runs on the UI thread. The message is placed
     * between single quotes.
     */
    private void dealVoiceCallback(String message) {
        mWebView.post(() -> mWebView.loadUrl("javascript:NativeToH5.uploadVoicePrintRecordFinish" + "('" + message + "')"));
    }

    /**
     * Ends the session and turns back on the wake-up that beginVoicePrintWork turned off.
     */
    @JavascriptInterface
    public void finishVoicePrintWork() {
        mVoiceController.finishVoicePrintWork();
        mVoiceController.enableWakeup();
    }

    @JavascriptInterface
    public void startVoicePrintRecord() {
        // Start and stop are forwarded directly and return nothing. Results come later through the
        // upload and recognise callbacks.
        mVoiceController.startVoicePrintRecord();
    }

    @JavascriptInterface
    public void stopVoicePrintRecord() {
        mVoiceController.stopVoicePrintRecord();
    }

    /**
     * Uploads the recording with text. The reply goes to uploadVoicePrintRecordFinish, the same
     * function beginVoicePrintWork reports to.
     */
    @JavascriptInterface
    public void uploadVoicePrintRecord(String text) {
        mVoiceController.uploadVoicePrintRecord(text, message -> {
            dealVoiceCallback(message);
            return null;
        });
    }

    /**
     * The recognised user list from the callback is sent, on the WebView's thread, to
     * recogniseVoicePrintRecordFinish.
     */
    @JavascriptInterface
    public void recogniseVoicePrintRecord() {
        mVoiceController.recogniseVoicePrintRecord(userList -> {
            mWebView.post(() -> mWebView.loadUrl("javascript:NativeToH5.recogniseVoicePrintRecordFinish" +
                    "('" + userList + "')"));
            return null;
        });
    }

    /**
     * Answers at once with {"did":...,"model":...}, built from PhoneMsgUtil.getPseudo and
     * Build.MODEL. If the JSON cannot be built, an empty string is sent instead.
     */
    @JavascriptInterface
    public void registerVoicePrint() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("did", PhoneMsgUtil.getPseudo(mContext));
            jsonObject.put("model", android.os.Build.MODEL);
            String result = jsonObject.toString();
            mWebView.post(() -> mWebView.loadUrl("javascript:NativeToH5.registerVoicePrintFinish('" + result + "')"));
        } catch (JSONException e) {
            e.printStackTrace();
            mWebView.post(() -> mWebView.loadUrl("javascript:NativeToH5.registerVoicePrintFinish('')"));
        }
    }

    /**
     * Speaks text through the constructor's speech service.
     */
    @JavascriptInterface
    public void speakContent(String text) {
        mVoiceController.speakContent(text);
    }
    //声纹识别相关 end

    @JavascriptInterface
    public void onPingPay(String charge) {
    }

    /**
     * 给定义h5点击智能方案
     */
    @JavascriptInterface
    public void showSmartSchemePage(){
        // Records the solutions source only when none is recorded yet. A negative hasCheckNps
        // means unset, so whichever of this method and showSmartScenePage runs first wins.
        VAppLog.d(TAG, "showSmartSchemePage");
        if(NPSRecordManager.Companion.getINSTANCE().hasCheckNps < 0){
            NPSRecordManager.Companion.getINSTANCE().hasCheckNps = NPSRecordManager.NPSSourceType.SOLUTIONS.ordinal();
        }
    }

    /**
     * 给定义h5点击智能场景
     */
    @JavascriptInterface
    public void showSmartScenePage(){
        // Applies the same first-wins rule, with the scene source.
        VAppLog.d(TAG, "showSmartScenePage");
        if (NPSRecordManager.Companion.getINSTANCE().hasCheckNps < 0){
            NPSRecordManager.Companion.getINSTANCE().hasCheckNps = NPSRecordManager.NPSSourceType.SCENE.ordinal();
        }
    }

    /**
     * 解决H5 家庭邀请分享
     * @param data h5 传过来的参数
     */
    @JavascriptInterface
    public void showGuideSharingFamilyPopupView(String data) {
        // Shows the family-share prompt chosen by the type field. The family comes from familyId
        // in data or, failing that, from the current family; with neither, it logs and returns.
        VAppLog.d(TAG, "showGuideSharingFamilyPopupView");
        IConfigDeviceService iConfigDeviceService =  (IConfigDeviceService) RouterUtil.navigation("/app/config_device_service");
        // When parsing gives null, an empty object is used instead, so later reads return null or
        // 0.
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject == null) {
            jsonObject = new com.alibaba.fastjson.JSONObject();
        }
        Family currentFamily = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
        if (jsonObject.get("familyId") == null && currentFamily == null) {
            VAppLog.w(TAG, "showGuideSharingFamilyPopupView no current family");
            return;
        }
        long familyId = jsonObject.get("familyId") != null ? jsonObject.getLongValue("familyId") : currentFamily.getFamilyId();

        String plugin = jsonObject.getString("source_type");
        // Empty data opens the home-map share prompt. source_type is null in that case.
        if (null == data || data.isEmpty()) {
            iConfigDeviceService.showDeviceShare(familyId, null, "HomeMapIndex_FamilyShare", plugin);
            return;
        }
        String shareType = jsonObject.getString("type");
        int shareState = jsonObject.getIntValue("route"); //用于是否走上报接口
        // With no type, a prompt opens only if source_type is set, and then with an empty type.
        // Types match ignoring case, so common_familyshare selects the Common_FamilyShare branch.
        if (null == shareType || shareType.isEmpty()) {
            if (null != plugin && !plugin.isEmpty())
                iConfigDeviceService.showDeviceShare(familyId, null, "", plugin);
        } else if (shareType.equalsIgnoreCase("HomeMapIndex_FamilyShare")) {
            iConfigDeviceService.showDeviceShare(familyId, null, "HomeMapIndex_FamilyShare", plugin);
        } else if (shareType.equalsIgnoreCase("Common_FamilyShare")) {
            iConfigDeviceService.showDeviceShare(familyId, null, "Common_FamilyShare", null);
        } else if (shareType.equalsIgnoreCase("AfterUsed_FamilyShare")) {
            // A route equal to the enter-program-page code skips the prompt. Otherwise
            // isShowShareWindow decides: the prompt opens only when its state is 1, naming the
            // first bound device's model when there is one and passing route as text.
            if (shareState == GuidanceState.ENTER_THE_PROGRAM_PAGE.getCode())
                return;
            new MimemexApiRequest().isShowShareWindow(familyId, "AfterUsed_FamilyShare", shareState).compose(SchedulerProvider.SchedulersTransformer1()).subscribe(res -> {
                if (null != res && null != res.getResult() && ((ShareWindowInfo.ResultBean) res.getResult()).getState() == 1) {
                    if (null != iConfigDeviceService) {
                        List<ShareWindowInfo.ResultBean.FirstBoundDevicesBean> firstBoundDevices = ((ShareWindowInfo.ResultBean) res.getResult()).getFirstBoundDevices();
                        if (null != firstBoundDevices && firstBoundDevices.size() > 0) {
                            iConfigDeviceService.showDeviceShare(familyId, firstBoundDevices.get(0).getModel(), shareState + "", plugin);
                        } else {
                            iConfigDeviceService.showDeviceShare(familyId, null, shareState + "", plugin);
                        }
                    }
                }//不显示
            }, e -> {
                // Request errors are printed, logged and shown as a toast.
                e.printStackTrace();
                VAppLog.e(TAG, e.getMessage());
                showToast(e.getMessage());
            });
        }
    }

    /**
     * Reads productTypeId from the JSON and passes it, in a SubWeChatParamBean with an empty
     * second value, to setWxSubscribeParam. A missing key is logged, and a missing service is
     * skipped.
     */
    @JavascriptInterface
    public void setSolutionParam(String solutionJson) {
        if (TextUtils.isEmpty(solutionJson)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(solutionJson);
            long productTypeId = jsonObject.getLong("productTypeId");
            IMimemexDeviceRouterService mimemexDeviceService = (IMimemexDeviceRouterService) RouterUtils.getService("/viomidevice/service");
            if (mimemexDeviceService != null){
                mimemexDeviceService.setWxSubscribeParam(new SubWeChatParamBean(productTypeId, ""));
            }
        } catch (Exception e) {
            VAppLog.w(TAG, "setSolutionParam error, " + e.getMessage());
        }
    }

    /**
     * Shows the room list from the handler, anchored to the window's decor view, with x equal to
     * the decor width minus 210 dp and 350 as the second offset. The floor sent back is the
     * listener's floorId parameter, which hides this method's argument.
     */
    @JavascriptInterface
    public void showFloorRoomPopView(String floorId) {
        VAppLog.d(TAG, "showFloorRoomPopView");
        mHandler.post(() -> {
            View decorView = mContext.getWindow().getDecorView();
            PopRoomManager.showRoomList(decorView,
                    decorView.getWidth()- DisplayUtils.dip2px(mContext,210),350,Gravity.START, new IDeviceFilterListener() {
                        @Override
                        public void filterInfo(int floorId, int floorPos, int roomId, int roomPos) {
                            // The page receives {"floor":...,"roomId":...} through
                            // selectRoomInPopView, and a click statistic is recorded.
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("floor",floorId);
                            jsonObject.addProperty("roomId",roomId);
                            mWebView.loadUrl("javascript:NativeToH5.selectRoomInPopView('" + jsonObject.toString() + "')");
                            StatisticsUtil2.writeClickStatistics
                                    ("click_homemap_roommore_changeroom"
                                            , new MParams()
                                                    .add("source", 0)
                                                    .getJson());
                        }

                        @Override
                        public void pageDone() {
                            // The room-management entry opens the room manager and records its own
                            // statistic.
                            DeviceRouter.getInstance().goRoomManager(mContext);
                            StatisticsUtil2.writeClickStatistics("click_homemap_roommore_roommanage"
                                    , new MParams()
                                            .add("source", 0)
                                            .getJson());
                        }
                    });
        });
    }

    /**
     * Starts network setup for model, with the fixed third argument 3.
     */
    @JavascriptInterface
    public void deviceDistriNetPage(String model) {
        ConnectDeviceUtils.configDevice(mContext, model, 3);
    }

    /**
     * Starts InfoSetActivity with FLAG_ACTIVITY_NEW_TASK.
     */
    @JavascriptInterface
    public void openMessageSettingPage() {
        Intent intent = new Intent(mContext, InfoSetActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Joins the system notification switch with the four stored push categories, for example
     * {"mainSwitch":true,"itemSettings":{"campaginMessage":false,...}}. The LinkedHashMap keeps
     * the keys in the order they are put.
     */
    @JavascriptInterface
    public String getMessageSettingResult() {
        PushSetInfo dealResults = PushSetManager.getPushSetInfo();
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("mainSwitch", ToolUtils.isNotificationEnabled(mContext));
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("campaginMessage", dealResults.isAdvertEnable());
        maps.put("serviceMessage", dealResults.isUserEnable());
        maps.put("deviceMessage", dealResults.isDeviceEnable());
        maps.put("intelligentLifeMessage", dealResults.isIntelligentEnable());

        jsonObject.put("itemSettings", maps);
        return jsonObject.toString();
    }

    /**
     * Returns the app's version name.
     */
    @JavascriptInterface
    public String getAppVersion() {
        return AppUtils.getAppVersionName();
    }

    /**
     * Looks up the device by did and opens it through DeviceClickUtil on the handler. The shortcut
     * and default-selection values travel in a Bundle, and the callback passed along refreshes
     * remote devices when it is called.
     */
    @JavascriptInterface
    public void jumpPlugin(String did, String shortCutParam, String defaultSelectedParam) {
        Bundle args = new Bundle();
        args.putString("shortCutParam",shortCutParam);
        args.putString("defaultSelectedParam",defaultSelectedParam);
        final DeviceCentre deviceCentre = DeviceCentre.getInstance();
        mHandler.post(() -> DeviceClickUtil.clickDevice(deviceCentre.getDevice(did), mContext, () -> deviceCentre.refreshRemoteDevices()
                , null, args , false));
    }

    /**
     * Sets the notification-setting dialog flag first, then opens settings through
     * CustomUtils.gotoSet.
     */
    @JavascriptInterface
    public void jumpToInfoSet(){
        DeviceGlobalParams.getInstance().setShowGotoNotificationSettingDialog(true);
        CustomUtils.INSTANCE.gotoSet(mContext);
    }

    /**
     * True when the app's notifications are enabled at the system level. htmlToNative returns this
     * value as text.
     */
    @JavascriptInterface
    public boolean fetchAppPushAuthStatus(){
        return NotificationManagerCompat.from(mContext).areNotificationsEnabled();
    }

    /**
     * Writes the page's text to the debug log under this class's tag.
     */
    @JavascriptInterface
    public void callNativeLog(String json){
        VAppLog.d(TAG, json);
    }

    /**
     * Shows CreateRoomDialog on the top activity, from the handler. floorId text that is null or
     * not a whole number becomes a null floor: "3" gives 3, and "3a" gives null. The new room id
     * goes to addRoomCallback as {"roomId":...}.
     */
    @JavascriptInterface
    public void showCreateRoomPopView(String floorId ,int source){
        VAppLog.d(TAG, "showCreateRoomPopView");
        mHandler.post(() -> {
            Activity activity = ActivityUtils.getTopActivity();
            CreateRoomDialog createRoomDialog = new CreateRoomDialog(activity,
                    (f, r) -> {
                        VAppLog.d(TAG, "floorId=" + f + ", roomId=" + r);
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("roomId", r);
                        mWebView.loadUrl("javascript:NativeToH5.addRoomCallback('" + jsonObject.toString() + "')");
                        return null;
                    });
            Integer iFloorId = null;
            try {
                iFloorId = Integer.valueOf(floorId);
            } catch (NumberFormatException e) {
            }
            createRoomDialog.setFloor(iFloorId);
            createRoomDialog.setSource(source);
            createRoomDialog.show();
        });
    }

    /**
     * Parses model and mac from JSON and opens the reset page with 3. A null or empty field is
     * passed as an empty string, and parse errors are only logged.
     */
    @JavascriptInterface
    public void deviceDistriNetPageWithModelMac(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            ResetDeviceInfo resetDeviceInfo = GsonUtils.fromJson(data, ResetDeviceInfo.class);
            if (resetDeviceInfo != null) {
                RouterUtils.intoDeviceResetPage(!TextUtils.isEmpty(resetDeviceInfo.getModel()) ? resetDeviceInfo.getModel() : "",
                        !TextUtils.isEmpty(resetDeviceInfo.getMac()) ? resetDeviceInfo.getMac() : "", 3);
            }
        } catch (Exception e) {
            VAppLog.w(TAG, "deviceDistriNetPageWithModelMac error, " + e.getMessage());
        }
    }

    /**
     * Binds the account through LoginManager on the top activity, using the current token and uid.
     * Success resets the new-tag info. Either way the page receives {"result":true} or
     * {"result":false} through addAuthorizeMiAccountCallback.
     */
    @JavascriptInterface
    public void goAuthorizeMiAccount(){
        LoginManager.getInstance().bindMiAccount(ActivityUtils.getTopActivity(), true, DeviceRouter.getInstance().getMimemexToken(), DeviceRouter.getInstance().getMimemexUid(), b -> {
            if (b) {
                DeviceConvertUtil.resetNewTagInfo();
            }
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("result", b);
            mWebView.loadUrl("javascript:NativeToH5.addAuthorizeMiAccountCallback('" + jsonObject.toString() + "')");
        });
    }

    @JavascriptInterface
    public void hideLoadingView() {
    }

    @JavascriptInterface
    public void interactivePopGesture(boolean enable) {
    }
}
