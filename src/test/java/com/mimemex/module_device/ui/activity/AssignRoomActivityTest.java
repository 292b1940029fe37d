/*
 * Drives the room-assignment screen under Robolectric against a CloudStub whose handlers answer
 * the family room list and the batch room-device save, plus the rename and model-list calls in the
 * naming flow. Each test signs in and registers its handlers, then waits for the current family or
 * the model map to load. It then routes into the screen through RouterUtils and builds the
 * activity from the intent the app started. Assertions read the calls the stub recorded,
 * snapshotting the call count first where only the final tap's calls matter. namingStep is the
 * shared setup for the two single-device tests and leaves the screen on its naming step.
 */
package com.mimemex.module_device.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mimemex.commonviomi.model.bean.ConfigModel;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.iot.http.ViotApi;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.module_device.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cloud.CloudStub;
import support.DeviceAdd;
import support.DeviceCloud;
import support.DeviceFamily;
import support.Host;
import support.Screen;
import support.VideoCall;

/**
 * RobolectricTestRunner gives each test a simulated application and main looper, which the tests
 * advance by hand with shadowOf(Looper.getMainLooper()).idleFor.
 */
@RunWith(RobolectricTestRunner.class)
public class AssignRoomActivityTest {

    /** The family's rooms: 客厅 (familyId*10+1) and 卧室 (familyId*10+2). */
    static void rooms(CloudStub cloud) {
        // The room ids depend on the requested family, so a request for another family would
        // produce ids the assertions reject. For example, familyId 7 gives 客厅 id 71 and 卧室 id 72.
        cloud.on("/api/smarthome/web/multi/family/room/list", c -> {
            // parseLong throws if the familyId query parameter is missing, so the handler relies
            // on the app sending it.
            long f = Long.parseLong(c.query.get("familyId"));
            return "{\"code\":100,\"result\":[{\"id\":" + (f * 10 + 1) + ",\"name\":\"客厅\",\"type\":1},{\"id\":"
                    + (f * 10 + 2) + ",\"name\":\"卧室\",\"type\":2}]}";
        });
    }

    /** Two new devices: the user picks 卧室, goes on, taps done; the cloud gets both devices in that room. */
    @Test
    public void savesTheChosenRoomForTheNewDevices() throws Exception {
        CloudStub cloud = DeviceAdd.signIn("tok-room");
        // The family id the later assertions compare against the saved familyId and the derived
        // room ids.
        long family = DeviceCloud.familyOf("tok-room");
        rooms(cloud);
        // The save succeeds, which lets the screen finish after the second confirm.
        cloud.on("/api/smarthome/web/multi/family/room/device/relation/batch/create", c -> "{\"code\":100,\"result\":true}");
        // The family refresh runs asynchronously, so the test waits for the current family to be
        // the signed-in user's before opening the screen. The room list request carries that
        // family's id.
        DeviceCentre.getInstance().refreshFamilyInfo(null);
        VideoCall.waitFor(() -> DeviceCentre.getInstance().getFamilyManager().getCurrentFamily() != null
                && DeviceCentre.getInstance().getFamilyManager().getCurrentFamily().getFamilyId() == family);

        // Two devices with dids d-1 and d-2, in this order; the saved roomDevices are expected in
        // the same order.
        RouterUtils.intoAssignRoomPage(new ArrayList<>(Arrays.asList(new ConfigModel("mimemex.light.v1", "", "d-1"),
                new ConfigModel("mimemex.switch.v1", "", "d-2"))), 1);
        // The route starts the activity through the application, so the intent is taken from there
        // rather than from an activity shadow.
        Intent open = DeviceAdd.nextFromApp();
        AssignRoomActivity a = Robolectric.buildActivity(AssignRoomActivity.class, open).setup().get();
        RecyclerView groups = a.findViewById(R.id.rv_list);
        // The room list arrives asynchronously. The main looper is idled in 100 ms steps until the
        // adapter has laid out the first group row.
        VideoCall.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return groups.getChildCount() > 0;
        });
        // The first group's room tags come from the room handler in its order, followed by one add
        // tag.
        ViewGroup tags = groups.getChildAt(0).findViewById(R.id.tfl_room);
        assertEquals(3, tags.getChildCount()); // 客厅, 卧室, add
        // Child 1 is 卧室, because the handler lists 客厅 first.
        tags.getChildAt(1).performClick();
        a.findViewById(R.id.tv_confirm).performClick(); // next step: the devices
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the button's debounce
        a.findViewById(R.id.tv_confirm).performClick(); // done
        // The screen finishes only once the save has been answered, so waiting here ensures the
        // save call has been recorded.
        VideoCall.waitFor(a::isFinishing);

        // reduce keeps the last matching call. If no save was made, get throws and fails the test.
        CloudStub.Call save = cloud.calls().stream().filter(c -> c.path.endsWith("relation/batch/create")).reduce((x, y) -> y).get();
        JSONObject body = JSON.parseObject(save.body);
        assertEquals(family, body.getLongValue("familyId"));
        JSONArray devices = body.getJSONArray("roomDevices");
        assertEquals(2, devices.size());
        // Both devices get the chosen room. With family 7, each roomId must be 72 (7 * 10 + 2).
        for (int i = 0; i < 2; i++) {
            assertEquals("d-" + (i + 1), devices.getJSONObject(i).getString("did"));
            assertEquals(family * 10 + 2, devices.getJSONObject(i).getLongValue("roomId"));
            assertEquals("卧室", devices.getJSONObject(i).getString("roomName"));
        }
    }

    /**
     * One new device (7101, a model the cloud's model list gives the Viot channel; 7102's model is
     * known nowhere): the screen is opened for it, the user picks 卧室 and goes on to its name.
     */
    static AssignRoomActivity namingStep(String did) throws Exception {
        Robolectric.buildActivity(android.app.Activity.class).setup(); // the family loads with a screen up
        // Signs in with two family devices: did 7101 named 风扇 on model fan.v1, and did 7102 named
        // 新设备 on model fan.v9. Only fan.v1 appears in the model list below.
        CloudStub cloud = DeviceFamily.signIn("tok-ren", "7101", "风扇", "mimemex.fan.v1", "7102", "新设备", "mimemex.fan.v9");
        rooms(cloud);
        cloud.on("/api/smarthome/web/multi/family/room/device/relation/batch/create", c -> "{\"code\":100,\"result\":true}");
        // the device cloud's envelope: its result is AES-encrypted with the app secret
        cloud.on("/api/device/open-api/v1/device/rename", c -> "{\"code\":100,\"result\":\"" + ViotApi.AESEncode("true") + "\"}");
        // the models: the bundled ones, then the cloud's (as the app refreshes them)
        cloud.on("/plugins/model/findModelInfosByVersionLimit.json", c -> CloudStub.ok("[{\"modelName\":\"mimemex.waterpuri.v1\","
                + "\"productName\":\"净水器\",\"catalogName\":\"净水器\",\"connectType\":1,\"channelType\":1},"
                + "{\"modelName\":\"mimemex.fan.v1\",\"productName\":\"风扇\",\"catalogName\":\"风扇\",\"connectType\":1,\"channelType\":2}]"));
        // Each poll refreshes the model info again until the map holds fan.v1. This guarantees the
        // screen can resolve 7101's model before it opens.
        VideoCall.waitFor(() -> {
            DeviceCentre.getInstance().refreshIotDeviceModelInfo(RuntimeEnvironment.getApplication());
            return DeviceTypeData.getIotModelMap() != null && DeviceTypeData.getIotModelMap().containsKey("mimemex.fan.v1");
        });

        // did 7101 is given fan.v1, and any other did is given fan.v9, which the model list lacks.
        RouterUtils.intoAssignRoomPage(new ArrayList<>(Arrays.asList(new ConfigModel(did.equals("7101") ? "mimemex.fan.v1" : "mimemex.fan.v9", "", did))), 1);
        AssignRoomActivity a = Robolectric.buildActivity(AssignRoomActivity.class, DeviceAdd.nextFromApp()).setup().get();
        RecyclerView groups = a.findViewById(R.id.rv_list);
        VideoCall.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return groups.getChildCount() > 0;
        });
        ((ViewGroup) groups.getChildAt(0).findViewById(R.id.tfl_room)).getChildAt(1).performClick();
        // The first confirm moves from room choice to the naming step.
        a.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the button's debounce
        // The debounce pause has already passed, so the caller's next confirm tap is accepted.
        return a;
    }

    /** The user renames the one new device and taps done: the cloud renames that did, then the room is saved. */
    @Test
    public void renamesTheSingleDeviceThenSavesItsRoom() throws Exception {
        AssignRoomActivity a = namingStep("7101");
        EditText name = a.findViewById(R.id.tv_update_device_name);
        // The naming field starts with the device's current name from the family.
        assertEquals("风扇", name.getText().toString());
        name.setText("卧室风扇");
        // Calls made during setup are excluded, so the indexes below refer only to calls caused by
        // the final tap.
        int before = Host.cloud().calls().size();
        a.findViewById(R.id.tv_confirm).performClick();
        VideoCall.waitFor(a::isFinishing);

        List<CloudStub.Call> calls = Host.cloud().calls();
        calls = calls.subList(before, calls.size());
        // indexOf returns -1 when a call is missing; calls.get(-1) then throws and fails the test.
        int rename = indexOf(calls, "/device/rename"), save = indexOf(calls, "relation/batch/create");
        // The rename request body is AES-encoded like the response, so it is decoded before being
        // parsed as JSON.
        JSONObject renamed = JSON.parseObject(ViotApi.AESDecode(calls.get(rename).body));
        assertEquals(7101L, renamed.getLongValue("did"));
        assertEquals("卧室风扇", renamed.getString("name"));
        assertTrue("the room is saved after the rename", save > rename);
        JSONObject room = JSON.parseObject(calls.get(save).body).getJSONArray("roomDevices").getJSONObject(0);
        assertEquals("7101", room.getString("did"));
        assertEquals("卧室", room.getString("roomName"));
    }

    /** A device whose model is unknown: the screen says its info is abnormal, renames and saves nothing. */
    @Test
    public void unknownModelShowsDeviceInfoAbnormalAndSavesNothing() throws Exception {
        AssignRoomActivity a = namingStep("7102");
        ((EditText) a.findViewById(R.id.tv_update_device_name)).setText("卧室新设备");
        int before = Host.cloud().calls().size();
        a.findViewById(R.id.tv_confirm).performClick();
        // The failure is reported through a toast, so the test waits for one before asserting.
        VideoCall.waitFor(() -> ShadowToast.getLatestToast() != null);

        Toast toast = ShadowToast.getLatestToast();
        // Screen.withText finds a view under the toast showing the abnormal-info string; null
        // means the text is absent.
        assertTrue(Screen.withText(toast.getView(), a.getString(R.string.device_assign_room_device_info_abnormal)) != null);
        assertFalse(a.isFinishing());
        List<CloudStub.Call> calls = Host.cloud().calls();
        calls = calls.subList(before, calls.size());
        // -1 for both paths means neither the rename nor the save was requested after the tap.
        assertEquals(-1, indexOf(calls, "/device/rename"));
        assertEquals(-1, indexOf(calls, "relation/batch/create"));
    }

    /**
     * Finds the first call whose path ends with the given suffix, or returns -1. Matching on the
     * suffix lets tests pass path tails such as relation/batch/create.
     */
    private static int indexOf(List<CloudStub.Call> calls, String path) {
        for (int i = 0; i < calls.size(); i++) {
            if (calls.get(i).path.endsWith(path)) return i;
        }
        return -1;
    }
}
