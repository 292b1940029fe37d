/*
 * Robolectric tests of the router set-up chain: step 1 and step 2, the net check, PPPoE dialing,
 * the Wi-Fi steps 2 to 4, and binding. Every test first calls router(). router() signs in, makes a
 * fresh RSA key pair, and stubs the router's app_get_sysinfo answer with the Base64 public key put
 * in place of "KEY". It also points the Wi-Fi gateway and the HTTP proxy properties at the local
 * stub, and noProxy clears those properties after each test. A test opens a screen from the Intent
 * the previous screen recorded. When it starts mid-chain, it uses a hand-built Intent and sets
 * DeviceGlobalParams fields instead. Request bodies are read back from cloud.calls(), and their
 * password fields are decrypted with the private key.
 */
package com.mimemex.module_device.ui.activity.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.mimemex.iot.data.entity.DeviceAddInfo;
import com.mimemex.module_device.R;
import com.mimemex.module_device.ui.activity.CategoryListActivity;
import com.mimemex.module_device.util.ConnectDeviceUtils;
import com.mimemex.vmui.VInputItem;
import com.mimemex.vmui.VSwitch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Map;


import cloud.CloudStub;
import support.DeviceAdd;
import support.Screen;
import support.VideoCall;

/**
 * The router set-up steps after the product is picked: the router (the phone's gateway: here this
 * machine, whose port 80 is the cloud stand-in through an HTTP proxy setting) is asked for its state.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterSetupTest {

    /**
     * Set anew by router() in every test; the checks read the recorded calls from it.
     */
    private CloudStub cloud;
    /**
     * The public half plays the router's key, and the private half decrypts the password fields
     * the screens send.
     */
    private KeyPair keys;
    /**
     * The Base64 of the encoded public key, as put into status answers; screens must hand exactly
     * this string on in their "key" extras.
     */
    private String key;

    /** A wired, set-up but unbound router found by step 1: the dialog offers binding, which opens the bind screen with the router's key. */
    @Test
    public void step1OffersToBindAWiredRouter() throws Exception {
        // A status of bindingStatus 0, configStatus 1 and is_wire true is what step 1 is expected
        // to answer with a binding offer.
        router("tok-r1", "{\"bindingStatus\":0,\"configStatus\":1,\"is_wire\":true,\"model\":\"viot.router.r3\",\"device_public_key\":\"KEY\"}");
        Activity from = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        // configDevice, given this router product and a source of 1, records the step 1 screen on
        // the category list's shadow.
        ConnectDeviceUtils.configDevice(from, product("viot.router.r3"), 1);
        Intent open = shadowOf(from).getNextStartedActivity();
        RouterAddStep1Activity a = Robolectric.buildActivity(RouterAddStep1Activity.class, open).setup().get();

        // The status query runs asynchronously, so the test waits until the dialog is both created
        // and showing.
        VideoCall.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The bind button is found by its text, because the dialog's views have no IDs to look up
        // here.
        View bind = Screen.withText(dialog.getWindow().getDecorView(), a.getString(R.string.to_bind));
        assertNotNull(bind);
        bind.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RouterBindActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(key, next.getStringExtra("key"));
        // The status query body must carry userId=u-tok-r1, which is "u-" plus the sign-in token.
        assertTrue(cloud.calls().stream().anyMatch(c -> c.path.endsWith("app_get_sysinfo") && c.body.contains("userId=u-tok-r1")));
    }

    /**
     * Step 2 finds no router nearby and explains why; the check of a router with a WAN cable but no
     * uplink goes to PPPoE dialing, which sends the account (password encrypted) and then opens the Wi-Fi settings.
     */
    @Test
    public void anUnwiredRouterIsDialedWithTheAccount() throws Exception {
        // is_wire false with wan_plugged true is the status that the net check is expected to send
        // to PPPoE dialing.
        router("tok-r2", "{\"bindingStatus\":0,\"configStatus\":0,\"is_wire\":false,\"wan_plugged\":true,\"fw_ver\":\"1.0.40.1.2\",\"device_public_key\":\"KEY\"}");
        // app_set_waninfo answers code 100, so dialing succeeds and moves on.
        cloud.on("/cgi-bin/luci/admin/viot_status/app_set_waninfo", c -> "{\"code\":100,\"result\":{}}");
        Intent first = new Intent(RuntimeEnvironment.getApplication(), RouterAddStep1Activity.class)
                .putExtra("productName", "云米路由器").putExtra("model", "viot.router.r3");
        RouterAddStep1Activity step1 = Robolectric.buildActivity(RouterAddStep1Activity.class, first).setup().get();
        // Step 1 is passed by tapping tvCheck and then vBtn, after which step 2 must be the next
        // screen.
        step1.findViewById(R.id.tvCheck).performClick();
        step1.findViewById(R.id.vBtn).performClick();
        Intent search = shadowOf(step1).getNextStartedActivity();
        assertEquals(RouterAddStep2Activity.class.getName(), search.getComponent().getClassName());
        RouterAddStep2Activity step2 = Robolectric.buildActivity(RouterAddStep2Activity.class, search).setup().get();
        // tvWarn opens an InfoActivity that explains why no router was found.
        step2.findViewById(R.id.tvWarn).performClick();
        Intent info = shadowOf(step2).getNextStartedActivity();
        InfoActivity help = Robolectric.buildActivity(InfoActivity.class, info).setup().get();
        assertTrue(Screen.texts(help).contains(help.getString(R.string.text_router_no_device_info)));

        // The net check is built without an Intent; it queries the router itself and finishes once
        // it has started the next screen.
        RouterNetStep1Activity check = Robolectric.buildActivity(RouterNetStep1Activity.class).setup().get();
        VideoCall.waitFor(check::isFinishing);
        Intent dial = shadowOf(check).getNextStartedActivity();
        assertEquals(RouterSetPppoeActivity.class.getName(), dial.getComponent().getClassName());

        RouterSetPppoeActivity pppoe = Robolectric.buildActivity(RouterSetPppoeActivity.class, dial).setup().get();
        ((VInputItem) pppoe.findViewById(R.id.vInputAcount)).setText("broadband-1");
        ((VInputItem) pppoe.findViewById(R.id.vInputPwd)).setText("dial-pw");
        // The button is enabled only after both the account and the password are filled in.
        assertTrue(pppoe.findViewById(R.id.vBtn).isEnabled());
        pppoe.findViewById(R.id.vBtn).performClick();
        // peekNextStartedActivity polls without removing the Intent, so the following get still
        // returns it.
        VideoCall.waitFor(() -> shadowOf(pppoe).peekNextStartedActivity() != null);
        Intent wifi = shadowOf(pppoe).getNextStartedActivity();
        assertEquals(RouterNetStep2Activity.class.getName(), wifi.getComponent().getClassName());
        assertEquals(key, wifi.getStringExtra("key"));
        // The first app_set_waninfo body is parsed as a form. The user name is sent as typed, and
        // only the password needs decrypting.
        Map<String, String> sent = RouterBindActivityTest.form(cloud.calls().stream().filter(c -> c.path.endsWith("app_set_waninfo")).findFirst().get().body);
        assertEquals("pppoe", sent.get("protocol"));
        assertEquals("broadband-1", sent.get("username"));
        assertEquals("dial-pw", RouterBindActivityTest.decrypt(keys, sent.get("password")));
    }

    /** Step 2 takes the new Wi-Fi name and password; step 3 sends them (password encrypted) to the router. */
    @Test
    public void theNewWifiSettingsAreSentToTheRouter() throws Exception {
        router("tok-r3", "{}");
        // Both follow-up routes answer code 100, so step 2 and step 3 see success.
        cloud.on("/cgi-bin/luci/admin/viot_status/set_auto_upgrade", c -> "{\"code\":100,\"result\":{}}");
        cloud.on("/cgi-bin/luci/admin/viot_status/app_set_wifiinfo", c -> "{\"code\":100,\"result\":{}}");
        // The screens share router facts through static DeviceGlobalParams fields, so starting
        // mid-chain means setting them by hand.
        com.mimemex.commondevice.util.DeviceGlobalParams.routerModel = "viot.router.r3"; // as step 1 sets it
        com.mimemex.commondevice.util.DeviceGlobalParams.routerWifiSiid = "Mimemex-Router-AB"; // as the router's check reports it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RouterNetStep2Activity.class)
                .putExtra("key", key).putExtra("fw_ver", "1.0.40.1.2").putExtra("haveBinded", false);
        RouterNetStep2Activity step2 = Robolectric.buildActivity(RouterNetStep2Activity.class, open).setup().get();
        ((VInputItem) step2.findViewById(R.id.vInputName)).setText("MyHome");
        ((VSwitch) step2.findViewById(R.id.vSwitch)).performClick(); // the Wi-Fi password is the admin password too
        ((VInputItem) step2.findViewById(R.id.vInputPwd)).setText("wifi-pass-1");
        // The button enables only once the name and the password are filled in.
        assertTrue(step2.findViewById(R.id.vBtn).isEnabled());
        step2.findViewById(R.id.vBtn).performClick();
        // Tapping the button shows a dialog about automatic upgrades; confirming it is what leads
        // to set_auto_upgrade being sent with auto_upgrade=true.
        Dialog upgrade = ShadowDialog.getLatestDialog();
        Screen.withText(upgrade.getWindow().getDecorView(), step2.getString(R.string.confirm)).performClick();
        // Step 3 is started asynchronously, so the test polls until it is recorded.
        VideoCall.waitFor(() -> shadowOf(step2).peekNextStartedActivity() != null);
        Intent next = shadowOf(step2).getNextStartedActivity();
        assertEquals(RouterNetStep3Activity.class.getName(), next.getComponent().getClassName());

        RouterNetStep3Activity step3 = Robolectric.buildActivity(RouterNetStep3Activity.class, next).setup().get();
        // Step 3 sends the settings when it opens and shows "配置完成" once the router has answered.
        VideoCall.waitFor(() -> Screen.texts(step3).contains("配置完成"));
        Map<String, String> sent = RouterBindActivityTest.form(cloud.calls().stream().filter(c -> c.path.endsWith("app_set_wifiinfo")).findFirst().get().body);
        assertEquals("MyHome", sent.get("ssid"));
        assertEquals("Mimemex-Router-AB-5G", sent.get("ssid_5g")); // the 5G name as the router had it
        // Both encrypted fields decrypt to the same text because the switch was turned on.
        assertEquals("wifi-pass-1", RouterBindActivityTest.decrypt(keys, sent.get("password")));
        assertEquals("wifi-pass-1", RouterBindActivityTest.decrypt(keys, sent.get("sys_pwd")));
        assertTrue(cloud.calls().stream().anyMatch(c -> c.path.endsWith("set_auto_upgrade") && c.body.contains("auto_upgrade=true")));
    }

    /** Last step: the user joins the router's new Wi-Fi in the system settings; back on the screen the router is asked again and binding opens. */
    @Test
    public void backFromTheWifiSettingsTheRouterIsBound() throws Exception {
        // This status is the one that the screen, once back from the settings, is expected to
        // answer by opening binding.
        router("tok-r4", "{\"bindingStatus\":0,\"configStatus\":1,\"is_wire\":true,\"device_public_key\":\"KEY\"}");
        com.mimemex.commondevice.util.DeviceGlobalParams.routerModel = "viot.router.r3"; // as step 1 sets it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RouterNetStep4Activity.class).putExtra("name", "MyHome");
        // The controller is kept so the test can replay leaving for the settings and coming back.
        ActivityController<RouterNetStep4Activity> c = Robolectric.buildActivity(RouterNetStep4Activity.class, open).setup();
        RouterNetStep4Activity step4 = c.get();
        // The 5G name shown is the "name" extra with "-5G" appended, so "MyHome" becomes
        // "MyHome-5G".
        assertTrue(Screen.texts(step4).contains("MyHome-5G"));
        step4.findViewById(R.id.vBtn).performClick();
        // The button opens the system Wi-Fi settings by their action, with no component.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(step4).getNextStartedActivity().getAction());
        c.pause().stop().restart().start().resume(); // back from the settings
        // On resume the screen asks the router again, then opens binding and finishes.
        VideoCall.waitFor(step4::isFinishing);
        Intent bind = shadowOf(step4).getNextStartedActivity();
        assertEquals(RouterBindActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(key, bind.getStringExtra("key"));
    }

    /** Firmware 1.1.0 is newer than the r3's minimum 1.0.38, so step 2 asks for the admin password too. */
    @Test
    public void aNewerFirmwareAsksForTheAdminPassword() throws Exception {
        // The status answer is never used here; only the firmware extra matters.
        router("tok-r5", "{}");
        com.mimemex.commondevice.util.DeviceGlobalParams.routerModel = "viot.router.r3"; // as step 1 sets it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RouterNetStep2Activity.class)
                .putExtra("key", key).putExtra("fw_ver", "1.1.0.1.2").putExtra("haveBinded", false);
        RouterNetStep2Activity step2 = Robolectric.buildActivity(RouterNetStep2Activity.class, open).setup().get();
        // The admin password field is shown only when the firmware version is above the model's
        // minimum.
        assertEquals(View.VISIBLE, step2.findViewById(R.id.vInputManagerPwd).getVisibility());
    }

    /** A router that answers the check with an error code: step 1 shows the error and its button to leave. */
    @Test
    public void aRouterThatRefusesTheCheckShowsTheError() throws Exception {
        router("tok-r6", "{}");
        // The status route now answers code 101 with the desc "busy" instead of the code-100
        // answer that router() gave.
        cloud.on("/cgi-bin/luci/admin/viot_status/app_get_sysinfo", c -> "{\"code\":101,\"desc\":\"busy\"}");
        com.mimemex.commondevice.util.DeviceGlobalParams.routerModel = "viot.router.r3"; // as step 1 sets it
        RouterNetStep1Activity check = Robolectric.buildActivity(RouterNetStep1Activity.class).setup().get();
        // The test first waits for the query to reach the stub, then waits for the error button to
        // appear.
        VideoCall.waitFor(() -> cloud.calls().stream().anyMatch(c -> c.path.endsWith("app_get_sysinfo")));
        VideoCall.waitFor(() -> check.findViewById(R.id.vBtn).getVisibility() == View.VISIBLE);
        check.findViewById(R.id.vBtn).performClick();
        // The error's button finishes the check screen.
        assertTrue(check.isFinishing());
    }

    /** Signs in, makes the router's key and has the router answer its status query with status. */
    private void router(String token, String status) throws Exception {
        // Each call makes a new signed-in stub, so the calls of earlier tests are not seen.
        cloud = DeviceAdd.signIn(token);
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        keys = gen.generateKeyPair();
        key = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        // Only the "KEY" placeholder is replaced. A status such as "{}" passes unchanged, and its
        // device_public_key is then absent.
        String answer = status.replace("KEY", key);
        // The status goes into the router's answer as the "result" of a code-100 reply.
        cloud.on("/cgi-bin/luci/admin/viot_status/app_get_sysinfo", c -> "{\"code\":100,\"result\":" + answer + "}");
        // After this the router's calls to the gateway reach this stub.
        RouterBindActivityTest.routerIsThisMachine(cloud);
    }

    /**
     * The proxy settings are JVM-wide system properties; clearing them keeps later tests' HTTP
     * from going to this test's stub.
     */
    @After
    public void noProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
    }

    /**
     * Channel type 6 with connect type 1 is the pair under which configDevice is expected to start
     * RouterAddStep1Activity.
     */
    private static DeviceAddInfo product(String model) {
        DeviceAddInfo info = new DeviceAddInfo();
        info.setModelName(model);
        info.setProductName("云米路由器");
        info.setChannelType(6);
        info.setConnectType(1);
        return info;
    }
}
