/*
 * Abstract base for device control screens that shows the device's firmware version and drives a
 * firmware upgrade through ViotSDK. initView reads the device parcel from the "device" intent
 * extra, titles the bar with the device's name and id, and starts getFirmWare. While the SDK
 * reports an update in progress, getFirmWare polls itself once a second and feeds the reported
 * step into a progress dialog. It dismisses the dialog once processing stops. Tapping the upgrade
 * button requests the upgrade and, on success, restarts the same polling.
 */
package com.mimemex.viomidevice.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.iot.api.ViotSDK;
import com.mimemex.iot.inter.ViotSDKErrorCode;
import com.mimemex.viomidevice.R;
import com.xiaomi.smarthome.common.ui.dialog.XQProgressHorizontalDialog;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public abstract class BaseVIOTControlTestActivity extends BaseTitleBarActivity {

    @BindView(R.id.bt_upgrade)
    Button btUpgrade;
    @BindView(R.id.tv_firmware)
    TextView tvFirmWare;
    XQProgressHorizontalDialog mProgressDialog;
    AbstractDevice vDevice;

    @Override
    protected void initView() {
        vDevice = getIntent().getParcelableExtra("device");
        initBaseTitleBar(vDevice.getName() + "(" + vDevice.getDeviceId() + ")");
        getFirmWare();
    }


    /**
     * per is progress out of a fixed maximum of 100. The dialog is built and shown once, reused, and
     * cannot be cancelled by the user.
     */
    protected void showProgress(int per) {
        if (mProgressDialog == null) {
            mProgressDialog = new XQProgressHorizontalDialog(this);
            mProgressDialog.setMessage("正在下载固件...");
            mProgressDialog.setCancelable(false);
            if (!isFinishing()) mProgressDialog.show();
        }
        mProgressDialog.setProgress(100, per);
    }

    protected void dismissProgress() {
        if (mProgressDialog != null) mProgressDialog.dismiss();
    }

    protected void getFirmWare() {
        // Non-success codes are only logged; the label, the button and the dialog keep their
        // previous state.
        ViotSDK.getInstance().firmwareInfo(vDevice.getDeviceId(), (obj, code, msg) -> {
            loge("code-->" + code);
            if (code == ViotSDKErrorCode.VIOT_CODE_SUCCESS) {
                loge("obj.hasNew()-->" + obj.hasNew());
                tvFirmWare.setText("当前固件版本：" + obj.getCurrentFwAddMcuVer() + (obj.hasNew() ? "(有新版本)" : "(已是新版本)"));
                btUpgrade.setVisibility(obj.hasNew() ? View.VISIBLE : View.GONE);
                if (obj.isProcessing()) {
                    showProgress(obj.getFwStep());
                    // Each successful in-progress response schedules exactly one further query
                    // after 1000 ms. Polling therefore goes on until isProcessing reports false or
                    // a query returns a non-success code.
                    Observable.timer(1000, TimeUnit.MILLISECONDS)
                            .subscribe(aLong -> getFirmWare(), (Throwable throwable) -> {
                                throwable.printStackTrace();
                            });
                } else {
                    dismissProgress();
                }
            }
        });
    }

    @OnClick(R.id.bt_upgrade)
    public void bt_upgradeClick() {

        ViotSDK.getInstance().firmwareUpgrade(vDevice.getDeviceId(), (mimemexHttpResponse, i, s) -> {
            if (i == ViotSDKErrorCode.VIOT_CODE_SUCCESS) {
                getFirmWare();
            } else {
                // On failure the SDK's message string is shown as a toast and no polling starts.
                showToast(s);
            }
        });
    }


}
