/*
 * Drives the lock, gateway, elderly-care and router screens under Robolectric, with the cloud
 * routes answered by the CloudStub that setUp registers. Each test starts a screen and taps
 * through it. It then waits with VideoCall.waitFor until replies have been handled on the main
 * thread, and checks both what the screen shows and the request the stub recorded. The next helper
 * follows a screen to the activity it started by building that intent into a running activity. The
 * last helper picks the newest recorded call for a path suffix. The gateway list route reads
 * gatewayGone, which the unbind route sets, so a refetch after unbinding comes back empty.
 */
package com.mimemex.viomidevice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.ReactApplicationContext;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.device.Device;
import com.mimemex.iot.bean.ENV;
import com.mimemex.iot.utils.ViotConstants;
import com.mimemex.lib_base_mimemex.router.service.IMimemexDeviceRouterService;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.react.device.DeviceModule;
import com.mimemex.viomidevice.util.DeviceClickUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import cloud.CloudStub;
import support.AppBridge;
import support.DeviceAdd;
import support.DeviceFamily;
import support.Host;
import support.Screen;
import support.VideoCall;

/** The door lock with its camera (wlink cloud), the gateway list, elderly care and a device opened by the device router service, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {

    private CloudStub cloud;
    private Application app;
    /**
     * Written by the gateway DELETE route and read by the gateway list route. Volatile makes the
     * write visible to whichever thread serves the next call. JUnit builds a new instance per
     * test, so it starts false each time.
     */
    private volatile boolean gatewayGone;

    /** The wlink cloud's answer shape. */
    private static String wl(String result) {
        // Wraps a result in the mobBaseRes envelope with code 100. The result is spliced in raw,
        // so callers pass valid JSON: an array, an object or the literal null.
        return "{\"mobBaseRes\":{\"code\":100,\"desc\":\"ok\",\"result\":" + result + "}}";
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The returned CloudStub is the one every route below is registered on.
        cloud = DeviceAdd.signIn("tok-lock");
        Host.afterTermsAgreed(app); // DeviceRouter's managers (the lock's among them) start with the user's consent
        AppBridge.install("tok-lock");
        // Sets the static HTTP environment to ENV_DEV before any screen builds a request.
        ViotConstants.HTTP_ENV = ENV.ENV_DEV;
        // lock LOCK1 (gateway GW1) has camera CAM1, which is on the Wi-Fi "家里WiFi"
        cloud.on("/wlink/device/children", c -> c.query.containsKey("deviceId")
                ? wl("[{\"devID\":\"CAM1\",\"gwID\":\"GW1\"}]")
                : wl("[{\"devID\":\"LOCK1\",\"gwID\":\"GW1\",\"type\":\"Bc\"}]"));
        // Only CAM1 gets an answer with ssid, status and SIP account. Any other deviceId gets a
        // null result, so only the camera carries the Wi-Fi name the settings test later expects.
        cloud.on("/wlink/sip", c -> "CAM1".equals(c.query.get("deviceId"))
                ? wl("{\"ssid\":\"家里WiFi\",\"status\":1,\"suid\":\"s1\",\"spassword\":\"p1\",\"sipDomain\":\"sip.local\"}")
                : wl("null"));
        // Every action, openCamera and unLock alike, gets an empty object back. The tests read
        // what was sent from the recorded request body instead.
        cloud.on("/wlink/action/execute", c -> wl("{}"));
        // The rename test later finds this call by its full path, which is expected to end in the
        // manufacturer talletro.
        cloud.on("/home/device/rename/", c -> wl("{}"));
        cloud.on("/home/gateways", c -> wl(gatewayGone ? "[]"
                : "[{\"gwId\":\"GW1\",\"gwName\":\"客厅网关\",\"channel\":\"fbee\",\"model\":\"fbee.gateway.v1\",\"online\":\"1\"}]"));
        // Unbinding GW1 sets gatewayGone, so the next gateway list fetch returns an empty array.
        cloud.on("/home/gateway/fbee/GW1", c -> {
            gatewayGone = true;
            return wl("{}");
        });
        // The care service answers with a bare code object, not the wlink envelope that wl builds.
        cloud.on("/api/care", c -> "{\"code\":0}");
    }

    /**
     * Builds the lock every lock test opens: id LOCK1, online and owned by the user. The gateway
     * id GW1 goes in the manufacturer URL field, and it matches the gwID the unlock and rename
     * requests are expected to carry.
     */
    private static AbstractDevice lock() {
        Device d = new Device();
        d.setDeviceId("LOCK1");
        d.setDeviceModel("mimemex.wl.lock.Bc");
        d.setName("大门锁");
        d.setManufacturer("talletro");
        d.setManufacturerUrl("GW1");
        d.setOnline(true);
        d.setOwnership(Device.Ownership.MINE);
        d.setExtra(new HashMap<>());
        AbstractDevice a = new AbstractDevice();
        a.setDevice(d);
        return a;
    }

    /**
     * Keeps the later element of each pair in reduce, so the last matching call in record order
     * wins, or null when none matches. Example: after openCamera and then unLock both hit the
     * execute route, this returns the unLock call.
     */
    private CloudStub.Call last(String pathEnd) {
        return cloud.calls().stream().filter(c -> c.path.endsWith(pathEnd)).reduce((a, b) -> b).orElse(null);
    }

    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity consumes the intent, so the next call sees the activity started
        // after it. If nothing was started the intent is null and the test fails here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Builds the expected activity from the same intent, so its extras arrive, and runs it
        // through create, start and resume.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Tapping the video lock opens its call screen, which finds the lock's camera; the unlock pad sends the typed code. */
    @Test
    public void videoLockFindsItsCameraAndUnlocksWithTheCode() {
        // A bare activity plays the list screen the device click starts from.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // A click on this lock model is expected to start LockVideoCallActivity, as next asserts.
        DeviceClickUtil.clickDevice(lock(), list, null, null);
        LockVideoCallActivity call = next(list, LockVideoCallActivity.class);
        assertTrue(Screen.texts(call).contains("大门锁"));
        View unlock = call.findViewById(R.id.iv_unlock);
        VideoCall.waitFor(() -> unlock.getAlpha() == 1f); // the lock's camera was found on its gateway
        VideoCall.waitFor(() -> last("/wlink/action/execute") != null); // then it turns the camera on
        // At this point the only execute call is the camera switch-on.
        assertEquals("openCamera", JSON.parseObject(last("/wlink/action/execute").body).getString("method"));

        // The unlock button is only used once its alpha has reached 1, after the camera was found.
        unlock.performClick();
        TalletroLockOpenActivity pad = next(call, TalletroLockOpenActivity.class);
        RecyclerView keys = pad.findViewById(R.id.key_view);
        for (int key : new int[]{0, 1, 2, 3, 4, 10}) DeviceAdd.row(keys, key).performClick(); // 1 2 3 4 5 0
        // Waiting for the success toast means the unLock reply has been handled before its request
        // body is read.
        VideoCall.waitFor(() -> pad.getString(R.string.text_lock_open_success).equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = JSON.parseObject(last("/wlink/action/execute").body);
        assertEquals("unLock", sent.getString("method"));
        // The positions tapped give the digits 1, 2, 3, 4, 5 and then 0, which form the parameter
        // 123450.
        assertEquals("123450", sent.getString("parameter"));
        assertEquals("LOCK1", sent.getString("devID"));
        assertEquals("GW1", sent.getString("gwID"));
    }

    /** A finger's tap at the middle of what the screen shows there: the key must be on screen and nothing over it. */
    private static void tap(Activity a, View key) {
        int[] at = new int[2];
        // Window coordinates are what the decor view receives, so the point lands where the key is
        // drawn.
        key.getLocationInWindow(at);
        // Aims at the key's centre. For example, a key at (100, 400) that is 120 by 90 px is
        // tapped at (160, 445).
        float x = at[0] + key.getWidth() / 2f, y = at[1] + key.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = a.getWindow().getDecorView();
        // Dispatching through the decor view makes the window hit-test the point. A view drawn
        // over the key would take the touch instead, so the test fails.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows the down by 50 ms, which completes a tap rather than a long press.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click that the view posts on the main looper, so the digit is typed before tap
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The lock home's unlock button opens the keypad: its keys are finger-sized in a 3-column grid, and the PIN box shows what they type. */
    @Test
    public void lockKeypadShowsTheTypedDigits() {
        Intent open = new Intent(app, TalletroLockActivity.class).putExtra("device", lock());
        TalletroLockActivity home = Robolectric.buildActivity(TalletroLockActivity.class, open).setup().get();
        home.findViewById(R.id.open_lock).performClick();
        TalletroLockOpenActivity pad = next(home, TalletroLockOpenActivity.class);
        // Lets layout and the adapter bind before the view holders are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView keys = pad.findViewById(R.id.key_view);
        EditText pin = pad.findViewById(R.id.password_edit);
        View window = pad.getWindow().getDecorView();
        // The decor view's full size sets the bounds that every visible rect must fit in.
        Rect screen = new Rect(0, 0, window.getWidth(), window.getHeight());
        // The smallest width and height a key may have, 40 dp in pixels. At density 2 it is 80 px.
        int finger = (int) (40 * pad.getResources().getDisplayMetrics().density);

        View[] key = new View[12]; // 1 2 3 / 4 5 6 / 7 8 9 / c 0 delete
        for (int i = 0; i < 12; i++) {
            // findViewHolderForAdapterPosition returns null for a key that is not laid out, so a
            // missing key fails here.
            key[i] = keys.findViewHolderForAdapterPosition(i).itemView;
            Rect r = new Rect();
            // getGlobalVisibleRect returns false when no part of the key is visible. The visible
            // part must also lie inside the window.
            assertTrue("key " + i, key[i].isShown() && key[i].getGlobalVisibleRect(r) && screen.contains(r));
            assertTrue("key " + i + " is " + r.width() + "x" + r.height() + " px", r.width() >= finger && r.height() >= finger);
        }
        // Keys 0 and 2 share a top edge, so the first row holds three keys.
        assertEquals(key[0].getTop(), key[2].getTop());
        // Key 1 sits to the right of key 0 and key 3 sits below it, which fixes the three-column
        // order.
        assertTrue(key[1].getLeft() >= key[0].getRight() && key[3].getTop() >= key[0].getBottom());
        ImageView delete = key[11].findViewById(R.id.key_delete);
        // The delete key must show a drawable with a real width, not an empty cell.
        assertTrue(delete.isShown() && delete.getDrawable() != null && delete.getWidth() > 0);

        // The taps type 1, 2, 0 and 9, and then delete removes the last digit, leaving 120.
        tap(pad, key[0]);
        tap(pad, key[1]);
        tap(pad, key[10]);
        tap(pad, key[8]);
        tap(pad, key[11]); // deletes the 9
        assertEquals("120", pin.getText().toString());
        Rect box = new Rect();
        assertTrue(pin.isShown() && pin.getGlobalVisibleRect(box) && screen.contains(box));
        // The box must be at least one text line tall, so the digits are not clipped.
        assertTrue("PIN box is " + box.height() + " px tall", box.height() >= pin.getLineHeight());
        // The typed value must also be among the texts Screen reads off the pad.
        assertTrue(Screen.texts(pad).contains("120"));
    }

    /** The lock home reads its camera's Wi-Fi; settings show it and rename the lock through the cloud. */
    @Test
    public void lockHomeShowsTheCameraWifiAndRenamesInSettings() {
        Intent open = new Intent(app, TalletroLockActivity.class).putExtra("device", lock());
        TalletroLockActivity home = Robolectric.buildActivity(TalletroLockActivity.class, open).setup().get();
        // Settings are opened only after this toast, so the camera's Wi-Fi reply has reached the
        // home first.
        VideoCall.waitFor(() -> "成功获取,已配网".equals(ShadowToast.getTextOfLatestToast()));

        home.findViewById(R.id.id_more).performClick();
        TalletroLockSetActivity set = next(home, TalletroLockSetActivity.class);
        // This is the ssid that the SIP route returned for CAM1, and CAM1 is shown next to it.
        assertTrue(Screen.texts(set).contains("家里WiFi"));
        assertTrue(Screen.texts(set).contains("CAM1"));

        // Tapping the current name opens the rename dialog, which is then taken as the latest
        // dialog.
        Screen.withText(set.getWindow().getDecorView(), "大门锁").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.device_name)).setText("前门锁");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new name appears once the rename reply has been handled.
        VideoCall.waitFor(() -> Screen.texts(set).contains("前门锁"));
        CloudStub.Call rename = last("/home/device/rename/talletro");
        assertEquals("PUT", rename.method);
        JSONObject body = JSON.parseObject(rename.body);
        assertEquals("前门锁", body.getString("deviceName"));
        // GW1 and LOCK1 are the ids that lock() set.
        assertEquals("GW1", body.getString("gwId"));
        assertEquals("LOCK1", body.getString("deviceId"));
    }

    /** The gateway list shows the user's gateways; unbinding one asks the cloud and leaves the empty note. */
    @Test
    public void gatewayListUnbindsAGateway() {
        GatewayListActivity a = Robolectric.buildActivity(GatewayListActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list_device);
        // The adapter holds one row once the gateways route has answered with GW1.
        VideoCall.waitFor(() -> list.getAdapter().getCount() == 1);
        // Binds row 0 directly through the adapter, so its text and unbind button can be reached
        // without the list's own layout.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(Screen.withText(row, "客厅网关") != null);
        row.findViewById(R.id.tv_unbind).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        VideoCall.waitFor(() -> a.findViewById(R.id.gateway_empty).getVisibility() == View.VISIBLE);
        assertEquals("DELETE", last("/home/gateway/fbee/GW1").method);
        // With no gateway the list itself is hidden, not just left empty.
        assertEquals(View.GONE, list.getVisibility());
    }

    /** A plugin (FilterData) opens elderly care; turning it off tells the care service and returns the new state. */
    @Test
    public void elderlyCareIsTurnedOffFromThePlugin() {
        Activity plugin = Robolectric.buildActivity(Activity.class).setup().get();
        // Resuming the React context with the plugin activity gives DeviceModule a current
        // activity to start the care screen from.
        ReactApplicationContext rn = new ReactApplicationContext(app);
        rn.onHostResume(plugin);
        new DeviceModule(rn, lock(), null, 1).startOldManCareActivity();
        OldManCareActivity care = next(plugin, OldManCareActivity.class);
        // Tapping relieve asks the care service to switch care off.
        care.findViewById(R.id.relieve).performClick();
        VideoCall.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the screen answers 100 ms after the reply
            return care.isFinishing();
        });
        // on_push 0 is the off state sent to the care route.
        assertEquals(0, JSON.parseObject(last("/api/care").body).getIntValue("on_push"));
        // The default of -1 would show that the extra is missing; 0 is the new state returned.
        assertEquals(0, shadowOf(care).getResultIntent().getIntExtra("oldman_care", -1));
        assertEquals(care.getString(R.string.toast_unset_old_man_care_success), ShadowToast.getTextOfLatestToast());
    }

    /** The app's screens (messages, pop-ups) open a device by its did through the device router service. */
    @Test
    public void routerServiceOpensADeviceByItsDid() throws Exception {
        // This FragmentActivity is the top screen that the router service is expected to start
        // from.
        Activity top = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Registers device 9001 with a camera model for the signed-in user.
        DeviceFamily.signIn("tok-lock", "9001", "门口摄像头", "mimemex.hy.camera_hd1");
        // Looked up by its router path, not constructed.
        IMimemexDeviceRouterService service = (IMimemexDeviceRouterService) RouterUtils.getService("/viomidevice/service");
        service.clickDevice("9001", 0L, null, null);
        // The device is opened asynchronously, so the test waits until some activity has been
        // started.
        VideoCall.waitFor(() -> shadowOf(top).peekNextStartedActivity() != null);
        Intent open = shadowOf(top).getNextStartedActivity();
        assertEquals(CameraControlActivity.class.getName(), open.getComponent().getClassName());
        // The started intent carries the device as a parcelable with did 9001.
        assertEquals("9001", ((AbstractDevice) open.getParcelableExtra("device")).getDeviceId());
    }
}
