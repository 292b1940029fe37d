/*
 * Test screen that starts or stops a device by calling one of two actions, and shows whether it is
 * working or idle. The state comes from a property polled every 5 seconds. vDevice comes from
 * BaseVIOTControlTestActivity. Action and property ids are appended to the device id to form full
 * keys. The polling subscription is disposed in onDestroy.
 */
package com.mimemex.viomidevice.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mimemex.iot.api.ViotSDK;
import com.mimemex.iot.inter.ViotSDKErrorCode;
import com.mimemex.viomidevice.R;
import com.mimemex.vlog.Vlog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class VIOTControlTestActivity2 extends BaseVIOTControlTestActivity {

    @BindView(R.id.iv_btn)
    ImageView ivBtn;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    Disposable dpStatus;

    //洗衣机
    private String spiid = ".2.4";
    private String aiidOpen = ".2.2";
    private String aiidClose = ".2.1";
    private Object valueOpen;
    private Object valueClose;
    /**
     * Set only in ui. It decides which action the next tap calls.
     */
    private boolean power;//是否打开

    @Override
    protected int getContentViewId() {
        return R.layout.activity_control_viot_test;
    }

    @Override
    protected void initView() {
        super.initView();

        ui(true);
        startGetStatus();
    }

    @OnClick(R.id.iv_btn)
    public void bt_openClick(){

        //洗衣机
        final boolean target = !power;
        // While power is true the tap calls the aiidClose action, otherwise the aiidOpen action.
        // For example, after a poll reports working, a tap builds the device id plus ".2.1".
        ViotSDK.getInstance().action(
                vDevice.getDeviceId()+(power ? aiidClose : aiidOpen),
                (result, code, msg) -> {
                    if (code==ViotSDKErrorCode.VIOT_CODE_SUCCESS) {
                        // On success the display shows the requested state at once. A later poll
                        // still overwrites it with the device value.
                        ui(target);
                    }
                });
    }


    private void startGetStatus(){
        // Polls once at subscribe time and then every 5 seconds, until onDestroy disposes
        // dpStatus.
        dpStatus = Observable.interval(0,5, TimeUnit.SECONDS)
                .subscribe((l)->{
                    ViotSDK.getInstance().getProperties(vDevice.getDeviceId()+spiid,
                            (values, code, msg) -> {
                        if (code==ViotSDKErrorCode.VIOT_CODE_SUCCESS) {
                            // String.valueOf makes the check work whether the value arrives as the
                            // number 2 or the text "2". Any other value, such as 1, is shown as
                            // idle.
                            if (values.get(vDevice.getDeviceId()+ spiid)!=null) {

                                //洗衣机
                                ui("2".equals(String.valueOf(values.get(vDevice.getDeviceId()+ spiid))));
                            }
                        }
                    });
                },e->e.printStackTrace());
    }


    private void ui(boolean isPowerOn){
        Vlog.e("test","ui-->"+isPowerOn);
        this.power = isPowerOn;
        if (isPowerOn) {
            ivBtn.setImageResource(R.mipmap.btn_stop_on);
            tvTip.setText("工作状态：洗涤");
        }else{
            ivBtn.setImageResource(R.mipmap.btn_stop_off);
            tvTip.setText("工作状态：空闲");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dpStatus != null) {
            dpStatus.dispose();
        }
    }
}
