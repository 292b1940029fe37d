package utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mimemex.base.utils.VAppLog;

/**
 * Opens an app's detail page in the phone's app market (for "update" and "rate us").
 */
public class AppMarketUtils {

    private static final String TAG = "AppMarketUtils";

    /**
     * Opens market://details?id=appPkg. When no market app can handle it, the market's web page
     * for the package is opened instead; when nothing can, the call only logs.
     */
    public static void launchAppDetail(Context context, String appPkg) {
        if (context == null || TextUtils.isEmpty(appPkg)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            VAppLog.d(TAG, "no app market: " + e.getMessage());
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPkg));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException e2) {
                VAppLog.d(TAG, "no browser: " + e2.getMessage());
            }
        }
    }
}
