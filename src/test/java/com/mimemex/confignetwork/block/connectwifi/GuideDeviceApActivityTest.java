/*
 * Follows the device-hotspot guide: the screen gets the home Wi-Fi credentials and a device in its
 * intent and shows the hotspot name built from the device model. The test then gives the phone a
 * Wi-Fi connection to a matching hotspot and walks the activity through pause, stop, restart,
 * start and resume, the way it runs when the user returns from system settings. After that the
 * screen must finish and start the configuring screen, passing the home network's ssid, password
 * and net_source along.
 */
package com.mimemex.confignetwork.block.connectwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.mimemex.commondevice.device.CommonDevice;
import com.mimemex.confignetwork.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class GuideDeviceApActivityTest {

    /** The screen names the device's hotspot; once the phone is on it, setup starts with the home Wi-Fi. */
    @Test
    public void movesOnWhenPhoneJoinsDeviceHotspot() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app); // as WaterApplication does
        Intent intent = new Intent(app, GuideDeviceApActivity.class).putExtra("ssid", "home-5G").putExtra("password", "pw123456")
                .putExtra("bssid", "aa:bb:cc:dd:ee:ff").putExtra("net_source", 2).putExtra("device", new CommonDevice("mimemex.fan.v1"));
        ActivityController<GuideDeviceApActivity> c = Robolectric.buildActivity(GuideDeviceApActivity.class, intent).setup();
        GuideDeviceApActivity a = c.get();
        // Model "mimemex.fan.v1" is shown as "mimemex-fan-v1_xxx": dots become dashes and the
        // suffix "_xxx" appears literally.
        assertEquals("mimemex-fan-v1_xxx", ((TextView) a.findViewById(R.id.ap_text)).getText().toString());
        assertFalse(a.isFinishing());

        // the user joins the hotspot in the system settings and comes back
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The joined network starts with the same text as the shown name but ends in a concrete
        // suffix, "_3f2a".
        shadowOf(info).setSSID("mimemex-fan-v1_3f2a");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // The full lifecycle round trip ends in resume, where the screen sees the new connection.
        c.pause().stop().restart().start().resume();

        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        // The next screen may be started from the application rather than from the activity, so
        // both shadows are checked.
        if (next == null) next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.mimemex.module_device.ui.activity.DeviceConfigingActivity", next.getComponent().getClassName());
        assertEquals("home-5G", next.getStringExtra("ssid"));
        assertEquals("pw123456", next.getStringExtra("password"));
        // net_source must arrive as 2; the default of 0 is returned only if the extra is missing.
        assertEquals(2, next.getIntExtra("net_source", 0));
    }
}
