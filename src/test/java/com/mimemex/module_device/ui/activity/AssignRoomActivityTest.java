package com.mimemex.module_device.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mimemex.commonviomi.model.bean.ConfigModel;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.module_device.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import cloud.CloudStub;
import support.DeviceAdd;
import support.DeviceCloud;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class AssignRoomActivityTest {

    /** The family's rooms: 客厅 (familyId*10+1) and 卧室 (familyId*10+2). */
    static void rooms(CloudStub cloud) {
        cloud.on("/api/smarthome/web/multi/family/room/list", c -> {
            long f = Long.parseLong(c.query.get("familyId"));
            return "{\"code\":100,\"result\":[{\"id\":" + (f * 10 + 1) + ",\"name\":\"客厅\",\"type\":1},{\"id\":"
                    + (f * 10 + 2) + ",\"name\":\"卧室\",\"type\":2}]}";
        });
    }

    /** Two new devices: the user picks 卧室, goes on, taps done; the cloud gets both devices in that room. */
    @Test
    public void savesTheChosenRoomForTheNewDevices() throws Exception {
        CloudStub cloud = DeviceAdd.signIn("tok-room");
        long family = DeviceCloud.familyOf("tok-room");
        rooms(cloud);
        cloud.on("/api/smarthome/web/multi/family/room/device/relation/batch/create", c -> "{\"code\":100,\"result\":true}");
        DeviceCentre.getInstance().refreshFamilyInfo(null);
        VideoCall.waitFor(() -> DeviceCentre.getInstance().getFamilyManager().getCurrentFamily() != null
                && DeviceCentre.getInstance().getFamilyManager().getCurrentFamily().getFamilyId() == family);

        RouterUtils.intoAssignRoomPage(new ArrayList<>(Arrays.asList(new ConfigModel("mimemex.light.v1", "", "d-1"),
                new ConfigModel("mimemex.switch.v1", "", "d-2"))), 1);
        Intent open = DeviceAdd.nextFromApp();
        AssignRoomActivity a = Robolectric.buildActivity(AssignRoomActivity.class, open).setup().get();
        RecyclerView groups = a.findViewById(R.id.rv_list);
        VideoCall.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return groups.getChildCount() > 0;
        });
        ViewGroup tags = groups.getChildAt(0).findViewById(R.id.tfl_room);
        assertEquals(3, tags.getChildCount()); // 客厅, 卧室, add
        tags.getChildAt(1).performClick();
        a.findViewById(R.id.tv_confirm).performClick(); // next step: the devices
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the button's debounce
        a.findViewById(R.id.tv_confirm).performClick(); // done
        VideoCall.waitFor(a::isFinishing);

        CloudStub.Call save = cloud.calls().stream().filter(c -> c.path.endsWith("relation/batch/create")).reduce((x, y) -> y).get();
        JSONObject body = JSON.parseObject(save.body);
        assertEquals(family, body.getLongValue("familyId"));
        JSONArray devices = body.getJSONArray("roomDevices");
        assertEquals(2, devices.size());
        for (int i = 0; i < 2; i++) {
            assertEquals("d-" + (i + 1), devices.getJSONObject(i).getString("did"));
            assertEquals(family * 10 + 2, devices.getJSONObject(i).getLongValue("roomId"));
            assertEquals("卧室", devices.getJSONObject(i).getString("roomName"));
        }
    }
}
