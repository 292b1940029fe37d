/*
 * Tests the home pad's ringing screen. ring signs in as pad1 on a fresh stub cloud and injects a
 * dialing message from d9. The screen is then built directly from an intent with the extras the
 * call service uses, not through the service itself. The cases check that accepting opens the call
 * screen in the caller's room, and that rejecting sends REJECT and reports a missed call. They
 * also check that a screen recreated from saved state can still reject and keeps ringing, that a
 * second caller gets LINE_BUSY, and that ANSWERED_ELSEWHERE from the caller closes the screen.
 */
package com.mimemex.mimemex_videocall_lib.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.VideoCall.sentTo;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.config.AppType;
import com.mimemex.mimemex_videocall_lib.config.VVideoCallConstants;
import com.mimemex.mimemex_videocall_lib.model.TRTCVideoCallImpl;
import com.mimemex.mimemex_videocall_lib.model.TRTCVideoCallImpl.CallModel;
import com.mimemex.mimemex_videocall_lib.ui.CallVideoLayoutActivity;
import com.tencent.trtc.TRTCCloud;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cloud.CloudStub;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class HomePadDialogActivityTest {

    /**
     * ring sets this field and missedReported reads it, so a test must call ring before
     * missedReported or the loop would dereference null.
     */
    private CloudStub cloud;

    @After
    public void tearDown() {
        VideoCall.tearDown();
    }

    @Test
    public void answeringOpensTheCallScreenInTheCallersRoom() {
        CallModel call = ring("call-a", 1111);
        HomePadDialogActivity dialog = ringingScreen();
        // The name shown is the SPONSOR_NAME_TAG extra that ringingScreen put in the intent.
        assertEquals("厨房冰箱", ((TextView) dialog.findViewById(R.id.sponsor_tv)).getText().toString());

        dialog.findViewById(R.id.accept).performClick();
        assertTrue(dialog.isFinishing());
        // The call screen's start is taken from the dialog's own shadow, since the dialog itself
        // launches it.
        Intent next = shadowOf(dialog).getNextStartedActivity();
        assertEquals(CallVideoLayoutActivity.class.getName(), next.getComponent().getClassName());

        // The call screen is built from the forwarded intent, and the room TRTC reports after
        // idling must equal the room in d9's dialing message.
        Robolectric.buildActivity(CallVideoLayoutActivity.class, next).setup();
        VideoCall.idle();
        assertEquals(call.roomId, TRTCCloud.sharedInstance(RuntimeEnvironment.getApplication()).getRoomId());
    }

    @Test
    public void refusingTellsTheCallerAndRecordsAMissedCall() {
        // The returned model is not needed, because the reject is looked up by sender d9 alone.
        ring("call-r", 2222);
        HomePadDialogActivity dialog = ringingScreen();

        dialog.findViewById(R.id.reject).performClick();
        VideoCall.idle();

        assertNotNull(sentTo("d9", TRTCVideoCallImpl.VIDEO_CALL_ACTION_REJECT));
        assertTrue(dialog.isFinishing());
        // Records typed 3 are what missedReported counts as missed. They are reported
        // asynchronously, hence the wait.
        VideoCall.waitFor(() -> missedReported("d9"));
    }

    /** The ringing screen rebuilt from saved state (e.g. after a rotation) can still turn the call down. */
    @Test
    public void refusingAfterTheScreenIsRebuiltTellsTheCaller() {
        ring("call-s", 4444);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, HomePadDialogActivity.class)
                .putExtra(VVideoCallConstants.SPONSOR_ID_TAG, "d9")
                .putExtra(VVideoCallConstants.SPONSOR_MODEL_TAG, "mimemex.fridge.x1")
                .putExtra(VVideoCallConstants.SPONSOR_NAME_TAG, "厨房冰箱");
        // recreate destroys the set-up activity and rebuilds it from its saved state. get returns
        // the new instance, so the click goes to the rebuilt screen.
        HomePadDialogActivity dialog = Robolectric.buildActivity(HomePadDialogActivity.class, intent).setup().recreate().get();

        dialog.findViewById(R.id.reject).performClick();
        VideoCall.idle();

        assertNotNull(sentTo("d9", TRTCVideoCallImpl.VIDEO_CALL_ACTION_REJECT));
        assertTrue(dialog.isFinishing());
    }

    /** The ringing screen rebuilt from saved state (e.g. after a rotation) keeps ringing. */
    @Test
    public void keepsRingingAfterTheScreenIsRebuilt() {
        ring("call-t", 6666);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePadDialogActivity.class)
                .putExtra(VVideoCallConstants.SPONSOR_ID_TAG, "d9");
        HomePadDialogActivity dialog = Robolectric.buildActivity(HomePadDialogActivity.class, intent).setup().recreate().get();

        // mediaPlayer is private and read by reflection. It must be non-null and playing on the
        // rebuilt instance.
        MediaPlayer ringtone = ReflectionHelpers.getField(dialog, "mediaPlayer");
        assertTrue(ringtone != null && ringtone.isPlaying());
    }

    /** While ringing: a second caller hears busy; the caller giving up (or answered elsewhere) closes the screen. */
    @Test
    public void ringingRules() {
        CallModel call = ring("call-c", 3333);
        HomePadDialogActivity dialog = ringingScreen();

        // A different sender, d7, dials pad1 with its own call id and room while d9 is still
        // ringing.
        VideoCall.send("d7", TRTCVideoCallImpl.VIDEO_CALL_ACTION_DIALING, VideoCall.dialing("call-other", 5555, "pad1"));
        // This is looked up without waiting, so the busy reply must be sent inside send. It
        // carries the second call's id, call-other, not the one that is ringing.
        CallModel busy = sentTo("d7", TRTCVideoCallImpl.VIDEO_CALL_ACTION_LINE_BUSY);
        assertNotNull("a second caller gets busy", busy);
        assertEquals("call-other", busy.callId);
        assertTrue(!dialog.isFinishing());

        // The original call model is echoed back from d9. The screen must close at once, and the
        // missed-call report follows asynchronously.
        VideoCall.send("d9", TRTCVideoCallImpl.VIDEO_CALL_ACTION_ANSWERED_ELSEWHERE, call);
        assertTrue("answered on another device", dialog.isFinishing());
        VideoCall.waitFor(() -> missedReported("d9"));
    }

    /**
     * Each call rebuilds the environment and replaces the cloud field, so every test gets its own
     * stub and record history.
     */
    private CallModel ring(String callId, int roomId) {
        cloud = VideoCall.setUp(AppType.HOMEPAD, "pad1");
        VideoCall.login("pad1");
        CallModel call = VideoCall.dialing(callId, roomId, "pad1");
        VideoCall.send("d9", TRTCVideoCallImpl.VIDEO_CALL_ACTION_DIALING, call);
        return call;
    }

    /** The screen the call service opens for a fridge calling (see CallServiceTest). */
    private static HomePadDialogActivity ringingScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, HomePadDialogActivity.class)
                .putExtra(VVideoCallConstants.SPONSOR_ID_TAG, "d9")
                .putExtra(VVideoCallConstants.SPONSOR_MODEL_TAG, "mimemex.fridge.x1")
                .putExtra(VVideoCallConstants.SPONSOR_NAME_TAG, "厨房冰箱");
        return Robolectric.buildActivity(HomePadDialogActivity.class, intent).setup().get();
    }

    /**
     * Matches a reportedCallRecords request whose body has both callType 3 and the given caller as
     * oppositeId. This is a raw substring match on the JSON text.
     */
    private boolean missedReported(String caller) {
        for (CloudStub.Call c : cloud.calls()) {
            if (c.path.endsWith("/reportedCallRecords") && c.body.contains("\"callType\":3")
                    && c.body.contains("\"oppositeId\":\"" + caller + "\"")) return true;
        }
        return false;
    }
}
