/*
 * Shows a dialog with a single checkbox that switches personalized recommendations on or off, and
 * sends the choice to the server on confirm. initView builds the dialog and seeds the checkbox
 * from the saved user. The checkbox listener keeps isChecked current and refuses to switch on
 * without a login. Confirm calls setIndividualization; on success it stores the flag in
 * IndividualizationSetUtil and in the saved user. Dismissing the dialog finishes the activity, so
 * the dialog is the whole screen.
 */
package activity.block.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import api.http.HttpConnect;

import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.activity.NewBaseActivity;
import com.mimemex.commonviomi.api.AppCallback;
import com.mimemex.commonviomi.util.log;
import com.mimemex.vmui.VToast;
import com.xiaomi.smarthome.common.ui.dialog.MLAlertDialog;
import com.renmelio.water.R;

import manager.AccountManager;

import utils.IndividualizationSetUtil;

public class IndividualizationSettingActivity extends NewBaseActivity implements View.OnClickListener {

    private static final String TAG = "IndividualizationSettingActivity";
    /**
     * Latest checkbox state, sent on confirm and stored after success; it starts false, so without
     * a user the box shows unchecked.
     */
    private boolean isChecked = false;
    private CheckBox mChbSetting;
    private TextView mTvConfirm;
    private MLAlertDialog mDialog;
    private MimemexUser mUser;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_individualization_setting;
    }

    @Override
    protected void initView() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_individualization_setting, null);
        mDialog = new MLAlertDialog.Builder(this)
                .setView(view, 0, 0, 0, 0, true)
                .show();
        mChbSetting = view.findViewById(com.mimemex.base.R.id.chbChoice);
        mTvConfirm = view.findViewById(com.mimemex.base.R.id.tv_confirm);
        // initListener uses mDialog, mChbSetting and mTvConfirm, so it has to run after all three
        // are set.
        initListener();
        mUser = AccountManager.getMimemexUser(this);
        if (mUser != null) {
            VAppLog.d(TAG, String.valueOf(mUser.isOpenIndividualization()));
            isChecked = mUser.isOpenIndividualization();
        } else {
            VAppLog.d(TAG, "no login");
        }
        // Runs after the listener is attached, so a true value passes through it; mUser is
        // non-null in that case, so the box is not reset.
        mChbSetting.setChecked(isChecked);

    }

    private void initListener(){
        mDialog.setOnDismissListener((di)-> {
            finish();
        });
        mChbSetting.setOnCheckedChangeListener((button, isChecked)-> {
            // Only switching on is blocked without a user. Resetting the box to false runs this
            // listener again with false, which then gets stored.
            if (isChecked && mUser == null) {
                showToast("未登录不可开启个性化推荐");
                mChbSetting.setChecked(false);
                return;
            }
            this.isChecked = isChecked;
        });
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            // Its dismiss listener finishes the screen; that is not wanted while being destroyed.
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
        }
        super.onDestroy();
        mDialog = null;
    }

    @Override
    public void onClick(View v) {
        // Without a user there is nothing to save, so confirm just closes the screen.
        if (v.getId() == com.mimemex.base.R.id.tv_confirm) {
            if (mUser != null) {
                setIndividualization(isChecked);
                // The progress dialog opens after the request is started; both callbacks close it.
                showProgressDialog(getActivity().getResources().getString(com.mimemex.base.R.string.setting), false);
            } else {
                finish();
            }
        }
    }

    public void setIndividualization(boolean isSet) {
        MimemexUser user = AccountManager.getMimemexUser(this);
        // A user whose token is null is treated like no user, and the screen closes without
        // sending a request.
        if (user == null || user.getAccess_token() == null) {
            finish();
            return;
        }
        int setValue = isSet ? IndividualizationSetUtil.INDIVIDUALIZATION_SET_IS_OPEN : IndividualizationSetUtil.INDIVIDUALIZATION_SET_NOT_OPEN;
        HttpConnect.setIndividualizationSet(user.getAccess_token(), setValue, new AppCallback<String>() {
            @Override
            public void onSuccess(String data) {
                VAppLog.d(TAG, data);
                VToast.makeText(getActivity(), getActivity().getResources().getString(com.mimemex.base.R.string.setting_successful), Toast.LENGTH_SHORT).show();
                cancelProgressDialog();
                // On success the flag is stored in IndividualizationSetUtil and on the saved user
                // object, and then the screen closes.
                IndividualizationSetUtil.getInstance().setOpenIndividualizationSet(isChecked);

                mUser.setOpenIndividualization(isChecked);
                AccountManager.saveMimemexUser(getActivity(),mUser);
                finish();
            }

            @Override
            public void onFail(int errorCode, String msg) {
                log.myE(TAG, msg);
                VToast.makeText(getActivity(), getActivity().getResources().getString(com.mimemex.base.R.string.setting_failed), Toast.LENGTH_SHORT).show();
                cancelProgressDialog();
            }
        });
    }

}
