/*
 * Covers the remaining ways into adding a device: the bought-device list gated on order
 * authorisation, the three-step gateway guide and its bind call, the nearby-scan flow through
 * gateway choice, and the add-device list's Bluetooth prompt. It also includes one direct check of
 * GatewayChooseAdapter row recycling. Each screen test signs in to a CloudStub, registers handlers
 * for the paths it expects, builds each screen from the intent the previous one started, and waits
 * with VideoCall.waitFor for asynchronous results. Assertions combine visible views and texts with
 * the bodies of recorded cloud calls.
 */
package com.mimemex.module_device.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.mai.baseadapterlib.BaseRecyclerViewHolder;
import com.mimemex.iot.bluetooth.sub.mesh.entity.MeshInfo;
import com.mimemex.iot.data.entity.DeviceAddInfo;
import com.mimemex.iot.data.entity.ScanCommonDevice;
import com.mimemex.iot.data.enums.ChannelType;
import com.mimemex.iot.data.enums.ConnectType;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.module_device.R;
import com.mimemex.module_device.adapter.GatewayChooseAdapter;
import com.mimemex.module_device.data.entity.MultiScanDeviceBean;
import com.mimemex.module_device.dialog.AuthorizeDialog;
import com.mimemex.module_device.ui.activity.gateway.DeviceGateWayGuideFirstActivity;
import com.mimemex.module_device.ui.activity.gateway.DeviceGateWayGuideSecondActivity;
import com.mimemex.module_device.ui.activity.gateway.DeviceGateWayGuideThirdActivity;
import com.mimemex.module_device.util.ConnectDeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import cloud.CloudStub;
import support.DeviceAdd;
import support.Screen;
import support.VideoCall;

/** The other ways into adding a device: the recently bought devices, the gateway guide, and devices found nearby. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAddFlowsTest {

    /** Bought devices are listed only once the user grants access to the orders; granting is sent to the cloud. */
    @Test
    public void boughtDevicesAreListedOnceTheOrdersAreShared() throws Exception {
        CloudStub cloud = DeviceAdd.signIn("tok-shop");
        // The status path doubles as the prefix of the modify path below.
        String api = "/api/smarthome/web/user/device/order/authorize/status";
        // authorizeState 0 means orders are not shared yet, so the screen first shows its no-auth
        // layout.
        cloud.on(api, c -> "{\"code\":100,\"result\":{\"authorizeState\":0}}");
        // The modify call returns true only when the request sets authorizeState to 1.
        cloud.on(api + "/modify", c -> "{\"code\":100,\"result\":" + (JSON.parseObject(c.body).getIntValue("authorizeState") == 1) + "}");
        cloud.on("/api/smarthome/web/device/toadds", c -> "{\"code\":100,\"result\":[{\"name\":\"厨下净水器\",\"model\":\"mimemex.water_purifier.x1\","
                + "\"orderTime\":\"2026-12-01T10:00:00\"}]}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DeviceShoppingShowActivity.class); // as the home page's pop-up opens it
        DeviceShoppingShowActivity a = Robolectric.buildActivity(DeviceShoppingShowActivity.class, open).setup().get();
        View noAuth = a.findViewById(R.id.cl_device_order_no_auth);
        // Waits until both the no-auth layout is visible and the status request has been recorded,
        // so the grant below happens after the initial check.
        VideoCall.waitFor(() -> noAuth.getVisibility() == View.VISIBLE && cloud.calls().stream().anyMatch(c -> c.path.endsWith(api)));

        // Re-enables the shared debounce flag so this first tap is not dropped.
        debounceOver();
        a.findViewById(R.id.tv_go_auth).performClick();
        // Confirming the authority dialog sends the modify call and then loads the bought-device
        // list.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_order_authority_confirm).performClick();
        RecyclerView list = a.findViewById(R.id.rv_device_list);
        // Waits until the adapter exists and holds the one device from toadds.
        VideoCall.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, noAuth.getVisibility());
        View row = DeviceAdd.row(list, 0);
        assertEquals("厨下净水器", ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString());
        // Only the end of the text is checked, so a label before the day part of orderTime is
        // allowed.
        assertTrue(((TextView) row.findViewById(R.id.tv_shopping_time)).getText().toString().endsWith("2026-12-01"));
        // The grant reached the cloud with authorizeState 1.
        assertTrue(cloud.calls().stream().anyMatch(c -> c.path.endsWith("/modify") && JSON.parseObject(c.body).getIntValue("authorizeState") == 1));
    }

    /** A gateway product: three guide steps, then the gateway's number and password bind it to the user. */
    @Test
    public void theGatewayGuideBindsTheGateway() throws Exception {
        CloudStub cloud = DeviceAdd.signIn("tok-gw");
        // The bind succeeds only when the request carries the signed-in token tok-gw.
        cloud.on("/home/gateway", c -> "tok-gw".equals(c.query.get("token"))
                ? CloudStub.ok("{}") : CloudStub.fail(401, "token"));
        Activity from = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        DeviceAddInfo gateway = new DeviceAddInfo();
        gateway.setModelName("mimemex.gateway.g2");
        gateway.setProductName("智能网关");
        gateway.setChannelType(6);
        gateway.setConnectType(11);
        // The gateway product leads to the first guide step, started from the given activity.
        ConnectDeviceUtils.configDevice(from, gateway, 1);

        Intent open = shadowOf(from).getNextStartedActivity();
        DeviceGateWayGuideFirstActivity first = Robolectric.buildActivity(DeviceGateWayGuideFirstActivity.class, open).setup().get();
        first.findViewById(R.id.light_radio).performClick(); // the light is on
        first.findViewById(R.id.next_step).performClick();
        Intent second = shadowOf(first).getNextStartedActivity();
        DeviceGateWayGuideSecondActivity two = Robolectric.buildActivity(DeviceGateWayGuideSecondActivity.class, second).setup().get();
        two.findViewById(R.id.next_step).performClick();
        Intent third = shadowOf(two).getNextStartedActivity();
        DeviceGateWayGuideThirdActivity three = Robolectric.buildActivity(DeviceGateWayGuideThirdActivity.class, third).setup().get();
        ((EditText) three.findViewById(R.id.number_edit)).setText("GW-0001");
        ((EditText) three.findViewById(R.id.password_edit)).setText("gw-pass");
        // Submitting the gateway number and password sends the bind call.
        three.findViewById(R.id.next_step).performClick();

        String bound = three.getString(R.string.text_bind_gateway_success);
        VideoCall.waitFor(() -> Screen.texts(three).contains(bound));
        // The first bind call's JSON body must carry the typed number as gwId and the password as
        // gwPasswd.
        CloudStub.Call sent = cloud.calls().stream().filter(c -> c.path.endsWith("/home/gateway")).findFirst().get();
        assertEquals("GW-0001", JSON.parseObject(sent.body).getString("gwId"));
        assertEquals("gw-pass", JSON.parseObject(sent.body).getString("gwPasswd"));
    }

    /** A bind the cloud refuses shows the failure and retry; a tap on it sends the bind again instead of closing the guide. */
    @Test
    public void aRefusedGatewayBindOffersRetry() throws Exception {
        CloudStub cloud = DeviceAdd.signIn("tok-gw2");
        // Every bind is refused with code 4001, including retries.
        cloud.on("/home/gateway", c -> CloudStub.fail(4001, "网关已被绑定"));
        // Counts earlier bind calls so the final check depends only on this test's calls.
        long before = binds(cloud);
        DeviceAddInfo gateway = new DeviceAddInfo();
        gateway.setModelName("mimemex.gateway.g2");
        gateway.setProductName("智能网关");
        // Opens the third step directly with the product in the deviceAddInfo extra, skipping the
        // first two steps.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DeviceGateWayGuideThirdActivity.class).putExtra("deviceAddInfo", gateway);
        DeviceGateWayGuideThirdActivity three = Robolectric.buildActivity(DeviceGateWayGuideThirdActivity.class, open).setup().get();
        ((EditText) three.findViewById(R.id.number_edit)).setText("GW-0001");
        ((EditText) three.findViewById(R.id.password_edit)).setText("gw-pass");
        three.findViewById(R.id.next_step).performClick();

        TextView commit = three.findViewById(R.id.commit_button);
        // The result layout appears once the refused bind has been answered.
        VideoCall.waitFor(() -> three.findViewById(R.id.result_layout).getVisibility() == View.VISIBLE);
        assertEquals(three.getString(R.string.retry), commit.getText().toString());
        commit.performClick();
        // The retry tap keeps the guide open instead of closing it.
        assertFalse(three.isFinishing());
        // before + 2 means one bind from the submit and one from the retry.
        VideoCall.waitFor(() -> binds(cloud) == before + 2);
    }

    /**
     * Counts every recorded call to the bind path, whether it succeeded or failed.
     */
    private static long binds(CloudStub cloud) {
        return cloud.calls().stream().filter(c -> c.path.endsWith("/home/gateway")).count();
    }

    /**
     * Devices found nearby (a mesh light and a Wi-Fi purifier) are all picked and connected: the
     * gateway choice comes first; with no gateway in the family the light is skipped and the
     * purifier goes on to the Wi-Fi input.
     */
    @Test
    public void nearbyDevicesGoThroughTheGatewayChoice() throws Exception {
        CloudStub cloud = DeviceAdd.signIn("tok-near");
        // The mesh-config request is answered with code 4400 and an empty result list, so the
        // choice screen offers no gateway.
        cloud.on("/api/device/open-api/v1/inner/mesh/listMeshConfig/v3", c -> "{\"code\":4400,\"result\":[]}");
        ArrayList<MultiScanDeviceBean> found = new ArrayList<>();
        found.add(new MultiScanDeviceBean(false, new ScanCommonDevice("", "mimemex.light.m1", "AA:00:00:00:00:01", 11, "吸顶灯", "",
                ChannelType.VIOT_NEW, ConnectType.MESH_BLE, false, null, null, false, 0)));
        found.add(new MultiScanDeviceBean(false, new ScanCommonDevice("", "mimemex.water_purifier.x1", "AA:00:00:00:00:02", 12, "净水器", "",
                ChannelType.VIOT_NEW, ConnectType.WIFI_BLE, true, null, null, false, 0)));
        Activity from = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        ScanNearByActivity.launch(from, found);
        ScanNearByActivity near = Robolectric.buildActivity(ScanNearByActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // Selects every found device before the one-click connect.
        near.findViewById(R.id.ivBlueAllChecked).performClick();
        near.findViewById(R.id.tv_mesh_one_click_connect).performClick();

        // The gateway choice opens before any device is connected.
        Intent choose = shadowOf(near).getNextStartedActivity();
        assertEquals(GateWayChooseActivity.class.getName(), choose.getComponent().getClassName());
        GateWayChooseActivity g = Robolectric.buildActivity(GateWayChooseActivity.class, choose).setup().get();
        View none = g.findViewById(R.id.ll_no_gateway);
        // The no-gateway view appears only after the mesh-config answer arrives.
        VideoCall.waitFor(() -> none.getVisibility() == View.VISIBLE);
        // The count shown must include 1, for the mesh light. On failure, the message lists the
        // screen's texts.
        assertTrue(Screen.texts(g).toString(), ((TextView) g.findViewById(R.id.tv_device_count)).getText().toString().contains("1"));
        TextView next = g.findViewById(R.id.bt_next);
        // With no gateway available, the next button reads skip.
        assertEquals(g.getString(R.string.skip), next.getText().toString());
        next.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the debounced button takes taps again

        Intent input = shadowOf(g).getNextStartedActivity();
        assertEquals(ConnectWiFiBleDeviceInputActivity.class.getName(), input.getComponent().getClassName());
        // Only the purifier continues to the Wi-Fi input; the mesh light has been dropped.
        ArrayList<ScanCommonDevice> rest = input.getParcelableArrayListExtra("con.renmelio.water.abstract.device");
        assertEquals(1, rest.size());
        assertEquals("mimemex.water_purifier.x1", rest.get(0).getModel());
        // The mesh-config request body must mention the light's MAC address.
        String asked = cloud.calls().stream().filter(c -> c.path.endsWith("listMeshConfig/v3")).findFirst().get().body;
        assertTrue(asked, asked.contains("AA:00:00:00:00:01"));
    }

    /** A gateway that can be chosen, shown in a row view an offline gateway had before, is not left greyed out. */
    @Test
    public void aChoosableGatewayInAReusedRowIsNotGreyed() throws Exception {
        DeviceAdd.signIn("tok-rows");
        Activity a = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        // A JSON prefix that stops at gatewayStatus, so each row appends its own status and
        // closing brace.
        String gw = "{\"gatewayModel\":\"mimemex.gateway.g2\",\"gatewayName\":\"网关\",\"isMeshAddrSupported\":true,"
                + "\"isMeshGatewayAddrSupported\":true,\"gatewayStatus\":";
        GatewayChooseAdapter adapter = new GatewayChooseAdapter(2, Arrays.asList(
                new Gson().fromJson(gw + "2}", MeshInfo.ResultBean.DeviceMeshConfigsBean.class), // offline
                new Gson().fromJson(gw + "1}", MeshInfo.ResultBean.DeviceMeshConfigsBean.class))); // online
        // A single view holder is created and reused for both positions, as RecyclerView does when
        // recycling rows.
        BaseRecyclerViewHolder row = adapter.createViewHolder(new FrameLayout(a), 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1); // the same view now shows the online gateway
        // A null background means the binding for the online gateway removed the background left
        // by the offline row.
        assertNull(row.itemView.getBackground());
    }

    /**
     * The add-device list looks for devices nearby: with Bluetooth off it lists what is missing;
     * once Bluetooth is on and allowed, the list closes and the search runs (the stand-in finds nothing).
     */
    @Test
    public void theNearbySearchAsksForBluetoothThenSearches() throws Exception {
        CloudStub cloud = DeviceAdd.signIn("tok-auto");
        // Registers the add-device catalogue handlers for this token, using the helper from
        // AddDeviceListActivityTest.
        AddDeviceListActivityTest.catalogue(cloud, "tok-auto");
        Application app = RuntimeEnvironment.getApplication();
        // Location permission is granted and GPS is enabled, so Bluetooth is the only missing
        // prerequisite.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // The route starts the add-device list through the application, so the intent is taken
        // from there.
        RouterUtils.intoAddDevicePage();
        AddDeviceListActivity a = Robolectric.buildActivity(AddDeviceListActivity.class, DeviceAdd.nextFromApp()).setup().get();

        // The prerequisite dialog is shown during setup, before any tap.
        Dialog missing = ShadowDialog.getLatestDialog();
        assertTrue(missing instanceof AuthorizeDialog);
        assertEquals(View.VISIBLE, missing.findViewById(R.id.ll_blue).getVisibility()); // Bluetooth is off
        assertEquals(View.GONE, missing.findViewById(R.id.cl_location).getVisibility()); // location is allowed

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT);
        // After Bluetooth is switched on and its permissions are granted, the state-change
        // broadcast makes the screen check again.
        app.sendBroadcast(new Intent("android.bluetooth.adapter.action.STATE_CHANGED"));
        // Runs the posted work, including broadcast delivery, so the dialog and layouts reflect
        // the new state.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(missing.isShowing());
        // The scanning layout shows and the permission layout hides once every prerequisite is
        // met.
        assertEquals(View.VISIBLE, a.findViewById(R.id.cl_scanning).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.cl_open_permissions).getVisibility());
    }

    /**
     * The screens' debounced buttons share one "taps allowed" flag that a posted task sets again
     * after the pause; Robolectric drops that task when an earlier test ends within the pause.
     */
    private static void debounceOver() throws Exception {
        // The flag is a field of ClickUtils$OnDebouncingClickListener, looked up by class name and
        // field name through reflection.
        java.lang.reflect.Field enabled = Class.forName("com.blankj.utilcode.util.ClickUtils$OnDebouncingClickListener")
                .getDeclaredField("mEnabled");
        // getDeclaredField can return non-public fields; setAccessible allows this one to be
        // written.
        enabled.setAccessible(true);
        // The null receiver means the field is read as static, which is how a single flag is
        // shared across all listeners.
        enabled.setBoolean(null, true);
    }
}
