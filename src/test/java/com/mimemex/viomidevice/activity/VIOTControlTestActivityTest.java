package com.mimemex.viomidevice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.iot.api.ViotSDK;
import com.mimemex.iot.bean.MimemexUser;
import com.mimemex.iot.http.ViotApi;
import com.mimemex.viomidevice.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cloud.CloudStub;
import support.Host;
import support.Screen;
import support.VideoCall;

/** The device test screens: each polls the device's properties through the device cloud and controls it. */
@RunWith(RobolectricTestRunner.class)
public class VIOTControlTestActivityTest {

    /** The device as the cloud stand-in keeps it: property "did.s.p" -> value, actions run, firmware. */
    private final Map<String, Object> props = new ConcurrentHashMap<>();
    private final List<String> actions = new ArrayList<>();
    private String firmware = "1.0.0";
    private boolean processing;
    private ActivityController<? extends Activity> controller;

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        CloudStub cloud = Host.useCloudStub();
        ViotSDK.getInstance().init(RuntimeEnvironment.getApplication(), "test-app", "0123456789abcdef", false);
        ViotSDK.getInstance().saveMimemexUser(new MimemexUser("tok-t", "ut"));
        cloud.on("/api/device/open-api/v1/properties", call -> {
            if ("GET".equals(call.method)) {
                JSONArray out = new JSONArray();
                for (String pid : call.query.get("did").split(",")) {
                    if (props.containsKey(pid)) out.add(new JSONObject().fluentPut("pid", pid).fluentPut("value", props.get(pid)));
                }
                return ok(out.toJSONString());
            }
            for (Object o : JSON.parseArray(body(call.body))) {
                props.put(((JSONObject) o).getString("pid"), ((JSONObject) o).get("value"));
            }
            return ok("0");
        });
        cloud.on("/api/device/open-api/v1/action", call -> {
            String aid = JSON.parseObject(body(call.body)).getString("aid");
            actions.add(aid);
            // the device carries it out, so later polls agree: the vacuum stops (2.1), the washer washes (2.2)
            if ("d7.2.1".equals(aid)) props.put("d7.2.2", 1);
            if ("d7.2.2".equals(aid)) props.put("d7.2.4", 2);
            return ok("0");
        });
        cloud.on("/api/device/open-api/v1/ota/getDeviceFwInfo", call -> ok("{\"currentFwAddMcuVer\":\"" + firmware
                + "\",\"latestFwAddMcuVer\":\"1.0.1\",\"processing\":" + processing + ",\"fwStep\":40}"));
        cloud.on("/api/device/open-api/v1/ota/otaDeviceUpgrade", call -> {
            firmware = "1.0.1";
            return "{\"code\":100,\"desc\":\"ok\"}";
        });
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private static String body(String raw) {
        return raw.startsWith("[") || raw.startsWith("{") ? raw : ViotApi.AESDecode(raw);
    }

    private static String ok(String result) {
        return "{\"code\":100,\"desc\":\"ok\",\"result\":\"" + ViotApi.AESEncode(result) + "\"}";
    }

    private Activity open(Class<? extends Activity> screen) {
        AbstractDevice device = new AbstractDevice();
        device.setDeviceId("d7");
        device.setName("测试");
        controller = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("device", device)).setup();
        return controller.get();
    }

    private static void waitForText(Activity a, String text) {
        VideoCall.waitFor(() -> Screen.texts(a).contains(text));
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Firmware: a newer version is offered, upgrading asks the cloud and then shows the device up to date. */
    @Test
    public void upgradesTheFirmware() {
        props.put("d7.3.4", true);
        Activity a = open(VIOTControlTestActivity.class);
        assertTrue(Screen.texts(a).contains("测试(d7)"));
        waitForText(a, "当前固件版本：1.0.0(有新版本)");
        tap(a, R.id.bt_upgrade);
        waitForText(a, "当前固件版本：1.0.1(已是新版本)");
        assertEquals(View.GONE, a.findViewById(R.id.bt_upgrade).getVisibility());
    }

    /** Firmware: while the device reports an upgrade in progress, the progress dialog is on screen. */
    @Test
    public void showsTheUpgradeProgress() {
        processing = true;
        open(VIOTControlTestActivity.class);
        VideoCall.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(40, ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress());
        processing = false;
    }

    /** Opens the screen on device d7, waits for the polled state, taps the button, waits for the new state. */
    private void tapAndSee(Class<? extends Activity> screen, String before, String after) {
        Activity a = open(screen);
        waitForText(a, before);
        tap(a, R.id.iv_btn);
        if (after != null) waitForText(a, after);
        else VideoCall.waitFor(() -> !actions.isEmpty());
    }

    /** Refrigerator chamber: shows the polled state; a tap writes the opposite value. */
    @Test
    public void switchesTheFridgeChamber() {
        props.put("d7.3.4", false);
        tapAndSee(VIOTControlTestActivity.class, "冷藏室状态：关", "冷藏室状态：开");
        assertEquals(true, props.get("d7.3.4"));
    }

    /** Washing machine: idle (state 1) starts washing through action 2.2. */
    @Test
    public void startsTheWashingMachine() {
        props.put("d7.2.4", 1);
        tapAndSee(VIOTControlTestActivity2.class, "工作状态：空闲", "工作状态：洗涤");
        assertEquals("[d7.2.2]", actions.toString());
    }

    /** Clothes rack: state 3 reads as rising; the two buttons run actions 1.1 and 1.2. */
    @Test
    public void movesTheClothesRack() {
        props.put("d7.1.2", 3);
        tapAndSee(VIOTControlTestActivity3.class, "晾衣架状态：上升", null);
        tap(controller.get(), R.id.iv_btn2);
        VideoCall.waitFor(() -> actions.size() == 2);
        assertEquals("[d7.1.1, d7.1.2]", actions.toString());
    }

    /** Robot vacuum: cleaning (state 2) is stopped through action 2.1. */
    @Test
    public void stopsTheRobotVacuum() {
        props.put("d7.2.2", 2);
        tapAndSee(VIOTControlTestActivity4.class, "扫地机状态：清扫中", "扫地机状态：空闲中");
        assertEquals("[d7.2.1]", actions.toString());
    }

    /** Purifier: both properties are read in one call; the button resets the filter (action 3.1). */
    @Test
    public void showsFilterLifeAndResetsIt() {
        props.put("d7.2.4", 1);
        props.put("d7.3.3", 80);
        tapAndSee(VIOTControlTestActivity5.class, "工作状态：空闲\n滤芯剩余寿命：80%", null);
        assertEquals("[d7.3.1]", actions.toString());
    }
}
