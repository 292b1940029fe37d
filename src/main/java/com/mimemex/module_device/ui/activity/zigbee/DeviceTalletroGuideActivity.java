/*
 * Runs a short pairing guide for one device model, taken from the DeviceAddInfo in the launching
 * intent, showing a picture, a text and a button label on each screen. init reads the model, sets
 * two or three screens, finds the views and draws screen 0. lockGuideStep draws a screen by exact
 * model name and rebinds the agreement checkbox, which decides whether the next button responds.
 * onClick moves mGuideStep forward and closes the screen after the last step. A static weak
 * reference lets other code reach the newest instance.
 */
package com.mimemex.module_device.ui.activity.zigbee;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.iot.data.entity.DeviceAddInfo;
import com.mimemex.module_device.R;
import com.mimemex.vlog.Vlog;

import java.lang.ref.WeakReference;

public class DeviceTalletroGuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so it is shared by all instances; each init overwrites it, so it points at the most
     * recently created guide. Being weak, it does not keep a closed activity in memory.
     */
    private  static WeakReference<DeviceTalletroGuideActivity> mInstance;
    /**
     * Index of the screen on show: 0 is the first. Only onClick advances it, and it never goes
     * back.
     */
    private  int mGuideStep = 0;
    /**
     * Number of screens for this model, not a constant despite its name: 2 by default, raised to 3
     * in init for models with a third screen. onClick closes the activity when mGuideStep reaches
     * it.
     */
    private  int MAX_STEP = 2;
    private DeviceAddInfo mDeviceAddInfo;
    private TextView mNextStepButton;
    private CheckBox mLightRadioButton;
    private TextView mGuideDescText;
    private ImageView mGuideImageView;

    /**
     * The layout is set before super.onCreate, and init runs after it because init reads
     * mTitleView, a field inherited from BaseActivity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_net_device_talletro_guide);
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Valid only after some instance has run init; before that mInstance is null and this call
     * throws. It returns null once that activity has been garbage collected.
     */
    public static DeviceTalletroGuideActivity getInstance() {
        return mInstance.get();
    }

    /**
     * 初始化相关布局
     */
    private void init() {


        // Set before the model check below, so even an instance that closes itself at once becomes
        // the one getInstance returns.
        mInstance = new WeakReference<DeviceTalletroGuideActivity>(this);
        // The launcher must put a Serializable DeviceAddInfo under the key "deviceAddInfo"; the
        // cast fails if another type is stored there.
        mDeviceAddInfo = (DeviceAddInfo)getIntent().getSerializableExtra("deviceAddInfo");

        // A null model name would make the string switch in lockGuideStep throw, so the screen
        // closes here. The return keeps the view lookups and the first render from running,
        // because finish alone does not stop this method.
        if(mDeviceAddInfo.getModelName() == null){
            finish();
            return;
        }

        // These checks use contains or startsWith, while lockGuideStep matches exact names. Every
        // model that has a step 2 case must match here, or its third screen is never reached. For
        // example, "mimemex.fb.dryingrack_516_LITE" gets three screens through the startsWith test.
        if(mDeviceAddInfo.getModelName().contains("mimemex.fb.lock_10")
            || mDeviceAddInfo.getModelName().contains("mimemex.fb.lock_11")
            || mDeviceAddInfo.getModelName().contains("mimemex.fb.lock_12")
            || mDeviceAddInfo.getModelName().contains("mimemex.fb.lock_190904")
            || mDeviceAddInfo.getModelName().startsWith("mimemex.fb.dryingrack")
            || mDeviceAddInfo.getModelName().contains("viot.airer.y2")
            || mDeviceAddInfo.getModelName().contains("viot.airer.y1")
            || mDeviceAddInfo.getModelName().contains("viot.door-lock.s1")){
            // Only this branch changes MAX_STEP, and it runs once per instance, before any screen
            // is drawn.
            MAX_STEP = 3;
        }

        // The title shows the display name, the same value that fills the placeholders in the
        // guide texts below.
        mTitleView.setText(mDeviceAddInfo.getShowName());

        mNextStepButton = findViewById(R.id.next_step);

        mLightRadioButton = findViewById(R.id.light_radio);

        mGuideDescText = findViewById(R.id.guide_desc);

        mGuideImageView = findViewById(R.id.guide_image);

        // mGuideStep is still 0 here, so this draws the first screen and attaches the checkbox
        // listener for the first time.
        lockGuideStep(mGuideStep);
    }


    /**
     * 引导
     */
    private void lockGuideStep(int step){

        // A Java string switch compares with equals, so labels must match the model name exactly,
        // letter case included. Names that only pass the contains or startsWith checks in init
        // fall to the default branch.
        switch (mDeviceAddInfo.getModelName()){
            case "mimemex.wl.switch":


                // In every case, step 0 is the only screen that labels the agreement checkbox.
                // Every later step sets it GONE, and nothing makes it visible again.
                if (step == 0) {

                    mGuideImageView.setImageResource(R.drawable.switch_guide_image);

                    mGuideDescText.setText(R.string.text_guide_switch_desc_1);

                    // The permission text takes one placeholder, filled with the device's display
                    // name, so the user agrees for this named device.
                    mLightRadioButton.setText(String.format(getString(R.string.text_agree_access_to_permissions), mDeviceAddInfo.getShowName()));
                    mNextStepButton.setText(R.string.button_lock_open);

                } else if (step == 1) {

                    mLightRadioButton.setVisibility(View.GONE);
                    mGuideImageView.setImageResource(R.drawable.switch_guide_image);
                    mGuideDescText.setText(R.string.text_guide_switch_desc_2);
                    // Both "mimemex.wl" models end on a "done" label, while the other models end
                    // on "confirm". onClick treats both labels the same way.
                    mNextStepButton.setText(R.string.done);

                }


                break;
            // Uses the same two description strings as "mimemex.wl.switch", with its own pair of
            // pictures.
            case "mimemex.wl.curtain":

                if (step == 0) {

                    mGuideImageView.setImageResource(R.drawable.curtain_guide_1);

                    mGuideDescText.setText(R.string.text_guide_switch_desc_1);

                    mLightRadioButton.setText(String.format(getString(R.string.text_agree_access_to_permissions), mDeviceAddInfo.getShowName()));
                    mNextStepButton.setText(R.string.button_lock_open);

                } else if (step == 1) {

                    mLightRadioButton.setVisibility(View.GONE);
                    mGuideImageView.setImageResource(R.drawable.curtain_guide_2);
                    mGuideDescText.setText(R.string.text_guide_switch_desc_2);
                    mNextStepButton.setText(R.string.done);

                }


                break;
            // Three screens: init raises MAX_STEP to 3 for this name, so step 2 is reached after
            // two clicks past the first screen.
            case "mimemex.fb.lock_10":

                if (step == 0) {

                    mGuideImageView.setImageResource(R.mipmap.fbee_lock_guide1);

                    mGuideDescText.setText(String.format(getString(R.string.text_lock_guid_first_fbee), mDeviceAddInfo.getShowName()));

                    mLightRadioButton.setText(String.format(getString(R.string.text_agree_access_to_permissions), mDeviceAddInfo.getShowName()));
                    mNextStepButton.setText(R.string.button_lock_open);

                } else if (step == 1) {

                    mLightRadioButton.setVisibility(View.GONE);
                    mGuideImageView.setImageResource(R.mipmap.fbee_lock_guide2);
                    // This second-step string has two placeholders, and both are filled with the
                    // same display name.
                    mGuideDescText.setText(String.format(getString(R.string.text_lock_guid_second_fbee), mDeviceAddInfo.getShowName(), mDeviceAddInfo.getShowName()));
                    mNextStepButton.setText(R.string.next_step);

                } else if (step == 2) {

                    mLightRadioButton.setVisibility(View.GONE);
                    mGuideImageView.setImageResource(R.mipmap.fbee_lock_guide3);
                    mGuideDescText.setText(R.string.text_lock_guid_third_fbee);
                    mNextStepButton.setText(R.string.confirm);

                }

                break;
            // Unlike lock_10, the second and third screens use plain strings with no display name,
            // and both show the same picture.
            case "mimemex.fb.lock_11":

                if (step == 0) {

                    mGuideImageView.setImageResource(R.mipmap.fbee_low_lock_guide1);
                    mGuideDescText.setText(String.format(getString(R.string.text_lock_guid_first_fbee), mDeviceAddInfo.getShowName()));
                    mLightRadioButton.setText(String.format(getString(R.string.text_agree_access_to_permissions), mDeviceAddInfo.getShowName()));
                    mNextStepButton.setText(R.string.button_lock_open);

                } else if (step == 1) {

                    mLightRadioButton.setVisibility(View.GONE);
                    mGuideImageView.setImageResource(R.mipmap.fbee_low_lock11_guide2);
                    mGuideDescText.setText(getString(R.string.text_lock11_guid_second_fbee));
                    mNextStepButton.setText(R.string.next_step);

                } else if (step == 2) {

                    mLightRadioButton.setVisibility(View.GONE);
                    mGuideImageView.setImageResource(R.mipmap.fbee_low_lock11_guide2);
                    mGuideDescText.setText(R.string.text_lock11_guid_third_fbee);
                    mNextStepButton.setText(R.string.confirm);

                }

                break;
            // Same three-screen pattern as lock_11, with its own pictures and second text. The
            // third text is shared with lock_11, and steps 1 and 2 again share one picture.
            case "mimemex.fb.lock_12":

                if (step == 0) {

                    mGuideImageView.setImageResource(R.mipmap.fbee_low_lock_guide11);
                    mGuideDescText.setText(String.format(getString(R.string.text_lock_guid_first_fbee), mDeviceAddInfo.getShowName()));
                    mLightRadioButton.setText(String.format(getString(R.string.text_agree_access_to_permissions), mDeviceAddInfo.getShowName()));
                    mNextStepButton.setText(R.string.button_lock_open);

                } else if (step == 1) {

                    mLightRadioButton.setVisibility(View.GONE);
                    mGuideImageView.setImageResource(R.mipmap.fbee_low_lock_guide12);
                    mGuideDescText.setText(getString(R.string.text_lock111_guid_second_fbee));
                    mNextStepButton.setText(R.string.next_step);

                } else if (step == 2) {

                    mLightRadioButton.setVisibility(View.GONE);
                    mGuideImageView.setImageResource(R.mipmap.fbee_low_lock_guide12);
                    mGuideDescText.setText(R.string.text_lock11_guid_third_fbee);
                    mNextStepButton.setText(R.string.confirm);

                }

                break;
            // Same three-screen pattern, with a third text of its own. The first text is the
            // display-name format shared by all the "mimemex.fb.lock" models.
            case "mimemex.fb.lock_190904":

                if (step == 0) {

                    mGuideImageView.setImageResource(R.mipmap.fbee_low_lock_guide111);
                    mGuideDescText.setText(String.format(getString(R.string.text_lock_guid_first_fbee), mDeviceAddInfo.getShowName()));
                    mLightRadioButton.setText(String.format(getString(R.string.text_agree_access_to_permissions), mDeviceAddInfo.getShowName()));
                    mNextStepButton.setText(R.string.button_lock_open);

                } else if (step == 1) {

                    mLightRadioButton.setVisibility(View.GONE);
                    mGuideImageView.setImageResource(R.mipmap.fbee_low_lock_guide112);
                    mGuideDescText.setText(getString(R.string.text_lock1111_guid_second_fbee));
                    mNextStepButton.setText(R.string.next_step);

                } else if (step == 2) {

                    mLightRadioButton.setVisibility(View.GONE);
                    mGuideImageView.setImageResource(R.mipmap.fbee_low_lock_guide112);
                    mGuideDescText.setText(R.string.text_lock111_guid_third_fbee);
                    mNextStepButton.setText(R.string.confirm);

                }

                break;
            // Reaches three screens through the "viot.door-lock.s1" check in init. Its guide texts
            // take no display name, so only the checkbox label is formatted.
            case "viot.door-lock.s1":

                if (step == 0) {

                    mGuideImageView.setImageResource(R.mipmap.viot_lock_guide1);
                    mGuideDescText.setText(getString(R.string.text_lock_viot_guide1));
                    mLightRadioButton.setText(String.format(getString(R.string.text_agree_access_to_permissions), mDeviceAddInfo.getShowName()));
                    mNextStepButton.setText(R.string.button_lock_open);

                } else if (step == 1) {

                    mLightRadioButton.setVisibility(View.GONE);
                    mGuideImageView.setImageResource(R.mipmap.viot_lock_guide2);
                    mGuideDescText.setText(getString(R.string.text_lock_viot_guide2));
                    mNextStepButton.setText(R.string.next_step);

                } else if (step == 2) {

                    mLightRadioButton.setVisibility(View.GONE);
                    mGuideImageView.setImageResource(R.mipmap.viot_lock_guide2);
                    mGuideDescText.setText(R.string.text_lock_viot_guide3);
                    mNextStepButton.setText(R.string.confirm);

                }

                break;
            // Two screens only: this name matches none of the checks in init, so MAX_STEP stays 2
            // and the confirm label on step 1 is the last screen.
            case "mimemex.fb.curtain_514":

                if (step == 0) {

                    mGuideImageView.setImageResource(R.mipmap.fbee_curtain_guide1);

                    mGuideDescText.setText(R.string.text_curtain_guide_first_fbee);

                    mLightRadioButton.setText(String.format(getString(R.string.text_agree_access_to_permissions), mDeviceAddInfo.getShowName()));
                    mNextStepButton.setText(R.string.button_lock_open);

                } else if (step == 1) {

                    mLightRadioButton.setVisibility(View.GONE);
                    mGuideImageView.setImageResource(R.mipmap.fbee_curtain_guide2);
                    mGuideDescText.setText(R.string.text_curtain_guide_second_fbee);
                    mNextStepButton.setText(R.string.confirm);

                }

                break;
            // Two labels share this body, and the choice inside picks per-model resources. With
            // MAX_STEP at 2, step 1 closes the guide on the next click.
            case "mimemex.fb.switch_1":
            case "mimemex.fb.switch_1SF":

                if (step == 0) {

                    // Inside this shared case, startsWith on the exact case labels only tells
                    // "mimemex.fb.switch_1SF" from "mimemex.fb.switch_1". The SF model gets its own
                    // pictures and second text.
                    mGuideImageView.setImageResource(mDeviceAddInfo.getModelName().startsWith("mimemex.fb.switch_1SF") ? R.mipmap.fbee_switch1s_guide1 : R.mipmap.fbee_switch1_guide1);

                    mGuideDescText.setText(R.string.text_switch_guide_first_fbee);

                    mLightRadioButton.setText(String.format(getString(R.string.text_agree_access_to_permissions), mDeviceAddInfo.getShowName()));
                    mNextStepButton.setText(R.string.button_lock_open);

                } else if (step == 1) {

                    mLightRadioButton.setVisibility(View.GONE);
                    mGuideImageView.setImageResource(mDeviceAddInfo.getModelName().startsWith("mimemex.fb.switch_1SF") ? R.mipmap.fbee_switch1s_guide2 : R.mipmap.fbee_switch1_guide2);
                    // The SF model's second text is the same string used by the 2SF and 3SF models
                    // below. The plain model has a second text of its own.
                    mGuideDescText.setText(mDeviceAddInfo.getModelName().startsWith("mimemex.fb.switch_1SF") ? R.string.text_switch11_guide_second_fbee :  R.string.text_switch1_guide_second_fbee);
                    mNextStepButton.setText(R.string.confirm);

                }

                break;
            // Same two-screen layout as the one-gang group. Here the plain model's second text is
            // shared with switch_3, not with switch_1.
            case "mimemex.fb.switch_2":
            case "mimemex.fb.switch_2SF":

                if (step == 0) {

                    mGuideImageView.setImageResource(mDeviceAddInfo.getModelName().startsWith("mimemex.fb.switch_2SF") ? R.mipmap.fbee_switch2s_guide1 : R.mipmap.fbee_switch_guide1);

                    mGuideDescText.setText(R.string.text_switch_guide_first_fbee);

                    mLightRadioButton.setText(String.format(getString(R.string.text_agree_access_to_permissions), mDeviceAddInfo.getShowName()));
                    mNextStepButton.setText(R.string.button_lock_open);

                } else if (step == 1) {

                    mLightRadioButton.setVisibility(View.GONE);
                    mGuideImageView.setImageResource(mDeviceAddInfo.getModelName().startsWith("mimemex.fb.switch_2SF") ? R.mipmap.fbee_switch2s_guide2 : R.mipmap.fbee_switch_guide2);
                    // startsWith with the full "mimemex.fb.switch_2SF" label can be true in this
                    // case only for the SF name, since the other label is shorter.
                    mGuideDescText.setText(mDeviceAddInfo.getModelName().startsWith("mimemex.fb.switch_2SF") ? R.string.text_switch11_guide_second_fbee : R.string.text_switch_guide_second_fbee);
                    mNextStepButton.setText(R.string.confirm);

                }

                break;
            // Three-gang pair: it follows the two-gang pattern, with its own pictures for the SF
            // and plain models and the same two second texts.
            case "mimemex.fb.switch_3":
            case "mimemex.fb.switch_3SF":

                if (step == 0) {

                    mGuideImageView.setImageResource(mDeviceAddInfo.getModelName().startsWith("mimemex.fb.switch_3SF") ? R.mipmap.fbee_switch3s_guide1 : R.mipmap.fbee_switch3_guide1);

                    mGuideDescText.setText(R.string.text_switch_guide_first_fbee);

                    mLightRadioButton.setText(String.format(getString(R.string.text_agree_access_to_permissions), mDeviceAddInfo.getShowName()));
                    mNextStepButton.setText(R.string.button_lock_open);

                } else if (step == 1) {

                    mLightRadioButton.setVisibility(View.GONE);
                    mGuideImageView.setImageResource(mDeviceAddInfo.getModelName().startsWith("mimemex.fb.switch_3SF") ? R.mipmap.fbee_switch3s_guide2 : R.mipmap.fbee_switch3_guide2);
                    mGuideDescText.setText(mDeviceAddInfo.getModelName().startsWith("mimemex.fb.switch_3SF") ? R.string.text_switch11_guide_second_fbee : R.string.text_switch_guide_second_fbee);
                    mNextStepButton.setText(R.string.confirm);

                }

                break;
            // Unlike the lock and curtain models, the first button reads "next step" instead of
            // the open label. The flow is still two screens.
            case "mimemex.fb.switch_190916":

                if (step == 0) {

                    mGuideImageView.setImageResource(R.mipmap.icon_switch4_guide1);

                    mGuideDescText.setText(getString(R.string.text_switch4_first_fbee));

                    mLightRadioButton.setText(String.format(getString(R.string.text_agree_access_to_permissions), mDeviceAddInfo.getShowName()));
                    // The label only changes the text: the click still goes through onClick and
                    // needs the checkbox to be checked.
                    mNextStepButton.setText(R.string.next_step);

                } else if (step == 1) {

                    mLightRadioButton.setVisibility(View.GONE);

                    mGuideImageView.setImageResource(R.mipmap.icon_switch4_guide2);

                    mGuideDescText.setText(getString(R.string.text_switch4_second_fbee));

                    mNextStepButton.setText(R.string.confirm);

                }

                break;
            // Two screens with plain, unformatted guide texts. Only the checkbox label carries the
            // display name.
            case "mimemex.fb.socket_190516":

                if (step == 0) {

                    mGuideImageView.setImageResource(R.mipmap.icon_socket_guide1);

                    mGuideDescText.setText(getString(R.string.text_socket_first_fbee));

                    mLightRadioButton.setText(String.format(getString(R.string.text_agree_access_to_permissions), mDeviceAddInfo.getShowName()));
                    mNextStepButton.setText(R.string.next_step);

                } else if (step == 1) {

                    mLightRadioButton.setVisibility(View.GONE);

                    mGuideImageView.setImageResource(R.mipmap.icon_socket_guide2);

                    mGuideDescText.setText(getString(R.string.text_socket_second_fbee));

                    mNextStepButton.setText(R.string.confirm);

                }

                break;
            // Both lamp variants share every resource, so nothing in this body depends on which of
            // the two labels matched.
            case "mimemex.fb.lamp_191008_1":
            case "mimemex.fb.lamp_191008_2":


                if (step == 0) {

                    mGuideImageView.setImageResource(R.mipmap.icon_lamp_guide2);

                    mGuideDescText.setText(getString(R.string.text_lamp_first_fbee));

                    mLightRadioButton.setText(String.format(getString(R.string.text_agree_access_to_permissions), mDeviceAddInfo.getShowName()));
                    mNextStepButton.setText(R.string.next_step);

                } else if (step == 1) {

                    mLightRadioButton.setVisibility(View.GONE);

                    mGuideImageView.setImageResource(R.mipmap.icon_lamp_guide1);

                    mGuideDescText.setText(getString(R.string.text_lamp_second_fbee));

                    mNextStepButton.setText(R.string.confirm);

                }

                break;
            // Four models share these three screens. Each reaches MAX_STEP 3 in init: the two
            // "mimemex.fb" racks through the dryingrack prefix, and the airers through their
            // contains checks.
            case "mimemex.fb.dryingrack_516":
            case "mimemex.fb.dryingrack_190729":
            case "viot.airer.y1":
            case "viot.airer.y2":

                if (step == 0) {

                    mGuideImageView.setImageResource(R.mipmap.fbee_dryingrack_guide1);

                    mGuideDescText.setText(getString(R.string.text_dryingrack_first_fbee));
                    Vlog.e("test",mDeviceAddInfo.getShowName());
                    mLightRadioButton.setText( String.format(getString(R.string.text_agree_access_to_permissions), mDeviceAddInfo.getShowName()));
                    mNextStepButton.setText(R.string.next_step);

                } else if (step == 1) {

                    mLightRadioButton.setVisibility(View.GONE);
                    mGuideImageView.setImageResource(R.mipmap.fbee_dryingrack_guide2);
                    mGuideDescText.setText(getString(R.string.text_dryingrack_second_fbee));
                    // The middle screen keeps the "next step" label, and only the third screen
                    // switches to "confirm" as the last one.
                    mNextStepButton.setText(R.string.next_step);

                } else if (step == 2) {

                    mLightRadioButton.setVisibility(View.GONE);
                    mGuideImageView.setImageResource(R.mipmap.fbee_dryingrack_guide3);
                    mGuideDescText.setText(R.string.text_dryingrack_third_fbee);
                    mNextStepButton.setText(R.string.confirm);

                }

                break;
                // Same texts as the other drying racks, with its own three pictures. It reaches
                // MAX_STEP 3 through the "mimemex.fb.dryingrack" prefix.
                case "mimemex.fb.dryingrack_516_LITE":

                    if (step == 0) {

                        mGuideImageView.setImageResource(R.mipmap.fbee_dryingrack_guide11);

                        mGuideDescText.setText(getString(R.string.text_dryingrack_first_fbee));
                        Vlog.e("test",mDeviceAddInfo.getShowName());
                        mLightRadioButton.setText( String.format(getString(R.string.text_agree_access_to_permissions), mDeviceAddInfo.getShowName()));
                        mNextStepButton.setText(R.string.next_step);

                    } else if (step == 1) {

                        mLightRadioButton.setVisibility(View.GONE);
                        mGuideImageView.setImageResource(R.mipmap.fbee_dryingrack_guide12);
                        mGuideDescText.setText(getString(R.string.text_dryingrack_second_fbee));
                        mNextStepButton.setText(R.string.next_step);

                    } else if (step == 2) {

                        mLightRadioButton.setVisibility(View.GONE);
                        mGuideImageView.setImageResource(R.mipmap.fbee_dryingrack_guide13);
                        mGuideDescText.setText(R.string.text_dryingrack_third_fbee);
                        mNextStepButton.setText(R.string.confirm);

                    }

                    break;
            // Two screens: no check in init matches this name, so clicking past step 1 closes the
            // guide.
            case "mimemex.fb.sensor_190617":

                if (step == 0) {

                    mGuideImageView.setImageResource(R.mipmap.fbee_sensor_guide1);

                    mGuideDescText.setText(getString(R.string.text_sensor_first_fbee));

                    mLightRadioButton.setText( String.format(getString(R.string.text_agree_access_to_permissions), mDeviceAddInfo.getShowName()));
                    mNextStepButton.setText(R.string.next_step);

                } else if (step == 1) {

                    mLightRadioButton.setVisibility(View.GONE);
                    mGuideImageView.setImageResource(R.mipmap.fbee_sensor_guide2);
                    mGuideDescText.setText(getString(R.string.text_sensor_second_fbee));
                    mNextStepButton.setText(R.string.confirm);

                }

                break;

            // Its first screen uses the common add-device text, also used by sensor_190903_21,
            // with only the picture and second text set per model.
            case "mimemex.fb.sensor_190903_13":

                if (step == 0) {

                    mGuideImageView.setImageResource(R.mipmap.icon_sensor_13_guide1);

                    mGuideDescText.setText(getString(R.string.text_add_device_common_fbee));

                    mLightRadioButton.setText( String.format(getString(R.string.text_agree_access_to_permissions), mDeviceAddInfo.getShowName()));
                    mNextStepButton.setText(R.string.next_step);

                } else if (step == 1) {

                    mLightRadioButton.setVisibility(View.GONE);
                    mGuideImageView.setImageResource(R.mipmap.icon_sensor_13_guide2);
                    mGuideDescText.setText(getString(R.string.text_sensor13_second_fbee));
                    mNextStepButton.setText(R.string.confirm);

                }

                break;
            // Same two-screen flow as sensor_190903_13, with its own pictures and second-step
            // text.
            case "mimemex.fb.sensor_190903_21":

                if (step == 0) {

                    mGuideImageView.setImageResource(R.mipmap.icon_sensor_21_guide1);

                    mGuideDescText.setText(getString(R.string.text_add_device_common_fbee));

                    mLightRadioButton.setText( String.format(getString(R.string.text_agree_access_to_permissions), mDeviceAddInfo.getShowName()));
                    mNextStepButton.setText(R.string.next_step);

                } else if (step == 1) {

                    mLightRadioButton.setVisibility(View.GONE);
                    mGuideImageView.setImageResource(R.mipmap.icon_sensor_21guide2);
                    mGuideDescText.setText(getString(R.string.text_sensor21_second_fbee));
                    mNextStepButton.setText(R.string.confirm);

                }

                break;
            // Sensor with the lock-style open label on its first button, and two screens like the
            // other sensors.
            case "mimemex.fb.sensor_1026_13":

                if (step == 0) {

                    mGuideImageView.setImageResource(R.mipmap.fbee_body_guide1);

                    mGuideDescText.setText(R.string.text_body_guide_first_fbee);

                    mLightRadioButton.setText( String.format(getString(R.string.text_agree_access_to_permissions), mDeviceAddInfo.getShowName()));
                    mNextStepButton.setText(R.string.button_lock_open);

                } else if (step == 1) {

                    mLightRadioButton.setVisibility(View.GONE);
                    mGuideImageView.setImageResource(R.mipmap.fbee_body_guide2);
                    mGuideDescText.setText(R.string.text_body_guide_second_fbee);
                    mNextStepButton.setText(R.string.confirm);

                }

                break;
            // Same flow as sensor_1026_13, with its own pictures and texts.
            case "mimemex.fb.sensor_1026_21":

                if (step == 0) {

                    mGuideImageView.setImageResource(R.mipmap.fbee_door_guide1);

                    mGuideDescText.setText(R.string.text_door_guide_first_fbee);

                    mLightRadioButton.setText( String.format(getString(R.string.text_agree_access_to_permissions), mDeviceAddInfo.getShowName()));
                    mNextStepButton.setText(R.string.button_lock_open);

                } else if (step == 1) {

                    mLightRadioButton.setVisibility(View.GONE);
                    mGuideImageView.setImageResource(R.mipmap.fbee_door_guide2);
                    mGuideDescText.setText(R.string.text_door_guide_second_fbee);
                    mNextStepButton.setText(R.string.confirm);

                }

                break;
            // Unknown models, including names that only pass the loose checks in init, get a toast
            // and the activity closes. There is no break or return, so the checkbox listener below
            // is still attached before the activity goes away.
            default:
                showToast("暂未配置指示图...");
                finish();


        }

        // setOnCheckedChangeListener replaces any earlier listener, so calling this on every step
        // leaves only one listener. The next button has a click listener only while the box is
        // checked. Once the box is hidden at step 1 it keeps its checked state, so the button
        // stays active for the rest of the guide.
        mLightRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The activity itself is the click listener, so onClick must filter by view
                    // id.
                    mNextStepButton.setOnClickListener(DeviceTalletroGuideActivity.this);
                    mNextStepButton.setBackground(getResources().getDrawable(R.drawable.button_blue_fill));
                } else {
                    mNextStepButton.setOnClickListener(null);
                    // Removing the click listener is what disables the button; the gray background
                    // only shows that state.
                    mNextStepButton.setBackground(getResources().getDrawable(R.drawable.button_gray_fill));
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only next_step has this activity as its click listener in the code here, but the id
        // check keeps other views from moving the step forward.
        if (v.getId() == R.id.next_step) {

            // Pre-increment, then compare. With MAX_STEP 2: from step 0 a click gives 1, which is
            // less than 2, so step 1 is drawn. The next click gives 2, which is not less than 2,
            // so the activity finishes. With MAX_STEP 3 the third screen (step 2) is drawn first,
            // and the activity closes at 3.
            if (++mGuideStep >= MAX_STEP) {
                finish();
            } else {
                // A redraw only overwrites the views it touches, so a later step must set every
                // view whose content should change.
                lockGuideStep(mGuideStep);
            }

        }

    }



    @Override
    protected void processMsg(Message msg) {

    }
}
