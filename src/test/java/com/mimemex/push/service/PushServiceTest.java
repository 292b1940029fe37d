package com.mimemex.push.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.DeviceAdd;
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
}
