/*
 * Exercises the scene grid and the scene-list and recommendation callbacks of the DeviceCentre
 * singleton against a stubbed cloud. Each test starts the stub with its own token and registers
 * its path handlers before it triggers any work. It then waits on a value that the handler or a
 * callback writes. Callbacks extend BaseDeviceCallBack and override only the success and failure
 * hooks under test, and the first recorded event decides the outcome.
 */
package com.mimemex.devicelib.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.Scene;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.manager.BaseDeviceCallBack;
import com.mimemex.devicelib.manager.DeviceCentre;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cloud.CloudStub;
import support.DeviceCloud;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class AllSceneActivityTest {

    /** The grid lists the user's scenes (hand-started ones first); tapping one asks the cloud to run it. */
    @Test
    public void listsScenesAndRunsTheTappedOne() {
        CloudStub cloud = DeviceCloud.start("tok-s", 3, DeviceType.PHONE);
        StringBuilder ran = new StringBuilder();
        // The run-scene handler records the id field of the posted JSON body and answers code 100
        // with result true. The test later waits for this builder to be non-empty, so a tap that
        // never reaches the cloud stalls that wait instead of passing.
        cloud.on("/api/smarthome/web/family/scene/action/scene", call -> {
            ran.append(JSON.parseObject(call.body).getString("id"));
            return "{\"code\":100,\"result\":true}";
        });
        AllSceneActivity a = Robolectric.buildActivity(AllSceneActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.gv_list);
        VideoCall.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, grid.getVisibility());
        View first = grid.getAdapter().getView(0, null, grid);
        // Position 0 holds 场景3 and position 1 holds 场景1, so the sort moves the third seeded scene
        // ahead of the lower-numbered ones instead of keeping seed order.
        assertEquals("场景3", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("场景1", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_name)).getText().toString());
        first.findViewById(R.id.iv_icon).performClick();
        VideoCall.waitFor(() -> ran.length() > 0);
        // The recorded id is "3", the id of the scene shown at position 0, which proves the tap
        // ran the tapped scene.
        assertEquals("3", ran.toString());
    }

    /** A user without scenes: the cloud answers success with no result, and the scene list comes back empty, not failed. */
    @Test
    public void anAnswerWithoutScenesGivesAnEmptyList() {
        // The stub starts with zero devices, and the program-list path is overridden so its answer
        // holds only the mobBaseRes status block, with no result field.
        CloudStub cloud = DeviceCloud.start("tok-n", 0, DeviceType.PHONE);
        cloud.on("/home/programList", call -> "{\"mobBaseRes\":{\"code\":100,\"desc\":\"success\"}}");
        List<String> heard = new ArrayList<>();
        DeviceCentre.getInstance().addDeviceCallBack(new BaseDeviceCallBack() {
            @Override
            public void onSceneList(List<Scene> list) {
                heard.add("list " + list.size());
            }

            @Override
            public void onSceneListFail(int code, String message) {
                heard.add("fail " + message);
            }
        });
        // The callback is added before refreshScenes is called, so the answer cannot arrive before
        // anyone is listening.
        DeviceCentre.getInstance().refreshScenes();
        VideoCall.waitFor(() -> !heard.isEmpty());
        // Only the first event counts: "list 0" means the missing result was read as an empty
        // list, while a "fail ..." entry would mean it was treated as an error.
        assertEquals("list 0", heard.get(0));
    }

    /** No default scenes to recommend: the cloud answers success with no result, and the recommendations come back empty, not failed. */
    @Test
    public void anAnswerWithoutDefaultScenesGivesNoRecommendations() {
        CloudStub cloud = DeviceCloud.start("tok-r", 2, DeviceType.PHONE);
        // The recommendation path answers code 100 and a desc with no result field, which is the
        // case under test.
        cloud.on("/api/smarthome/web/family/scene/recommendation/scene", call -> "{\"code\":100,\"desc\":\"success\"}");
        List<String> heard = new ArrayList<>();
        DeviceCentre.getInstance().addDeviceCallBack(new BaseDeviceCallBack() {
            @Override
            public void onSceneRecommend(List<Scene> scenes) {
                heard.add("recommend " + scenes.size());
            }

            @Override
            public void onSceneRecommendFail(int code, String message) {
                heard.add("fail " + message);
            }
        });
        DeviceCentre.getInstance().refreshScenes();
        VideoCall.waitFor(() -> !heard.isEmpty());
        // The expected event is an empty recommendation of size 0, not the fail hook.
        assertEquals("recommend 0", heard.get(0));
    }
}
