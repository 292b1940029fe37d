/*
 * Robolectric tests of the firmware update screen, OtaActivity, run against a cloud stub from the
 * support helpers. Each test signs a family in with DeviceFamily.signIn and waits until
 * DeviceCentre has a current family. It then registers the cloud replies, turns Bluetooth on,
 * grants the scan, connect and location permissions and enables the GPS provider, all before the
 * activity is built. The first test follows the remote list, the Bluetooth tab and a Bluetooth
 * search that times out. The second checks that a destroyed screen leaves its Bluetooth page alone
 * when a later mesh scan-timeout event arrives.
 */
package com.realsil.ota.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixreno.ota.lib.R;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.iot.bluetooth.sub.mesh.BleMeshManager;
import com.mimemex.iot.bluetooth.sub.mesh.foundation.Event;
import com.mimemex.lib_base_mimemex.router.path.OtaRouterPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import cloud.CloudStub;
import support.DeviceAdd;
import support.DeviceFamily;
import support.Screen;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class OtaActivityTest {

    /**
     * The update screen lists the family's devices with newer firmware from the cloud; as the cloud also has
     * firmware for a Bluetooth device, a Bluetooth tab lists it, and the search for it over Bluetooth ends plainly.
     */
    @Test
    public void listsRemoteAndBluetoothUpdates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(android.app.Activity.class).setup(); // a screen up, as the family loads with one
        // The did, name and model passed here are the ones the batch firmware reply below repeats,
        // so the remote row describes a family device.
        CloudStub cloud = DeviceFamily.signIn("tok-ota", "1002", "厨房净水器", "mimemex.water.v1");
        // The family loads in the background, and getCurrentFamily() is null until then. Reading
        // getFamilyId before this wait would throw a NullPointerException.
        VideoCall.waitFor(() -> DeviceCentre.getInstance().getFamilyManager().getCurrentFamily() != null);
        // The real family id is spliced into each reply below, so the families in the answers
        // match the family that is signed in.
        long family = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily().getFamilyId();
        // Three endpoints are stubbed: the family list, the batch of remote versions (one device
        // going from 1.0.0 to 1.2.0, not in progress) and the Bluetooth firmware list (one light
        // with an empty download URL). Each reply goes through ok() for its envelope.
        cloud.on("/api/ota/open-api/v2/getFwUpgradeFamilyInfo", c -> ok("[{\"familyId\":" + family + ",\"familyName\":\"我的家\"}]"))
                .on("/api/ota/open-api/v2/batchGetFwVerInfoAndProgress", c -> ok("[{\"did\":\"1002\",\"model\":\"mimemex.water.v1\","
                        + "\"deviceName\":\"厨房净水器\",\"currentFwAddMcuVer\":\"1.0.0\",\"latestFwAddMcuVer\":\"1.2.0\",\"isProcessing\":false,"
                        + "\"familyId\":" + family + ",\"familyName\":\"我的家\",\"fwStep\":0,\"description\":\"提升稳定性\",\"status\":1}]"))
                .on("/api/ota/open-api/v1/getFwVerInfoForBluetoothDev", c -> ok("{\"isExistDev\":true,\"bleInfos\":[{\"did\":1001,"
                        + "\"mac\":\"00:00:AA:BB:CC:DD:EE:FF\",\"model\":\"mimemex.light.m1\",\"deviceName\":\"床头灯\",\"familyId\":" + family
                        + ",\"familyName\":\"我的家\",\"currentFwAddMcuVer\":\"1.0.3\",\"latestFwAddMcuVer\":\"1.1.0\",\"downUrl\":\"\"}]}"));
        // Bluetooth and location are on and allowed
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Grants the newer Bluetooth runtime permissions and both location permissions together.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The GPS provider is switched on through the shadow LocationManager, so location services
        // count as enabled.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // Navigation runs first. The Intent handed to buildActivity on the next line is then taken
        // from DeviceAdd.nextFromApp.
        ARouter.getInstance().build(OtaRouterPath.OtaPath.REMOTE_OTA).navigation();
        // setup() runs create, start and resume. visible() attaches the window so visibility
        // checks and clicks act as they would on screen.
        OtaActivity a = Robolectric.buildActivity(OtaActivity.class, DeviceAdd.nextFromApp()).setup().visible().get();
        RecyclerView remote = a.findViewById(com.mimemex.viomidevice.R.id.rv_list);
        // Waits for exactly one row, matching the single device in the batch reply.
        VideoCall.waitFor(() -> remote.getAdapter() != null && remote.getAdapter().getItemCount() == 1);
        // DeviceAdd.row gives the view at position 0. The text checks look for the device name and
        // for the new version 1.2.0 with its label.
        View row = DeviceAdd.row(remote, 0);
        assertTrue(Screen.withText(row, "厨房净水器") != null);
        assertTrue(Screen.withText(row, "新版本：1.2.0") != null);

        // The Bluetooth tab layout is not asserted at once. Instead the test polls until it
        // becomes visible.
        VideoCall.waitFor(() -> a.findViewById(R.id.layout_ota_ble).getVisibility() == View.VISIBLE);
        // Once the Bluetooth tab is up, the remote tab keeps its label and the iv_point marker
        // shows.
        assertEquals("远程升级", ((TextView) a.findViewById(R.id.ota_remote)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_point).getVisibility());

        // After the click, rv_multi_device can be missing or have no adapter yet. That is why the
        // wait checks both for null before counting rows.
        a.findViewById(R.id.ota_ble).performClick();
        VideoCall.waitFor(() -> {
            RecyclerView ble = a.findViewById(R.id.rv_multi_device);
            return ble != null && ble.getAdapter() != null && ble.getAdapter().getItemCount() == 1;
        });
        // The list is looked up again because the variable inside the lambda is not visible out
        // here.
        RecyclerView ble = a.findViewById(R.id.rv_multi_device);
        assertTrue(Screen.withText(DeviceAdd.row(ble, 0), "床头灯") != null);
        // idleFor moves the main looper's clock ahead by 31 seconds and runs each delayed post
        // that falls due in that time. Since no device answers, a scan timeout of 31 seconds or
        // less fires here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31)); // the Bluetooth search finds nothing
        // After the timeout, the refresh layout and the tips must both be on screen.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_refresh).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tips).getVisibility());
    }

    /** Once the update screen is left, a mesh scan timeout that comes later no longer touches its Bluetooth page. */
    @Test
    public void aScreenLeftGetsNoMoreMeshEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(android.app.Activity.class).setup();
        CloudStub cloud = DeviceFamily.signIn("tok-ota2", "1002", "厨房净水器", "mimemex.water.v1");
        VideoCall.waitFor(() -> DeviceCentre.getInstance().getFamilyManager().getCurrentFamily() != null);
        // The reply says a Bluetooth device exists but lists none (isExistDev true, empty
        // bleInfos).
        cloud.on("/api/ota/open-api/v1/getFwVerInfoForBluetoothDev", c -> ok("{\"isExistDev\":true,\"bleInfos\":[]}"));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // The controller is kept so the test can drive pause, stop and destroy itself.
        ActivityController<OtaActivity> screen = Robolectric.buildActivity(OtaActivity.class).setup().visible();
        OtaActivity a = screen.get();
        VideoCall.waitFor(() -> a.findViewById(R.id.layout_ota_ble).getVisibility() == View.VISIBLE);
        ((ViewPager2) a.findViewById(R.id.viewpager)).setCurrentItem(1); // the Bluetooth tab
        VideoCall.waitFor(() -> a.findViewById(R.id.layout_refresh) != null);
        // This reference to the view is still held after the activity is destroyed.
        View refresh = a.findViewById(R.id.layout_refresh);
        screen.pause().stop().destroy();
        // The view is hidden by hand. If any later handler shows it, it turns VISIBLE again and
        // the final assert fails.
        refresh.setVisibility(View.GONE);
        // The BleMeshManager singleton lives on after the activity. It gets the scan-timeout event
        // directly, with a null first argument.
        BleMeshManager.getInstance().onEventHandle(new Event<>(null, "com.mimemex.ble.mesh.EVENT_TYPE_SCAN_TIMEOUT"));
        // idle() runs anything the event posted to the main looper before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, refresh.getVisibility());
    }

    /**
     * Wraps a JSON value as the result of a reply with code 100 and desc "ok". The value goes in
     * raw, so it must already be valid JSON: ok("[]") gives {"code":100,"desc":"ok","result":[]}.
     */
    private static String ok(String result) {
        return "{\"code\":100,\"desc\":\"ok\",\"result\":" + result + "}";
    }
}
