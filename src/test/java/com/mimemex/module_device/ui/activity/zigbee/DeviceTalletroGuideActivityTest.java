/*
 * Drives the device-adding flow for a ZigBee wireless switch under Robolectric. configDevice,
 * called from a product list screen, starts the guide, and the test builds the guide from the
 * intent recorded by the list screen's shadow. It then clicks through the guide: the next button
 * holds on the first screen until the radio is clicked, the second click moves to the second
 * description, and the last click finishes the guide.
 */
package com.mimemex.module_device.ui.activity.zigbee;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.mimemex.iot.data.entity.DeviceAddInfo;
import com.mimemex.module_device.R;
import com.mimemex.module_device.ui.activity.CategoryListActivity;
import com.mimemex.module_device.util.ConnectDeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.DeviceAdd;
import support.Screen;

@RunWith(RobolectricTestRunner.class)
public class DeviceTalletroGuideActivityTest {

    /** A ZigBee switch from the product list: a guide walks through its pairing screens, the next step only after the user agrees. */
    @Test
    public void theSwitchGuideWalksThroughItsScreens() throws Exception {
        DeviceAdd.signIn("tok-guide");
        Activity from = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        DeviceAddInfo sw = new DeviceAddInfo();
        sw.setModelName("mimemex.wl.switch");
        sw.setShowName("无线开关");
        // Channel type 3 also sends a switch with connect type 1 to this guide in
        // ConnectDeviceUtilsTest.
        sw.setChannelType(3);
        sw.setConnectType(12);
        ConnectDeviceUtils.configDevice(from, sw, 1);
        // Building the guide from the recorded intent hands it the extras the flow set, which is
        // where the show name checked below comes from.
        DeviceTalletroGuideActivity guide = Robolectric.buildActivity(DeviceTalletroGuideActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertTrue(Screen.texts(guide).contains(guide.getString(R.string.text_guide_switch_desc_1)));
        assertTrue(Screen.texts(guide).contains("无线开关"));

        guide.findViewById(R.id.next_step).performClick(); // not agreed yet: stays
        assertTrue(Screen.texts(guide).contains(guide.getString(R.string.text_guide_switch_desc_1)));
        guide.findViewById(R.id.light_radio).performClick();
        guide.findViewById(R.id.next_step).performClick();
        assertTrue(Screen.texts(guide).contains(guide.getString(R.string.text_guide_switch_desc_2)));
        guide.findViewById(R.id.next_step).performClick(); // done
        assertTrue(guide.isFinishing());
    }
}
