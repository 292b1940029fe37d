package com.mimemex.linkvisual_lib.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.framework.config.GlobalConfig;
import com.mimemex.linkvisual_lib.enums.TerminalEnum;
import com.mimemex.linkvisual_lib.manager.interfaces.LinkVisualManagerI;
import com.mimemex.linkvisual_lib.manager.interfaces.ProcessManagerI;
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import cloud.CloudStub;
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
