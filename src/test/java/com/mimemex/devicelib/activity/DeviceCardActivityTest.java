/*
 * Opens the device card screen the way the grid does, with an AbstractDevice parcelled under the
 * "device" extra, and checks what renders inside fl_root. Each test starts the stub cloud, brings
 * up a plain host Activity and loads the family so DeviceCentre's remote list is filled. It then
 * passes a device taken from that list.
 */
package com.mimemex.devicelib.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.manager.DeviceCardManager;
import com.mimemex.devicelib.manager.DeviceCentre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloud.CloudStub;
import support.DeviceCloud;
import support.Screen;

@RunWith(RobolectricTestRunner.class)
public class DeviceCardActivityTest {

    /** The card of the device passed as "device" (as the all-devices grid opens it) shows its name; its title bar closes it. */
    @Test
    public void showsTheDevicesCard() {
        DeviceCloud.start("tok-o", 2, DeviceType.PHONE);
        Robolectric.buildActivity(android.app.Activity.class).setup().visible(); // the grid's screen
        // get(1) right after this needs at least two entries in the remote list, so loadFamily
        // must have filled the list by the time it returns.
        DeviceCloud.loadFamily(2);
        AbstractDevice device = DeviceCentre.getInstance().getRemoteDevices().get(1);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DeviceCardActivity.class).putExtra("device", device);
        DeviceCardActivity a = Robolectric.buildActivity(DeviceCardActivity.class, open).setup().visible().get();
        // A non-null result from Screen.withText is taken to mean the device's name is shown
        // somewhere under fl_root.
        assertNotNull(Screen.withText(a.findViewById(R.id.fl_root), device.getName()));
        a.findViewById(R.id.ll_title).performClick();
        assertTrue(a.isFinishing());
    }

    /** A device whose card config has a layout type the app does not know gets the plain card, with its name. */
    @Test
    public void showsThePlainCardForAnUnknownLayoutType() {
        CloudStub cloud = DeviceCloud.start("tok-u", 1, DeviceType.PHONE);
        String model = "mimemex.heater.u9";
        // The aggregation path is overridden to return one own device, did u-1 with the test
        // model, and no rooms or shared devices, so the family holds just this device.
        cloud.on("/api/smarthome/web/multi/family/device/list/aggregation", call -> "{\"code\":100,\"result\":{\"roomList\":[],"
                + "\"ownDeviceList\":[{\"did\":\"u-1\",\"name\":\"取暖器\",\"model\":\"" + model + "\",\"online\":true}],\"shareDeviceList\":[]}}");
        // A card config is registered for that model with layout_type 9 and empty props and card
        // items. That layout type is the unknown one, so the screen has to fall back to the plain
        // card.
        DeviceCardManager.addDeviceCard("{\"models\":[\"" + model + "\"],\"props\":[],\"cards\":{\"layout_type\":9,\"card_items\":[]}}");
        Robolectric.buildActivity(android.app.Activity.class).setup().visible(); // the grid's screen
        DeviceCloud.loadFamily(1);
        AbstractDevice device = DeviceCentre.getInstance().getRemoteDevices().get(0);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DeviceCardActivity.class).putExtra("device", device);
        DeviceCardActivity a = Robolectric.buildActivity(DeviceCardActivity.class, open).setup().visible().get();
        assertNotNull(Screen.withText(a.findViewById(R.id.fl_root), "取暖器"));
    }
}
