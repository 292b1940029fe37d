/*
 * Drives the settings screen under Robolectric and checks where its entries lead. The first test
 * waits for the list adapter to fill. It then clicks list rows by title through open, which
 * matches a resource string against each item's title and reads back the class of the activity
 * that click started. The language row is clicked by its own id rather than through the list. The
 * second test reads the language label, then builds the language screen from the intent the click
 * produced so its rows can be inspected.
 */
package activity.block.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
        // Both helpers run before the activity is built, so what they prepare is in place when
        // setup takes the activity through onCreate to onResume.
        Host.afterTermsAgreed(RuntimeEnvironment.getApplication());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView menu = setting.findViewById(R.id.lv_setting);
        // the menu is built once the version string is made off the main thread
        for (int i = 0; i < 100 && (menu.getAdapter() == null || menu.getAdapter().getCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // getNextStartedActivity removes the intent it returns, so each check sees only the
        // activity started by its own click.
        assertEquals(InfoSetActivity.class.getName(), open(setting, menu, R.string.setting_message_notification));
        assertEquals(AboutActivity.class.getName(), open(setting, menu, R.string.setting_about_us));
        assertEquals(LogUploadActivity.class.getName(), open(setting, menu, R.string.setting_upload_log));
        setting.findViewById(R.id.rl_language).performClick();
        assertEquals(LanguageSettingActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    /** The language row shows the app's language; its screen lists 简体中文 and English with that one picked, and 确定 closes it. */
    @Test
    public void languageRowShowsTheLanguageAndItsScreenListsThem() {
        Host.useCloudStub();
        Host.afterTermsAgreed(RuntimeEnvironment.getApplication());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("简体中文", ((TextView) setting.findViewById(R.id.tv_language)).getText().toString());
        setting.findViewById(R.id.rl_language).performClick();
        // Building from the started intent gives the language screen the same extras a real launch
        // would.
        LanguageSettingActivity language = Robolectric.buildActivity(LanguageSettingActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        // Runs what the new screen posted to the main looper before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = language.findViewById(R.id.rv_language);
        // getChildCount counts row views attached to the list, not adapter items, so it only holds
        // once the rows are laid out.
        assertEquals(2, rows.getChildCount());
        assertEquals("简体中文", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_language)).getText().toString());
        // isShown is true only if the icon and all its ancestors are visible.
        assertTrue("the current language is picked", rows.getChildAt(0).findViewById(R.id.iv_selected).isShown());
        assertEquals("English", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_language)).getText().toString());
        assertFalse(rows.getChildAt(1).findViewById(R.id.iv_selected).isShown());
        TextView confirm = language.findViewById(R.id.tv_right);
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();
        assertTrue(language.isFinishing());
    }

    /**
     * Finds the first item whose title equals the resource string and clicks it by position,
     * passing a null view and the position as the id. It returns the started activity's class
     * name, or fails naming the missing title.
     */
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
