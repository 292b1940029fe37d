/*
 * Screen where a user sets a password after phone registration or an account bind, or resets one,
 * and then sends it to the server. init reads the intent extras into fields, and the text watchers
 * enable the confirm button only while both fields hold non-blank text. onClick checks the input
 * before calling commit, and a skip button calls commit with a null password. commit picks an
 * HttpConnect request based on mType, and its callbacks post the outcome to mHandler. processMsg
 * then dismisses the progress dialog, parses the response string and shows a toast, stores the
 * logged-in user, logs out, or finishes.
 */
package activity.auth;

import activity.InprovePersonalInformationActivity;
import activity.block.main.MainActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import api.http.HttpConnect;
import api.http.HttpParser;

import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.manager.MimemexUserManager;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.commonviomi.manager.ActivityManager;
import com.mimemex.commonviomi.util.StatusBarUtil;
import com.mimemex.commonviomi.util.log;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.viomidevice.manager.LoginManager;
import com.renmelio.water.R;

import manager.AccountManager;

import model.bean.MimemexLoginMsg;
import model.bean.VmallLoginResponseMsg;

import okhttp3.Call;

import utils.UMUtil;

public class PWSettingActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = PWSettingActivity.class.getSimpleName();
    /**
     * Message codes come in fail/success pairs, one pair per request: register, reset, and the
     * bind request (the SET_PASSWORD pair).
     */
    private static final int MSG_WHAT_REGISTER_SET_PW_FAIL = 1;
    private static final int MSG_WHAT_REGISTER_SET_PW_SUCCESS = 2;
    private static final int MSG_WHAT_RESET_PW_FAIL = 3;
    private static final int MSG_WHAT_RESET_PW_SUCCESS = 4;
    private static final int MSG_WHAT_SET_PASSWORD_FAIL = 5;
    private static final int MSG_WHAT_SET_PASSWORD_SUCCESS = 6;

    /**
     * Selects the flow: "register" and "bind" get a skip button and their own requests, and commit
     * sends every other value to the reset request.
     */
    private String mType = "";
    private String mPhone;
    private String mToken;
    /**
     * Read from the intent only in the reset branch of init, so it stays null for register and
     * bind; only resetPassword uses it.
     */
    private String mAuthCode;
    private TextView mConfirmText;
    private EditText mPWEditText;
    private EditText mConfirmEditText;
    private View mLineView;
    private View mLineView2;
    /**
     * When true, onDestroy opens InprovePersonalInformationActivity, but only if a user is stored
     * at that moment.
     */
    private boolean openInproveInfo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pw_setting);
        super.onCreate(savedInstanceState);
        init();
        // Registering here lets ActivityManager.removeAllActivityExcept(MainActivity.class) close
        // this screen together with the others after a successful register.
        ActivityManager.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // getMimemexUser is non-null, for example, after the register success path saved a user,
        // so the follow-up screen opens once this one is gone.
        if (AccountManager.getMimemexUser(this) != null && openInproveInfo){
            startActivity(InprovePersonalInformationActivity.class,false);
        }
        super.onDestroy();
        cancelProgressDialog();
    }

    @Override
    protected void processMsg(Message msg) {
        VmallLoginResponseMsg response;
        switch (msg.what) {
            // Network errors from register and bind show the same generic failure toast with no
            // server text.
            case MSG_WHAT_REGISTER_SET_PW_FAIL:
            case MSG_WHAT_SET_PASSWORD_FAIL:
                cancelProgressDialog();
                Toast.makeText(this,getString(com.mimemex.push.R.string.toast_operate_fail),Toast.LENGTH_SHORT).show();
                break;
            case MSG_WHAT_REGISTER_SET_PW_SUCCESS:
                cancelProgressDialog();
                // A non-OK code shows the server's desc and returns before anything is stored.
                response = HttpParser.parserVmallLoginResponse(((String) msg.obj));
                VAppLog.d(TAG,"MSG_WHAT_REGISTER_SET_PW_SUCCESS--" + response.toString());
                if (response.code != VmallLoginResponseMsg.RESPONSE_OK) {
                    Toast.makeText(this,getString(com.mimemex.push.R.string.toast_operate_fail)+"："+response.desc,Toast.LENGTH_SHORT).show();
                    return;
                }
                // The same JSON is parsed a second time, into the login message that formatUser
                // turns into a user.
                MimemexLoginMsg mimemexLoginMsg = HttpParser.parserVmallLoginReponse((String) msg.obj, null);
                // An accountStatus of 0 logs out instead of saving the user, so onDestroy finds no
                // new user from this response.
                if(0 == response.accountStatus){
                    AccountManager.backToHomePageAndlogout();
                    return;
                }
                // Stores the user and purchase info, uploads device info, sends the push
                // broadcast, records the login time in seconds, then announces the login with a
                // local broadcast.
                MimemexUser user = AccountManager.formatUser(mimemexLoginMsg);
                AccountManager.saveMimemexUser(this,user);
                MimemexUserManager.INSTANCE.saveUserRecentPurchasesInfo(this,user);
                LoginManager.getInstance().uploadDeviceInfo(getActivity());
                sendBroadcast(new Intent("com.mimemex.fridge.action.ACTION_REPORT_PUSH_USER"));
                GlobalParams.getInstance().setMimemexLoginTime(System.currentTimeMillis() / 1000);
                Intent intent=new Intent("com.mimemex.fridge.action.ACTION_ACCOUNT_LOGIN_MIMEMEX");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                // Closes every tracked activity except MainActivity before this one finishes.
                ActivityManager.removeAllActivityExcept(MainActivity.class);
                this.finish();
                break;
            case MSG_WHAT_RESET_PW_FAIL:
                cancelProgressDialog();
                Toast.makeText(this,getString(com.mimemex.push.R.string.toast_operate_fail),Toast.LENGTH_SHORT).show();
                break;
            // Bind result: the token-expired code logs out, another non-OK code shows desc, and OK
            // just closes the screen.
            case MSG_WHAT_SET_PASSWORD_SUCCESS:
                cancelProgressDialog();
                response = HttpParser.parserVmallLoginResponse(((String) msg.obj));
                if(VmallLoginResponseMsg.RESPONSE_TOKEN_EXPIRED_EXCEPTION == response.code) {
                    VAppLog.d(TAG,"RESPONSE_TOKEN_EXPIRED_EXCEPTION: 进入919");
                    AccountManager.backToHomePageAndlogout();
                } else if (response.code != VmallLoginResponseMsg.RESPONSE_OK) {
                    Toast.makeText(this,getString(com.mimemex.push.R.string.toast_operate_fail)+"："+response.desc,Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                }
                break;
            case MSG_WHAT_RESET_PW_SUCCESS:
                cancelProgressDialog();
                response = HttpParser.parserVmallLoginResponse(((String) msg.obj));
                // On a non-OK reset the toast shows first; token-expired then also logs out, while
                // other failures leave the screen open so the user can retry.
                if (response.code != VmallLoginResponseMsg.RESPONSE_OK) {
                    Toast.makeText(this,getString(com.mimemex.push.R.string.toast_operate_fail)+"："+response.desc,Toast.LENGTH_SHORT).show();
                    if(VmallLoginResponseMsg.RESPONSE_TOKEN_EXPIRED_EXCEPTION == response.code) {
                        VAppLog.d(TAG,"MSG_WHAT_RESET_PW_SUCCESS: 进入919");
                        AccountManager.backToHomePageAndlogout();
                    }
                } else {
                    // Only an OK reset shows the success toast and closes the screen.
                    Toast.makeText(this,getString(R.string.toast_password_reset_success),Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void init() {

        StatusBarUtil.StatusBarLightMode(PWSettingActivity.this,true);

        TextView titleView = findViewById(com.mimemex.iot.R.id.id_title);
        mPWEditText = (EditText) findViewById(R.id.pw_input);
        mConfirmEditText = (EditText) findViewById(R.id.pw_confirm_input);
        mLineView = findViewById(R.id.pw_input_line);
        mLineView2 = findViewById(R.id.pw_confirm_line);
        mConfirmText = (TextView) findViewById(R.id.pw_confirm);

        // mType, mToken and openInproveInfo are read before the branch below because it depends on
        // mType.
        mType = getIntent().getStringExtra("type");
        mToken = getIntent().getStringExtra("token");
        openInproveInfo = getIntent().getBooleanExtra("openInproveInfo",false);
        // Register and bind get the set-password title and a visible skip button; any other type
        // gets the reset title, the auth code, and new-password hints.
        if(mType.equals("register") || mType.equals("bind")){
            titleView.setText(getResources().getString(com.mimemex.iot.R.string.login_common_set_password));
            TextView rightTextView = findViewById(R.id.right_text);
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(getResources().getString(com.mimemex.iot.R.string.skip));
            rightTextView.setOnClickListener(this);
        }else{
            titleView.setText(getResources().getString(com.mimemex.iot.R.string.login_common_reset_pwd));
            mAuthCode = getIntent().getStringExtra("authCode");
            mPWEditText.setHint(getResources().getString(com.mimemex.iot.R.string.login_common_pls_enter_new_pwd));
            mConfirmEditText.setHint(getResources().getString(com.mimemex.iot.R.string.login_common_pls_enter_new_pwd_again));
        }
        // The confirm button starts dimmed at 0.4 alpha and disabled until both watchers see text.
        mConfirmText.setAlpha(0.4f);
        mConfirmText.setEnabled(false);
        mPhone = getIntent().getStringExtra("phone");

        mPWEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit restores this underline color, replacing the 0xFFF84F4F that onClick
                // sets on an error.
                mLineView.setBackgroundColor(0x4D00A3B4);
                // Uses trimmed text, so a field holding only spaces, e.g. "   ", keeps the button
                // disabled.
                if (!mPWEditText.getText().toString().trim().equals("") && !mConfirmEditText.getText().toString().trim().equals("")) {
                    mConfirmText.setAlpha(1.0f);
                    mConfirmText.setEnabled(true);
                    return;
                }
                mConfirmText.setAlpha(0.4f);
                mConfirmText.setEnabled(false);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mConfirmEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks both fields just like the first watcher, so the button state is right
                // whichever field is typed last.
                mLineView2.setBackgroundColor(0x4D00A3B4);
                if (!mPWEditText.getText().toString().trim().equals("") && !mConfirmEditText.getText().toString().trim().equals("")) {
                    mConfirmText.setAlpha(1.0f);
                    mConfirmText.setEnabled(true);
                    return;
                }
                mConfirmText.setAlpha(0.4f);
                mConfirmText.setEnabled(false);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        findViewById(R.id.pw_input_delete).setOnClickListener(this);
        findViewById(R.id.pw_confirm_delete).setOnClickListener(this);
        findViewById(R.id.pw_confirm).setOnClickListener(this);
        // right_text gets its listener for every type, and init also sets it in the register/bind
        // branch.
        findViewById(R.id.right_text).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pw_confirm_delete:
                mConfirmEditText.setText("");
                break;
            case R.id.pw_input_delete:
                mPWEditText.setText("");
                break;
            case R.id.pw_confirm:
                // Checks run in order and the first failure toasts and returns; this check does
                // not trim, unlike the watchers.
                if(mPWEditText.getText().toString().equals("")){
                    Toast.makeText(this, getResources().getString(com.mimemex.iot.R.string.please_input_password), Toast.LENGTH_SHORT).show();
                    mLineView.setBackgroundColor(0xFFF84F4F);
                    return;
                }
                // The password must be 6 to 18 characters long and pass UMUtil.isPWRight; e.g.
                // "abc12" has 5 characters and fails before isPWRight is called.
                if(!(mPWEditText.getText().toString().length() >= 6
                        && mPWEditText.getText().toString().length() <= 18
                        && UMUtil.isPWRight(mPWEditText.getText().toString()))){
                    Toast.makeText(this, getResources().getString(R.string.phone_password_tip), Toast.LENGTH_SHORT).show();
                    mLineView.setBackgroundColor(0xFFF84F4F);
                    return;
                }
                // Errors in the confirm field set its underline to 0xFFEEEEEE, not the red used
                // for the first field.
                if (mConfirmEditText.getText().toString().equals("")) {
                    Toast.makeText(this, getResources().getString(com.mimemex.iot.R.string.login_common_pls_confirm_password), Toast.LENGTH_SHORT).show();
                    mLineView2.setBackgroundColor(0xFFEEEEEE);
                    return;
                }
                // The confirm field gets the same length and isPWRight check as the first one.
                if(!(mConfirmEditText.getText().toString().length() >= 6
                        && mConfirmEditText.getText().toString().length() <= 18
                        && UMUtil.isPWRight(mConfirmEditText.getText().toString()))){
                    Toast.makeText(this, getResources().getString(R.string.phone_password_tip), Toast.LENGTH_SHORT).show();
                    mLineView2.setBackgroundColor(0xFFEEEEEE);
                    return;
                }
                // Mismatch is checked last, so it is reported only when both fields pass the
                // format rules; the underlines stay as they are.
                if(!mConfirmEditText.getText().toString().equals(mPWEditText.getText().toString())) {
                    Toast.makeText(this, getResources().getString(R.string.toast_please_input_new_password_not_match), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sends the untrimmed text from the first field.
                commit(mPWEditText.getText().toString());
                break;
            case R.id.right_text:
                // Skip sends a null password; commit handles null per type.
                commit(null);
                break;
            default:
                break;
        }
    }

    private void commit(String pw) {
        // The dialog is shown before the switch, so every path must dismiss it, through processMsg
        // or through onDestroy when finishing.
        showProgressDialog(getString(com.mimemex.iot.R.string.dailog_please_waiting), false);
        // Java matches case labels regardless of order, so the default branch sitting between
        // "register" and "bind" still covers only the other values.
        switch (mType) {
            case "register":
                // Register calls loginOrRegister with a null second argument, and with a null
                // password when skipped, so the request is sent either way.
                HttpConnect.loginOrRegister(mPhone, null, pw, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Posts nothing when mHandler is null; the dialog then stays until
                        // onDestroy.
                        if (mHandler != null) {
                            Message.obtain(mHandler, MSG_WHAT_REGISTER_SET_PW_FAIL).sendToTarget();
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        if (mHandler != null) {
                            log.d(TAG, "loginOrRegister response=" + response);
                            // The raw response string travels in obj for processMsg to parse.
                            Message message = mHandler.obtainMessage();
                            message.obj = response;
                            message.what = MSG_WHAT_REGISTER_SET_PW_SUCCESS;
                            mHandler.sendMessage(message);
                        }
                    }
                });
                break;

            default:
                // The reset request sends the phone, the auth code from the intent, and the new
                // password.
                HttpConnect.resetPassword(mPhone, mAuthCode, pw, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (mHandler != null) {
                            // An empty message is enough because the reset failure case reads no
                            // payload.
                            mHandler.sendEmptyMessage(MSG_WHAT_RESET_PW_FAIL);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        log.d(TAG, "resetPassword response=" + response);
                        if (mHandler != null) {
                            Message message = mHandler.obtainMessage();
                            message.obj = response;
                            message.what = MSG_WHAT_RESET_PW_SUCCESS;
                            mHandler.sendMessage(message);
                        }
                    }
                });
                break;

            case "bind":
                // Bind with a skipped password makes no request and just finishes; onDestroy's
                // cancelProgressDialog then closes the dialog shown above.
                if(pw == null) {
                    finish();
                }else {
                    // The bind request sends the token read from the intent along with the phone
                    // and the password.
                    HttpConnect.weChatBindSetPW(mToken, mPhone, pw, new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Call call, Exception e) {
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(MSG_WHAT_SET_PASSWORD_FAIL);
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            log.d(TAG, "weChatBindSetPW response=" + response);
                            if (mHandler != null) {
                                Message message = mHandler.obtainMessage();
                                message.obj = response;
                                // The bind result uses the SET_PASSWORD code, so processMsg
                                // applies its token-expired handling.
                                message.what = MSG_WHAT_SET_PASSWORD_SUCCESS;
                                mHandler.sendMessage(message);
                            }
                        }
                    });
                }
                break;
        }
    }
}
