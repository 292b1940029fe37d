/*
 * Feeds the shadow WifiManager a four-entry scan and opens the network list activity, then checks
 * the listed rows and the result returned when a row is clicked. Entries come from
 * WifiSelectActivityTest.scan, which makes 2437 MHz WPA2 results, and one is retuned to 5180 MHz
 * to get a 5 GHz network.
 */
package com.mimemex.iot.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.mimemex.iot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WifiListActivityTest {

    /** Scanned networks are listed (2.4 GHz before 5 GHz, unnamed and repeated ones dropped); a tap returns the pick. */
    @Test
    public void listsScannedNetworksAndReturnsThePick() {
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        ScanResult fast = WifiSelectActivityTest.scan("Fast");
        // 5180 MHz lies in the 5 GHz band; the other entries stay at 2437 MHz and get the 2.4 GHz
        // suffix.
        fast.frequency = 5180;
        // An empty SSID and a second Home are included, so a count of 2 proves both are dropped.
        shadowOf(wm).setScanResults(Arrays.asList(fast, WifiSelectActivityTest.scan(""),
                WifiSelectActivityTest.scan("Home"), WifiSelectActivityTest.scan("Home")));

        WifiListActivity a = Robolectric.buildActivity(WifiListActivity.class).setup().get();
        // Runs posted work so the adapter is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = a.findViewById(R.id.list_wifi);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Home (2.4Ghz)", name(list, 0));
        assertEquals("Fast (5Ghz)", name(list, 1));

        // Position 1 is Fast after the 2.4 GHz-first ordering, although Fast was first in the
        // scan.
        shadowOf(list).performItemClick(1);
        ShadowActivity sa = shadowOf(a);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, sa.getResultCode());
        assertEquals("Fast", ((ScanResult) sa.getResultIntent().getParcelableExtra("wifi")).SSID);
    }

    private static String name(ListView list, int position) {
        // Builds a fresh row from the adapter instead of reading an attached child, so no layout
        // pass is needed.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.id_name)).getText().toString();
    }
}
