/*
 * Last gateway setup screen: it collects a gateway number and password, typed or read from a
 * scanned QR code, and binds the gateway through ConfigNetWorkService. The bind response switches
 * the guide view to a result view. The result view's single button either closes the whole guide
 * after success or retries with the last submitted input. Success is also announced with a local
 * broadcast. Requests are held in a lazily created CompositeDisposable that onDestroy disposes.
 */
package com.mimemex.module_device.ui.activity.gateway;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mimemex.base.manager.MimemexUserManager;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.api.zxing.CaptureActivity;
import com.mimemex.commonviomi.manager.ActivityManager;
import com.mimemex.iot.data.entity.DeviceAddInfo;
import com.mimemex.module_device.R;
import com.mimemex.module_device.data.http.ConfigNetWorkService;

import io.reactivex.disposables.CompositeDisposable;

public class DeviceGateWayGuideThirdActivity extends BaseActivity {

    /**
     * Request code for the CaptureActivity scan; onActivityResult ignores results with any other
     * code.
     */
    private static final int REQUEST_CODE_QRCODE = 1;

    private static final String TAG = DeviceGateWayGuideThirdActivity.class.getSimpleName();

    private DeviceAddInfo currDeviceAddInfo;

    private TextView mNextStepButton;
    private RelativeLayout mResultLayout;
    private RelativeLayout mGuideLayout;
    private TextView mCommitButton;

    private EditText mNumberEdit;
    private EditText mPasswordEdit;
    private ImageView mScanIcon;

    private ImageView mResultImage;
    private TextView mResultText;
    private ImageView mGuideImage;

    /**
     * Snapshot of both fields, taken on each next-step click even when validation then fails; a
     * retry binds with these values, not with the fields' current text.
     */
    private String mInputNumber;
    private String mInputPsw;

    public CompositeDisposable mCompositeDisposable;

    /**
     * Set only from the server's success flag in bindSuccess; it decides whether the commit button
     * closes the guide or binds again.
     */
    private boolean mIsBind = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_net_device_gateway_guide_third);

        super.onCreate(savedInstanceState);

        init();

    }

    private void init(){
        currDeviceAddInfo = (DeviceAddInfo) getIntent().getSerializableExtra("deviceAddInfo");
        mTitleView.setText(currDeviceAddInfo.getProductName());
        mNumberEdit = findViewById(R.id.number_edit);
        mPasswordEdit = findViewById(R.id.password_edit);
        mNextStepButton = findViewById(R.id.next_step);
        mNextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputNumber = mNumberEdit.getText().toString();
                mInputPsw = mPasswordEdit.getText().toString();

                // Both fields must be non-empty; otherwise a toast asks for input and no request
                // is sent.
                if(mNumberEdit.getText().length()!=0 && mPasswordEdit.getText().length()!=0){
                    bindGateWay(mNumberEdit.getText().toString() , mPasswordEdit.getText().toString());
                }else{
                    Toast.makeText(DeviceGateWayGuideThirdActivity.this , R.string.text_please_input_data , Toast.LENGTH_SHORT).show();
                }
            }
        });
        mScanIcon = findViewById(R.id.scan_icon);
        mCommitButton = findViewById(R.id.commit_button);
        mResultText = findViewById(R.id.result_text);
        mResultImage = findViewById(R.id.result_image);
        mGuideImage = findViewById(R.id.guide_image);
        mGuideLayout = findViewById(R.id.guide_layout);
        mResultLayout = findViewById(R.id.result_layout);

        mCommitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //绑定成功后点击完成，关闭网关引导页面；否则重新绑定
                if(mIsBind) {
                    // The first two screens are closed through ActivityManager, where they
                    // registered themselves; this screen does not register and closes itself with
                    // finish().
                    ActivityManager.finishActivity(DeviceGateWayGuideSecondActivity.class);
                    ActivityManager.finishActivity(DeviceGateWayGuideFirstActivity.class);
                    finish();
                }else{
                    bindGateWay(mInputNumber , mInputPsw);
                }
            }
        });

        mScanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeviceGateWayGuideThirdActivity.this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE_QRCODE);
            }
        });

        // For isFBee() devices both fields are disabled, so only the QR scan in onActivityResult
        // can fill them; setText still works on disabled fields.
        if(currDeviceAddInfo.isFBee()){
            ImageView guideImage = findViewById(R.id.guide_image);
            guideImage.setImageResource(R.mipmap.fbee_gateway_index3);
            mNumberEdit.setEnabled(false);
            mPasswordEdit.setEnabled(false);
            mNumberEdit.setHint(R.string.edit_hint_input_gateway_number_fbee);
            mPasswordEdit.setHint(R.string.edit_hint_input_gateway_password_fbee);
        }

    }

    /**
     * Shows a progress dialog and reads the logged-in user's token and account on every call.
     * bindSuccess or bindFail closes the dialog, depending on whether a response or an error
     * arrives.
     */
    private void bindGateWay(String gatewayNumber , String gatewayPsw){
        showProgressDialog(getString(R.string.dailog_please_waiting) , false);

        String accessToken = MimemexUserManager.INSTANCE.getUser(this).getAccess_token();
        String account = MimemexUserManager.INSTANCE.getUser(this).getAccount();

        // Created on the first bind and reused for retries; onDestroy disposes it.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // The gateway type sent is "fbee" for FBee devices and "talletro" for all others.
        mCompositeDisposable.add(ConfigNetWorkService.INSTANCE.bindGatewayFBee(accessToken,account,gatewayNumber, gatewayPsw, currDeviceAddInfo.isFBee() ? "fbee" : "talletro")
                .compose(SchedulerProvider.SchedulersTransformer1())
                .subscribe(response -> {bindSuccess(response);},
                        throwable -> {
                            VAppLog.e(TAG, "bindGateway Exception=" + throwable.getMessage());
                            bindFail();
                        })
        );

    }

    private void bindSuccess(MimemexHttpResponse<Object> response) {
        cancelProgressDialog();
        // Any response with a MobBaseRes switches to the result view, but only success() sets
        // mIsBind, so Done then closes the guide. Otherwise the server's description is shown as a
        // toast and the failed view offers retry. A response without one counts as a failure.
        if (response.getMobBaseRes() != null) {
            MimemexHttpResponse.MobBaseRes<Object> res = response.getMobBaseRes();

            mGuideImage.setVisibility(View.GONE);
            mGuideLayout.setVisibility(View.GONE);
            mResultLayout.setVisibility(View.VISIBLE);
            // Provisional success look: when success() is false, bindFail below replaces the
            // image, text and button label.
            mResultImage.setImageResource(R.drawable.image_finish);
            mCommitButton.setText(R.string.done);
            mIsBind = res.success();
            if (res.success()) {
                mResultText.setText(R.string.text_bind_gateway_success);
                // Sent only on success, through LocalBroadcastManager, so delivery stays within
                // this app's process.
                Intent intent = new Intent("con.renmelio.water.action.ACTION_BIND_TALLETRO_GATEWAY_SUCCEED");
                LocalBroadcastManager.getInstance(DeviceGateWayGuideThirdActivity.this).sendBroadcast(intent);
            }else {
                showToast(res.getDesc(),Toast.LENGTH_LONG);
                bindFail();
            }
        } else {
            bindFail();
        }
    }

    /**
     * Called on the error path and for failed responses. It leaves mIsBind untouched, and mIsBind
     * is still false unless a bind has succeeded, so the button retries.
     */
    private void bindFail() {
        this.cancelProgressDialog();

        mGuideImage.setVisibility(View.GONE);
        mGuideLayout.setVisibility(View.GONE);
        mResultLayout.setVisibility(View.VISIBLE);
        mResultImage.setImageResource(R.drawable.image_fail);
        mResultText.setText(R.string.text_bind_gateway_fail);
        mCommitButton.setText(R.string.retry);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan with this request code is used; a cancelled scan leaves the
        // fields as they were.
        if (requestCode == REQUEST_CODE_QRCODE) {
            if (resultCode == RESULT_OK) {
                String qrCode = data.getStringExtra("qrcode");
                if(currDeviceAddInfo.isFBee()){
                    // For isFBee() the number lies between the first "GT" and the next "pass"
                    // after it, and the password is everything after that "pass". Example:
                    // "xGT123pass456" has GT at 1, and the search from 3 finds pass at 6, so the
                    // number is substring(3,6) = "123" and the password is substring(10) = "456".
                    // A code without both markers only shows a toast.
                    if(qrCode.contains("GT") && qrCode.indexOf("pass", qrCode.indexOf("GT")+2) >= 0){
                        String gatewayNumberResult = qrCode.substring(qrCode.indexOf("GT")+2 , qrCode.indexOf("pass", qrCode.indexOf("GT")+2));
                        String gatewayPswResult = qrCode.substring(qrCode.indexOf("pass", qrCode.indexOf("GT")+2)+4);
                        mPasswordEdit.setText(gatewayPswResult);
                        mNumberEdit.setText(gatewayNumberResult);
                    }else {
                        showToast(getString(R.string.text_unrecoginze_device_id));
                    }
                }else {
                    // Other gateways take the whole scanned text as the number, and the password
                    // field is left as it is.
                    mNumberEdit.setText(qrCode);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing stops delivery from any bind still in flight, so its callbacks do not touch
        // this screen's views after destruction.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void processMsg(Message msg) {

    }
}
