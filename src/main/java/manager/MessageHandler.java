package manager;

import android.text.TextUtils;

import com.mimemex.base.core.CommonCallback;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.viomidevice.api.http.HttpConnect;
import com.mimemex.viomidevice.common.DeviceRouter;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * The unread count of the message center: asks the cloud for the signed-in user's unread
 * messages and keeps the number in GlobalParams.msgCount, which the message screens lower as
 * messages are read.
 */
public class MessageHandler {

    private MessageHandler() {
    }

    /**
     * Asks the cloud on the calling thread (the JS bridge thread); on a failed or unparsable
     * answer the last known count is returned.
     */
    public static int getMsgCountSync() {
        // Signed out there is no count to ask for (HttpConnect has no URL without a uid).
        if (TextUtils.isEmpty(DeviceRouter.getInstance().getMimemexUid())) {
            return GlobalParams.msgCount;
        }
        GlobalParams.msgCount = parseCount(HttpConnect.getUnreadCountSync(), GlobalParams.msgCount);
        return GlobalParams.msgCount;
    }

    /**
     * Asks the cloud and hands the count to the callback; on failure the callback gets the last
     * known count.
     */
    public static void getMsgCountAsync(CommonCallback<Integer> callback) {
        if (TextUtils.isEmpty(DeviceRouter.getInstance().getMimemexUid())) {
            if (callback != null) {
                callback.onNext(GlobalParams.msgCount);
            }
            return;
        }
        HttpConnect.getUnreadCountASync(new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Call request, Exception e) {
                if (callback != null) {
                    callback.onNext(GlobalParams.msgCount);
                }
            }

            @Override
            public void onResponse(String response) {
                GlobalParams.msgCount = parseCount(response, GlobalParams.msgCount);
                if (callback != null) {
                    callback.onNext(GlobalParams.msgCount);
                }
            }
        });
    }

    /**
     * The answer is the cloud's usual envelope, {"mobBaseRes":{"code":0,"result":N}}, or the bare
     * inner object.
     */
    static int parseCount(String response, int fallback) {
        if (TextUtils.isEmpty(response)) {
            return fallback;
        }
        try {
            JSONObject json = new JSONObject(response);
            JSONObject res = json.optJSONObject("mobBaseRes");
            if (res == null) {
                res = json;
            }
            if (res.has("code") && res.optInt("code", -1) != 0) {
                return fallback;
            }
            Object result = res.opt("result");
            if (result instanceof JSONObject) {
                return ((JSONObject) result).optInt("count", fallback);
            }
            if (result != null) {
                return res.optInt("result", fallback);
            }
            return res.optInt("count", fallback);
        } catch (Exception e) {
            return fallback;
        }
    }
}
