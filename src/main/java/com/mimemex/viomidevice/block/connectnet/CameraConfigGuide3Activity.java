/*
 * Shows a QR code encoding the Wi-Fi name and password from the intent for the camera to read, and
 * logs a page-view statistic. On next it moves to the search step with the device name and id,
 * then logs a click statistic. The ssid and password are used only in the code image and are not
 * passed on.
 */
package com.mimemex.viomidevice.block.connectnet;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvirel.common.utils.DisplayUtils;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.util.QrCodeUtils;
import com.mimemex.viomidevice.util.StatisticsUtil2;

/**
 * 添加摄像头
 */

public class CameraConfigGuide3Activity extends BaseTitleBarActivity {
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.next_step)
    TextView nextStep;
    /**
     * Fixed prefix placed before the network name in the encoded text.
     */
    private final String QRCODE_PRE = "2F000";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_camera_guide3;
    }

    @Override
    protected void initView() {
        initBaseTitleBar(getIntent().getStringExtra("deviceName"));
        // The encoded text is prefix + ssid + newline + password; for ssid "Home" and password
        // "pw" it is "2F000Home\npw", drawn as a 255 dp square converted to pixels for this
        // screen's density.
        ivQrcode.setImageBitmap(QrCodeUtils.createImage(QRCODE_PRE + getIntent().getStringExtra("ssid") + "\n" + getIntent().getStringExtra("password"),DisplayUtils.dp2px(this,255),DisplayUtils.dp2px(this,255)));
        // The model value is fixed in the statistics payload, whatever device name the intent
        // carried.
        StatisticsUtil2.writeShowStatistics(this, "show_devpub_netcameraresetpage", null, new MParams().add("model", "mimemex.hy.camera_hd1").getJson());
    }

    @OnClick(R.id.next_step)
    public void next_stepClick() {
        Bundle bundle=new Bundle();
        bundle.putString("deviceName", getIntent().getStringExtra("deviceName"));
        bundle.putString("did", getIntent().getStringExtra("did"));
        startActivity(CameraConfigGuide4Activity.class, bundle, false);
        // The click event is recorded after the next screen has been started.
        StatisticsUtil2.writeClickStatistics(this, "click_devpub_netcameraresetpage_redbluelamp", null, new MParams().add("model", "mimemex.hy.camera_hd1").getJson());
    }
}
