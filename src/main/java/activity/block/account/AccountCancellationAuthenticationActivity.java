/*
 * Confirms the user by SMS code before submitting an account-cancellation request. The get-code
 * button calls getCode with an empty image code. If the server answers false, getCaptcha fetches
 * an image URL and openCaptcha shows a dialog; its confirm button calls getCode again with the
 * typed image code. A true answer starts the 60-second resend countdown and closes that dialog.
 * Once six or more characters are typed, the verify button is enabled; confirming the follow-up
 * dialog sends the code, the intent's reason and the user's token and mobile through
 * applyAccountCancellation, and success opens AccountCancellationAuditActivity.
 */
package activity.block.account;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import api.http.HttpConnect;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputLayout;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.commonviomi.api.AppCallback;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.util.Tools;
import com.mimemex.lib_base_mimemex.api.http.countersign.CountersignApi;
import com.mimemex.viomidevice.util.DeviceInfoUtils;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.mimemex.vmui.Dialog.VDialog;
import com.mimemex.vmui.VToast;
import com.xiaomi.smarthome.common.plug.utils.DialogUtils;
import com.renmelio.water.R;

import device.WaterApplication;

import dialog.ChangeTipsEditAuthTextDialogBuilder;

import manager.AccountManager;

import utils.UMUtil;

/**
 * 注销账号验证码页面
 */
public class AccountCancellationAuthenticationActivity extends BaseTitleBarActivity implements View.OnClickListener {

    final static String TAG = AccountCancellationAuthenticationActivity.class.getSimpleName();
    /**
     * Error code from the get-code request that marks a wrong image code; when it arrives, an open
     * captcha dialog shows a red tip and clears its input.
     */
    static int CAPTCHA_ERROR_CODE = 1501;
    /**
     * Captcha dialog returned by the builder; it is set only while that dialog exists and is
     * cleared by the dismiss listener.
     */
    VDialog mDialog;
    private TextView mCodeTextView;
    private TextView mTvVerification;
    private AppCompatEditText mCodeEditText;
    private TextInputLayout mCodeInputLayout;
    private View mLineView;
    /**
     * Resend countdown. It is non-null while running, which stops getCodeCountDown from starting a
     * second timer.
     */
    private CountDownTimer mCountDownTimer;
    private TextView mTvUserNum;
    private MimemexUser mUser;
    /**
     * Reason value passed to applyAccountCancellation. It is read from the intent extra "reason",
     * with 14 when the extra is absent.
     */
    private int resaon;
    private ImageView mImgAuthCode;
    /**
     * Builder of the open captcha dialog. When it is null, openCaptcha builds a new dialog; when
     * it is set, repeated calls only reload the image.
     */
    ChangeTipsEditAuthTextDialogBuilder mAuthTextDialogBuilder;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_account_cancellation_authentication;
    }

    @Override
    protected void initView() {
        // mobile and token are read from mUser throughout, so this screen needs the user held by
        // AccountManager.
        mUser = AccountManager.getMimemexUser(getActivity());
        resaon = getIntent().getIntExtra("reason", 14);
        initBaseTitleBar(R.string.authentication);
        mTvUserNum = findViewById(R.id.tv_user_number);
        mCodeEditText = (AppCompatEditText) findViewById(R.id.code_input);
        mTvVerification = findViewById(R.id.tv_account_verification);
        mLineView = findViewById(R.id.code_input_line);
        mCodeInputLayout = findViewById(R.id.code_input_layout);
        mCodeTextView = (TextView) findViewById(R.id.code_get);
        mCodeTextView.setOnClickListener(this);
        mTvVerification.setOnClickListener(this);
        mTvUserNum.setText(hidePhone(mUser.getMobile()));
        mCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Six characters is the threshold: at length 5 the verify button is dimmed to 0.4
                // and disabled, and at 6 or more it is opaque and enabled.
                if (mCodeEditText.getText().length() >= 6) {
                    mTvVerification.setAlpha(1.0f);
                    mTvVerification.setEnabled(true);
                    mLineView.setBackgroundColor(0xFFEEEEEE);
                } else {
                    mTvVerification.setAlpha(0.4f);
                    mTvVerification.setEnabled(false);
                    mLineView.setBackgroundColor(0xFF2C2C2C);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Focus switches the underline between a 2 dp dark line and a 0.5 dp light line and
        // changes the hint colour; the setLayoutParams call at the end applies the new height.
        mCodeEditText.setOnFocusChangeListener((v, hasFocus) -> {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mLineView.getLayoutParams();
            if (hasFocus) {
                mLineView.setBackgroundColor(0xFF2C2C2C);
                params.height = Tools.dipToPx(getActivity(), 2);
                mCodeInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(0xFF999999));
            } else {
                mLineView.setBackgroundColor(0xFFEEEEEE);
                params.height = Tools.dipToPx(getActivity(), 0.5F);
                mCodeInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(0xFFC8C8C8));
            }
            mLineView.setLayoutParams(params);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatisticsUtil2.writeMallShowStatistics("show-viomimall-me-deletaccount-verify");
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatisticsUtil2.writeMallHideStatistics("hide-viomimall-me-deletaccount-verify");
    }

    /**
     * 请求验证码
     *
     * @param code 图片验证码 获取验证码时可以为空
     */
    private void getCode(String code) {
        // The request sends the mobile encrypted by getEncryptData. parseUrl rebuilds the request
        // URL from the token and that encrypted value and goes to the result parser with the raw
        // response.
        String mobile = DeviceInfoUtils.getEncryptData(mUser.getMobile());
        String parseUrl = HttpConnect.vmall_logout_sms_code + mUser.getAccess_token() + "&mobile=" + mobile;
        addDisposable(CountersignApi.getService().logoutGetControlCode(mUser.getAccess_token(), mobile, code)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(response -> {
                    VAppLog.d(TAG, "logoutGetControlCode: " + response);
                    HttpConnect.baseVmallParseResultNotJson(parseUrl, response, new AppCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean data) {
                            // true means the SMS was sent, so the countdown starts and any captcha
                            // dialog closes. false means an image code is needed, so a captcha is
                            // fetched and shown.
                            if (data) {
                                getCodeCountDown();
                                if (mDialog != null && mDialog.isShowing()) {
                                    mDialog.dismiss();
                                }
                            } else {
                                getCaptcha();
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String msg) {
                            VAppLog.e(TAG, "logoutGetControlCode request faile -> " + msg);
                            showErrorToast("");
                            // Only a wrong-image-code failure with a dialog open resets the
                            // dialog's tip and input; other failures just show the generic toast.
                            if (errorCode == CAPTCHA_ERROR_CODE && mAuthTextDialogBuilder != null) {
                                mAuthTextDialogBuilder.setNewTipsColor(Color.parseColor("#FFCE3333"));
                                mAuthTextDialogBuilder.setNewTipsText("验证码错误");
                                mAuthTextDialogBuilder.getEditText().setText("");
                            }
                        }
                    });
                }, throwable -> {
                    VAppLog.e(TAG, "logoutGetControlCode request faile -> " + throwable.getMessage());
                    showErrorToast("");
                }));
    }

    /**
     * 获取验证码60S倒计时
     */
    final void getCodeCountDown() {
        // Another successful send while the timer runs does nothing here, so the countdown is not
        // restarted.
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mCodeTextView.setAlpha(0.4f);
                    // Shows whole seconds left using integer division; for example, 59400 ms shows
                    // 59.
                    mCodeTextView.setText(String.format(getString(R.string.get_code_counting_tip), millisUntilFinished / 1000));
                    mCodeTextView.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    mCodeTextView.setAlpha(1.0f);
                    mCodeTextView.setText(getString(com.mimemex.iot.R.string.login_common_get_verification_code));
                    mCodeTextView.setEnabled(true);
                    // Clearing the field lets the next successful send start a fresh countdown.
                    mCountDownTimer = null;
                }
            }.start();
        }
    }

    /**
     * 展示图片验证码
     */
    private void openCaptcha(String url) {
        // The image view is reused, so each Glide load replaces the picture inside the dialog that
        // is already showing it.
        if (mImgAuthCode == null) {
            mImgAuthCode = new ImageView(this);
        }
        Glide.with(this).load(url).apply(new RequestOptions().fitCenter()).into(mImgAuthCode);
        if (mAuthTextDialogBuilder == null) {
            mAuthTextDialogBuilder = new ChangeTipsEditAuthTextDialogBuilder(this);
            mAuthTextDialogBuilder.setCanceledOnTouchOutside(false).setActionContainerMargin(26, 26, 0, 33)
                    .setActionHeight(48).setAuthCodeView(mImgAuthCode).setRefreshClickListener(() -> {
                        if (mAuthTextDialogBuilder != null) {
                            mAuthTextDialogBuilder.setNewTipsText("");
                        }
                        getCaptcha();
                    }).setTitle("图片验证码").setShowTipsText(true).setTipsText("")
                    .addAction(getString(com.mimemex.iot.R.string.cancel), 10, 2, (dialog, index) -> {
                        // Cancel drops the builder and image view and reports that the check
                        // failed.
                        dialog.dismiss();
                        mAuthTextDialogBuilder = null;
                        mImgAuthCode = null;
                        VToast.makeText(getActivity(), getString(R.string.toast_check_auth_code_fail), Toast.LENGTH_SHORT).show();
                    }).addAction("确认", 3, 0, (dialog, index) -> {
                        // An empty image code is rejected here. Otherwise the get-code request is
                        // repeated with the typed code, and its result decides whether the dialog
                        // closes.
                        if (mAuthTextDialogBuilder.getEditText().getText().toString().isEmpty()) {
                            VToast.makeText(getActivity(), getString(com.mimemex.iot.R.string.login_common_pls_enter_verification_code), Toast.LENGTH_SHORT).show();
                        } else {
                            getCode(mAuthTextDialogBuilder.getEditText().getText().toString());
                        }
                    });
            mDialog = mAuthTextDialogBuilder.showDialog();
            // While the dialog is up, the code field's underline is drawn light and its keyboard
            // is hidden; the dismiss listener below restores both.
            mLineView.setBackgroundColor(0xFFEEEEEE);
            UMUtil.showOrHideKeyboard(getActivity(), mCodeEditText, false);
            // All three fields are reset on dismiss, however the dialog closes, so the next
            // getCaptcha builds a fresh dialog.
            mDialog.setOnDismissListener(dialog -> {
                mAuthTextDialogBuilder = null;
                mImgAuthCode = null;
                mDialog = null;
                mLineView.setBackgroundColor(0xFF2C2C2C);
                UMUtil.showOrHideKeyboard(getActivity(), mCodeEditText, true);
            });
        }
    }

    /**
     * 隐藏手机中间位数
     */
    private String hidePhone(String phone) {
        // Only 11-character numbers are masked; for example, 12345678901 becomes 123 **** 8901.
        // Any other value, including null or empty, is returned unchanged.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            return phone.substring(0, 3) + " **** " + phone.substring(7, 11);
        }
        return phone;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.code_get:
                // The first request carries no image code; the server's answer decides whether a
                // captcha is shown.
                getCode("");
                InputMethodManager manager = (InputMethodManager) WaterApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null && manager.isActive(mCodeEditText)) {
                    UMUtil.showOrHideKeyboard(WaterApplication.getContext(), mCodeEditText, false);
                }
                break;
            case R.id.tv_account_verification:
                // One action of this confirm dialog opens AccountSecurityActivity; the other
                // submits the cancellation with the typed code.
                DialogUtils.showCommonDialog7(this, getString(com.mimemex.iot.R.string.app_account_revoked_tip), getString(R.string.app_account_revoked_consider),
                        getString(R.string.app_account_revoked_sure), view -> startActivity(new Intent(this, AccountSecurityActivity.class)), view -> applyAccountCancellation());
                break;
        }
    }

    /**
     * 提交账号注销申请
     */
    private void applyAccountCancellation() {
        // The typed field text is sent as the code, with the plain mobile rather than the
        // encrypted form that getCode uses.
        HttpConnect.applyAccountCancellation(mUser.getAccess_token(), mUser.getMobile(), resaon,
                mCodeEditText.getText().toString(), new AppCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        // A false result shows the generic toast. onFail shows the server message,
                        // or the same generic text when that message is empty.
                        if (data) {
                            Intent intent = new Intent(getActivity(), AccountCancellationAuditActivity.class);
                            startActivity(intent);
                        } else {
                            showErrorToast("");
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        VAppLog.d(TAG, "applyAccountCancellation request fail: " + msg);
                        showErrorToast(msg);
                    }
                });
    }


    /**
     * Requests a captcha image URL for the user and shows it through openCaptcha; a failure only
     * shows the generic toast.
     */
    final void getCaptcha() {
        HttpConnect.logoutWithCreateCaptcha(mUser.getAccess_token(), mUser.getMobile(), new AppCallback<String>() {
            @Override
            public void onSuccess(String data) {
                openCaptcha(data);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                VAppLog.d(TAG, "getCaptcha request fail :" + msg);
                showErrorToast("");
            }
        });
    }


    /**
     * An empty msg falls back to the send-auth-code-fail string, which submission failures without
     * a message also show.
     */
    final void showErrorToast(String msg) {
        VToast.makeText(getActivity(),
                TextUtils.isEmpty(msg) ? getString(com.mimemex.iot.R.string.toast_send_auth_code_fail) : msg,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick calls from touching this screen's views after it is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

}
