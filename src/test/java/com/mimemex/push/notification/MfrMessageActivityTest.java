/*
 * Opens the vendor-channel relay activity with a push body as if the app were not running. It
 * checks that the main screen is started with the same body, that the offline-push flag is set,
 * and that the relay finishes.
 */
package com.mimemex.push.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mimemex.push.PushConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.DeviceAdd;

/** A message tapped on a vendor push channel (app not running): the main screen opens carrying it, and the relay closes. */
@RunWith(RobolectricTestRunner.class)
public class MfrMessageActivityTest {

    @Test
    public void aVendorChannelMessageOpensTheMainScreenWithIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user is signed in first, so the relay runs with a logged-in user.
        DeviceAdd.signIn("tok-mfr");
        // The body is a custom message of type "shop". The main screen should receive it as the
        // same raw string.
        String body = "{\"msg_id\":\"m7\",\"body\":{\"after_open\":\"go_custom\",\"custom\":{\"type\":\"shop\"}}}";
        Intent intent = new Intent(app, MfrMessageActivity.class).putExtra("body", body);
        MfrMessageActivity relay = Robolectric.buildActivity(MfrMessageActivity.class, intent).setup().get();
        // Idling the main looper runs the work the relay posted, including the start of the main
        // screen and its own finish.
        shadowOf(Looper.getMainLooper()).idle();

        Intent main = DeviceAdd.nextFromApp();
        assertEquals("activity.block.main.MainActivity", main.getComponent().getClassName());
        // The body is handed on unchanged under "push_message".
        assertEquals(body, main.getStringExtra("push_message"));
        // The relay marks the message as an offline push before handing it on.
        assertTrue(PushConstants.INSTANCE.getIS_OFFLINE_PUSH());
        assertTrue(relay.isFinishing());
    }
}
