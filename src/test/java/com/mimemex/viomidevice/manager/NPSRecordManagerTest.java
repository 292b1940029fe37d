package com.mimemex.viomidevice.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mimemex.iot.bean.ENV;
import com.mimemex.iot.utils.SharedPreferencesHelper;
import com.mimemex.iot.utils.ViotConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudStub;
import support.AppBridge;
import support.Host;
import support.VideoCall;

/** The NPS survey offer: a family's exposable activity is shown at most its limit times, counted in the stored record. */
@RunWith(RobolectricTestRunner.class)
public class NPSRecordManagerTest {

    private final List<String> answers = new ArrayList<>();
    private CloudStub cloud;

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        cloud = Host.useCloudStub();
        ViotConstants.HTTP_ENV = ENV.ENV_DEV;
        AppBridge.install("tok-nps");
        // family f has activity f*10 shown at most once; family 0 has none but wants a family invite
        cloud.on("/api/smarthome/web/nps/user/family/exposeable/activity", c -> {
            long family = Long.parseLong(c.query.get("familyId"));
            String activity = family == 0 ? "" : ",\"userExposeableActivity\":{\"activityId\":" + family * 10
                    + ",\"exposeLimit\":1,\"exposeInteval\":1,\"latestExposeTime\":\"\",\"metaData\":null}";
            return "{\"code\":100,\"result\":{\"ts\":" + (1000 + family) + ",\"needMpInviteFamilyMember\":" + (family == 0) + activity + "}}";
        });
    }

    private void ask(long family) {
        int before = answers.size();
        NPSRecordManager.Companion.getINSTANCE().npsActivity(family, (show, invite, resp) -> {
            answers.add(show + "/" + invite + "/" + resp.getTs());
            return kotlin.Unit.INSTANCE;
        });
        VideoCall.waitFor(() -> answers.size() > before);
    }

    private static JsonObject stored() {
        return JsonParser.parseString(SharedPreferencesHelper.getInstance(Utils.getApp()).getStringValue("nps_record")).getAsJsonObject();
    }

    @Test
    public void offersAnActivityUpToItsLimitThenStops() {
        ask(42);
        ask(42);
        ask(42);
        assertEquals(List.of("true/false/1042", "false/false/1042", "false/false/1042"), answers);
        assertEquals("42", cloud.calls().get(0).query.get("familyId"));
        assertEquals(420, stored().get("activityId").getAsLong());
        assertEquals(1, stored().get("exposeCount").getAsInt());
        assertEquals(1042, stored().get("ts").getAsLong()); // the cloud's time

        ask(43); // another activity starts its count again
        assertEquals("true/false/1043", answers.get(3));
        assertEquals(1, stored().get("exposeCount").getAsInt());
    }

    /** No activity: nothing is offered but the invite wish is passed on; no check before the first answer nor within a day. */
    @Test
    public void withoutAnActivityOnlyTheInviteWishIsPassedOn() {
        NPSRecordManager nps = NPSRecordManager.Companion.getINSTANCE();
        assertFalse(nps.checkNeedActivity()); // not checked yet
        ask(0);
        assertEquals(List.of("false/true/1000"), answers);
        nps.hasCheckNps = 0;
        assertFalse(nps.checkNeedActivity()); // asked a moment ago
    }
}
