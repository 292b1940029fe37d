package activity.block.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.mimemex.viomidevice.model.bean.WebBaseModel;
import com.renmelio.water.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Host;

/** About: menu rows open their pages by position; the logo tapped five times opens the device debug list. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void rowsOpenTheirPagesAndFiveLogoTapsOpenTheDebugList() {
        Host.useCloudStub();
        Host.afterTermsAgreed(RuntimeEnvironment.getApplication());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ListView list = about.findViewById(R.id.lv_setting);
        assertEquals(8, list.getAdapter().getCount());

        // row 0: the transaction rules page, named as the row
        list.performItemClick(null, 0, 0);
        Intent web = shadowOf(about).getNextStartedActivity();
        assertNotNull("row 0 opens a web page", web);
        WebBaseModel model = web.getParcelableExtra("webdata");
        assertEquals(about.getString(R.string.change_rule), model.name);
        assertTrue(model.url, model.url.endsWith("transactionrules"));

        // four taps do nothing, the fifth opens the debug list
        for (int i = 0; i < 4; i++) tap(about);
        assertNull(shadowOf(about).getNextStartedActivity());
        tap(about);
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(DeviceListDebugActivity.class.getName(), next.getComponent().getClassName());
    }

    /** One tap of the logo (ButterKnife takes one click per main-looper turn). */
    private static void tap(AboutActivity about) {
        about.findViewById(R.id.iv_logo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
