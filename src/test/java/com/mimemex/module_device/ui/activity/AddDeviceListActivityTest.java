package com.mimemex.module_device.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.iot.data.entity.ScanCommonDevice;
import com.mimemex.iot.data.entity.SortDeviceAddInfo;
import com.mimemex.iot.data.enums.ChannelType;
import com.mimemex.iot.data.enums.ConnectType;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.module_device.R;
import com.mimemex.module_device.device.scanner.ScanDeviceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import cloud.CloudStub;
import support.DeviceAdd;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceListActivityTest {

    /** The product catalogue the cloud gives a signed-in user (and nobody else). */
    static void catalogue(CloudStub cloud, String token) {
        cloud.on("/plugins/model/findModelAndProductV2", c -> token.equals(c.query.get("token"))
                ? CloudStub.ok("[{\"catalogName\":\"安防\",\"productList\":[{\"deviceSubType\":\"安防设备\",\"productInfoList\":["
                + "{\"modelId\":7,\"modelName\":\"mimemex.hy.camera_hd1\",\"productName\":\"云米摄像机\",\"catalogName\":\"安防\","
                + "\"channelType\":6,\"connectType\":5},{\"modelId\":8,\"modelName\":\"mimemex.lock.l1\",\"productName\":\"智能门锁\","
                + "\"catalogName\":\"安防\",\"channelType\":6,\"connectType\":5}]}]}]")
                : CloudStub.fail(401, "token"));
        cloud.on("/home/device/getUserPurchaseDevices", c -> CloudStub.ok("[]"));
    }

    /** Waits until the list shows the cloud's catalogue (title, one kind), not one cached by an earlier test. */
    static void shows(AddDeviceListActivity a, String title) {
        RecyclerView grid = a.findViewById(R.id.rv_secondary);
        VideoCall.waitFor(() -> grid.getAdapter().getItemCount() == 2
                && title.equals(((TextView) DeviceAdd.row(grid, 0).findViewById(R.id.text)).getText().toString()));
    }

    /** The app opens the list by its route; the catalogue comes from the cloud; a category opens its products. */
    @Test
    public void listsTheCatalogueAndOpensACategory() throws Exception {
        CloudStub cloud = DeviceAdd.signIn("tok-add");
        catalogue(cloud, "tok-add");
        RouterUtils.intoAddDevicePage();
        Intent open = DeviceAdd.nextFromApp();
        assertEquals(AddDeviceListActivity.class.getName(), open.getComponent().getClassName());

        AddDeviceListActivity a = Robolectric.buildActivity(AddDeviceListActivity.class, open).setup().get();
        RecyclerView grid = a.findViewById(R.id.rv_secondary);
        shows(a, "安防"); // the catalogue's title, then its kind
        android.view.View kind = DeviceAdd.row(grid, 1);
        assertEquals("安防设备", ((TextView) kind.findViewById(R.id.text)).getText().toString());
        kind.performClick();

        Intent category = shadowOf(a).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), category.getComponent().getClassName());
        SortDeviceAddInfo.SubDeviceInfo sub = (SortDeviceAddInfo.SubDeviceInfo) category.getSerializableExtra("SubDeviceInfo");
        assertEquals("mimemex.hy.camera_hd1", sub.getProductInfoList().get(0).getModelName());
        assertTrue(cloud.calls().stream().anyMatch(c -> c.path.endsWith("findModelAndProductV2")));
    }

    /**
     * With Bluetooth and location allowed, a device the scan finds shows on the page, in the page's
     * margins; a finger on the list leaves the page working, and a tap on the device opens its
     * connect step (a Wi-Fi + BLE purifier: the Wi-Fi input).
     */
    @Test
    public void aNearbyDeviceShowsAndATapOnItConnects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AddDeviceListActivity a = openAndFindAPurifier("tok-found");
        RecyclerView found = a.findViewById(R.id.scanDeviceList);
        View device = DeviceAdd.foundRow(found, "净水器");

        tap(a, found, 0.9f, 0.5f); // the free column of the list
        tap(a, device, 0.5f, 0.5f);
        Intent connect = shadowOf(a).getNextStartedActivity();
        connect = connect != null ? connect : shadowOf(app).getNextStartedActivity();
        assertEquals(ConnectWiFiBleDeviceInputActivity.class.getName(), connect.getComponent().getClassName());
        ArrayList<ScanCommonDevice> devices = connect.getParcelableArrayListExtra("con.renmelio.water.abstract.device");
        assertEquals("mimemex.water_purifier.x1", devices.get(0).getModel());
    }

    /** One device found nearby: the header above the list counts it in its connect button. */
    @Test
    public void oneNearbyDeviceIsCountedInTheHeader() throws Exception {
        AddDeviceListActivity a = openAndFindAPurifier("tok-count");
        DeviceAdd.foundRow(a.findViewById(R.id.scanDeviceList), "净水器");
        TextView connect = a.findViewById(R.id.tv_one_click_connect);
        assertTrue(connect.isShown());
        assertEquals("立即连接1台设备", connect.getText().toString());
    }

    /**
     * With Bluetooth and location allowed, the page opened by its route finds a Wi-Fi + BLE
     * purifier nearby.
     */
    static AddDeviceListActivity openAndFindAPurifier(String token) throws Exception {
        CloudStub cloud = DeviceAdd.signIn(token);
        catalogue(cloud, token);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        RouterUtils.intoAddDevicePage();
        AddDeviceListActivity a = Robolectric.buildActivity(AddDeviceListActivity.class, DeviceAdd.nextFromApp()).setup().get();
        shows(a, "安防");

        ScanDeviceHelper.getInstance().discoverDevice(Collections.singletonList(new ScanCommonDevice("", "mimemex.water_purifier.x1",
                "AA:00:00:00:00:09", 12, "净水器", "", ChannelType.VIOT_NEW, ConnectType.WIFI_BLE, true, null, null, false, 0)));
        return a;
    }

    /** A finger put down and lifted at (fx, fy) of the view, through the activity's window. */
    static void tap(Activity a, View v, float fx, float fy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() * fx, y = at[1] + v.getHeight() * fy;
        long t = SystemClock.uptimeMillis();
        View window = a.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
