/*
 * Walks the camera-adding screens in order, each opened from the intent the previous one started.
 * Guide 1 launches the QR scanner and gets its result, guide 2 shows the parsed device id, the
 * Wi-Fi form passes SSID and password to guide 3, and guide 4 takes LAN search replies and binds
 * the camera through the cloud stub. The second test gives a code whose first line uses "did:"
 * instead of "did=" and expects the unrecognised-id toast.
 */
package com.mimemex.viomidevice.block.connectnet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mimemex.commonviomi.api.zxing.CaptureActivity;
import com.mimemex.viomidevice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import cloud.CloudStub;
import support.AppBridge;
import support.DeviceAdd;
import support.VideoCall;

/** Adding the P2P camera: scan its code, enter the Wi-Fi, show the Wi-Fi code, wait for it on the LAN, bind it. */
@RunWith(RobolectricTestRunner.class)
public class CameraConfigGuideTest {

    /** The screen {@code from} started next, opened for real. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // The target screen is asserted before anything is built, and it is built from that same
        // intent so the extras carry forward to the next screen.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    @Test
    public void walksFromScanToBoundCamera() throws Exception {
        CloudStub cloud = DeviceAdd.signIn("tok-cam");
        AppBridge.install("tok-cam");
        // The bind answer echoes the cameraId from the request body, so the reply always names the
        // camera that was asked for.
        cloud.on("/home/v1/cameras", c -> CloudStub.ok("{\"cameraId\":\"" + JSON.parseObject(c.body).getString("cameraId") + "\"}"));

        // as the add-device list opens it (ConnectDeviceUtils)
        CameraConfigGuide1Activity g1 = Robolectric.buildActivity(CameraConfigGuide1Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraConfigGuide1Activity.class)
                        .putExtra("deviceName", "小米摄像机")).setup().get();
        g1.findViewById(R.id.next_step).performClick();
        // The scanner is started for a result; receiveResult returns RESULT_OK with a "qrcode"
        // extra whose lines are split by newlines, the first being "did=CAM-0042".
        Intent scan = shadowOf(g1).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(g1).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("qrcode", "did=CAM-0042\nwifiCfg=1\naudioHZ=8000"));

        CameraConfigGuide2Activity g2 = next(g1, CameraConfigGuide2Activity.class);
        assertEquals("CAM-0042", ((TextView) g2.findViewById(R.id.tv_device_id)).getText().toString());
        g2.findViewById(R.id.next_step).performClick();

        CameraConfigWifiActivity wifi = next(g2, CameraConfigWifiActivity.class);
        ((EditText) wifi.findViewById(R.id.wifi_ssid_edit)).setText("HomeNet");
        ((EditText) wifi.findViewById(R.id.wifi_psw_edit)).setText("pw123456");
        wifi.findViewById(R.id.next_button).performClick();

        CameraConfigGuide3Activity g3 = next(wifi, CameraConfigGuide3Activity.class);
        assertEquals("HomeNet", g3.getIntent().getStringExtra("ssid"));
        assertEquals("pw123456", g3.getIntent().getStringExtra("password"));
        g3.findViewById(R.id.next_step).performClick();

        CameraConfigGuide4Activity g4 = next(g3, CameraConfigGuide4Activity.class);
        // the SDK's LAN search answers: first another camera, then ours (ip 0-15, did 16-39)
        g4.onLANSearch(searchReply("192.168.1.9", "CAM-0001"), 1);
        g4.onLANSearch(searchReply("192.168.1.7", "CAM-0042"), 1);
        TextView result = g4.findViewById(R.id.tv_result);
        VideoCall.waitFor(() -> g4.getString(R.string.text_camera_add_succ).equals(result.getText().toString()));

        // Exactly one bind call with cameraId CAM-0042 shows the reply for the other camera led to
        // no bind; the token goes as a query parameter, not in the body.
        java.util.List<CloudStub.Call> binds = cloud.calls().stream().filter(c -> c.path.endsWith("/home/v1/cameras")).collect(java.util.stream.Collectors.toList());
        assertEquals(1, binds.size());
        JSONObject body = JSON.parseObject(binds.get(0).body);
        assertEquals("CAM-0042", body.getString("cameraId"));
        assertEquals("tok-cam", binds.get(0).query.get("token"));
        // After success the next-step button finishes guide 4.
        g4.findViewById(R.id.next_step).performClick();
        assertEquals(true, g4.isFinishing());
    }

    /** A code that carries the three markers but no "did=" value on its first line is refused with a toast. */
    @Test
    public void codeWithoutDeviceIdIsRefused() {
        CameraConfigGuide1Activity g1 = Robolectric.buildActivity(CameraConfigGuide1Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraConfigGuide1Activity.class)
                        .putExtra("deviceName", "小米摄像机")).setup().get();
        g1.findViewById(R.id.next_step).performClick();
        VideoCall.idle();
        Intent scan = shadowOf(g1).getNextStartedActivityForResult().intent;
        shadowOf(g1).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("qrcode", "did:CAM-0042\nwifiCfg=1\naudioHZ=8000"));
        assertEquals(g1.getString(R.string.text_unrecoginze_device_id), ShadowToast.getTextOfLatestToast());
    }

    private static byte[] searchReply(String ip, String did) {
        byte[] b = new byte[40];
        byte[] i = ip.getBytes(StandardCharsets.US_ASCII);
        byte[] d = did.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(i, 0, b, 0, i.length);
        System.arraycopy(d, 0, b, 16, d.length);
        return b;
    }
}
