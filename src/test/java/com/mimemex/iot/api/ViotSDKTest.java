/*
 * Checks the device SDK against a canned device cloud. setUp initialises the SDK with an app key
 * and secret, saves a signed-in user, and registers handlers for the device list and properties
 * endpoints. Their replies go through ok, which wraps them in an AES-encrypted envelope. Each test
 * makes an SDK call through await, which turns the callback into a blocking return and fails
 * unless the code is success. The test then checks both the decoded result and the request the
 * cloud recorded.
 */
package com.mimemex.iot.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.Utils;
import com.alibaba.fastjson.JSONArray;
import com.mimemex.iot.bean.MimemexUser;
import com.mimemex.iot.bean.VDevice;
import com.mimemex.iot.http.ViotApi;
import com.mimemex.iot.inter.ViotSDKErrorCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import cloud.CloudStub;
import support.Host;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class ViotSDKTest {

    /**
     * The recording cloud, shared by the handlers set up in setUp and by the tests' assertions on
     * recorded calls.
     */
    private CloudStub cloud;

    @Before
    public void setUp() {
        // as WaterApplication does at the start
        Utils.init(RuntimeEnvironment.getApplication());
        cloud = Host.useCloudStub();
        ViotSDK.getInstance().init(RuntimeEnvironment.getApplication(), "test-app", "0123456789abcdef", false);
        // Token tok-9 is what the devices handler reads back from the Authorization_v1 header,
        // giving the names tok-9-a, tok-9-b and tok-9-c.
        ViotSDK.getInstance().saveMimemexUser(new MimemexUser("tok-9", "u9"));
        // the device cloud knows three devices of whoever asks (named after the caller's token)
        cloud.on("/api/device/open-api/v1/devices", call -> {
            // Takes the header's first value; embedding it in the names lets a test prove the list
            // was requested with the saved user's token.
            String who = call.headers.get("Authorization_v1").get(0);
            return ok("[{\"did\":\"1\",\"name\":\"" + who + "-b\",\"online\":false},"
                    + "{\"did\":\"2\",\"name\":\"" + who + "-c\",\"online\":true},"
                    + "{\"did\":\"3\",\"name\":\"" + who + "-a\",\"online\":true,\"share\":true}]");
        });
        // properties of the asked device: a whole and a fractional number
        cloud.on("/api/device/open-api/v1/properties", call -> "GET".equals(call.method)
                ? ok("[{\"did\":\"" + call.query.get("did") + "\",\"pid\":\"2.1\",\"value\":3.0},"
                + "{\"did\":\"" + call.query.get("did") + "\",\"pid\":\"2.2\",\"value\":2.5}]")
                : ok(String.valueOf(JSON.parseArray(ViotApi.AESDecode(call.body)).size())));
    }

    /** The device cloud's envelope: its result is AES-encrypted with the app secret. */
    private static String ok(String result) {
        // The whole result is encrypted and embedded as a JSON string, so the SDK must decrypt it
        // before parsing; 100 is the success code these handlers send.
        return "{\"code\":100,\"desc\":\"ok\",\"result\":\"" + ViotApi.AESEncode(result) + "\"}";
    }

    /**
     * Generic over the callback's data type; the cast at the end is unchecked, so a wrong T only
     * surfaces as a ClassCastException where the caller uses the value.
     */
    private static <T> T await(java.util.function.Consumer<com.mimemex.iot.utils.VCallBack<T>> call) {
        AtomicReference<Object[]> got = new AtomicReference<>();
        // Data, code and message are stored together, so a non-null array means the single answer
        // has arrived.
        call.accept((data, code, msg) -> got.set(new Object[]{data, code, msg}));
        VideoCall.waitFor(() -> got.get() != null);
        // The message serves as the assertion text, so a failing code shows the SDK's reason.
        assertEquals(String.valueOf(got.get()[2]), ViotSDKErrorCode.VIOT_CODE_SUCCESS, got.get()[1]);
        @SuppressWarnings("unchecked") T data = (T) got.get()[0];
        return data;
    }

    /** Devices come from the cloud signed with the user's token; online first, shared first, then by name. */
    @Test
    public void listsDevicesFromTheCloud() {
        List<VDevice> list = await(cb -> ViotSDK.getInstance().getRemoteDeviceList(cb));
        List<String> names = new ArrayList<>();
        for (VDevice d : list) names.add(d.getName());
        // Cloud order is b, c, a; the expected a (online, shared), c (online), b (offline) proves
        // the SDK sorted them.
        assertEquals("[tok-9-a, tok-9-c, tok-9-b]", names.toString());
    }

    /** Reading a device's properties (whole numbers come back as Integer) and setting one (AES body of pid/value). */
    @Test
    public void readsAndSetsProperties() {
        Map<String, Object> props = await(cb -> ViotSDK.getInstance().getProperties("77", cb));
        // The cloud sent 3.0; assertEquals boxes 3 to Integer, which never equals a Double, so
        // this passes only if the SDK turned it into an Integer.
        assertEquals(3, props.get("2.1"));
        assertEquals(2.5, props.get("2.2"));
        // The latest recorded call is the GET, and it must carry did=77 as a query parameter.
        assertEquals("77", cloud.calls().get(cloud.calls().size() - 1).query.get("did"));

        // LinkedHashMap keeps insertion order, so the single entry is element 0 of the sent array.
        Map<String, Object> set = new LinkedHashMap<>();
        set.put("2.1", 4);
        // For non-GET calls the handler answers with the count of decoded entries, here 1.
        await(cb -> ViotSDK.getInstance().setProperties(set, cb));
        CloudStub.Call call = cloud.calls().get(cloud.calls().size() - 1);
        assertEquals("POST", call.method);
        // The POST body is AES text that decodes to a JSON array of pid/value objects.
        JSONArray sent = JSON.parseArray(ViotApi.AESDecode(call.body));
        assertEquals("2.1", sent.getJSONObject(0).getString("pid"));
        assertEquals(4, (int) sent.getJSONObject(0).getInteger("value"));
        assertTrue(call.headers.containsKey("Mimemex-signature"));
    }
}
