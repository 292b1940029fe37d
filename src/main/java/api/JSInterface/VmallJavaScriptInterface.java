/*
 * Bridges a WebView's JavaScript to native code: each @JavascriptInterface method can be called
 * from page script, and the bound Activity supplies the context for account lookups, screen
 * metrics, statistics and starting screens. Page jumps are handed to the React Native layer
 * through VmallRNParams, while the login, home and category jumps start activities directly.
 * Subclasses must supply the page height and the share behaviour.
 */
package api.JSInterface;

import activity.auth.LoginMainActivity;
import activity.block.main.MainActivity;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.util.log;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.viomidevice.util.StatisticsUtil;
import com.mimemex.viomidevice.util.StatisticsUtil2;

import device.AppStartInit;

import manager.AccountManager;

import model.bean.WebShareInfo;

import org.json.JSONException;
import org.json.JSONObject;

import react.VmallRNParams;

import utils.UMUtil;

public abstract class VmallJavaScriptInterface {

    private Activity activity;
    private IWXAPI iwxapi;
    private WebShareInfo mWebShareInfo;

    public VmallJavaScriptInterface(Activity activity, IWXAPI api, WebShareInfo webShareInfo) {
        this.activity = activity;
        this.iwxapi = api;
        this.mWebShareInfo = webShareInfo;
    }

    /**
     * 当前页页面需要跳转
     *
     * @param title
     * @param url
     * @param isNeedShareButton
     */
    @JavascriptInterface
    public void onWebPageJump(String title, String url, boolean isNeedShareButton) {
        // Only a URL that starts with the group-buying marker (index 0) is parsed by VmallRNParams
        // itself; any other URL, including one holding the marker further in, takes the generic
        // route below.
        if (url.indexOf("mimemex_shop_groupBuying") == 0) {
            VmallRNParams.parseUrl(url, activity, false);
        } else {
            // Builds a JSON string with action ID 100005 and the title, URL and share flag, and
            // passes it to the RN layer with the same false flag as the other branch.
            VmallRNParams.toRN(new MParams().add("actionID", 100005).add("title", title).add("url", url).add("needShare", isNeedShareButton).getJsonString(), activity, false);
        }
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    @JavascriptInterface
    public String getUserInfo() {
        MimemexUser user = AccountManager.getMimemexUser(activity);
        // With no stored user, JavaScript receives null rather than an empty object.
        if (user == null) {
            return null;
        }
        // Eight user fields are copied into one object; a JSONException from any put skips the
        // return and falls through to null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", user.getAccount());
            jsonObject.put("userCode", user.getUserCode());
            jsonObject.put("token", user.getAccess_token());
            jsonObject.put("cid", user.getCid());
            jsonObject.put("headImg", user.getHeadImg());
            jsonObject.put("userId", user.getUserId());
            jsonObject.put("nickName", user.getNickname());
            jsonObject.put("mobile", user.getMobile());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取缓存中的token:如果有需要用到token的接口，直接通过此方法将token获取，然后传给H5，不返回表示尚未登录或已过期让用户重新登录
     *
     * @return
     */
    @JavascriptInterface
    public String getToken() {
        // Returns only the access token, or null when no user is stored.
        MimemexUser user = AccountManager.getMimemexUser(activity);
        if (user == null) {
            return null;
        }
        return user.getAccess_token();
    }

    /**
     * 跳转至登录页
     */
    @JavascriptInterface
    public void onLoginPageJump() {
        Intent intent = new Intent(activity, LoginMainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 获取webView的宽度
     *
     * @return
     */
    @JavascriptInterface
    public int getWebViewWidth() {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Converts physical pixels to density-independent units, e.g. 1080 px wide at density 3.0
        // gives 360.
        return (int) (dm.widthPixels / dm.density); //改成dpi的单位
    }

    /**
     * Subclasses supply the height; the base class holds only the Activity.
     */
    @JavascriptInterface
    public abstract int geWebViewHeight();

    /**
     * 滚轮滚动的距离
     *
     * @param distance
     */
    @JavascriptInterface
    public void onHomePageScroll(int distance, int scrollTop) {

    }

    /**
     * 提供微信分享功能
     *
     * @param sharetitle
     * @param shareContent
     */
    @JavascriptInterface
    public abstract void setShareMessage(String sharetitle, String shareContent, String sharePic, String shareUrl);

    /**
     * 透明度（0最透明-255全显示）
     *
     * @param topBarAlpha
     */
    @JavascriptInterface
    public void setTopBarOpacity(int topBarAlpha) {
    }

    @JavascriptInterface
    public boolean isDebug() {
        // True only when both the static HTTP_DEBUG flag and the runtime setting on the
        // GlobalParams instance are on.
        return GlobalParams.HTTP_DEBUG && GlobalParams.getInstance().isHttpDebug();
    }

    @JavascriptInterface
    public void reportEvent(String type, boolean reportImmediately) {
        // The event is always written locally; it is uploaded in this call only when
        // reportImmediately is true.
        StatisticsUtil.writeStatistics(activity, type);
        if (reportImmediately)
            StatisticsUtil.uploadStatistics(activity);
    }

    @JavascriptInterface
    public void reportEventV2(String type, boolean reportImmediately) {
        // The V2 statistics are written only once AppStartInit reports a license; without one the
        // call does nothing.
        if (AppStartInit.getInstance().isHasLicense()) {
            StatisticsUtil2.writeStatistics(activity, type);
            if (reportImmediately)
                StatisticsUtil2.uploadStatistics(activity);
        }
    }

    @JavascriptInterface
    public void backToCategory() {
        Intent intent = new Intent(activity, MainActivity.class);
        // Differs from backToHome only in the "fragment" extra value, "category" versus "shop".
        intent.putExtra("fragment", "category");
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void backToHome() {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("fragment", "shop");
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public String getNavBarHeight() {
        int statusBarHeight = UMUtil.getStatusBarHeight(activity);
        // The nav bar height is fixed at 50 and not measured; only the status bar height comes
        // from the device.
        int navBarHeight = 50;
        log.d("VmallJavaScriptInterface", "statusBarHeight:" + statusBarHeight + "  navBarHeight:" + navBarHeight);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("statusBarHeight",statusBarHeight);
            jsonObject.put("navBarHeight", navBarHeight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException leaves the object partly filled, so the string may lack a key but is
        // never null.
        return jsonObject.toString();
    }
}
