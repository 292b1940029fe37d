/*
 * Drives SpeechNearbySettingActivity against a stubbed cloud that lists two speakers of the
 * current family and accepts updates only for the one whose did ends in -A. Clicking A's switch
 * must send a nearbyWakeUp item with value 1 and leave the switch on. Clicking B's switch is
 * refused, and the switch goes back on. switchOf finds a speaker's switch by climbing from its
 * name text to the row holding sb_config.
 */
package com.mimemex.module_speech.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.module_speech.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cloud.CloudStub;
import support.DeviceCloud;
import support.Screen;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class SpeechNearbySettingActivityTest {

    /** Each speaker's nearby wake-up switch is sent to the cloud; a change the cloud refuses is put back. */
    @Test
    public void switchesNearbyWakeupPerSpeaker() {
        CloudStub cloud = DeviceCloud.start("tok-n", 2, DeviceType.HOMEPAD);
        Robolectric.buildActivity(android.app.Activity.class).setup(); // a screen up, as the family loads with one
        DeviceCloud.loadFamily(2);
        // the family's speakers: A off, B on; the cloud takes changes for A only
        cloud.on("/api/smarthome/web/multi/family/voice/settings/devices", c -> "{\"code\":100,\"result\":["
                + "{\"did\":\"" + c.query.get("familyId") + "-A\",\"name\":\"音箱A\",\"model\":\"m.a\",\"onLineFlag\":true,\"nearbyWakeUpConfig\":0},"
                + "{\"did\":\"" + c.query.get("familyId") + "-B\",\"name\":\"音箱B\",\"model\":\"m.b\",\"onLineFlag\":true,\"nearbyWakeUpConfig\":1}]}");
        // The result is the endsWith check written into the JSON, so a did ending in -B gets
        // {"code":100,"result":false}: the refusal comes with the success code and a false result.
        cloud.on("/api/smarthome/serve/voice/assistant/config/update",
                c -> "{\"code\":100,\"result\":" + JSON.parseObject(c.body).getString("did").endsWith("-A") + "}");
        // Made visible and given window focus, as a screen in front of the user would be.
        ActivityController<SpeechNearbySettingActivity> c = Robolectric.buildActivity(SpeechNearbySettingActivity.class).setup().visible();
        c.windowFocusChanged(true);
        SpeechNearbySettingActivity a = c.get();
        VideoCall.waitFor(() -> Screen.texts(a).contains("音箱B"));

        CompoundButton switchA = switchOf(a, "音箱A"), switchB = switchOf(a, "音箱B");
        assertFalse(switchA.isChecked());
        switchA.performClick();
        VideoCall.waitFor(() -> cloud.calls().stream().anyMatch(x -> x.path.endsWith("/config/update")));
        VideoCall.waitFor(() -> switchOf(a, "音箱A").isChecked());
        // A's request is the first update call, so findFirst picks it.
        JSONObject sent = JSON.parseObject(cloud.calls().stream().filter(x -> x.path.endsWith("/config/update")).findFirst().get().body);
        // The did is built from the current family's id, matching how the stub named the speakers
        // from the familyId query.
        String family = "" + DeviceCentre.getInstance().getFamilyManager().getCurrentFamily().getFamilyId();
        assertEquals(family + "-A", sent.getString("did"));
        assertEquals("nearbyWakeUp", sent.getJSONArray("configList").getJSONObject(0).getString("itemName"));
        assertEquals("1", sent.getJSONArray("configList").getJSONObject(0).getString("itemValue"));

        switchB.performClick(); // off, refused
        // A count of two shows that B's request reached the stub before its switch is checked.
        VideoCall.waitFor(() -> cloud.calls().stream().filter(x -> x.path.endsWith("/config/update")).count() == 2);
        VideoCall.waitFor(() -> switchOf(a, "音箱B").isChecked());
        // B's refusal leaves A's accepted change alone.
        assertTrue(switchOf(a, "音箱A").isChecked());
    }

    /**
     * Climbs parent by parent from the view showing the name until an ancestor contains sb_config,
     * then returns that row's switch.
     */
    private static CompoundButton switchOf(SpeechNearbySettingActivity a, String name) {
        View row = Screen.withText(a.getWindow().getDecorView(), name);
        while (row.findViewById(R.id.sb_config) == null) row = (View) row.getParent();
        return row.findViewById(R.id.sb_config);
    }
}
