/*
 * Checks SpeechSettingActivity with a stubbed cloud that reports one device in presentation mode
 * for the current family. The demo row appears, the wake-up switch flips the stored
 * SpeechPreference value, and opening the dialect row hides its badge and starts DialectActivity.
 * The stored set of rows still marked new is then checked for which keys were removed.
 */
package com.mimemex.module_speech.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.mimemex.module_speech.R;
import com.mimemex.speech.preference.SpeechPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

import support.Host;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class SpeechSettingActivityTest {

    /**
     * The demo row shows when the family has a device in presentation mode; the wake-up switch is
     * saved, and opening the dialect row clears its "new" badge for good and opens the dialect screen.
     */
    @Test
    public void savesWakeupAndClearsBadgeOfOpenedRow() {
        Utils.init(RuntimeEnvironment.getApplication()); // as WaterApplication does
        Host.afterTermsAgreed(RuntimeEnvironment.getApplication());
        // The device id is built from the familyId query, so the answer fits whichever family is
        // current.
        Host.useCloudStub().on("/api/smarthome/web/multi/family/voice/presentation_mode/devices",
                call -> "{\"code\":100,\"result\":{\"switchStates\":{\"dev-of-" + call.query.get("familyId") + "\":1}}}");
        SpeechSettingActivity a = Robolectric.buildActivity(SpeechSettingActivity.class).setup().get();
        // The demo row shows only after the asynchronous answer arrives, hence the wait.
        VideoCall.waitFor(() -> a.findViewById(R.id.rl_demo).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_new_dialect).getVisibility());

        // The value is compared with the one read before the click, so the test holds whatever the
        // stored default is.
        boolean was = SpeechPreference.getSwitch(a);
        a.findViewById(R.id.switch_wakeup).performClick();
        assertEquals(!was, SpeechPreference.getSwitch(a));

        a.findViewById(R.id.rl_dialect).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.iv_new_dialect).getVisibility());
        assertEquals(DialectActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Set<String> left = SpeechPreference.getSpeechNewArrayState(a);
        assertFalse(left.contains("2"));
        assertFalse(left.contains("0")); // the switch was touched too
        // Key 4 stays, as its row was neither opened nor touched.
        assertTrue(left.contains("4"));
    }
}
