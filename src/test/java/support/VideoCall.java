package support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.mimemex.mimemex_videocall_lib.VVideoCallConfig;
import com.mimemex.mimemex_videocall_lib.config.AppType;
import com.mimemex.mimemex_videocall_lib.core.ObserverWapper;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.VVideoCallDeviceManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceEntity;
import com.mimemex.mimemex_videocall_lib.model.TRTCVideoCallImpl;
import com.mimemex.mimemex_videocall_lib.ui.fragment.phone.CallRecordPhoneActivity;
import com.mimemex.mimemex_videocall_lib.model.TRTCVideoCallImpl.CallModel;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import cloud.CloudStub;

/**
 * The video-call library's surroundings in a test: its cloud (the video-call backend of the cloud
 * stand-in), a signed-in user, and the other side of a call, which sees the signalling the app sends
 * over the IM stand-in and answers through it.
 */
public final class VideoCall {

    /** Signalling the app sent: {peer, CallModel}. */
    public static final List<Object[]> SENT = Collections.synchronizedList(new ArrayList<>());
    private static final Gson GSON = new Gson();

    private VideoCall() {
    }

    /** Configures the library for this app type and user, with the cloud stand-in as its backend. */
    public static CloudStub setUp(AppType type, String me) {
        CloudStub cloud = Host.cloud();
        VVideoCallConfig config = new VVideoCallConfig.ConfigBuilder()
                .setAppContext(RuntimeEnvironment.getApplication())
                .setBaseUrl(cloud.url()).setVideoApiBaseUrl(cloud.url()).setDeviceApiBaseUrl(cloud.url())
                .setAppType(type).setUserId(me).setTencentCallAppId(1400000001)
                // the phone app's record screen, which a phone call returns to
                .setVideoRecordImplClass(CallRecordPhoneActivity.class)
                .build();
        VVideoCallManager.getInstance().setConfig(config);
        VVideoCallManager.getInstance().startWork(RuntimeEnvironment.getApplication());
        VVideoCallManager.getInstance().setMimemexToken("token-" + me);
        String api = "/api/media/open-api/";
        cloud.on(api + "v1/inner/faceTime/generateUserSign",
                c -> ok("{\"userSign\":\"sig-" + c.query.get("identifier") + "\"}"));
        cloud.on(api + "v1/inner/faceTime/getMonthlyRemainingDuration", c -> ok("{\"monthlyRemainingDuration\":1800}"));
        cloud.on(api + "v1/inner/faceTime/getSupportFaceTimeModels", c -> ok("[\"mimemex.fridge.x1\",\"mimemex.television.t1\"]"));
        cloud.on(api + "v2/inner/faceTime/pageQueryCallRecords", c -> ok("[]"));
        cloud.on(api + "v2/inner/faceTime/reportedCallRecords", c -> ok("{\"id\":" + cloud.calls().size() + "}"));
        cloud.on("/api/smarthome/web/family/device/info", c -> ok("{\"did\":\"" + c.query.get("did")
                + "\",\"name\":\"厨房冰箱\",\"model\":\"mimemex.fridge.x1\",\"online\":true}"));
        SENT.clear();
        TIMManager.getInstance().setOutgoingMessageHandler((peer, msg) -> {
            CallModel model = modelOf(msg);
            if (model != null) SENT.add(new Object[]{peer, model});
        });
        // The ringtones: Robolectric's MediaPlayer plays any data source (for ten minutes, longer than a test runs).
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return cloud;
    }

    /** Signs the user into the library (signature from the cloud, then IM and TRTC). */
    public static void login(String me) {
        AtomicBoolean done = new AtomicBoolean();
        VVideoCallManager.getInstance().userLogin(me, new ObserverWapper<Boolean>() {
            @Override
            public void onNext(Boolean ok) {
                done.set(ok);
            }
        });
        waitFor(done::get);
    }

    public static void tearDown() {
        TIMManager.getInstance().setOutgoingMessageHandler(null);
        TRTCVideoCallImpl.destroySharedInstance();
        TIMManager.getInstance().logout(null);
        VVideoCallManager.setIsVideoCallStart(false);
        idle();
    }

    /** The user's devices that can be called (as the app hands them to the library). */
    public static void devices(String... didNameModel) {
        List<DeviceEntity> list = new ArrayList<>();
        for (int i = 0; i + 2 < didNameModel.length; i += 3) {
            DeviceEntity d = new DeviceEntity();
            d.setDid(didNameModel[i]);
            d.setName(didNameModel[i + 1]);
            d.setModel(didNameModel[i + 2]);
            d.setOnline(true);
            d.setFamilyId("100");
            d.setFamilyName("我家");
            list.add(d);
        }
        VVideoCallDeviceManager.getInstance().setDeviceBindedList(list);
        String last = didNameModel[didNameModel.length - 3];
        AtomicBoolean stored = new AtomicBoolean();
        waitFor(() -> {
            VVideoCallDeviceManager.getInstance().getDeviceEntityByDid(last, new ObserverWapper<DeviceEntity>() {
                @Override
                public void onNext(DeviceEntity d) {
                    if (last.equals(d.getDid())) stored.set(true);
                }
            });
            sleep(50);
            idle();
            return stored.get();
        });
    }

    public static String ok(String result) {
        return "{\"code\":100,\"desc\":\"success\",\"result\":" + result + "}";
    }

    /** The last signalling the app sent to this peer with this action, or null. */
    public static CallModel sentTo(String peer, int action) {
        synchronized (SENT) {
            for (int i = SENT.size() - 1; i >= 0; i--) {
                CallModel m = (CallModel) SENT.get(i)[1];
                if (peer.equals(SENT.get(i)[0]) && m.action == action) return m;
            }
        }
        return null;
    }

    /** The peer sends this action about the given call to the app. */
    public static void send(String peer, int action, CallModel about) {
        CallModel m = about.clone();
        m.action = action;
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        TIMManager.getInstance().receiveMessage(peer, msg);
        idle();
    }

    /** A new call from the peer to the app (what the peer's own library would send). */
    public static CallModel dialing(String callId, int roomId, String... invited) {
        CallModel m = new CallModel();
        m.action = TRTCVideoCallImpl.VIDEO_CALL_ACTION_DIALING;
        m.callId = callId;
        m.roomId = roomId;
        m.callType = 2;
        m.invitedList = new ArrayList<>(java.util.Arrays.asList(invited));
        return m;
    }

    private static CallModel modelOf(TIMMessage msg) {
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem e = msg.getElement(i);
            if (e instanceof TIMCustomElem) {
                return GSON.fromJson(new String(((TIMCustomElem) e).getData(), StandardCharsets.UTF_8), CallModel.class);
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network and database answer on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            idle();
            sleep(10);
        }
        idle();
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
