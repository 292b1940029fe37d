/*
 * Checks that the skill center screen lists the device types from a stubbed cloud endpoint, and
 * that tapping a type row starts the model list screen with that type's id and name. The stub
 * derives each type id from the request's rank query, so the id the test asserts also pins the
 * rank the screen sends.
 */
package com.mimemex.module_speech.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.mimemex.module_speech.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Host;
import support.Screen;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class SpeechSkillCenterActivityTest {

    /** The supported device types come from the cloud; tapping one lists that type's models. */
    @Test
    public void tappedTypeOpensItsModels() {
        Utils.init(RuntimeEnvironment.getApplication()); // as WaterApplication does
        Host.afterTermsAgreed(RuntimeEnvironment.getApplication());
        // The air conditioner's typeId is 10 plus the rank query value. The later expectation of
        // 13 therefore passes only when the screen asks with rank=3.
        Host.useCloudStub().on("/device/im/model/queryTypePriority", call -> "{\"code\":100,\"result\":["
                + "{\"type\":\"空调\",\"typeId\":" + (10 + Integer.parseInt(call.query.get("rank"))) + "},{\"type\":\"风扇\",\"typeId\":20}]}");
        SpeechSkillCenterActivity a = Robolectric.buildActivity(SpeechSkillCenterActivity.class).setup().visible().get();
        // The test waits for the second type, so the list is filled before it searches the rows.
        VideoCall.waitFor(() -> Screen.texts(a).contains("风扇"));

        View row = Screen.withText(a.findViewById(R.id.rv_support_device), "空调");
        while (row.getId() != R.id.cl_content) row = (View) row.getParent();
        row.performClick();
        // The shadow records activities started from this screen, so the click's intent can be
        // read without running the next screen.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SpeechSkillDeviceListActivity.class.getName(), next.getComponent().getClassName());
        // 13 is 10 plus rank 3, as built by the stub.
        assertEquals(13, next.getIntExtra("typeId", -1));
        assertEquals("空调", next.getStringExtra("name"));
    }
}
