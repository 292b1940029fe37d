/*
 * Shows a five-page guide for adding a lock, each page with its own image, text and button label
 * chosen by mGuideStep. init reads the DeviceAddInfo extra, puts its product name in the title and
 * the first page's checkbox, and shows page 0. Each click on the next button advances the step and
 * redraws, and the activity finishes after the last page. On page 0 the next button stays inactive
 * until the checkbox is ticked, because the checkbox listener adds or removes the button's click
 * handler. getInstance exposes the live instance through a static field.
 */
package com.mimemex.viomidevice.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.iot.data.entity.DeviceAddInfo;
import com.mimemex.viomidevice.R;

public class DeviceGateLockGuideActivity extends BaseActivity implements View.OnClickListener {

    private CheckBox mLightRadioButton;
    private TextView mNextStepButton;
    private TextView mGuideDescText;

    /**
     * Set in init to the most recently created instance, and null when none is alive.
     */
    private static DeviceGateLockGuideActivity mInstance;

    /**
     * Number of pages; steps run from 0 to 4, and onClick finishes the activity when the counter
     * reaches 5.
     */
    private static final int MAX_STEP = 5;
    private int mGuideStep = 0;

    private DeviceAddInfo mDeviceAddInfo;

    private ImageView mGuideImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_lock_guide);
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Returns the instance set by init, or null before any init has run and after that instance is
     * destroyed.
     */
    public static DeviceGateLockGuideActivity getInstance() {
        return mInstance;
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only if it still points here, so destroying an older instance keeps
        // a newer one's reference.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    /**
     * Left empty; this screen posts no handler messages.
     */
    @Override
    protected void processMsg(Message message) {

    }

    private void init () {
        mInstance = this;
        // The "deviceAddInfo" extra must be present, since the next line and page 0 call
        // getProductName on it.
        mDeviceAddInfo = (DeviceAddInfo) getIntent().getSerializableExtra("deviceAddInfo");
        mTitleView.setText(mDeviceAddInfo.getProductName());

        mNextStepButton = (TextView) findViewById(R.id.next_step);
        mLightRadioButton = (CheckBox) findViewById(R.id.light_radio);
        mGuideDescText = (TextView) findViewById(R.id.guide_desc);
        mGuideImageView = (ImageView) findViewById(R.id.guide_image);
        // mGuideStep starts at 0, so the first page, the only one with the checkbox, is shown.
        lockGuideStep(mGuideStep);
    }

    /**
     * Sets the page content for step 0 to 4; any other value leaves the views unchanged. Each call
     * attaches the checkbox listener again, replacing the previous one.
     */
    private void lockGuideStep (int step) {
        switch (step) {
            case 0:
                mGuideImageView.setImageResource(R.drawable.lock_guide_1);
                mGuideDescText.setText(R.string.text_guide_apply_for_net);
                mLightRadioButton.setText(String.format(getString(R.string.text_agree_access_to_permissions), mDeviceAddInfo.getProductName()));
                mNextStepButton.setText(R.string.button_lock_open);
                break;
            case 1:
                // Later pages only hide the checkbox. It stays checked and the click listener it
                // attached remains, so the next button keeps working on pages 1 to 4.
                mLightRadioButton.setVisibility(View.GONE);
                mGuideImageView.setImageResource(R.drawable.lock_guide_2);
                mGuideDescText.setText(R.string.text_authentication_input);
                mNextStepButton.setText(R.string.next_step);
                break;

            case 2:
                mLightRadioButton.setVisibility(View.GONE);
                mGuideImageView.setImageResource(R.drawable.lock_guide_3);
                mGuideDescText.setText(R.string.text_smart_home_select);
                mNextStepButton.setText(R.string.next_step);
                break;

            case 3:
                mLightRadioButton.setVisibility(View.GONE);
                mGuideImageView.setImageResource(R.drawable.lock_guide_4);
                mGuideDescText.setText(R.string.text_join_net);
                mNextStepButton.setText(R.string.next_step);
                break;

            case 4:
                mLightRadioButton.setVisibility(View.GONE);
                mGuideImageView.setImageResource(R.drawable.lock_guide_5);
                mGuideDescText.setText(R.string.text_lock_guide_fiish);
                mNextStepButton.setText(R.string.done);
                break;
        }

        // The next button only reacts once the permission box is checked.
        mLightRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Until the box is first checked the button has no click listener, because nothing
                // in init sets one. The blue or gray background shows whether it is active.
                if (isChecked) {
                    mNextStepButton.setOnClickListener(DeviceGateLockGuideActivity.this);
                    mNextStepButton.setBackground(getResources().getDrawable(R.drawable.button_blue_fill));
                } else {
                    mNextStepButton.setOnClickListener(null);
                    mNextStepButton.setBackground(getResources().getDrawable(R.drawable.button_gray_fill));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the next button is routed here, but the id check keeps other views from advancing
        // the guide.
        if (v.getId() == R.id.next_step) {
            mGuideStep ++;
            // For example, on page 4 (label "done") a click makes the step 5, and 5 >= 5 finishes
            // the activity. A click on page 2 makes the step 3 and draws page 3.
            if (mGuideStep >= MAX_STEP ) {
                finish();
            } else {
                lockGuideStep(mGuideStep);
            }
        }
    }
}
