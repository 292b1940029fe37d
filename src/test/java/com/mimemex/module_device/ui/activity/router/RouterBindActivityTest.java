package com.mimemex.module_device.ui.activity.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.mimemex.module_device.R;
import com.mimemex.vmui.VInputItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import cloud.CloudStub;
import support.DeviceAdd;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class RouterBindActivityTest {

    /**
     * The admin password goes RSA-encrypted with the router's key to the router (the phone's
     * gateway: here this machine, whose port 80 is the stand-in through an HTTP proxy setting); the
     * router answers with its did and the success screen opens.
     */
    @Test
    public void bindsTheRouterWithItsAdminPassword() throws Exception {
        RouterBindActivity a = bind("admin-pw");
        VideoCall.waitFor(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RouterBindSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("router-u-tok-router", next.getStringExtra("did"));
    }

    /** A password the router refuses: the screen stays with the router's reason; the button works only with a password. */
    @Test
    public void aRefusedPasswordKeepsTheScreen() throws Exception {
        RouterBindActivity a = bind("wrong");
        VideoCall.waitFor(() -> "管理员密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        ((VInputItem) a.findViewById(R.id.vInputPwd)).setText("");
        assertFalse(a.findViewById(R.id.vBtn).isEnabled());
    }

    private KeyPair keys;

    /** Opens the bind screen with the router's key and taps bind with the password; the router's answer is awaited by the caller. */
    private RouterBindActivity bind(String password) throws Exception {
        CloudStub cloud = DeviceAdd.signIn("tok-router");
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        keys = gen.generateKeyPair();
        cloud.on("/cgi-bin/luci/admin/viot_status/app_bind_userid", c -> {
            Map<String, String> form = form(c.body);
            return "admin-pw".equals(decrypt(keys, form.get("password")))
                    ? "{\"code\":100,\"result\":{\"did\":\"router-" + form.get("userId") + "\"}}"
                    : "{\"code\":-1,\"desc\":\"管理员密码错误\"}";
        });
        routerIsThisMachine(cloud);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RouterBindActivity.class)
                .putExtra("key", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        RouterBindActivity a = Robolectric.buildActivity(RouterBindActivity.class, open).setup().get();
        ((VInputItem) a.findViewById(R.id.vInputPwd)).setText(password);
        a.findViewById(R.id.vBtn).performClick();
        return a;
    }

    @After
    public void noProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
    }

    static Map<String, String> form(String body) {
        Map<String, String> out = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            out.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return out;
    }

    static String decrypt(KeyPair keys, String text) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The Wi-Fi's gateway (the router) is this machine, and the router's calls reach the cloud stand-in through its proxy. */
    static void routerIsThisMachine(CloudStub cloud) {
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f; // 127.0.0.1, this machine
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setDhcpInfo(dhcp);
        String port = cloud.url().substring(cloud.url().lastIndexOf(':') + 1);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("http.nonProxyHosts", ""); // empty: loopback too goes through the proxy
    }
}
