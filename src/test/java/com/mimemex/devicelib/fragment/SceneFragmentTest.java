/*
 * Drives the scene fragment under Robolectric against a canned cloud. Each test starts the cloud
 * with a token, a scene count and the pad device type, and stores the pad's quick-scene shortcut
 * list. It then adds the fragment to a bare activity and waits for the pages to build. The tests
 * act on the pager as a user would, by clicking or by dispatching raw touch events. They check the
 * outcome through the calls the cloud recorded and the activity the host was asked to start, and
 * runs counts scene-run requests so a before and after can be compared.
 */
package com.mimemex.devicelib.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.activity.SceneEditMoveActivity;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.manager.DeviceCentre;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cloud.CloudStub;
import support.DeviceCloud;
import support.Screen;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class SceneFragmentTest {

    /** Six quick scenes make a page of two and a page of four, opened on the last with the edit tip; a tap runs that scene. */
    @Test
    public void pagesQuickScenesAndRunsTappedOne() {
        CloudStub cloud = DeviceCloud.start("tok-f", 6, DeviceType.HOMEPAD);
        // The shortcut list places six scene ids in sequence order 1 to 6, matching the six scenes
        // the cloud was started with.
        DeviceCloud.SHORTCUTS.put("scene:" + DeviceCloud.PAD, "[{\"sceneId\":1,\"sequence\":1},{\"sceneId\":2,\"sequence\":2},"
                + "{\"sceneId\":3,\"sequence\":3},{\"sceneId\":4,\"sequence\":4},{\"sceneId\":5,\"sequence\":5},{\"sceneId\":6,\"sequence\":6}]");
        // The run endpoint echoes the id it was sent, so each recorded body shows which scene the
        // fragment asked to run.
        cloud.on("/api/smarthome/web/family/scene/action/scene",
                call -> "{\"code\":100,\"desc\":\"ok\",\"result\":{\"id\":" + JSON.parseObject(call.body).getString("id") + "}}");
        // Holds the last (i, size) pair the fragment reported through its constructor callback; -1
        // marks that no report has come yet.
        int[] index = {-1, -1};
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        SceneFragment f = new SceneFragment((i, size) -> {
            index[0] = i;
            index[1] = size;
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // Loading is asynchronous, so the test blocks until the callback reports a size of two
        // before touching any view.
        VideoCall.waitFor(() -> index[1] == 2);

        ViewPager pages = f.getView().findViewById(R.id.vp_scenes);
        // The pager sits on item 1, the second page, while the callback's first value is 0.
        assertEquals(1, pages.getCurrentItem());
        assertEquals(0, index[0]);
        View dim = f.getView().findViewById(R.id.bg_dialog); // behind the one-time edit tip
        assertEquals(View.VISIBLE, dim.getVisibility());
        dim.performClick();
        assertEquals(View.GONE, dim.getVisibility());
        // ViewPager keeps adjacent pages attached, so labels on both pages can be found under the
        // pager at once.
        View scene5 = Screen.withText(pages, "场景5");
        assertTrue(Screen.withText(pages, "场景1") != null);
        ((View) scene5.getParent()).findViewById(R.id.iv_icon).performClick();
        // The click sends the run request in the background; waiting on the recorded calls keeps
        // the assertion from running before it is sent.
        VideoCall.waitFor(() -> cloud.calls().stream().anyMatch(c -> c.path.endsWith("/scene/action/scene")));
        // Index 4 is the fifth recommended scene, the one under the tapped label, and its id must
        // appear in a recorded run body.
        long id = DeviceCentre.getInstance().getScenesRecommend().get(4).getId();
        assertTrue(cloud.calls().stream().anyMatch(c -> c.path.endsWith("/scene/action/scene")
                && JSON.parseObject(c.body).getString("id").equals("" + id)));
    }

    /** Holding a finger on a scene opens the order editor; lifting it then does not also run that scene. */
    @Test
    public void longPressOpensTheEditorWithoutRunningTheScene() {
        // Two scenes only, and the run endpoint answers success with an empty result.
        CloudStub cloud = DeviceCloud.start("tok-g", 2, DeviceType.HOMEPAD);
        DeviceCloud.SHORTCUTS.put("scene:" + DeviceCloud.PAD, "[{\"sceneId\":1,\"sequence\":1},{\"sceneId\":2,\"sequence\":2}]");
        cloud.on("/api/smarthome/web/family/scene/action/scene", call -> "{\"code\":100,\"desc\":\"ok\",\"result\":{}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        SceneFragment f = new SceneFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        VideoCall.waitFor(() -> Screen.withText(f.getView(), "场景1") != null);
        VideoCall.sleep(500); // the refresh started on resume rebuilds the pages once more
        // Drains main-looper work queued by that refresh, so the icon found next belongs to the
        // final layout.
        VideoCall.idle();
        f.getView().findViewById(R.id.bg_dialog).performClick(); // the one-time edit tip

        View icon = ((View) Screen.withText(f.getView(), "场景1").getParent()).findViewById(R.id.iv_icon);
        // Snapshot taken before the gesture; the last assertion compares against it rather than
        // against zero.
        long runs = runs(cloud);
        int[] at = new int[2];
        // Window coordinates of the icon's centre are needed because the events go to the root
        // view and must be hit-tested down to the icon.
        icon.getLocationInWindow(at);
        float x = at[0] + icon.getWidth() / 2f, y = at[1] + icon.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = icon.getRootView();
        // Down and up share the downTime t, which makes them one gesture; the up's eventTime is
        // read after the clock has moved on.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the paused main looper past the long-press timeout fires the long-press while
        // the finger is still down; the extra 200 ms keeps it clear of the threshold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        long up = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, up, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // The long press must have asked the host activity to start the order editor.
        assertEquals(SceneEditMoveActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Leaves time for any run request the up might have queued to reach the cloud before
        // counting again.
        VideoCall.sleep(500);
        VideoCall.idle();
        // An unchanged count shows that the up after a long press was not taken as a tap.
        assertEquals(runs, runs(cloud));
    }

    /** How many scene runs the cloud was asked for (the stand-in serves every test). */
    private static long runs(CloudStub cloud) {
        // Counts every recorded call to the run endpoint since the cloud started, so callers
        // compare counts instead of testing for zero.
        return cloud.calls().stream().filter(c -> c.path.endsWith("/scene/action/scene")).count();
    }
}
