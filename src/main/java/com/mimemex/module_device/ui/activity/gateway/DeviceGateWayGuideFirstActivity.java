/*
 * First of three gateway setup screens: it shows a step illustration and lets the user continue
 * only while a confirmation checkbox is ticked. The DeviceAddInfo received under the
 * "deviceAddInfo" extra is passed unchanged to the second screen. The activity registers itself
 * with ActivityManager, and the last screen asks ActivityManager to finish this class after a
 * successful bind.
 */
package com.mimemex.module_device.ui.activity.gateway;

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
import com.mimemex.module_device.R;

public class DeviceGateWayGuideFirstActivity extends BaseActivity {

    private DeviceAddInfo currDeviceAddInfo;

    private TextView mNextStepButton;

    private CheckBox mLightRadioButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_net_device_gateway_guide_frist);

        super.onCreate(savedInstanceState);

        init();

        ActivityManager.addActivity(this);
    }

    private void init(){
        // The extra must be present, since its product name is used at once for the title.
        currDeviceAddInfo = (DeviceAddInfo) getIntent().getSerializableExtra("deviceAddInfo");
        mTitleView.setText(currDeviceAddInfo.getProductName());
        mNextStepButton = findViewById(R.id.next_step);
        this.mLightRadioButton = findViewById(R.id.light_radio);
        // The next-step button has no click listener until the box is checked; unchecking removes
        // the listener again and greys the button, so the second screen opens only while the box
        // is ticked.
        this.mLightRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mNextStepButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("deviceAddInfo" , currDeviceAddInfo);
                            startActivity(DeviceGateWayGuideSecondActivity.class , bundle , false);
                        }
                    });
                    mNextStepButton.setBackground(getResources().getDrawable(R.drawable.button_blue_fill));
                } else {
                    mNextStepButton.setOnClickListener(null);
                    mNextStepButton.setBackground(getResources().getDrawable(R.drawable.button_gray_fill));
                }
            }
        });

        // When isFBee() is true, the illustration, the guide text and its alignment, and the
        // checkbox label are replaced with variants; the flow itself stays the same.
        if(currDeviceAddInfo.isFBee()){
            ImageView guideImage = findViewById(R.id.guide_image);
            guideImage.setImageResource(R.mipmap.fbee_gateway_index1);
            TextView fbeeGuideTextView = findViewById(R.id.tv_first_guide);
            fbeeGuideTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            fbeeGuideTextView.setText(R.string.text_gateway_guide_frist_fbee);
            mLightRadioButton.setText(R.string.text_light_constant_fbee);
        }
    }

    @Override
    protected void processMsg(Message msg) {

    }
}
