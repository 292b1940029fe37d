package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.ListView;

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
import manager.AccountManager;
import support.Account;

/** The signed-in user's profile: the info screen's nickname change, and the profile-completion screen's one submit. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

    private static final String MODIFY = "/user-web/services/vstroe/app/";
    private final Application app = RuntimeEnvironment.getApplication();
    private CloudStub cloud;

    @Before
    public void setUp() {
        cloud = Account.start();
        MimemexUser user = new MimemexUser();
        user.setAccess_token("tk-7");
        user.setUserId("u-7");
        user.setAccount("acc7");
        user.setNickname("Ann");
        user.setGender(-1);
        MimemexUserManager.INSTANCE.saveUser(app, user);
    }

    @Test
    public void userInfoChangesTheNickname() {
        cloud.on(MODIFY + "nickname/modify.json", c -> CloudStub.ok("{}"));
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ListView rows = info.findViewById(R.id.lv_user_info);
        assertEquals("acc7", ((ItemModel) rows.getAdapter().getItem(0)).getContent());
        assertEquals("Ann", ((ItemModel) rows.getAdapter().getItem(1)).getContent());

        rows.performItemClick(null, 1, 1);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_nickname)).setText("Bobby_2");
        dialog.findViewById(com.mimemex.base.R.id.tv_save).performClick();

        assertTrue("renamed " + cloud.calls(), Account.until(() ->
                "Bobby_2".equals(((ItemModel) ((ListView) info.findViewById(R.id.lv_user_info)).getAdapter().getItem(1)).getContent())));
        CloudStub.Call sent = last(MODIFY + "nickname/modify.json");
        assertEquals("tk-7", sent.query.get("token"));
        assertTrue(sent.body, sent.body.contains("Bobby_2"));
        assertEquals("Bobby_2", AccountManager.getMimemexUser(app).getNickname());
    }

    @Test
    public void profileCompletionSendsNicknameAndGenderInOneSubmit() throws Exception {
        cloud.on(MODIFY + "data/modify.json", c -> CloudStub.ok("{}"));
        InprovePersonalInformationActivity page = Robolectric.buildActivity(InprovePersonalInformationActivity.class).setup().get();
        assertEquals("Ann", ((EditText) page.findViewById(R.id.edit_nickname)).getText().toString());

        ((EditText) page.findViewById(R.id.edit_nickname)).setText("Annie_1");
        page.findViewById(R.id.radio_femal).performClick();
        page.findViewById(R.id.tv_submit).performClick();

        assertTrue("submitted " + cloud.calls(), Account.until(page::isFinishing));
        CloudStub.Call sent = last(MODIFY + "data/modify.json");
        assertEquals("tk-7", sent.query.get("token"));
        JSONObject body = new JSONObject(sent.body);
        assertEquals("Annie_1", body.getString("nickname"));
        assertEquals(2, body.getInt("gender"));
    }

    private CloudStub.Call last(String path) {
        CloudStub.Call hit = null;
        for (CloudStub.Call c : cloud.calls()) if (c.path.equals(path)) hit = c;
        if (hit == null) throw new AssertionError("no call to " + path + " in " + cloud.calls());
        return hit;
    }
}
