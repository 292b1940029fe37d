/*
 * Drives a test control screen for one device through the Viot SDK. Every five seconds it reads
 * two properties and redraws a state icon and a tip text, and a button tap invokes an action on
 * the device. Property and action ids are built by appending the suffix fields to the device id of
 * the inherited vDevice. The polling subscription starts in initView and is disposed in onDestroy.
 */
package com.mimemex.viomidevice.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.iot.api.ViotSDK;
import com.mimemex.iot.inter.ViotSDKErrorCode;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.R2;
import com.mimemex.vlog.Vlog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class VIOTControlTestActivity5 extends BaseVIOTControlTestActivity{
    /**
     * Suffixes appended to the device id. The first property decides the working state, and the
     * second supplies the percentage shown in the tip.
     */
    private String spiid=".2.4";
    private String spiid2=".3.3";
    private String aiidOpen=".3.1";
    private Object valueOpen;
    private Object valueClose;
    private boolean power;
    @BindView(R2.id.iv_btn)
    ImageView ivBtn;
    Disposable dpStatus;
    @BindView(R2.id.tv_tip)
    TextView tvTip;
    @BindView(R2.id.tv_firmware)
    TextView tvFirmWare;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_control_viot_test;
    }

    @Override
    protected void initView() {
        super.initView();
        // Draws a working state with 100 until the first poll answers.
        ui(true,100);
        startGetStatus();
    }

    @OnClick(R2.id.iv_btn)
    public void bt_openClick() {
        // Only a success code produces feedback; other codes are ignored without a message.
        ViotSDK.getInstance().action(vDevice.getDeviceId() + aiidOpen, (o, code, s) -> {
                    if (code == ViotSDKErrorCode.VIOT_CODE_SUCCESS) {
                        showToast("重置成功...");
                    }
                }
        );
    }

    private void startGetStatus() {
        // The interval fires immediately and then every five seconds until dpStatus is disposed.
        dpStatus = Observable.interval(0, 5, TimeUnit.SECONDS)
                .subscribe(aLong -> {
                    ViotSDK.getInstance().getProperties(vDevice.getDeviceId()+spiid+","+vDevice.getDeviceId()+spiid2, (o, errorCode, s) -> {
                        // Only a successful reply holding both properties updates the screen;
                        // otherwise the previous display stays. Example: a first property of 2
                        // with a second of 40 shows the working text with 40%. Any other first
                        // value shows the idle text.
                        if (errorCode == ViotSDKErrorCode.VIOT_CODE_SUCCESS&&((Map)o).get(vDevice.getDeviceId()+spiid)!=null&&((Map)o).get(vDevice.getDeviceId()+spiid2)!=null) {
                            ui("2".equals(String.valueOf(((Map)o).get(vDevice.getDeviceId()+spiid)) ),(Integer) ((Map)o).get(vDevice.getDeviceId()+spiid2));
                        }
                    });
                }, (e) -> e.printStackTrace());
    }

    private void ui(boolean power,int value) {
        Vlog.e("test", "ui-->"+power);
        this.power=power;
        if (power) {
            ivBtn.setImageResource(R.mipmap.btn_stop_on);
            tvTip.setText("工作状态：工作中\n滤芯剩余寿命："+value+"%");
        } else {
            ivBtn.setImageResource(R.mipmap.btn_stop_off);
            tvTip.setText("工作状态：空闲\n滤芯剩余寿命："+value+"%");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dpStatus != null) {
            // Disposing stops the polling, so no further property reads are issued once the
            // activity is gone.
            dpStatus.dispose();
        }
    }
}
