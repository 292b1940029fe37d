/*
 * Runs the app's video-call screens on the VideoCall helper. setUp returns the CloudStub for the
 * routes, login signs in the user, devices registers a device, and tearDown runs after each test.
 * The records test makes the page query return one record until the delete route has seen a
 * DELETE, and an empty page after that, so the screen's refetch shows the cleared list. The
 * permission test denies the microphone and checks that the dialog's cancel closes the call
 * screen.
 */
package com.mimemex.viomidevice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.mimemex.mimemex_videocall_lib.config.AppType;
import com.mimemex.mimemex_videocall_lib.config.FamilyGroup;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.ui.CallVideoLayoutActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import cloud.CloudStub;
import support.Screen;
import support.VideoCall;

/** The app's video-call screens: the call, the call records, and the not-opened notice. */
@RunWith(RobolectricTestRunner.class)
public class MimemexVideoCallActivityTest {

    @After
    public void tearDown() {
        // Runs after every test, pass or fail.
        VideoCall.tearDown();
    }

    /** Taps the clickable view holding text (a dialog action), or fails. */
    private static void tapText(View root, String text) {
        View v = Screen.withText(root, text);
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        // With no such ancestor v is null, and this call throws and fails the test.
        v.performClick();
    }

    @Test
    public void clearsTheCallRecordsAfterConfirming() {
        CloudStub cloud = VideoCall.setUp(AppType.PHONE, "u1");
        AtomicBoolean cleared = new AtomicBoolean();
        // The record echoes the identifier the screen queried with, and names the opposite device
        // by family and device name.
        cloud.on("/api/media/open-api/v2/inner/faceTime/pageQueryCallRecords", c -> VideoCall.ok(cleared.get() ? "[]"
                : "[{\"id\":1,\"identifier\":\"" + c.query.get("identifier") + "\",\"oppositeId\":\"d1\",\"oppositeName\":\"我家-厨房冰箱\","
                + "\"oppositeModel\":\"mimemex.fridge.x1\",\"callType\":0,\"callDuration\":65,\"callStartTime\":1700000000000,\"familyId\":\"100\"}]"));
        cloud.on("/api/media/open-api/v1/inner/faceTime/deleteAllCallRecords", c -> {
            // Only a DELETE counts as clearing. Any other method leaves the page query returning
            // the record.
            cleared.set("DELETE".equals(c.method));
            return "{\"code\":100,\"desc\":\"success\"}";
        });
        VideoCall.login("u1");
        FamilyGroup family = new FamilyGroup();
        family.setFamilyId("100");
        family.setFamilyName("我家");
        // The family id 100 matches the record's familyId.
        VVideoCallManager.getInstance().setFamilyGroups(Collections.singletonList(family));
        VideoCall.devices("d1", "厨房冰箱", "mimemex.fridge.x1");

        // as VideoCallManager opens it
        Activity a = Robolectric.buildActivity(MimemexVideoCallRecordActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MimemexVideoCallRecordActivity.class).putExtra("showOnlyCurrentFamily", true)).setup().get();
        ((ViewPager) a.findViewById(com.mimemex.mimemex_videocall_lib.R.id.vp)).setCurrentItem(1);
        // callDuration 65 seconds is expected to be formatted as 01:05.
        VideoCall.waitFor(() -> Screen.texts(a).toString().contains("呼出 01:05"));
        a.findViewById(com.mimemex.mimemex_videocall_lib.R.id.clClear).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(Screen.withText(d.getWindow().getDecorView(), "确定清空通话记录吗？") != null);
        tapText(d.getWindow().getDecorView(), a.getString(com.mimemex.viomidevice.R.string.confirm));
        // Both the DELETE and the refetched empty page must have happened.
        VideoCall.waitFor(() -> cleared.get() && !Screen.texts(a).toString().contains("呼出 01:05"));
    }

    /** Without the microphone permission the call can't start: the dialog's cancel closes the screen. */
    @Test
    public void callWithoutPermissionsOffersSettingsOrClosing() {
        VideoCall.setUp(AppType.PHONE, "u1");
        VideoCall.login("u1");
        VideoCall.devices("d1", "厨房冰箱", "mimemex.fridge.x1");
        Application app = RuntimeEnvironment.getApplication();
        // Only RECORD_AUDIO is denied, and that is enough to bring up the permission dialog.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // The library starts its own call activity from the application context.
        CallVideoLayoutActivity.startCallSomeOne(app, "u1", new ArrayList<>(Collections.singletonList("d1")), 1800);
        // setClass retargets that intent to MimemexVideoCallActivity and keeps its extras.
        Intent intent = shadowOf(app).getNextStartedActivity().setClass(app, MimemexVideoCallActivity.class);
        Activity a = Robolectric.buildActivity(MimemexVideoCallActivity.class, intent).setup().get();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(Screen.withText(d.getWindow().getDecorView(), "请在设置页中允许[相机]、[录音]、[电话]、[存储]权限") != null);
        // The screen stays open while the dialog is showing.
        assertFalse(a.isFinishing());
        tapText(d.getWindow().getDecorView(), a.getString(com.mimemex.viomidevice.R.string.cancel));
        assertTrue(a.isFinishing());
    }

    @Test
    public void notOpenedNoticeShowsItsTitle() {
        Activity a = Robolectric.buildActivity(MimemexVideoCallNotOpenActivity.class).setup().get();
        // The not-opened notice shows its title text.
        assertEquals(true, Screen.texts(a).contains("视频通话"));
    }
}
