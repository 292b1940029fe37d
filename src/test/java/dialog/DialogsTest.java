/*
 * Opens three of the app's dialogs on a bare Robolectric activity and drives them through their
 * views by resource id. Each test gives the dialog a callback that writes into a small array,
 * clicks rows or buttons, and then checks two things: what the callback received and whether the
 * dialog is still showing. The rename test confirms twice, so it idles the main looper between the
 * two confirm clicks to get past the click debounce.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mimemex.viomidevice.model.bean.AllRegionModel;
import com.mimemex.viomidevice.model.bean.RegionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import support.DeviceAdd;

/** The app's own dialogs doing their work. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void renameHandsBackTheTrimmedNameAndKeepsOpenWhenEmpty() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-slot array lets the lambda store the name it receives; it stays null for as long
        // as the callback is not called.
        String[] got = new String[1];
        // The starting name "Kitchen" is expected to be pre-filled in the edit field, which the
        // next lines check.
        DevicePageRenameDialog dialog = new DevicePageRenameDialog(host, "Rename", "Kitchen", s -> { got[0] = s; return null; }, null);
        dialog.show();
        EditText edit = dialog.findViewById(com.mimemex.push.R.id.et_content);
        assertEquals("Kitchen", edit.getText().toString());

        // Only spaces: trimming leaves nothing, so confirming is refused, the callback is not
        // called and the dialog stays up.
        edit.setText("   ");
        dialog.findViewById(com.mimemex.base.R.id.tv_confirm).performClick();
        assertNull(got[0]);
        assertTrue("an empty name keeps the dialog open", dialog.isShowing());

        edit.setText("  Hall ");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the click debounce
        // Moves the clock on by another second so the second confirm click falls well outside the
        // debounce window.
        SystemClock.sleep(1000);
        dialog.findViewById(com.mimemex.base.R.id.tv_confirm).performClick();
        // Leading and trailing spaces are dropped, so "  Hall " arrives as "Hall", and a confirmed
        // name also closes the dialog.
        assertEquals("Hall", got[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void customerServiceEntryOpensTheServiceScreenAndCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ExclusiveCustomerServiceDialog dialog = new ExclusiveCustomerServiceDialog(host, "Ann", new model.bean.CustomerServiceBean());
        dialog.show();
        // Runs the posted layout work so the widths and line count read below are measured values.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        android.widget.TextView enter = dialog.findViewById(com.renmelio.water.R.id.tv_enter_customer_servicec);
        // Passes only if the enter button's text fits its measured width and wraps to no second
        // line.
        assertTrue("the window is wide enough for its buttons' words",
                enter.getWidth() >= enter.getPaint().measureText(enter.getText().toString()) && enter.getLineCount() == 1);
        dialog.findViewById(com.renmelio.water.R.id.tv_enter_customer_servicec).performClick();
        // The click must start the customer service screen, which Robolectric records on the host,
        // and then dismiss the dialog.
        assertEquals(activity.CustomerServiceActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void regionPickerWalksThreeLevelsAndReportsTheLastPick() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Each level of the walk has exactly two entries: North and South, then South's Harbour
        // and Bay, then Bay's East and West. So row 1 is always the second entry, and North's and
        // Harbour's single children are never listed.
        AllRegionModel.AllResult all = new Gson().fromJson("{subDivisionList:["
                + "{divisionCode:'11',divisionName:'North',subDivisionList:[{divisionCode:'1101',divisionName:'Capital',subDivisionList:[]}]},"
                + "{divisionCode:'44',divisionName:'South',subDivisionList:["
                + "  {divisionCode:'4401',divisionName:'Harbour',subDivisionList:[{divisionCode:'440101',divisionName:'Old Town'}]},"
                + "  {divisionCode:'4403',divisionName:'Bay',subDivisionList:[{divisionCode:'440301',divisionName:'East'},{divisionCode:'440302',divisionName:'West'}]}]}]}",
                AllRegionModel.AllResult.class);
        Object[] got = new Object[2];
        // The callback receives the region picked at the last level and the names of all three
        // picked levels.
        RegionSelectDialog dialog = new RegionSelectDialog(host, all, (region, name) -> { got[0] = region; got[1] = name; });
        dialog.show();
        RecyclerView list = dialog.findViewById(com.renmelio.water.R.id.region_list);

        assertEquals(2, list.getAdapter().getItemCount());
        DeviceAdd.row(list, 1).performClick();      // South
        assertEquals(2, list.getAdapter().getItemCount());
        DeviceAdd.row(list, 1).performClick();      // Bay
        assertEquals(2, list.getAdapter().getItemCount());
        DeviceAdd.row(list, 1).performClick();      // West

        assertEquals("440302", ((RegionModel) got[0]).getDivisionCode());
        // The reported name joins the three picks with single spaces: South, Bay, West.
        assertEquals("South Bay West", got[1]);
        assertFalse(dialog.isShowing());
    }
}
