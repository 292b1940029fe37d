/*
 * Shows the second step of the gateway setup guide for the device passed in the deviceAddInfo
 * extra, and hands that same device info on to WifiSelectActivity when the next-step button is
 * tapped. For FBee devices it swaps in another guide image and start-aligned text, and picks one
 * of two texts by model name.
 */
package com.mimemex.viomidevice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.manager.ActivityManager;
import com.mimemex.iot.data.entity.DeviceAddInfo;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.activity.network.WifiSelectActivity;

public class DeviceWirelessGateWayGuideSecondActivity extends BaseActivity {

    private TextView mNextStepButton;

    private DeviceAddInfo currDeviceAddInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_gateway_guide_second);
        super.onCreate(savedInstanceState);
        init();
        ActivityManager.addActivity(this);
    }

    @Override
    protected void processMsg(Message msg) {

    }

    private void init() {
        // Assumes the deviceAddInfo extra is present, because the title, the button handler and
        // the FBee branch all dereference it.
        currDeviceAddInfo = (DeviceAddInfo) getIntent().getSerializableExtra("deviceAddInfo");
        mTitleView.setText(currDeviceAddInfo.getProductName());

        mNextStepButton = (TextView) findViewById(R.id.next_step);
        mNextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, WifiSelectActivity.class);
                // The same Serializable object is forwarded, so the next screen gets the product
                // and model chosen earlier.
                i.putExtra("deviceAddInfo", currDeviceAddInfo);
                startActivity(i);
            }
        });

        if (currDeviceAddInfo.isFBee()) {
            ImageView imageView = findViewById(R.id.guide_image);
            imageView.setImageResource(R.mipmap.fbee_gateway_index5);
            TextView textView = findViewById(R.id.tv_second_guide);
            textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            // Only the exact model string viot.gateway.g1 gets the fbee3 text; every other FBee
            // model gets fbee2.
            if ("viot.gateway.g1".equals(currDeviceAddInfo.getModelName()))
                textView.setText(R.string.text_gateway_guide_second_fbee3);
            else
                textView.setText(R.string.text_gateway_guide_second_fbee2);
        }
    }

}
