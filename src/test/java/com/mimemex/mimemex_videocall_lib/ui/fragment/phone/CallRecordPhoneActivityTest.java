/*
 * Tests the phone's call-record screens. With a family and three devices set up, the devices tab
 * must list only models that can take calls. The records tab must show the single record the
 * stubbed cloud returns, with its outgoing label and formatted duration. A second case checks that
 * the TV build opens the library's record screen on the large-screen layout.
 */
package com.mimemex.mimemex_videocall_lib.ui.fragment.phone;

import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.config.AppType;
import com.mimemex.mimemex_videocall_lib.config.FamilyGroup;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.ui.CallRecordLayoutActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import cloud.CloudStub;
import support.Screen;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class CallRecordPhoneActivityTest {

    @After
    public void tearDown() {
        VideoCall.tearDown();
    }

    /** The devices tab lists the family's callable devices; the records tab the calls the cloud keeps. */
    @Test
    public void listsTheCallableDevicesAndTheCallRecords() {
        CloudStub cloud = VideoCall.setUp(AppType.PHONE, "u1");
        // the cloud keeps one call the user made to the fridge
        cloud.on("/api/media/open-api/v2/inner/faceTime/pageQueryCallRecords", c -> VideoCall.ok("[{\"id\":1,\"identifier\":\""
                + c.query.get("identifier") + "\",\"oppositeId\":\"d1\",\"oppositeName\":\"我家-厨房冰箱\",\"oppositeModel\":"
                + "\"mimemex.fridge.x1\",\"callType\":0,\"callDuration\":65,\"callStartTime\":1700000000000,\"familyId\":\"100\"}]"));
        // The stubbed record echoes the identifier from the request's query string, so it belongs
        // to whichever user asks.
        VideoCall.login("u1");
        FamilyGroup family = new FamilyGroup();
        family.setFamilyId("100");
        family.setFamilyName("我家");
        // Family 100 is registered, matching the familyId of the stubbed record, whose
        // oppositeName already carries the family name as a prefix.
        VVideoCallManager.getInstance().setFamilyGroups(Collections.singletonList(family));
        // Three devices are given, and the camera model is expected to be left out of the list.
        VideoCall.devices("d1", "厨房冰箱", "mimemex.fridge.x1", "d2", "客厅电视", "mimemex.television.t1",
                "d3", "门口猫眼", "mimemex.camera.c1");

        CallRecordPhoneActivity activity = Robolectric.buildActivity(CallRecordPhoneActivity.class).setup().get();
        // The poll waits for the second device's name before taking a snapshot, so the list has
        // been filled rather than being empty.
        VideoCall.waitFor(() -> Screen.texts(activity).contains("客厅电视"));
        List<String> devices = Screen.texts(activity);
        assertTrue(devices.toString(), devices.contains("厨房冰箱"));
        assertTrue("a model that can't take calls is not listed", !devices.contains("门口猫眼"));

        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(1);
        // A 65 s duration is formatted as 01:05, shown after the outgoing label for callType 0.
        // Matching on the joined text finds the fridge name even when it appears with the family
        // prefix.
        VideoCall.waitFor(() -> Screen.texts(activity).toString().contains("厨房冰箱") && Screen.texts(activity).toString().contains("呼出 01:05"));
    }

    /** On a TV the library's record screen opens on the large-screen layout. */
    @Test
    public void recordScreenOpensOnATv() {
        VideoCall.setUp(AppType.TV, "tv1");
        CallRecordLayoutActivity activity = Robolectric.buildActivity(CallRecordLayoutActivity.class).setup().get();
        // No login or cloud stubs are set up. The screen only has to inflate with its record list
        // and not finish.
        assertTrue(activity.findViewById(R.id.rcv_call_record) != null && !activity.isFinishing());
    }
}
