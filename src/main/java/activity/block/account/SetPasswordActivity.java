/*
 * Drives a password form that either changes an existing password or sets a first one, depending
 * on whether the stored user already has one. Every keystroke in any of the three fields runs
 * changeCommit. It re-validates the form, enables or greys the confirm button and then refreshes
 * the clear icons; focus changes refresh only the icons. Confirm sends the request through
 * HttpConnect with the user's access token. The callbacks close the progress dialog, report the
 * result and finish the screen on success. The mode is read from mimemexUser each time, so
 * initView loads that field before attaching any listener.
 */
package activity.block.account;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import api.http.HttpConnect;
import api.http.HttpParser;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.mimemex.base.R;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.commonviomi.api.AppCallback;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;

import manager.AccountManager;

import model.bean.VmallResponseMsg;

import okhttp3.Call;

import utils.PwdCheckUtils;

/**
 * Serves two modes chosen by mimemexUser.isSetPwd(). A user who already has a password changes it
 * with old, new and confirm fields. Otherwise the old-password row and its divider are hidden and
 * only a new password is set.
 */
public class SetPasswordActivity extends BaseTitleBarActivity {

    @BindView(com.renmelio.water.R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(com.renmelio.water.R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(com.renmelio.water.R.id.rl_old_pwd)
    RelativeLayout rlOldPwd;
    @BindView(R.id.divider)
    View divider;
    @BindView(com.renmelio.water.R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(com.renmelio.water.R.id.et_new_pwd2)
    EditText etNewPwd2;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(com.renmelio.water.R.id.iv_close2)
    ImageView ivClose2;
    @BindView(com.renmelio.water.R.id.iv_close3)
    ImageView ivClose3;

    /**
     * Loaded once in initView. Its isSetPwd() picks the title, the validation rules and which
     * request confirm sends, and the set-password success path flips and saves it.
     */
    MimemexUser mimemexUser;

    /**
     * One watcher is shared by all three fields, so editing any of them re-runs the full
     * validation.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every change, including setText("") from the clear icons, so the button
            // state keeps up with the text.
            changeCommit();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * When focus moves, the clear icon must appear on the newly focused field and hide on the old
     * one, which text changes alone would not do.
     */
    View.OnFocusChangeListener onFocusChangeListener = (view, b) -> {
        changeClose();
    };

    @Override
    protected int getContentViewId() {
        return com.renmelio.water.R.layout.activity_password;
    }

    @Override
    protected void initView() {
        // Must run before the listeners below are attached, because changeCommit dereferences
        // mimemexUser.
        mimemexUser = AccountManager.getMimemexUser(this);

        if (mimemexUser.isSetPwd()) {
            initBaseTitleBar(com.renmelio.water.R.string.modify_pwd);
        } else {
            initBaseTitleBar(com.mimemex.iot.R.string.login_common_set_password);
            // Hiding the row leaves etOldPwd empty, which does not matter because the no-password
            // branch of changeCommit never reads it.
            rlOldPwd.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        // Hidden in both modes.
        tvForgetPwd.setVisibility(View.GONE);
        etOldPwd.addTextChangedListener(textWatcher);
        etNewPwd.addTextChangedListener(textWatcher);
        etNewPwd2.addTextChangedListener(textWatcher);
        etOldPwd.setOnFocusChangeListener(onFocusChangeListener);
        etNewPwd.setOnFocusChangeListener(onFocusChangeListener);
        etNewPwd2.setOnFocusChangeListener(onFocusChangeListener);
    }


    /**
     * Decides whether confirm is enabled. Change mode needs the trimmed old and new passwords to
     * be at least 6 characters, while set mode counts the raw length of the new field. Both modes
     * need the two new fields to match exactly, untrimmed, and both trimmed values to pass
     * PwdCheckUtils.isLetterDigit. For example, in change mode an old password of "abc12 " trims
     * to 5 characters, so the button stays grey even when the new fields are valid.
     */
    private void changeCommit() {
        boolean flag = false;
        if (mimemexUser.isSetPwd()) {
            if (etOldPwd.getText().toString().trim().length() >= 6 && etNewPwd.getText().toString().trim().length() >= 6
                    && etNewPwd.getText().toString().equals(etNewPwd2.getText().toString())
                    && PwdCheckUtils.isLetterDigit(etNewPwd.getText().toString().trim())
                    && PwdCheckUtils.isLetterDigit(etNewPwd2.getText().toString().trim())) {
                flag = true;
            }
        } else {
            if (etNewPwd.length() >= 6 && etNewPwd.getText().toString().equals(etNewPwd2.getText().toString())
                    && PwdCheckUtils.isLetterDigit(etNewPwd.getText().toString().trim())
                    && PwdCheckUtils.isLetterDigit(etNewPwd2.getText().toString().trim())) {
                flag = true;
            }
        }
        // Checked after both branches: any space in the new password disables confirm. For
        // example, "abc 1234" has length 8 and a matching confirm field but still fails here, and
        // so do leading or trailing spaces that the trimmed checks above let through.
        if(etNewPwd.getText().toString().contains(" ")){
            flag = false;
        }

        // The text colour and background are set separately below so the button's look matches its
        // enabled state.
        tvConfirm.setEnabled(flag);
        if (flag) {
            tvConfirm.setTextColor(ContextCompat.getColor(this, R.color.white));
            tvConfirm.setBackground(getResources().getDrawable(com.mimemex.push.R.drawable.bg_corner3_green));
        } else {
            tvConfirm.setTextColor(Color.parseColor("#999999"));
            tvConfirm.setBackground(getResources().getDrawable(com.mimemex.push.R.drawable.bg_corner3_gray));
        }

        // Called last so the icons reflect the new text length of the focused field.
        changeClose();
    }

    /**
     * A clear icon shows only for the focused field when it has text. INVISIBLE rather than GONE
     * keeps the row layout from shifting.
     */
    private void changeClose() {
        ivClose.setVisibility(etOldPwd.isFocused() && etOldPwd.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        ivClose2.setVisibility(etNewPwd.isFocused() && etNewPwd.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        ivClose3.setVisibility(etNewPwd2.isFocused() && etNewPwd2.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * The button is enabled only after changeCommit passes, so the fields are valid when this
     * runs. Passwords are sent as typed, without trimming.
     */
    @OnClick(R.id.tv_confirm)
    public void tv_confirmClick() {
        // Every callback path below cancels this dialog first.
        showProgressDialog(getString(com.mimemex.iot.R.string.dailog_please_waiting), false);
        if (mimemexUser.isSetPwd()) {
            HttpConnect.modifyPassword(mimemexUser.getAccess_token(), etOldPwd.getText().toString(),
                    etNewPwd.getText().toString(), new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Call request, Exception e) {
                            cancelProgressDialog();
                            Toast.makeText(SetPasswordActivity.this, getString(com.renmelio.water.R.string.text_password_modify_fail), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response) {
                            cancelProgressDialog();
                            VmallResponseMsg msg = HttpParser.parserVmallReponse(response);
                            // The token-expired code is checked before success or failure
                            // handling.
                            if (VmallResponseMsg.RESPONSE_TOKEN_EXPIRED_EXCEPTION == msg.code) {
                                // 919：退出登录并回到首页
                                AccountManager.backToHomePageAndlogout();
                            } else {
                                if (msg.code == VmallResponseMsg.RESPONSE_OK) {
                                    Toast.makeText(SetPasswordActivity.this, getString(com.renmelio.water.R.string.text_password_modify_success), Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    // The server's description is appended to the failure text.
                                    Toast.makeText(SetPasswordActivity.this, getString(com.renmelio.water.R.string.text_password_modify_fail) + "：" + msg.desc, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
        } else {
            HttpConnect.setUserPwd(mimemexUser.getAccess_token(), etNewPwd.getText().toString(), new AppCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    cancelProgressDialog();
                    showToast(com.renmelio.water.R.string.set_pwd_succ);
                    // Marks the cached user as having a password and saves it, so the next opening
                    // of this screen starts in change mode.
                    mimemexUser.setSetPwd(true);
                    AccountManager.saveMimemexUser(SetPasswordActivity.this, mimemexUser);
                    finish();
                }

                @Override
                public void onFail(int code, String message) {
                    cancelProgressDialog();
                    // Only the message from onFail is shown; the code is not used.
                    Toast.makeText(SetPasswordActivity.this, getString(com.renmelio.water.R.string.set_pwd_fail) + "：" + message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Bound to tvForgetPwd, which initView hides in both modes.
     */
    @OnClick(com.renmelio.water.R.id.tv_forget_pwd)
    public void tv_forget_pwdClick() {
        startActivity(ForgetPwdActivity.class, false);
    }

    /**
     * One handler serves all three eye checkboxes. The button id picks the field whose input type
     * switches between visible and masked password.
     */
    @OnCheckedChanged({com.mimemex.push.R.id.cb_eye, com.renmelio.water.R.id.cb_eye2, com.renmelio.water.R.id.cb_eye3})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EditText editText = null;
        switch (buttonView.getId()) {
            case com.mimemex.push.R.id.cb_eye:
                editText = etOldPwd;
                break;
            case com.renmelio.water.R.id.cb_eye2:
                editText = etNewPwd;
                break;
            case com.renmelio.water.R.id.cb_eye3:
                editText = etNewPwd2;
                break;
        }
        if (isChecked) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//设置为可见密码
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the cursor, so it is put back at the end of the text.
        editText.setSelection(editText.length());
    }


    /**
     * Clearing the text fires textWatcher, so the confirm button greys out and the cleared field's
     * icon hides.
     */
    @OnClick({R.id.iv_close, com.renmelio.water.R.id.iv_close2, com.renmelio.water.R.id.iv_close3})
    public void clearTextClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                etOldPwd.setText("");
                break;
            case com.renmelio.water.R.id.iv_close2:
                etNewPwd.setText("");
                break;
            case com.renmelio.water.R.id.iv_close3:
                etNewPwd2.setText("");
                break;
        }
    }
}
