/*
 * Lets a user attach a phone number to an account, either through a one-tap auth page or by typing
 * a number and an SMS code. mAuthCode is read from the launching intent in init and picks the
 * flow. Value 1 uses the one-tap token, control codes with an optional image captcha, and a
 * login-or-register fallback; value 2 sends the code and the bind request with the token of the
 * passed-in login message. Each network callback posts a Message to mHandler with one of the
 * MSG_WHAT codes, and processMsg parses the response string and updates the UI. On success it
 * saves the user, sends login broadcasts, clears the activity stack except MainActivity and
 * finishes.
 */
package activity.auth;

import activity.block.main.MainActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import api.http.HttpConnect;
import api.http.HttpParser;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputLayout;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.manager.MimemexUserManager;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.manager.ActivityManager;
import com.mimemex.commonviomi.util.ChannelInfo;
import com.mimemex.commonviomi.util.NetUtils;
import com.mimemex.commonviomi.util.StatusBarUtil;
import com.mimemex.commonviomi.util.Tools;
import com.mimemex.commonviomi.util.log;
import com.mimemex.lib_base_mimemex.api.http.countersign.CountersignApi;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.manager.LoginManager;
import com.mimemex.viomidevice.util.DeviceInfoUtils;
import com.mimemex.viomidevice.util.StatisticsUtil;
import com.mimemex.vlog.Vlog;
import com.mimemex.vmui.Dialog.VDialog;
import com.mimemex.vmui.VToast;
import com.obrevo.ocau_mobile_verification_android.logic.ObreVoAuthHelper;
import com.obrevo.ocau_mobile_verification_android.service.CustomViewInterface;
import com.obrevo.ocau_mobile_verification_android.service.TokenResultListener;
import com.obrevo.ocau_mobile_verification_android.ui.AuthRegisterView;
import com.obrevo.ocau_mobile_verification_android.ui.AuthUiTheme;
import com.xiaomi.smarthome.common.ui.dialog.MLAlertDialog;
import com.renmelio.water.R;

import device.WaterApplication;

import manager.AccountManager;

import model.bean.MimemexLoginMsg;
import model.bean.VmallLoginResponseMsg;
import model.bean.VmallResponseMsg;
import model.bean.VmallSmsResponseMsg;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ToolUtils;
import utils.UMUtil;

/**
 * The get-code, next and clear-phone views all use this activity as their click listener, wired in
 * init. Screen state lives in the fields below and changes in the listeners, the request callbacks
 * and processMsg.
 */
public class LoginBindActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "LoginBindActivity";
    /**
     * what codes for mHandler messages, which processMsg switches on. CHECK_PHONE codes come from
     * checkIsAvailable, BIND codes from bind and the one-tap token request, GET_CODE codes from
     * getCode, REGISTER codes from register, and CAPTCHA_SUCCESS from getCaptcha; no failure code
     * exists for the captcha request.
     */
    private static final int MSG_WHAT_CHECK_PHONE_FAIL = 1;
    private static final int MSG_WHAT_CHECK_PHONE_SUCCESS = 2;
    private static final int MSG_WHAT_BIND_FAIL = 3;
    private static final int MSG_WHAT_BIND_SUCCESS = 4;
    private static final int MSG_WHAT_GET_CODE_FAIL = 5;
    private static final int MSG_WHAT_GET_CODE_SUCCESS = 6;
    private static final int MSG_WHAT_REGISTER_FAIL = 7;
    private static final int MSG_WHAT_REGISTER_SUCCESS = 8;
    private static final int MSG_WHAT_CAPTCHA_SUCCESS = 9;

    /**
     * Floating-hint wrappers of the two inputs; the phone one's hint text is set and cleared by
     * its focus listener and text watcher.
     */
    private TextInputLayout mPhoneInputLayout, mCodeInputLayout;
    private TextView mCodeTextView, mBindNext;
    private AppCompatEditText mPhoneEditText, mCodeEditText;
    /**
     * Underlines beneath the phone and code inputs; the focus listeners change their color and
     * height, and failed checks in onClick reset their color.
     */
    private View mLineView, mLineView2;
    private ImageView mPhoneInputDelete;
    /**
     * Kept so the positive button of the already-bound dialog can dismiss it and drop the
     * reference.
     */
    private MLAlertDialog alertDialog;

    /**
     * Values of mobBaseRes.loginResult in an authCode 1 bind reply. A missing field defaults to
     * LOGIN_RESULT_IN_LOGOUT_CODE, so it takes the logout path.
     */
    private static final int LOGIN_RESULT_IN_LOGOUT_CODE = -1;
    private static final int LOGIN_RESULT_SUCCESS_CODE = 0;
    private static final int LOGIN_RESULT_UNREGISTERED_CODE = 1;

    /**
     * Non-null only while the resend countdown runs; onFinish sets it back to null, and the phone
     * watcher keeps the code button disabled while it is set.
     */
    private CountDownTimer mCountDownTimer;
    // 判断授权类型
    private int mAuthCode;
    /**
     * Value of the intent extra "code"; it is sent as wechatLoginCode in the one-tap request and
     * passed to checkPhone and loginOrRegister.
     */
    private String mCode;

    /**
     * Builder of the image captcha dialog; non-null means a dialog is already showing, so a
     * refreshed captcha only reloads the image. Both dialog actions set it and mImgAuthCode back
     * to null.
     */
    private VDialog.EditAuthTextDialogBuilder mAuthTextDialogBuilder;
    /**
     * Login message from the "user" extra. Its token goes to the phone check, the authCode 2 code
     * request and weChatBind, with null passed when the extra is absent. In the authCode 2 flow it
     * is also the base of the saved user.
     */
    private MimemexLoginMsg mMimemexLoginMsg;
    /**
     * 图形验证码图片
     **/
    private ImageView mImgAuthCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_login_bind);
        super.onCreate(savedInstanceState);
        // init must run before the check below because it is what reads mAuthCode from the intent.
        init();
        // The one-tap page opens only when mobile data is on, the global pre-mobile flag is set
        // and the flow is authCode 1; otherwise the user just gets the manual phone and code form.
        if(NetUtils.getMobileDataState(LoginBindActivity.this,null)
                && GlobalParams.getInstance().getPreMobileSuccess()
                && mAuthCode == 1){
            getLoginToken();
        }

        // Registered with ActivityManager; every success path in processMsg later calls
        // removeAllActivityExcept(MainActivity.class) on that registry before finishing.
        ActivityManager.addActivity(this);
        StatisticsUtil.writeMallShowStatistics(getApplicationContext(),"comp_bind_mobile_page_show", null, null);
    }

    /**
     * 初始化拉起授权登录页（主题）
     */
    private void setAuthThemeConfig() {
        // Configures the one-tap page as a full screen rather than a dialog: logo, back icon,
        // checkbox images, clause texts with their links, login button images and offsets, and a
        // toast shown through VToast via setToastCallback. getLoginToken calls this before each
        // token request, so the theme and the extra view below are set up again on each launch.
        ObreVoAuthHelper.getInstance(this).setAuthUIConfig(new AuthUiTheme
                // 是否为dialog样式
                .Builder().setDialogTheme(false)
                // 状态栏背景颜色
                .setStatusBarColor(Color.WHITE)
                // 导航条的颜色
                .setNavColor(Color.WHITE)
                // 导航条标题内容
                .setNavTitle("")
                // 导航条的高度
                .setNavHeight(45)
                // 导航条的logo
                .setLogoImg(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_new_login_logo, null))
                // 导航条的logo宽度
                .setLogoWidth(68)
                // 导航条的logo高度
                .setLogoHeight(29)
                // 导航条的logo距离导航条顶点的高度
                .setLogoOffsetY(44)
                // 导航条左侧返回按钮的图片
                .setNavBackImg(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_login_close, null))
                // 勾选框选中和未选中的图片
                .setCheckBoxDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_selected, null),
                        ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_unselected, null))
                // 勾选框 上侧距离中间布局顶点间的距离
                .setCheckBoxMarginTop(16)
                // 勾选框 左侧距离中间布局顶点间的距离
                .setCheckBoxMarginLeft(16)
                // 勾选框 右侧距离中间布局顶点间的距离
                .setCheckBoxMarginRight(16)
                // 勾选框 下侧侧距离中间布局顶点间的距离
                .setCheckBoxMarginBottom(16)
                // 勾选框 的宽度
                .setCheckBoxImgWidth(16)
                // 勾选框 的高度
                .setCheckBoxImgHeight(16)
                .setClauseBaseColor(0xFFC8C8C8)
                .setClauseColor(0xFF666666)
                // 隐私条款文字的字号
                .setPrivacyTextSize(11)
                // 隐私条款开头的字串
                .setClauseBefore("登录即同意")
                // 隐私条款第一个协议名称
                .setClauseOne("《" + getString(com.mimemex.iot.R.string.common_user_protocol) + "》", "https://faq.vendor.example/register/user.html", "、")
                // 隐私条款第二个协议名称
                .setClauseTwo("《" + getString(com.mimemex.iot.R.string.common_privacy_policy) + "》", "https://faq.vendor.example/register/private.html", getString(com.mimemex.iot.R.string.login_common_and))
                // 隐私条款左侧距离父控件的边距
                .setPrivacyLeftMargin(78)
                // 隐私条款右侧距离父控件的边距
                .setPrivacyRightMargin(78)
                // 隐私条款距离布局底部的距离
                .setPrivacyOffsetY(216)
                // 登录按钮的文本
                .setLogBtnText(getString(com.mimemex.iot.R.string.login_one_key_local_phone_num_bind))
                // 登录按钮的文本颜色
                .setLogBtnTextColor(Color.WHITE)
                // 登录按钮的文本字号
                .setLogBtnTextSize(14)
                // 登录按钮的图片
                .setLogBtnImage(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_login_btn_view, null))
                // 登录按钮禁用的图片
                .setLogBtnDisableImage(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_login_invalid_btn_view, null))
                // 登录按钮距离布局顶点的高度
                .setLogBtnOffsetY(268)
                // 登录按钮的宽度
                .setLogBtnWidth(287)
                // 登录按钮的高度
                .setLogBtnHeight(44)
                // 手机号颜色
                .setNumberColor(0xFF2C2C2C)
                // 手机号字号
                .setNumberSize(24)
                // 手机号距离布局顶点的距离
                .setNumberOffsetY(117)
                // slogan距离布局顶点的距离
                .setSloganOffsetY(160)
                // 显示toast的回调
                .setToastCallback((context, view) ->
                        VToast.makeText(getActivity(),getString(com.mimemex.iot.R.string.common_toast_agree_terms_of_service),Toast.LENGTH_SHORT).show())
                // 显示toast时，距离中心的线的距离
                .setToastYOffset(Tools.pxTodip(this,130))
                .build());
        // An extra text link for binding a different number, centered horizontally 324 dp from the
        // top, with 10 dp of padding on every side and 14 sp grey text.
        TextView viewChangePhone = new TextView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.topMargin = Tools.dipToPx(this, 324);
        viewChangePhone.setLayoutParams(layoutParams);
        viewChangePhone.setText(getString(com.mimemex.iot.R.string.login_one_key_bind_other_phone_num));
        int padding = Tools.dipToPx(this, 10);
        viewChangePhone.setPadding(padding, padding, padding, padding);
        viewChangePhone.setTextColor(Color.parseColor("#ff666666"));
        viewChangePhone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Registered under the key tv_change_phone. Tapping it only calls
        // WaterApplication.closeAuthActivity, so after that the manual form on this screen is what
        // remains for entering a number.
        ObreVoAuthHelper.getInstance(this).addAuthRegisterView("tv_change_phone", new AuthRegisterView.Builder()
                .setView(viewChangePhone)
                .setRootViewId(0)
                .setCustomInterface(new CustomViewInterface() {
                    @Override
                    public void onClick(Context context) {
                        ((WaterApplication) getApplication()).closeAuthActivity();
                    }
                })
                .build());
    }



    /**
     * 拉起授权登录页并监听返回结果
     */
    private void getLoginToken() {
        // The theme and the custom view must be set before the token request opens the auth page.
        setAuthThemeConfig();
        ObreVoAuthHelper.getInstance(this).getLoginToken(this, 3000, new TokenResultListener() {
            /**
             * 获取token完成
             */
            @Override
            public void onGetTokenComplete(String accessToken, String operatorType) {
                Vlog.d(TAG,"getLoginToken: 拉起授权页成功！" + "operatorType:" + operatorType);
                // onCreate calls getLoginToken only for authCode 1, so the else branch just closes
                // the page.
                if (mAuthCode == 1) {
                    // Request body: sourceChannel 3, the operator access token and mCode;
                    // regChannel is added only when the channel string is non-empty, and
                    // appChannel always follows.
                    MParams params = new MParams();
                    params.add("sourceChannel", 3)
                            .add("verifyAccessToken", accessToken)
                            .add("wechatLoginCode", mCode);
                    if (!TextUtils.isEmpty(ChannelInfo.channel.getChannel())) {
                        params.add("regChannel", ChannelInfo.channel.getChannel());
                    }
                    params.add("appChannel", HttpConnect.getAppChannel());
                    // The reply is posted as MSG_WHAT_BIND_SUCCESS, the same message the manual
                    // authCode 1 bind uses, so processMsg handles both through its loginResult
                    // checks. On error the auth page is closed first, then MSG_WHAT_BIND_FAIL
                    // dismisses the progress dialog and shows the bind-fail toast.
                    addDisposable(DeviceApi.getService().verifyUserInfo(params.getJsonRequestBody())
                            .compose(SchedulerProvider.applySchedulers())
                            .subscribe(response -> {
                                log.d(TAG, "checkPhone response=" + response);
                                Message message = mHandler.obtainMessage();
                                message.obj = response.toString();
                                message.what = MSG_WHAT_BIND_SUCCESS;
                                mHandler.sendMessage(message);
                            }, e -> {
                                e.printStackTrace();
                                ((WaterApplication) getApplication()).closeAuthActivity();
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessage(MSG_WHAT_BIND_FAIL);
                                }
                            }));
                } else {
                    ((WaterApplication) getApplication()).closeAuthActivity();
                }
            }

            /**
             * 获取token失败
             */
            @Override
            public void onFailed(int code, String msg) {
                Vlog.d(TAG,"getLoginToken: 拉起授权页回调！" + code + ";" + msg);
                // Codes 8011, 8012 and 8013 leave the auth page open. Any other failure code
                // closes it, and 4001 also finishes this activity.
                if (code != 8011 && code != 8012 && code != 8013) {
                    // 关闭授权页
                    ((WaterApplication) getApplication()).closeAuthActivity();
                    if (code == 4001){
                        finish();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses any progress dialog left by bind or register, and stops the countdown so its
        // ticks no longer update mCodeTextView.
        super.onDestroy();
        cancelProgressDialog();
        // 取消验证码倒计时
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Handles the result of each request started on this screen, keyed by msg.what; when msg.obj
     * is set it holds the raw response body as a String. Several branches return instead of break,
     * which has the same effect because the switch is the last statement.
     */
    @Override
    protected void processMsg(Message msg) {
        switch (msg.what) {
            case MSG_WHAT_CHECK_PHONE_FAIL:
                // 手机号校验失败
                Toast.makeText(LoginBindActivity.this, getString(com.mimemex.push.R.string.toast_http_result_error), Toast.LENGTH_SHORT).show();
                break;
            case MSG_WHAT_CHECK_PHONE_SUCCESS: {
                // 手机号校验成功
                String result = (String) msg.obj;
                // The same string is parsed twice: the typed parse gives code and desc, and the
                // JSON parse below reads mobBaseRes.result. A missing mobBaseRes or result throws
                // JSONException, which is only logged, so no code is sent and no toast appears.
                VmallResponseMsg response = HttpParser.parserVmallReponse((String) msg.obj);
                // The token-expired code logs the user out and returns before any other check.
                if (VmallResponseMsg.RESPONSE_TOKEN_EXPIRED_EXCEPTION == response.code) {
                    VAppLog.d(TAG, "LoginBindActivity -processMsg: 919");
                    AccountManager.backToHomePageAndlogout();
                    return;
                } else if (response.code == VmallResponseMsg.RESPONSE_OK) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject mobBaseRes = jsonObject.getJSONObject("mobBaseRes");
                        int res = mobBaseRes.getInt("result");
                        // -1 and any value other than -2 both request a code with no captcha; only
                        // -2 stops and shows the already-bound dialog.
                        if (res == -1) {
                            // 未绑定过
                            getCode(null); //发送验证码
                        } else if (res == -2) {
                            //  已绑定,提示并不用发送验证码
                            alertDialog = new MLAlertDialog.Builder(this)
                                    .setTitle(com.mimemex.push.R.string.title_heart_tips)
                                    .setMessage(R.string.bind_phone_has_binding)
                                    .setPositiveButton(com.mimemex.push.R.string.button_i_know, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (alertDialog != null) {
                                                alertDialog.dismiss();
                                                alertDialog = null;
                                            }
                                        }
                                    }).show();
                        } else {
                            getCode(null);  //发送验证码
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // 手机号校验未知失败
                    Toast.makeText(LoginBindActivity.this, response.desc, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Reached from both authCode 1 paths (the one-tap token and checkPhone) and from the
            // authCode 2 bind. accountStatus 0 logs out before the flow is looked at.
            case MSG_WHAT_BIND_SUCCESS:
                // 绑定/注册 成功
                cancelProgressDialog();
                VmallLoginResponseMsg loginResponse = HttpParser.parserVmallLoginResponse((String) msg.obj);
                if (loginResponse.accountStatus == 0) {
                    AccountManager.backToHomePageAndlogout();
                    return;
                }
                if (mAuthCode == 2) {
                    // 微信登录
                    if (loginResponse.code == VmallLoginResponseMsg.RESPONSE_OK) {
                        // mobBaseRes.result holds the password flags and the ids. optBoolean gives
                        // false when a flag is absent, so the password screen opens only when
                        // passwdSeted is false and needNotice is true.
                        try {
                            JSONObject jsonObject = new JSONObject((String) msg.obj);
                            JSONObject mobBaseRes = jsonObject.getJSONObject("mobBaseRes");
                            JSONObject result = mobBaseRes.optJSONObject("result");
                            boolean isPwdSetted = result.optBoolean("passwdSeted");
                            boolean isNeedNotice = result.optBoolean("needNotice");
                            if (!isPwdSetted && isNeedNotice) {
                                // 需要提示用户设置密码
                                Intent intent = new Intent(this, PWSettingActivity.class);
                                intent.putExtra("type", "bind");
                                intent.putExtra("token", mMimemexLoginMsg.token);
                                intent.putExtra("phone", mPhoneEditText.getText().toString().trim().replaceAll(" ", ""));
                                startActivity(intent);
                            }
                            // 已经绑定过手机号，则发出登录广播
                            MimemexUser user = AccountManager.formatUser(mMimemexLoginMsg);
                            if (user != null) {
                                user.setMobile(mPhoneEditText.getText().toString().trim().replaceAll(" ", ""));
                                user.setWechatBind(true);
                                user.setWechatNickname(user.getNickname());
                                // The ids come from the bind reply, not from mMimemexLoginMsg.
                                // userId is stored as its decimal string, and optLong gives 0 when
                                // it is absent.
                                user.setUserId(result.optLong("userId") + "");
                                user.setUserCode(result.optString("userCode"));
                                user.setAccount(result.optString("account"));
                            }
                            // The save, device upload, push-user broadcast and login time stored
                            // in whole seconds (for example 12345678 ms / 1000 gives 12345) run in
                            // the same order as on the other success paths.
                            AccountManager.saveMimemexUser(this, user);
                            MimemexUserManager.INSTANCE.saveUserRecentPurchasesInfo(this, user);
                            // 上传设备信息
                            LoginManager.getInstance().uploadDeviceInfo(WaterApplication.getContext());
                            sendBroadcast(new Intent("com.mimemex.fridge.action.ACTION_REPORT_PUSH_USER"));
                            GlobalParams.getInstance().setMimemexLoginTime(System.currentTimeMillis() / 1000);
                            // GlobalParams receives the typed SMS code through setMD5 and the
                            // stripped phone through setNumber; this authCode 2 path is the only
                            // one that stores them.
                            GlobalParams.getInstance().setMD5(mCodeEditText.getText().toString());
                            GlobalParams.getInstance().setNumber(mPhoneEditText.getText().toString().trim().replaceAll(" ", ""));
                            // The local login broadcast goes out before the stack is cleared and
                            // this activity finishes.
                            Intent intent = new Intent("com.mimemex.fridge.action.ACTION_ACCOUNT_LOGIN_MIMEMEX");
                            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                            // 退出登录页
                            ActivityManager.removeAllActivityExcept(MainActivity.class);
                            finish();

                        } catch (JSONException e) {
                            // The JSON errors can only come from the first two parses, so nothing
                            // has been saved yet: the bind-fail toast shows and the screen stays
                            // open.
                            e.printStackTrace();
                            Toast.makeText(LoginBindActivity.this, getResources().getString(R.string.toast_bind_fail), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, loginResponse.desc, Toast.LENGTH_SHORT).show();
                    }
                    return;
                } else if (mAuthCode == 1) {
                    ((WaterApplication) getApplication()).closeAuthActivity();
                    if (loginResponse.code == VmallLoginResponseMsg.RESPONSE_OK) {
                        try {
                            JSONObject jsonObject = new JSONObject((String) msg.obj);
                            JSONObject mobBaseRes = jsonObject.optJSONObject("mobBaseRes");
                            int loginResult = mobBaseRes.optInt("loginResult", LOGIN_RESULT_IN_LOGOUT_CODE);
                            // 0 saves the user and finishes. 1 means the phone is unregistered and
                            // calls register, whose reply comes back as MSG_WHAT_REGISTER_SUCCESS
                            // or MSG_WHAT_REGISTER_FAIL. -1, the default for a missing field, logs
                            // out. Any other value shows desc and clears the code.
                            if (loginResult == LOGIN_RESULT_SUCCESS_CODE) {
                                // 登录成功
                                MimemexLoginMsg response = HttpParser.parserVmallLoginReponse((String) msg.obj,null);
                                if (response.code == MimemexLoginMsg.RESPONSE_OK) {
                                    // 保存用户信息
                                    AccountManager.saveMimemexUser(this, AccountManager.formatUser(response));
                                    sendBroadcast(new Intent("com.mimemex.fridge.action.ACTION_REPORT_PUSH_USER"));
                                    GlobalParams.getInstance().setMimemexLoginTime(System.currentTimeMillis() / 1000);

                                    // 发送登录成功消息
                                    Intent intent = new Intent("com.mimemex.fridge.action.ACTION_ACCOUNT_LOGIN_MIMEMEX");
                                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                                    // 退出登录页
                                    ActivityManager.removeAllActivityExcept(MainActivity.class);
                                    finish();
                                } else {
                                    if (!TextUtils.isEmpty(response.desc)) {
                                        Toast.makeText(this, response.desc, Toast.LENGTH_SHORT).show();
                                    }
                                    mCodeEditText.setText("");
                                }
                            } else if (loginResult == LOGIN_RESULT_UNREGISTERED_CODE) {
                                // 该手机未注册
                                register();
                            }  else if (loginResult == LOGIN_RESULT_IN_LOGOUT_CODE) {
                                AccountManager.backToHomePageAndlogout();
                                return;
                            } else {
                                if (!TextUtils.isEmpty(loginResponse.desc)) {
                                    Toast.makeText(this, loginResponse.desc, Toast.LENGTH_SHORT).show();
                                }
                                mCodeEditText.setText("");
                            }
                        } catch (JSONException e) {
                            // Parse failures show the register/login failure text and clear the
                            // code input.
                            e.printStackTrace();
                            Toast.makeText(this, getString(R.string.toast_register_login_fail), Toast.LENGTH_SHORT).show();
                            mCodeEditText.setText("");
                        }

                    } else {
                        if (!TextUtils.isEmpty(loginResponse.desc)) {
                            Toast.makeText(this, loginResponse.desc, Toast.LENGTH_SHORT).show();
                        }
                        mCodeEditText.setText("");
                    }
                    return;
                }
               
                // Only an authCode other than 1 or 2 reaches this break, after the accountStatus
                // check.
                break;
            case MSG_WHAT_BIND_FAIL:
                // 绑定/注册 失败
                cancelProgressDialog();
                Toast.makeText(LoginBindActivity.this, getResources().getString(R.string.toast_bind_fail), Toast.LENGTH_SHORT).show();
                break;
            case MSG_WHAT_GET_CODE_FAIL:
                // 获取验证码 失败
                Toast.makeText(LoginBindActivity.this, getString(com.mimemex.push.R.string.toast_http_result_error), Toast.LENGTH_SHORT).show();
                break;
            case MSG_WHAT_GET_CODE_SUCCESS:
                // 获取验证码 成功
                VmallSmsResponseMsg responseMsg = HttpParser.parserVmallSmsResponse((String) msg.obj);
                // Token expiry logs out, the same as in the phone check.
                if (VmallSmsResponseMsg.RESPONSE_TOKEN_EXPIRED_EXCEPTION == responseMsg.code) {
                    VAppLog.d(TAG, "MSG_WHAT_GET_CODE_SUCCESS: 919");
                    AccountManager.backToHomePageAndlogout();
                    return;
                }
               
                // A non-OK code shows an error. On OK, authCode 2 always starts the countdown. For
                // authCode 1, result true starts it and false starts an image captcha round, whose
                // confirm calls getCode with the typed captcha and comes back here.
                if (responseMsg.code != VmallSmsResponseMsg.RESPONSE_OK) {
                    // 验证码错误
                    if (responseMsg.desc.contains("图形验证码校验失败")) {
                        // A desc containing the image-captcha failure text shows a short fixed
                        // message instead of the server text.
                        VToast.makeText(this, "校验失败", Toast.LENGTH_SHORT).show();
                    } else {
                        VToast.makeText(this, responseMsg.desc, Toast.LENGTH_SHORT).show();
                    }
                } else if (mAuthCode == 2 || (boolean) responseMsg.result) {
                    // 验证码正确
                    getCodeCountDown();
                } else {
                    // Asks for an image captcha; its reply builds or refreshes the captcha dialog
                    // under MSG_WHAT_CAPTCHA_SUCCESS.
                    getCaptcha();
                }
                break;
            case MSG_WHAT_REGISTER_FAIL:
                // 一键登录 注册 失败
                cancelProgressDialog();
                Toast.makeText(LoginBindActivity.this, getResources().getString(R.string.toast_register_login_fail), Toast.LENGTH_SHORT).show();
                break;
            case MSG_WHAT_REGISTER_SUCCESS:
                // 一键登录 注册 成功
                cancelProgressDialog();
                // The code check comes before accountStatus, so a failing reply never logs out;
                // only an OK reply with accountStatus 0 does.
                VmallLoginResponseMsg vmallLoginResponseMsg = HttpParser.parserVmallLoginResponse((String) msg.obj);
                VAppLog.d(TAG, vmallLoginResponseMsg.toString());
                if (vmallLoginResponseMsg.code != VmallLoginResponseMsg.RESPONSE_OK) {
                    // 注册失败
                    if (!TextUtils.isEmpty(vmallLoginResponseMsg.desc)) {
                        Toast.makeText(this, vmallLoginResponseMsg.desc, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // Parsed again as a login message; its bindInfo gives the password flags and its
                // token goes to PWSettingActivity.
                MimemexLoginMsg mimemexLoginMsg = HttpParser.parserVmallLoginReponse((String) msg.obj,null);
                if (vmallLoginResponseMsg.accountStatus == 0) {
                    AccountManager.backToHomePageAndlogout();
                    return;
                }
                boolean isPwdSetted = mimemexLoginMsg.bindInfo.passwdSeted;
                boolean isNeedNotice = mimemexLoginMsg.bindInfo.needNotice;
                if (!isPwdSetted && isNeedNotice) {
                    // 需要提示用户设置密码
                    Intent intent = new Intent(this, PWSettingActivity.class);
                    intent.putExtra("type", "bind");
                    intent.putExtra("token", mimemexLoginMsg.token);
                    intent.putExtra("phone", mPhoneEditText.getText().toString().trim().replaceAll(" ", ""));
                    startActivity(intent);
                }
                // 已经注册
                // 保存用户信息
                AccountManager.saveMimemexUser(this, AccountManager.formatUser(mimemexLoginMsg));
                // 上传设备信息
                LoginManager.getInstance().uploadDeviceInfo(WaterApplication.getContext());
                // This tail matches the other success paths: push-user broadcast, login time in
                // seconds, local login broadcast, clearing the stack except MainActivity, then
                // finish. Unlike the authCode 2 bind, it stores no code or number in GlobalParams.
                sendBroadcast(new Intent("com.mimemex.fridge.action.ACTION_REPORT_PUSH_USER"));
                GlobalParams.getInstance().setMimemexLoginTime(System.currentTimeMillis() / 1000);
                Intent intent = new Intent("com.mimemex.fridge.action.ACTION_ACCOUNT_LOGIN_MIMEMEX");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                // 退出登录页
                ActivityManager.removeAllActivityExcept(MainActivity.class);
                finish();
                break;
            case MSG_WHAT_CAPTCHA_SUCCESS: {
                // A non-OK captcha reply shows a fixed error toast and leaves any open dialog as
                // it is.
                VmallSmsResponseMsg imgMsg = HttpParser.parserVmallSmsResponse((String) msg.obj);
                if (imgMsg.code != VmallSmsResponseMsg.RESPONSE_OK) {
                    VToast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The image view is reused while a dialog is open, so a refresh replaces the
                // picture in place.
                if (mImgAuthCode == null) {
                    mImgAuthCode = new ImageView(this);
                }
                // Glide loads whatever imgMsg.result holds into the view, scaled to fit and
                // centered.
                Glide.with(this)
                        .load(imgMsg.result)
                        .apply(new RequestOptions().fitCenter())
                        .into(mImgAuthCode);

                // Only one dialog is built at a time. Refresh goes through getCaptcha and comes
                // back here with the builder still set, so only the image changes.
                if (mAuthTextDialogBuilder == null) {
                    mAuthTextDialogBuilder = new VDialog.EditAuthTextDialogBuilder(this);
                    ((VDialog.EditAuthTextDialogBuilder) mAuthTextDialogBuilder.setCanceledOnTouchOutside(false))
                            .setActionContainerMargin(26, 26, 0, 33)
                            .setActionHeight(48)
                            .setAuthCodeView(mImgAuthCode)
                            .setRefreshClickListener(() -> getCaptcha())
                            .setTitle("图片验证码")
                            .setShowTipsText(false)
                            .addAction(getString(com.mimemex.iot.R.string.cancel), 10, 2, (dialog, index) -> {
                                // Cancel drops both references so the next captcha round builds a
                                // new dialog and image view.
                                dialog.dismiss();
                                mAuthTextDialogBuilder = null;
                                mImgAuthCode = null;
                            })
                            .addAction("确认", 3, 0, (dialog, index) -> {
                                        // Empty input keeps the dialog open with a prompt.
                                        // Otherwise getCode retries with the typed captcha and the
                                        // dialog closes; the reply comes back as
                                        // MSG_WHAT_GET_CODE_SUCCESS.
                                        if (mAuthTextDialogBuilder.getEditText().getText().toString().isEmpty()) {
                                            VToast.makeText(this, getString(com.mimemex.iot.R.string.login_common_pls_enter_verification_code), Toast.LENGTH_SHORT).show();
                                        } else {
                                            getCode(mAuthTextDialogBuilder.getEditText().getText().toString());
                                            dialog.dismiss();
                                            mAuthTextDialogBuilder = null;
                                            mImgAuthCode = null;
                                        }
                                    }
                            ).showDialog();
                }
                break;
            }
        }
    }

    private void init() {
        // Reads the three intent extras, finds the views, starts the code and next buttons
        // disabled, and installs the watchers and focus listeners that keep them in step with the
        // inputs. authCode defaults to 0 when absent, and then neither getCode nor bind sends a
        // request.
        StatusBarUtil.StatusBarLightMode(this, true);
        mMimemexLoginMsg = (MimemexLoginMsg) getIntent().getSerializableExtra("user");
        mCode = getIntent().getStringExtra("code");
        mAuthCode = getIntent().getIntExtra("authCode", 0);
        mPhoneInputLayout = findViewById(R.id.bind_phone_input_layout);
        mCodeInputLayout = findViewById(R.id.bind_code_input_layout);
        mCodeTextView = findViewById(R.id.bind_code_get);
        mPhoneEditText = findViewById(R.id.bind_phone_input);
        mCodeEditText = findViewById(R.id.bind_code_input);
        mLineView = findViewById(R.id.bind_phone_input_line);
        mLineView2 = findViewById(R.id.bind_pw_input_line);
        mPhoneInputDelete = findViewById(R.id.bind_phone_input_delete);
        mBindNext = findViewById(R.id.bind_next);

        // The code button starts dimmed at 0.4 alpha and disabled until the phone watcher sees a
        // number that passes its checks.
        mCodeTextView.setAlpha(0.4f);
        mCodeTextView.setEnabled(false);
        mBindNext.setEnabled(false);

        mCodeTextView.setOnClickListener(this);
        findViewById(R.id.bind_phone_input_delete).setOnClickListener(this);
        findViewById(R.id.bind_next).setOnClickListener(this);

        mPhoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are stripped before each check because the field can hold a formatted
                // number. An empty field hides the clear icon and puts the 14 dp placeholder back.
                if (TextUtils.isEmpty(mPhoneEditText.getText().toString().trim().replaceAll(" ", ""))) {
                    mPhoneInputDelete.setVisibility(View.GONE);
                    mPhoneInputLayout.setHint("");
                    setPhoneHint();
                } else {
                    mPhoneInputDelete.setVisibility(View.VISIBLE);
                }

                if (mPhoneEditText.getText().toString().trim().replaceAll(" ", "").equals("")) {
                    mCodeTextView.setAlpha(0.4f);
                    mCodeTextView.setEnabled(false);
                } else {
                    // The raw text, spaces included, must be at least 13 characters, and the
                    // digits must start with 1; for example 11 digits plus two spaces gives 13.
                    // The button is enabled only when no countdown is running, so typing cannot
                    // end a countdown early.
                    if (mPhoneEditText.getText().toString().length() >= 13 &&
                            mPhoneEditText.getText().toString().trim().replaceAll(" ", "").startsWith("1")) {
                        mPhoneEditText.setAlpha(1.0f);
                        mCodeTextView.setAlpha(1.0f);
                        mCodeTextView.setEnabled(mCountDownTimer == null);
                    } else {
                        mCodeTextView.setAlpha(0.4f);
                        mCodeTextView.setEnabled(false);
                    }
                }

                // Next is enabled only for exactly 11 digits and exactly 6 code characters; the
                // code watcher repeats the same test.
                if (mPhoneEditText.getText().toString().trim().replaceAll(" ", "").length() == 11 && mCodeEditText.getText().length() == 6) {
                    mBindNext.setAlpha(1.0f);
                    mBindNext.setEnabled(true);
                } else {
                    mBindNext.setAlpha(0.4f);
                    mBindNext.setEnabled(false);
                }

                // Formatting runs after the checks and receives the change range and this watcher
                // itself.
                ToolUtils.formatPhoneNumber(s, start, before, count, mPhoneEditText, this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as in the phone watcher, so a change in either field updates the next
                // button.
                if (mPhoneEditText.getText().toString().trim().replaceAll(" ", "").length() == 11 && mCodeEditText.getText().length() == 6) {
                    mBindNext.setAlpha(1.0f);
                    mBindNext.setEnabled(true);
                } else {
                    mBindNext.setAlpha(0.4f);
                    mBindNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mPhoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus thickens the underline to 2 dp and darkens it; losing focus sets it back
                // to 0.5 dp in light grey. After focus is lost, the floating hint stays only when
                // the field has digits; an empty field clears it and shows the placeholder again.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLineView.getLayoutParams();
                if (hasFocus) {
                    mLineView.setBackgroundColor(0xff2c2c2c);
                    layoutParams.height = Tools.dipToPx(LoginBindActivity.this, 2);
                    mPhoneInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(0xff999999));
                    mPhoneInputLayout.setHint(getString(com.mimemex.iot.R.string.login_common_phone_num));
                } else {
                    mLineView.setBackgroundColor(0xffeeeeee);
                    layoutParams.height = Tools.dipToPx(LoginBindActivity.this, 0.5f);
                    mPhoneInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(0xffc8c8c8));
                    if (mPhoneEditText.getText().toString().trim().replaceAll(" ", "").length() != 0) {
                        mPhoneInputLayout.setHint(getString(com.mimemex.iot.R.string.login_common_phone_num));
                    } else {
                        mPhoneInputLayout.setHint("");
                        setPhoneHint();
                    }
                }
                mLineView.setLayoutParams(layoutParams);
            }
        });
        mCodeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same underline change for the code input, without touching its hint text.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLineView2.getLayoutParams();
                if (hasFocus) {
                    mLineView2.setBackgroundColor(0xff2c2c2c);
                    layoutParams.height = Tools.dipToPx(LoginBindActivity.this, 2);
                    mCodeInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(0xff999999));
                } else {
                    mLineView2.setBackgroundColor(0xffeeeeee);
                    layoutParams.height = Tools.dipToPx(LoginBindActivity.this, 0.5f);
                    mCodeInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(0xffc8c8c8));
                }
                mLineView2.setLayoutParams(layoutParams);
            }
        });

        // Placeholders are set once here so both fields start with 14 dp hint text.
        setPhoneHint();
        setCodeHint();
    }
    private void setPhoneHint() {
        // Wraps the placeholder in an AbsoluteSizeSpan of 14 over its whole length; the true flag
        // makes the size dip, so the hint keeps that size whatever the input text size is.
        SpannableString ss = new SpannableString(getString(com.mimemex.iot.R.string.login_common_pls_enter_mobile_num));
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPhoneEditText.setHint(new SpannedString(ss));
    }
    private void setCodeHint() {
        // Same 14 dp span for the code placeholder.
        SpannableString ss = new SpannableString(getString(com.mimemex.iot.R.string.login_common_verification_code));
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCodeEditText.setHint(new SpannableString(ss));
    }

    @Override
    public void onClick(View v) {
        // Both buttons repeat the watchers' checks with toasts. Get-code needs a non-empty phone
        // of at least 11 digits starting with 1 before checkIsAvailable; next also needs a code of
        // at least 6 characters before bind. Each failed check resets the matching underline to
        // the light color, and the statistics events are written only after a request starts.
        switch (v.getId()) {
            case R.id.bind_code_get:
                if (TextUtils.isEmpty(mPhoneEditText.getText().toString().trim().replaceAll(" ", ""))) {
                    Toast.makeText(this, getString(com.mimemex.iot.R.string.login_common_pls_enter_mobile_num), Toast.LENGTH_SHORT).show();
                    mLineView.setBackgroundColor(0xffeeeeee);
                    return;
                }
                if (mPhoneEditText.getText().toString().trim().replaceAll(" ", "").length() < 11 ||
                        !mPhoneEditText.getText().toString().trim().replaceAll(" ", "").startsWith("1")) {
                    Toast.makeText(this, getString(R.string.toast_please_input_phone_corret), Toast.LENGTH_SHORT).show();
                    mLineView.setBackgroundColor(0xffeeeeee);
                    return;
                }
                checkIsAvailable();
                StatisticsUtil.writeMallClickStatistics(getApplicationContext(),"comp_bind_mobile_page_code",null,null);
                break;
            case R.id.bind_next:
                if(TextUtils.isEmpty(mPhoneEditText.getText().toString().trim().replaceAll(" ", ""))) {
                    Toast.makeText(this, getString(com.mimemex.iot.R.string.login_common_pls_enter_mobile_num), Toast.LENGTH_SHORT).show();
                    mLineView.setBackgroundColor(0xffeeeeee);
                    return;
                }
                if (mPhoneEditText.getText().toString().trim().replaceAll(" ", "").length() < 11 ||
                        !mPhoneEditText.getText().toString().trim().replaceAll(" ", "").startsWith("1")) {
                    Toast.makeText(this, getString(R.string.toast_please_input_phone_corret), Toast.LENGTH_SHORT).show();
                    mLineView.setBackgroundColor(0xffeeeeee);
                    return;
                }
                if (mCodeEditText.getText().toString().equals("")) {
                    Toast.makeText(this, getString(com.mimemex.iot.R.string.login_common_pls_enter_verification_code), Toast.LENGTH_SHORT).show();
                    mLineView2.setBackgroundColor(0xffeeeeee);
                    return;
                }
                if (mCodeEditText.getText().toString().length() < 6) {
                    Toast.makeText(this, getResources().getString(R.string.toast_please_input_auth_code), Toast.LENGTH_SHORT).show();
                    mLineView2.setBackgroundColor(0xffeeeeee);
                    return;
                }
                bind();
                StatisticsUtil.writeMallClickStatistics(getApplicationContext(),"comp_bind_mobile_page_next",null,null);
                break;
            case R.id.bind_phone_input_delete:
                // Clearing the text triggers the phone watcher, which hides this icon and disables
                // both buttons.
                mPhoneEditText.setText("");
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, hides the keyboard when UMUtil.isShouldHideKeyboard returns true for
        // the focused view and this event. The event is passed on to super in every case.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (UMUtil.isShouldHideKeyboard(v, ev)) {
                UMUtil.showOrHideKeyboard(this, v, false);
            }
        }
        return super.dispatchTouchEvent(ev);

    }

    private void bind() {
        // Shows the progress dialog, then sends the stripped phone and typed code: authCode 1
        // through checkPhone with mCode, authCode 2 through weChatBind with the passed token.
        // Replies become MSG_WHAT_BIND_SUCCESS carrying the body, and errors become
        // MSG_WHAT_BIND_FAIL, which dismisses the dialog.
        showProgressDialog(getString(com.mimemex.iot.R.string.dailog_please_waiting), false);
        if (mAuthCode == 1) {
            HttpConnect.checkPhone(mPhoneEditText.getText().toString().trim().replaceAll(" ", ""), mCodeEditText.getText().toString(), mCode, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Call request, Exception e) {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_WHAT_BIND_FAIL);
                    }
                }

                @Override
                public void onResponse(String response) {
                    log.d(TAG, "bind response=" + response);
                    if (mHandler != null) {
                        Message message = mHandler.obtainMessage();
                        message.obj = response;
                        message.what = MSG_WHAT_BIND_SUCCESS;
                        mHandler.sendMessage(message);
                    }
                }
            });
        } else if (mAuthCode == 2) {
            HttpConnect.weChatBind(mMimemexLoginMsg != null?mMimemexLoginMsg.token:null,
                    mPhoneEditText.getText().toString().trim().replaceAll(" ", ""), mCodeEditText.getText().toString(), new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Call request, Exception e) {
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(MSG_WHAT_BIND_FAIL);
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            log.d(TAG, "bind response=" + response);
                            if (mHandler != null) {
                                Message message = mHandler.obtainMessage();
                                message.obj = response;
                                message.what = MSG_WHAT_BIND_SUCCESS;
                                mHandler.sendMessage(message);
                            }
                        }
                    });
        }
    }

    private void register() {
        // Called only from the loginResult 1 case of an authCode 1 bind. Logs in or registers the
        // stripped phone with mCode and a null third argument, then posts
        // MSG_WHAT_REGISTER_SUCCESS with the body or MSG_WHAT_REGISTER_FAIL.
        HttpConnect.loginOrRegister(mPhoneEditText.getText().toString().trim().replaceAll(" ", ""), mCode, null, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Call request, Exception e) {
                if (mHandler != null) {
                    Message.obtain(mHandler, MSG_WHAT_REGISTER_FAIL).sendToTarget();
                }
            }

            @Override
            public void onResponse(String response) {
                if (mHandler != null) {
                    log.d(TAG, "loginOrRegister response=" + response);
                    Message msg = mHandler.obtainMessage();
                    msg.obj = response;
                    msg.what = MSG_WHAT_REGISTER_SUCCESS;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    private void checkIsAvailable() {
        // First step of sending a code: asks whether the stripped phone can be bound for the
        // passed token. processMsg then either calls getCode(null) or shows the already-bound
        // dialog.
        HttpConnect.checkPhoneIsAvailable(mMimemexLoginMsg != null?mMimemexLoginMsg.token:null, mPhoneEditText.getText().toString().trim().replaceAll(" ", ""), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Call request, Exception e) {
                Vlog.e(TAG, "checkIsAvailable fail!msg=" + e.getMessage());
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_WHAT_CHECK_PHONE_FAIL);
                }
            }

            @Override
            public void onResponse(String response) {
                log.d(TAG, "checkIsAvailable response!response=" + response);
                if (mHandler != null) {
                    Message message = mHandler.obtainMessage();
                    message.obj = response;
                    message.what = MSG_WHAT_CHECK_PHONE_SUCCESS;
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    private void getCode(String captcha) {
        // captcha is null on the first attempt and holds the typed image code on a retry; only the
        // authCode 1 path sends it. authCode 2 sends the code request with the passed token and
        // the stripped phone. Both paths post MSG_WHAT_GET_CODE_SUCCESS with the body, or
        // MSG_WHAT_GET_CODE_FAIL.
        if(mAuthCode == 1) {
            getControlCode(captcha);
        } else if (mAuthCode == 2) {
            addDisposable(CountersignApi.getService().bindPhoneSendCode(mMimemexLoginMsg != null?mMimemexLoginMsg.token:null,
                    mPhoneEditText.getText().toString().trim().replaceAll(" ", ""))
                    .compose(SchedulerProvider.applySchedulers())
                    .subscribe(response -> {
                        log.d(TAG, "getCode response!response=" + response);
                        if (mHandler != null) {
                            Message message = mHandler.obtainMessage();
                            message.obj = response;
                            message.what = MSG_WHAT_GET_CODE_SUCCESS;
                            mHandler.sendMessage(message);
                        }
                    }, e -> {
                        Vlog.e(TAG, "getCode fail!msg=" + e.getMessage());
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(MSG_WHAT_GET_CODE_FAIL);
                        }
                    }));
        }
    }

    /*** 倒计时 **/
    private void getCodeCountDown() {
        // The null check stops a second successful reply from starting a parallel timer. It runs
        // for 60000 ms in 1000 ms ticks; each tick shows the whole seconds left (for example 42700
        // ms shows 42) and keeps the button disabled.
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mCodeTextView.setAlpha(0.4f);
                    mCodeTextView.setText(String.format(getString(R.string.get_code_counting_tip), millisUntilFinished / 1000));
                    mCodeTextView.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    // Restores the button and clears the field, so the next getCodeCountDown
                    // builds a new timer and the phone watcher can enable the button again.
                    mCodeTextView.setAlpha(1f);
                    mCodeTextView.setText(getString(com.mimemex.iot.R.string.login_common_get_verification_code));
                    mCodeTextView.setEnabled(true);
                    mCountDownTimer = null;
                }
            }.start();
        }
    }

    private void getControlCode(String captcha) {
        // The stripped phone goes through DeviceInfoUtils.getEncryptData before the request, and
        // captcha may be null.
        String encryptData = DeviceInfoUtils.getEncryptData(mPhoneEditText.getText().toString().trim().replaceAll(" ", ""));
        addDisposable(CountersignApi.getService().loginOrRegisterGetControlCode(encryptData,captcha)
        .compose(SchedulerProvider.applySchedulers())
        .subscribe(response -> {
            if (mHandler != null) {
                log.d(TAG, "getCode response=" + response);
                Message message = mHandler.obtainMessage();
                message.obj = response;
                message.what = MSG_WHAT_GET_CODE_SUCCESS;
                mHandler.sendMessage(message);
            }
        },e -> {
            if (mHandler != null) {
                Message.obtain(mHandler, MSG_WHAT_GET_CODE_FAIL).sendToTarget();
            }}));
    }

    /**
     * 获取图形验证码
     */
    private void getCaptcha() {
        // Requests an image captcha for the stripped phone; the body goes to processMsg as
        // MSG_WHAT_CAPTCHA_SUCCESS. A failure shows a toast directly in this callback instead of
        // posting a message.
        HttpConnect.loginWithCreateCaptcha(mPhoneEditText.getText().toString().trim().replaceAll(" ", ""), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Call request, Exception e) {
                VToast.makeText(LoginBindActivity.this,getString(com.mimemex.iot.R.string.toast_send_auth_code_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                if (mHandler != null) {
                    log.d(TAG, "getCode response=" + response);
                    Message message = mHandler.obtainMessage();
                    message.obj = response;
                    message.what = MSG_WHAT_CAPTCHA_SUCCESS;
                    mHandler.sendMessage(message);
                }
            }
        });
    }
}
