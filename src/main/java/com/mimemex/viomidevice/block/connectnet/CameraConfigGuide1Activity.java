/*
 * First step of camera network setup: opens the QR scanner and accepts a result only if it
 * contains all three expected markers. It then takes the device id from the first line and passes
 * it, with the device name from the launching intent, to the registration step. Any other scan
 * result shows an unrecognised-id toast and stays on this screen.
 */
package com.mimemex.viomidevice.block.connectnet;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.commonviomi.api.zxing.CaptureActivity;
import com.mimemex.viomidevice.R;

/**
 * 扫描建
 */
@Route(path = "/viomidevice/CameraConfigGuide1Activity")
public class CameraConfigGuide1Activity extends BaseTitleBarActivity {
    /**
     * All three markers must appear somewhere in the scanned text; their position is not checked.
     */
    private static final String CAMERA_CODE_PRE = "did";
    private static final String CAMERA_CODE_PRE1 = "wifiCfg";
    private static final String CAMERA_CODE_PRE2 = "audioHZ";
    /**
     * Matches the scanner's reply in onActivityResult.
     */
    private static final int REQUEST_CODE_QRCODE = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_camera_guide1;
    }

    @Override
    protected void initView() {
        initBaseTitleBar(getIntent().getStringExtra("deviceName"));
    }

    @OnClick(R.id.next_step)
    public void next_stepClick() {
        startActivityForResult(CaptureActivity.class, REQUEST_CODE_QRCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans (result not OK) are ignored silently; on OK the intent must carry a
        // qrcode extra, since data and the string are used without null checks.
        if (requestCode == REQUEST_CODE_QRCODE && resultCode == RESULT_OK) {
            String resultString = data.getStringExtra("qrcode");
            if (resultString.contains(CAMERA_CODE_PRE) && resultString.contains(CAMERA_CODE_PRE1) && resultString.contains(CAMERA_CODE_PRE2)) {

                // Example: "did=CAM01\nwifiCfg=x\naudioHZ=y" gives first line "did=CAM01", split
                // on "=" into ["did","CAM01"], so the id is "CAM01"; the key before "=" is not
                // checked, and a first line without "=" yields one part and is rejected.
                String resultStrings[] = resultString.split("\n");
                String idParts[] = resultStrings[0].split("=");
                if (idParts.length < 2) {
                    showToast(getString(R.string.text_unrecoginze_device_id));
                    return;
                }
                String deviceid = idParts[1];
                Bundle bundle = new Bundle();
                bundle.putString("did", deviceid);
                bundle.putString("deviceName", getIntent().getStringExtra("deviceName"));
                startActivity(CameraConfigGuide2Activity.class, bundle, false);
            } else {
                showToast(getString(R.string.text_unrecoginze_device_id));
            }
        }
    }

}
