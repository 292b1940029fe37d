/*
 * Second step of a password reset: the user types a new password twice and submits it with the
 * phone number and verification code that ForgetPwdActivity put in the intent. The layout also
 * holds an old-password row, which is hidden here. Both password fields share one text watcher
 * that re-evaluates the confirm button through changeCommit. changeCommit and the focus listener
 * keep the per-field clear icons in step through changeClose. The eye checkboxes switch each field
 * between masked and visible text, and the clear icons empty their field.
 */
package activity.block.account;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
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

import com.mimemex.base.bean.MimemexUser;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.push.R;
import com.mimemex.viomidevice.util.StatisticsUtil2;

import manager.AccountManager;

import model.bean.VmallResponseMsg;

import okhttp3.Call;

import utils.PwdCheckUtils;

/**
 * 忘记密码
 */
public class ForgetPwdActivity2 extends BaseTitleBarActivity {


    @BindView(com.renmelio.water.R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(com.renmelio.water.R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(com.renmelio.water.R.id.rl_old_pwd)
    RelativeLayout rlOldPwd;
    @BindView(com.mimemex.base.R.id.divider)
    View divider;
    @BindView(com.renmelio.water.R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(com.renmelio.water.R.id.et_new_pwd2)
    EditText etNewPwd2;
    @BindView(com.mimemex.base.R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.cb_eye)
    CheckBox cbEye;
    @BindView(com.renmelio.water.R.id.cb_eye2)
    CheckBox cbEye2;
    @BindView(com.renmelio.water.R.id.cb_eye3)
    CheckBox cbEye3;

    @BindView(com.mimemex.base.R.id.iv_close)
    ImageView ivClose;
    @BindView(com.renmelio.water.R.id.iv_close2)
    ImageView ivClose2;
    @BindView(com.renmelio.water.R.id.iv_close3)
    ImageView ivClose3;

    /**
     * Shared by both new-password fields, so an edit to either re-checks the pair.
     */
    TextWatcher textWatcher = new TextWatcher() {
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
    };

    /**
     * A focus change alters which clear icon may show, so visibility is refreshed on focus as well
     * as on text change.
     */
    View.OnFocusChangeListener onFocusChangeListener=(v,hasFocus)->{
        changeClose();
    };



    MimemexUser mimemexUser;

    @Override
    protected void initView() {
        initBaseTitleBar(com.mimemex.iot.R.string.login_common_reset_pwd);
        mimemexUser = AccountManager.getMimemexUser(this);
        // The old-password row, its divider and the forgot-password link have no role when the
        // reset is done with a verification code.
        rlOldPwd.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        tvForgetPwd.setVisibility(View.GONE);
        etNewPwd.addTextChangedListener(textWatcher);
        etNewPwd2.addTextChangedListener(textWatcher);
        cbEye.setOnCheckedChangeListener((buttonView, isChecked) -> {
        });

            etNewPwd.setOnFocusChangeListener(onFocusChangeListener);
            etNewPwd2.setOnFocusChangeListener(onFocusChangeListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatisticsUtil2.writeMallShowStatistics("show_viomimall_set_password");
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatisticsUtil2.writeMallHideStatistics("hide_viomimall_set_password");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void changeCommit(){
        boolean enable=false;
        // Confirm needs the first password to be at least 6 characters after trimming, both
        // entries to be identical as typed, and both trimmed entries to pass
        // PwdCheckUtils.isLetterDigit. For example, "abc123" twice enables it, while "abc123" with
        // "abc124", or a 5-character entry, does not. Length and the letter-digit check use
        // trimmed text, but equality and the value sent do not.
        if (etNewPwd.getText().toString().trim().length()>=6
                &&etNewPwd.getText().toString().equals(etNewPwd2.getText().toString())
                &&PwdCheckUtils.isLetterDigit(etNewPwd.getText().toString().trim())
                &&PwdCheckUtils.isLetterDigit(etNewPwd2.getText().toString().trim())){
            enable=true;
        }
        tvConfirm.setEnabled(enable);
        if(enable){
            tvConfirm.setTextColor(ContextCompat.getColor(this,com.mimemex.base.R.color.white));
            tvConfirm.setBackground(getResources().getDrawable(com.mimemex.push.R.drawable.bg_corner3_green));
        }else {
            tvConfirm.setTextColor(Color.parseColor("#999999"));
            tvConfirm.setBackground(getResources().getDrawable(R.drawable.bg_corner3_gray));
        }
        // Runs after each edit, so the clear icon appears as soon as a focused field gets its
        // first character and disappears when the field is emptied.
        changeClose();
    }
    private void changeClose(){
        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift as text
        // comes and goes.
        ivClose2.setVisibility(etNewPwd.isFocused()&&etNewPwd.length()>0?View.VISIBLE:View.INVISIBLE);
        ivClose3.setVisibility(etNewPwd2.isFocused()&&etNewPwd2.length()>0?View.VISIBLE:View.INVISIBLE);
    }

    @OnClick(com.mimemex.base.R.id.tv_confirm)
    public void tv_confirmClick() {
        StatisticsUtil2.writeMallClickStatistics("click_viomimall_password_determine");
        showProgressDialog(getString(com.mimemex.iot.R.string.dailog_please_waiting), false);
        // The phone and code come from the extras set by ForgetPwdActivity; if they are absent,
        // getStringExtra yields null and that null is passed on.
        HttpConnect.resetPassword(getIntent().getStringExtra("phone"), getIntent().getStringExtra("authCode"), etNewPwd.getText().toString(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                cancelProgressDialog();
                Toast.makeText(ForgetPwdActivity2.this, getString(R.string.toast_operate_fail),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {

                cancelProgressDialog();
                VmallResponseMsg result = HttpParser.parserVmallReponse(response);
                if (result.code != VmallResponseMsg.RESPONSE_OK) {
                    Toast.makeText(ForgetPwdActivity2.this, getString(R.string.toast_operate_fail) + "：" + result.desc,
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ForgetPwdActivity2.this, getString(com.renmelio.water.R.string.toast_password_reset_success),
                            Toast.LENGTH_SHORT).show();
                    // On success the screen closes, and because the verification screen already
                    // finished itself, the user does not return to it.
                    finish();
                }
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return com.renmelio.water.R.layout.activity_password;
    }

    @OnCheckedChanged({com.renmelio.water.R.id.cb_eye2, com.renmelio.water.R.id.cb_eye3})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EditText et = null;
        // The binding routes only cb_eye2 and cb_eye3 here, so et is set for every call that
        // arrives.
        switch (buttonView.getId()) {
            case com.renmelio.water.R.id.cb_eye2:
                et = etNewPwd;
                break;
            case com.renmelio.water.R.id.cb_eye3:
                et = etNewPwd2;
                break;
        }
        if(isChecked) {
            // Changing the variation switches between visible and masked characters while keeping
            // the text class.
            et.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }else{
            et.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        // Changing the input type can move the cursor, so it is put back at the end of the text.
        et.setSelection(et.length());
    }

    @OnClick({com.renmelio.water.R.id.iv_close2, com.renmelio.water.R.id.iv_close3})
    public void clearTextClick(View view) {
        switch (view.getId()) {
            case com.renmelio.water.R.id.iv_close2:
                // Clearing fires the shared text watcher, so changeCommit disables confirm and
                // changeClose hides this icon.
                etNewPwd.setText("");
                break;
            case com.renmelio.water.R.id.iv_close3:
                etNewPwd2.setText("");
                break;
        }
    }


}
