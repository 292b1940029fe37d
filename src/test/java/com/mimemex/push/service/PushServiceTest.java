package com.mimemex.push.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.manager.MimemexUserManager;
import com.mimemex.push.manager.PushManager;
import com.mimemex.push.manager.PushSetManager;
import com.mimemex.viomidevice.activity.CameraControlActivity;
import com.mimemex.viomidevice.model.bean.WebBaseModel;
import com.mimemex.vlog.util.Deviceidutil;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mall.web.UMWebActivity;
import support.DeviceAdd;
import support.DeviceFamily;
import support.Host;
import support.VideoCall;

/**
 * A push message arriving while the app runs: the push SDK hands a tapped custom message to the click
 * handler the app installed (PushHelper), whose broadcast reaches PushService, which opens what it points at.
 */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    @Test
    public void aTappedShopMessageOpensTheShopTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceAdd.signIn("tok-push");
        Host.afterTermsAgreed(app); // initialises the push SDK
        VideoCall.waitFor(() -> PushAgent.getInstance(app).getNotificationClickHandler() != null);
        // the main screen binds the service as it starts (BaseMainActivity.handPushMessage)
        Robolectric.buildService(PushService.class, new Intent(app, PushService.class)).create().bind();
        while (shadowOf(app).getNextStartedActivity() != null) { }

        UMessage msg = new UMessage(new JSONObject(
                "{\"msg_id\":\"m8\",\"body\":{\"after_open\":\"go_custom\",\"custom\":{\"type\":\"shop\"}}}"));
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, msg);

        Intent next = DeviceAdd.nextFromApp();
        assertEquals("activity.block.main.MainActivity", next.getComponent().getClassName());
        assertEquals("shop", next.getStringExtra("fragment"));
    }

    /**
     * With the app's push hooks (AppStartInit sets PushManager.callBack): the alias names this install
     * and the user's account, a device message opens that device of the family, a report its web page.
     */
    @Test
    public void aTappedDeviceMessageOpensTheDeviceAndAReportItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(FragmentActivity.class).setup(); // the screen on top
        DeviceFamily.signIn("tok-push-dev", "9001", "门口摄像头", "mimemex.hy.camera_hd1");
        MimemexUser user = MimemexUserManager.INSTANCE.getUser(app);
        user.setAccount("y-77");
        MimemexUserManager.INSTANCE.saveUser(app, user);
        Host.afterTermsAgreed(app);
        VideoCall.waitFor(() -> PushAgent.getInstance(app).getNotificationClickHandler() != null);
        Robolectric.buildService(PushService.class, new Intent(app, PushService.class)).create().bind();
        assertEquals("u-android_" + Deviceidutil.getUniqueId(app) + "_yid_y-77", PushSetManager.getPushSetInfo().getUserAlias());
        while (shadowOf(app).getNextStartedActivity() != null) { }

        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, new UMessage(new JSONObject(
                "{\"msg_id\":\"m9\",\"body\":{\"after_open\":\"go_custom\",\"custom\":{\"type\":\"device\",\"data\":{\"did\":\"9001\"}}}}")));
        Intent open = DeviceAdd.nextFromApp();
        assertEquals(CameraControlActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("9001", ((AbstractDevice) open.getParcelableExtra("device")).getDeviceId());

        // a report with its page link (PushManager's own entry) opens the web screen on that link
        PushManager.getInstance().pushJumpActivity("{\"type\":\"report\",\"data\":{\"link\":\"https://h5.example/r?id=5\"}}");
        Intent web = DeviceAdd.nextFromApp();
        assertEquals(UMWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example/r?id=5", ((WebBaseModel) web.getParcelableExtra("webdata")).url);
    }
}
