/*
 * Drives phone-number sign-up: the user fills in phone, password and verification code, must tick
 * both agreement boxes to enable submit, then asks for a code, registers, and on success logs
 * straight in with the same phone and password. Network callbacks never touch the views; they post
 * a message code and the raw response string to mHandler, and processMsg parses it and starts the
 * next step, so the chain runs get code, then register, then login. The views are found once in
 * init and shared by the click handler, text watchers and message handling. A successful login
 * saves the user, broadcasts the login, stores phone, hashed password and login time in
 * GlobalParams, and closes every other activity except MainActivity.
 */
package activity.auth;

import com.alibaba.android.arouter.facade.annotation.Route;
import activity.block.main.MainActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import api.http.HttpConnect;
import api.http.HttpParser;

import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.manager.ActivityManager;
import com.mimemex.commonviomi.util.ProtocolUtil;
import com.mimemex.commonviomi.util.StatusBarUtil;
import com.mimemex.commonviomi.util.log;
import com.mimemex.lib_base_mimemex.api.http.countersign.CountersignApi;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.model.bean.WebBaseModel;
import com.mimemex.viomidevice.util.DeviceInfoUtils;
import com.renmelio.water.R;

import manager.AccountManager;

import model.bean.MimemexLoginMsg;
import model.bean.VmallResponseMsg;

import okhttp3.Call;

/**
 * The screen can be opened through this ARouter path, not only by its class.
 */
@Route(path = "/module_user/RegisterActivity")
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "RegisterActivity";

    /**
     * Message codes posted to mHandler and switched on in processMsg; the values must stay
     * distinct, and any other value falls to the default branch and is ignored.
     */
    private static final int MSG_WHAT_LOGIN_FAIL = 5;
    private static final int MSG_WHAT_LOGIN_SUCCESS = 6;
    private static final int MSG_WHAT_GET_CODE_FAIL = 1;
    private static final int MSG_WHAT_GET_CODE_SUCCESS = 2;
    private static final int MSG_WHAT_REGISTER_FAIL = 3;
    private static final int MSG_WHAT_REGISTER_SUCCESS = 4;
    /**
     * Pages opened when the underlined policy or agreement words inside the two checkbox labels
     * are tapped.
     */
    private static final String URL_STEALTH_POLICY = "https://help.example/register/private.html";        //隐私
    private static final String URL_AGREEMENT = "https://help.example/register/user.html";             //协议

    /**
     * Input and button views are looked up once in init and stay valid for the activity's life.
     */
    private EditText mPhoneEditText;          //手机
    private EditText mCodeEditText;          //验证码
    private EditText mPWEditText;          //密码
    private TextView mCodeTextView;       //验证码
    private TextView mCommitTextView;     //提交
    /**
     * Underlines of the phone, password and code inputs; onClick turns one red (0xFFF84F4F) when
     * it rejects that input, and its text watcher returns it to grey (0xFFE3E2EE) on the next
     * edit.
     */
    private View mLineView;
    private View mLineView2;
    private View mLineView3;
    /**
     * Non-null only while the 60-second resend countdown runs; getCodeCountDown uses null to
     * decide whether to start one, and onFinish resets it.
     */
    private CountDownTimer mCountDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        super.onCreate(savedInstanceState);
        // init runs after setContentView, since it looks up every view by id in that layout.
        init();
        ActivityManager.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from writing to the code button of a destroyed activity.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        cancelProgressDialog();
    }

    @Override
    protected void processMsg(Message msg) {
        VmallResponseMsg responseMsg;
        // Only the *_SUCCESS codes carry the response string in msg.obj; the FAIL codes arrive as
        // empty messages from the error callbacks.
        switch (msg.what) {
            case MSG_WHAT_GET_CODE_FAIL:            //获取验证码失败
                Toast.makeText(RegisterActivity.this, getString(com.mimemex.iot.R.string.toast_send_auth_code_fail), Toast.LENGTH_SHORT).show();
                break;
            case MSG_WHAT_GET_CODE_SUCCESS:         //获取验证码成功
                // A success message only means a reply arrived; the parsed code decides, and only
                // RESPONSE_OK starts the resend countdown, while any other code shows the server's
                // desc after the failure text.
                responseMsg = HttpParser.parserVmallReponse((String) msg.obj);
                if (responseMsg.code == VmallResponseMsg.RESPONSE_OK) {
                    getCodeCountDown();
                } else {
                    Toast.makeText(RegisterActivity.this, getString(com.mimemex.iot.R.string.toast_send_auth_code_fail) + "：" + responseMsg.desc, Toast.LENGTH_SHORT).show();
                }
                break;
            case MSG_WHAT_REGISTER_FAIL:            //注册失败
                cancelProgressDialog();
                Toast.makeText(RegisterActivity.this, getString(com.mimemex.iot.R.string.toast_register_fail), Toast.LENGTH_SHORT).show();
                break;
            case MSG_WHAT_REGISTER_SUCCESS:         //注册成功
                // The dialog is dismissed before login() is called, so the login request that
                // follows runs with no dialog shown.
                cancelProgressDialog();
                responseMsg = HttpParser.parserVmallReponse((String) msg.obj);
                if (responseMsg.code == VmallResponseMsg.RESPONSE_OK) {
                    // Registering stores nothing locally; only a RESPONSE_OK reply chains into
                    // login with the phone and password still in the fields.
                    login();
                } else {
                    Toast.makeText(RegisterActivity.this, getString(com.mimemex.iot.R.string.toast_register_fail) + "：" + responseMsg.desc, Toast.LENGTH_SHORT).show();
                }
                break;
            case MSG_WHAT_LOGIN_SUCCESS:
                cancelProgressDialog();
                MimemexLoginMsg loginMSG = HttpParser.parserVmallLoginReponse((String) msg.obj, null);
                if (loginMSG.code == MimemexLoginMsg.RESPONSE_OK) {
                    Toast.makeText(RegisterActivity.this, getString(R.string.toast_register_success), Toast.LENGTH_SHORT).show();
                    AccountManager.saveMimemexUser(this, AccountManager.formatUser(loginMSG));
                    sendBroadcast(new Intent("com.mimemex.fridge.action.ACTION_REPORT_PUSH_USER"));
                    // Login time is kept in seconds: a clock of 12 345 678 ms is stored as 12 345.
                    GlobalParams.getInstance().setMimemexLoginTime(System.currentTimeMillis() / 1000);
                    // Same uppercase MD5 hex form that login() sent as the password.
                    GlobalParams.getInstance().setMD5(ProtocolUtil.getMD5(mPWEditText.getText().toString()).toUpperCase());
                    GlobalParams.getInstance().setNumber(mPhoneEditText.getText().toString());
                    Intent intent = new Intent("com.mimemex.fridge.action.ACTION_ACCOUNT_LOGIN_MIMEMEX");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    // Every tracked activity except MainActivity is closed, then this one finishes
                    // itself.
                    ActivityManager.removeAllActivityExcept(MainActivity.class);
                    finish();
                } else {
                    Toast.makeText(RegisterActivity.this, getString(com.mimemex.iot.R.string.toast_register_fail) + "：" + loginMSG.desc, Toast.LENGTH_SHORT).show();
                }
                break;
            case MSG_WHAT_LOGIN_FAIL:
                cancelProgressDialog();
                Toast.makeText(RegisterActivity.this, getString(com.mimemex.iot.R.string.toast_register_fail), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化View
     */
    private void init() {
        StatusBarUtil.StatusBarLightMode(this, true);
        TextView titleTextView = (TextView) findViewById(com.mimemex.iot.R.id.id_title);
        titleTextView.setText(getString(R.string.title_register));

        mPhoneEditText = (EditText) findViewById(R.id.register_phone_input);
        mPWEditText = (EditText) findViewById(R.id.register_pw_input);
        mCodeEditText = (EditText) findViewById(R.id.register_code_input);
        mCodeTextView = (TextView) findViewById(R.id.register_code_get);
        mCommitTextView = (TextView) findViewById(R.id.register_commit);
        mLineView = findViewById(R.id.register_phone_input_line);
        mLineView2 = findViewById(R.id.register_pw_input_line);
        mLineView3 = findViewById(R.id.register_code_input_line);

        findViewById(R.id.register_phone_input_delete).setOnClickListener(this);
        findViewById(R.id.register_pw_input_delete).setOnClickListener(this);
        mCommitTextView.setOnClickListener(this);
        mCodeTextView.setOnClickListener(this);

        // Both agreement boxes must be ticked before submit is enabled; their labels double as
        // links.
        final CheckBox checkBox1 = findViewById(R.id.agreement_1);
        final CheckBox checkBox2 = findViewById(R.id.agreement_2);

        // Only the policy name inside the label becomes a link; LinkMovementMethod is needed or
        // the ClickableSpan never receives taps.
        checkBox1.setText(getClickableSpan(
                getString(com.mimemex.iot.R.string.login_common_had_agree_renmelio_privacy_policy),
                getString(R.string.text_mimemex_private),
                URL_STEALTH_POLICY));
        checkBox1.setMovementMethod(LinkMovementMethod.getInstance());

        checkBox2.setText(getClickableSpan(
                getString(com.mimemex.iot.R.string.login_common_had_agree_renmelio_software_license_service_agreement),
                getString(R.string.text_mimemex_license),
                URL_AGREEMENT));
        checkBox2.setMovementMethod(LinkMovementMethod.getInstance());

        // Submit starts faded and disabled, because neither box is ticked yet.
        mCommitTextView.setAlpha(0.2f);
        mCommitTextView.setEnabled(false);

        mPhoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the phone clears its red error underline.
                mLineView.setBackgroundColor(0xFFE3E2EE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPWEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mLineView2.setBackgroundColor(0xFFE3E2EE);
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
                mLineView3.setBackgroundColor(0xFFE3E2EE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each listener combines its own new state with the other box's, so submit is
                // enabled exactly when both are ticked and unticking either disables it again.
                if (isChecked && checkBox2.isChecked()) {
                    mCommitTextView.setAlpha(1);
                    mCommitTextView.setEnabled(true);
                } else {
                    mCommitTextView.setAlpha(0.2f);
                    mCommitTextView.setEnabled(false);
                }
            }
        });
        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked && checkBox1.isChecked()) {
                    mCommitTextView.setAlpha(1);
                    mCommitTextView.setEnabled(true);
                } else {
                    mCommitTextView.setAlpha(0.2f);
                    mCommitTextView.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_code_get:
                // The empty check comes first so a blank field gets the enter-number toast instead
                // of the format toast.
                if (mPhoneEditText.getText().toString().equals("")) {
                    Toast.makeText(this, getString(com.mimemex.iot.R.string.login_common_pls_enter_mobile_num), Toast.LENGTH_SHORT).show();
                    mLineView.setBackgroundColor(0xFFF84F4F);
                    return;
                }
                // A number passes if it has at least 11 characters and starts with "1":
                // "13800000000" passes, "1380000000" (10 characters) and "23800000000" fail;
                // longer input or non-digits are not rejected here.
                if(!(mPhoneEditText.getText().toString().length() >= 11 && mPhoneEditText.getText().toString().startsWith("1"))){
                    Toast.makeText(this, getString(R.string.toast_please_input_phone_corret), Toast.LENGTH_SHORT).show();
                    mLineView.setBackgroundColor(0xFFF84F4F);
                    return;
                }
                getCode();
                break;
            case R.id.register_commit:
                // Submit re-checks the phone itself, since a code may never have been requested.
                if (mPhoneEditText.getText().toString().equals("")) {
                    Toast.makeText(this, getString(com.mimemex.iot.R.string.login_common_pls_enter_mobile_num), Toast.LENGTH_SHORT).show();
                    mLineView.setBackgroundColor(0xFFF84F4F);
                    return;
                }
                if(!(mPhoneEditText.getText().toString().length() >= 11 && mPhoneEditText.getText().toString().startsWith("1"))){
                    Toast.makeText(this, getString(R.string.toast_please_input_phone_corret), Toast.LENGTH_SHORT).show();
                    mLineView.setBackgroundColor(0xFFF84F4F);
                    return;
                }
                if (mPWEditText.getText().toString().equals("")) {
                    Toast.makeText(this, getResources().getString(com.mimemex.iot.R.string.please_input_password), Toast.LENGTH_SHORT).show();
                    mLineView2.setBackgroundColor(0xFFF84F4F);
                    return;
                }
                // Password length must be 6 to 18 inclusive: "abc12" (5) fails, "abc123" passes.
                if(!(mPWEditText.getText().toString().length() >= 6 && mPWEditText.getText().toString().length() <= 18)){
                    Toast.makeText(this, getResources().getString(R.string.phone_password_tip), Toast.LENGTH_SHORT).show();
                    mLineView2.setBackgroundColor(0xFFF84F4F);
                    return;
                }
                if (mCodeEditText.getText().toString().equals("")) {
                    Toast.makeText(this, getString(com.mimemex.iot.R.string.login_common_pls_enter_verification_code), Toast.LENGTH_SHORT).show();
                    mLineView3.setBackgroundColor(0xFFF84F4F);
                    return;
                }
                // The code needs at least six characters; longer codes pass this check.
                if(mCodeEditText.getText().toString().length()<6){
                    Toast.makeText(this, getResources().getString(R.string.toast_please_input_auth_code), Toast.LENGTH_SHORT).show();
                    mLineView3.setBackgroundColor(0xFFF84F4F);
                    return;
                }
                // Checks run in order phone, password, code and return at the first failure, so
                // only one field is marked red and one toast shows per tap.
                register();
                break;
            case R.id.register_phone_input_delete:
                // Clearing the text also fires the watcher, which resets the underline colour.
                mPhoneEditText.setText("");
                break;
            case R.id.register_pw_input_delete:
                mPWEditText.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Only this request passes the phone through DeviceInfoUtils.getEncryptData; register and
        // login send the number as typed.
        final String phone_num = DeviceInfoUtils.getEncryptData(mPhoneEditText.getText().toString());
        // Neither the result nor the error touches views here; both are posted to mHandler and
        // acted on in processMsg, and the null checks skip posting when mHandler is null.
        addDisposable(CountersignApi.getService().sendAuthCode(phone_num, 3)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(s -> {
                    log.d(TAG, "getCode response=" + s);
                    if (mHandler != null) {
                        Message calltoGetMessage = mHandler.obtainMessage();
                        calltoGetMessage.obj = s;
                        calltoGetMessage.what = MSG_WHAT_GET_CODE_SUCCESS;
                        mHandler.sendMessage(calltoGetMessage);
                    }
                },throwable -> {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_WHAT_GET_CODE_FAIL);
                    }
                }));
    }

    /**
     * 注册
     */
    private void register() {
        String phone_num = mPhoneEditText.getText().toString();
        String password = mPWEditText.getText().toString();
        String auth_code = mCodeEditText.getText().toString();
        // The dialog stays up until processMsg handles MSG_WHAT_REGISTER_FAIL or
        // MSG_WHAT_REGISTER_SUCCESS and dismisses it.
        showProgressDialog(getString(com.mimemex.iot.R.string.dailog_please_waiting), false);
        HttpConnect.registerAccount(phone_num, password, auth_code, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_WHAT_REGISTER_FAIL);
                }
            }

            @Override
            public void onResponse(String response) {
                log.d(TAG, "register response=" + response);
                // The response string is carried in msg.obj for processMsg to parse.
                Message msg = mHandler.obtainMessage();
                msg.obj = response;
                msg.what = MSG_WHAT_REGISTER_SUCCESS;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 注册成功后登录
     */
    private void login() {
        String username = mPhoneEditText.getText().toString();
        // The password is sent as the uppercase hex MD5 of the typed text, the same value later
        // stored in GlobalParams.
        String password = ProtocolUtil.getMD5(mPWEditText.getText().toString()).toUpperCase();
        HttpConnect.login(username, password, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Call call, Exception e) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_WHAT_LOGIN_FAIL);
                }
            }

            @Override
            public void onResponse(String response) {
                // Only the arrival is logged; the body travels to processMsg in the message.
                log.d(TAG, "login response received");
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage();
                    msg.obj = response;
                    msg.what = MSG_WHAT_LOGIN_SUCCESS;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    private void getCodeCountDown() {
        // The guard stops a second successful code request from starting another timer while one
        // runs.
        if (mCountDownTimer == null) {
            // Counts down 60 000 ms, ticking every 1 000 ms.
            mCountDownTimer = new CountDownTimer(1000 * 60, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Seconds left come from integer division, e.g. 45 300 ms shows 45; disabling
                    // on every tick keeps the button off for the whole countdown.
                    mCodeTextView.setText(String.format(getString(R.string.get_code_counting_tip), millisUntilFinished / 1000));
                    mCodeTextView.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    mCodeTextView.setText(getString(com.mimemex.iot.R.string.login_common_get_verification_code));
                    mCodeTextView.setEnabled(true);
                    // Clearing the field lets the next successful code request start a fresh
                    // countdown.
                    mCountDownTimer = null;
                }
            }.start();
        }
    }

    /**
     * Returns fullText with the first occurrence of name underlined, greyed and clickable; name
     * must occur in fullText, since indexOf then gives -1 and setSpan rejects a negative start.
     */
    private SpannableString getClickableSpan(String fullText, final String name, final String url) {
        SpannableString s = new SpannableString(fullText);
        int start = fullText.indexOf(name);
        int end = start + name.length();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        s.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // A tap opens the page through DeviceRouter, passing the link's name and url in a
                // WebBaseModel.
                WebBaseModel baseModel = new WebBaseModel();
                baseModel.name = name;
                baseModel.url = url;
                DeviceRouter.getInstance().openUrl(getActivity(), baseModel);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(0xFFB8B8C2), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
