/*
 * Drives the phone's outgoing call screen against the stubbed cloud and TRTC classes. startCall
 * launches CallVideoLayoutActivity for a list of device ids. The tests then read the signalling
 * messages the library sent, using sentTo, and act as the callee, either by injecting replies or
 * by entering the room named in the dialing message through TRTCCloud.remoteUserEnter. The cases
 * cover answer and hang-up with a reported call record, a busy line, an unanswered invite timing
 * out, the first of several devices to answer winning, and a call to a phone number moved into the
 * floating window and back. The main looper is advanced explicitly wherever timers matter.
 */
package com.mimemex.mimemex_videocall_lib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.VideoCall.sentTo;
import static support.VideoCall.waitFor;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.config.AppType;
import com.mimemex.mimemex_videocall_lib.config.VVideoCallConstants;
import com.mimemex.mimemex_videocall_lib.model.TRTCVideoCallImpl;
import com.mimemex.mimemex_videocall_lib.model.TRTCVideoCallImpl.CallModel;
import com.mimemex.mimemex_videocall_lib.view.MimemexVideoFloatWindow;
import com.tencent.trtc.TRTCCloud;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;

import cloud.CloudStub;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class CallVideoLayoutActivityTest {

    @After
    public void tearDown() {
        VideoCall.tearDown();
    }

    /** The phone calls a fridge of the family; the fridge answers; the user hangs up. */
    @Test
    public void placesACallTheDeviceAnswersThenHangsUp() {
        // The cloud stub is kept so the reportedCallRecords requests can be inspected at the end.
        CloudStub cloud = VideoCall.setUp(AppType.PHONE, "u1");
        VideoCall.login("u1");
        VideoCall.devices("d1", "厨房冰箱", "mimemex.fridge.x1");
        CallVideoLayoutActivity activity = startCall("d1");

        // The dialing message is read only after the poll has seen it, because it may be sent
        // after the activity's setup returns.
        waitFor(() -> sentTo("d1", TRTCVideoCallImpl.VIDEO_CALL_ACTION_DIALING) != null);
        CallModel dial = sentTo("d1", TRTCVideoCallImpl.VIDEO_CALL_ACTION_DIALING);
        assertEquals(Arrays.asList("d1"), dial.invitedList);

        // Entering the room id taken from d1's dialing message stands for d1 answering. idle then
        // runs the main-looper work that answer posts before the view is checked.
        TRTCCloud.remoteUserEnter(dial.roomId, "d1");
        VideoCall.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.icon_rotation).getVisibility());

        // hanging up is refused in the first 4 s of a call
        VideoCall.sleep(4200 - (System.currentTimeMillis() - dialTime));
        // The sleep above is sized from dialTime so the click lands about 4.2 s after the screen
        // was set up, whatever setup cost. For example, if 700 ms have already passed, it sleeps
        // 3500 ms.
        activity.findViewById(R.id.icon_hangup).performClick();
        VideoCall.idle();

        assertNotNull(sentTo("d1", TRTCVideoCallImpl.VIDEO_CALL_ACTION_HANGUP));
        assertTrue(activity.isFinishing());
        // The record is reported asynchronously, so the test first waits for any record body
        // naming d1. It then requires callType 0 in a record body, the value the test treats as a
        // call out.
        waitFor(() -> reported(cloud, "\"oppositeId\":\"d1\""));
        assertTrue("a call-out record", reported(cloud, "\"callType\":0"));
    }

    /** A busy callee ends the call; a callee that never answers is told so after a minute and the call ends. */
    @Test
    public void callEndsWhenTheLineIsBusyOrNobodyAnswers() {
        VideoCall.setUp(AppType.PHONE, "u1");
        VideoCall.login("u1");
        VideoCall.devices("d1", "厨房冰箱", "mimemex.fridge.x1");

        // The busy reply echoes d1's own dialing model, so it carries the same call id and room.
        // isFinishing is asserted with no wait, so the busy handling must complete inside send.
        CallVideoLayoutActivity busy = startCall("d1");
        waitFor(() -> sentTo("d1", TRTCVideoCallImpl.VIDEO_CALL_ACTION_DIALING) != null);
        VideoCall.send("d1", TRTCVideoCallImpl.VIDEO_CALL_ACTION_LINE_BUSY, sentTo("d1", TRTCVideoCallImpl.VIDEO_CALL_ACTION_DIALING));
        assertTrue(busy.isFinishing());

        // Clearing SENT makes sentTo return the second call's dialing message instead of the first
        // call's.
        VideoCall.SENT.clear();
        CallVideoLayoutActivity unanswered = startCall("d1");
        waitFor(() -> sentTo("d1", TRTCVideoCallImpl.VIDEO_CALL_ACTION_DIALING) != null);
        // The two idleFor calls add up to exactly INVITE_TIMEOUT_MS of looper time. One second
        // short of the limit the screen must still be open, and the final second must trigger
        // SPONSOR_TIMEOUT and close it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TRTCVideoCallImpl.INVITE_TIMEOUT_MS - 1000));
        assertFalse(unanswered.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(sentTo("d1", TRTCVideoCallImpl.VIDEO_CALL_ACTION_SPONSOR_TIMEOUT));
        assertTrue(unanswered.isFinishing());
    }

    /** Calling several devices: the first to answer takes the call, the others stop ringing. */
    @Test
    public void firstDeviceToAnswerTakesTheCall() {
        VideoCall.setUp(AppType.PHONE, "u1");
        VideoCall.login("u1");
        VideoCall.devices("d1", "厨房冰箱", "mimemex.fridge.x1", "d2", "客厅电视", "mimemex.television.t1");
        CallVideoLayoutActivity activity = startCall("d1", "d2");
        // The test waits for d2's dialing message before d2 enters the room.
        waitFor(() -> sentTo("d2", TRTCVideoCallImpl.VIDEO_CALL_ACTION_DIALING) != null);

        TRTCCloud.remoteUserEnter(sentTo("d2", TRTCVideoCallImpl.VIDEO_CALL_ACTION_DIALING).roomId, "d2");
        VideoCall.idle();

        // Only the device that did not answer, d1, is told the call was answered elsewhere. The
        // winner d2 is not told, and the caller's screen stays open.
        assertNotNull(sentTo("d1", TRTCVideoCallImpl.VIDEO_CALL_ACTION_ANSWERED_ELSEWHERE));
        assertNull(sentTo("d2", TRTCVideoCallImpl.VIDEO_CALL_ACTION_ANSWERED_ELSEWHERE));
        assertFalse(activity.isFinishing());
    }

    /** A call to a phone number goes to the floating window and back, then is hung up: it is recorded against that number. */
    @Test
    public void callResumedFromTheFloatingWindowIsRecordedAgainstThePhoneNumber() {
        CloudStub cloud = VideoCall.setUp(AppType.PHONE, "u1");
        VideoCall.login("u1");
        Application app = RuntimeEnvironment.getApplication();
        // Starts through the hook subclass with answer device type OTHER and a phone number, but
        // the invite goes to device d1. The record checked at the end must name the number, not
        // d1.
        HookCallVideoLayoutActivity.startCallSomeOne(app, VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER, "13800000000",
                "u1", new ArrayList<>(Arrays.asList("d1")), 1800);
        HookCallVideoLayoutActivity call = Robolectric.buildActivity(HookCallVideoLayoutActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> sentTo("d1", TRTCVideoCallImpl.VIDEO_CALL_ACTION_DIALING) != null);
        TRTCCloud.remoteUserEnter(sentTo("d1", TRTCVideoCallImpl.VIDEO_CALL_ACTION_DIALING).roomId, "d1");
        VideoCall.idle();

        // Overlay permission is granted so that tapping the floating-window button finishes the
        // activity and hands the call to MimemexVideoFloatWindow.
        ShadowSettings.setCanDrawOverlays(true);
        call.findViewById(R.id.flow_window).performClick();
        assertTrue(call.isFinishing());
        // floatView is a private field, read by reflection. Clicking it queues a new start of the
        // hook activity, which is built from that intent.
        View floatView = ReflectionHelpers.getField(MimemexVideoFloatWindow.getInstance(), "floatView");
        floatView.performClick();
        HookCallVideoLayoutActivity resumed = Robolectric.buildActivity(HookCallVideoLayoutActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        // hanging up is refused in the first 2 s
        VideoCall.sleep(2100);
        // The 2100 ms sleep clears the 2 s refusal window with 100 ms to spare.
        resumed.findViewById(R.id.icon_hangup).performClick();
        waitFor(() -> reported(cloud, "\"oppositeId\":\"13800000000\""));
    }

    /**
     * Wall-clock time at the end of the latest startCall. It is used to size the wait before
     * hanging up in the first test.
     */
    private long dialTime;

    /**
     * The static starter only queues an intent under Robolectric. The activity is built from that
     * intent and taken through setup, and the time is noted right after.
     */
    private CallVideoLayoutActivity startCall(String... dids) {
        Application app = RuntimeEnvironment.getApplication();
        CallVideoLayoutActivity.startCallSomeOne(app, "u1", new ArrayList<>(Arrays.asList(dids)), 1800);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<CallVideoLayoutActivity> c = Robolectric.buildActivity(CallVideoLayoutActivity.class, intent).setup();
        dialTime = System.currentTimeMillis();
        return c.get();
    }

    /**
     * Scans every request the stub recorded for a reportedCallRecords path whose body contains the
     * fragment. This is a substring match on raw JSON, so the fragment must match the serialized
     * spacing exactly.
     */
    private static boolean reported(CloudStub cloud, String part) {
        for (CloudStub.Call call : cloud.calls()) {
            if (call.path.endsWith("/reportedCallRecords") && call.body.contains(part)) return true;
        }
        return false;
    }
}
