/*
 * Collects a new phone number and a six-digit verification code, then binds the number to the
 * current user. Typing in either field re-evaluates the get-code button, the submit button and the
 * clear icon. Requesting a code sends the encrypted number and shows a spinner in place of the
 * button; on success a countdown starts and keeps the button disabled. Submitting posts the number
 * and code with the user's access token. Success saves the new number into the stored user and
 * closes the screen, while an expired token logs the user out.
 */
package activity.block.account;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import api.http.HttpConnect;
import api.http.HttpParser;

import butterknife.BindView;
import butterknife.OnClick;

import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.lib_base_mimemex.api.http.countersign.CountersignApi;
import com.mimemex.viomidevice.util.DeviceInfoUtils;
import com.mimemex.vlog.Vlog;
import com.renmelio.water.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import manager.AccountManager;

import model.bean.VmallResponseMsg;

import okhttp3.Call;

public class BindMobileActivity extends BaseTitleBarActivity {
    /**
     * Filled by BindMobileActivity_ViewBinding, which is why these fields are package-private.
     * They are null until binding runs and again after unbind.
     */
    @BindView(R.id.et_mobile_number)
    EditText etMobileNumber;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(com.mimemex.base.R.id.tv_save)
    TextView tvSave;
    @BindView(com.mimemex.base.R.id.iv_close)
    ImageView ivClose;
    @BindView(com.mimemex.push.R.id.tv_mobile)
    TextView tvMobile;
    @BindView(com.mimemex.base.R.id.iv_loading)
    ImageView ivLoading;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bind_mobile2;
    }

    MimemexUser mimemexUser;
    /**
     * Seconds left on the code countdown; any negative value, starting with -1, means no countdown
     * is running.
     */
    int TIME_DOWN = -1;
    /**
     * Disposed when the count drops below zero or when the screen is destroyed; it is not passed
     * to addDisposable.
     */
    Disposable dpCountDown;
    private static final String TAG = "BindMobileActivity";

    @Override
    protected void initView() {
        mimemexUser = AccountManager.getMimemexUser(this);
        // An empty stored mobile means a first bind, otherwise a change of number, and only the
        // title differs between the two.
        if (TextUtils.isEmpty(mimemexUser.getMobile())) {
            initBaseTitleBar(R.string.title_bind_phone);
        } else {
            initBaseTitleBar(R.string.title_modify_phone);
        }
        tvSave.setText(getString(com.mimemex.iot.R.string.login_common_binding));
        etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeGetCode();
                changeCommit();
                changeClose();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        etMobileNumber.setOnFocusChangeListener((v, hasFocus) -> changeClose());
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
        // Spins the loading icon around its centre, one turn per 300 ms, until clearAnimation is
        // called. It must exist before tv_get_codeClick starts it.
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(300);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
    }

    private void changeCommit() {
        // Submit is enabled only for a six-character code and an 11-character number beginning
        // with 1; any other input greys it out and disables it.
        if (etCode.length() == 6 && etMobileNumber.length() == 11 && etMobileNumber.getText()
                .toString()
                .startsWith("1")) {
            tvSave.setTextColor(ContextCompat.getColor(this, com.mimemex.base.R.color.white));
            tvSave.setEnabled(true);
            tvSave.setBackground(getResources().getDrawable(com.mimemex.push.R.drawable.bg_corner3_green));
        } else {
            tvSave.setTextColor(Color.parseColor("#999999"));
            tvSave.setEnabled(false);
            tvSave.setBackground(getResources().getDrawable(com.mimemex.push.R.drawable.bg_corner3_gray));
        }
    }

    private void changeGetCode() {
        // While idle, the button is enabled by the same number rule as submit. During a countdown
        // it is disabled and shows the remaining seconds, for example 42s, whatever the number
        // field holds.
        if (TIME_DOWN < 0) {
            tvGetCode.setTextColor(Color.parseColor("#28BECA"));
            tvGetCode.setText(getString(com.mimemex.iot.R.string.login_common_get_verification_code));
            if (etMobileNumber.length() == 11 && etMobileNumber.getText()
                    .toString()
                    .startsWith("1")) {
                tvGetCode.setEnabled(true);
                tvGetCode.setAlpha(1f);
            } else {
                tvGetCode.setEnabled(false);
                tvGetCode.setAlpha(0.5f);
            }
        } else {
            tvGetCode.setEnabled(false);
            tvGetCode.setAlpha(1f);
            tvGetCode.setText(TIME_DOWN + "s");
            tvGetCode.setTextColor(Color.parseColor("#C8C8C8"));
        }
    }

    private void changeClose() {
        // Uses INVISIBLE rather than GONE so the icon keeps its space, and shows it only while the
        // field has text and focus.
        ivClose.setVisibility(etMobileNumber.length() > 0 && etMobileNumber.isFocused() ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick(com.mimemex.base.R.id.iv_close)
    public void iv_closeClick() {//清空号码
        etMobileNumber.setText("");
    }

    @OnClick(R.id.tv_get_code)
    public void tv_get_codeClick() {//发送验证码
        // The spinner replaces the button until either callback restores it, which keeps the
        // button out of reach while the request is in flight.
        ivLoading.setVisibility(View.VISIBLE);
        ivLoading.startAnimation(rotateAnimation);
        tvGetCode.setVisibility(View.INVISIBLE);
        String number = etMobileNumber.getText().toString();
        // Only the encrypted form of the number is sent with the code request.
        String encryptData = DeviceInfoUtils.getEncryptData(number);
        addDisposable(CountersignApi.getService().sendAuthCode(encryptData, 3)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(s -> {

                    ivLoading.clearAnimation();
                    ivLoading.setVisibility(View.GONE);
                    tvGetCode.setVisibility(View.VISIBLE);
                    VmallResponseMsg vmallResponseMsg = HttpParser.parserVmallReponse(s);
                    // A parsed code other than RESPONSE_OK shows the failure toast with the
                    // server's description, and no countdown starts.
                    if (vmallResponseMsg.code != VmallResponseMsg.RESPONSE_OK) {//失败
                        Toast.makeText(this, getString(com.mimemex.iot.R.string.toast_send_auth_code_fail)
                                        + "!" + vmallResponseMsg.desc,
                                Toast.LENGTH_SHORT).show();
                    } else {//成功
                        startCountDown();
                    }
                }, e -> {
                    Vlog.e(TAG, "sendcode fail!msg=" + e.getMessage());
                    ivLoading.clearAnimation();
                    ivLoading.setVisibility(View.GONE);
                    tvGetCode.setVisibility(View.VISIBLE);
                    Toast.makeText(this, getString(com.mimemex.iot.R.string.toast_send_auth_code_fail),
                            Toast.LENGTH_SHORT).show();
                }));

    }

    private void startCountDown() {
        // Trace: the value is set to 60 and shown as 60s, and the first tick fires at once and
        // shows 59s. After 61 ticks, about 60 seconds, it reaches -1, the button returns to its
        // idle text and the subscription is disposed.
        TIME_DOWN = 60;
        changeGetCode();
        dpCountDown = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(l -> {
                    TIME_DOWN--;
                    changeGetCode();
                    if (TIME_DOWN < 0) {
                        // Disposes from inside its own callback and clears the field so onDestroy
                        // skips it.
                        dpCountDown.dispose();
                        dpCountDown = null;
                    }
                }, e -> e.printStackTrace());
    }

    @OnClick(com.mimemex.base.R.id.tv_save)
    public void tv_saveClick() {//提交号码和验证码
        // The number and code are sent as typed, unlike the code request, which sends the number
        // encrypted.
        showProgressDialog(getString(com.mimemex.iot.R.string.dailog_please_waiting), false);
        HttpConnect.bindMobile(mimemexUser.getAccess_token(), etMobileNumber.getText()
                        .toString(),
                etCode.getText()
                        .toString(),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Call request, Exception e) {
                        Vlog.e(TAG, "bindMobile fail!msg=" + e.getMessage());
                        cancelProgressDialog();
                        Toast.makeText(BindMobileActivity.this,
                                getString(com.mimemex.push.R.string.toast_operate_fail),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        cancelProgressDialog();
                        VmallResponseMsg vmallResponseMsg = HttpParser.parserVmallReponse(response);
                        // An expired token sends the user home and logs out instead of showing an
                        // error.
                        if (VmallResponseMsg.RESPONSE_TOKEN_EXPIRED_EXCEPTION == vmallResponseMsg.code) {
                            VAppLog.d(TAG, "tv_saveClick: 919");
                            AccountManager.backToHomePageAndlogout();
                        } else if (vmallResponseMsg.code == VmallResponseMsg.RESPONSE_OK) {
                            Toast.makeText(BindMobileActivity.this,
                                    getString(com.mimemex.push.R.string.toast_operater_success),
                                    Toast.LENGTH_SHORT).show();
                            // Also stores the number locally, so the security screen shows it on
                            // resume because it reads the saved user.
                            mimemexUser.setMobile(etMobileNumber.getText()
                                    .toString());
                            AccountManager.saveMimemexUser(BindMobileActivity.this, mimemexUser);
                            finish();
                        } else {
                            Toast.makeText(BindMobileActivity.this,
                                    getString(com.mimemex.push.R.string.toast_operate_fail)
                                            + "!" + vmallResponseMsg.desc,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private RotateAnimation rotateAnimation;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer update views of a destroyed screen.
        if (dpCountDown != null)
            dpCountDown.dispose();
    }
}
