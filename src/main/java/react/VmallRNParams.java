/*
 * Static helpers that open VmallReactActivity with an "initInfo" string extra, or send the user to
 * the login screen first when needed. Each toRN overload checks the logged-in user, logs a sign-in
 * page show event when it redirects, and otherwise builds the initInfo extra. They differ in how
 * that extra is made: from a numeric actionID, or from raw text supplied by the caller. One
 * overload also passes a "stayActivity" extra to login. parseUrl maps route strings onto initInfo
 * values before opening the same activity.
 */
package react;

import activity.auth.LoginMainActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.viomidevice.util.StatisticsUtil;
import com.mimemex.vlog.Vlog;

import manager.AccountManager;

import react.vmall.VmallReactActivity;

public class VmallRNParams {
    /**
     * When needLogin is true and AccountManager has no user, only the login screen opens and the
     * target is not started; a show event with source "0" is recorded. Otherwise initInfo is a
     * JSON string holding the actionID.
     */
    public static void toRN(int actionID, Context context, boolean needLogin) {
        if (needLogin && AccountManager.getMimemexUser(context) == null) {
            Intent intent = new Intent(context, LoginMainActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as the application.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            StatisticsUtil.writeShowStatistics(context.getApplicationContext(),
                    "comp_sign_in_page_show", null, new MParams().add("source", "0").getJson());
        } else {
            Intent intent = new Intent(context, VmallReactActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("initInfo", new MParams().add("actionID", actionID).getJsonString());
            context.startActivity(intent);
        }
    }

    /**
     * Same as the actionID overload, except that the login intent also carries stayActivityName
     * under "stayActivity".
     */
    public static void toRN(int actionID, Context context, boolean needLogin,String stayActivityName) {
        if (needLogin && AccountManager.getMimemexUser(context) == null) {
            Intent intent = new Intent(context, LoginMainActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("stayActivity",stayActivityName);
            context.startActivity(intent);
            StatisticsUtil.writeShowStatistics(context.getApplicationContext(),
                    "comp_sign_in_page_show", null, new MParams().add("source", "0").getJson());
        } else {
            Intent intent = new Intent(context, VmallReactActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("initInfo", new MParams().add("actionID", actionID).getJsonString());
            context.startActivity(intent);
        }
    }

    /**
     * data is passed unchanged as initInfo, so the caller must supply the whole string the
     * activity expects.
     */
    public static void toRN(String data, Context context, boolean needLogin) {
        if (needLogin && AccountManager.getMimemexUser(context) == null) {
            Intent intent = new Intent(context, LoginMainActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            StatisticsUtil.writeShowStatistics(context.getApplicationContext(),
                    "comp_sign_in_page_show", null, new MParams().add("source", "0").getJson());
        } else {
            Intent intent = new Intent(context, VmallReactActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("initInfo", data);
            context.startActivity(intent);
        }
    }

    /**
     * webUrl must be non-null because startsWith is called on it. Any string that matches none of
     * the three route forms is passed through unchanged as initInfo.
     */
    public static void parseUrl(String webUrl, Context context, boolean useNewTask) {
        String commonUrl = "parseUrl-->";
        Vlog.d("parseUrl", commonUrl + webUrl);
        String route = "mimemex_shop_groupBuying";

        MParams params = new MParams();

        String url = webUrl;
        // The text after the prefix becomes campaignId. Example:
        // "mimemex_shop_groupBuying?campaignId=7" gives campaignId
        // "7" with actionID 101002.
        if (webUrl.startsWith(route + "?" + "campaignId=")) {
            url = params.add("campaignId", webUrl.substring((route + "?" + "campaignId=").length()))
                    .add("actionID", 101002).getJsonString();
        } else
            if (route.equals(webUrl)) {
                url = params.add("actionID", 102011).getJsonString();
            } else if (webUrl.startsWith(route + "?" + "initInfo=")) {
                // replace removes every occurrence of the prefix. Example:
                // "mimemex_shop_groupBuying?initInfo={...}" gives "{...}".
                url = webUrl.replace(route + "?" + "initInfo=", "");
                if (TextUtils.isEmpty(url)) {
                    url = "";
                }
            }

        Intent intent = new Intent(context, VmallReactActivity.class);
        intent.putExtra("initInfo", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Forces a new task even when context is an Activity, which the check above would not do.
        if (useNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
