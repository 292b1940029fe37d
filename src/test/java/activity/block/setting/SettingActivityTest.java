package activity.block.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.renmelio.water.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import activity.InfoSetActivity;
import support.Host;

/** Settings: its rows open their screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        Host.useCloudStub();
        Host.afterTermsAgreed(RuntimeEnvironment.getApplication());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView menu = setting.findViewById(R.id.lv_setting);
        // the menu is built once the version string is made off the main thread
        for (int i = 0; i < 100 && (menu.getAdapter() == null || menu.getAdapter().getCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(InfoSetActivity.class.getName(), open(setting, menu, R.string.setting_message_notification));
        assertEquals(AboutActivity.class.getName(), open(setting, menu, R.string.setting_about_us));
        assertEquals(LogUploadActivity.class.getName(), open(setting, menu, R.string.setting_upload_log));
        setting.findViewById(R.id.rl_language).performClick();
        assertEquals(LanguageSettingActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    private static String open(SettingActivity setting, ListView menu, int title) {
        String wanted = setting.getString(title);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (wanted.equals(((com.xiaomi.smarthome.common.ui.bean.ItemModel) menu.getAdapter().getItem(i)).getTitle())) {
                menu.performItemClick(null, i, i);
                return shadowOf(setting).getNextStartedActivity().getComponent().getClassName();
            }
        }
        throw new AssertionError("no row " + wanted);
    }
}
