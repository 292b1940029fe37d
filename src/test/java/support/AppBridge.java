package support;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.util.Consumer;

import com.mimemex.viomidevice.common.DeviceRouter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The host app's side of viomidevice's DeviceRouter as the device part sees it: a signed-in user, and the
 * hand-offs the app makes to WeChat and its web pages (which can't be had here) written down in {@link #sent}.
 */
public final class AppBridge extends DeviceRouter {

    public final List<String> sent = new ArrayList<>();
    private final String token;

    private AppBridge(String token) {
        this.token = token;
    }

    /** Installs the bridge for a user with this token (user id "u-" + token). */
    public static AppBridge install(String token) {
        AppBridge bridge = new AppBridge(token);
        instance = bridge;
        return bridge;
    }

    @Override
    public String getMimemexToken() {
        return token;
    }

    @Override
    public String getMimemexUserId() {
        return "u-" + token;
    }

    @Override
    public void shareWX(JSONObject card, Bitmap thumb, Consumer<Boolean> callback) {
        sent.add("wx " + card);
    }

    @Override
    public void goShareFamily(Context context, long familyId, int limit) {
        sent.add("invite " + familyId + " " + limit);
    }

    @Override
    public void toRN(Activity activity, String moduleName, boolean isDebug) {
    }

    @Override
    public void openBuyUrl(Activity activity, String goodsCode, String source, boolean shareable) {
    }

    @Override
    public void openRNInvitePage(Context context) {
    }

    @Override
    public void openRNCoinPage(Context context) {
    }

    @Override
    public void openRNTopicEarnCoinPage(Context context) {
    }
}
