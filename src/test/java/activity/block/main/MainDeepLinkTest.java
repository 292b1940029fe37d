/*
 * Starts MainActivity for a signed-in user and sends it deep links and local broadcasts, checking
 * which screen each one opens. Every test begins with startMain, which lets start-up work settle
 * and clears the activities it started. Links arrive through newIntent, and started screens are
 * read back from the shadows. Other tests check that the IM-login receiver goes away on destroy,
 * that the shop's HTTP handler posts its JSON body, and that a WeChat sign-in opens the profile
 * screen.
 */
package activity.block.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.shoprnmanager.ShopRNManager;
import com.mimemex.shoprnmanager.bean.MimemexHttpResponse;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.iot.data.entity.DeviceAddInfo;
import com.mimemex.module_device.ui.activity.AddDeviceListActivity;
import com.mimemex.module_device.ui.activity.DeviceAddResetActivity;
import com.mimemex.viomidevice.activity.CameraControlActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import activity.InprovePersonalInformationActivity;
import cloud.CloudStub;
import support.DeviceAdd;
import support.DeviceFamily;
import support.Host;
import support.VideoCall;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Links from outside (examplemallapp://connect..., examplemallapp://control...) for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MainDeepLinkTest {

    /**
     * Runs 40 rounds of idling the main looper with a 50 ms sleep (about 2 s in all) so background
     * start-up work can post back. It then empties the started-activity queue, so each test sees
     * only the screens its own link opens.
     */
    private static ActivityController<MainActivity> startMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.afterTermsAgreed(app);
        // Set before MainActivity is built on the next line.
        com.facebook.soloader.SoLoader.setInTestMode();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 40; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        // Each call pops one started intent, and the empty loop stops once the queue is empty.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        return main;
    }

    @Test
    public void connectLinkOpensAddingADevice() throws Exception {
        DeviceAdd.signIn("tok-link");
        ActivityController<MainActivity> main = startMain();

        // newIntent delivers the link to the already running activity, as a second launch would.
        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("examplemallapp://connect?source=share")));
        Intent next = DeviceAdd.nextFromApp();
        assertNotNull(next);
        assertEquals(AddDeviceListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void connectLinkWithAModelOpensThatModelsResetStep() throws Exception {
        DeviceAdd.signIn("tok-link-model");
        ActivityController<MainActivity> main = startMain();
        // the models the app knows (bundled, then the cloud's) are loaded at the start
        VideoCall.waitFor(() -> DeviceTypeData.getIotModelMap() != null);

        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("examplemallapp://connect?model=mimemex.waterpuri.v1")));
        Intent next = DeviceAdd.nextFromApp();
        assertEquals(DeviceAddResetActivity.class.getName(), next.getComponent().getClassName());
        DeviceAddInfo info = (DeviceAddInfo) next.getSerializableExtra("deviceAddInfo");
        assertEquals("mimemex.waterpuri.v1", info.getModelName());
        // The link carries only the model, so the product name must come from the loaded model
        // data.
        assertEquals("净水器", info.getProductName());
    }

    @Test
    public void controlLinkOpensTheDevice() throws Exception {
        Robolectric.buildActivity(android.app.Activity.class).setup(); // the family loads with a screen up
        DeviceFamily.signIn("tok-link-did", "9001", "门口摄像头", "mimemex.hy.camera_hd1");
        ActivityController<MainActivity> main = startMain();

        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("examplemallapp://control?did=9001")));
        // Unlike the connect tests, this started intent is read from MainActivity's own shadow.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertNotNull("the link opens the device", next);
        assertEquals(CameraControlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9001", ((AbstractDevice) next.getParcelableExtra("device")).getDeviceId());
    }

    /** Once the main screen is closed, its receiver no longer answers the IM login broadcast. */
    @Test
    public void aClosedMainScreenNoLongerAnswersImLogin() throws Exception {
        // No sign-in is needed here; only the receiver's registration and removal matter.
        ActivityController<MainActivity> main = startMain();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        AtomicInteger answers = new AtomicInteger();
        lbm.registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { answers.incrementAndGet(); }
        }, new IntentFilter("com.mimemex.fridge.ACTION_IM_LOGIN_SUCCESS"));
        lbm.sendBroadcastSync(new Intent("com.mimemex.fridge.action.ACTION_LOGIN_IM"));
        // Records the answers while main is open and resets the count for the second send. For
        // example, 2 answers while open must become 1 after destroy, because only the main
        // screen's own answer disappears.
        int whileOpen = answers.getAndSet(0);
        main.pause().stop().destroy();
        lbm.sendBroadcastSync(new Intent("com.mimemex.fridge.action.ACTION_LOGIN_IM"));
        assertEquals(whileOpen - 1, answers.get());
    }

    /** The shop's RN pages post a JSON body through the app's HTTP handler: the body reaches the server. */
    @Test
    public void shopPostSendsItsJsonBody() throws Exception {
        startMain();
        // The RN manager is created before the private handler is read from ShopRNManager.
        RnInitManager.getInstance();
        CloudStub cloud = Host.cloud();
        cloud.on("/rn/order", call -> "{}");
        // httpHandler is private, so it is read by reflection.
        Field f = ShopRNManager.class.getDeclaredField("httpHandler");
        f.setAccessible(true);
        ShopRNManager.HttpHandler http = (ShopRNManager.HttpHandler) f.get(ShopRNManager.get());
        // The callback does nothing; the test checks what reached the stub server instead.
        http.<Object>doPost(cloud.url() + "/rn/order", new HashMap<>(), new JSONObject().put("sku", "s-7"),
                new ShopRNManager.HttpCallback<MimemexHttpResponse<Object>>() {
                    public void onResponse(MimemexHttpResponse<Object> response) { }
                    public void onFail(String error) { }
                    public Type getTypeOfResponse() { return MimemexHttpResponse.class; }
                });
        // The post is asynchronous, so the test waits for the stub to log a call ending in
        // /rn/order before parsing that call's body.
        VideoCall.waitFor(() -> cloud.calls().stream().anyMatch(c -> c.path.endsWith("/rn/order")));
        CloudStub.Call sent = cloud.calls().stream().filter(c -> c.path.endsWith("/rn/order")).findFirst().get();
        assertEquals("s-7", new JSONObject(sent.body).getString("sku"));
    }

    /** A WeChat sign-in while the user tab is shown and the profile lacks a nickname opens the profile screen. */
    @Test
    public void wechatSignInOnTheUserTabAsksToCompleteTheProfile() throws Exception {
        DeviceAdd.signIn("tok-wx");
        ActivityController<MainActivity> main = startMain();
        // tab5 is clicked to show the user tab.
        main.get().findViewById(com.renmelio.water.R.id.tab5).performClick();
        // A fake running task with MainActivity on top is registered, so any foreground check made
        // on receiving the broadcast sees the main screen.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(main.get(), MainActivity.class);
        shadowOf((ActivityManager) main.get().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        LocalBroadcastManager.getInstance(main.get()).sendBroadcastSync(
                new Intent("com.mimemex.fridge.action.ACTION_ACCOUNT_LOGIN_MIMEMEX").putExtra("fromWxLogin", true));
        List<String> opened = new ArrayList<>();
        // Drains all started intents and keeps those with a component, because the profile screen
        // need not be the first one opened.
        for (Intent next; (next = shadowOf(main.get()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) opened.add(next.getComponent().getClassName());
        }
        assertTrue(opened.toString(), opened.contains(InprovePersonalInformationActivity.class.getName()));
    }
}
