/*
 * Calls ConnectDeviceUtil.connectDouMeshDevice twice from a plain host activity with one Bluetooth
 * mesh device, changing the phone's state between the calls. With no active network and Bluetooth
 * off, the first call starts the Wi-Fi guide, whose connect button opens the system Wi-Fi settings
 * and closes the guide. With Wi-Fi connected and Bluetooth still off, the second call starts no
 * activity and shows OpenBlueDialog instead, which its close icon dismisses. The device is built
 * from a hand-made advertisement record by meshDevice.
 */
package com.mimemex.confignetwork.block.connectwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;
import com.mimemex.commondevice.device.CommonDevice;
import com.mimemex.confignetwork.R;
import com.mimemex.confignetwork.dialog.OpenBlueDialog;
import com.mimemex.confignetwork.util.ConnectDeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;

import iot.espressif.esp32.model.device.ble.MeshBleDevice;

@RunWith(RobolectricTestRunner.class)
public class GuideOpenWifiActivityTest {

    /** Adding a Bluetooth mesh device first asks for Wi-Fi (the guide opens the system's Wi-Fi settings), then for Bluetooth. */
    @Test
    public void asksForWifiThenBluetooth() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app); // as WaterApplication does
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<CommonDevice> devices = new ArrayList<>();
        devices.add(new CommonDevice(meshDevice(2))); // a pad-type device that is networked over Wi-Fi
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // A null active network means no connection at all, so Wi-Fi is the first thing asked for.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        ConnectDeviceUtil.connectDouMeshDevice(devices, host, 0);
        Intent guide = shadowOf(host).getNextStartedActivity();
        assertEquals(GuideOpenWifiActivity.class.getName(), guide.getComponent().getClassName());
        // The guide is built from the exact intent the utility started, so it gets the same
        // extras.
        GuideOpenWifiActivity a = Robolectric.buildActivity(GuideOpenWifiActivity.class, guide).setup().get();
        a.findViewById(R.id.tv_connect).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        // The guide finishes as soon as it hands over to the Wi-Fi settings.
        assertTrue(a.isFinishing());

        // back on Wi-Fi, Bluetooth is still off
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Same devices and host as before; only the network has changed.
        ConnectDeviceUtil.connectDouMeshDevice(devices, host, 0);
        // Nothing is started this time: the Wi-Fi step is met and only Bluetooth is missing.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
        // getLatestDialog returns the most recently shown dialog, which must be the Bluetooth
        // prompt.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OpenBlueDialog);
        dialog.findViewById(R.id.ivClose).performClick();
        assertFalse(dialog.isShowing());
    }

    /** A mesh advertisement of the maker's device of the given type. */
    private static MeshBleDevice meshDevice(int type) {
        // A 24-byte record filled at fixed offsets: the tag at index 4, the type at index 12, and
        // six bytes counting up from 0xA0 at indexes 17 to 22.
        byte[] record = new byte[24];
        record[0] = 22;
        record[1] = (byte) 0xFF;
        byte[] tag = "mimemex".getBytes();
        // Exactly seven bytes are copied, the byte length of the tag string.
        System.arraycopy(tag, 0, record, 4, 7);
        record[12] = (byte) type;
        for (int i = 0; i < 6; i++) record[17 + i] = (byte) (0xA0 + i);
        // The record is bound to a device object for one fixed address, with -50 passed as the
        // second argument.
        return new MeshBleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:01"), -50, record);
    }
}
