/*
 * Registration step that shows the scanned device id from the intent and, on next, forwards the
 * same did and deviceName extras to the Wi-Fi configuration screen.
 */
package com.mimemex.viomidevice.block.connectnet;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.viomidevice.R;

/**
 * 注册关联设备
 */

public class CameraConfigGuide2Activity extends BaseTitleBarActivity {

    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_device_id)
    TextView tvDeviceId;
    @BindView(R.id.next_step)
    TextView nextStep;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_camera_guide2;
    }

    @Override
    protected void initView() {
        initBaseTitleBar(getIntent().getStringExtra("deviceName"));
        // The did extra comes from the scan step; tvDeviceName is bound but not filled here.
        tvDeviceId.setText(getIntent().getStringExtra("did"));
    }

    @OnClick(R.id.next_step)
    public void next_stepClick() {
        // Both values are re-read from this activity's intent, so the next screen receives exactly
        // what this one was given.
        Bundle bundle=new Bundle();
        bundle.putString("deviceName", getIntent().getStringExtra("deviceName"));
        bundle.putString("did", getIntent().getStringExtra("did"));
        startActivity(CameraConfigWifiActivity.class, bundle, false);
    }
}
