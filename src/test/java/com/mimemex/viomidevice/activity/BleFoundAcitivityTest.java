/*
 * Checks the Bluetooth bind flow for a screen opened for one kettle model. A bind request for
 * another model starts nothing, while one for the asked model opens the connect screen and
 * finishes this one. The connect screen then shows its failure tip and a retry button.
 */
package com.mimemex.viomidevice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.viomidevice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Screen;

/** Adding a Bluetooth kettle: waiting for its bind request, then connecting to it. */
@RunWith(RobolectricTestRunner.class)
public class BleFoundAcitivityTest {

    @Before
    public void setUp() {
        // Bluetooth permissions are granted and the default adapter is enabled before each test,
        // ahead of any screen being built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /**
     * Sends a local bind-request broadcast carrying a device of the given model at a fixed
     * address, then idles the main looper so the receiver has run before the caller checks started
     * activities.
     */
    private static void bindRequest(String model) {
        AbstractDevice device = new AbstractDevice();
        device.setDeviceModel(model);
        device.setAddress("AA:BB:CC:DD:EE:01");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(
                new Intent("con.renmelio.water.action.DISCOVERY_BLE_DEVICE_BIND_REQUEST").putExtra("con.renmelio.water.abstract.device", device));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Only the model the screen was opened for goes on to the connect step. */
    @Test
    public void connectsTheDeviceOfTheModelAsked() {
        // as ConnectDeviceUtil opens it through ARouter: withString("model", ...)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BleFoundAcitivity.class).putExtra("model", "renmelio.kettle.v1");
        // The expected title joins the discover label with the kettle v1 name, matching the model
        // extra.
        Activity found = Robolectric.buildActivity(BleFoundAcitivity.class, intent).setup().get();
        assertTrue(Screen.texts(found).toString(), Screen.texts(found).contains(
                found.getString(R.string.tabbar_title_discover) + found.getString(R.string.text_device_kettle_v1_name)));
        // A v6 request must leave no started activity, and peek leaves the queue unchanged for the
        // next check.
        bindRequest("renmelio.kettle.v6");
        assertNull(shadowOf(found).peekNextStartedActivity());
        bindRequest("renmelio.kettle.v1");
        Intent next = shadowOf(found).getNextStartedActivity();
        assertEquals(BleConnectAcitivity.class.getName(), next.getComponent().getClassName());
        assertTrue(found.isFinishing());

        // no kettle answers on this host: the connect screen says so and offers a retry
        Activity connect = Robolectric.buildActivity(BleConnectAcitivity.class, next).setup().get();
        // The connect screen built from that intent must stay open and show the failure tip and
        // the retry button.
        assertTrue(Screen.texts(connect).contains(connect.getString(R.string.text_ble_connect_fail_tip)));
        assertEquals(View.VISIBLE, connect.findViewById(R.id.button_retry).getVisibility());
        assertFalse(connect.isFinishing());
    }
}
