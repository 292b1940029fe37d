/*
 * Taps the developer page's environment segments and, after each tap, reads GlobalParams, a
 * process-wide singleton, along with the test-environment switches the page keeps in step. That
 * singleton outlives the test, so the finally block taps back to the segment that was selected
 * before.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Checkable;

import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.vmui.VSegment;
import com.renmelio.water.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Host;

/** The developer page switches the app's environment, and the test-environment switches move with it. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void environmentTabsSwitchTheEnvironment() {
        Host.useCloudStub();
        Host.afterTermsAgreed(RuntimeEnvironment.getApplication());
        TestActivity page = Robolectric.buildActivity(TestActivity.class).setup().get();
        VSegment env = page.findViewById(R.id.vs_env);
        // Saved so the finally block can restore it; a negative value means no segment was
        // selected.
        int before = env.getSelectedIndex();
        try {
            env.getChildAt(1).performClick();          // test environment
            // Segment 1 sets HTTP env 2 with debug on, and turns the RN test switch on.
            assertEquals(2, GlobalParams.getInstance().getHttpEnv());
            assertTrue(GlobalParams.getInstance().isHttpDebug());
            assertTrue(((Checkable) page.findViewById(R.id.sw_test_env_rn)).isChecked());

            env.getChildAt(2).performClick();          // pre-release
            // Segment 2 sets env 3 with debug off and pre-release on, and turns the sort switch
            // off.
            assertEquals(3, GlobalParams.getInstance().getHttpEnv());
            assertFalse(GlobalParams.getInstance().isHttpDebug());
            assertTrue(GlobalParams.getInstance().isPreRelease());
            assertFalse(((Checkable) page.findViewById(R.id.sw_test_env_sort)).isChecked());
        } finally {
            // If no segment was selected earlier, the page is left on segment 3.
            env.getChildAt(before < 0 ? 3 : before).performClick();
        }
    }
}
