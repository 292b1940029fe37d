/*
 * Test screen that toggles one boolean property of a device and shows whether it is on. It polls
 * the property every 5 seconds and writes the inverse of the last shown state when the button is
 * tapped. vDevice comes from BaseVIOTControlTestActivity. The property key is the device id
 * followed by spiid, used both for reading and writing. The polling subscription is disposed in
 * onDestroy.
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

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class VIOTControlTestActivity extends BaseVIOTControlTestActivity {

    @BindView(R.id.iv_btn)
    ImageView ivBtn;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    Disposable dpStatus;

    //冷藏室
    private String spiid = ".3.4";
    private String aiidOpen = ".3.5";
    private String aiidClose = ".3.6";
    private Object valueOpen;
    private Object valueClose;
    /**
     * The last state passed to ui, whether from a poll or a successful write. The button tap
     * writes its inverse.
     */
    private boolean power;//是否打开

    @Override
    protected int getContentViewId() {
        return R.layout.activity_control_viot_test;
    }

    @Override
    protected void initView() {
        super.initView();

        // The screen starts out showing "on" until the first poll result arrives, which also means
        // the first tap writes false.
        ui(true);
        startGetStatus();
    }

    @OnClick(R.id.iv_btn)
    public void bt_openClick(){

        //冷藏室
        Map map = new HashMap();
        // Captured before the call so the callback applies the value that was actually requested,
        // even if a poll changes power in the meantime.
        final boolean target = !power;
        map.put(vDevice.getDeviceId()+ spiid, target);
        ViotSDK.getInstance().setProperties(
                map,
                (result, code, msg) -> {
            // On success the UI shows the written value right away, without waiting for the next
            // poll. On failure nothing changes until a later poll.
            if (code==ViotSDKErrorCode.VIOT_CODE_SUCCESS) {
                ui(target);
            }
        });

    }


    private void startGetStatus(){
        // The first tick fires at once and then every 5 seconds, until dpStatus is disposed in
        // onDestroy.
        dpStatus = Observable.interval(0,5, TimeUnit.SECONDS)
                .subscribe((l)->{
                    ViotSDK.getInstance().getProperties(vDevice.getDeviceId()+spiid,
                            (values, code, msg) -> {
                        if (code==ViotSDKErrorCode.VIOT_CODE_SUCCESS) {
                            // A missing or null value skips the update and keeps the current
                            // display. A non-null value is cast straight to Boolean.
                            if (values.get(vDevice.getDeviceId()+ spiid)!=null) {
                                //冷藏室
                                ui((Boolean)values.get(vDevice.getDeviceId()+ spiid));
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
            tvTip.setText("冷藏室状态：开");
        }else{
            ivBtn.setImageResource(R.mipmap.btn_stop_off);
            tvTip.setText("冷藏室状态：关");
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
