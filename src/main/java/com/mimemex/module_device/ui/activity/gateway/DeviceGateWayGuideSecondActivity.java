/*
 * Second gateway setup screen: it shows the next illustration, and its next-step button forwards
 * the same DeviceAddInfo under "deviceAddInfo" to the third screen. Unlike the first screen,
 * continuing needs no confirmation. It registers with ActivityManager so the third screen can
 * finish it after a successful bind.
 */
package com.mimemex.module_device.ui.activity.gateway;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.manager.ActivityManager;
import com.mimemex.iot.data.entity.DeviceAddInfo;
import com.mimemex.module_device.R;

public class DeviceGateWayGuideSecondActivity extends BaseActivity {

    private DeviceAddInfo currDeviceAddInfo;

    private TextView mNextStepButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_net_device_gateway_guide_second);

        super.onCreate(savedInstanceState);

        init();

        ActivityManager.addActivity(this);
    }

    private void init(){
        // This is the same extra the first screen forwarded, and the title is taken from it.
        currDeviceAddInfo = (DeviceAddInfo) getIntent().getSerializableExtra("deviceAddInfo");
        mTitleView.setText(currDeviceAddInfo.getProductName());

        mNextStepButton = findViewById(R.id.next_step);
        mNextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("deviceAddInfo" , currDeviceAddInfo);
                startActivity(DeviceGateWayGuideThirdActivity.class , bundle , false);
            }
        });

        // For isFBee() devices the illustration and guide text change and the text aligns to the
        // start; the button behaves the same.
        if(currDeviceAddInfo.isFBee()){
            ImageView guideImage = findViewById(R.id.guide_image);
            guideImage.setImageResource(R.mipmap.fbee_gateway_index2);
            TextView fbeeGuideTextView = findViewById(R.id.tv_second_guide);
            fbeeGuideTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            fbeeGuideTextView.setText(R.string.text_gateway_guide_second_fbee);
        }
    }

    @Override
    protected void processMsg(Message msg) {

    }
}
