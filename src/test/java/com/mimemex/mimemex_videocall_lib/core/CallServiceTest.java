/*
 * Robolectric tests for the home pad's incoming-call path. After login, the service intent the
 * library queues is checked to target CallService, and the test then creates and starts that
 * service itself. A message from device d9 is injected, and the next activity the app starts must
 * be the ringing screen, carrying the caller's id, name and model as extras. The second case makes
 * the cloud's device-info lookup fail and checks that the pad still rings, with a fallback name.
 * VideoCall.tearDown runs after each case.
 */
package com.mimemex.mimemex_videocall_lib.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mimemex.mimemex_videocall_lib.config.AppType;
import com.mimemex.mimemex_videocall_lib.config.VVideoCallConstants;
import com.mimemex.mimemex_videocall_lib.ui.dialog.HomePadDialogActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class CallServiceTest {

    @After
    public void tearDown() {
        VideoCall.tearDown();
    }

    /** Signed in, the pad runs the call service; a fridge calls; the service rings the incoming-call screen. */
    @Test
    public void incomingCallOpensTheRingingScreenWithTheCaller() {
        VideoCall.setUp(AppType.HOMEPAD, "pad1");
        VideoCall.login("pad1");
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric only records a started service and does not run it, so the queued intent is
        // taken here and driven by hand on the next lines. This gives the service its create and
        // start calls before the caller's message arrives.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(CallService.class.getName(), start.getComponent().getClassName());
        // Flags 0 and start id 1 stand for a plain first start of the service.
        Robolectric.buildService(CallService.class, start).create().startCommand(0, 1);

        // The sender is d9 and the action code is 1, with a dialing model for call-1 in room 4321
        // addressed to pad1.
        VideoCall.send("d9", 1, VideoCall.dialing("call-1", 4321, "pad1"));
        Intent[] ring = new Intent[1];
        // The one-element array lets the lambda hand the started intent out of the poll. waitFor
        // keeps checking instead of asserting at once, so a start that happens on a later looper
        // turn or another thread is still caught.
        VideoCall.waitFor(() -> (ring[0] = shadowOf(app).getNextStartedActivity()) != null);

        assertEquals(HomePadDialogActivity.class.getName(), ring[0].getComponent().getClassName());
        assertEquals("d9", ring[0].getStringExtra(VVideoCallConstants.SPONSOR_ID_TAG));
        // Set against the second test, where a failed device lookup changes the name, these
        // expected values are the caller's details as the cloud reports them rather than as the
        // message carries them.
        assertEquals("厨房冰箱", ring[0].getStringExtra(VVideoCallConstants.SPONSOR_NAME_TAG));
        assertEquals("mimemex.fridge.x1", ring[0].getStringExtra(VVideoCallConstants.SPONSOR_MODEL_TAG));
    }

    /** The cloud cannot say which device is calling: the pad still rings, showing a phone as the caller. */
    @Test
    public void incomingCallRingsWhenTheCallerCannotBeLookedUp() {
        // The device-info path answers with code 500 and a description, so the caller's details
        // cannot be looked up.
        VideoCall.setUp(AppType.HOMEPAD, "pad1")
                .on("/api/smarthome/web/family/device/info", c -> "{\"code\":500,\"desc\":\"no such device\"}");
        VideoCall.login("pad1");
        Application app = RuntimeEnvironment.getApplication();
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(CallService.class, start).create().startCommand(0, 1);

        VideoCall.send("d9", 1, VideoCall.dialing("call-2", 4322, "pad1"));
        Intent[] ring = new Intent[1];
        VideoCall.waitFor(() -> (ring[0] = shadowOf(app).getNextStartedActivity()) != null);

        assertEquals(HomePadDialogActivity.class.getName(), ring[0].getComponent().getClassName());
        assertEquals("d9", ring[0].getStringExtra(VVideoCallConstants.SPONSOR_ID_TAG));
        // The id still comes from the message sender, while the name falls back to the phone
        // label.
        assertEquals("手机", ring[0].getStringExtra(VVideoCallConstants.SPONSOR_NAME_TAG));
    }
}
