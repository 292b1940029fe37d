/*
 * Tests the quick-scene picker on a pad and Scene's Parcelable round trip. The picker tests start
 * the stub cloud, seed or refresh scenes and build SceneConfigActivity. They then check its
 * checkScenes list and what saving writes under the "scene:" key of DeviceCloud.SHORTCUTS. The
 * parcel tests write a Scene, rewind the parcel and read it back through CREATOR or
 * readFromParcel. listCalls counts the stub's calls to the scene shortcut config path.
 */
package com.mimemex.devicelib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Parcel;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.Scene;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.manager.BaseDeviceCallBack;
import com.mimemex.devicelib.manager.DeviceCentre;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import support.DeviceCloud;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class SceneConfigActivityTest {

    /** The pad's saved quick scene comes pre-picked; picking another and saving stores both in pick order. */
    @Test
    public void addsAQuickSceneToTheSavedOnes() {
        DeviceCloud.start("tok-q", 3, DeviceType.HOMEPAD);
        // A single saved shortcut, scene 2 at sequence 1, so the screen should open with that
        // scene already picked.
        DeviceCloud.SHORTCUTS.put("scene:" + DeviceCloud.PAD, "[{\"sceneId\":2,\"sequence\":1}]");
        // This count of shortcut-config calls is taken before the screen opens, so the wait below
        // compares only the calls made after this point.
        long before = listCalls();
        AtomicInteger answered = new AtomicInteger();
        DeviceCentre.getInstance().addDeviceCallBack(new BaseDeviceCallBack() {
            @Override
            public void onSceneRecommend(List<Scene> scenes) {
                answered.incrementAndGet();
            }
        });
        SceneConfigActivity a = Robolectric.buildActivity(SceneConfigActivity.class).setup().visible().get();
        RecyclerView list = a.findViewById(R.id.rv_list);
        // the saved scene arrives (the pad's timer and the screen may both refresh) and is picked once
        VideoCall.waitFor(() -> list.getChildCount() == 3 && answered.get() > 0 && answered.get() == listCalls() - before);
        // Once every shortcut-config call has been answered, saved scene 2 must sit in checkScenes
        // exactly once, not once per answer.
        assertEquals(1, a.checkScenes.size());
        // rows: 场景3 (by hand, first), 场景1, 场景2
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Saving after the tap on row 0, scene 3, appends it after the pre-picked scene.
        a.findViewById(R.id.tv_save).performClick();
        VideoCall.waitFor(a::isFinishing);

        JSONArray saved = JSON.parseArray(DeviceCloud.SHORTCUTS.get("scene:" + DeviceCloud.PAD));
        assertEquals(2, saved.size());
        // The saved order is the pick order: scene 2 first from the restored pick, then scene 3 at
        // sequence 2.
        assertEquals(2, (int) saved.getJSONObject(0).getInteger("sceneId"));
        assertEquals(3, (int) saved.getJSONObject(1).getInteger("sceneId"));
        assertEquals(2, (int) saved.getJSONObject(1).getInteger("sequence"));
        // A successful save also opens the success screen.
        assertEquals(ConfigSuccActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** A closed config screen is no longer told of new scene recommendations. */
    @Test
    public void aClosedScreenIsNotToldOfNewRecommendations() {
        DeviceCloud.start("tok-s", 3, DeviceType.HOMEPAD);
        ActivityController<SceneConfigActivity> screen = Robolectric.buildActivity(SceneConfigActivity.class).setup();
        SceneConfigActivity a = screen.get();
        // The screen is torn down before anything else happens. The one Scene added by hand
        // afterwards would be replaced or joined if the destroyed screen still handled
        // recommendations.
        screen.pause().stop().destroy();
        a.checkScenes.add(new Scene());
        AtomicInteger heard = new AtomicInteger();
        DeviceCentre.getInstance().addDeviceCallBack(new BaseDeviceCallBack() {
            @Override
            public void onSceneRecommend(List<Scene> scenes) {
                heard.incrementAndGet();
            }
        });
        // The test's callback is added before refreshScenes, so the wait can tell the
        // recommendation was dispatched to listeners.
        DeviceCentre.getInstance().refreshScenes();
        VideoCall.waitFor(() -> heard.get() > 0);
        assertEquals(1, a.checkScenes.size());
    }

    /** A scene handed between screens comes back with its unified-scene ids and its rooms. */
    @Test
    public void aSceneKeepsItsRoomsAndUnifyIdsThroughAParcel() {
        Scene scene = new Scene();
        scene.setName("回家");
        Scene.SceneRoomVo room = new Scene.SceneRoomVo();
        room.setRoomId(12);
        scene.setSceneRoomVos(Collections.singletonList(room));
        scene.setUnifyIds(Arrays.asList(7L, 8L));
        // setDataPosition(0) rewinds the parcel so it reads what was just written; recycle hands
        // the parcel back once it has been read.
        Parcel parcel = Parcel.obtain();
        scene.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // CREATOR builds a new Scene, and its single room must come back with room id 12.
        Scene back = Scene.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(Arrays.asList(7L, 8L), back.getUnifyIds());
        assertEquals(12, back.getSceneRoomVos().get(0).getRoomId());
    }

    /** A parcelled scene read back into an existing one keeps its id, family, name and unified-scene ids. */
    @Test
    public void aSceneReadsBackIntoAnExistingOne() {
        Scene scene = new Scene();
        scene.setId(5);
        scene.setFamilyId(9);
        scene.setName("回家");
        scene.setUnifyIds(Arrays.asList(7L, 8L));
        Parcel parcel = Parcel.obtain();
        scene.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // readFromParcel fills an existing empty Scene instead of making a new one through
        // CREATOR, so both read paths have to read fields in the order writeToParcel writes them.
        Scene back = new Scene();
        back.readFromParcel(parcel);
        parcel.recycle();
        // getId returns an Integer, so the expected 5 is boxed for the equals check.
        assertEquals(Integer.valueOf(5), back.getId());
        assertEquals(9, back.getFamilyId());
        assertEquals("回家", back.getName());
        assertEquals(Arrays.asList(7L, 8L), back.getUnifyIds());
    }

    /**
     * Counts the stub-cloud calls, reached through support.Host, whose path contains
     * listSceneShortcutPageConfig; the difference between two reads gives the calls made in
     * between.
     */
    private static long listCalls() {
        return support.Host.cloud().calls().stream().filter(c -> c.path.contains("listSceneShortcutPageConfig")).count();
    }
}
