/*
 * Loads a family through the stubbed aggregation call, with three air conditioners and a light in
 * room 11 and nothing in room 12, then opens the room's device list as it is opened for ac-1's
 * plugin. Confirming goes on to the room picker, and confirming there must send a single move
 * request carrying target room 12 and the room's other two air conditioners, after which both
 * screens finish.
 */
package com.mimemex.viomidevice.block.scene.housecool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.viomidevice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloud.CloudStub;
import support.AppBridge;
import support.DeviceAdd;
import support.VideoCall;

/** A room's other air conditioners (opened from an air conditioner's plugin) moved to another room. */
@RunWith(RobolectricTestRunner.class)
public class SceneHouseCoolMoveTest {

    @Test
    public void movesTheRoomsOtherAirConditioners() throws Exception {
        CloudStub cloud = DeviceAdd.signIn("tok-cool");
        AppBridge.install("tok-cool");
        // 客厅 (11): three air conditioners and a light; 卧室 (12) empty
        cloud.on("/api/smarthome/web/multi/family/device/list/aggregation", c -> "{\"code\":100,\"result\":{\"roomList\":["
                + "{\"id\":11,\"name\":\"客厅\",\"type\":1},{\"id\":12,\"name\":\"卧室\",\"type\":2}],\"ownDeviceList\":["
                + "{\"did\":\"ac-1\",\"name\":\"空调1\",\"model\":\"mimemex.aircondition.v1\",\"roomId\":11},"
                + "{\"did\":\"ac-2\",\"name\":\"空调2\",\"model\":\"mimemex.aircondition.v1\",\"roomId\":11},"
                + "{\"did\":\"ac-3\",\"name\":\"空调3\",\"model\":\"mimemex.aircondition.v2\",\"roomId\":11},"
                + "{\"did\":\"l-1\",\"name\":\"吸顶灯\",\"model\":\"mimemex.light.v1\",\"roomId\":11}],\"shareDeviceList\":[]}}");
        // The move call answers true so the room picker can finish after it.
        cloud.on("/api/smarthome/web/device/room/move", c -> "{\"code\":100,\"result\":true}");
        Robolectric.buildActivity(FragmentActivity.class).setup(); // the app is on screen while it loads the family
        DeviceCentre.getInstance().refreshFamilyInfo(null);
        // The devices screen is built right after this, so the wait makes sure room 11's devices
        // are loaded before it opens.
        VideoCall.waitFor(() -> DeviceCentre.getInstance().getRoomDeviceRanks(11) != null);

        // as DeviceModule.openRoomDetailPage opens it for the plugin of ac-1
        SceneHouseCoolDevicesActivity devices = Robolectric.buildActivity(SceneHouseCoolDevicesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SceneHouseCoolDevicesActivity.class)
                        .putExtra("roomId", 11).putExtra("did", "ac-1")).setup().get();
        // A count of 2 matches ac-2 and ac-3: the opening device ac-1 and the light are left out,
        // while ac-3 stays even though its model differs.
        assertEquals(2, ((RecyclerView) devices.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        // Confirming with every listed device starts the room picker for the move.
        devices.findViewById(R.id.tv_right).performClick();

        Intent next = shadowOf(devices).getNextStartedActivity();
        assertEquals(SceneHouseCoolRoomsActivity.class.getName(), next.getComponent().getClassName());
        SceneHouseCoolRoomsActivity rooms = Robolectric.buildActivity(SceneHouseCoolRoomsActivity.class, next).setup().get();
        rooms.findViewById(R.id.tv_right).performClick(); // 卧室 is the only other room, already chosen
        VideoCall.waitFor(rooms::isFinishing);

        // The body lists the moved devices in the order of the device list, ac-2 then ac-3, under
        // target room 12.
        JSONObject body = JSON.parseObject(cloud.calls().stream().filter(c -> c.path.endsWith("/room/move")).findFirst().get().body);
        assertEquals(12, body.getIntValue("targetRoomId"));
        assertEquals("ac-2", body.getJSONArray("roomDeviceList").getJSONObject(0).getString("deviceId"));
        assertEquals("ac-3", body.getJSONArray("roomDeviceList").getJSONObject(1).getString("deviceId"));
        // The devices screen closes as well once the move has gone through, not only the room
        // picker.
        assertTrue(devices.isFinishing());
    }
}
