/*
 * Each test starts Account's cloud stub and saves user acc7, named "Ann" with token tk-7. It opens
 * a profile screen with Robolectric, acts through its views, and waits with Account.until for the
 * screen to show the result. It then checks the latest matching request through last(). The
 * nickname is changed through a dialog on the user-info list, and the completion page sends
 * nickname and gender in one data call. The region test stubs a tree of one province holding one
 * city and taps through the picker.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.manager.MimemexUserManager;
import com.renmelio.water.R;
import com.xiaomi.smarthome.common.ui.bean.ItemModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cloud.CloudStub;
import dialog.RegionSelectDialog;
import manager.AccountManager;
import support.Account;
import support.Screen;

/** The signed-in user's profile: the info screen's nickname change and region picker, and the profile-completion screen's one submit. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

    /**
     * Shared prefix of the modify endpoints; tests append nickname/modify.json or data/modify.json
     * to it.
     */
    private static final String MODIFY = "/user-web/services/vstroe/app/";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced in setUp before each test.
     */
    private CloudStub cloud;

    @Before
    public void setUp() {
        cloud = Account.start();
        MimemexUser user = new MimemexUser();
        user.setAccess_token("tk-7");
        user.setUserId("u-7");
        user.setAccount("acc7");
        user.setNickname("Ann");
        // The saved gender is -1, so the 2 checked in the completion test can only come from
        // tapping radio_femal.
        user.setGender(-1);
        MimemexUserManager.INSTANCE.saveUser(app, user);
    }

    @Test
    public void userInfoChangesTheNickname() {
        cloud.on(MODIFY + "nickname/modify.json", c -> CloudStub.ok("{}"));
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ListView rows = info.findViewById(R.id.lv_user_info);
        // Row 0 holds the account and row 1 the nickname; the region test uses row 4.
        assertEquals("acc7", ((ItemModel) rows.getAdapter().getItem(0)).getContent());
        assertEquals("Ann", ((ItemModel) rows.getAdapter().getItem(1)).getContent());

        // The view passed is null, so only the position and id, both 1, reach the item-click
        // handling.
        rows.performItemClick(null, 1, 1);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_nickname)).setText("Bobby_2");
        dialog.findViewById(com.mimemex.base.R.id.tv_save).performClick();

        // The list and row 1 are read again on every poll, and the failure message shows the cloud
        // calls made so far.
        assertTrue("renamed " + cloud.calls(), Account.until(() ->
                "Bobby_2".equals(((ItemModel) ((ListView) info.findViewById(R.id.lv_user_info)).getAdapter().getItem(1)).getContent())));
        // The latest call to the path is checked, so any earlier call to the same path is ignored.
        CloudStub.Call sent = last(MODIFY + "nickname/modify.json");
        assertEquals("tk-7", sent.query.get("token"));
        assertTrue(sent.body, sent.body.contains("Bobby_2"));
        // Besides the request and the row, the locally saved user must carry the new nickname.
        assertEquals("Bobby_2", AccountManager.getMimemexUser(app).getNickname());
    }

    @Test
    public void profileCompletionSendsNicknameAndGenderInOneSubmit() throws Exception {
        cloud.on(MODIFY + "data/modify.json", c -> CloudStub.ok("{}"));
        InprovePersonalInformationActivity page = Robolectric.buildActivity(InprovePersonalInformationActivity.class).setup().get();
        assertEquals("Ann", ((EditText) page.findViewById(R.id.edit_nickname)).getText().toString());

        ((EditText) page.findViewById(R.id.edit_nickname)).setText("Annie_1");
        // Tapping radio_femal must put gender 2 into the submitted body, as asserted below.
        page.findViewById(R.id.radio_femal).performClick();
        page.findViewById(R.id.tv_submit).performClick();

        // The page finishing is taken as the sign that the submit went through.
        assertTrue("submitted " + cloud.calls(), Account.until(page::isFinishing));
        CloudStub.Call sent = last(MODIFY + "data/modify.json");
        assertEquals("tk-7", sent.query.get("token"));
        JSONObject body = new JSONObject(sent.body);
        assertEquals("Annie_1", body.getString("nickname"));
        assertEquals(2, body.getInt("gender"));
    }

    /** A nickname at the length limit, selected whole and typed over, becomes the new one. */
    @Test
    public void profileCompletionNicknameCanBeTypedOver() {
        MimemexUser user = AccountManager.getMimemexUser(app);
        // "Annabelle_Smith1" is 16 characters long.
        user.setNickname("Annabelle_Smith1");
        MimemexUserManager.INSTANCE.saveUser(app, user);
        InprovePersonalInformationActivity page = Robolectric.buildActivity(InprovePersonalInformationActivity.class).setup().get();
        EditText name = page.findViewById(R.id.edit_nickname);
        assertEquals("Annabelle_Smith1", name.getText().toString());

        // Replacing the whole range in one edit acts like selecting all the text and typing over
        // it.
        name.getText().replace(0, name.length(), "Bob");

        assertEquals("Bob", name.getText().toString());
    }

    /**
     * The profile's region row opens the region picker: its window is wide enough for a region's name on one line,
     * and a finger on a row picks it (province, then city), which the profile sends and shows.
     */
    @Test
    public void regionPickerRowsCanBeReadAndTapped() {
        MimemexUser user = AccountManager.getMimemexUser(app);
        // The user code becomes the uc-7 segment of the division-tree path stubbed below.
        user.setUserCode("uc-7");
        MimemexUserManager.INSTANCE.saveUser(app, user);
        // The tree has one root, whose list holds province 33, which holds city 3301. The city's
        // empty sub-list is what makes it a final pick.
        cloud.on("/mimemex-gateway/mimemex-base-info/app/appDivision/uc-7/listAllEnableDivisionTree", c -> "{\"code\":100,"
                + "\"result\":[{\"subDivisionList\":[{\"divisionName\":\"Coastal Province\",\"divisionCode\":\"33\",\"subDivisionList\":["
                + "{\"divisionName\":\"Harbour City\",\"divisionCode\":\"3301\",\"subDivisionList\":[]}]}]}]}");
        cloud.on(MODIFY + "data/modify.json", c -> CloudStub.ok("{}"));
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ListView rows = info.findViewById(R.id.lv_user_info);
        // Five children with child 4 shown means all rows are laid out; child 4 is the region row.
        assertTrue("the profile shows its five rows", Account.until(() -> rows.getChildCount() == 5 && rows.getChildAt(4).isShown()));
        Screen.tap(rows.getChildAt(4));

        // The picker is polled for, because the division tree must arrive from the cloud before it
        // shows.
        assertTrue("the picker opens " + cloud.calls() + " " + ShadowDialog.getLatestDialog(), Account.until(() -> ShadowDialog.getLatestDialog() instanceof RegionSelectDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        RegionSelectDialog picker = (RegionSelectDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = picker.findViewById(R.id.region_list);
        View province = readableRow(list, "Coastal Province");
        Screen.tap(province);
        assertEquals("Coastal Province", ((TextView) picker.findViewById(R.id.tv_region_lev1)).getText().toString());
        Screen.tap(readableRow(list, "Harbour City"));

        assertFalse("a city ends the choice", picker.isShowing());
        assertTrue("sent " + cloud.calls(), Account.until(() -> "Coastal Province Harbour City".equals(
                ((ItemModel) ((ListView) info.findViewById(R.id.lv_user_info)).getAdapter().getItem(4)).getContent())));
        // The city code 3301 must be in the submitted body.
        assertTrue(last(MODIFY + "data/modify.json").body.contains("3301"));
    }

    /** The list's one row once laid out, showing name whole on one line, a finger's height. */
    private static View readableRow(RecyclerView list, String name) {
        // Waits for exactly one row, with layout finished and the expected name, so a row left
        // over from the previous level is never taken.
        assertTrue(name + " is listed", Account.until(() -> list.getChildCount() == 1 && !list.isLayoutRequested()
                && name.equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_region_name)).getText().toString())));
        View row = list.getChildAt(0);
        TextView text = row.findViewById(R.id.tv_region_name);
        float dp = list.getResources().getDisplayMetrics().density;
        // The row must be at least 40 dp tall; density converts that to pixels for a finger-sized
        // target.
        assertTrue(name + " is shown", row.isShown() && row.getHeight() >= 40 * dp);
        // A width of at least the measured text width, on one line, means the name is neither
        // wrapped nor cut off.
        assertTrue(name + " needs " + text.getPaint().measureText(name) + " px, has " + text.getWidth(),
                text.getWidth() >= text.getPaint().measureText(name) && text.getLineCount() == 1);
        return row;
    }

    private CloudStub.Call last(String path) {
        CloudStub.Call hit = null;
        // Every match overwrites hit, so the latest call wins; if none matches, the error lists
        // all calls.
        for (CloudStub.Call c : cloud.calls()) if (c.path.equals(path)) hit = c;
        if (hit == null) throw new AssertionError("no call to " + path + " in " + cloud.calls());
        return hit;
    }
}
