/*
 * Builds the authorize-help screen twice, first with Bluetooth off and then with it on, and checks
 * each step's row text and click. An unmet step reads the "to settings" string and a click starts
 * its system settings action. A met step has empty text and a click starts nothing. Bluetooth
 * state is set on the default adapter's shadow before each activity is built.
 */
package com.mimemex.confignetwork.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.provider.Settings;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.mimemex.confignetwork.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthorizeHelpActivityTest {

    /** Unmet steps offer "去设置" and open their system settings; a met step shows as done. */
    @Test
    public void showsWhatIsLeftAndOpensItsSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // The utility library is initialized with the application first, since the activity uses
        // it.
        Utils.init(app); // as WaterApplication does
        // Set before the activity is built, so the screen sees Bluetooth off.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        AuthorizeHelpActivity a = Robolectric.buildActivity(AuthorizeHelpActivity.class).setup().get();
        TextView ble = a.findViewById(R.id.tv_open_bluetooth);
        assertEquals(a.getString(R.string.to_setting), ble.getText().toString());
        // Location also reads the "to settings" text, with no location state set by the test.
        assertEquals(a.getString(R.string.to_setting), ((TextView) a.findViewById(R.id.tv_open_location)).getText().toString());
        ble.performClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());

        // A second activity is built after Bluetooth is enabled, and its Bluetooth row must show
        // as done.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AuthorizeHelpActivity again = Robolectric.buildActivity(AuthorizeHelpActivity.class).setup().get();
        TextView done = again.findViewById(R.id.tv_open_bluetooth);
        assertEquals("", done.getText().toString());
        done.performClick();
        // getNextStartedActivity returns null when nothing has been started.
        assertEquals(null, shadowOf(again).getNextStartedActivity()); // nothing left to open
    }
}
