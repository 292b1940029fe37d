/*
 * Exercises the camera library's token flow against a stubbed cloud. Both base URLs point at the
 * stub, a user token is set, and cameras are stored with addDevices, which completes
 * asynchronously. The card-record and live-video managers then ask for a stored did's token and
 * receive its 360 device name. The live test also opens a session and records what a global
 * listener hears. Order matters: configure, set the auth token, store the camera, wait until it
 * can be read back, and only then request the token.
 */
package com.mimemex.qihuiot.lib.cloud.http.service.qihuiot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mimemex.qihuiot.lib.ApplyTokenType;
import com.mimemex.qihuiot.lib.MimemexQihuIOTConfig;
import com.mimemex.qihuiot.lib.core.MimemexQihuCardRecordManager;
import com.mimemex.qihuiot.lib.core.MimemexQihuIOTManager;
import com.mimemex.qihuiot.lib.core.MimemexQihuLiveVideoManager;
import com.mimemex.qihuiot.lib.core.listener.QihuIOTGlobalListenerImplWapper;
import com.mimemex.qihuiot.lib.core.QihuIObserverWapper;
import com.mimemex.qihuiot.lib.core.devicemanager.entity.MimemexQihuDeviceEntity;
import com.mimemex.qihuiot.lib.core.storage.DeviceStorageTest;
import com.qihoo.videocloud.view.QHVCTextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cloud.CloudStub;
import support.Host;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class QihuIOTServiceTest {

    /** The maker's cloud hands out one 360 token per requested device, named after its did and model. */
    static CloudStub cloud() {
        // For each posted device, the stub returns productKey "pk-"+model, deviceName
        // "dn-"+did+"-ch"+channel, and a token made of the first Authorization_v1 header value,
        // "/" and the did. For example, did cam-7 on channel 2 with model qihoo.camera.v1 and
        // header "user-tok" gives "pk-qihoo.camera.v1", "dn-cam-7-ch2" and "user-tok/cam-7".
        return Host.cloud().on("/api/media/open-api/v1/inner/getTokensByDeviceIds", call -> {
            JSONArray out = new JSONArray();
            // The request body is read as a JSON array of device objects, each carrying did, model
            // and channel.
            for (Object o : JSON.parseArray(call.body)) {
                JSONObject d = (JSONObject) o;
                out.add(new JSONObject().fluentPut("did", d.getString("did"))
                        .fluentPut("productKey", "pk-" + d.getString("model"))
                        .fluentPut("deviceName", "dn-" + d.getString("did") + "-ch" + d.getInteger("channel"))
                        .fluentPut("token", call.headers.get("Authorization_v1").get(0) + "/" + d.getString("did")));
            }
            // The reply uses the same envelope as the other stubs, code 100 with the list as
            // result.
            return "{\"code\":100,\"desc\":\"ok\",\"result\":" + out + "}";
        });
    }

    /**
     * Uses the MIMEMEX token type and sends both the maker's and the 360 base URLs to the stub, so
     * every request the library makes lands there.
     */
    static void configure(CloudStub cloud) {
        MimemexQihuIOTConfig config = new MimemexQihuIOTConfig();
        config.appContext = RuntimeEnvironment.getApplication();
        config.applyTokenType = ApplyTokenType.MIMEMEX;
        config.mimemexBaseUrl = cloud.url();
        config.qihu360BaseUrl = cloud.url();
        MimemexQihuIOTManager.getInstance().setConfig(config);
    }

    /** A stored camera's token is requested with the user's token and its did/channel/model; the 360 name comes back. */
    @Test
    public void requestsTokenForStoredCamera() {
        CloudStub cloud = cloud();
        configure(cloud);
        // This token is the one the stub finds in Authorization_v1, which gives the expected
        // "user-tok/cam-7".
        MimemexQihuIOTManager.getInstance().setMimemexAuthToken("user-tok");
        MimemexQihuDeviceEntity cam = new MimemexQihuDeviceEntity();
        cam.setDid("cam-7");
        cam.setChannel("2");
        cam.setModel("qihoo.camera.v1");
        MimemexQihuIOTManager.getInstance().addDevices(Collections.singletonList(cam));
        // Storing is asynchronous. Idling and then waiting for the lookup to find cam-7 ensures
        // the token request sees its channel and model.
        VideoCall.idle();

        VideoCall.waitFor(() -> DeviceStorageTest.stored("cam-7") != null);

        AtomicReference<String> dn = new AtomicReference<>();
        AtomicReference<Throwable> err = new AtomicReference<>();
        // the card-record start asks for the token of the camera stored above
        MimemexQihuCardRecordManager.getInstance().init360SDKForDeviceId("cam-7", new QihuIObserverWapper<String>() {
            @Override
            public void onNext(String s) {
                dn.set(s);
            }

            @Override
            public void onError(Throwable e) {
                err.set(e);
            }
        });
        // Waiting for either callback lets a failure end the wait instead of running into a
        // timeout.
        VideoCall.waitFor(() -> dn.get() != null || err.get() != null);
        assertNull(err.get());
        // channel "2" and did cam-7 give "dn-cam-7-ch2".
        assertEquals("dn-cam-7-ch2", dn.get());
        // The token kept for cam-7 is the user token "user-tok" joined with the did.
        assertEquals("user-tok/cam-7", MimemexQihuIOTManager.getInstance().getMimemexApplyTokenResponse("cam-7").getToken());
        // The product key is "pk-" followed by the stored model.
        assertEquals("pk-qihoo.camera.v1", MimemexQihuIOTManager.getQihuPK());
    }

    /** Live view: the stored camera's token gives its 360 name, which opens a live session; the view hears it start, then that no stream comes. */
    @Test
    public void opensLiveSessionForStoredCamera() {
        configure(cloud());
        MimemexQihuIOTManager.getInstance().setMimemexAuthToken("live-tok");
        MimemexQihuDeviceEntity cam = new MimemexQihuDeviceEntity();
        cam.setDid("cam-8");
        // With channel "0", the 360 name comes back as "dn-cam-8-ch0".
        cam.setChannel("0");
        cam.setModel("qihoo.camera.v1");
        MimemexQihuIOTManager.getInstance().addDevices(Collections.singletonList(cam));
        VideoCall.waitFor(() -> DeviceStorageTest.stored("cam-8") != null);
        AtomicReference<String> dn = new AtomicReference<>();
        // Only onNext is overridden here, so a failure leaves dn empty and the wait below does not
        // end early.
        MimemexQihuLiveVideoManager.getInstance().init360SDKForDeviceId("cam-8", new QihuIObserverWapper<String>() {
            @Override
            public void onNext(String s) {
                dn.set(s);
            }
        });
        VideoCall.waitFor(() -> dn.get() != null);
        assertEquals("dn-cam-8-ch0", dn.get());

        // The list is synchronized because the listener adds to it while the wait loop reads it.
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        QihuIOTGlobalListenerImplWapper view = new QihuIOTGlobalListenerImplWapper() {
            @Override
            public void onPlayerStatusChange(int status, float... timeParams) {
                heard.add("status " + status);
            }

            @Override
            public void onPlayerErrorOccur(int errorCode, String errorMsg) {
                heard.add("error " + errorMsg);
            }
        };
        // The listener is registered before the session is created, so it hears the session's
        // first status.
        MimemexQihuIOTManager.getInstance().addListener(view);
        // The session opens on the 360 name with session id "live-1" and a fresh texture view as
        // its surface; the last argument is null.
        MimemexQihuLiveVideoManager.getInstance().createSession(dn.get(), "live-1", new QHVCTextureView(RuntimeEnvironment.getApplication()), null);
        // Two events are expected: the start status and then the error.
        VideoCall.waitFor(() -> heard.size() >= 2);
        // The view is taken off the manager's shared listener list so later sessions no longer
        // reach it.
        MimemexQihuIOTManager.getInstance().getListeners().remove(view);
        // The first event heard is status 6, reported as the session starts.
        assertEquals("status 6", heard.get(0));
        // The second is an error naming the device, because the stub serves no stream.
        assertEquals("error video cloud not reachable: no stream from dn-cam-8-ch0", heard.get(1));
    }
}
