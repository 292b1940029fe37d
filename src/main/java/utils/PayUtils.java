package utils;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.Utils;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.broadcast.BroadcastAction;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Starts third-party payments for the shop (H5 and React Native). WeChat reports back through
 * wxapi.WXPayEntryActivity; Alipay's result is sent here. Both end as the local broadcast
 * BroadcastAction.ACTION_THIRD_PAY with EXTRA_MESSAGE = {"result":…, "errNo":…, "errMsg":…}.
 */
public class PayUtils {

    private static final String TAG = "PayUtils";

    /** The app's WeChat id, as registered by wxapi.WXPayEntryActivity. */
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Sends a WeChat pay request built from the order the shop server signed. The first value is
     * the merchant (partner) id.
     */
    public static void weChatPay(String partnerId, String prepayId, String nonceStr, String timeStamp,
                                 String packageValue, String sign) {
        IWXAPI api = WXAPIFactory.createWXAPI(Utils.getApp(), WECHAT_APP_ID);
        api.registerApp(WECHAT_APP_ID);
        PayReq req = new PayReq();
        req.appId = WECHAT_APP_ID;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = packageValue;
        req.sign = sign;
        boolean sent = api.sendReq(req);
        VAppLog.d(TAG, "weChatPay sent=" + sent);
    }

    /**
     * Pays the signed Alipay order on a worker thread (the SDK blocks) and broadcasts the result.
     */
    public static void aliPay(final Activity activity, final String orderInfo) {
        new Thread(() -> {
            PayTask task = new PayTask(activity);
            Map<String, String> result = task.payV2(orderInfo, true);
            VAppLog.d(TAG, "aliPay result=" + result);
            String status = result == null ? null : result.get("resultStatus");
            String memo = result == null ? null : result.get("memo");
            JSONObject json = new JSONObject();
            try {
                json.put("result", result == null ? new JSONObject() : new JSONObject(result));
                json.put("errNo", status);
                json.put("errMsg", memo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(BroadcastAction.ACTION_THIRD_PAY);
            intent.putExtra("EXTRA_MESSAGE", json.toString());
            LocalBroadcastManager.getInstance(Utils.getApp()).sendBroadcast(intent);
        }, "alipay").start();
    }
}
