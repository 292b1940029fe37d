/*
 * Fetches the phone number and email of the account behind an access token off the main thread and
 * reports the outcome to a handler supplied by the caller, on the main thread. The constructor
 * stores the token and handler, doInBackground runs getUserInfo, and onPostExecute sends a null
 * result to onFailed and any other result to onSucceed. A response with no "data" object still
 * yields a non-null, empty bean, so it reaches onSucceed.
 */
package com.mimemex.viomidevice.device;

import android.os.AsyncTask;

import com.lanvirel.api.MiotManager;
import com.lanvirel.common.config.AppConfiguration;
import com.mimemex.commonviomi.util.log;
import com.mimemex.viomidevice.model.bean.UserPhoneAndEmail;
import com.xiaomi.account.auth.AuthorizeApi;
import com.xiaomi.account.openauth.XMAuthericationException;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaomiAccoutGetPhoneAndEmailTask extends AsyncTask<Void, Void, UserPhoneAndEmail> {
    private String mAccessToken;
    private AsynHandler mHandler;

    private static final String TAG = XiaomiAccoutGetPhoneAndEmailTask.class.getSimpleName();

    public interface AsynHandler{
        void onSucceed(UserPhoneAndEmail phoneAndEmail);
        void onFailed();
    }

    public XiaomiAccoutGetPhoneAndEmailTask(String accessToken, AsynHandler handler){
        this.mAccessToken = accessToken;
        this.mHandler = handler;
    }

    @Override
    protected UserPhoneAndEmail doInBackground(Void... voids) {
        return getUserInfo(this.mAccessToken);
    }

    @Override
    protected void onPostExecute(UserPhoneAndEmail phoneAndEmail) {
        // getUserInfo returns null when the request or response parse fails, so that case
        // reaches onFailed.
        if(phoneAndEmail != null){
            mHandler.onSucceed(phoneAndEmail);
        }else {
            mHandler.onFailed();
        }
    }

    private UserPhoneAndEmail getUserInfo(String token) {

        UserPhoneAndEmail userPhoneAndEmail = new UserPhoneAndEmail();
        AppConfiguration mAppConfiguration = MiotManager.getInstance().getAppConfig();
        String resultStr = null;
        try {
            // Calls the account's phone/email endpoint with the app id from the shared MiotManager
            // configuration; an authentication exception returns null and so ends in onFailed.
            resultStr = AuthorizeApi.doHttpGet("/user/phoneAndEmail", mAppConfiguration.getAppId(), token);
        } catch (XMAuthericationException e) {
            e.printStackTrace();
            return null;
        }

        JSONObject result = null;
        try {
            result = new JSONObject(resultStr);
        } catch (JSONException e) {
            return null;
        }

        log.d(TAG, resultStr);
        // optJSONObject returns null rather than throwing when "data" is absent, so that case
        // skips parsing and returns the empty bean created above.
        JSONObject phoneAndEmailObj = result.optJSONObject("data");
        if(phoneAndEmailObj != null){
            log.d(TAG, "data: " + phoneAndEmailObj.toString());
            try {
                // getString throws when a key is absent, and the exception is swallowed; if phone
                // is present but email is not, the bean keeps the phone with a null email.
                userPhoneAndEmail.phone = phoneAndEmailObj.getString("phone");
                userPhoneAndEmail.email = phoneAndEmailObj.getString("email");
            } catch (JSONException e) {

            }
        }

        return userPhoneAndEmail;
    }
}
