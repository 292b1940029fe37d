/*
 * Runs the phone login screen, which has two routes: an SMS-code form, and a one-key authorization
 * page built through ObreVoAuthHelper. The one-key page is shown only when mobile data is on and
 * GlobalParams reports a successful pre-check. Network callbacks never touch views directly. They
 * post Messages tagged with the MSG_WHAT_* codes to mHandler, and processMsg handles them on the
 * handler's thread. A successful login response is parsed, the user is saved through
 * AccountManager, broadcasts announce the login, other activities are cleared and the screen
 * finishes. Requesting an SMS code may detour through an image-captcha dialog, and a 60-second
 * CountDownTimer blocks repeat requests.
 */
package activity.auth;

import com.alibaba.android.arouter.facade.annotation.Route;
import activity.InprovePersonalInformationActivity;
import activity.block.account.AccountCancellationAuditActivity;
import activity.block.main.MainActivity;
import activity.block.setting.SettingActivity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import api.http.HttpConnect;
import api.http.HttpParser;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputLayout;
import com.lanvirel.common.utils.DisplayUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.manager.MimemexUserManager;
import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.manager.ActivityManager;
import com.mimemex.commonviomi.util.ChannelInfo;
import com.mimemex.commonviomi.util.NetUtils;
import com.mimemex.commonviomi.util.ShareUtils;
import com.mimemex.commonviomi.util.StatusBarUtil;
import com.mimemex.commonviomi.util.Tools;
import com.mimemex.commonviomi.util.log;
import com.mimemex.devicelib.utils.SharedPreferencesUtils;
import com.mimemex.lib_base_mimemex.api.http.countersign.CountersignApi;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.manager.LoginManager;
import com.mimemex.viomidevice.model.bean.WebBaseModel;
import com.mimemex.viomidevice.util.DeviceInfoUtils;
import com.mimemex.viomidevice.util.StatisticsUtil;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.mimemex.vlog.Vlog;
import com.mimemex.vmui.Dialog.VDialog;
import com.mimemex.vmui.VToast;
import com.obrevo.ocau_mobile_verification_android.logic.ObreVoAuthHelper;
import com.obrevo.ocau_mobile_verification_android.service.CustomViewInterface;
import com.obrevo.ocau_mobile_verification_android.service.TokenResultListener;
import com.obrevo.ocau_mobile_verification_android.ui.AuthRegisterView;
import com.obrevo.ocau_mobile_verification_android.ui.AuthUiTheme;
import com.renmelio.water.R;

import device.WaterApplication;

import manager.AccountManager;
import manager.LicenseManager;

import model.bean.MimemexLoginMsg;
import model.bean.VmallLoginResponseMsg;
import model.bean.VmallSmsResponseMsg;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ToolUtils;
import utils.UMUtil;

/**
 * Registers the activity with ARouter under this path, so other modules can open it by path string
 * without referencing the class.
 */
@Route(path = "/app/LoginMainActivity")
public class LoginMainActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = LoginMainActivity.class.getSimpleName();
    /**
     * Values for Message.what. The network callbacks below post them to mHandler and processMsg
     * switches on them; each value must stay distinct, or two responses would share one branch.
     */
    private final static int MSG_WHAT_SEND_CODE_FAIL = 1;
    private final static int MSG_WHAT_SEND_CODE_SUCCESS = 2;
    private final static int MSG_WHAT_CHECK_FAIL = 3;
    private final static int MSG_WHAT_CHECK_SUCCESS = 4;
    private final static int MSG_WHAT_ONE_KEY_SUCCESS = 5;
    private final static int MSG_WHAT_CAPTCHA_SUCCESS = 6;
    private TextInputLayout mPhoneInputLayout;
    private TextInputLayout mCodeInputLayout;
    private AppCompatEditText mPhoneEditText;
    private AppCompatEditText mCodeEditText;
    private TextView mCodeTextView; // 获取验证码TextView
    /**
     * Builder for the image-captcha dialog. It is non-null only while that dialog is open. Both
     * dialog actions reset it and mImgAuthCode to null, so the next captcha response builds a
     * fresh dialog. A refresh while the dialog is open only reloads the image into the existing
     * view.
     */
    VDialog.EditAuthTextDialogBuilder mAuthTextDialogBuilder;
    ImageView mImgAuthCode;
    /**
     * Non-null only while the 60-second resend countdown runs. The phone TextWatcher re-enables
     * the get-code button only when this is null, and onFinish clears it, so a second timer cannot
     * start alongside the first.
     */
    private CountDownTimer mCountDownTimer;
    private TextView mTvOtherWay; // 其他方式登录
    private TextView mLoginRegisterTextView; // 登录/注册
    private TextView mPrivacyProtocol; // 隐私协议
    private View mLineView; // 手机号输入线
    private ImageView mPhoneInputDelete; // 手机号输入删除按钮
    private CheckBox mChbChoice;   //选择同意协议
    private View mLineView2; // 验证码输入线
    /**
     * Taken from ShareUtils in onCreate; when it is null, weChatLogin returns without doing
     * anything.
     */
    private IWXAPI mIwxapi;
    /**
     * Holds the latest captcha request. getCaptcha cancels it before issuing a new one, so a
     * refresh replaces an in-flight request instead of running next to it.
     */
    private Call mCaptchaCall;
    /**
     * Class name read from the "stayActivity" extra. After a successful login, the value equal to
     * SettingActivity's full name keeps that activity in the back stack. The value is also
     * forwarded to the password login screen.
     */
    private String stayActicity;
    private ObreVoAuthHelper obreVoAuthHelper;
    /**
     * Read from the launching intent's extras. It decides whether an incomplete profile opens
     * InprovePersonalInformationActivity after login, and it is forwarded to the password login
     * screen.
     */
    private boolean fromUserFragment = false;
    /**
     * Mirrors the checkbox on the one-key page, not the mChbChoice box on this form. onFailed
     * codes 8012 and 8013 set and clear it. quickLogin resets it each time the page is shown, and
     * the custom icon-login view refuses to proceed while it is false.
     */
    private boolean mAgreePrivacy = false; // 隐私协议

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the inflated views already exist when
        // the base class's onCreate runs; init() then looks them up.
        setContentView(R.layout.activity_login_main);
        super.onCreate(savedInstanceState);
        init();
        obreVoAuthHelper = ObreVoAuthHelper.getInstance(this);
        mIwxapi = ShareUtils.getIwxapi();
        ActivityManager.addActivity(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromUserFragment = bundle.getBoolean("fromUserFragment", false);
        }
        // Runs once at creation. When the one-key conditions hold, the authorization page opens
        // over this form; otherwise the SMS form stays as the visible login route.
        quickLogin();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the hide event in onStop, so every visit to the screen logs one show event
        // and one hide event.
        StatisticsUtil2.writeMallShowStatistics("show-viomimall-login-authcode");
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatisticsUtil2.writeMallHideStatistics("hide-viomimall-login-authcode");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unchecks the agreement box each time the screen returns, so the user must agree again
        // before the form's login or icon login proceeds. It also dismisses any progress dialog
        // left open, for example the one weChatLogin shows before handing off to the IWXAPI
        // client.
        mChbChoice.setChecked(false);
        cancelProgressDialog();
    }

    @Override
    public void initListener() {
        // The layout may lack this view, hence the null check. Pressing back first tries to reopen
        // the one-key page and finishes only when that route is unavailable.
        View id_back = findViewById(R.id.id_back);
        if (id_back != null) {
            id_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!quickLogin()) {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the toolbar back button: when quickLogin succeeds, the user is sent back to
        // the one-key page instead of leaving.
        if (!quickLogin()) {
            finish();
        }
    }

    /**
     * Returns true, and launches the one-key page, only when both checks pass. Callers treat false
     * as "finish instead". mAgreePrivacy is reset first, so the custom icon-login view needs a
     * fresh 8012 callback from the newly shown page.
     */
    private boolean quickLogin() {
        //首先判断数据流量是否开启
        boolean mobileDataState = NetUtils.getMobileDataState(this, null);
        //若开启，则判断当前的运营商是否是移动运营商
        boolean preMobileSuccess = GlobalParams.getInstance().getPreMobileSuccess();
        if (mobileDataState && preMobileSuccess) {
            mAgreePrivacy = false;

            getLoginToken();
            return true;
        }
        return false;
    }

    /**
     * Configures the one-key page. It runs before every getLoginToken, so each launch rebuilds the
     * theme and registers its custom views again by id. Those views are a switch-number link, an
     * icon-login button, a close icon shown only when ownDevices is null or false, a logo and a
     * welcome tip. ownDevices is a nullable Boolean, so the null case is tested before unboxing.
     */
    private void setAuthThemeConfig() {
        Boolean ownDevices = SharedPreferencesUtils.isOwnDevices();
        //自定义授权页面样式
        String userProtocol = LicenseManager.getUserProtocol() + "&isWx=true";
        String privacyProtocol = LicenseManager.getPrivacyProtocol() + "&isWx=true";

        AuthUiTheme uiConfig = new AuthUiTheme.Builder()
                .setDialogTheme(false)
                .setNavHidden(true)
                .setImmersionModel(true)
                .setAuthBGImg(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_one_key_login_bg, null))
                .setLogoHidden(true)//隐藏logo
                .setCheckBoxDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_selected, null), ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_unselected, null))
                .setCheckBoxMarginTop(16)
                .setCheckBoxMarginLeft(16)
                .setCheckBoxMarginRight(16)
                .setCheckBoxMarginBottom(16)
                .setCheckBoxImgWidth(16)
                .setCheckBoxImgHeight(16)
                .setClauseBaseColor(0xffc8c8c8)
                .setClauseColor(0xff666666)
                .setPrivacyTextSize(11)
                .setClauseBefore("同意并阅读")
                .setClauseOne("《用户协议》", userProtocol, "、")
                .setClauseTwo("《隐私政策》", privacyProtocol, "和")
                .setPrivacyLeftMargin(78)
                .setPrivacyRightMargin(78)
                .setPrivacyOffsetY_B(50)
                .setLogBtnText(getString(R.string.login_one_key_local_phone_num_login))
                .setLogBtnTextColor(0xffffffff)
                .setLogBtnTextSize(14)
                .setLogBtnImage(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_login_btn_view, null))
                .setLogBtnDisableImage(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_login_invalid_btn_view, null))
                .setLogBtnOffsetY(339)
                .setLogBtnWidth(287f)
                .setLogBtnHeight(44f)
                .setNumberColor(0xff2c2c2c)
                .setNumberSize(28f)
                .setNumberOffsetY(251f)
                .setSloganOffsetY(291f)
                .setToastCallback((context, view) -> {
                    // Called by the auth library when its login button is pressed while its
                    // agreement box is unchecked. It shows the same agree-to-terms toast that the
                    // SMS form uses.
                    VToast.makeText(LoginMainActivity.this, getString(R.string.common_toast_agree_terms_of_service), Toast.LENGTH_SHORT)
                            .show();
                })
                // 设置toast偏移
                .setToastYOffset(Tools.pxTodip(LoginMainActivity.this, 130))
                .build();
        // The theme is applied before the custom views are added; every view below is registered
        // against this configuration.
        obreVoAuthHelper.setAuthUIConfig(uiConfig);
        // params places the switch-number text centred horizontally, 401 dip below the page top.
        // iv_params places the icon button 110 dp above the bottom, at 44x44 dip.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams iv_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        iv_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.topMargin = Tools.dipToPx(this, 401);
        iv_params.bottomMargin = DisplayUtils.dp2px(this, 110);
        iv_params.width = Tools.dipToPx(this, 44);
        iv_params.height = Tools.dipToPx(this, 44);
        // Centres the icon by margin as well as by rule. For example, a 1080 px wide screen and 44
        // dip at density 3 (132 px) give 540 − 66 = 474 px.
        iv_params.leftMargin = Tools.getScreenWidth(this) / 2 - iv_params.width / 2;
        ImageView iv_wechat_login = new ImageView(this);
        TextView tv_change_phone = new TextView(this);
        // The 8 dip padding stays on the icon only, because tv_change_phone's padding is set again
        // from padding2 (10 dip) below.
        int padding = Tools.dipToPx(this, 8);
        iv_wechat_login.setPadding(padding, padding, padding, padding);
        iv_wechat_login.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.round_shape_bg, null));
        tv_change_phone.setLayoutParams(params);
        tv_change_phone.setText(getString(R.string.login_one_key_switch_phone_num));
        tv_change_phone.setPadding(padding, padding, padding, padding);
        iv_wechat_login.setImageResource(R.mipmap.icon_wechat_login);
        iv_wechat_login.setLayoutParams(iv_params);
        tv_change_phone.setTextColor(getColor(R.color.color_00bbbf));
        tv_change_phone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding2 = Tools.dipToPx(this, 10);
        tv_change_phone.setPadding(padding2, padding2, padding2, padding2);
        // Tapping "switch number" logs the click, unregisters the icon view and closes the auth
        // page through WaterApplication, which leaves the SMS form underneath as the active login
        // route.
        obreVoAuthHelper.addAuthRegisterView("tv_change_phone", new AuthRegisterView.Builder().
                setView(tv_change_phone).setRootViewId(0).
                setCustomInterface(new CustomViewInterface() {
                    @Override
                    public void onClick(Context context) {
                        StatisticsUtil2.writeMallClickStatistics("click_viomimall_switch_number_login");
                        obreVoAuthHelper.removeAuthRegisterView("iv_wechat_login");
                        ((WaterApplication) getApplication()).closeAuthActivity();
                    }
                }).build());
        // The icon-login view checks mAgreePrivacy, because the auth library does not gate custom
        // views on its checkbox. Once the user has agreed, it starts the IWXAPI request,
        // unregisters itself and closes the auth page. The statistics type here is 1; the form's
        // own button logs type 3.
        obreVoAuthHelper.addAuthRegisterView("iv_wechat_login", new AuthRegisterView.Builder().
                setView(iv_wechat_login).setRootViewId(0).
                setCustomInterface(context -> {
                    if (!mAgreePrivacy) {
                        VToast.makeText(LoginMainActivity.this, getString(R.string.common_toast_agree_terms_of_service), Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    StatisticsUtil2.writeMallClickStatistics("click_viomimall_wechat_login",
                            new MParams().add("type", 1).getJson());
                    weChatLogin();
                    StatisticsUtil.writeMallClickStatistics(getApplicationContext(), "comp_sign_in_page_wechat", null, null);
                    obreVoAuthHelper.removeAuthRegisterView("iv_wechat_login");
                    ((WaterApplication) getApplication()).closeAuthActivity();
                }).build());
        // Shown only when isOwnDevices is null or false. Tapping it closes the auth page and also
        // finishes this activity, so the user leaves the login flow entirely instead of falling
        // back to the SMS form.
        if (ownDevices == null || !ownDevices) {
            ImageView iv_close = new ImageView(this);
            iv_close.setImageResource(R.mipmap.ic_login_close);
            RelativeLayout.LayoutParams iv_close_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iv_close_params.leftMargin = Tools.dipToPx(this, 17);
            // Adds the status-bar height to the 9 dip offset, because the page is configured as
            // immersive above. The logo and tip below use the same offset.
            iv_close_params.topMargin = Tools.dipToPx(this, 9) + BarUtils.getStatusBarHeight();
            iv_close_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            iv_close_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            iv_close_params.width = Tools.dipToPx(this, 38);
            iv_close_params.height = DisplayUtils.dp2px(this, 38);
            iv_close.setLayoutParams(iv_close_params);
            obreVoAuthHelper.addAuthRegisterView("iv_back", new AuthRegisterView.Builder().
                    setView(iv_close).setRootViewId(0).
                    setCustomInterface(context -> {
                        obreVoAuthHelper.closeAuthActivity();
                        finish();
                    }).build());
        }

        // A purely decorative logo, registered without a click interface.
        ImageView iv_logo = new ImageView(this);
        iv_logo.setImageResource(R.mipmap.ic_new_login_logo);
        RelativeLayout.LayoutParams iv_logo_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iv_logo_params.topMargin = Tools.dipToPx(this, 84) + BarUtils.getStatusBarHeight();
        iv_logo_params.leftMargin = Tools.dipToPx(this, 44);
        iv_logo_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iv_logo_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        iv_logo_params.width = Tools.dipToPx(this, 68);
        iv_logo_params.height = DisplayUtils.dp2px(this, 28);
        iv_logo.setLayoutParams(iv_logo_params);
        obreVoAuthHelper.addAuthRegisterView("iv_logo", new AuthRegisterView.Builder().
                setView(iv_logo).setRootViewId(0).build());

        // The welcome text depends on device ownership; see getLoginTip for the three cases.
        TextView mLoginTipTextView = new TextView(this);
        String loginTip = getLoginTip();
        mLoginTipTextView.setText(loginTip);
        mLoginTipTextView.setTextColor(getColor(R.color.color_black));
        mLoginTipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        RelativeLayout.LayoutParams mLoginTip_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLoginTip_params.topMargin = Tools.dipToPx(this, 114) + BarUtils.getStatusBarHeight();
        mLoginTip_params.leftMargin = Tools.dipToPx(this, 44);
        mLoginTip_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mLoginTip_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mLoginTipTextView.setLayoutParams(mLoginTip_params);
        obreVoAuthHelper.addAuthRegisterView("tv_login_tip", new AuthRegisterView.Builder().
                setView(mLoginTipTextView).setRootViewId(0).build());
    }

    /**
     * Picks one of three tips from the nullable Boolean returned by isOwnDevices: null gives the
     * normal tip, true gives the with-device tip, and false keeps the without-device default. The
     * else-if unboxes the value only after the null branch has ruled null out.
     */
    private String getLoginTip() {
        String loginTip = getString(R.string.login_one_key_welcome_tips_without_device);
        if (SharedPreferencesUtils.isOwnDevices() == null) {
            loginTip = getString(R.string.login_one_key_welcome_tips_normal);
        } else if (SharedPreferencesUtils.isOwnDevices()) {
            loginTip = getString(R.string.login_one_key_welcome_tips_with_device);
        }
        return loginTip;
    }

    /**
     * Rebuilds the page configuration, then asks the helper to show the page and obtain an
     * operator token, with a timeout of 3000 in the helper's units. A received token is sent to
     * verifyUserInfo. The reply is turned into a String and posted as MSG_WHAT_CHECK_SUCCESS, so
     * one-key login shares processMsg's handling with the SMS login. The auth page is closed on
     * both success and error of that request.
     */
    private void getLoginToken() {
        setAuthThemeConfig();
        try {
            obreVoAuthHelper.getLoginToken(this, 3000, new TokenResultListener() {
                @Override
                public void onGetTokenComplete(final String accessToken, final String operatorType) {
                    Vlog.d(TAG, "getLoginToken: 拉起授权页成功！operatorType:" + operatorType);
                    StatisticsUtil2.writeMallClickStatistics("click_viomimall_one_click_login");
                    MParams mParams = new MParams();
                    // regChannel is added only when ChannelInfo has a non-empty channel;
                    // appChannel is always sent.
                    mParams.add("sourceChannel", 3).add("verifyAccessToken", accessToken);
                    if (!TextUtils.isEmpty(ChannelInfo.channel.getChannel())) {
                        mParams.add("regChannel", ChannelInfo.channel.getChannel());
                    }
                    mParams.add("appChannel", HttpConnect.getAppChannel());
                    addDisposable(DeviceApi.getService().verifyUserInfo(mParams.getJsonRequestBody())
                            .compose(SchedulerProvider.applySchedulers())
                            .subscribe(response -> {
                                log.d(TAG, "checkPhone response=" + response);
                                if (mHandler != null) {
                                    Message m = mHandler.obtainMessage();
                                    // processMsg casts msg.obj to String before parsing, so the
                                    // response must be converted here rather than posted as the
                                    // object itself.
                                    m.obj = response.toString();
                                    m.what = MSG_WHAT_CHECK_SUCCESS;
                                    mHandler.sendMessage(m);
                                }
                                ((WaterApplication) getApplication()).closeAuthActivity();
                            }, e -> {
                                showToast("一键登录失败");
                                ((WaterApplication) getApplication()).closeAuthActivity();
                            }));
                }

                @Override
                public void onFailed(final int errorCode, final String s) {
                    Vlog.d(TAG, "getLoginToken: 拉起授权页回调！" + errorCode + ";" + s);
                    if (errorCode == 8011 ||
                            errorCode == 8012 ||
                            errorCode == 8013) {
                        //8012：用户勾选了授权协议；8013：用户取消勾选
                        if (errorCode == 8012) {
                            mAgreePrivacy = true;
                            StatisticsUtil2.writeMallClickStatistics("click_viomimall_agreement",
                                    new MParams().add("type", 1).getJson());
                        } else if (errorCode == 8013) {
                            mAgreePrivacy = false;
                        }
                    } else {
                        ((WaterApplication) getApplication()).closeAuthActivity();
                        if (errorCode == 4001) {
                            finish();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Any exception from starting the helper is only printed, so the SMS form remains the
            // login route.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the resend countdown so its ticks stop updating mCodeTextView after the activity
        // is destroyed, then dismisses any open progress dialog.
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        cancelProgressDialog();
    }

    @Override
    protected void processMsg(Message msg) {
        VmallSmsResponseMsg vmallSmsResponseMsg;
        switch (msg.what) {
            case MSG_WHAT_SEND_CODE_FAIL:
                VToast.makeText(this, getString(R.string.toast_send_auth_code_fail), Toast.LENGTH_SHORT).show();
                break;
            case MSG_WHAT_SEND_CODE_SUCCESS:
                // An SMS response that is not OK shows a toast. A description containing the
                // captcha-failure phrase is replaced by a short message. An OK response carries a
                // boolean result: true starts the countdown, and false leads to getCaptcha, whose
                // dialog later calls getControlCode again with the typed captcha.
                vmallSmsResponseMsg = HttpParser.parserVmallSmsResponse((String) msg.obj);
                if (vmallSmsResponseMsg.code != VmallSmsResponseMsg.RESPONSE_OK) {
                    if (vmallSmsResponseMsg.desc.contains("图形验证码校验失败")) {
                        VToast.makeText(this, "校验失败", Toast.LENGTH_SHORT).show();
                    } else {
                        VToast.makeText(this, vmallSmsResponseMsg.desc, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // result is an untyped field, so this cast unboxes it to a boolean.
                    boolean b = (boolean) vmallSmsResponseMsg.result;
                    if (b) {
                        getCodeCountDown();
                    } else {
                        getCaptcha();
                    }
                }
                break;
            case MSG_WHAT_CHECK_FAIL:
                cancelProgressDialog();
                VToast.makeText(this, getString(R.string.toast_register_login_fail), Toast.LENGTH_SHORT)
                        .show();
                break;
            case MSG_WHAT_ONE_KEY_SUCCESS:
                break;
            case MSG_WHAT_CHECK_SUCCESS:
                cancelProgressDialog();
                // Parsed in two levels. First the outer code is checked, then loginResult inside
                // mobBaseRes: 0 is a completed login, 1 opens password setup, -1 opens the
                // cancellation audit, and any other value fails. A non-OK outer code shows its
                // description, when present, and clears the code field.
                VmallLoginResponseMsg res = HttpParser.parserVmallLoginResponse((String) msg.obj);
                if (res.code != VmallLoginResponseMsg.RESPONSE_OK) {
                    if (!TextUtils.isEmpty(res.desc)) {
                        VToast.makeText(this, res.desc, Toast.LENGTH_SHORT).show();
                    }
                    mCodeEditText.setText("");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        JSONObject obj = jsonObject.optJSONObject("mobBaseRes");
                        // optInt falls back to -1, so a missing loginResult also takes the
                        // cancellation-audit branch below. A missing registerStatus skips the
                        // device upload.
                        int i = obj.optInt("loginResult", -1);
                        int registerStatus = obj.optInt("registerStatus", -1);
                        log.d(TAG, "registerStatus=" + registerStatus);
                        if (i == 0) {
                            // Parses the same response again into the user message. The outer code
                            // was already OK, but this parse has its own code check, handled by
                            // the branch below.
                            MimemexLoginMsg vmallUserMsg = HttpParser.parserVmallLoginReponse((String) msg.obj, null);
                            if (vmallUserMsg.code != MimemexLoginMsg.RESPONSE_OK) {
                                if (!TextUtils.isEmpty(vmallUserMsg.desc)) {
                                    VToast.makeText(this, vmallUserMsg.desc, Toast.LENGTH_SHORT).show();
                                }
                                mCodeEditText.setText("");
                            } else {

                                // The user is saved, along with recent-purchase info, before the
                                // broadcasts are sent, so receivers of the login broadcast can
                                // read the new account.
                                MimemexUser mimemexUser = AccountManager.formatUser(vmallUserMsg);
                                AccountManager.saveMimemexUser(this, mimemexUser);
                                MimemexUserManager.INSTANCE.saveUserRecentPurchasesInfo(this, mimemexUser);
                                // The device info upload runs only when registerStatus is exactly
                                // 0.
                                if (0 == registerStatus) {
                                    //上传device信息
                                    LoginManager.getInstance().uploadDeviceInfo(WaterApplication.getContext());
                                }
                                //重新上传push user信息
                                this.sendBroadcast(new Intent("com.mimemex.fridge.action.ACTION_REPORT_PUSH_USER"));
                                // Stores the login time in whole seconds: milliseconds divided by
                                // 1000, so 1700000000123 ms becomes 1700000000.
                                GlobalParams.getInstance().setMimemexLoginTime(System.currentTimeMillis() / 1000L);
                                //发送登录广播
                                Intent loginIntent = new Intent("com.mimemex.fridge.action.ACTION_ACCOUNT_LOGIN_MIMEMEX");
                                LocalBroadcastManager.getInstance(this).sendBroadcast(loginIntent);
                                //如果是从SettingActivity进入登录，保留SettingActivity
                                if (!TextUtils.isEmpty(stayActicity)
                                        && "activity.block.setting.SettingActivity".equals(stayActicity)) {
                                    ActivityManager.removeAllActivityExcept(MainActivity.class, SettingActivity.class);
                                } else {
                                    ActivityManager.removeAllActivityExcept(MainActivity.class);
                                }

                                // Treats the profile as incomplete when address code, birthday or
                                // nickname is empty or the literal string "null". The improvement
                                // screen opens only when a user is stored and the login came from
                                // the user fragment. This screen finishes in every case.
                                if (TextUtils.isEmpty(mimemexUser.getAddressCode()) || mimemexUser.getAddressCode().equals("null") || TextUtils.isEmpty(mimemexUser.getBirthday()) || mimemexUser.getBirthday().equals("null") || TextUtils.isEmpty(mimemexUser.getNickname()) || mimemexUser.getNickname().equals("null")) {
                                    if (AccountManager.getMimemexUser(this) != null) {
                                        if (fromUserFragment) {
                                            startActivity(InprovePersonalInformationActivity.class, false);
                                        }
                                    }
                                }
                                finish();
                            }
                        } else if (1 == i) {
                            //设置密码
                            Intent intent = new Intent(this, PWSettingActivity.class);
                            intent.putExtra("type", "register");
                            intent.putExtra("phone", mPhoneEditText.getText().toString().trim().replaceAll(" ", ""));
                            intent.putExtra("token", "");
                            intent.putExtra("openInproveInfo", true);
                            startActivity(intent);
                        } else if (-1 == i) {
                            Intent intent = new Intent(this, AccountCancellationAuditActivity.class);
                            startActivity(intent);
                        } else {
                            VToast.makeText(this, getString(R.string.toast_register_login_fail), Toast.LENGTH_SHORT).show();
                            mCodeEditText.setText("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        VToast.makeText(this, getString(R.string.toast_register_login_fail), Toast.LENGTH_SHORT).show();
                        mCodeEditText.setText("");
                    }
                }
                break;
            case MSG_WHAT_CAPTCHA_SUCCESS:
                // The captcha response's result is the image source given to Glide. A dialog is
                // built only when none is open. A refresh from an open dialog arrives here with
                // the builder still set, so only the image is reloaded.
                vmallSmsResponseMsg = HttpParser.parserVmallSmsResponse((String) msg.obj);
                if (vmallSmsResponseMsg.code != VmallSmsResponseMsg.RESPONSE_OK) {
                    VToast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
                } else {
                    if (mImgAuthCode == null) {
                        mImgAuthCode = new ImageView(this);
                    }
                    // Loads into the existing image view when a dialog is open, or into the view
                    // created just above for a new dialog.
                    Glide.with(this).load(vmallSmsResponseMsg.result).apply(new RequestOptions().fitCenter()).into(mImgAuthCode);
                    if (mAuthTextDialogBuilder == null) {
                        mAuthTextDialogBuilder = new VDialog.EditAuthTextDialogBuilder(this);
                        ((VDialog.EditAuthTextDialogBuilder) mAuthTextDialogBuilder
                                .setCanceledOnTouchOutside(false))
                                .setActionContainerMargin(26, 26, 0, 33)
                                .setActionHeight(48)
                                .setAuthCodeView(mImgAuthCode)
                                .setRefreshClickListener(() -> {
                                    // Refresh requests a new captcha. Its response returns to this
                                    // case and, with the builder still set, only replaces the
                                    // image.
                                    getCaptcha();
                                })
                                .setTitle("图片验证码")
                                .setShowTipsText(false)
                                .addAction(getString(R.string.cancel), 10, 2,
                                        (dialog, index) -> {
                                            // Clearing both fields on cancel lets the next captcha
                                            // response build a new dialog instead of reusing a
                                            // dismissed one.
                                            dialog.dismiss();
                                            mAuthTextDialogBuilder = null;
                                            mImgAuthCode = null;
                                        })
                                .addAction("确认", 3, 0, (dialog, index) -> {
                                    // An empty captcha only shows a toast and keeps the dialog
                                    // open. Otherwise the text is passed to getControlCode, whose
                                    // reply comes back as MSG_WHAT_SEND_CODE_SUCCESS, and the
                                    // dialog state is cleared.
                                    if (mAuthTextDialogBuilder.getEditText().getText().toString().isEmpty()) {
                                        VToast.makeText(this, getString(R.string.login_common_pls_enter_verification_code), Toast.LENGTH_SHORT).show();
                                    } else {
                                        getControlCode(mAuthTextDialogBuilder.getEditText().getText().toString());
                                        dialog.dismiss();
                                        mAuthTextDialogBuilder = null;
                                        mImgAuthCode = null;
                                    }
                                }).showDialog();
                    }
                }
                break;
        }
    }

    /**
     * Looks up the form's views and sets the get-code button to dimmed and disabled until a valid
     * phone number is typed. It then wires click, text and focus listeners, reads the stayActivity
     * extra, applies the hints and builds the agreement text. It relies on the layout having been
     * set before it runs.
     */
    private void init() {
        StatusBarUtil.StatusBarLightMode(this, true);
        mPhoneInputLayout = findViewById(R.id.phone_input_layout);
        mCodeInputLayout = findViewById(R.id.code_input_layout);
        mPhoneEditText = findViewById(R.id.phone_input);
        mCodeEditText = findViewById(R.id.code_input);
        mCodeTextView = findViewById(R.id.code_get);
        mPrivacyProtocol = findViewById(R.id.tv_privacy_protocol);
        mLoginRegisterTextView = findViewById(R.id.login_or_register);
        mTvOtherWay = findViewById(R.id.tv_other_way);
        mLineView = findViewById(R.id.phone_input_line);
        mLineView2 = findViewById(R.id.code_input_line);
        mPhoneInputDelete = findViewById(R.id.phone_input_delete);
        mChbChoice = findViewById(R.id.chbChoice);

        // Surrounds the "other login" label with dashes on both sides.
        mTvOtherWay.setText("一 " + getString(R.string.login_common_other_login_way) + " 一");
        mCodeTextView.setAlpha(0.4f);
        mCodeTextView.setEnabled(false);

        findViewById(R.id.login_wechat).setOnClickListener(this);
        findViewById(R.id.login_password).setOnClickListener(this);
        findViewById(R.id.phone_input_delete).setOnClickListener(this);
        mLoginRegisterTextView.setOnClickListener(this);
        // Debounces the get-code button through ClickUtils, so rapid taps do not send several code
        // requests; clicks still arrive in this activity's onClick.
        ClickUtils.applyGlobalDebouncing(mCodeTextView, this);

        // Recomputes the button states on every phone edit: the delete icon, the hint, get-code
        // enablement and the login button's alpha. It then hands the change to ToolUtils for
        // formatting.
        mPhoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Spaces are stripped before the emptiness check, so a field holding only spaces
                // counts as empty; it hides the delete icon and puts the smaller hint back.
                if (!TextUtils.isEmpty(mPhoneEditText.getText().toString().trim().replaceAll(" ", ""))) {
                    mPhoneInputDelete.setVisibility(View.VISIBLE);
                } else {
                    mPhoneInputDelete.setVisibility(View.GONE);
                    mPhoneInputLayout.setHint("");
                    setPhoneHint();
                }

                if (!TextUtils.isEmpty(mPhoneEditText.getText().toString().trim().replaceAll(" ", ""))) {
                    // The raw length is tested against 13 because the field holds formatting
                    // spaces. For example, "138 1234 5678" is 11 digits plus 2 spaces. The button
                    // lights up but stays disabled while a countdown is running.
                    if (mPhoneEditText.getText().toString().length() >= 13 && mPhoneEditText.getText().toString().trim().replaceAll(" ", "").startsWith("1")) {
                        mCodeTextView.setAlpha(1f);
                        mCodeTextView.setEnabled(mCountDownTimer == null);
                    } else {
                        mCodeTextView.setAlpha(0.4f);
                        mCodeTextView.setEnabled(false);
                        mLoginRegisterTextView.setAlpha(0.4f);
                    }
                } else {
                    mCodeTextView.setAlpha(0.4f);
                    mCodeTextView.setEnabled(false);
                    mLoginRegisterTextView.setAlpha(0.4f);
                }

                // The login button's alpha is only a visual cue. It reaches full only with exactly
                // 11 digits, a 6-character code and the agreement box checked, and onClick
                // validates again on its own.
                if (mPhoneEditText.getText().toString().trim().replaceAll(" ", "").length() == 11 && mCodeEditText.getText().length() == 6) {
                    if (mChbChoice.isChecked()) {
                        mLoginRegisterTextView.setAlpha(1f);
                    } else {
                        mLoginRegisterTextView.setAlpha(0.4f);
                    }

                } else {
                    mLoginRegisterTextView.setAlpha(0.4f);
                }

                // Runs after the state updates above and passes the watcher itself along with the
                // edit range to ToolUtils.formatPhoneNumber.
                ToolUtils.formatPhoneNumber(charSequence, start, before, count, mPhoneEditText, this);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Uses the same rule as the phone watcher, except that "not less than 6" accepts codes
        // longer than 6 here, while the phone watcher and the checkbox listener require exactly 6.
        mCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ((mPhoneEditText.getText().toString().trim().replaceAll(" ", "").length() == 11) && !(mCodeEditText.getText().length() < 6) && mChbChoice.isChecked()) {
                    mLoginRegisterTextView.setAlpha(1f);
                } else {
                    mLoginRegisterTextView.setAlpha(0.4f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The focused phone field gets a 2 dip dark underline and a floating label. When it loses
        // focus, the line drops to 0.5 dip. An empty field then clears the layout's label and
        // restores the sized hint inside the field, while a non-empty field keeps the label.
        mPhoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mLineView.getLayoutParams();
                if (hasFocus) {
                    mLineView.setBackgroundColor(0xff2c2c2c);
                    params.height = Tools.dipToPx(LoginMainActivity.this, 2);
                    mPhoneInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(0xff999999));
                    mPhoneInputLayout.setHint(getString(R.string.login_common_phone_num));
                } else {
                    mLineView.setBackgroundColor(0xffeeeeee);
                    params.height = Tools.dipToPx(LoginMainActivity.this, 0.5f);
                    mPhoneInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(0xffc8c8c8));
                    if (mPhoneEditText.getText().toString().trim().replaceAll(" ", "").length() == 0) {
                        mPhoneInputLayout.setHint("");
                        setPhoneHint();
                    } else {
                        mPhoneInputLayout.setHint(getString(R.string.login_common_phone_num));
                    }
                }
                mLineView.setLayoutParams(params);
            }
        });

        // Gives the code field the same line thickness and colour changes as the phone field, but
        // leaves its hint text unchanged.
        mCodeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mLineView2.getLayoutParams();
                if (hasFocus) {
                    mLineView2.setBackgroundColor(0xff2c2c2c);
                    params.height = Tools.dipToPx(LoginMainActivity.this, 2);
                    mCodeInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(0xff999999));
                } else {
                    mLineView2.setBackgroundColor(0xffeeeeee);
                    params.height = Tools.dipToPx(LoginMainActivity.this, 0.5f);
                    mCodeInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(0xffc8c8c8));
                }
                mLineView2.setLayoutParams(params);
            }
        });
        // Read here, once, from the launching intent; both processMsg and the password-login click
        // use it.
        stayActicity = getIntent().getStringExtra("stayActivity");

        // The hints are applied before initView sets up the agreement text and checkbox listener.
        setPhoneHint();
        setCodeHint();
        initView();
    }

    /**
     * Wraps the whole hint in a 14 dip AbsoluteSizeSpan, so the hint keeps that size whatever text
     * size the field uses for input.
     */
    private void setPhoneHint() {
        SpannableString ss = new SpannableString(getString(R.string.login_common_pls_enter_mobile_num));
        //new一个字体大小的对象
        AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(14, true);
        //附加属性到文本
        ss.setSpan(textSize, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置提示
        mPhoneEditText.setHint((new SpannedString(ss)));
    }

    /**
     * Uses the same 14 dip sizing as the phone hint, applied to the code field.
     */
    private void setCodeHint() {
        SpannableString ss = new SpannableString(getString(R.string.login_common_verification_code));
        //new一个字体大小的对象
        AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(14, true);
        //附加属性到文本
        ss.setSpan(textSize, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置提示
        mCodeEditText.setHint(new SpannableString(ss));
    }

    // 发起微信登录
    private void weChatLogin() {
        // Without an IWXAPI client there is no feedback; the method simply returns.
        if (mIwxapi == null) {
            return;
        }
        log.d(TAG, "weChatLogin");
        // send oauth request
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        // The installed app is checked first, then its supported API level against a fixed
        // minimum. Only when both pass does the method show a progress dialog and send the
        // SendAuth request. onResume dismisses that dialog when the user returns.
        if (!mIwxapi.isWXAppInstalled()) {
            //提醒用户没有安装微信
            VToast.makeText(LoginMainActivity.this, getString(R.string.toast_wechat_not_install), Toast.LENGTH_SHORT).show();
        } else if (mIwxapi.getWXAppSupportAPI() < 570425345) {
            VToast.makeText(LoginMainActivity.this, getString(R.string.toast_wechat_not_support), Toast.LENGTH_SHORT).show();
        } else {
            showProgressDialog(getString(R.string.dailog_please_waiting), false);
            mIwxapi.sendReq(req);
        }
    }

    /**
     * Shows a blocking progress dialog and sends the stripped phone, the code and an empty third
     * argument. An error posts MSG_WHAT_CHECK_FAIL and a response posts MSG_WHAT_CHECK_SUCCESS.
     * processMsg dismisses the dialog in both cases.
     */
    private void checkPhone() {
        showProgressDialog(getString(R.string.dailog_please_waiting), false);
        HttpConnect.checkPhone(mPhoneEditText.getText().toString().trim().replaceAll(" ", ""), mCodeEditText
                .getText().toString(), "", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                if (mHandler != null) {
                    Message.obtain(mHandler, MSG_WHAT_CHECK_FAIL).sendToTarget();
                }
            }

            @Override
            public void onResponse(String response) {
                if (mHandler != null) {
                    log.d(TAG, "checkPhone response=" + response);
                    Message m = mHandler.obtainMessage();
                    m.obj = response;
                    m.what = MSG_WHAT_CHECK_SUCCESS;
                    mHandler.sendMessage(m);
                }
            }
        });
    }

    /**
     * 登录/注册->获取验证码
     */
    private void getControlCode(String code) {
        // The stripped phone number is encrypted by DeviceInfoUtils before sending. code is null
        // for the first request from the get-code button, and holds the typed captcha when called
        // from the captcha dialog.
        String encryptData = DeviceInfoUtils.getEncryptData(mPhoneEditText.getText().toString().trim().replaceAll(" ", ""));
        addDisposable(CountersignApi.getService().loginOrRegisterGetControlCode(encryptData, code)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(response -> {
                    if (mHandler != null) {
                        log.d(TAG, "getCode response=" + response);
                        Message m = mHandler.obtainMessage();
                        m.obj = response;
                        m.what = MSG_WHAT_SEND_CODE_SUCCESS;
                        mHandler.sendMessage(m);
                    }
                }, e -> {
                    if (mHandler != null) {
                        Message.obtain(mHandler, MSG_WHAT_SEND_CODE_FAIL).sendToTarget();
                    }
                }));

    }

    private void getCaptcha() {
        // Cancels any previous captcha call that is still active, so only the newest request can
        // deliver an image.
        if (mCaptchaCall != null && !mCaptchaCall.isCanceled()) {
            mCaptchaCall.cancel();
        }
        mCaptchaCall = HttpConnect
                .loginWithCreateCaptcha(mPhoneEditText.getText().toString().trim().replaceAll(" ", ""),
                        new OkHttpClientManager.ResultCallback<String>() {
                            @Override
                            public void onError(Call call, Exception e) {
                                if (mHandler != null) {
                                    Message.obtain(mHandler, MSG_WHAT_SEND_CODE_FAIL).sendToTarget();
                                }
                            }

                            @Override
                            public void onResponse(String response) {
                                if (mHandler != null) {
                                    log.d(TAG, "getCode response=" + response);
                                    Message m = mHandler.obtainMessage();
                                    m.obj = response;
                                    m.what = MSG_WHAT_CAPTCHA_SUCCESS;
                                    mHandler.sendMessage(m);
                                }
                            }
                        });
    }

    private void getCodeCountDown() {
        // The guard means a second successful code response cannot start a parallel timer. The
        // timer runs 60000 ms with 1000 ms ticks; for example, 45000 ms left shows 45 seconds.
        // onFinish restores and re-enables the button and clears the field.
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mCodeTextView.setAlpha(0.4f);
                    mCodeTextView.setText(String.format(getString(R.string.get_code_counting_tip),
                            millisUntilFinished / 1000));
                    mCodeTextView.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    mCodeTextView.setAlpha(1f);
                    mCodeTextView.setText(getString(R.string.login_common_get_verification_code));
                    mCodeTextView.setEnabled(true);
                    mCountDownTimer = null;
                }
            }.start();
        }
    }

    /**
     * 点击空白处隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected. The event is always passed to super, so the tap still
        // reaches the touched view after the keyboard hides.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (UMUtil.isShouldHideKeyboard(v, ev)) {
                UMUtil.showOrHideKeyboard(this, v, false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View view) {
        // Get-code needs a non-empty phone with at least 11 digits starting with "1"; for example,
        // "0213..." is rejected with the format toast. The keyboard is closed, and getControlCode
        // is called with a null captcha.
        switch (view.getId()) {
            case R.id.code_get:
                if (TextUtils.isEmpty(mPhoneEditText.getText().toString().trim().replaceAll(" ", ""))) {
                    //请输入手机号码
                    VToast.makeText(LoginMainActivity.this, getString(R.string.login_common_pls_enter_mobile_num),
                            Toast.LENGTH_SHORT).show();
                    mLineView.setBackgroundColor(0xffeeeeee);
                    return;
                }

                if (mPhoneEditText.getText().toString().trim().replaceAll(" ", "").length() < 11 || !mPhoneEditText.getText().toString().trim().replaceAll(" ", "").startsWith("1")) {
                    VToast.makeText(LoginMainActivity.this, getString(R.string.toast_please_input_phone_corret),
                            Toast.LENGTH_SHORT).show();
                    mLineView.setBackgroundColor(0xffeeeeee);
                    return;
                }

                // 如果输入键盘是开的，则输入手机号后把键盘关闭掉再输入短信验证码
                InputMethodManager imm = (InputMethodManager) WaterApplication.getContext().getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive(mPhoneEditText)) {
                    UMUtil.showOrHideKeyboard(WaterApplication.getContext(), mPhoneEditText, false);
                }
                getControlCode(null);
                StatisticsUtil.writeMallClickStatistics(getApplicationContext(),
                        "comp_sign_in_page_code", null, null);
                break;
            // Login checks, in order: a non-empty phone, the phone format, a non-empty code, a
            // code of at least 6 characters and the agreement box. The first failure shows its
            // toast and stops; only when all pass does checkPhone send the request.
            case R.id.login_or_register:
                if (TextUtils.isEmpty(mPhoneEditText.getText().toString().trim().replaceAll(" ", ""))) {
                    //请输入手机号码
                    VToast.makeText(LoginMainActivity.this, getString(R.string.login_common_pls_enter_mobile_num),
                            Toast.LENGTH_SHORT).show();
                    mLineView.setBackgroundColor(0xffeeeeee);
                    return;
                }

                if (mPhoneEditText.getText().toString().trim().replaceAll(" ", "").length() < 11 || !mPhoneEditText.getText().toString().trim().replaceAll(" ", "").startsWith("1")) {
                    VToast.makeText(LoginMainActivity.this, getString(R.string.toast_please_input_phone_corret),
                            Toast.LENGTH_SHORT).show();
                    mLineView.setBackgroundColor(0xffeeeeee);
                    return;
                }

                if (mCodeEditText.getText().toString().equals("")) {
                    //请输入验证码.
                    VToast.makeText(LoginMainActivity.this, getString(R.string.login_common_pls_enter_verification_code),
                            Toast.LENGTH_SHORT).show();
                    mLineView2.setBackgroundColor(0xffeeeeee);
                    return;
                }


                if (mCodeEditText.getText().toString().length() < 6) {
                    VToast.makeText(LoginMainActivity.this, getResources().getString(R.string.toast_please_input_auth_code),
                            Toast.LENGTH_SHORT).show();
                    mLineView2.setBackgroundColor(0xffeeeeee);
                    return;
                }

                if (!mChbChoice.isChecked()) {
                    VToast.makeText(LoginMainActivity.this, getString(R.string.common_toast_agree_terms_of_service),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                checkPhone();
                StatisticsUtil.writeMallClickStatistics(getApplicationContext(),
                        "comp_sign_in_page_sign", null, null);
                break;
            // The password screen receives the stayActivity and fromUserFragment values, the
            // protocol URLs without the isWx parameter, and the phone text as typed, spaces
            // included.
            case R.id.login_password:
                // 密码登录
                StatisticsUtil2.writeMallClickStatistics("click_viomimall_password_login");
                Intent intent = new Intent(LoginMainActivity.this, LoginActivity.class);
                if (!TextUtils.isEmpty(stayActicity)) {
                    intent.putExtra("stayActivity", stayActicity);
                }
                if (fromUserFragment) {
                    intent.putExtra("fromUserFragment", true);
                }
                intent.putExtra("userProtocol", LicenseManager.getUserProtocol());
                intent.putExtra("privateProtocol", LicenseManager.getPrivacyProtocol());
                if (mPhoneEditText.getText() != null) {
                    intent.putExtra("login_phone_number", mPhoneEditText.getText().toString());
                }
                startActivity(intent);
                StatisticsUtil.writeMallClickStatistics(getApplicationContext(),
                        "comp_sign_in_page_password", "comp_password_sign_in_page_show", null);
                break;

            // The form's icon login is gated on this screen's checkbox, not on mAgreePrivacy, and
            // logs statistics type 3.
            case R.id.login_wechat:
                if (mChbChoice.isChecked()) {
                    StatisticsUtil2.writeMallClickStatistics("click_viomimall_wechat_login",
                            new MParams().add("type", 3).getJson());
                    weChatLogin();
                } else {
                    VToast.makeText(LoginMainActivity.this, getString(R.string.common_toast_agree_terms_of_service),
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.phone_input_delete:
                // Clearing the text triggers the phone watcher, which hides this delete icon and
                // restores the hint.
                mPhoneEditText.setText("");
                break;
        }
    }

    /**
     * Builds the agreement sentence from four pieces and makes the second and fourth clickable.
     * The offsets are running sums of the piece lengths. For example, pieces of 5, 6, 1 and 6
     * characters give link ranges [5, 11) and [12, 18). Each link opens its protocol URL full
     * screen through DeviceRouter.
     */
    private void initView() {
        String protocol1Url = LicenseManager.getUserProtocol();
        final String protocol1Name = getString(R.string.common_user_protocol);
        String protocol2Url = LicenseManager.getPrivacyProtocol();
        final String protocol2Name = getString(R.string.common_privacy_policy);
        String StringOne = getResources().getString(R.string.login_common_read_agree);
        String StringTwo = "《" + getResources().getString(R.string.common_user_protocol) + "》";
        String StringThree = getResources().getString(R.string.login_common_and);
        String StringFour = "《" + getResources().getString(R.string.common_privacy_policy) + "》";
        SpannableString spannableString = new SpannableString(StringOne + StringTwo + StringThree + StringFour);
        int length1 = StringOne.length();
        int length2 = StringTwo.length() + length1;
        int length3 = StringThree.length() + length2;
        int length4 = StringFour.length() + length3;
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebBaseModel webBaseModel = new WebBaseModel();
                webBaseModel.name = protocol1Name;
                webBaseModel.url = protocol1Url;
                webBaseModel.isFullScreen = true;
                DeviceRouter.getInstance().openUrl(getActivity(), webBaseModel);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Removes the default ClickableSpan underline; the colour spans below give the
                // links their grey colour instead.
                ds.setUnderlineText(false);
            }
        }, length1, length2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebBaseModel webBaseModel = new WebBaseModel();
                webBaseModel.name = protocol2Name;
                webBaseModel.url = protocol2Url;
                webBaseModel.isFullScreen = true;
                DeviceRouter.getInstance().openUrl(getActivity(), webBaseModel);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, length3, length4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), length1, length2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), length3, length4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPrivacyProtocol.setText(spannableString);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps, and long-press is
        // disabled on the text.
        mPrivacyProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        //禁止长按
        mPrivacyProtocol.setLongClickable(false);
        // Logs the agreement with statistics type 3 when the box is checked. The login button's
        // alpha changes here only when phone and code are already complete; otherwise the text
        // watchers keep control of it.
        mChbChoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    StatisticsUtil2.writeMallClickStatistics("click_viomimall_agreement",
                            new MParams().add("type", 3).getJson());
                }
                if (mPhoneEditText.getText().toString().trim().replaceAll(" ", "").length() == 11 && mCodeEditText.getText().length() == 6) {
                    if (isChecked) {
                        mLoginRegisterTextView.setAlpha(1f);
                    } else {
                        mLoginRegisterTextView.setAlpha(0.4f);
                    }
                }
            }
        });
    }

}
