/*
 * Serves as the WeChat OpenSDK callback screen: the SDK delivers requests to onReq and results to
 * onResp, and each result becomes a message on WXHandler. A sign-in result starts one of two
 * chains of server calls, login or bind. Every network callback posts its outcome back to the
 * handler, which parses it, starts the next call or screen, and usually finishes the activity.
 * Share and mini-program results are only rebroadcast locally. Between steps the chain keeps its
 * state in mLoginMsg, mPhone, mAccount and mPassword and in the handler's bindWechatNickName.
 * onDestroy nulls the handler, so callbacks that arrive later are dropped.
 */
package com.renmelio.water.wxapi;

import activity.auth.LoginBindActivity;
import activity.auth.PWSettingActivity;
import activity.block.account.AccountCancellationAuditActivity;
import activity.block.main.MainActivity;
import activity.block.setting.SettingActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import api.http.HttpConnect;
import api.http.HttpParser;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.manager.MimemexUserManager;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.commonviomi.manager.ActivityManager;
import com.mimemex.commonviomi.util.ShareUtils;
import com.mimemex.commonviomi.util.log;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.vlog.Vlog;
import com.xiaomi.smarthome.common.ui.dialog.XQProgressDialog;
import com.renmelio.water.R;

import device.WaterApplication;

import java.lang.ref.WeakReference;

import manager.AccountManager;

import model.PackReportPostUtil;
import model.bean.ReportPost;
import model.bean.MimemexLoginMsg;
import model.bean.VmallResponseMsg;
import model.bean.WechatBaseResp;
import model.bean.WechatGetInfoResp;
import model.bean.WechatLoginResp;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ToolUtils;

/**
 * Each private method below starts one asynchronous HTTP call, and its callback only forwards the
 * body or the failure to mHandler under one of the MSG_WHAT codes. All parsing and branching
 * happens in WXHandler.handleMessage, on the thread that created the handler in onCreate.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    private XQProgressDialog mDialog;
    private IWXAPI api;
    /**
     * Login state shared across steps: set from the token response or the login response, then
     * read by MSG_WHAT_LOGIN to build the saved user and by LoginBindActivity.
     */
    private MimemexLoginMsg mLoginMsg = null;
    private WXHandler mHandler;
    /**
     * mAccount and mPassword go into GlobalParams at MSG_WHAT_LOGIN. mPhone is the mobile sent as
     * msg.obj with that message.
     */
    private String mAccount;
    private String mPhone;
    private String mPassword;
    /**
     * These codes are the only link between callbacks and handler cases, so each must stay unique
     * across the whole list.
     */
    private static final int MSG_WHAT_LOGIN_RESPONSE = 5;
    private static final int MSG_WHAT_LOGIN_FAIL = 6;

    private static final int MSG_WHAT_WECHAT_RESP = 0;
    private static final int MSG_WHAT_WECHAT_GET_ACCESS_TOKEN_BY_MIMEMEX_SUCCESS = 1;
    private static final int MSG_WHAT_WECHAT_GET_ACCESS_TOKEN_BY_MIMEMEX_FAIL = 2;
    private static final int MSG_WHAT_WECHAT_GET_USERINFO_SUCCESS = 3;
    private static final int MSG_WHAT_WECHAT_GET_USERINFO_FAIL = 4;

    private static final int MSG_WHAT_WECHAT_GET_INFO_BY_MIMEMEX_SUCCESS = 7;
    private static final int MSG_WHAT_WECHAT_GET_INFO_BY_MIMEMEX_FAIL = 8;

    private static final int MSG_WHAT_BIND_RESPONSE = 9;
    private static final int MSG_WHAT_BIND_FAIL = 10;
    private static final int MSG_WHAT_CHECK_WECHAT_BIND_FAIL = 11;
    private static final int MSG_WHAT_CHECK_WECHAT_BIND_SUCCESS = 12;

    private static final int MSG_WHAT_LOGIN = 13;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler must exist before handleIntent runs, because handleIntent hands the intent
        // to onReq/onResp and onResp posts to mHandler.
        mHandler = new WXHandler(this);
        // If the shared IWXAPI is null, the intent is ignored and the screen stays open with
        // nothing to process.
        api = ShareUtils.getIwxapi();
        if (api != null) {
            api.handleIntent(getIntent(), this);
        }
        // Registering here is what lets MSG_WHAT_LOGIN close other screens through
        // ActivityManager, and onDestroy unregisters it.
        ActivityManager.addActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When a new intent reaches this running activity, it goes to the SDK the same way as the
        // launch intent in onCreate.
        super.onNewIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open dialog so it does not outlive its window.
        cancelProgressDialog();
        if (mHandler != null) {
            // Dropping queued messages and nulling mHandler makes every callback's null check skip
            // posting after destruction.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        ActivityManager.removeActivity(this);
    }

    /**
     * A message from WeChat opens MainActivity with the clipboard text as "ObreVo", in a new task,
     * and closes this screen. Other request types are only logged.
     */
    @Override
    public void onReq(BaseReq baseReq) {
        Vlog.e(TAG, "onReq=" + baseReq.getType() + "  " + baseReq.transaction + "  " + baseReq.openId);
        if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            String waterAppObreVoContent = ToolUtils.getClipboardContent();
            Intent launchIntentForPackage = new Intent(this, MainActivity.class);
            launchIntentForPackage.putExtra("ObreVo", waterAppObreVoContent);
            launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launchIntentForPackage);
            finish();
        }
    }

    /**
     * Static, with only a weak reference to the activity, so queued messages and pending HTTP
     * callbacks do not keep a destroyed activity in memory.
     */
    private static class WXHandler extends Handler {
        WeakReference<WXEntryActivity> weakReference;
        /**
         * Set when user info arrives on the bind path and read later by MSG_WHAT_BIND_RESPONSE,
         * whose body does not carry the nickname.
         */
        String bindWechatNickName;

        WXHandler(WXEntryActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference == null) {
                return;
            }
            WXEntryActivity activity = weakReference.get();
            // A finishing activity ignores every message, so once finish() is called no later step
            // starts new screens or requests.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_WHAT_WECHAT_RESP: {
                    // msg.obj is the BaseResp that onResp placed there. Only auth, share and
                    // mini-program results are acted on, and any other type leaves the activity
                    // open.
                    BaseResp resp = (BaseResp) msg.obj;
                    if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                        SendAuth.Resp authResp = (SendAuth.Resp) resp;
                        if (authResp.errCode == BaseResp.ErrCode.ERR_OK) {
                            //登录，绑定微信时调 会带state
                            if ("wechat_login".equals(authResp.state)) {
                                // Login continues through
                                // MSG_WHAT_WECHAT_GET_ACCESS_TOKEN_BY_MIMEMEX_SUCCESS and ends at
                                // MSG_WHAT_LOGIN. Bind continues through
                                // MSG_WHAT_WECHAT_GET_INFO_BY_MIMEMEX_SUCCESS and ends at
                                // MSG_WHAT_BIND_RESPONSE.
                                activity.weChatLoginByMimemex(authResp.code);
                            } else if ("wechat_bind".equals(authResp.state)) {
                                // Bind path: exchanges the code for a token and openid, then
                                // fetches the WeChat profile, then calls bindAccount.
                                activity.getTokenByMimemex(authResp.code);
                            }
                            // The dialog appears before any response is handled, because responses
                            // arrive as queued messages and this message finishes first.
                            activity.showProgressDialog(activity.getResources().getString(R.string.dailog_please_waiting), false);
                        } else {
                            // A user cancel closes silently, and any other error shows the SDK's
                            // errStr, for example "auth fail：…".
                            if (BaseResp.ErrCode.ERR_USER_CANCEL != authResp.errCode) {
                                Toast.makeText(activity, activity.getResources().getString(R.string.toast_wechat_auth_fail) + "：" + authResp.errStr, Toast.LENGTH_SHORT).show();
                            }
                            activity.finish();
                        }
                    } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                        // Share results go out as a local broadcast with errCode under "result",
                        // so a listener in the app can react after this screen closes.
                        Intent intent = new Intent("com.mimemex.fridge.action.ACTION_WUCHAT_SHARE_RESULT");
                        intent.putExtra("result", resp.errCode);
                        LocalBroadcastManager.getInstance(WaterApplication.getContext()).sendBroadcast(intent);
                        activity.finish();
                    } else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                        WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
                        // Any extMsg returned by the mini program is forwarded unchanged under
                        // "mini_program_extra_data".
                        String extraData = launchMiniProResp.extMsg;
                        Intent intent = new Intent("com.mimemex.fridge.action.ACTION_MINI_PROGRAM_MESSAGE");
                        intent.putExtra("mini_program_extra_data", extraData);
                        LocalBroadcastManager.getInstance(WaterApplication.getContext()).sendBroadcast(intent);
                        activity.finish();
                    }
                    break;
                }
                case MSG_WHAT_LOGIN_RESPONSE:
                    // This response replaces mLoginMsg, which MSG_WHAT_LOGIN then uses to build
                    // the saved user.
                    activity.mLoginMsg = HttpParser.parserVmallLoginReponse((String) msg.obj, null);
                    //成功
                    if (activity.mLoginMsg.code == MimemexLoginMsg.RESPONSE_OK) {
                        // A mobile only counts as bound when it is non-null, non-empty and not the
                        // literal text "null". Otherwise the user is sent to bind a phone.
                        if (activity.mLoginMsg.bindInfo != null && activity.mLoginMsg.bindInfo.mobile != null &&
                                !"null".equals(activity.mLoginMsg.bindInfo.mobile) && !"".equals(activity.mLoginMsg.bindInfo.mobile)) {
                            if(activity.mHandler != null){
                                // The login completes with mPhone as the mobile, not with the
                                // mobile from this response.
                                Message.obtain(activity.mHandler,MSG_WHAT_LOGIN,activity.mPhone).sendToTarget();
                            }
                        } else {
                            activity.cancelProgressDialog();
                            Intent accountIntent = new Intent(activity,
                                    LoginBindActivity.class);
                            accountIntent.putExtra("user",
                                    activity.mLoginMsg);
                            // Request code 1000 is matched in onActivityResult. A result of 1001
                            // there completes the login, and anything else closes this screen.
                            activity.startActivityForResult(accountIntent, 1000);
                        }
                    } else {
                        activity.cancelProgressDialog();
                        Toast.makeText(activity,activity.getResources().getString(R.string.toast_login_fail) + "："
                                + activity.mLoginMsg.desc,
                                Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                    break;
                case MSG_WHAT_LOGIN_FAIL:
                    activity.cancelProgressDialog();
                    Toast.makeText(activity,activity.getResources().getString(R.string.toast_login_fail),
                            Toast.LENGTH_SHORT).show();
                    activity.finish();
                    break;
                case MSG_WHAT_WECHAT_GET_ACCESS_TOKEN_BY_MIMEMEX_SUCCESS: {
                    Bundle bundle = (Bundle) msg.obj;
                    String response = bundle.getString("response");
                    String code = bundle.getString("code");
                    WechatLoginResp wechatLoginResp = HttpParser.parserWechatLoginReponseByMimemex(response);
                    // Only ERROR_OK2 counts as success here. Any other code closes the screen,
                    // with the server's msg shown when it is not empty.
                    if (wechatLoginResp.code == WechatLoginResp.ERROR_OK2) {
                        // An accountStatus of 0 sends the user to AccountCancellationAuditActivity
                        // instead of logging in.
                        if (null != wechatLoginResp && null != wechatLoginResp.mimemexLoginMsg && 0 == wechatLoginResp.mimemexLoginMsg.accountStatus) {
                            activity.cancelProgressDialog();
                            activity.startActivity(new Intent(activity, AccountCancellationAuditActivity.class));
                            activity.finish();
                        } else if (wechatLoginResp.authCode == 0) {
                            if (activity.mHandler != null) {
                                activity.mLoginMsg = wechatLoginResp.mimemexLoginMsg;
                                // These reads assume bindInfo and userMimemexInfo are present when
                                // authCode is 0.
                                activity.mPhone = wechatLoginResp.mimemexLoginMsg.bindInfo.mobile;
                                activity.mAccount = wechatLoginResp.mimemexLoginMsg.userMimemexInfo.account;
                                activity.mPassword = wechatLoginResp.mimemexLoginMsg.userMimemexInfo.code;
                                Message.obtain(activity.mHandler, MSG_WHAT_LOGIN, activity.mPhone).sendToTarget();
                            }
                        } else if (wechatLoginResp.authCode == 1 || wechatLoginResp.authCode == 2) {
                            activity.mLoginMsg = wechatLoginResp.mimemexLoginMsg;
                            activity.cancelProgressDialog();
                            Intent accountIntent = new Intent(activity,
                                    LoginBindActivity.class);
                            accountIntent.putExtra("user",
                                    wechatLoginResp.mimemexLoginMsg);
                            // The original WeChat code and authCode go along so LoginBindActivity
                            // can continue the same sign-in.
                            accountIntent.putExtra("code", code);
                            accountIntent.putExtra("authCode", wechatLoginResp.authCode);
                            activity.startActivityForResult(accountIntent, 1000);
                        } else {
                            activity.cancelProgressDialog();
                            Toast.makeText(activity,activity.getResources().getString(R.string.toast_login_fail) + "：" + wechatLoginResp.mimemexLoginMsg.desc,
                                    Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    } else {
                        activity.cancelProgressDialog();
                        if (!TextUtils.isEmpty(wechatLoginResp.msg))
                            Toast.makeText(activity, wechatLoginResp.msg, Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                    break;
                }
                case MSG_WHAT_WECHAT_GET_ACCESS_TOKEN_BY_MIMEMEX_FAIL:
                // Transport failures on the token call and on the bind check end the same way,
                // with a generic login-failure toast and finish.
                case MSG_WHAT_CHECK_WECHAT_BIND_FAIL:
                    activity.cancelProgressDialog();
                    Toast.makeText(activity,activity.getResources().getString(R.string.toast_login_fail),
                            Toast.LENGTH_SHORT).show();
                    activity.finish();
                    break;
                case MSG_WHAT_WECHAT_GET_USERINFO_SUCCESS: {
                    WechatGetInfoResp wechatGetInfoResp = HttpParser.parserWechatUserInfo((String) msg.obj);
                    // Both 0 and 100 count as success. For example, errcode 100 still packs the
                    // profile and binds, while errcode 40001 shows the toast with errmsg and
                    // closes.
                    if (0 == wechatGetInfoResp.errcode || 100 == wechatGetInfoResp.errcode) {
                        //成功
                        ReportPost reportPost = PackReportPostUtil.packWechat(wechatGetInfoResp);
                        bindWechatNickName = reportPost.nickname;
                        // Last step of the bind path: the packed profile goes to bindAccount,
                        // whose result returns as MSG_WHAT_BIND_RESPONSE.
                        activity.bindAccount(reportPost);
                    } else {
                        activity.cancelProgressDialog();
                        Toast.makeText(activity,activity.getResources().getString(R.string.toast_bind_fail) + "：" + wechatGetInfoResp.errmsg,
                                Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                    break;
                }
                case MSG_WHAT_WECHAT_GET_USERINFO_FAIL:
                case MSG_WHAT_WECHAT_GET_INFO_BY_MIMEMEX_FAIL:
                // Any failure on the bind path, whether token exchange, profile fetch or bind
                // call, closes with the same bind-failure toast.
                case MSG_WHAT_BIND_FAIL:
                    activity.cancelProgressDialog();
                    Toast.makeText(activity,activity.getResources().getString(R.string.toast_bind_fail),
                            Toast.LENGTH_SHORT).show();
                    activity.finish();
                    break;
                case MSG_WHAT_WECHAT_GET_INFO_BY_MIMEMEX_SUCCESS: {
                    WechatBaseResp wechatBaseResp = HttpParser.parserWechatBaseRespByMimemex((String) msg.obj);
                    // Same rule as the profile step: code 0 or 100 passes access_token and openid
                    // on to getWechatUserInfo.
                    if (0 == wechatBaseResp.code || 100 == wechatBaseResp.code) {
                        activity.getWechatUserInfo(wechatBaseResp);
                    } else {
                        activity.cancelProgressDialog();
                        Toast.makeText(activity,activity.getResources().getString(R.string.toast_bind_fail) + "：" + wechatBaseResp.msg,
                                Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                    break;
                }
                case MSG_WHAT_BIND_RESPONSE: {
                    // The dialog is closed first because all three outcomes below end in finish().
                    activity.cancelProgressDialog();
                    VmallResponseMsg responseMsg = HttpParser.parserVmallReponse((String) msg.obj);
                    // An expired token goes through AccountManager.backToHomePageAndlogout() with
                    // no toast.
                    if (VmallResponseMsg.RESPONSE_TOKEN_EXPIRED_EXCEPTION == responseMsg.code) {
                        VAppLog.d(TAG, "MSG_WHAT_BIND_RESPONSE: 919");
                        AccountManager.backToHomePageAndlogout();
                    } else if (responseMsg.code != VmallResponseMsg.RESPONSE_OK) {
                        Toast.makeText(activity,activity.getResources().getString(R.string.toast_operate_fail) + "："
                                        + responseMsg.desc,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // On success only the stored user's WeChat flag and nickname change before
                        // it is saved back. Other fields keep their stored values.
                        MimemexUser mimemexUser = AccountManager.getMimemexUser(activity);
                        mimemexUser.setWechatBind(true);
                        mimemexUser.setWechatNickname(bindWechatNickName);
                        AccountManager.saveMimemexUser(activity, mimemexUser);
                        Toast.makeText(activity,activity.getResources().getString(R.string.bind_succeed) + "：" + responseMsg.desc,
                                Toast.LENGTH_SHORT).show();
                    }
                    activity.finish();
                    break;
                }
                case MSG_WHAT_CHECK_WECHAT_BIND_SUCCESS:
                    String jsonString = (String) msg.obj;
                    // The same body is parsed twice: once for the status code through HttpParser,
                    // and once as raw JSON to reach mobBaseRes.result.mobile.
                    VmallResponseMsg vmallResponseMsg = HttpParser.parserVmallReponse((String) msg.obj);
                    if (VmallResponseMsg.RESPONSE_TOKEN_EXPIRED_EXCEPTION == vmallResponseMsg.code) {
                        VAppLog.d(TAG, "MSG_WHAT_CHECK_WECHAT_BIND_SUCCESS: 919");
                        AccountManager.backToHomePageAndlogout();
                    } else if (vmallResponseMsg.code == VmallResponseMsg.RESPONSE_OK) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            JSONObject mobBaseRes = jsonObject.getJSONObject("mobBaseRes");
                            JSONObject result = mobBaseRes.getJSONObject("result");
                            // getString throws when the key is missing. A missing mobBaseRes,
                            // result or mobile therefore lands in the catch and becomes
                            // MSG_WHAT_LOGIN_FAIL.
                            activity.mPhone = result.getString("mobile");
                            // The same three empty forms as above ("", "null", or no value) send
                            // the user to LoginBindActivity. Any other value completes the login.
                            if (activity.mPhone == null || activity.mPhone.equals("") || activity.mPhone.equals("null")) {
                                activity.cancelProgressDialog();
                                Intent accountIntent = new Intent(activity, LoginBindActivity.class);
                                accountIntent.putExtra("user", activity.mLoginMsg);
                                activity.startActivityForResult(accountIntent, 1000);
                            } else {
                                if (activity.mHandler != null) {
                                    Message.obtain(activity.mHandler, MSG_WHAT_LOGIN, activity.mPhone).sendToTarget();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (activity.mHandler != null) {
                                activity.mHandler.sendEmptyMessage(MSG_WHAT_LOGIN_FAIL);
                            }
                        }
                    } else {
                        if (activity.mHandler != null) {
                            activity.mHandler.sendEmptyMessage(MSG_WHAT_LOGIN_FAIL);
                        }
                    }
                    break;
                case MSG_WHAT_LOGIN: {
                    // The saved user is built from mLoginMsg. A non-null msg.obj, such as the
                    // mobile returned by LoginBindActivity, replaces its mobile.
                    MimemexUser mimemexUser = AccountManager.formatUser(activity.mLoginMsg);
                    if (msg.obj != null) {
                        mimemexUser.setMobile((String) msg.obj);
                    }
                    // The password-setting screen opens only when bindInfo exists, no password is
                    // set and needNotice is true. The token and final mobile go along.
                    if (null != activity.mLoginMsg.bindInfo && !activity.mLoginMsg.bindInfo.passwdSeted && activity.mLoginMsg.bindInfo.needNotice) {
                        Intent intent = new Intent(activity, PWSettingActivity.class);
                        intent.putExtra("type", "bind");
                        intent.putExtra("token", activity.mLoginMsg.token);
                        intent.putExtra("phone", mimemexUser.getMobile());
                        activity.startActivity(intent);
                    }
                    AccountManager.saveMimemexUser(activity, mimemexUser);
                    MimemexUserManager.INSTANCE.saveUserRecentPurchasesInfo(activity, mimemexUser);
                    // Credentials kept by login() or taken from the token response go into
                    // GlobalParams. If neither path set them, they stay null.
                    GlobalParams.getInstance().setMD5(activity.mPassword);
                    GlobalParams.getInstance().setNumber(activity.mAccount);
                    activity.sendBroadcast(new Intent("com.mimemex.fridge.action.ACTION_REPORT_PUSH_USER"));
                    // Login time is stored in whole seconds, for example 12,345,678 ms becomes
                    // 12,345.
                    GlobalParams.getInstance().setMimemexLoginTime(System.currentTimeMillis() / 1000);

                    // This local broadcast carries fromWxLogin=true, while the push-user report
                    // above goes out as a system-wide broadcast.
                    Intent intent = new Intent("com.mimemex.fridge.action.ACTION_ACCOUNT_LOGIN_MIMEMEX");
                    intent.putExtra("fromWxLogin", true);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    // The back stack is trimmed to MainActivity, and SettingActivity is kept too
                    // when it is open.
                    if (ActivityManager.checkActivityExist("activity.block.setting.SettingActivity")) {
                        ActivityManager.removeAllActivityExcept(MainActivity.class, SettingActivity.class);
                    } else {
                        ActivityManager.removeAllActivityExcept(MainActivity.class);
                    }
                    activity.cancelProgressDialog();
                    activity.finish();
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        log.d(TAG, "baseResp,errCode=" + baseResp.errCode);
        // The handler always takes the BaseResp, so the response is processed on the handler's
        // thread in message order rather than inside the SDK callback.
        Message message = mHandler.obtainMessage();
        message.what = MSG_WHAT_WECHAT_RESP;
        message.obj = baseResp;
        mHandler.sendMessage(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only LoginBindActivity's result 1001 with extras continues. Any other request or result
        // code closes this screen, and 1001 without extras leaves it open.
        if (requestCode == 1000 && resultCode == 1001) {
            if (data.getExtras() != null) {
                // The "mobile" extra becomes msg.obj for MSG_WHAT_LOGIN and overrides the user's
                // mobile there when it is not null.
                String phone = data.getExtras().getString("mobile");
                if (mHandler != null) {
                    Message message = mHandler.obtainMessage();
                    message.what = MSG_WHAT_LOGIN;
                    message.obj = phone;
                    mHandler.sendMessage(message);
                }
            }
        } else {
            finish();
        }
    }

    protected void showProgressDialog(String message, boolean cancel) {
        // Each call creates a new dialog and overwrites mDialog, so only the newest dialog can be
        // dismissed by cancelProgressDialog.
        mDialog = new XQProgressDialog(this);
        mDialog.setMessage(message);
        mDialog.setCancelable(cancel);
        mDialog.show();
    }

    protected void cancelProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            // Nulling the field makes repeated cancel calls harmless, which matters because
            // several handler cases and onDestroy all call it.
            mDialog = null;
        }
    }

    /**
     * 通过code,去云米获取微信token并登录
     */
    private void weChatLoginByMimemex(final String code) {
        try {
            // The code is packed with the response so the authCode 1/2 branch can pass it on to
            // LoginBindActivity.
            HttpConnect.getWechatTokenByMimemex(code,
                    new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Call call, Exception e) {
                            e.printStackTrace();
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(MSG_WHAT_WECHAT_GET_ACCESS_TOKEN_BY_MIMEMEX_FAIL);
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            log.d(TAG, "weChatLoginByMimemex response=" + response);
                            if (mHandler != null) {
                                Message message = mHandler.obtainMessage();
                                Bundle bundle = new Bundle();
                                bundle.putString("response", response);
                                bundle.putString("code", code);
                                message.obj = bundle;
                                message.what = MSG_WHAT_WECHAT_GET_ACCESS_TOKEN_BY_MIMEMEX_SUCCESS;
                                mHandler.sendMessage(message);
                            }
                        }
                    });
        } catch (Exception e) {
            Vlog.e(TAG, "weChatLoginByMimemex error!msg=" + e.getMessage());
            e.printStackTrace();
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_WHAT_WECHAT_GET_ACCESS_TOKEN_BY_MIMEMEX_FAIL);
            }
        }

    }

    private void login(String user, String md5pwd) {
        // The credentials are saved before the request so MSG_WHAT_LOGIN can copy them into
        // GlobalParams once the response arrives.
        mPassword = md5pwd;
        mAccount = user;
        HttpConnect.login(user, md5pwd, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Call request, Exception e) {
                e.printStackTrace();
                log.d(TAG, "login response!response=" + request.toString());
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_WHAT_LOGIN_FAIL);
                }
            }

            @Override
            public void onResponse(String response) {
                log.d(TAG, "login response!response=" + response);
                if (mHandler != null) {
                    Message message = mHandler.obtainMessage();
                    message.obj = response;
                    // The raw body goes to MSG_WHAT_LOGIN_RESPONSE, which decides between
                    // completing the login and binding a phone.
                    message.what = MSG_WHAT_LOGIN_RESPONSE;
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    private void checkIsBind(String token) {
        // A body that reaches onResponse is posted as CHECK_WECHAT_BIND_SUCCESS even when it
        // reports an error. The handler separates success, expired token and other codes.
        HttpConnect.checkWeChatIsBind(token, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_WHAT_CHECK_WECHAT_BIND_FAIL);
                }
            }

            @Override
            public void onResponse(String response) {
                log.d(TAG, "checkIsBind response=" + response);
                if (mHandler != null) {
                    Message message = mHandler.obtainMessage();
                    message.obj = response;
                    message.what = MSG_WHAT_CHECK_WECHAT_BIND_SUCCESS;
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * 通过code,去云米获取微信token
     */
    private void getTokenByMimemex(String code) {
        // Bind path, first call: the body goes unparsed to
        // MSG_WHAT_WECHAT_GET_INFO_BY_MIMEMEX_SUCCESS, which checks its code.
        HttpConnect.getWechatInfoByMimemex(code, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                Vlog.e(TAG, "getWechatInfoByMimemex fail!msg=" + e.getMessage());
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_WHAT_WECHAT_GET_INFO_BY_MIMEMEX_FAIL);
                }
            }

            @Override
            public void onResponse(String response) {
                log.d(TAG, "getWechatInfoByMimemex response!response=" + response);
                if (mHandler != null) {
                    Message message = mHandler.obtainMessage();
                    message.obj = response;
                    message.what = MSG_WHAT_WECHAT_GET_INFO_BY_MIMEMEX_SUCCESS;
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * 微信token获取微信用户信息
     */
    private void getWechatUserInfo(WechatBaseResp wechatBaseResp) {
        // The access_token and openid come from the token-exchange response, so this call only
        // runs after that step succeeds.
        HttpConnect.getWechatUserInfo(wechatBaseResp.access_token, wechatBaseResp.openid,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Vlog.e(TAG, "getWechatUserInfo fail!msg=" + e.getMessage());
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(MSG_WHAT_WECHAT_GET_USERINFO_FAIL);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        log.d(TAG, "getWechatUserInfo response!response=" + response);
                        if (mHandler != null) {
                            Message message = mHandler.obtainMessage();
                            message.obj = response;
                            message.what = MSG_WHAT_WECHAT_GET_USERINFO_SUCCESS;
                            mHandler.sendMessage(message);
                        }
                    }
                });
    }

    private void bindAccount(ReportPost reportPost) {
        // Binding works on the stored logged-in user: its mobile is copied into the report and its
        // access token authorizes the request.
        MimemexUser mimemexUser = AccountManager.getMimemexUser(this);
        reportPost.mobile = mimemexUser.getMobile();
        HttpConnect.bindMimemexAccount(mimemexUser.getAccess_token(), reportPost, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                Vlog.e(TAG, "bindMimemexAccount fail!msg=" + e.getMessage());
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_WHAT_BIND_FAIL);
                }
            }

            @Override
            public void onResponse(String response) {
                log.d(TAG, "bindMimemexAccount response!response=" + response);
                if (mHandler != null) {
                    Message message = mHandler.obtainMessage();
                    message.obj = response;
                    message.what = MSG_WHAT_BIND_RESPONSE;
                    mHandler.sendMessage(message);
                }
            }
        });
    }
 }
