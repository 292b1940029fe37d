/*
 * Drives a phone-and-password login screen that also offers WeChat login, with an agreement
 * checkbox that gates both ways of signing in. The init method wires the views and text watchers
 * and reads the intent extras; initView builds the clickable agreement text. A tap on the login
 * button goes through onClick's checks to login, which hashes the password and sends the request;
 * its callback posts a message through mHandler. processMsg then either shows a failure toast or
 * stores the user, broadcasts the login, trims the activity stack, may open profile completion,
 * and finishes. The checkbox is cleared on every onResume, so each return to the screen needs a
 * fresh agreement.
 */
package activity.auth;

import activity.InprovePersonalInformationActivity;
import activity.block.account.AccountCancellationAuditActivity;
import activity.block.account.ForgetPwdActivity;
import activity.block.main.MainActivity;
import activity.block.setting.SettingActivity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import api.http.HttpConnect;
import api.http.HttpParser;

import com.google.android.material.textfield.TextInputLayout;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.manager.MimemexUserManager;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.manager.ActivityManager;
import com.mimemex.commonviomi.util.ProtocolUtil;
import com.mimemex.commonviomi.util.ShareUtils;
import com.mimemex.commonviomi.util.StatusBarUtil;
import com.mimemex.commonviomi.util.Tools;
import com.mimemex.commonviomi.util.log;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.model.bean.WebBaseModel;
import com.mimemex.viomidevice.util.StatisticsUtil;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.mimemex.vmui.VToast;
import com.renmelio.water.R;

import manager.AccountManager;

import model.bean.MimemexLoginMsg;

import okhttp3.Call;

import utils.ToolUtils;
import utils.UMUtil;

/**
 * Handles clicks itself through View.OnClickListener, so each clickable view registered in init is
 * told apart by its id in onClick.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag passed to log.d and VAppLog.d in weChatLogin and login.
     */
    private static final String TAG = "LoginActivity";
    // wechat login
    private IWXAPI mIwxapi;
    // hander what
    private static final int MSG_WHAT_LOGIN_FAIL = 1;
    /**
     * Message codes that login's callback sends through mHandler; processMsg switches on them, so
     * the two values must stay distinct.
     */
    private static final int MSG_WHAT_LOGIN_SUCCESS = 2;

    private AppCompatEditText mPhoneEditText;
    private TextView mPrivacyProtocol;
    private AppCompatEditText mPWEditText;
    private TextView mLoginButtonView;
    private TextView mTvOtherWay;
    /**
     * Space-free phone number and upper-cased password digest, both set in login and read back in
     * processMsg on success, where they are stored in GlobalParams.
     */
    private String mPhone;
    private String mPassword;
    private ImageView mPhoneInputDelete;
    private ImageView mImgPWDelete;
    private View mLineView;
    private View mLineView2;
    private TextInputLayout mPhoneInputLayout, mPWInputLayout;
    private CheckBox mChbChoice;
    /**
     * Intent extra key whose value, if present and non-empty, is put into the phone field by init.
     */
    public static final String LOGIN_PHONE_NUMBER = "login_phone_number";
    /**
     * Becomes null when the intent lacks the extra, because getStringExtra returns null; init
     * tests it with TextUtils.isEmpty, which treats null and "" alike.
     */
    private String phoneNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before init runs, because every findViewById in init needs the
        // inflated views.
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
        // Read before init is called, because init uses phoneNumber to fill the phone field.
        phoneNumber = getIntent().getStringExtra(LOGIN_PHONE_NUMBER);
        init();
        // Assigned after init; weChatLogin returns at once if this is still null, so no WeChat
        // request is sent without it.
        mIwxapi = ShareUtils.getIwxapi();
        ActivityManager.addActivity(this);

    }

    @Override
    protected void onStart() {
        // Records a show event each time the screen becomes visible; onStop records the matching
        // hide event.
        super.onStart();
        // 发送展示数据
        StatisticsUtil2.writeMallShowStatistics("show-viomimall-login-password");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the agreement box fires mChbChoice's listener when it was checked; with both
        // fields filled, that dims the login button back to 0.4 until the user agrees again.
        mChbChoice.setChecked(false);
        // Closes the progress dialog that weChatLogin leaves open, so returning to this screen
        // from the WeChat app does not leave the user blocked.
        cancelProgressDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 发送隐藏数据
        StatisticsUtil2.writeMallHideStatistics("hide-viomimall-login-password");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any dialog still open so it does not outlive the activity.
        cancelProgressDialog();
    }

    /**
     * Handles the outcome of login: failure only closes the dialog and shows a toast, while
     * success parses the raw response string carried in msg.obj.
     */
    @Override
    protected void processMsg(Message msg) {
        switch (msg.what) {
            case MSG_WHAT_LOGIN_FAIL:
                cancelProgressDialog();
                VToast.makeText(this, getString(com.mimemex.push.R.string.toast_login_fail), Toast.LENGTH_SHORT).show();
                break;
            case MSG_WHAT_LOGIN_SUCCESS:
                cancelProgressDialog();
                // The response is parsed twice: once into a message object for code, desc and user
                // data, and once for a separate result value that is checked first.
                MimemexLoginMsg loginMsg = HttpParser.parserVmallLoginReponse((String) msg.obj, null);
                int loginResult = HttpParser.getLoginResult((String) msg.obj);
                // A result of -1 opens AccountCancellationAuditActivity and returns early, so no
                // user is saved and this screen is not finished.
                if (-1 == loginResult) {
                    startActivity(new Intent(this, AccountCancellationAuditActivity.class));
                    return;
                }
                // Any code other than RESPONSE_OK falls to the else branch, which shows the
                // server's desc or a fixed message that the phone number or password is wrong.
                if (loginMsg.code == MimemexLoginMsg.RESPONSE_OK) {
                    MimemexUser mimemexUser = AccountManager.formatUser(loginMsg);
                    AccountManager.saveMimemexUser(this, mimemexUser);
                    MimemexUserManager.INSTANCE.saveUserRecentPurchasesInfo(this, mimemexUser);
                    // Announces the login twice: a global broadcast with the push-report action,
                    // then a local broadcast with the account-login action to receivers inside
                    // this app.
                    sendBroadcast(new Intent("com.mimemex.fridge.action.ACTION_REPORT_PUSH_USER"));
                    GlobalParams.getInstance().setMimemexLoginTime(System.currentTimeMillis() / 1000L);
                    // Stores the upper-cased digest from login, not the typed password, next to
                    // the space-free phone number.
                    GlobalParams.getInstance().setMD5(mPassword);
                    GlobalParams.getInstance().setNumber(mPhone);
                    Intent intent = new Intent("com.mimemex.fridge.action.ACTION_ACCOUNT_LOGIN_MIMEMEX");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    // 防止重复startactivity，先清空其他activity栈，再跳进新的activity
                    if (!TextUtils.isEmpty(stayActicity) && "activity.block.setting.SettingActivity".equals(stayActicity)) {
                        // Keeps SettingActivity alive only when the caller passed its fully
                        // qualified class name as the stayActivity extra; otherwise every activity
                        // except MainActivity is removed. The stack is cleared before any new
                        // activity starts, so the screen opened below is not removed along with
                        // it.
                        ActivityManager.removeAllActivityExcept(MainActivity.class, SettingActivity.class);
                    } else {
                        ActivityManager.removeAllActivityExcept(MainActivity.class);
                    }

                    // A profile counts as incomplete when the address code, birthday or nickname
                    // is empty or is the literal text "null". For example, a nickname of "null"
                    // leads to the completion screen even when the other two fields are set.
                    if (TextUtils.isEmpty(mimemexUser.getAddressCode())
                            || mimemexUser.getAddressCode().equals("null")
                            || TextUtils.isEmpty(mimemexUser.getBirthday())
                            || mimemexUser.getBirthday().equals("null")
                            || TextUtils.isEmpty(mimemexUser.getNickname())
                            || mimemexUser.getNickname().equals("null")) {
                        // The completion screen opens only when a saved user can be read back and
                        // the caller set fromUserFragment; otherwise an incomplete profile is left
                        // as it is.
                        if (AccountManager.getMimemexUser(this)!=null && fromUserFragment ) {
                            startActivity(InprovePersonalInformationActivity.class, false);
                        }

                    }

                    // Every successful login ends by closing this screen, whether or not the
                    // completion screen was opened.
                    finish();
                } else {
                    VToast.makeText(this, TextUtils.isEmpty(loginMsg.desc) ? "手机号或密码错误" : loginMsg.desc, Toast.LENGTH_SHORT).show();
                }
                break;
            default:

                break;
        }
    }

    /**
     * Filled from the intent in init; processMsg compares it with SettingActivity's class name to
     * decide which activities survive a successful login.
     */
    private String stayActicity;
    /**
     * Set from the intent in init, defaulting to false; it is the second condition for opening the
     * profile completion screen.
     */
    private boolean fromUserFragment = false;

    /**
     * 初始化widget
     */
    private void init() {
        //切换状态栏字体颜色
        StatusBarUtil.StatusBarLightMode(this, true);
        // Each input has a TextInputLayout for its floating label and a separate underline view,
        // whose colour and height the focus listeners change.
        mPhoneInputLayout = (TextInputLayout) findViewById(R.id.login_phone_input_layout);
        mPWInputLayout = (TextInputLayout) findViewById(R.id.login_pw_input_layout);
        mPhoneEditText = (AppCompatEditText) findViewById(R.id.login_account_input);
        if (!TextUtils.isEmpty(phoneNumber)){
            mPhoneEditText.setText(phoneNumber);
        }
        mPWEditText = (AppCompatEditText) findViewById(R.id.login_pw_input);
        mPrivacyProtocol = (TextView) findViewById(R.id.tv_privacy_protocol);
        mLineView = findViewById(R.id.login_phone_input_line);
        mLineView2 = findViewById(R.id.login_pw_input_line);
        mLoginButtonView = (TextView) findViewById(R.id.login_confirm);
        mTvOtherWay = (TextView) findViewById(com.mimemex.base.R.id.tv_other_way);
        mYanKan = (CheckBox) findViewById(com.mimemex.push.R.id.cb_eye);
        mChbChoice = (CheckBox) findViewById(com.mimemex.base.R.id.chbChoice);
        mImgPWDelete = (ImageView) findViewById(R.id.login_pw_input_delete);
        mPhoneInputDelete = (ImageView) findViewById(R.id.login_phone_input_delete);
        findViewById(R.id.login_phone_input_delete).setOnClickListener(this);
        findViewById(R.id.login_pw_input_delete).setOnClickListener(this);
        findViewById(R.id.login_confirm).setOnClickListener(this);
        findViewById(R.id.login_go_register).setOnClickListener(this);
        findViewById(R.id.login_go_set_pw).setOnClickListener(this);
        findViewById(R.id.login_wechat).setOnClickListener(this);
        // The other-login-way label is wrapped in dash characters to draw a divider around the
        // text.
        mTvOtherWay.setText("一 " + getString(com.mimemex.iot.R.string.login_common_other_login_way) + " 一");

        //监听输入框
        mPhoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are stripped before every emptiness check because the phone field can
                // hold spaces from formatting. For example, "138 0013" counts as the 7 digits
                // "1380013".
                if (TextUtils.isEmpty(mPhoneEditText.getText().toString().trim().replaceAll(" ", ""))) {
                    mPhoneInputDelete.setVisibility(View.GONE);
                    mPhoneInputLayout.setHint("");
                    setPhoneHint();
                } else {
                    mPhoneInputDelete.setVisibility(View.VISIBLE);
                }

                // This branch only covers an empty phone field; the check below then sets the
                // final alpha for every case.
                if (TextUtils.isEmpty(mPhoneEditText.getText().toString().trim().replaceAll(" ", ""))) {
                    mLoginButtonView.setAlpha(0.4f);
                }

                // The login button is fully opaque only when the phone field (ignoring spaces),
                // the password field and the agreement box are all filled or checked; otherwise it
                // is dimmed to 0.4. Alpha only changes the look; onClick still checks each
                // condition itself.
                if (mPhoneEditText.getText().toString().trim().replaceAll(" ","").length() > 0 &&
                        mPWEditText.getText().length() > 0 && mChbChoice.isChecked()) {
                    mLoginButtonView.setAlpha(1f);
                } else {
                    mLoginButtonView.setAlpha(0.4f);
                }

                // Formatting runs only when the text starts with "1". The watcher passes itself as
                // the last argument together with the change positions from this callback.
                if ( mPhoneEditText.getText().toString().startsWith("1")){
                    ToolUtils.formatPhoneNumber(
                            s,
                            start,
                            before,
                            count,
                            mPhoneEditText,
                            this
                    );
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mPWEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The show-password checkbox and the clear button appear only while the password
                // is non-empty; when it becomes empty, the floating label is cleared and the 14sp
                // hint is put back.
                if (!TextUtils.isEmpty(mPWEditText.getText().toString())) {
                    mYanKan.setVisibility(View.VISIBLE);
                    mImgPWDelete.setVisibility(View.VISIBLE);
                } else {
                    mYanKan.setVisibility(View.GONE);
                    mImgPWDelete.setVisibility(View.GONE);
                    mPWInputLayout.setHint("");
                    setPWHint();
                }

                // Same opacity rule as the phone watcher, so typing in either field updates the
                // button.
                if (mPhoneEditText.getText().toString().trim().replaceAll(" ","").length() > 0 &&
                        mPWEditText.getText().length() > 0 && mChbChoice.isChecked()) {
                    mLoginButtonView.setAlpha(1f);
                } else {
                    mLoginButtonView.setAlpha(0.4f);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPhoneEditText.setOnFocusChangeListener((v, hasFocus) -> {
            // On focus the underline gets the focused colour and is 2dp tall; without focus it
            // gets a lighter colour and is 0.5dp tall. The floating label stays only when the
            // field has focus or holds text.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mLineView.getLayoutParams();
            if (hasFocus) {
                mLineView.setBackgroundColor(0xff2c2c2c);
                lp.height = Tools.dipToPx(this, 2);
                mPhoneInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(0xff999999));
                mPhoneInputLayout.setHint(getString(com.mimemex.iot.R.string.login_common_login_by_renmelio_or_mobile));
            } else {
                mLineView.setBackgroundColor(0xffeeeeee);
                lp.height = Tools.dipToPx(this, 0.5f);
                mPhoneInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(0xffc8c8c8));
                // An empty field that loses focus goes back to showing the 14sp hint inside the
                // EditText instead of a floating label.
                if (mPhoneEditText.getText().toString().trim().replaceAll(" ", "").length() == 0) {
                    mPhoneInputLayout.setHint("");
                    setPhoneHint();
                } else {
                    mPhoneInputLayout.setHint(getString(com.mimemex.iot.R.string.login_common_login_by_renmelio_or_mobile));
                }
            }
            // The height change on lp only takes effect once the params are set on the view again.
            mLineView.setLayoutParams(lp);
        });

        // Mirrors the phone focus listener for the password underline and label; emptiness here is
        // the raw length, without stripping spaces.
        mPWEditText.setOnFocusChangeListener((v, hasFocus) -> {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mLineView2.getLayoutParams();
            if (hasFocus) {
                mLineView2.setBackgroundColor(0xff2c2c2c);
                lp.height = Tools.dipToPx(this, 2);
                mPWInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(0xff999999));
                mPWInputLayout.setHint(getString(com.mimemex.iot.R.string.login_common_pwd));
            } else {
                mLineView2.setBackgroundColor(0xffeeeeee);
                lp.height = Tools.dipToPx(this, 0.5f);
                mPWInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(0xffc8c8c8));
                if (mPWEditText.getText().length() == 0) {
                    mPWInputLayout.setHint("");
                    setPWHint();
                } else {
                    mPWInputLayout.setHint(getString(com.mimemex.iot.R.string.login_common_pwd));
                }
            }
            mLineView2.setLayoutParams(lp);
        });

        // The password starts masked; mYanKan switches between the masked and visible input types.
        mPWEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//隐藏
        mYanKan.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mPWEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mPWEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//隐藏
            }
            // Setting a new input type moves the cursor, so it is put back at the end of the text.
            mPWEditText.setSelection(mPWEditText.length());
        });

        stayActicity = getIntent().getStringExtra("stayActivity");
        fromUserFragment = getIntent().getBooleanExtra("fromUserFragment", false);
        // The agreement and privacy URLs must be read before initView, because its click spans
        // copy these fields into locals when they are built.
        URL_AGREEMENT = getIntent().getStringExtra("userProtocol");
        URL_STEALTH_POLICY = getIntent().getStringExtra("privateProtocol");
        // Sets the hints at start so empty fields show the sized hint before any focus or text
        // change.
        setPhoneHint();
        setPWHint();
        initView();
    }

    private String URL_AGREEMENT;
    private String URL_STEALTH_POLICY;
    /**
     * Show-password checkbox, found in init and shown only while the password field has text.
     */
    private CheckBox mYanKan;

    /**
     * Wraps the hint in a 14sp AbsoluteSizeSpan over the whole string and sets it on the EditText;
     * the watchers and focus listeners call this after clearing the layout's floating hint.
     */
    private void setPhoneHint() {
        SpannableString ss = new SpannableString(getString(com.mimemex.iot.R.string.login_common_pls_enter_renmelio_or_mobile));//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);//设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPhoneEditText.setHint(new SpannedString(ss));
    }

    /**
     * Same as setPhoneHint, but sets the password hint text.
     */
    private void setPWHint() {
        SpannableString ss = new SpannableString(getString(com.mimemex.iot.R.string.please_input_password));//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);//设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPWEditText.setHint(new SpannableString(ss));
    }

    /**
     * Builds the sentence "read and agree, user agreement, and, privacy policy" as one
     * SpannableString and turns the two bracketed titles into links that open in-app web pages; it
     * also wires the agreement checkbox.
     */
    private void initView() {
        //隐私政策展示
        String protocolStr1 = getResources().getString(com.mimemex.iot.R.string.login_common_read_agree);
        String protocolStr2 = "《" + getResources().getString(com.mimemex.iot.R.string.common_user_protocol) + "》";
        String protocolStr3 = getResources().getString(com.mimemex.iot.R.string.login_common_and);
        String protocolStr4 = "《" + getResources().getString(com.mimemex.iot.R.string.common_privacy_policy) + "》";

        SpannableString spanableInfo = new SpannableString(protocolStr1 + protocolStr2 + protocolStr3 + protocolStr4);
        // The end offsets are running sums of the four part lengths. For example, with lengths 6,
        // 6, 1 and 6, the user-agreement span covers [6,12) and the privacy span covers [13,19),
        // so the connecting word is not clickable.
        int str1End = protocolStr1.length();
        int str2End = str1End + protocolStr2.length();
        int str3End = str2End + protocolStr3.length();
        int str4End = str3End + protocolStr4.length();


        // The URLs are copied into effectively final locals that the anonymous spans capture;
        // their values are fixed when initView runs.
        String userProtocolUrl = URL_AGREEMENT;
        String userProtocolName = getString(com.mimemex.iot.R.string.common_user_protocol);
        String privacyPolicyUrl = URL_STEALTH_POLICY;
        String privacyPolicyName = getString(com.mimemex.iot.R.string.common_privacy_policy);
        // A click opens the user agreement full screen through DeviceRouter, titled with the name
        // without brackets.
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebBaseModel webBaseModel = new WebBaseModel();
                webBaseModel.name = userProtocolName;
                webBaseModel.url = userProtocolUrl;
                webBaseModel.isFullScreen = true;
                DeviceRouter.getInstance().openUrl(getActivity(), webBaseModel);
            }

            // Overriding without calling super leaves the text without underline and without the
            // default link colour; the ForegroundColorSpans below give the colour.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, str1End, str2End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the privacy-policy title from str3End to str4End and opens its URL the same way.
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebBaseModel webBaseModel = new WebBaseModel();
                webBaseModel.name = privacyPolicyName;
                webBaseModel.url = privacyPolicyUrl;
                webBaseModel.isFullScreen = true;
                DeviceRouter.getInstance().openUrl(getActivity(), webBaseModel);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, str3End, str4End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), str1End, str2End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), str3End, str4End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mPrivacyProtocol.setText(spanableInfo);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        mPrivacyProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        // Checking the box records an agreement-click event. The button alpha is updated here only
        // when both fields are filled; otherwise it keeps the 0.4 set by the watchers.
        mChbChoice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                StatisticsUtil2.writeMallClickStatistics("click_viomimall_agreement",
                        new MParams().add("type", 2).getJson());
            }
            if (mPhoneEditText.getText().toString().trim().replaceAll(" ", "").length() > 0 &&
                    mPWEditText.getText().length() > 0) {
                if (isChecked) {
                    mLoginButtonView.setAlpha(1f);
                } else {
                    mLoginButtonView.setAlpha(0.4f);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Checks run in order, phone, password, then agreement, and each failure shows a toast
            // and stops, so the request is only sent when all three pass.
            case R.id.login_confirm: {
                // On an empty phone number the underline is reset to the unfocused colour; its
                // height is not changed.
                if (TextUtils.isEmpty(mPhoneEditText.getText().toString().trim().replaceAll(" ", ""))) {
                    VToast.makeText(this, getString(com.mimemex.iot.R.string.login_common_pls_enter_mobile_num), Toast.LENGTH_SHORT).show();
                    mLineView.setBackgroundColor(0xffeeeeee);
                    return;
                }

                // Unlike the phone check, the password is compared without trimming, so a password
                // of only spaces is accepted.
                if (mPWEditText.getText().toString().equals("")) {
                    VToast.makeText(this, getResources().getString(com.mimemex.iot.R.string.please_input_password), Toast.LENGTH_SHORT).show();
                    mLineView2.setBackgroundColor(0xffeeeeee);
                    return;
                }
                if (!this.mChbChoice.isChecked()) {
                    VToast.makeText(this, getString(com.mimemex.iot.R.string.common_toast_agree_terms_of_service), Toast.LENGTH_SHORT).show();
                    return;
                }
                // login returns as soon as the request is sent, so the statistic is written before
                // any response arrives.
                login();

                StatisticsUtil.writeMallClickStatistics(this.getApplicationContext(), "comp_password_sign_in_page_login",
                        null, null);
                break;
            }
            case R.id.login_go_register: {
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.login_go_set_pw: {
                StatisticsUtil2.writeMallClickStatistics("click_viomimall_forget_password");
                Intent intent = new Intent(this, ForgetPwdActivity.class);
                startActivity(intent);
                break;
            }
            // Clearing the text fires the phone watcher, which hides this button, dims the login
            // button and puts back the hint.
            case R.id.login_phone_input_delete: {
                mPhoneEditText.setText("");
                break;
            }
            case R.id.login_pw_input_delete: {
                mPWEditText.setText("");
                break;
            }
            case R.id.login_wechat: {
                // WeChat login needs the same agreement as password login; without it only the
                // toast is shown.
                if (this.mChbChoice.isChecked()) {
                    StatisticsUtil2.writeMallClickStatistics("click_viomimall_wechat_login",
                            new MParams().add("type", 2).getJson());
                    weChatLogin();
                } else {
                    VToast.makeText(this, getString(com.mimemex.iot.R.string.common_toast_agree_terms_of_service), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * 点击输入框以外的区域时关闭软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 关闭软键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // On each ACTION_DOWN, UMUtil decides from the focused view and the touch whether to
            // hide the keyboard.
            View view = getCurrentFocus();
            if (UMUtil.isShouldHideKeyboard(view, ev)) {        // 判断是否需要隐藏软键盘
                UMUtil.showOrHideKeyboard(this, view, false);
            }
        }
        // The event is always passed on, so hiding the keyboard does not consume the tap.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 微信登录
     * weChatLogin
     */
    private void weChatLogin() {
        if (mIwxapi == null) {
            return;
        }
        log.d(TAG, "weChatLogin");
        // Builds an authorization request with the user-info scope and a fixed state value, then
        // sends it once WeChat is found installed and recent enough.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        if (!mIwxapi.isWXAppInstalled()) {
            VToast.makeText(this, getString(com.mimemex.push.R.string.toast_wechat_not_install), Toast.LENGTH_SHORT).show();
            return;
        }

        // check the wechat version
        if (mIwxapi.getWXAppSupportAPI() < 620823552) {
            // A WeChat API level below the hard-coded minimum gets a not-supported toast and no
            // request.
            VToast.makeText(this, getString(com.mimemex.push.R.string.toast_wechat_not_support), Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog opened here is not closed in this method; onResume closes it when the user
        // comes back.
        showProgressDialog(getString(com.mimemex.iot.R.string.dailog_please_waiting), false);
        mIwxapi.sendReq(req);
    }

    /**
     * 登录
     */
    private void login() {
        // The dialog stays open until processMsg or onResume closes it.
        showProgressDialog(getString(com.mimemex.iot.R.string.dailog_please_waiting), false);
        // The number is sent with every space removed, matching the checks that enabled the
        // button.
        mPhone = mPhoneEditText.getText().toString().trim().replaceAll(" ", "");
        // Only the upper-case result of ProtocolUtil.getMD5 over the raw typed text is sent, and
        // mPassword keeps that value for processMsg.
        mPassword = ProtocolUtil.getMD5(mPWEditText.getText().toString()).toUpperCase();
        // Both callbacks only post to mHandler, leaving all parsing and screen changes to
        // processMsg; when mHandler is null the result is dropped and the dialog stays open.
        HttpConnect.login(mPhone, mPassword, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Call request, Exception e) {
                // A network error becomes a bare MSG_WHAT_LOGIN_FAIL with no detail.
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_WHAT_LOGIN_FAIL);
                }
            }

            @Override
            public void onResponse(String response) {
                VAppLog.d(TAG, "login response received");
                // Every response body, including server-side failures, is sent as
                // MSG_WHAT_LOGIN_SUCCESS; processMsg tells them apart by the parsed result and
                // code.
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage();
                    msg.obj = response;
                    msg.what = MSG_WHAT_LOGIN_SUCCESS;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }
}
