package activity.block.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.iot.data.entity.ScanCommonDevice;
import com.mimemex.iot.device.scanner.ScanDeviceCallback;
import com.mimemex.iot.http.ViotApi;
import com.mimemex.module_device.device.scanner.ScanDeviceHelper;
import com.mimemex.module_device.ui.activity.ScanNearByActivity;

import org.jetbrains.annotations.NotNull;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import activity.block.main.ScanDeviceDialog;
import activity.block.main.ScanDeviceObserver;
import cloud.CloudStub;
import support.DeviceCloud;
import support.DeviceFamily;
import support.Host;
import support.Screen;
import support.VideoCall;

/**
 * A signed-in user's phone finds device hotspots nearby (the platform's Wi-Fi scan results): while a
 * screen of the add-device flow (ContainScanDeviceActivity's set) is on top no "found devices" sheet
 * appears; back on an ordinary screen the sheet lists the devices, and "connect" opens the add flow.
 */
@RunWith(RobolectricTestRunner.class)
public class ContainScanDeviceActivityTest {

    @Test
    public void foundDevicesShowOutsideTheAddFlowAndConnectOpensIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        CloudStub cloud = DeviceFamily.signIn("tok-tscan");
        // the owner's family, with the right to add devices
        cloud.on("/api/smarthome/web/multi/family/list", c -> "{\"code\":100,\"result\":[{\"familyId\":"
                + DeviceCloud.familyOf("tok-tscan") + ",\"familyName\":\"我的家\",\"defaultFlag\":1,"
                + "\"currentUserMemberInfo\":{\"memberType\":1},"
                + "\"calcModulePrivilegeSum\":[{\"moduleName\":\"priv.family-device\",\"seqSum\":2147483647}]}]}");
        DeviceCentre.getInstance().refreshFamilyInfo(null);
        VideoCall.waitFor(() -> DeviceCentre.getInstance().getFamilyManager().getCurrentFamily() != null
                && DeviceCentre.getInstance().getFamilyManager().getCurrentFamily().getCalcModulePrivilegeSum() != null);
        // the device cloud's material list and the products this app may add
        cloud.on("/api/device/open-api/v1/findModelInfo", c -> CloudStub.ok("[{\"id\":7,\"modelName\":\"mimemex.waterpuri.v1\","
                + "\"productName\":\"净水器\",\"catalogName\":\"净水器\",\"connectType\":1,\"channelType\":0,\"viotPid\":1201,"
                + "\"status\":1,\"pid\":\"1201\",\"normalImg\":\"\",\"cardLink\":\"\",\"voiceRecognizeWord\":\"\","
                + "\"deviceSubtype\":\"\",\"support\":\"\",\"productTypeImg\":\"\"}]"));
        cloud.on("/api/device/open-api/v1/products", c -> "{\"code\":100,\"result\":\"" + ViotApi.AESEncode("[{\"id\":1201,"
                + "\"model\":\"mimemex.waterpuri.v1\",\"name\":\"净水器\"}]") + "\"}");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(hotspot("mimemex-waterpuri-v1_mimemex_a101", "AA:BB:CC:00:A1:01")));
        Host.afterTermsAgreed(app); // the SDKs the app starts once the terms are agreed
        AtomicInteger batches = new AtomicInteger();
        ScanDeviceHelper.getInstance().addScanDeviceListener(new ScanDeviceCallback() {
            @Override
            public <T extends ScanCommonDevice> void discoverDevice(@NotNull List<? extends T> devices) {
                batches.incrementAndGet();
            }

            @Override
            public void scanFinish() {
            }
        });

        // a screen of the add flow is on top: the scan finds the device, but no sheet comes up
        ActivityController<ScanNearByActivity> flow = Robolectric.buildActivity(ScanNearByActivity.class).setup();
        new ScanDeviceObserver(main).scanDevice(); // as the main screen's scanHandle does
        VideoCall.waitFor(() -> {
            app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            return batches.get() > 0;
        });
        assertFalse(ShadowDialog.getLatestDialog() instanceof ScanDeviceDialog);

        // back on the main screen, the next scan results (a second hotspot) bring up the sheet
        flow.pause().stop().destroy();
        shadowOf(wifi).setScanResults(Arrays.asList(hotspot("mimemex-waterpuri-v1_mimemex_a101", "AA:BB:CC:00:A1:01"),
                hotspot("mimemex-waterpuri-v1_mimemex_a102", "AA:BB:CC:00:A1:02")));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue("the found-devices sheet", sheet instanceof ScanDeviceDialog && sheet.isShowing());
        RecyclerView list = sheet.findViewById(com.renmelio.water.R.id.rvNewDevice);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull("the device is listed", Screen.withText(sheet.getWindow().getDecorView(), "净水器"));

        // "connect" opens the add flow with the found devices
        while (shadowOf(app).getNextStartedActivity() != null) { }
        sheet.findViewById(com.renmelio.water.R.id.goConnect).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("connect opens the add flow", next);
        assertEquals(ScanNearByActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(sheet.isShowing());
    }

    private static ScanResult hotspot(String ssid, String bssid) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.capabilities = "[ESS]";
        r.frequency = 2437;
        return r;
    }
}
