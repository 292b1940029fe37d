/*
 * First step of a password reset: the user enters a mobile number, asks for a verification code,
 * then submits the number and code for checking. Edits to either field run changeGetCode and
 * changeCommit, which enable or disable the two buttons based on field lengths and on TIME_DOWN,
 * the shared countdown state. A successful send starts a one-second countdown that locks the
 * get-code button. A successful check passes the number and code to ForgetPwdActivity2 and closes
 * this screen. dpCountDown holds the countdown subscription so it can be replaced or disposed.
 */
package activity.block.account;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import api.http.HttpConnect;
import api.http.HttpParser;

import butterknife.BindView;
import butterknife.OnClick;

import com.mimemex.base.bean.MimemexUser;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.lib_base_mimemex.api.http.countersign.CountersignApi;
import com.mimemex.viomidevice.util.DeviceInfoUtils;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.mimemex.vlog.Vlog;
import com.renmelio.water.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import manager.AccountManager;

import model.bean.VmallResponseMsg;

import okhttp3.Call;

/**
 * 忘记密码：验证手机号界面
 */
public class ForgetPwdActivity extends BaseTitleBarActivity {



    private static final String TAG = "ForgetPwdActivity";

    @BindView(R.id.et_mobile_number)
    EditText etMobileNumber;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(com.mimemex.base.R.id.tv_save)
    TextView tvSave;

    MimemexUser mimemexUser;

    /**
     * Seconds left before another code may be requested. Any negative value means no countdown is
     * running, which is why it starts at -1 and why changeGetCode branches on TIME_DOWN < 0.
     */
    int TIME_DOWN=-1;

    @Override
    protected void initView() {
        mimemexUser = AccountManager.getMimemexUser(this);
        initBaseTitleBar(com.mimemex.iot.R.string.login_common_reset_pwd);
        tvSave.setText(getString(com.mimemex.iot.R.string.verify));
        // The mobile number affects both buttons, so both refresh on every edit; the code field
        // below affects only the submit button.
        etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeGetCode();
                changeCommit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeCommit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatisticsUtil2.writeMallShowStatistics("show_viomimall_verify_mobile_number");
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatisticsUtil2.writeMallHideStatistics("hide_viomimall_verify_mobile_number");
    }

    private void changeCommit(){
        // Submit is enabled only for a 6-character code and an 11-character number starting with
        // "1". For example, "13800000000" with "123456" enables it, while a 10-digit number or a
        // 5-digit code disables it and switches to the gray background.
        if(etCode.length()==6
                &&etMobileNumber.length()==11
                &&etMobileNumber.getText().toString().startsWith("1")){
            tvSave.setTextColor(ContextCompat.getColor(this,com.mimemex.base.R.color.white));
            tvSave.setEnabled(true);
            tvSave.setBackground(getResources().getDrawable(com.mimemex.push.R.drawable.bg_corner3_green));
        }else {
            tvSave.setTextColor(Color.parseColor("#999999"));
            tvSave.setEnabled(false);
            tvSave.setBackground(getResources().getDrawable(com.mimemex.push.R.drawable.bg_corner3_gray));
        }
    }

    private void changeGetCode(){
        // With no countdown running, the button shows its normal label and is usable only for a
        // number that passes the same 11-digit, leading-"1" check as changeCommit.
        if(TIME_DOWN<0) {
            tvGetCode.setTextColor(Color.parseColor("#28BECA"));
            tvGetCode.setText(getString(com.mimemex.iot.R.string.login_common_get_verification_code));
            if (etMobileNumber.length() == 11&&etMobileNumber.getText().toString().startsWith("1")){
                tvGetCode.setEnabled(true);
                tvGetCode.setAlpha(1f);
            }else {

                tvGetCode.setEnabled(false);
                tvGetCode.setAlpha(0.5f);
            }
        } else {
            // During a countdown the button stays disabled whatever the number holds, so editing
            // the number cannot re-enable it early; it shows the remaining seconds, for example
            // "42s".
            tvGetCode.setEnabled(false);
            tvGetCode.setAlpha(1f);
            tvGetCode.setText(TIME_DOWN + "s");
            tvGetCode.setTextColor(Color.parseColor("#C8C8C8"));
        }
    }

    @OnClick(R.id.tv_get_code)
    public void tv_get_codeClick() {
        // The number goes through DeviceInfoUtils.getEncryptData before sending, whereas
        // tv_saveClick sends the raw text for verification.
        String s = DeviceInfoUtils.getEncryptData(etMobileNumber.getText().toString());
        addDisposable(CountersignApi.getService().sendAuthCode(s, 6)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(response -> {
                    VmallResponseMsg result = HttpParser.parserVmallReponse(response);
                    // A reply that parses but carries a non-OK code is a server refusal. Its desc
                    // is appended to the toast and no countdown starts, so the user may retry at
                    // once.
                    if (result.code != VmallResponseMsg.RESPONSE_OK) {
                        Toast.makeText(this, getString(com.mimemex.iot.R.string.toast_send_auth_code_fail) + "!" + result.desc,
                                Toast.LENGTH_SHORT).show();
                    }else {
                        startCountDown();
                    }

                }, error -> {
                    // Transport or parsing failures end up here; they are logged and toasted,
                    // again without starting the countdown.
                    Vlog.e(TAG,"sendcode fail!msg="+error.getMessage());
                    Toast.makeText(this, getString(com.mimemex.iot.R.string.toast_send_auth_code_fail),
                            Toast.LENGTH_SHORT).show();

                }));
    }
    Disposable dpCountDown;
    private void startCountDown() {
        // Disposing a running countdown first stops two intervals from decrementing TIME_DOWN at
        // once if a second send succeeds.
        if (dpCountDown!=null){
            dpCountDown.dispose();
        }
        TIME_DOWN=60;
        changeGetCode();
        // The interval fires at once and then every second, so "60s" shows only until the first
        // tick makes it 59. At 59 s it shows "0s", and the tick at 60 s drives it to -1, which
        // restores the label and ends the subscription.
        dpCountDown = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(aLong -> {
                    TIME_DOWN--;
                    changeGetCode();
                    if (TIME_DOWN<0){
                        dpCountDown.dispose();
                        dpCountDown=null;
                    }

                },Throwable::printStackTrace);
    }


    @OnClick(com.mimemex.base.R.id.tv_save)
    public void tv_saveClick() {
        StatisticsUtil2.writeMallClickStatistics("click_viomimall_next");
        showProgressDialog(getString(com.mimemex.iot.R.string.dailog_please_waiting), false);
        HttpConnect.checkAuthCode(etMobileNumber.getText().toString(), etCode.getText().toString(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                cancelProgressDialog();
                Toast.makeText(ForgetPwdActivity.this, getString(R.string.toast_check_auth_code_fail),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                cancelProgressDialog();
                VmallResponseMsg result = HttpParser.parserVmallReponse(response);
                if (result.code != VmallResponseMsg.RESPONSE_OK) {
                    Toast.makeText(ForgetPwdActivity.this, getString(R.string.toast_check_auth_code_fail) + "：" + result.desc,
                            Toast.LENGTH_SHORT).show();
                } else {
                    // ForgetPwdActivity2 reads the "phone" and "authCode" extras for
                    // resetPassword, so these keys must match there. Finishing here means Back
                    // from the next screen does not return to this one.
                    Intent intent = new Intent(ForgetPwdActivity.this, ForgetPwdActivity2.class);
                    intent.putExtra("phone", etMobileNumber.getText().toString());
                    intent.putExtra("authCode", etCode.getText().toString());
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bind_mobile2;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this dispose the interval would keep ticking and touch the views of a destroyed
        // activity.
        if (dpCountDown!=null){
            dpCountDown.dispose();
        }
    }
}
