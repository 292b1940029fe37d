/*
 * Exercises three settings screens against a stubbed cloud. Each test registers canned replies by
 * path, drives the screen's widgets, waits, and inspects the recorded calls (path, query, headers,
 * body) to see what the screen sent. The recommendation test also reads the saved user back. The
 * log test writes a log line first so the upload has content. The speaker test loads a family
 * before the screen opens and finds a switch through the row showing the device name.
 */
package activity.block.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dianping.logan.Util;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.manager.MimemexUserManager;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.vlog.Vlog;
import com.renmelio.water.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cloud.CloudStub;
import dialog.VoiceDeviceFilterDialog;
import manager.AccountManager;
import support.Account;
import support.DeviceCloud;
import support.Screen;
import support.VideoCall;

/** Setting screens: personalised recommendations, log upload, continuous conversation per speaker. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void individualisationIsSwitchedOnForTheUser() {
        CloudStub cloud = Account.start();
        // Registered before the screen opens, so the call made on confirm gets an answer.
        cloud.on("/behavior-web/services/trigger/setting/set.json", c -> CloudStub.ok("\"ok\""));
        MimemexUser user = new MimemexUser();
        user.setAccess_token("tk-9");
        user.setUserId("u-9");
        // Starting from off is what the unchecked box below checks; one click turns it on, which
        // the request carries as setting 1.
        user.setOpenIndividualization(false);
        MimemexUserManager.INSTANCE.saveUser(app, user);

        IndividualizationSettingActivity page = Robolectric.buildActivity(IndividualizationSettingActivity.class).setup().get();
        // The screen shows this dialog during setup, so it is the latest one right after building.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The ids come from a library module's R class, where the dialog's layout lives.
        CheckBox box = dialog.findViewById(com.mimemex.base.R.id.chbChoice);
        assertFalse(box.isChecked());
        box.performClick();
        dialog.findViewById(com.mimemex.base.R.id.tv_confirm).performClick();

        // If the wait gives up, the failure message lists every recorded call.
        assertTrue("set " + cloud.calls(), Account.until(page::isFinishing));
        // Filtering by path suffix picks the set call out of whatever else the stub recorded.
        CloudStub.Call sent = cloud.calls().stream().filter(c -> c.path.endsWith("/trigger/setting/set.json")).findFirst().get();
        assertEquals("tk-9", sent.query.get("token"));
        assertEquals("1", sent.query.get("setting"));
        // Read back from the saved user, so this checks that the new value was stored, not only
        // sent.
        assertTrue(AccountManager.getMimemexUser(app).isOpenIndividualization());
    }

    @Test
    public void logUploadSendsTheDaysLog() {
        CloudStub cloud = Account.start();
        // The reply echoes the request's fileDate header, so the response carries whatever date
        // the client sent.
        cloud.on("/logan/upload.json", c -> "{\"code\":200,\"fileDate\":\"" + c.headers.get("fileDate").get(0) + "\"}");
        // Writes a line first so the day's log has content and the body check below can find it.
        Vlog.i("WaterTest", "filter changed at 09:00");
        LogUploadActivity page = Robolectric.buildActivity(LogUploadActivity.class).setup().get();
        page.findViewById(com.mimemex.iot.R.id.upload).performClick();

        assertTrue("uploaded " + cloud.calls(), Account.until(() -> cloud.calls().stream().anyMatch(c -> c.path.equals("/logan/upload.json"))));
        CloudStub.Call sent = cloud.calls().stream().filter(c -> c.path.equals("/logan/upload.json")).findFirst().get();
        // The header must be today's date as Util.getDateStr formats the current time.
        assertEquals(Util.getDateStr(System.currentTimeMillis()), sent.headers.get("fileDate").get(0));
        assertTrue(sent.body.contains("filter changed at 09:00"));
    }

    @Test
    public void continuousConversationIsSwitchedPerSpeaker() {
        // The saved user below carries the same token the stub starts with.
        CloudStub cloud = DeviceCloud.start("tok-c", 2, DeviceType.PHONE);
        MimemexUser user = new MimemexUser();
        user.setAccess_token("tok-c");
        user.setUserId("u-tok-c");
        MimemexUserManager.INSTANCE.saveUser(app, user);
        Robolectric.buildActivity(android.app.Activity.class).setup(); // a screen up, as the family loads with one
        DeviceCloud.loadFamily(2);
        // These replies serve the screen's own requests: one room, and one speaker whose did is
        // the requested familyId plus -A and whose switch starts at 0.
        cloud.on("/api/smarthome/web/multi/family/device/list/aggregation", c -> "{\"code\":100,\"result\":{"
                + "\"roomList\":[{\"id\":11,\"name\":\"客厅\",\"type\":0}],\"ownDeviceList\":[],\"shareDeviceList\":[]}}");
        cloud.on("/api/smarthome/web/multi/family/voice/settings/devices", c -> "{\"code\":100,\"result\":["
                + "{\"did\":\"" + c.query.get("familyId") + "-A\",\"name\":\"音箱A\",\"model\":\"m.a\",\"roomId\":11,\"roomName\":\"客厅\",\"onLineFlag\":true,\"continuousDialogueSwitch\":0}]}");
        cloud.on("/api/smarthome/serve/voice/assistant/config/update", c -> "{\"code\":100,\"result\":true}");

        // visible attaches the window and windowFocusChanged(true) gives the activity focus before
        // its content is awaited.
        ActivityController<SpeechContinuousSettingActivity> c = Robolectric.buildActivity(SpeechContinuousSettingActivity.class).setup().visible();
        c.windowFocusChanged(true);
        SpeechContinuousSettingActivity a = c.get();
        VideoCall.waitFor(() -> Screen.texts(a).contains("音箱A"));
        // the room bar: all devices, then the family's rooms
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rlv_rooms)).getAdapter().getItemCount());

        CompoundButton sw = switchOf(a, "音箱A");
        assertFalse(sw.isChecked());
        sw.performClick();
        // The update is sent asynchronously, so the test waits for the recorded call before
        // parsing its JSON body.
        VideoCall.waitFor(() -> cloud.calls().stream().anyMatch(x -> x.path.endsWith("/config/update")));
        JSONObject sent = JSON.parseObject(cloud.calls().stream().filter(x -> x.path.endsWith("/config/update")).findFirst().get().body);
        // The suffix comes from the stubbed list, which built the did as familyId plus -A.
        assertTrue(sent.getString("did").endsWith("-A"));
        assertEquals("continuousDialogueSwitch", sent.getJSONArray("configList").getJSONObject(0).getString("itemName"));
        // 1 is the switch turned on, up from the 0 the stub listed.
        assertEquals("1", sent.getJSONArray("configList").getJSONObject(0).getString("itemValue"));
        // The switch is looked up afresh instead of reusing sw, in case the row was rebound after
        // the update.
        VideoCall.waitFor(() -> switchOf(a, "音箱A").isChecked());

        a.findViewById(R.id.iv_menu).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VoiceDeviceFilterDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Starts at the view showing the device name and climbs parents until one holds an sb_config
     * view, so it returns the switch in that device's row; the name and the switch must share an
     * ancestor.
     */
    private static CompoundButton switchOf(SpeechContinuousSettingActivity a, String name) {
        View row = Screen.withText(a.getWindow().getDecorView(), name);
        while (row.findViewById(R.id.sb_config) == null) row = (View) row.getParent();
        return row.findViewById(R.id.sb_config);
    }
}
