package com.mimemex.linkvisual_lib.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import android.view.TextureView;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.framework.config.GlobalConfig;
import com.google.gson.reflect.TypeToken;
import com.mimemex.base.core.ProxyApplication;
import com.mimemex.linkvisual_lib.bean.AliFirmwareInfoBean;
import com.mimemex.linkvisual_lib.bean.VideoPlanBean;
import com.mimemex.linkvisual_lib.entity.DataSourceEntity;
import com.mimemex.linkvisual_lib.enums.PlayTypeEnum;
import com.mimemex.linkvisual_lib.http.NetConfig;
import com.mimemex.linkvisual_lib.http.ali.AliApiManagerRequestCallback1;
import com.mimemex.linkvisual_lib.http.ali.AliApiRequestEntity;
import com.mimemex.linkvisual_lib.http.ali.AliRequestCallback;
import com.mimemex.linkvisual_lib.manager.ali.AliManager;
import com.mimemex.linkvisual_lib.manager.interfaces.PlayStateCallbackI;
import com.mimemex.linkvisual_lib.enums.TerminalEnum;
import com.mimemex.linkvisual_lib.manager.interfaces.LinkVisualManagerI;
import com.mimemex.linkvisual_lib.manager.interfaces.ProcessManagerI;
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import cloud.CloudStub;
import kotlin.Unit;
import support.Host;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class AliCameraTest {

    /** A camera's records: the event ids of the period are listed, then their details fetched by those ids. */
    @Test
    public void listsEventsThenFetchesTheirDetails() {
        CloudStub cloud = gateway();
        // the Living Platform gateway: two events per camera, and details for whichever ids are asked
        cloud.on("/vision/customer/event/query", call -> {
            String iot = JSON.parseObject(call.body).getJSONObject("params").getString("iotId");
            return "{\"code\":200,\"data\":{\"eventList\":[{\"eventId\":\"" + iot + "-e1\",\"eventType\":1},{\"eventId\":\""
                    + iot + "-e2\",\"eventType\":2}]}}";
        });
        cloud.on("/vision/customer/event/query/byeventids", call -> {
            JSONArray out = new JSONArray();
            for (Object id : JSON.parseObject(call.body).getJSONObject("params").getJSONArray("eventIds")) {
                out.add(new JSONObject().fluentPut("eventId", id).fluentPut("recordSnapshot", "snap/" + id));
            }
            return "{\"code\":200,\"data\":{\"eventList\":" + out + "}}";
        });
        LinkVisualManagerI lv = LinkVisualManager.getInstance();
        lv.initProcess(TerminalEnum.ALI);
        String result = await(w -> lv.getProcessManager().getEventList("iot-9", "1700000000000", "1700086400000", w));
        JSONArray events = JSON.parseObject(result).getJSONArray("eventList");
        assertEquals(2, events.size());
        assertEquals("snap/iot-9-e2", events.getJSONObject(1).getString("recordSnapshot"));
        JSONObject asked = params(cloud, "/vision/customer/event/query");
        assertEquals(1700000000000L, asked.getLongValue("beginTime"));
        assertEquals(1700086400000L, asked.getLongValue("endTime"));
    }

    /** Event recording: the first length creates a plan and binds it to the camera, a new length updates it, 0 unbinds and deletes it. */
    @Test
    public void eventRecordPlanIsCreatedUpdatedAndUnbound() {
        CloudStub cloud = gateway();
        // the plan created is named after the length asked; bind, update and unbind succeed
        cloud.on("/vision/customer/eventrecord/plan/set", call -> "{\"code\":200,\"data\":{\"planId\":\"plan-"
                + JSON.parseObject(call.body).getJSONObject("params").getString("recordDuration") + "\"}}");
        for (String p : new String[]{"/device/bind", "/update", "/unbind", "/delete"}) {
            cloud.on("/vision/customer/eventrecord/plan" + p, call -> "{\"code\":200,\"data\":{}}");
        }
        LinkVisualManager.getInstance().initProcess(TerminalEnum.ALI);
        ProcessManagerI pm = LinkVisualManager.getInstance().getProcessManager();

        assertEquals("{}", await(w -> pm.setPlanConfig("iot-5", 30, w)));
        assertEquals("plan-30", params(cloud, "/plan/device/bind").getString("planId"));
        assertEquals("iot-5", params(cloud, "/plan/device/bind").getString("iotId"));
        assertEquals("{}", await(w -> pm.setPlanConfig("iot-5", 60, w)));
        assertEquals("plan-30", params(cloud, "/plan/update").getString("planId"));
        assertEquals(60, params(cloud, "/plan/update").getIntValue("recordDuration"));
        await(w -> pm.setPlanConfig("iot-5", 0, w));
        assertEquals("iot-5", params(cloud, "/plan/unbind").getString("iotId"));
        VideoCall.waitFor(() -> params(cloud, "/plan/delete") != null);
        assertEquals("plan-30", params(cloud, "/plan/delete").getString("planId"));
    }

    /** The camera's event-recording plan is looked up by its iotId and answered to the caller. */
    @Test
    public void answersTheCamerasPlanId() {
        CloudStub cloud = gateway();
        cloud.on("/vision/customer/eventrecord/plan/getbyiotid", call -> "{\"code\":200,\"data\":{\"planId\":\"plan-"
                + JSON.parseObject(call.body).getJSONObject("params").getString("iotId") + "\"}}");
        ProcessManagerI pm = new AliManager(); // its own, so the plan id it keeps stays out of the other cases
        assertEquals("plan-iot-7", await(w -> pm.getPlanId("iot-7", w)));
    }

    /** A gateway reply read through the typed callback reaches the caller as the type it asked for. */
    @Test
    public void typedCallbackGivesTheCallersType() {
        AtomicReference<VideoPlanBean> plan = new AtomicReference<>();
        new AliApiManagerRequestCallback1<VideoPlanBean>(new AliApiRequestEntity("/vision/customer/eventrecord/plan/getbyiotid",
                Scheme.HTTPS, "2.1.0", "iotAuth", new HashMap<>()), new TypeToken<VideoPlanBean>() {}.getType(),
                (b, s) -> { plan.set(b); return Unit.INSTANCE; }, e -> Unit.INSTANCE).onResponse(null, new IoTResponse() {
                    public int getCode() { return 200; }
                    public Object getData() { return "{\"planId\":\"plan-5\"}"; }
                    public String getMessage() { return null; }
                    public String getLocalizedMsg() { return null; }
                });
        assertEquals("plan-5", plan.get().getPlanId());
    }

    /** A caller of the generic callback that asks for a String gets the reply's text as it came. */
    @Test
    public void stringCallbackGivesTheRawText() {
        AtomicReference<String> text = new AtomicReference<>();
        new AliRequestCallback<String>(e -> Unit.INSTANCE, new AliApiRequestEntity("/vision/customer/eventrecord/plan/getbyiotid",
                Scheme.HTTPS, "2.1.0", "iotAuth", new HashMap<>()), String.class,
                (b, s) -> { text.set(s); return Unit.INSTANCE; }).onResponse(null, new IoTResponse() {
                    public int getCode() { return 200; }
                    public Object getData() { return "plan-6"; }
                    public String getMessage() { return null; }
                    public String getLocalizedMsg() { return null; }
                });
        assertEquals("plan-6", text.get());
    }

    /** Live view as the camera's RN view drives it: a live source for the camera, the view, then play; the player reports its state. */
    @Test
    public void liveViewPlaysTheCamerasStream() {
        ((ProxyApplication) RuntimeEnvironment.getApplication()).initProxy(); // as MainActivity does once the terms are agreed
        PlayManager play = LinkVisualManager.getInstance().getPlayManager();
        List<String> seen = new ArrayList<>();
        play.setPlayCallBack(new PlayStateCallbackI() {
            public void playError(int code, String error) { seen.add("error " + code); }
            public void isMute(boolean isMute) { }
            public void onBitRateFrameRateChange(int bitRate, int frameRate) { }
            public void onPlayerCurrentTimeChange() { }
            public void recordResult(int isSuccess) { }
            public void resolutionChange(float ratio) { }
            public void playState(int playStatus) { seen.add("state " + playStatus); }
            public void sessionError(int code, String message) { seen.add("session " + code); }
            public void snapshotResult(int isSuccess, String imagePath) { seen.add("snapshot " + isSuccess); }
        });
        DataSourceEntity live = new DataSourceEntity();
        live.setPlayTypeEnum(PlayTypeEnum.LIVE);
        live.setIotId("iot-live");
        live.setStreamType(0);
        play.setDataSource(live);
        play.init(TerminalEnum.ALI);
        play.startPlay(); // no view yet: nothing plays
        assertEquals(0, seen.size());
        play.setAliView(new TextureView(RuntimeEnvironment.getApplication()));
        play.startPlay();
        assertEquals("[state 2]", seen.toString());
        play.release();
    }

    /** Firmware: the camera's did is resolved to its Ali iotId on the maker's cloud; the upgrade is confirmed for it, and from then its status shows it started; 100% while upgrading shows as 99. */
    @Test
    public void firmwareUpgradeConfirmedThenFollowed() {
        CloudStub cloud = gateway();
        LinkVisualManager.getInstance().setEnv(false, true); // the test environment, whose hosts point at the stand-in
        NetConfig.MIMEMEX_APP_HOME_BACKEND_BASEURL_TEST = cloud.url();
        cloud.on("/api/partner/open-api/v1/device/getInfo", call -> "{\"code\":100,\"desc\":\"\",\"result\":{\"did\":\""
                + call.query.get("did") + "\",\"partnerId\":\"iot-" + call.query.get("did") + "\"}}");
        cloud.on("/living/ota/confirm", call -> "{\"code\":200}");
        String[] progress = {"TO_BE_UPGRADED", "0"};
        cloud.on("/living/ota/progress/get", call -> "{\"code\":200,\"data\":{\"iotId\":\""
                + JSON.parseObject(call.body).getJSONObject("params").getString("iotId") + "\",\"status\":\"" + progress[0]
                + "\",\"step\":" + progress[1] + "}}");
        LinkVisualManager.getInstance().initProcess(TerminalEnum.ALI);
        ProcessManagerI pm = LinkVisualManager.getInstance().getProcessManager();

        assertEquals("", await(w -> pm.confirmUpdate(88L, w)));
        assertEquals("iot-88", params(cloud, "/living/ota/confirm").getJSONArray("devices").getJSONObject(0).getString("iotId"));
        AliFirmwareInfoBean info = status(pm, 88L);
        assertEquals("iot-88", info.getIotId());
        assertEquals("UPGRADING", info.getStatus()); // the device has not begun yet, but the user confirmed
        assertEquals(0, info.getStep());
        progress[0] = "UPGRADING";
        progress[1] = "100";
        info = status(pm, 88L);
        assertEquals(99, info.getStep());
        assertEquals("iot-88", params(cloud, "/living/ota/progress/get").getString("iotId"));
    }

    private static AliFirmwareInfoBean status(ProcessManagerI pm, long did) {
        AtomicReference<AliFirmwareInfoBean> info = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        pm.getAliUpdateStatus(did, new LinkVisualWrapper<AliFirmwareInfoBean>() {
            @Override
            public void onNext(AliFirmwareInfoBean b) {
                info.set(b);
            }

            @Override
            public void onError(Throwable e) {
                error.set(e);
            }
        });
        VideoCall.waitFor(() -> info.get() != null || error.get() != null);
        assertNull(error.get());
        return info.get();
    }

    /** A camera's set-up, as its page's fetchIotId does it: sign in to the Living Platform with an auth code got for the user's token, then find the camera's iotId by its did. */
    @Test
    public void signsInThenFindsTheCamerasIotId() {
        CloudStub cloud = gateway();
        LinkVisualManager.getInstance().setEnv(false, true); // the test environment, whose hosts point at the stand-in
        NetConfig.MIMEMEX_BASEURL_TEST = cloud.url();
        NetConfig.MIMEMEX_APP_HOME_BACKEND_BASEURL_TEST = cloud.url();
        cloud.on("/auth-web/services/oauth4ali/authorizeByToken/unredirect",
                call -> CloudStub.ok("{\"code\":\"code-" + call.query.get("token") + "\"}"));
        cloud.on("/api/partner/open-api/v1/device/getInfo", call -> "{\"code\":100,\"desc\":\"\",\"result\":{\"did\":\""
                + call.query.get("did") + "\",\"partnerId\":\"iot-" + call.query.get("did") + "\"}}");
        LinkVisualManagerI lv = LinkVisualManager.getInstance();
        lv.setConfig(new LinkVisualConfig.Builder().setToken("user-at").build());
        lv.initProcess(TerminalEnum.ALI);
        assertEquals("success", await(lv::login));
        JSONObject auth = JSON.parseObject(last(cloud, "/authorizeByToken/unredirect").body).getJSONObject("authorizationDto");
        assertEquals("alifeiyan", auth.getString("clientId"));
        assertEquals("user-at", last(cloud, "/authorizeByToken/unredirect").query.get("token"));
        assertEquals("iot-77", await(w -> lv.getDeviceInfo(77L, w)));
    }

    private static CloudStub.Call last(CloudStub cloud, String suffix) {
        CloudStub.Call last = null;
        for (CloudStub.Call c : cloud.calls()) {
            if (c.path.endsWith(suffix)) last = c;
        }
        return last;
    }

    /** The cloud stand-in, with the Living Platform SDK's api host pointed at it. */
    private static CloudStub gateway() {
        GlobalConfig.getInstance().setApiHost(Host.cloud().url());
        return Host.cloud();
    }

    /** The params of the last gateway call whose path ends with suffix. */
    private static JSONObject params(CloudStub cloud, String suffix) {
        JSONObject last = null;
        for (CloudStub.Call c : cloud.calls()) {
            if (c.path.endsWith(suffix)) last = JSON.parseObject(c.body).getJSONObject("params");
        }
        return last;
    }

    /** Runs a call with a result sink and waits for its one answer, failing on an error. */
    private static String await(Consumer<LinkVisualWrapper<String>> call) {
        AtomicReference<String> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        call.accept(new LinkVisualWrapper<String>() {
            @Override
            public void onNext(String s) {
                result.set(s);
            }

            @Override
            public void onError(Throwable e) {
                error.set(e);
            }
        });
        VideoCall.waitFor(() -> result.get() != null || error.get() != null);
        assertNull(error.get());
        return result.get();
    }
}
