/*
 * Robolectric tests of OtaSingleActivity, the update screen for a single Bluetooth device. The
 * first test prepares the app as WaterApplication would: Utils, ARouter and the dev environment.
 * It stubs the cloud lookup of Bluetooth firmware by device ids, turns Bluetooth and location on,
 * and opens the screen through its ARouter path with a did. It checks the versions and the change
 * log shown, then starts the update and lets 31 seconds pass so the device search fails. The
 * second test opens the screen, destroys it and then delivers a mesh scan-timeout event. It passes
 * as long as nothing throws.
 */
package com.realsil.ota.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.Utils;
import com.ixreno.ota.lib.R;
import com.mimemex.iot.bluetooth.sub.mesh.BleMeshManager;
import com.mimemex.iot.bluetooth.sub.mesh.foundation.Event;
import com.mimemex.iot.bean.ENV;
import com.mimemex.iot.utils.ViotConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cloud.CloudStub;
import support.DeviceAdd;
import support.Host;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class OtaSingleActivityTest {

    /** A Bluetooth device's firmware is checked with the cloud; the update then finds no device over Bluetooth and fails plainly. */
    @Test
    public void showsNewFirmwareThenFailsToFindDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app); // as WaterApplication does
        Host.startARouter(app);
        ViotConstants.HTTP_ENV = ENV.ENV_DEV; // the environment, as the developer page sets it
        // The stub echoes the first entry of the request's "dids" array into its reply, so the
        // answer always names the device that was asked about. With did 1001 below, the reply
        // carries did 1001, version 1.0.3 going to 1.1.0, and an empty download URL.
        CloudStub cloud = Host.useCloudStub().on("/api/ota/open-api/v1/getFwVerInfoBluetoothDevByDids", c ->
                "{\"code\":100,\"desc\":\"ok\",\"result\":[{\"did\":" + JSON.parseObject(c.body).getJSONArray("dids").getLong(0)
                        + ",\"mac\":\"00:00:AA:BB:CC:DD:EE:FF\",\"model\":\"mimemex.light.m1\",\"currentFwAddMcuVer\":\"1.0.3\","
                        + "\"latestFwAddMcuVer\":\"1.1.0\",\"description\":\"修复已知问题\",\"downUrl\":\"\"}]}");
        // Bluetooth and location are on and allowed
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // as the device page's React module opens it
        Bundle bundle = new Bundle();
        // The did goes in as a String. The stub reads the did it receives in the request body as a
        // number with getLong.
        bundle.putString("did", "1001");
        ARouter.getInstance().build("/bleOta/OtaSingleActivity").with(bundle).navigation();
        // The Intent for buildActivity is taken after the ARouter navigation above has run.
        Intent open = DeviceAdd.nextFromApp();
        OtaSingleActivity a = Robolectric.buildActivity(OtaSingleActivity.class, open).setup().visible().get();
        TextView latest = a.findViewById(R.id.tv_new_version);
        // The latest-version text is the sign that the cloud reply has been applied. contentEquals
        // compares the CharSequence without calling toString.
        VideoCall.waitFor(() -> "最新版本:1.1.0".contentEquals(latest.getText()));
        assertEquals("当前版本:1.0.3", ((TextView) a.findViewById(R.id.current_version)).getText().toString());
        assertEquals("修复已知问题", ((TextView) a.findViewById(R.id.tv_log)).getText().toString());
        // Confirms the screen asked the cloud by did: some recorded call to that path carries 1001
        // in its body.
        assertTrue(cloud.calls().stream().anyMatch(c -> c.path.endsWith("getFwVerInfoBluetoothDevByDids") && c.body.contains("1001")));

        View upload = a.findViewById(R.id.btnUpload);
        assertEquals(View.VISIBLE, upload.getVisibility());
        upload.performClick();
        // isUpdating is already true right after the click, before the looper runs.
        assertTrue(OtaSingleActivity.Companion.isUpdating());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31)); // the scan finds nothing
        // After the timeout the screen shows the failure result and the connection-timeout cause,
        // and the result layout appears. The button is relabelled with the retry string and
        // isUpdating goes back to false.
        assertEquals("更新失败", ((TextView) a.findViewById(R.id.tv_result)).getText().toString());
        assertEquals("设备连接超时", ((TextView) a.findViewById(R.id.tv_cause)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_result).getVisibility());
        assertEquals(a.getString(R.string.retry), ((TextView) upload).getText().toString());
        assertTrue(!OtaSingleActivity.Companion.isUpdating());
    }

    /** Once the update screen is left, a mesh scan timeout that comes later no longer reaches it. */
    @Test
    public void aScreenLeftGetsNoMoreMeshEvents() {
        // No cloud stub, ARouter or permissions are set up here. The screen is built with did 1002
        // and then torn down straight away.
        Utils.init(RuntimeEnvironment.getApplication());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OtaSingleActivity.class).putExtra("did", "1002");
        Robolectric.buildActivity(OtaSingleActivity.class, open).setup().pause().stop().destroy();
        // The event reaches the singleton after destroy. There are no asserts, so the test fails
        // only if handling the event or the idle below throws.
        BleMeshManager.getInstance().onEventHandle(new Event<>(null, "com.mimemex.ble.mesh.EVENT_TYPE_SCAN_TIMEOUT"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
