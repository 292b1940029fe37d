/*
 * Walks the room-creation flow from the device room picker. The stubbed cloud serves a room list
 * that grows with every create, templates of one room type, a name suggestion that appends 2, and
 * a create endpoint that stores the new room. After signing in and waiting for the current family,
 * the test opens AssignRoomActivity for one light and taps the add button. It then picks the first
 * template, confirms the suggested name, and checks both the create request and the room the
 * picker now holds. laidOut advances the paused main looper while polling, because every step is
 * posted work.
 */
package com.mimemex.module_device.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mimemex.commonviomi.model.bean.ConfigModel;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.module_device.R;
import com.mimemex.module_device.ui.activity.AssignRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloud.CloudStub;
import support.DeviceAdd;
import support.DeviceCloud;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class CreateRoomDialogTest {

    /** Rooms created so far: "id:name" json objects. */
    private final List<String> created = new ArrayList<>();

    /**
     * From the room picker's add button: a template is picked, the cloud suggests a free name,
     * confirming creates the room in the family, and the picker comes back with the new room chosen.
     */
    @Test
    public void createsARoomFromATemplate() throws Exception {
        // Signs in with a token, and the family id tied to that token is then read from the device
        // cloud helper.
        CloudStub cloud = DeviceAdd.signIn("tok-newroom");
        long family = DeviceCloud.familyOf("tok-newroom");
        // The list always has room family*10+1, named as a bedroom with type 2, followed by every
        // created room. Each stored fragment starts with a comma, so plain joining yields valid
        // JSON. For family 7, the rooms are 71, then 72 after the first create.
        cloud.on("/api/smarthome/web/multi/family/room/list", c -> "{\"code\":100,\"result\":[{\"id\":"
                + (Long.parseLong(c.query.get("familyId")) * 10 + 1) + ",\"name\":\"卧室\",\"type\":2}" + String.join("", created) + "]}");
        cloud.on("/api/smarthome/web/multi/family/settings/room_type/templates", c -> "{\"code\":100,\"result\":["
                + "{\"roomType\":2,\"roomTypeName\":\"卧室类\",\"templates\":[{\"roomName\":\"卧室\"},{\"roomName\":\"书房\"}]}]}");
        // The suggestion is the requested name with 2 appended, so picking the bedroom template
        // gives 卧室2.
        cloud.on("/api/smarthome/web/multi/family/room/name/suggest", c -> "{\"code\":100,\"result\":{\"suggestName\":\""
                + JSON.parseObject(c.body).getString("roomName") + "2\"}}");
        // The new id is familyId*10 + 2 + rooms created so far. The first create in family 7 gets
        // 72 and a second would get 73. The room is stored before the reply, so the next list
        // request already includes it.
        cloud.on("/api/smarthome/web/family/room/create", c -> {
            JSONObject b = JSON.parseObject(c.body);
            long id = b.getLongValue("familyId") * 10 + 2 + created.size();
            created.add(",{\"id\":" + id + ",\"name\":\"" + b.getString("roomName") + "\",\"type\":" + b.getIntValue("roomType") + "}");
            return "{\"code\":100,\"result\":{\"id\":" + id + ",\"name\":\"" + b.getString("roomName") + "\"}}";
        });
        // Refreshing loads the stubbed families, and the wait ends only when the current family is
        // the signed-in one, not merely non-null.
        DeviceCentre.getInstance().refreshFamilyInfo(null);
        VideoCall.waitFor(() -> DeviceCentre.getInstance().getFamilyManager().getCurrentFamily() != null
                && DeviceCentre.getInstance().getFamilyManager().getCurrentFamily().getFamilyId() == family);

        ArrayList<ConfigModel> one = new ArrayList<>();
        one.add(new ConfigModel("mimemex.light.v1", "", "d-9"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AssignRoomActivity.class).putParcelableArrayListExtra("device", one);
        // The picker is opened for a single light with device id d-9, so its list has one row,
        // read back at the end.
        AssignRoomActivity a = Robolectric.buildActivity(AssignRoomActivity.class, open).setup().get();
        RecyclerView groups = a.findViewById(R.id.rv_list);
        laidOut(() -> groups.getChildCount() > 0);
        ViewGroup tags = groups.getChildAt(0).findViewById(R.id.tfl_room);
        tags.getChildAt(tags.getChildCount() - 1).performClick(); // the add button

        CreateRoomDialog pick = (CreateRoomDialog) ShadowDialog.getLatestDialog();
        RecyclerView kinds = pick.findViewById(R.id.rv_choose_room);
        // The wait covers both the outer list of room kinds and the nested template list holding
        // both of its templates.
        laidOut(() -> kinds.getChildCount() > 0 && ((RecyclerView) kinds.getChildAt(0).findViewById(R.id.rv_rooms)).getChildCount() == 2);
        ((RecyclerView) kinds.getChildAt(0).findViewById(R.id.rv_rooms)).getChildAt(0).findViewById(R.id.tv_room).performClick();

        NamedRoomDialog name = (NamedRoomDialog) ShadowDialog.getLatestDialog();
        EditText box = name.findViewById(R.id.et_content);
        // Confirming only after the suggestion has filled the box means the create request carries
        // the suggested name.
        laidOut(() -> "卧室2".equals(box.getText().toString())); // the cloud's suggestion for a taken name
        name.findViewById(R.id.tv_confirm).performClick();
        laidOut(() -> !name.isShowing());

        // reduce keeps the last matching request, so this reads the body of the most recent
        // create.
        JSONObject sent = JSON.parseObject(cloud.calls().stream().filter(c -> c.path.endsWith("room/create")).reduce((x, y) -> y).get().body);
        // The family id is compared as text, because the request's familyId field is read with
        // getString.
        assertEquals(String.valueOf(family), sent.getString("familyId"));
        assertEquals(2, sent.getIntValue("roomType"));
        assertEquals("卧室2", sent.getString("roomName"));
        // The first created room's id is family*10+2, and the picker's single row must switch to
        // it.
        laidOut(() -> a.getList().get(0).getRoomId() == family * 10 + 2); // back in the picker, the new room is chosen
        assertEquals("卧室2", a.getList().get(0).getRoomName());
    }

    /**
     * Each poll first advances the main looper by 100 ms of simulated time, so posted and delayed
     * UI work runs before the condition is checked.
     */
    private static void laidOut(BooleanSupplier condition) {
        VideoCall.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }
}
