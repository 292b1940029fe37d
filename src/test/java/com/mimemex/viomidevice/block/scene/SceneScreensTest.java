/*
 * Drives the scene screens in Robolectric against a stubbed cloud, opening each one the way the
 * app's router or a device plugin would, tapping through it and checking the requests the stub
 * recorded. setUp signs in, installs the app bridge and waits for the device centre to hold a
 * current family, so assertions can compare ids sent by the screens with the family the stub
 * reports. For plugin paths, a plain Activity is resumed as the host of a ReactApplicationContext,
 * and the activities DeviceModule starts are read from that Activity's shadow.
 */
package com.mimemex.viomidevice.block.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.ReactApplicationContext;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.lib_base_mimemex.router.service.ISceneH5RouterService;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.react.device.DeviceRnModulesTest;
import com.mimemex.viomidevice.activity.SceneWebActivity;
import com.mimemex.viomidevice.block.scene.edit.SceneActionOnekeyActivity;
import com.mimemex.viomidevice.block.scene.edit.router.SceneH5RouterImpl;
import com.mimemex.viomidevice.block.scene.housecool.SceneHouseCoolActivity;
import com.mimemex.viomidevice.block.scene.housecool.SceneHouseCoolDeviceEventActivity;
import com.mimemex.viomidevice.dialog.InviteFamilyControlByAppletDialog;
import com.mimemex.viomidevice.react.device.DeviceModule;
import com.mimemex.viomidevice.web.SceneJsCallJava;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cloud.CloudStub;
import support.AppBridge;
import support.DeviceAdd;
import support.DeviceCloud;
import support.Screen;
import support.VideoCall;

/** Scenes: the scene H5 page as the app's router opens it, a switch's one-key scene and a room-temperature scene edited from plugins. */
@RunWith(RobolectricTestRunner.class)
public class SceneScreensTest {

    /**
     * Stub returned by sign-in: each test registers path handlers with on(), and calls() lists the
     * requests the screens made, in order.
     */
    private CloudStub cloud;
    private Application app;
    /**
     * Family id the stub holds for "tok-scene"; the bridge, the one-key save and the linkage save
     * must all send this id.
     */
    private long family;

    /**
     * Wraps a raw JSON result in the mobBaseRes envelope with code 100, e.g. mob("true") gives
     * {"mobBaseRes":{"code":100,"desc":"ok","result":true}}; the argument is spliced in unquoted,
     * so it must already be valid JSON.
     */
    private static String mob(String result) {
        return "{\"mobBaseRes\":{\"code\":100,\"desc\":\"ok\",\"result\":" + result + "}}";
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        cloud = DeviceAdd.signIn("tok-scene");
        AppBridge.install("tok-scene");
        family = DeviceCloud.familyOf("tok-scene");
        // The refresh takes a null callback and finishes later, so the wait below keeps each test
        // from starting before a current family exists.
        DeviceCentre.getInstance().refreshFamilyInfo(null);
        VideoCall.waitFor(() -> DeviceCentre.getInstance().getFamilyManager().getCurrentFamily() != null);
    }

    /**
     * Depth-first search from the given view for the first WebView, returning null if the tree has
     * none; the page's WebView is found under the decor view instead of by id.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** The scene detail page (as the device page's pop-up opens it) loads its H5 page, whose bridge tells it the user and family. */
    @Test
    public void sceneDetailPageLoadsWithTheUsersBridge() throws Exception {
        ISceneH5RouterService router = (ISceneH5RouterService) RouterUtils.getService("/viomidevice/SceneH5RouterImpl");
        // The URL assertion below expects roomId=3, sceneId=7 and recSceneType=1, so
        // RECSCENETYPE_SCENE must go into the URL as 1, and the scene JSON must go in URL-encoded,
        // where %7B%22name is the encoding of {"name.
        router.sceneDetail(app, 3L, 7, SceneH5RouterImpl.RECSCENETYPE_SCENE, "{\"name\":\"回家\"}");
        // The router starts the page from the application context, so the intent is read from the
        // application's shadow rather than from an activity.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SceneWebActivity.class.getName(), open.getComponent().getClassName());
        SceneWebActivity page = Robolectric.buildActivity(SceneWebActivity.class, open).setup().get();
        WebView web = webView(page.getWindow().getDecorView());
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("scene-detail-main-page?") && url.contains("&roomId=3&sceneId=7&recSceneType=1&sceneInfo=%7B%22name"));
        // "H5ToNative" is the name the page registers its JavaScript interface under; getUserInfo
        // returns a JSON string, parsed here for the token and family.
        SceneJsCallJava bridge = (SceneJsCallJava) shadowOf(web).getJavascriptInterface("H5ToNative");
        JSONObject user = JSON.parseObject(bridge.getUserInfo());
        assertEquals("tok-scene", user.getString("token"));
        assertEquals(family, user.getLongValue("familyId"));
    }

    /** The scene page asks for the family-share window with no content: the invite dialog opens for the current family. */
    @Test
    public void emptyShareRequestOpensTheInviteDialog() {
        ISceneH5RouterService router = (ISceneH5RouterService) RouterUtils.getService("/viomidevice/SceneH5RouterImpl");
        // The scene info is only "{}" because this test uses the bridge and not the page content.
        router.sceneDetail(app, 3L, 7, SceneH5RouterImpl.RECSCENETYPE_SCENE, "{}");
        SceneWebActivity page = Robolectric.buildActivity(SceneWebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        SceneJsCallJava bridge = (SceneJsCallJava) shadowOf(webView(page.getWindow().getDecorView())).getJavascriptInterface("H5ToNative");
        bridge.showGuideSharingFamilyPopupView("");
        // The dialog appears after the call returns, so the test polls for the latest dialog to be
        // the invite dialog.
        VideoCall.waitFor(() -> ShadowDialog.getLatestDialog() instanceof InviteFamilyControlByAppletDialog);
    }

    /** A wireless switch's plugin picks the scene its key runs: the list leaves out recommended scenes; the pick is saved. */
    @Test
    public void switchKeyRunsThePickedScene() {
        // Two scenes come back: 41, and 42 with recommendFlag 1; the list count of 2 below is a
        // fixed first row plus 41, so 42 must be filtered out.
        cloud.on("/api/scene/manage/list/aggregationV2", c -> mob("{\"sceneInfoList\":["
                + "{\"id\":41,\"name\":\"回家\",\"status\":0},{\"id\":42,\"name\":\"推荐场景\",\"recommendFlag\":1}]}"));
        cloud.on("/home/program", c -> mob("true"));
        Activity plugin = Robolectric.buildActivity(Activity.class).setup().get();
        // openScenePage starts its screen from the context's current activity, so the context is
        // resumed with the plugin activity before the call.
        ReactApplicationContext rn = new ReactApplicationContext(app);
        rn.onHostResume(plugin);
        // Device did "3001" and key "_k1" are sent; the saved program name "3001_k1" checked below
        // is the did joined to the key.
        new DeviceModule(rn, DeviceRnModulesTest.device("3001", "mimemex.switch.v1", "无线开关"), null, 1).openScenePage("_k1", "{\"name\":\"单击\"}");
        Intent open = shadowOf(plugin).getNextStartedActivity();
        assertEquals(SceneActionOnekeyActivity.class.getName(), open.getComponent().getClassName());
        SceneActionOnekeyActivity pick = Robolectric.buildActivity(SceneActionOnekeyActivity.class, open).setup().get();
        RecyclerView list = pick.findViewById(R.id.rv_common);
        VideoCall.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount()); // "不执行场景" and 回家

        // Row 0 is the fixed first row, so row 1 is scene 41; the click saves straight away, with
        // no confirm button.
        DeviceAdd.row(list, 1).findViewById(R.id.rlSceneLayout).performClick();
        // The screen finishes once the save call succeeds, and only then is the success toast
        // expected.
        VideoCall.waitFor(pick::isFinishing);
        assertEquals(pick.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        // The first request to /home/program carries the saved program; its action points at scene
        // 41 and its trigger at did 3001.
        JSONObject saved = JSON.parseObject(cloud.calls().stream().filter(c -> c.path.endsWith("/home/program")).findFirst().get().body);
        assertEquals("3001_k1", saved.getString("name"));
        assertEquals(family, saved.getLongValue("familyId"));
        assertEquals(41, saved.getJSONArray("actions").getJSONObject(0).getIntValue("controlSceneId"));
        assertEquals("3001", saved.getJSONArray("triggers").getJSONObject(0).getString("did"));
    }

    /** A room-temperature scene opened from a plugin: the fan's action is switched off in the picker, and the scene saved. */
    @Test
    public void houseCoolSceneSwitchesTheFanOff() {
        cloud.on("/home/scene/houseTemperature/changeLinkageDevice", c -> mob("true"));
        Activity plugin = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext rn = new ReactApplicationContext(app);
        rn.onHostResume(plugin);
        // The scene passed in has id 51, room 11 and both the fan and the humidifier switched on;
        // the result callback does nothing.
        new DeviceModule(rn, DeviceRnModulesTest.device("ac-1", "mimemex.aircondition.v1", "客厅空调"), null, 1).openSceneDetailPage("{\"id\":51,\"name\":\"室温联动\",\"status\":0,\"sceneRoomId\":11,"
                + "\"expandVo\":{\"airConditioningName\":\"客厅空调\",\"openElectricFan\":true,\"openHumidifier\":true}}", args -> { });
        Intent open = shadowOf(plugin).getNextStartedActivity();
        assertEquals(SceneHouseCoolActivity.class.getName(), open.getComponent().getClassName());
        SceneHouseCoolActivity edit = Robolectric.buildActivity(SceneHouseCoolActivity.class, open).setup().get();
        assertTrue(Screen.texts(edit).containsAll(List.of("室温联动", "客厅空调")));

        RecyclerView then = edit.findViewById(R.id.rv_then);
        // With both devices on, position 0 of the "then" list is the fan row, and tapping it
        // starts the device event picker.
        then.findViewHolderForAdapterPosition(0).itemView.performClick(); // the fan
        Intent pick = shadowOf(edit).getNextStartedActivity();
        SceneHouseCoolDeviceEventActivity picker = Robolectric.buildActivity(SceneHouseCoolDeviceEventActivity.class, pick).setup().get();
        assertTrue(Screen.texts(picker).contains("云米风扇"));
        ListView actions = picker.findViewById(R.id.lv_action);
        // Item clicks on a ListView go through performItemClick with a built view, position 1 and
        // id 1; a plain view click would not reach the list's listener.
        actions.performItemClick(actions.getAdapter().getView(1, null, actions), 1, 1); // close
        picker.findViewById(R.id.tv_right).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not hand a finished activity's result back by itself, so the picker's
        // result code and intent are fed into the edit screen here; without this the fan would
        // stay on.
        shadowOf(edit).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        edit.findViewById(R.id.tv_save).performClick();
        VideoCall.waitFor(edit::isFinishing);
        CloudStub.Call saved = cloud.calls().stream().filter(c -> c.path.endsWith("/changeLinkageDevice")).findFirst().get();
        // The family id travels in the query string and the scene in the body; the humidifier
        // staying true shows that only the fan's flag was changed.
        assertEquals(String.valueOf(family), saved.query.get("familyId"));
        JSONObject body = JSON.parseObject(saved.body);
        assertEquals(51, body.getIntValue("sceneId"));
        assertEquals(false, body.getJSONObject("expand").getBoolean("openElectricFan"));
        assertEquals(true, body.getJSONObject("expand").getBoolean("openHumidifier"));
    }

    /** Opened without a scene id, the room-temperature scene screen loads the scene's detail once and shows it. */
    @Test
    public void houseCoolSceneWithoutIdLoadsItsDetail() {
        cloud.on("/home/scene/manage/programV2", c -> mob("{\"id\":51,\"name\":\"室温联动\",\"status\":0,"
                + "\"expandVo\":{\"airConditioningName\":\"客厅空调\"}}"));
        // The intent carries only a family id and no scene, which makes the screen fetch the
        // detail from programV2 itself.
        SceneHouseCoolActivity edit = Robolectric.buildActivity(SceneHouseCoolActivity.class,
                new Intent(app, SceneHouseCoolActivity.class).putExtra("familyId", family)).setup().get();
        VideoCall.waitFor(() -> Screen.texts(edit).contains("室温联动"));
        // Exactly one detail request is allowed, so a repeated load on create would fail here.
        assertEquals(1, cloud.calls().stream().filter(c -> c.path.endsWith("/programV2")).count());
    }
}
