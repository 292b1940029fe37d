/*
 * Robolectric tests for the Wi-Fi step of device adding. setUp grants both location permissions,
 * turns Wi-Fi on and makes the shadow WifiManager report a connection to "HomeNet", so screens
 * opened afterwards can prefill that SSID. The helper next opens WifiSelectActivity, fills the
 * password, presses next and returns the intent it started, and the routing test reads that
 * intent's target for each model. The other tests reopen the form after Wi-Fi is switched on late,
 * and give scan results to WifiListActivity to check filtering, order and the returned pick.
 */
package com.mimemex.viomidevice.activity.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.mimemex.iot.data.entity.DeviceAddInfo;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.activity.GateWayProConnectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;

/** The gateway / lock-camera Wi-Fi step: the network list, and the form that hands SSID and password on. */
@RunWith(RobolectricTestRunner.class)
public class WifiSelectActivityTest {

    /**
     * Runs before each test, so every test starts with Wi-Fi on and connected to "HomeNet"; the
     * Wi-Fi-off test changes the enabled state itself.
     */
    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        Utils.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        // The shadow WifiManager returns this WifiInfo as its connection info, and its SSID is the
        // value each test expects in the SSID field.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(wm).setConnectionInfo(info);
    }

    /**
     * Sets only the SSID, WPA2-PSK capabilities and the frequency in MHz; 2437 is in the 2.4 GHz
     * band and 5180 in the 5 GHz band, and the list test depends on that split for its order.
     */
    private static ScanResult scan(String ssid, int frequency) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.capabilities = "[WPA2-PSK]";
        r.frequency = frequency;
        return r;
    }

    /**
     * A null model leaves the extra out entirely, which is the case with no device info; otherwise
     * the model name and FBee account "GW42" travel in DeviceAddInfo. The SSID is checked as
     * prefilled before the password is typed.
     */
    private static Intent next(String model) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), WifiSelectActivity.class);
        if (model != null) {
            DeviceAddInfo info = new DeviceAddInfo();
            info.setModelName(model);
            info.setAccountFBee("GW42");
            in.putExtra("deviceAddInfo", info);
        }
        Activity a = Robolectric.buildActivity(WifiSelectActivity.class, in).setup().get();
        assertEquals("HomeNet", ((EditText) a.findViewById(R.id.wifi_ssid_edit)).getText().toString());
        ((EditText) a.findViewById(R.id.wifi_psw_edit)).setText("secret123");
        a.findViewById(R.id.next_button).performClick();
        // The shadow hands back the intent of the most recently started activity, so a missing
        // start surfaces here as a null.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals("HomeNet", started.getStringExtra("ssid"));
        assertEquals("secret123", started.getStringExtra("password"));
        return started;
    }

    /** The Wi-Fi pro gateway goes to the sound-pairing screen, the FBee module to its own, anything else to the lock camera. */
    @Test
    public void handsTheNetworkToTheRightConnectScreen() {
        // Each call builds a fresh activity: the pro gateway model, the FBee module model, and no
        // device info at all.
        Intent pro = next("viot.gateway.g1");
        assertEquals(GateWayProConnectActivity.class.getName(), pro.getComponent().getClassName());
        // The DeviceAddInfo extra must reach the pro connect screen intact, which is checked
        // through its FBee account.
        assertEquals("GW42", ((DeviceAddInfo) pro.getSerializableExtra("deviceAddInfo")).getAccountFBee());
        assertEquals(WifiWirelessGateWayConnectActivity.class.getName(), next("mimemex.fb.gateway_modile1").getComponent().getClassName());
        assertEquals(TalletroLockCameraConnectAcitivity.class.getName(), next(null).getComponent().getClassName());
    }

    /** Wi-Fi off at first: once the user turns it on and comes back, the form works. */
    @Test
    public void setsUpTheFormWhenWifiIsTurnedOnLater() {
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is off before setup, so the screen's first creation sees it disabled.
        wm.setWifiEnabled(false);
        ActivityController<WifiSelectActivity> controller = Robolectric.buildActivity(WifiSelectActivity.class).setup();
        wm.setWifiEnabled(true);
        // Going through stop and restart mimics leaving for the settings and coming back; the SSID
        // check that follows shows the form is filled on return.
        controller.pause().stop().restart().start().resume();
        Activity a = controller.get();
        assertEquals("HomeNet", ((EditText) a.findViewById(R.id.wifi_ssid_edit)).getText().toString());
        ((EditText) a.findViewById(R.id.wifi_psw_edit)).setText("secret123");
        a.findViewById(R.id.next_button).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(TalletroLockCameraConnectAcitivity.class.getName(), started.getComponent().getClassName());
        assertEquals("secret123", started.getStringExtra("password"));
    }

    /** Scanned networks, 2.4 GHz first and unnamed ones dropped; a tap returns the pick. */
    @Test
    public void listsNetworksAndReturnsThePick() {
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Three results: 5 GHz "Fast", an unnamed 2.4 GHz one and 2.4 GHz "Home"; dropping the
        // unnamed one leaves 2 rows, with "Home" at position 0 and "Fast" at position 1.
        shadowOf(wm).setScanResults(Arrays.asList(scan("Fast", 5180), scan("", 2437), scan("Home", 2437)));
        Activity a = Robolectric.buildActivity(WifiListActivity.class).setup().get();
        // Runs the work posted to the main looper so the adapter is filled before its count is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = a.findViewById(R.id.list_wifi);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Home (2.4Ghz)", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.id_name)).getText().toString());
        // Position 1 is "Fast"; the screen finishes with a result intent that carries that
        // ScanResult under "wifi".
        shadowOf(list).performItemClick(1);
        assertTrue(a.isFinishing());
        assertEquals("Fast", ((ScanResult) shadowOf(a).getResultIntent().getParcelableExtra("wifi")).SSID);
    }
}
