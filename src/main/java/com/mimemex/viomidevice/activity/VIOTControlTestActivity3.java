/*
 * Test screen for a device with separate actions, one per button, and a numeric state shown as
 * text. iv_btn calls the aiidOpen action and iv_btn2 calls the aiidClose action. Each shows a
 * toast only on success. A property is polled every 5 seconds and mapped to one of four status
 * labels. The polling subscription is disposed in onDestroy.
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

public class VIOTControlTestActivity3 extends BaseVIOTControlTestActivity {

    @BindView(R.id.iv_btn)
    ImageView ivBtn;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    Disposable dpStatus;

    /**
     * Property id read by the poll. The full key is the vDevice id followed by this suffix.
     */
    private String spiid = ".1.2";
    private String aiidOpen = ".1.1";
    private String aiidClose = ".1.2";
    private Object valueOpen;
    private Object valueClose;
    private boolean power;//是否打开

    @Override
    protected int getContentViewId() {
        return R.layout.activity_control_viot_test2;
    }

    @Override
    protected void initView() {
        super.initView();

        // Shows state 1 until the first poll result arrives.
        ui(1);
        startGetStatus();
        getFirmWare();
    }

    @OnClick(R.id.iv_btn)
    public void bt_openClick(){

        // Unlike the poll, a successful action does not change the text here. The label only
        // changes when a later poll returns a new state.
        ViotSDK.getInstance().action(
                vDevice.getDeviceId()+aiidOpen
                ,
                (result, code, msg) -> {
                    if (code==ViotSDKErrorCode.VIOT_CODE_SUCCESS) {
                        showToast("控制成功...");
                    }
                });

    }

    @OnClick(R.id.iv_btn2)
    public void bt_closeClick(){

        ViotSDK.getInstance().action(
                (vDevice.getDeviceId()+aiidClose)
                ,
                (result, code, msg) -> {
                    if (code==ViotSDKErrorCode.VIOT_CODE_SUCCESS) {
                        showToast("控制成功...");
                    }
                });


    }


    private void startGetStatus(){
        dpStatus = Observable.interval(0,5, TimeUnit.SECONDS)
                .subscribe((l)->{
                    ViotSDK.getInstance().getProperties(vDevice.getDeviceId()+spiid,
                            (values, code, msg) -> {
                        if (code==ViotSDKErrorCode.VIOT_CODE_SUCCESS) {
                            if (values.get(vDevice.getDeviceId()+ spiid)!=null) {

                                // The value is cast straight to Integer and passed to ui.
                                ui((Integer)values.get(vDevice.getDeviceId()+ spiid));

                            }
                        }
                    });
                },e->e.printStackTrace());
    }


    private void ui(int powerState){
        Vlog.e("test","ui-->"+powerState);

        // Only states 1 to 4 have a label. Any other value leaves the previous text in place.
        switch(powerState){
            case 1:
                tvTip.setText("晾衣架状态：暂停");
                break;
            case 2:
                tvTip.setText("晾衣架状态：关闭");
                break;
            case 3:
                tvTip.setText("晾衣架状态：上升");
                break;
            case 4:
                tvTip.setText("晾衣架状态：下降");
                break;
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
