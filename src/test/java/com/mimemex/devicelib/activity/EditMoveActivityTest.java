/*
 * Covers the drag-to-reorder editors for quick devices and quick scenes on a pad-sized screen.
 * Each test hands the items over through a singleton, DeviceEditData or SceneEditData, before it
 * builds the activity. It then moves rows with the drag helper, taps tv_save and waits for the
 * screen to finish. Last it reads the saved order from DeviceCloud.SHORTCUTS and from
 * DeviceCentre's recommendation list. The helper calls the list's ItemTouchHelper callback
 * directly instead of simulating touch events.
 */
package com.mimemex.devicelib.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.ItemTouchHelper;
import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.EditMoveDevice;
import com.mimemex.devicelib.bean.Scene;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.manager.BaseDeviceCallBack;
import com.mimemex.devicelib.data.DeviceEditData;
import com.mimemex.devicelib.data.SceneEditData;
import com.mimemex.devicelib.manager.DeviceCentre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import support.DeviceCloud;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land") // a pad: the three items fit on screen
public class EditMoveActivityTest {

    /** Three quick devices; the first is dragged to the end and the order saved: the cloud and the pad's list get it. */
    @Test
    public void savesTheDraggedOrderOfQuickDevices() throws Exception {
        DeviceCloud.start("tok-m", 3, DeviceType.HOMEPAD);
        Robolectric.buildActivity(Activity.class).setup().visible(); // the pad's screen
        AtomicInteger recommended = new AtomicInteger();
        DeviceCentre.getInstance().addDeviceCallBack(new BaseDeviceCallBack() {
            @Override
            public void onDeviceRecommend(List<AbstractDevice> list) {
                recommended.incrementAndGet();
            }
        });
        DeviceCloud.loadFamily(3);
        VideoCall.waitFor(() -> recommended.get() > 0); // the pad's quick devices are in before it edits them
        List<AbstractDevice> all = new ArrayList<>(DeviceCentre.getInstance().getRemoteDevices());
        List<EditMoveDevice> edit = new ArrayList<>();
        // Every remote device is wrapped with a null first argument in remote-list order, so the
        // editor starts with the items at positions 0, 1 and 2.
        for (AbstractDevice d : all) edit.add(new EditMoveDevice(null, d));
        DeviceEditData.getInstance().setEditMoveDevices(edit); // as the card pager's long press hands them over
        DeviceEditMoveActivity a = Robolectric.buildActivity(DeviceEditMoveActivity.class).setup().visible().get();
        RecyclerView list = a.findViewById(R.id.rv_edit);
        // Two adjacent moves carry the first item to the end: [A,B,C] becomes [B,A,C] and then
        // [B,C,A].
        drag(list, 0, 1);
        drag(list, 1, 2);
        a.findViewById(R.id.tv_save).performClick();
        VideoCall.waitFor(a::isFinishing);

        JSONArray saved = JSON.parseArray(DeviceCloud.SHORTCUTS.get("device:" + DeviceCloud.PAD));
        assertEquals(3, saved.size());
        // Entry 0 holds the old second device and entry 2 the old first, matching [B,C,A]; the
        // last entry's sequence is 3 because the count starts at 1.
        assertEquals(all.get(1).getDeviceId(), saved.getJSONObject(0).getString("did"));
        assertEquals(all.get(0).getDeviceId(), saved.getJSONObject(2).getString("did"));
        assertEquals(3, (int) saved.getJSONObject(2).getInteger("sequence"));
        // DeviceCentre's recommended devices are reordered too, with device A at index 2.
        assertEquals(all.get(0), DeviceCentre.getInstance().getDevicesRecommend().get(2));
    }

    /** Three quick scenes; the last is dragged to the front and the order saved by scene id. */
    @Test
    public void savesTheDraggedOrderOfQuickScenes() throws Exception {
        DeviceCloud.start("tok-s", 3, DeviceType.HOMEPAD);
        // The pad's scene shortcuts are seeded with ids 1, 2 and 3 at sequence 1 to 3 before
        // refreshScenes, so the recommendation list fills with these three.
        DeviceCloud.SHORTCUTS.put("scene:" + DeviceCloud.PAD, "[{\"sceneId\":1,\"sequence\":1},{\"sceneId\":2,\"sequence\":2},{\"sceneId\":3,\"sequence\":3}]");
        DeviceCentre.getInstance().refreshScenes();
        VideoCall.waitFor(() -> DeviceCentre.getInstance().getScenesRecommend().size() == 3);
        List<Scene> scenes = new ArrayList<>(DeviceCentre.getInstance().getScenesRecommend());
        // The editor gets a fresh copy of the list, and the test keeps its own copy of the
        // starting order for the checks below.
        SceneEditData.getInstance().setEditMoveScenes(new ArrayList<>(scenes)); // as the scene pager's long press does
        SceneEditMoveActivity a = Robolectric.buildActivity(SceneEditMoveActivity.class).setup().visible().get();
        RecyclerView list = a.findViewById(R.id.rv_edit);
        // Moving index 2 to 1 and then 1 to 0 carries the last scene to the front: [1,2,3] becomes
        // [1,3,2] and then [3,1,2].
        drag(list, 2, 1);
        drag(list, 1, 0);
        a.findViewById(R.id.tv_save).performClick();
        VideoCall.waitFor(a::isFinishing);

        JSONArray saved = JSON.parseArray(DeviceCloud.SHORTCUTS.get("scene:" + DeviceCloud.PAD));
        assertEquals(3, saved.size());
        // Scene ids are compared as longs. Entry 0 is the old last scene and entry 1 the old first
        // scene, whose sequence is 2.
        assertEquals((long) scenes.get(2).getId(), saved.getJSONObject(0).getLongValue("sceneId"));
        assertEquals((long) scenes.get(0).getId(), saved.getJSONObject(1).getLongValue("sceneId"));
        assertEquals(2, (int) saved.getJSONObject(1).getInteger("sequence"));
        assertEquals(scenes.get(2), DeviceCentre.getInstance().getScenesRecommend().get(0));
    }

    /** One drag step of the screen's own touch helper: the item at from moves onto the one at to. */
    private static void drag(RecyclerView list, int from, int to) throws Exception {
        // The test idles first so the list has laid out its rows; findViewHolderForAdapterPosition
        // gives null for a position with no bound row.
        VideoCall.idle();
        // The touch helper is taken as item decoration 0, which holds only while the screen adds
        // no decoration before it.
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        // ItemTouchHelper keeps its callback in the private field mCallback, which is read by
        // reflection; if the library renamed that field, this lookup would throw
        // NoSuchFieldException.
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) f.get(helper);
        // onMove gets the view holders at from and to, and the screen's callback reorders its
        // items; the idle that follows lets the list rebind the rows before the next step.
        callback.onMove(list, list.findViewHolderForAdapterPosition(from), list.findViewHolderForAdapterPosition(to));
        VideoCall.idle();
    }
}
