/*
 * Robolectric tests of the reset-guide screen shown while adding a device. Each test signs in
 * through DeviceAdd.signIn and builds DeviceAddResetActivity from an Intent that carries a
 * DeviceAddInfo under "deviceAddInfo" and a "net_source" of 1. The test then drives the screen's
 * views and checks the Intent it records next, which is read from the Robolectric shadow instead
 * of being launched. The first test follows the cloud's reset steps to the camera's Wi-Fi input.
 * The second hands a scanned device straight to handleOtherDevices and follows the nearby sheet to
 * the Wi-Fi/BLE input.
 */
package com.mimemex.module_device.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.iot.data.entity.DeviceAddInfo;
import com.mimemex.iot.data.entity.ScanCommonDevice;
import com.mimemex.iot.data.enums.ChannelType;
import com.mimemex.iot.data.enums.ConnectType;
import com.mimemex.module_device.R;
import com.mimemex.module_device.dialog.NearByDeviceDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import cloud.CloudStub;
import support.DeviceAdd;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class DeviceAddResetActivityTest {

    /** The guide shows the reset steps the cloud has for the model; "next" goes on to the camera's network input. */
    @Test
    public void showsTheResetStepsOfTheModel() throws Exception {
        CloudStub cloud = DeviceAdd.signIn("tok-reset");
        // The stub copies the request's model query parameter into the step title, so the title
        // asserted below proves the activity asked about the model it was opened with.
        cloud.on("/plugins/model/findProductV2", c -> CloudStub.ok("{\"model\":\"" + c.query.get("model")
                + "\",\"productResetInfos\":[{\"title\":\"长按 " + c.query.get("model") + " 复位键\",\"resetNanual\":\"5秒后指示灯闪烁\"}]}"));
        DeviceAddInfo camera = new DeviceAddInfo();
        camera.setModelName("mimemex.hy.camera_hd1");
        camera.setProductName("云米摄像机");
        // Channel type 6 with connect type 5 is the pair under which "next" is expected to open
        // ConnectCameraWifiInputActivity.
        camera.setChannelType(6);
        camera.setConnectType(5);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DeviceAddResetActivity.class)
                .putExtra("deviceAddInfo", camera).putExtra("net_source", 1);
        // setup() runs create, start and resume, so the product lookup starts here but is answered
        // asynchronously.
        DeviceAddResetActivity a = Robolectric.buildActivity(DeviceAddResetActivity.class, open).setup().get();

        RecyclerView steps = a.findViewById(R.id.rv_reset_step);
        // The list gets its steps only after the lookup answers, so the test polls until exactly
        // the one stubbed step is there.
        VideoCall.waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getItemCount() == 1);
        assertEquals("长按 mimemex.hy.camera_hd1 复位键", ((TextView) DeviceAdd.row(steps, 0).findViewById(R.id.tv_title)).getText().toString());
        View next = a.findViewById(R.id.lv_next);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();

        // getNextStartedActivity removes and returns the recorded Intent; no activity is actually
        // started.
        Intent input = shadowOf(a).getNextStartedActivity();
        assertEquals(ConnectCameraWifiInputActivity.class.getName(), input.getComponent().getClassName());
        // The model is passed on under the "device" key, not under "deviceAddInfo".
        assertEquals("mimemex.hy.camera_hd1", ((DeviceAddInfo) input.getSerializableExtra("device")).getModelName());
    }

    /**
     * Other devices found while waiting for the reset device are offered in the nearby sheet: it
     * lists the found device, in its margins, and "go connect" takes it to its Wi-Fi input.
     */
    @Test
    public void theNearbySheetListsAFoundDeviceAndConnectsIt() throws Exception {
        // No product lookup is stubbed here; this test relies only on the nearby sheet.
        DeviceAdd.signIn("tok-sheet");
        DeviceAddInfo camera = new DeviceAddInfo();
        camera.setModelName("mimemex.hy.camera_hd1");
        camera.setProductName("云米摄像机");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DeviceAddResetActivity.class)
                .putExtra("deviceAddInfo", camera).putExtra("net_source", 1);
        DeviceAddResetActivity a = Robolectric.buildActivity(DeviceAddResetActivity.class, open).setup().get();
        // The test calls handleOtherDevices directly instead of waiting for a scan. It passes one
        // device with ChannelType.VIOT_NEW and ConnectType.WIFI_BLE, named "净水器".
        a.handleOtherDevices(Collections.singletonList(new ScanCommonDevice("", "mimemex.water_purifier.x1", "AA:00:00:00:00:07", 12,
                "净水器", "", ChannelType.VIOT_NEW, ConnectType.WIFI_BLE, true, null, null, false, 0)));

        // The sheet is taken as the latest dialog, so handleOtherDevices must have shown it before
        // returning.
        NearByDeviceDialog sheet = (NearByDeviceDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.rv_devices);
        // Looking up the row by the device's name checks that the found device is listed.
        View row = DeviceAdd.foundRow(list, "净水器");
        sheet.findViewById(R.id.tv_goto_config).performClick();

        Intent input = shadowOf(a).getNextStartedActivity();
        assertEquals(ConnectWiFiBleDeviceInputActivity.class.getName(), input.getComponent().getClassName());
        // The chosen devices travel as a parcelable list under this key, and the first entry
        // carries the scanned model.
        ArrayList<ScanCommonDevice> devices = input.getParcelableArrayListExtra("con.renmelio.water.abstract.device");
        assertEquals("mimemex.water_purifier.x1", devices.get(0).getModel());
    }
}
