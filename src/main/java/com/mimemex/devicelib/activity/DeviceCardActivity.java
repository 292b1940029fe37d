/*
 * Shows one device as a card and keeps it updated by polling its properties. initView takes the
 * device from the intent extra, builds the card via CardHolderFactory, fills it from
 * DeviceCentre's cached properties and starts polling at once. Each poll result is passed to
 * cardHolder.initView again. When DeviceCentre reports a device operation, polling restarts after
 * a 3-second delay; onDestroy unregisters the callback and stops polling.
 */
package com.mimemex.devicelib.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.DeviceProp;
import com.mimemex.devicelib.bean.RPCParams;
import com.mimemex.devicelib.card.CardHolderFactory;
import com.mimemex.devicelib.card.inter.ICardHolder;
import com.mimemex.devicelib.manager.BaseDeviceCallBack;
import com.mimemex.devicelib.manager.DeviceCardManager;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.utils.VLog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DeviceCardActivity extends BaseHomePadActivity {
    AbstractDevice device;
    ICardHolder cardHolder;


    BaseDeviceCallBack deviceCallBack = new BaseDeviceCallBack() {
        @Override
        public void onDeviceOperate(AbstractDevice device) {
            super.onDeviceOperate(device);

            // The device argument is not compared with the shown device, so any operated device
            // restarts polling. The first fetch comes 3 seconds later, then one every TIME_PERIOD
            // seconds.
            startGetProp(3);

        }

        @Override
        public void onDeviceOperateSuccess() {
            super.onDeviceOperateSuccess();
        }
    };
    /**
     * Poll interval in seconds, also used as the retry delay after an error.
     */
    private static final long TIME_PERIOD = 5;

    @Override
    public int onBindLayout() {
        return R.layout.activity_device_card;
    }

    @Override
    public void initView() {
        FrameLayout fl_root = findViewById(R.id.fl_root);
        device = getIntent().getParcelableExtra("device");
        // The factory's listener only shows a short toast.
        cardHolder = CardHolderFactory.createHolder(device, device -> ToastUtils.showShort("暂不支持该功能..."));
        View v = cardHolder.getView(this, null, null);
        TextView tvTitle = v.findViewById(R.id.tv_title);
        v.findViewById(R.id.ll_title).setOnClickListener(view -> DeviceCardActivity.this.finish());
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_back_white_web, 0, 0, 0);

        // Cached properties fill the card before the first poll result arrives; startGetProp()
        // then fetches immediately.
        DeviceProp deviceProp = DeviceCentre.getInstance().getCacheDeviceProp(device);
        cardHolder.initView(device, deviceProp);
        fl_root.addView(v);
        startGetProp();
    }

    @Override
    public void initListener() {
        DeviceCentre.getInstance().addDeviceCallBack(deviceCallBack);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DeviceCentre.getInstance().removeDeviceCallBack(deviceCallBack);
        stopGetProp();
    }


    @Override
    public void initData() {
    }

    public void startGetProp() {
        startGetProp(0);
    }
    /**
     * The current polling subscription, or null when none is running. startGetProp always disposes
     * it first, so at most one poll stream runs at a time.
     */
    private Disposable mDisposable;


    public void startGetProp(int delay) {
        stopGetProp();
        List<String> keys = DeviceCardManager.getDevicePropKeys(device.getDeviceModel());
        // A model with no property keys is never polled, and the card keeps the cached values.
        if (keys.isEmpty()) {
            return;
        }

        // The first tick comes after delay seconds, then one every TIME_PERIOD; with delay 3 the
        // fetches happen at 3, 8, 13 s and so on. Each tick's request goes through flatMap, so
        // results from overlapping requests are all delivered.
        mDisposable = Observable.interval(delay, TIME_PERIOD, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .onTerminateDetach()
                .flatMap(aLong -> {
                    VLog.d(TAG, "设备在线状态：" + device.isOnline());
                    return DeviceCentre.getInstance().getDeviceProp(device, new RPCParams(device.getDeviceId(), keys));
                }).onTerminateDetach()
                .subscribe(deviceProp -> {
                    VLog.d(TAG, "GetProp--->" + deviceProp.toString());
                    if (deviceProp.getCode() == -3){
                        //-3 时重新开始获取属性
                        startGetProp();
                    }else {
                        cardHolder.initView(device, deviceProp);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    // An error ends the interval stream, so polling is restarted after
                    // TIME_PERIOD seconds.
                    startGetProp((int) TIME_PERIOD);
                });
    }

    private void stopGetProp() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

}
