/*
 * Covers the Wi-Fi setup screen, which takes a device from its intent and prefills the SSID of the
 * current connection. It forwards SSID, password and device to the connect screen. open sets the
 * shadow WifiManager's connection info before building the activity, because the screen reads it
 * while starting. Picked networks are fed back through receiveResult as the list screen would
 * return them. tap and scan are package-level helpers, and WifiListActivityTest also builds its
 * scan results with scan.
 */
package com.mimemex.iot.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mimemex.iot.R;
import com.mimemex.iot.bean.ViotWifiDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class WifiSelectActivityTest {

    /**
     * The forwarded device's model is expected as mimemex.v1.fridge: the part of this SSID before
     * the first underscore, with hyphens turned into dots.
     */
    private static ViotWifiDevice device() {
        ViotWifiDevice d = new ViotWifiDevice();
        d.setSsid("mimemex-v1-fridge_mimemex_a1b2");
        return d;
    }

    private static WifiSelectActivity open(String connectedSsid) {
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        // This SSID is what the screen must show prefilled.
        shadowOf(info).setSSID(connectedSsid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        Intent in = new Intent(app, WifiSelectActivity.class).putExtra("wifiDevice", device());
        return Robolectric.buildActivity(WifiSelectActivity.class, in).setup().get();
    }

    /** The connected network is prefilled, a password is typed, next forwards both with the device. */
    @Test
    public void forwardsSsidAndPasswordToConnectScreen() {
        WifiSelectActivity a = open("HomeNet");
        EditText ssid = a.findViewById(R.id.wifi_ssid_edit);
        assertEquals("HomeNet", ssid.getText().toString());
        TextView next = a.findViewById(R.id.next_button);
        // on first open, with no password yet, next is off: a finger's tap on it goes nowhere
        assertFalse(next.isEnabled());
        // A dispatched tap is used instead of performClick, because performClick runs the listener
        // even on a disabled view while a touch does not.
        tap(next);
        assertNull(shadowOf(a).getNextStartedActivity());
        ((EditText) a.findViewById(R.id.wifi_psw_edit)).setText("secret123");
        // Typing a password turns next on, so its enabled state follows the password field.
        assertTrue(next.isEnabled());
        next.performClick();

        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(WifiConnectActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("HomeNet", started.getStringExtra("ssid"));
        assertEquals("secret123", started.getStringExtra("pwd"));
        ViotWifiDevice forwarded = started.getParcelableExtra("wifiDevice");
        assertEquals("mimemex.v1.fridge", forwarded.getModel());
        // The select screen finishes once it has forwarded the data.
        assertTrue(a.isFinishing());

        // the connect screen opens on what was forwarded and closes on "next"
        WifiConnectActivity c = Robolectric.buildActivity(WifiConnectActivity.class, started).setup().get();
        assertEquals("正在连接设备热点...", ((TextView) c.findViewById(R.id.ble_connectct_tip)).getText().toString());
        c.findViewById(R.id.button_next).performClick();
        assertTrue(c.isFinishing());
    }

    /** Tapping the SSID opens the list; a different picked network clears the password, the same one keeps it. */
    @Test
    public void pickedNetworkReplacesSsidAndClearsPasswordOnlyWhenDifferent() {
        WifiSelectActivity a = open("HomeNet");
        EditText ssid = a.findViewById(R.id.wifi_ssid_edit);
        EditText pwd = a.findViewById(R.id.wifi_psw_edit);
        pwd.setText("secret123");
        // A click on the SSID field opens the network list instead of editing in place.
        ssid.performClick();
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(WifiListActivity.class.getName(), list.getComponent().getClassName());

        // Same SSID as the prefilled one, so the typed password is kept.
        shadowOf(a).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("wifi", scan("HomeNet")));
        assertEquals("secret123", pwd.getText().toString());

        // A different SSID replaces the field and empties the password.
        shadowOf(a).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("wifi", scan("Office")));
        assertEquals("Office", ssid.getText().toString());
        assertEquals("", pwd.getText().toString());
        // with the password gone, next is off
        assertFalse(a.findViewById(R.id.next_button).isEnabled());
    }

    /** A finger's tap: down and up on the view, as a phone delivers it (a disabled view takes no click). */
    static void tap(View v) {
        // Both events use downTime t and the view's centre, and the up comes 50 ms after the down.
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0);
        // Dispatched straight to the view, so the coordinates are local to the view.
        v.dispatchTouchEvent(down);
        v.dispatchTouchEvent(up);
        // Recycled only after both dispatches, since the view no longer needs them.
        down.recycle();
        up.recycle();
        // A click from ACTION_UP is posted to the main looper rather than run at once, so idling
        // is needed before checking its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ScanResult scan(String ssid) {
        // 2437 MHz is a 2.4 GHz channel and the capabilities mark a WPA2 network; callers change
        // the frequency where needed.
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.capabilities = "[WPA2-PSK]";
        r.frequency = 2437;
        return r;
    }
}
