/*
 * Gateway number entry screen of the add-gateway flow; the number can be typed, scanned from a QR
 * code or prefilled from a "did" extra. For model viot.gateway.g1 only the number is used. The
 * server is asked who the gateway is bound to, and the flow moves on to
 * DeviceWirelessGateWayGuideFirstActivity only when no bound nickname comes back. For other
 * models, number and password are both required; they are stored in the DeviceGlobalParams
 * singleton before DeviceWirelessGateWayGuideSecondActivity opens. Each next screen receives the
 * same DeviceAddInfo extra.
 */
package com.mimemex.viomidevice.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.api.zxing.CaptureActivity;
import com.mimemex.commonviomi.manager.ActivityManager;
import com.mimemex.iot.data.entity.DeviceAddInfo;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.util.DeviceGlobalParams;

@Route(path = "/viomidevice/DeviceWirelessGateWayGuideActivity")
public class DeviceWirelessGateWayGuideActivity extends BaseActivity {
    private static final String TAG = "DeviceWirelessGateWayGuideActivity";
    /**
     * Used to match the scanner's result in onActivityResult.
     */
    private static final int REQUEST_CODE_QRCODE = 1;
    private EditText mNumberEdit;
    private EditText mPasswordEdit;
    private TextView mNextStepButton;

    private DeviceAddInfo currDeviceAddInfo;

    private String mInputNumber;
    private String mInputPsw;

    private TextView mCommitButton;
    private TextView mResultText;
    private ImageView mResultImage;
    private ImageView mGuideImage;
    private RelativeLayout mGuideLayout;
    private RelativeLayout mResultLayout;
    private ImageView mScanIcon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class's onCreate runs, and init runs after both.
        setContentView(R.layout.activity_device_gateway_guide_third);
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        ActivityManager.addActivity(this);
        // The title and every model check in this class read this extra.
        currDeviceAddInfo = (DeviceAddInfo) getIntent().getSerializableExtra("deviceAddInfo");
        mTitleView.setText(currDeviceAddInfo.getShowName());
        mNumberEdit = (EditText) findViewById(R.id.number_edit);

        // An optional "did" extra prefills the number field.
        String did = getIntent().getStringExtra("did");
        if(!TextUtils.isEmpty(did)){
            mNumberEdit.setText(did);
        }

        mPasswordEdit = (EditText) findViewById(R.id.password_edit);
        mNextStepButton = (TextView) findViewById(R.id.next_step);
        mNextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputNumber = mNumberEdit.getText().toString();
                mInputPsw = mPasswordEdit.getText().toString();
                // For this model the password is never read. Only a non-empty number is required
                // before the server lookup.
                if ("viot.gateway.g1".equals(currDeviceAddInfo.getModelName())) {
                    if (!TextUtils.isEmpty(mInputNumber)) {
                        showProgressDialog("正在检测网关信息...", false);
                        DeviceApi.getService().getDeviceBindUser(mInputNumber)
                                .compose(SchedulerProvider.applySchedulers())
                                .compose(ResponseTransformer2.handleResult())
                                .subscribe((recommend) -> {
                                    cancelProgressDialog();
                                    // A null response or an empty nickname both count as unbound.
                                    // Only then is the number saved on the DeviceAddInfo that
                                    // travels to the next screen.
                                    if (recommend == null || TextUtils.isEmpty(recommend.getNickName())) {
                                        currDeviceAddInfo.setAccountFBee(mInputNumber);
                                        Intent intent = new Intent(activity, DeviceWirelessGateWayGuideFirstActivity.class);
                                        intent.putExtra("deviceAddInfo", currDeviceAddInfo);
                                        startActivity(intent);
                                    } else {
                                        // If the gateway is already bound, the owner's nickname is
                                        // shown and the user stays on this screen.
                                        showToast("该网关已被【" + recommend.getNickName() + "】绑定，您可以将网关恢复出厂设置然后进行绑定");
                                    }
                                }, (e) -> {
                                    e.printStackTrace();
                                    showToast("检测网关信息出错...");
                                    cancelProgressDialog();
                                });
                    } else {
                        Toast.makeText(DeviceWirelessGateWayGuideActivity.this, R.string.text_please_input_data, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // For other models both fields must be non-empty. Length is checked without
                    // trimming, so a field holding only spaces passes.
                    if (mNumberEdit.getText().length() == 0 || mPasswordEdit.getText().length() == 0) {
                        Toast.makeText(DeviceWirelessGateWayGuideActivity.this, R.string.text_please_input_data, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Number and password are kept in the global singleton, not in the intent.
                    // Only the DeviceAddInfo is passed as an extra.
                    DeviceGlobalParams.getInstance().setGatewayAcount(mInputNumber);
                    DeviceGlobalParams.getInstance().setGatewayPassword(mInputPsw);
                    Intent intent = new Intent(activity, DeviceWirelessGateWayGuideSecondActivity.class);
                    intent.putExtra("deviceAddInfo", currDeviceAddInfo);
                    startActivity(intent);
                }
            }
        });

        mScanIcon = (ImageView) findViewById(R.id.scan_icon);
        mCommitButton = (TextView) findViewById(R.id.commit_button);
        mResultText = (TextView) findViewById(R.id.result_text);
        mResultImage = (ImageView) findViewById(R.id.result_image);
        mGuideImage = (ImageView) findViewById(R.id.guide_image);
        mGuideLayout = (RelativeLayout) findViewById(R.id.guide_layout);
        mResultLayout = (RelativeLayout) findViewById(R.id.result_layout);

        mScanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeviceWirelessGateWayGuideActivity.this,
                        CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE_QRCODE);
            }
        });
        // For g1 or FBee devices both fields are disabled, so they can be filled only by a QR scan
        // or the "did" extra.
        if ("viot.gateway.g1".equals(currDeviceAddInfo.getModelName())
                || currDeviceAddInfo.isFBee()) {
            ((ImageView) findViewById(R.id.guide_image)).setImageResource(R.mipmap.fbee_gateway_index4);
            mNumberEdit.setEnabled(false);
            mPasswordEdit.setEnabled(false);
            mNumberEdit.setHint(R.string.edit_hint_input_gateway_number_fbee);
            mPasswordEdit.setHint(R.string.edit_hint_input_gateway_password_fbee);
        }
        // g1 hides the password field, matching the click handler, which ignores the password for
        // that model.
        if ("viot.gateway.g1".equals(currDeviceAddInfo.getModelName())) {
            mPasswordEdit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void processMsg(Message msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_QRCODE && resultCode == Activity.RESULT_OK) {
            String id = data.getStringExtra("qrcode");

            // Computed before the format check. It is used only in the g1 branch, where the check
            // has already confirmed that it is not -1.
            int didIndex = id.indexOf("Did:");
            // g1 codes must start with "Action:Net", name the model and contain "Did:". Everything
            // after the four characters of "Did:" becomes the number; for example, "Action:Net
            // viot.gateway.g1 Did:12345" yields "12345".
            if (id.startsWith("Action:Net") && id.contains("viot.gateway.g1")
                    && didIndex != -1) {
                id = id.substring(didIndex + 4);
                this.mNumberEdit.setText(id);
            } else if (currDeviceAddInfo.isFBee()) {
                // FBee codes need "GT" followed later by "pass". The number is the text between
                // the first "GT" and the next "pass", and the password is everything after that
                // "pass". For example, "GT123pass456" yields the number "123" and the password
                // "456". Otherwise the code is rejected with a toast.
                if (id.contains("GT") && id.indexOf("pass", id.indexOf("GT") + 2) >= 0) {
                    String gatewayNumber = id.substring(id.indexOf("GT") + 2,
                            id.indexOf("pass", id.indexOf("GT") + 2));
                    String strPass = id.substring(id.indexOf("pass", id.indexOf("GT") + 2) + 4);
                    mPasswordEdit.setText(strPass);
                    mNumberEdit.setText(gatewayNumber);
                } else {
                    showToast(getString(R.string.text_unrecoginze_device_id));
                }
            } else {
                // For any other model the whole scanned text is used as the number.
                mNumberEdit.setText(id);
            }
        }
    }
}
