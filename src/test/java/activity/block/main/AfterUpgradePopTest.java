/*
 * Checks that PopManager's after-upgrade check shows a popup with the app's new version and its
 * notes, and that the close button dismisses it and reports back once. The cloud stub answers the
 * version-description endpoint differently per firmware name. The test then waits for the popup to
 * appear, reads its text views and clicks close.
 */
package activity.block.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renmelio.water.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudStub;
import support.Account;

/** After an update the main screen shows what is new (PopManager's "updated" pop); "got it" closes it. */
@RunWith(RobolectricTestRunner.class)
public class AfterUpgradePopTest {

    @Test
    public void theUpdatedPopShowsWhatIsNewAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // The returned stub is where the endpoint replies below are registered.
        CloudStub cloud = Account.start();
        // the app's notes ask for a pop; the HomeMap's don't
        cloud.on("/api/ota/open-api/v1/getDescByVersion", call -> "HomeMap".equals(call.query.get("firmwareName"))
                ? "{\"code\":100,\"desc\":\"ok\",\"result\":{\"description\":\"\",\"version\":\"7\",\"popupWindow\":false}}"
                : "{\"code\":100,\"desc\":\"ok\",\"result\":{\"description\":\"更快的配网\",\"version\":\"3.2.0\",\"popupWindow\":true}}");
        // A bare AppCompatActivity is enough to host the popup in this test.
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Collects every value PopManager hands to its callback, so the last check can count the
        // calls.
        List<Boolean> done = new ArrayList<>();
        new PopManager(main).getAfterUpgradeInfo(done::add);

        // The stubbed reply arrives asynchronously, so the latest popup is polled until it is
        // showing, not read right away.
        assertTrue("the pop is shown", Account.until(() -> {
            PopupWindow p = shadowOf(app).getLatestPopupWindow();
            return p != null && p.isShowing();
        }));
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        View v = pop.getContentView();
        assertEquals(main.getString(R.string.app_update_already_new), ((TextView) v.findViewById(R.id.tv_version_ch)).getText().toString());
        // The stub's version "3.2.0" is shown with a "v" prefix, giving "v3.2.0".
        assertEquals("v3.2.0", ((TextView) v.findViewById(R.id.tv_version_code)).getText().toString());
        assertEquals("更快的配网", ((TextView) v.findViewById(R.id.tv_upgrade_content)).getText().toString());
        TextView close = v.findViewById(R.id.tv_close);
        assertEquals(main.getString(R.string.know_button), close.getText().toString());
        // isShown is true only when the view and all its ancestors are visible.
        assertTrue("the history link is offered", v.findViewById(R.id.tv_history).isShown());

        close.performClick();
        assertFalse(pop.isShowing());
        // Exactly one callback call is expected after close, not zero and not one per click path.
        assertEquals(1, done.size());
    }
}
