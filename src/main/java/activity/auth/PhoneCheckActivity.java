/*
 * Collects a phone number and a verification code, requests the code from the server and checks it
 * before moving on to password setting. Clicks validate the inputs locally and then start a
 * network call. Each callback posts a message to the inherited mHandler, and processMsg handles it
 * on the handler's thread by parsing the response and reacting. A successful send starts a
 * 60-second CountDownTimer held in mCountDownTimer, which the phone TextWatcher also reads so the
 * get-code button stays disabled while it runs. A successful check opens PWSettingActivity with
 * the phone and code, then finishes this screen.
 */
package activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import api.http.HttpConnect;
import api.http.HttpParser;

import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.manager.ActivityManager;
import com.mimemex.commonviomi.util.StatusBarUtil;
import com.mimemex.commonviomi.util.log;
import com.mimemex.lib_base_mimemex.api.http.countersign.CountersignApi;
import com.mimemex.viomidevice.util.DeviceInfoUtils;
import com.renmelio.water.R;

import model.bean.VmallResponseMsg;

import okhttp3.Call;

/**
 * Acts as its own click listener: onClick dispatches the get-code, next and clear buttons by view
 * id.
 */
public class PhoneCheckActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PhoneCheckActivity";

    /**
     * Message codes posted by getCode and checkAuthCode; processMsg switches on them, so each
     * value must stay distinct.
     */
    private static final int MSG_WHAT_GET_CODE_FAIL = 1;//获取验证码 fail
    private static final int MSG_WHAT_GET_CODE_SUCCESS = 2;//获取验证码 success
    private static final int MSG_WHAT_CHECK_FAIL = 3;//校验验证码 fail
    private static final int MSG_WHAT_CHECK_SUCCESS = 4;//校验验证码 success

    private EditText mPhoneEditText;
    private EditText mCodeEditText;
    private View mLineView;//手机号下标线
    private View mLineView2;//验证吗下标线
    private TextView mCodeTextView;//获取验证码按钮
    /**
     * Non-null only while a countdown runs: getCodeCountDown sets it and onFinish clears it. The
     * phone TextWatcher enables the get-code button only when it is null.
     */
    private CountDownTimer mCountDownTimer;//获取验证码倒计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_phone_check);
        super.onCreate(savedInstanceState);

        init();

        ActivityManager.addActivity(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog that checkAuthCode may have left open. Cancelling the timer stops onTick
        // from updating the button after the screen is gone.
        cancelProgressDialog();

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    protected void processMsg(Message msg) {
        switch (msg.what) {

            case MSG_WHAT_GET_CODE_FAIL:
                Toast.makeText(PhoneCheckActivity.this, getString(com.mimemex.iot.R.string.toast_send_auth_code_fail), Toast.LENGTH_SHORT).show();
                break;

            case MSG_WHAT_GET_CODE_SUCCESS:
                // A delivered response is not enough: the body is parsed, and only a code equal to
                // RESPONSE_OK starts the countdown. Otherwise the server's desc is appended to the
                // failure toast and processMsg returns.
                VmallResponseMsg vmallResponse = HttpParser.parserVmallReponse((String) msg.obj);
                if (vmallResponse.code != VmallResponseMsg.RESPONSE_OK) {
                    Toast.makeText(PhoneCheckActivity.this, getString(com.mimemex.iot.R.string.toast_send_auth_code_fail) + "：" + vmallResponse.desc, Toast.LENGTH_SHORT).show();
                    return;
                }

                getCodeCountDown();
                break;


            case MSG_WHAT_CHECK_FAIL:
                cancelProgressDialog();
                Toast.makeText(PhoneCheckActivity.this, getString(R.string.toast_check_auth_code_fail), Toast.LENGTH_SHORT).show();
                break;

            case MSG_WHAT_CHECK_SUCCESS:
                // The dialog is closed before parsing, so it also goes away when the server
                // rejects the code.
                cancelProgressDialog();
                VmallResponseMsg vmallLoginResponse = HttpParser.parserVmallReponse((String) msg.obj);
                if (vmallLoginResponse.code != VmallResponseMsg.RESPONSE_OK) {
                    Toast.makeText(PhoneCheckActivity.this, getString(R.string.toast_check_auth_code_fail) + "：" + vmallLoginResponse.desc, Toast.LENGTH_SHORT).show();
                    return;
                }

                //验证成功
                Intent intent = new Intent(PhoneCheckActivity.this, PWSettingActivity.class);
                // The phone as typed and the verified code are handed to password setting; type
                // and token are passed as empty strings.
                intent.putExtra("phone", mPhoneEditText.getText().toString());
                intent.putExtra("type", "");
                intent.putExtra("token", "");
                intent.putExtra("authCode", mCodeEditText.getText().toString());

                PhoneCheckActivity.this.startActivity(intent);
                // Finishing removes this screen from the back stack, so pressing back from
                // password setting does not return here.
                PhoneCheckActivity.this.finish();
                break;

            default:
                break;
        }

    }

    private void init() {
        StatusBarUtil.StatusBarLightMode(this, true);

        TextView title = findViewById(com.mimemex.iot.R.id.id_title);
        title.setText(getString(R.string.title_auth_phone));

        mPhoneEditText = findViewById(R.id.check_phone_input);
        mCodeEditText = findViewById(R.id.check_code_input);
        mCodeTextView = findViewById(R.id.check_code_get);
        mLineView = findViewById(R.id.check_phone_input_line);
        mLineView2 = findViewById(R.id.check_code_input_line);

        // The get-code button starts dimmed and disabled; only the phone TextWatcher can turn it
        // on.
        mCodeTextView.setAlpha(0.3f);//透明度30%
        mCodeTextView.setEnabled(false);//点击按钮失效
        mCodeTextView.setOnClickListener(this);
        findViewById(R.id.check_next).setOnClickListener(this);
        findViewById(R.id.check_phone_input_delete).setOnClickListener(this);

        mPhoneEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit resets the underline from the red that onClick sets when validation
                // fails.
                mLineView.setBackgroundColor(0xffe3e2ee);

                // Same rule as onClick: at least 11 characters and a leading 1. For example,
                // 13800000000 enables the button, while 1380000000 (10 characters) or 23800000000
                // keeps it dimmed.
                if ((!mPhoneEditText.getText().toString().equals("")) && mPhoneEditText.getText().toString().length() >= 11 && mPhoneEditText.getText().toString().startsWith("1")) {
                    // 输入文字后的状态
                    mCodeTextView.setAlpha(1.0f);
                    // The button becomes opaque but stays disabled while a countdown runs, so a
                    // second code cannot be requested before it ends.
                    mCodeTextView.setEnabled(mCountDownTimer == null);

                } else {
                    // 输入文取消
                    mCodeTextView.setAlpha(0.3f);
                    mCodeTextView.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Resets the code underline after a failed check has turned it red.
                mLineView2.setBackgroundColor(0xffe3e2ee);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.check_code_get:
                // Checks run in order: empty phone first, then length and prefix. Each failure
                // shows a toast, turns the phone underline red and returns without sending a
                // request.
                if (mPhoneEditText.getText().toString().equals("")) {
                    Toast.makeText(this, getString(com.mimemex.iot.R.string.login_common_pls_enter_mobile_num), Toast.LENGTH_SHORT).show();
                    mLineView.setBackgroundColor(0xfff84f4f);
                    return;
                }

                if (mPhoneEditText.getText().toString().length() < 11 || (!mPhoneEditText.getText().toString().startsWith("1"))) {
                    Toast.makeText(this, getString(R.string.toast_please_input_phone_corret), Toast.LENGTH_SHORT).show();
                    mLineView.setBackgroundColor(0xfff84f4f);
                    return;
                }
                getCode();
                break;

            // Checks the phone and then the code. A code shorter than 6 characters is rejected;
            // longer ones are passed on to the server.
            case R.id.check_next:
                if (mPhoneEditText.getText().toString().equals("")) {
                    Toast.makeText(this, getString(com.mimemex.iot.R.string.login_common_pls_enter_mobile_num), Toast.LENGTH_SHORT).show();
                    mLineView.setBackgroundColor(0xfff84f4f);
                    return;
                }

                if (mPhoneEditText.getText().toString().length() < 11 || (!mPhoneEditText.getText().toString().startsWith("1"))) {

                    Toast.makeText(this, getString(R.string.toast_please_input_phone_corret), Toast.LENGTH_SHORT).show();
                    mLineView.setBackgroundColor(0xfff84f4f);
                    return;
                }

                if (mCodeEditText.getText().toString().equals("")) {
                    Toast.makeText(this, getString(com.mimemex.iot.R.string.login_common_pls_enter_verification_code), Toast.LENGTH_SHORT).show();
                    mLineView2.setBackgroundColor(0xfff84f4f);
                    return;
                }

                if (mCodeEditText.getText().toString().length() < 6) {
                    Toast.makeText(this, getResources().getString(R.string.toast_please_input_auth_code), Toast.LENGTH_SHORT).show();
                    mLineView2.setBackgroundColor(0xfff84f4f);
                    return;
                }

                checkAuthCode();
                break;

            case R.id.check_phone_input_delete:
                // Clearing the text fires the phone TextWatcher, which dims and disables the
                // get-code button again.
                mPhoneEditText.setText("");
                break;

            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // The phone number goes through DeviceInfoUtils.getEncryptData before it is sent, while
        // checkAuthCode sends the raw text, so the two requests carry the number in different
        // forms.
        final String mCurrentPhone = DeviceInfoUtils.getEncryptData(mPhoneEditText.getText().toString());
        // addDisposable ties the subscription to the activity, and applySchedulers sets the
        // threads for the call. Both callbacks only post to mHandler, so processMsg does all the
        // UI work.
        addDisposable(CountersignApi.getService().sendAuthCode(mCurrentPhone,6)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(response -> {
                    log.d(TAG, "getCode response=" + response);

                    // No message is posted when mHandler is null.
                    if (this.mHandler != null) {
                        Message m = this.mHandler.obtainMessage();
                        m.obj = response;
                        m.what = MSG_WHAT_GET_CODE_SUCCESS;
                        this.mHandler.sendMessage(m);
                    }

                }, e -> {
                    if (this.mHandler != null) {
                        this.mHandler.sendEmptyMessage(MSG_WHAT_GET_CODE_FAIL);
                    }
                }));
    }

    /**
     * 校验验证码
     */
    private void checkAuthCode() {
        showProgressDialog(getString(com.mimemex.iot.R.string.dailog_please_waiting), false);

        // Both OkHttp callbacks only post a message. Both matching processMsg branches close the
        // progress dialog shown above.
        HttpConnect.checkAuthCode(mPhoneEditText.getText().toString()
                , mCodeEditText.getText().toString(), new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Call request, Exception error) {
                        if (PhoneCheckActivity.this.mHandler != null) {
                            PhoneCheckActivity.this.mHandler.sendEmptyMessage(MSG_WHAT_CHECK_FAIL);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        log.d(TAG, "checkAuthCode response=" + response);
                        if (PhoneCheckActivity.this.mHandler != null) {
                            Message msg = PhoneCheckActivity.this.mHandler.obtainMessage();
                            msg.obj = response;
                            msg.what = MSG_WHAT_CHECK_SUCCESS;
                            PhoneCheckActivity.this.mHandler.sendMessage(msg);
                        }
                    }
                });
    }

    private void getCodeCountDown() {
        // Guard so that a second successful response does not start a parallel timer.
        if (mCountDownTimer == null) {
            // Runs 60000 ms in total with a tick every 1000 ms. The label shows whole seconds
            // left, for example 59400 / 1000 = 59.
            mCountDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mCodeTextView.setText(String.format(getString(R.string.get_code_counting_tip), millisUntilFinished / 1000));
                    // The phone TextWatcher leaves the button disabled while the countdown runs.
                    // Disabling it on every tick keeps it so during the countdown.
                    mCodeTextView.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    // Restores the label, re-enables the button and nulls the field, so the phone
                    // TextWatcher may enable the button again.
                    mCodeTextView.setText(getString(com.mimemex.iot.R.string.login_common_get_verification_code));
                    mCodeTextView.setEnabled(true);
                    mCountDownTimer = null;
                }
            }.start();
        }

    }

}
