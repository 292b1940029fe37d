/*
 * Acts as a JavaScript bridge for a WebView page: the methods marked @JavascriptInterface can be
 * called from page script once the object is registered on the WebView. Those calls return the
 * signed-in user and current family as a JSON string, an environment code and the screen width in
 * dp. Others forward page messages as local broadcasts, write and optionally upload statistics
 * events, or store and read string pairs. The preferences file opened in the constructor is the
 * state that setItem and getItem share, so a value saved by one page call can be read back by a
 * later call.
 */
package com.mimemex.lib_base_mimemex.api.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.SPUtils;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.manager.MimemexUserManager;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.webview.BaseJsCallJava;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.iot.bean.ENV;
import com.mimemex.iot.utils.StatisticsUtils;
import com.mimemex.iot.utils.ViotConstants;
import com.xiaomi.smarthome.common.ui.dialog.MLAlertDialog;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkJsCallJava extends BaseJsCallJava implements Serializable {

    private static final String TAG = "NetworkJsCallJava";

    public static final String[] PERMISSIONS_STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    private String dataType;
    private boolean isShowSuccToast;
    private MLAlertDialog mShareDialog;
    private String saveImgUrl;

    private final WebView mWebView;
    private final H5ToUICallback mH5ToUICallback;

    // WebView内的spefs
    private static final String H5_SP_FILE = "mimemex_h5_sp";
    /**
     * Backs setItem and getItem; keys and values are chosen entirely by the page script.
     */
    private SPUtils spUtils;

    public NetworkJsCallJava(Activity context, Handler mainLooperHandler,
                             WebView webView, H5ToUICallback h5_to_UI_callback) {
        super(context, mainLooperHandler);
        this.mWebView = webView;
        this.mH5ToUICallback = h5_to_UI_callback;
        // Opened once here so every setItem and getItem on this instance reads and writes the same
        // file.
        spUtils = SPUtils.getInstance(H5_SP_FILE);
    }

    @JavascriptInterface
    public void rightText(String string) {
    }

    @Override
    @JavascriptInterface
    public void onWebPageJump(String url, String title, boolean isInside) {
        VAppLog.d(TAG, "onWebPageJump:" + title);
    }

    @JavascriptInterface
    public void onWebPageJumpTransTitle(String url, String title, boolean isInside) {
        VAppLog.d(TAG, "onWebPageJumpTransTitle:" + title);
        if (TextUtils.isEmpty(title)) {
        }
    }

    @JavascriptInterface
    public int getWebViewWidth() {
        VAppLog.d(TAG, "getWebViewWidth");
        // Converts physical pixels to density-independent pixels, the unit page layouts use; for
        // example 1080 px at density 3.0 returns 360.
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        return (int) (displayMetrics.widthPixels / displayMetrics.density);
    }

    @JavascriptInterface
    public void onMainPageJump() {
        VAppLog.d(TAG, "onMainPageJump");
    }

    /**
     * 首页设置的滚动高度
     *
     * @param Scroll
     */
    @JavascriptInterface
    public void onHomePageScroll(int Scroll, int api) {
    }

    @JavascriptInterface
    public String getUserInfo() {
        VAppLog.d(TAG, "getUserInfo");
        MimemexUser user = MimemexUserManager.INSTANCE.getUser(mContext);
        // With no signed-in user the page still receives a parseable empty object rather than
        // null.
        if (user == null) {
            return "{}";
        }
        JSONObject userJo = new JSONObject();
        try {
            userJo.put("account", user.getAccount());
            userJo.put("userCode", user.getUserCode());
            userJo.put("token", user.getAccess_token());
            userJo.put("cid", user.getCid());
            userJo.put("headImg", user.getHeadImg());
            userJo.put("userId", user.getUserId());
            userJo.put("nickName", user.getNickname());
            userJo.put("mobile", user.getMobile());
            // floorSwitch is true only when a current family exists and its switch equals 1;
            // familyId is left out entirely when there is no current family.
            Family currentFamily = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
            userJo.put(
                    "floorSwitch",
                    currentFamily != null && currentFamily.getFloorSwitch() == 1);
            if (currentFamily != null) userJo.put("familyId", currentFamily.getFamilyId());
            return userJo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "{}";
    }

    @JavascriptInterface
    public int getProjectMode() {
        // 1：正式 2：测试 3：预发布
        int env = 1;
        if (ViotConstants.HTTP_ENV == ENV.ENV_DEBUG) {
            env = 2;
        } else if (ViotConstants.HTTP_ENV == ENV.ENV_RELEASE) {
            env = 1;
        } else if (ViotConstants.HTTP_ENV == ENV.ENV_PRE) {
            env = 3;
        } else if (ViotConstants.HTTP_ENV == ENV.ENV_DEV) {
            env = 4;
        }
        return env;
    }

    @JavascriptInterface
    public void postNotiToRN(String json) {
        VAppLog.d(TAG, "postNotiToRN-->" + json);
        // Any receiver registered for this action gets the page's raw JSON string under
        // EXTRA_MESSAGE, without parsing or validation.
        Intent intent = new Intent("com.mimemex.fridge.action.ACTION_H5_MESSAGE_TO_RN");
        intent.putExtra("EXTRA_MESSAGE", json);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * 上报统计事件
     *
     * @param json 统计事件
     * @param send 是否立即上传
     */
    @JavascriptInterface
    public void reportEvent(String json, boolean send) {
        // The event is always written first; uploading is a separate step triggered only when send
        // is true.
        StatisticsUtils.getInstance().getListener().writeStatistics(mContext, json);
        if (send) {
            StatisticsUtils.getInstance().getListener().uploadStatistics(mContext);
        }
    }

    @JavascriptInterface
    public void reportEventV2(String json, boolean send) {
        // Behaves exactly like reportEvent: write, then upload only if send is true.
        StatisticsUtils.getInstance().getListener().writeStatistics(mContext, json);
        if (send) {
            StatisticsUtils.getInstance().getListener().uploadStatistics(mContext);
        }
    }

    @JavascriptInterface
    public void setItem(String json) {
        try {
            // Expects an object such as {"key":"a","value":"b"}; a missing field or malformed
            // input throws JSONException, and nothing is stored.
            JSONObject jo = new JSONObject(json);
            String key = jo.getString("key");
            String value = jo.getString("value");
            spUtils.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public String getItem(String json) {
        try {
            // Malformed input or a missing "key" field makes this return "" instead of throwing
            // into the page script.
            JSONObject jo = new JSONObject(json);
            String key = jo.getString("key");
            return spUtils.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void destory() {

    }
}
