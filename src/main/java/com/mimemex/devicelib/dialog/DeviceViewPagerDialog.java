/*
 * Shows devices as swipeable cards in a ViewPager inside a full-screen dialog and polls the shown
 * device's properties every five seconds. onCreate picks the layout and page margin by device type
 * and registers a DeviceCentre callback. It then builds the CardAdapter through
 * notifyDataSetChanged, which starts polling page 0. Page selection, a device operation, an error
 * code or a failed poll all call startGetProp. startGetProp disposes the previous subscription
 * first, so only one poll is kept in mDisposable. Results go to the adapter for the position the
 * poll began with. dismiss stops polling and unregisters the callback.
 */
package com.mimemex.devicelib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.RPCParams;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.builder.inter.TagViewInterface;
import com.mimemex.devicelib.card.CardAdapter;
import com.mimemex.devicelib.manager.BaseDeviceCallBack;
import com.mimemex.devicelib.manager.DeviceCardManager;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.manager.inter.IDeviceCallBack;
import com.mimemex.devicelib.transformer.GalleryTransformer;
import com.mimemex.devicelib.utils.Constants;
import com.mimemex.devicelib.utils.VLog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DeviceViewPagerDialog extends Dialog {
    static final String TAG = "DeviceViewPagerDialog";
    /**
     * Seconds between polls, and also the wait before polling restarts after an error.
     */
    private static final long TIME_PERIOD = 5;
    /**
     * 适配器
     */
    CardAdapter mCardAdapter;
    /**
     * 所有设备
     */
    List<AbstractDevice> mDevices;
    /**
     * 展示设备列表的ViewPager
     */
    ViewPager vpDevices;
    /**
     * The current polling subscription, or null when no poll runs.
     */
    private Disposable mDisposable;
    Context mContext;
    /**
     * 内容布局是否展示设备的did
     */
    boolean isShowDid;
    TextView tvDid;
    /**
     * Selects the layout and page margin. The window animation in show reads the global
     * Constants.mDeviceType instead.
     */
    private DeviceType mDeviceType;

    TagViewInterface.ICameraListener mCameraListener;
    TagViewInterface.IMoreOperaListener mMoreOperaListener;

    public DeviceViewPagerDialog(@NonNull Context context, List<AbstractDevice> mDevices, DeviceType deviceType, boolean isShowDid, TagViewInterface.ICameraListener cameraListener, TagViewInterface.IMoreOperaListener moreOperaListener) {
        super(context, R.style.DeviceGalleryDialogStyleV);
        this.mContext = context;
        this.mDevices = mDevices;
        this.mDeviceType = deviceType;
        this.isShowDid = isShowDid;
        this.mCameraListener = cameraListener;
        this.mMoreOperaListener = moreOperaListener;
    }

    private int getLayoutId() {
        // TV and VIOFACE have their own layouts, and every other type falls through to the default
        // layout.
        switch (mDeviceType) {
            case TV:
                return R.layout.activity_device_viewpager_tv;
            case VIOFACE:
                return R.layout.activity_device_viewpager_v;
        }
        return R.layout.activity_device_viewpager;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setCanceledOnTouchOutside(false);
        vpDevices = findViewById(R.id.vp_devices);
        // The callback is removed in dismiss, so it stays registered for as long as the dialog is
        // open.
        DeviceCentre.getInstance().addDeviceCallBack(deviceCallBack);
        if (mDeviceType == DeviceType.VIOFACE || mDeviceType == DeviceType.TV) {
            // VIOFACE and TV pages are spaced by dp_40, all others by dp_10. The pixel dimension
            // is truncated to an int.
            vpDevices.setPageMargin((int) mContext.getResources().getDimension(R.dimen.dp_40));
        } else vpDevices.setPageMargin((int) mContext.getResources().getDimension(R.dimen.dp_10));
        // tvDid stays null when isShowDid is false, and startGetProp checks for null before
        // writing the model and id into it.
        if (isShowDid) {
            tvDid = findViewById(R.id.tv_did);
            tvDid.setVisibility(View.VISIBLE);
        }
        vpDevices.setPageTransformer(false, new GalleryTransformer());
        vpDevices.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                DeviceViewPagerDialog.this.startGetProp(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tapping the pager or the background closes the dialog, which also stops polling.
        vpDevices.setOnClickListener(v -> dismiss());
        findViewById(R.id.device_gallery_bg).setOnClickListener(v -> dismiss());
        // This runs last because the first call needs vpDevices to set the new adapter and start
        // polling page 0.
        notifyDataSetChanged();
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The animation depends on the global Constants.mDeviceType, not on the type given to this
        // dialog.
        layoutParams.windowAnimations = Constants.mDeviceType == DeviceType.VIOFACE ? R.style.DeviceGalleryDialogStyleV : R.style.DeviceGalleryDialogStyle;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    public void notifyDataSetChanged() {
        if (mCardAdapter == null) {
            mCardAdapter = new CardAdapter(mDevices, mCameraListener, mMoreOperaListener);
            vpDevices.setAdapter(mCardAdapter);
            // Polling starts for page 0 only when the adapter is first created. Later calls
            // refresh the cards and leave the current poll running.
            startGetProp(0);
        } else mCardAdapter.notifyDataSetChanged();
    }

    /**
     * 开启轮询
     */
    public void startGetProp(int position) {
        startGetProp(position, 0);
    }

    /**
     * 开启轮询
     */
    public void startGetProp(int position, long delay) {
        // An out-of-range position returns before anything else happens. For example, position 3
        // with 3 devices leaves the current poll running.
        if (mDevices.size() <= position) return;
        AbstractDevice device = mDevices.get(position);
        // The old poll is disposed before the new one is created, so moving from page 1 to page 2
        // never leaves page 1 polling.
        stopGetProp();
        VLog.d(TAG, "GetProp--->停止...");
        if (tvDid != null) tvDid.setText(device.getDeviceModel() + "    " + device.getDeviceId());
        List params = DeviceCardManager.getDevicePropKeys(device.getDeviceModel());
        // A model with no property keys is not polled. The earlier poll has already been stopped,
        // so its card gets no updates.
        if (params == null || params.isEmpty()) return;
        // interval first fires after delay seconds and then every TIME_PERIOD seconds. A device
        // operation passes delay 3, giving ticks at 3, 8 and 13 seconds. Each tick requests the
        // keyed properties for this device through DeviceCentre.
        mDisposable = Observable.interval(delay, TIME_PERIOD, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .onTerminateDetach()
                .flatMap(aLong -> DeviceCentre.getInstance().getDeviceProp(device, new RPCParams(device.getDeviceId(), params)))
                .onTerminateDetach()
                .subscribe(prop -> {
                    VLog.d(TAG, "GetProp--->" + prop.toString());
                    // Code -3 restarts polling at once for the page currently shown, which
                    // disposes this subscription. Any other result goes to the card at the
                    // position captured when this poll began.
                    if (prop.getCode() == -3) {
                        startGetProp(vpDevices.getCurrentItem());
                    } else mCardAdapter.notifyProp(position, prop);
                }, throwable -> {
                    throwable.printStackTrace();
                    // An error ends the interval, so polling is restarted for the page now shown
                    // after TIME_PERIOD seconds.
                    startGetProp(vpDevices.getCurrentItem(), TIME_PERIOD);
                });
    }

    @Override
    public void dismiss() {
        // The base dismiss runs first, then polling stops and the callback is removed. Taps on the
        // pager or the background reach this path too.
        super.dismiss();
        stopGetProp();
        DeviceCentre.getInstance().removeDeviceCallBack(deviceCallBack);
    }

    private void stopGetProp() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    private IDeviceCallBack deviceCallBack = new BaseDeviceCallBack() {
        @Override
        public void onDeviceOperate(AbstractDevice mDevice) {
            super.onDeviceOperate(mDevice);
            // After an operation on any device, polling of the current page restarts with a first
            // tick after 3 seconds, replacing the running poll.
            if (vpDevices != null) startGetProp(vpDevices.getCurrentItem(), 3);
        }

        @Override
        public void onDeviceOperateSuccess() {
            super.onDeviceOperateSuccess();
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
