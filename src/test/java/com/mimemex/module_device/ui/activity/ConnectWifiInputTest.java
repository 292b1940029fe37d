/*
 * Exercises the Wi-Fi entry screens reached through ConnectDeviceUtils and checks where the typed
 * network ends up. It lands in the WiFiInfo extra and then ViotSDK, in the phone's current network
 * with a password asked once, or as JSON content for the camera QR screen. A fourth test calls
 * NetworkConnectHelper.syncDeviceInfo directly and waits on its callback. Two helpers are shared:
 * type fills and confirms the manual-entry dialog, and next waits for and consumes one started
 * intent from either the screen or the application.
 */
package com.mimemex.module_device.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.commonviomi.model.bean.ConfigModel;
import com.mimemex.iot.api.ViotSDK;
import com.mimemex.iot.data.entity.DeviceAddInfo;
import com.mimemex.iot.data.entity.ScanCommonDevice;
import com.mimemex.iot.data.entity.WiFiInfo;
import com.mimemex.iot.data.enums.ChannelType;
import com.mimemex.iot.data.enums.ConnectType;
import com.mimemex.linkvisual_lib.http.NetConfig;
import com.mimemex.linkvisual_lib.manager.LinkVisualManager;
import com.mimemex.module_device.R;
import com.mimemex.module_device.dialog.EditWifiPwdDialog;
import com.mimemex.module_device.manager.NetworkConnectHelper;
import com.mimemex.module_device.util.ConnectDeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import cloud.CloudStub;
import kotlin.Unit;
import support.DeviceAdd;
import support.VideoCall;

/** The Wi-Fi input of the device connection flows, and where each flow takes the network typed in. */
@RunWith(RobolectricTestRunner.class)
public class ConnectWifiInputTest {

    /**
     * A Wi-Fi + BLE device: the network typed in goes to the configuring screen, which hands it to
     * the device SDK with the device.
     */
    @Test
    public void aWifiBleDeviceIsConfiguredWithTheTypedNetwork() throws Exception {
        DeviceAdd.signIn("tok-wb");
        // A set-up CategoryListActivity serves as the launching screen, so its shadow records the
        // intent the connect helper starts.
        Activity from = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        ArrayList<ScanCommonDevice> devices = new ArrayList<>();
        devices.add(new ScanCommonDevice("", "mimemex.light.v1", "AA:BB:CC:DD:EE:01", 1, "台灯", "",
                ChannelType.VIOT_NEW, ConnectType.WIFI_BLE, true, null, null, false, 0));
        // A WIFI_BLE device leads to ConnectWiFiBleDeviceInputActivity, started from the given
        // activity.
        ConnectDeviceUtils.INSTANCE.connectViotDevice(from, devices, 1, -1, -1);
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(ConnectWiFiBleDeviceInputActivity.class.getName(), open.getComponent().getClassName());

        ConnectWiFiBleDeviceInputActivity input = Robolectric.buildActivity(ConnectWiFiBleDeviceInputActivity.class, open).setup().get();
        type(input, "Home-2.4G", "pw-123456");
        // next consumes the intent, so each later call sees only newer screens.
        Intent configuring = next(input);
        assertEquals(DeviceConfigingActivity.class.getName(), configuring.getComponent().getClassName());
        WiFiInfo wifi = (WiFiInfo) configuring.getSerializableExtra("wifiInfo");
        assertEquals("Home-2.4G", wifi.getSsid());
        assertEquals("pw-123456", wifi.getPwd());

        // Setting up the configuring screen is what hands the WiFiInfo extra to ViotSDK, as the
        // next two checks show.
        DeviceConfigingActivity c = Robolectric.buildActivity(DeviceConfigingActivity.class, configuring).setup().get();
        assertEquals("Home-2.4G", ViotSDK.getInstance().getWifiInfo().getSsid()); // handed to the device SDK with the device
        assertEquals("pw-123456", ViotSDK.getInstance().getWifiInfo().getPwd());
        // The screen is still open, meaning it did not abort on start with the given device and
        // network.
        assertFalse(c.isFinishing());
    }

    /**
     * The phone's own network: its password is asked for once (and kept), then the device goes on
     * with that network; the next time no password is asked.
     */
    @Test
    public void thePhonesNetworkAsksItsPasswordOnce() throws Exception {
        DeviceAdd.signIn("tok-wb2");
        // The shadow WifiManager reports a connection to Flat-12, which the input screen shows as
        // the current network.
        WifiInfo current = ShadowWifiInfo.newInstance();
        shadowOf(current).setSSID("Flat-12");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(current);
        Activity from = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        ArrayList<ScanCommonDevice> devices = new ArrayList<>();
        devices.add(new ScanCommonDevice("", "mimemex.light.v2", "AA:BB:CC:DD:EE:02", 1, "台灯", "",
                ChannelType.VIOT_NEW, ConnectType.WIFI_BLE, true, null, null, false, 0));
        ConnectDeviceUtils.INSTANCE.connectViotDevice(from, devices, 1, -1, -1);
        ConnectWiFiBleDeviceInputActivity input = Robolectric.buildActivity(ConnectWiFiBleDeviceInputActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("Flat-12", ((TextView) input.findViewById(R.id.tv_current_wifi)).getText().toString());

        // Tapping next without manual entry uses the current network. Its password is not known
        // yet, so the password dialog appears.
        input.findViewById(R.id.next_connect_button).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof EditWifiPwdDialog);
        ((EditText) ask.findViewById(R.id.et_name)).setText("flat-pw-1");
        ask.findViewById(R.id.tv_confirm).performClick();
        // The confirmed dialog's password goes out with the current SSID in the WiFiInfo extra.
        WiFiInfo wifi = (WiFiInfo) next(input).getSerializableExtra("wifiInfo");
        assertEquals("Flat-12", wifi.getSsid());
        assertEquals("flat-pw-1", wifi.getPwd());

        input.findViewById(R.id.next_connect_button).performClick(); // again: the kept password is used
        // The latest dialog is still the first one, so no new password dialog was shown.
        assertEquals(ask, ShadowDialog.getLatestDialog());
        assertEquals("flat-pw-1", ((WiFiInfo) next(input).getSerializableExtra("wifiInfo")).getPwd());
    }

    /** A camera: the network typed in becomes the QR code's content, which the next screen shows once signed in to the camera cloud. */
    @Test
    public void aCameraGetsTheNetworkAsAQrCode() throws Exception {
        CloudStub cloud = DeviceAdd.signIn("tok-cam");
        LinkVisualManager.getInstance().setEnv(false, true); // the camera library's test hosts...
        NetConfig.MIMEMEX_BASEURL_TEST = cloud.url(); // ...point at the stand-in
        // Authorisation succeeds only for the signed-in token tok-cam; any other token gets a 401
        // envelope.
        cloud.on("/auth-web/services/oauth4ali/authorizeByToken/unredirect", c -> "tok-cam".equals(c.query.get("token"))
                ? "{\"mobBaseRes\":{\"code\":100,\"result\":{\"code\":\"ac-1\"}}}" : "{\"mobBaseRes\":{\"code\":401,\"desc\":\"token\"}}");
        Activity from = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        DeviceAddInfo camera = new DeviceAddInfo();
        camera.setModelName("mimemex.camera.c1");
        camera.setProductName("云米摄像机");
        // The camera product goes to ConnectCameraWifiInputActivity, started from the given
        // activity.
        ConnectDeviceUtils.connectCameraWiFiDevice(camera, from);
        Intent open = shadowOf(from).getNextStartedActivity();
        ConnectCameraWifiInputActivity input = Robolectric.buildActivity(ConnectCameraWifiInputActivity.class, open).setup().get();
        type(input, "Home-2.4G", "pw-123456");

        // The camera input screen starts the QR screen from itself, so the activity shadow is read
        // directly instead of using next.
        Intent qr = shadowOf(input).getNextStartedActivity();
        assertEquals(CameraScanQrcodeActivity.class.getName(), qr.getComponent().getClassName());
        // The QR content is JSON carrying the SSID under s and the password under p.
        JSONObject content = JSON.parseObject(qr.getStringExtra("content"));
        assertEquals("Home-2.4G", content.getString("s"));
        assertEquals("pw-123456", content.getString("p"));
        CameraScanQrcodeActivity scan = Robolectric.buildActivity(CameraScanQrcodeActivity.class, qr).setup().get();
        ImageView code = scan.findViewById(R.id.iv_qrcode);
        // The code image becomes a BitmapDrawable only once the QR bitmap has been generated,
        // which happens after the camera cloud sign-in here.
        VideoCall.waitFor(() -> code.getDrawable() instanceof BitmapDrawable);
        // The sign-in call was made, confirming the QR screen authorised against the camera cloud.
        assertTrue(cloud.calls().stream().anyMatch(c -> c.path.endsWith("authorizeByToken/unredirect")));
    }

    /** Two devices configured together whose earlier names can't be read: the sync still hands both back. */
    @Test
    public void twoDevicesAreSyncedWhenTheirOldNamesCannotBeRead() throws Exception {
        DeviceAdd.signIn("tok-sync"); // the stand-in doesn't answer the old-name call
        // Two ConfigModels that differ only in did, each paired with a new AbstractDevice.
        Map<ConfigModel, AbstractDevice> configured = new HashMap<>();
        configured.put(new ConfigModel("mimemex.light.v1", "", "d-1"), new AbstractDevice());
        configured.put(new ConfigModel("mimemex.light.v1", "", "d-2"), new AbstractDevice());
        AtomicReference<List<? extends ConfigModel>> synced = new AtomicReference<>();
        // The callback stores the synced list in an AtomicReference that waitFor polls.
        // Unit.INSTANCE is returned because the Kotlin function type requires a value.
        NetworkConnectHelper.INSTANCE.syncDeviceInfo(configured, "", l -> { synced.set(l); return Unit.INSTANCE; });
        VideoCall.waitFor(() -> synced.get() != null);
        // Both devices come back even though their old names could not be fetched.
        assertEquals(2, synced.get().size());
    }

    /** Types the network into the manual-entry dialog of the input screen and confirms it. */
    private static void type(Activity input, String ssid, String pwd) {
        // The manual-entry link opens the dialog that takes an SSID and a password.
        input.findViewById(R.id.tv_manual_earning).performClick();
        // The dialog just shown is the latest one ShadowDialog recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(ssid);
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText(pwd);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    /** The next screen the flow opened (from the screen itself or through the app). */
    private static Intent next(Activity a) {
        // peekNextStartedActivity does not consume the intent, so polling here leaves it for the
        // take below.
        VideoCall.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The screen's own started intent is preferred; otherwise the one started through the
        // application is used.
        Intent i = shadowOf(a).getNextStartedActivity();
        i = i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails the test when neither the screen nor the application started anything.
        assertNotNull(i);
        return i;
    }
}
