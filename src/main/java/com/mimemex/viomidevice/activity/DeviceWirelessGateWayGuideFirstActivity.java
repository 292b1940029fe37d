/*
 * Indicator-light step reached from the gateway number screen once the g1 bound-user check passes.
 * It shows a guide image and text, titled with the product name, plus a checkbox whose label
 * includes that name. Ticking the checkbox enables the next button and gives it a blue background;
 * unticking disables it and makes it gray. The next button forwards the same DeviceAddInfo to
 * DeviceWirelessGateWayGuideSecondActivity.
 */
package com.mimemex.viomidevice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.manager.ActivityManager;
import com.mimemex.iot.data.entity.DeviceAddInfo;
import com.mimemex.viomidevice.R;

/**
 * FBee网关指示灯指示
 **/

public class DeviceWirelessGateWayGuideFirstActivity extends BaseActivity {
    private TextView mNextStepButton;
    private CheckBox mLightRadioButton;

    private DeviceAddInfo currDeviceAddInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class's onCreate, so init's view lookups run against
        // it.
        setContentView(R.layout.activity_device_talletro_guide);
        super.onCreate(savedInstanceState);
        init();
        ActivityManager.addActivity(this);
    }

    private void init() {
        currDeviceAddInfo = (DeviceAddInfo) getIntent().getSerializableExtra("deviceAddInfo");
        mTitleView.setText(currDeviceAddInfo.getProductName());
        mLightRadioButton = (CheckBox) findViewById(R.id.light_radio);
        mNextStepButton = (TextView) findViewById(R.id.next_step);
        mNextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DeviceWirelessGateWayGuideSecondActivity.class);
                intent.putExtra("deviceAddInfo", currDeviceAddInfo);
                startActivity(intent);
            }
        });

        mLightRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The button's enabled state and background track the checkbox, so moving on
                // requires the user to confirm the light.
                mNextStepButton.setEnabled(isChecked);
                mNextStepButton.setBackground(getResources().getDrawable(isChecked ? R.drawable.button_blue_fill : R.drawable.button_gray_fill));
            }
        });
        ((ImageView) findViewById(R.id.guide_image)).setImageResource(R.mipmap.fbee_gateway_index5);
        ((TextView) findViewById(R.id.guide_desc)).setText(R.string.text_gateway_guide_second_fbee1);
        mLightRadioButton.setText(String.format(getString(R.string.text_agree_access_to_permissions), currDeviceAddInfo.getProductName()));

    }

    @Override
    protected void processMsg(Message msg) {

    }

}
