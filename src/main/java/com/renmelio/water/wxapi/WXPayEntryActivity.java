/*
 * Receives the WeChat SDK's payment callback and passes the result on to the rest of the app. The
 * result code, message and open id are packed into JSON and sent as a local broadcast, and then
 * the activity closes. The SDK API object is created in onCreate and reused by onNewIntent, so
 * onCreate must run first. Each intent that arrives is handed to handleIntent, which calls back
 * onReq or onResp on this activity.
 */
package com.renmelio.water.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.util.log;

import device.WaterApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private final String TAG = "WXPayEntryActivity";

	private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step with the newest callback when the
        // activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
        // Only payment responses are handled and close the activity; any other response type
        // leaves it open.
        switch (resp.getType()) {
            // 支付结果
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                log.d(TAG, "onPayFinish,errCode=" + resp.errCode);
                JSONObject json = new JSONObject();
                try {
                    // If a put fails, the exception is only printed, and the JSON that is sent
                    // holds just the keys added before the failure.
                    json.put("result", new MParams().add("errCode", resp.errCode).add("errStr", resp.errStr).add("openId", resp.openId).getJson());
                    // errNo carries the code as text, so an errCode of 0 is sent as "0".
                    json.put("errNo", String.valueOf(resp.errCode));
                    json.put("errMsg", resp.errStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intentf = new Intent("com.mimemex.fridge.action.ACTION_THIRD_PAY");
                intentf.putExtra("EXTRA_MESSAGE", json.toString());
                // The broadcast stays inside this process, so only receivers registered with
                // LocalBroadcastManager for this action get EXTRA_MESSAGE.
                LocalBroadcastManager.getInstance(WaterApplication.getContext()).sendBroadcast(intentf);
                finish();
                break;

             default:
                break;
        }
    }
}
