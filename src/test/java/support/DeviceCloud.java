package support;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.manager.DeviceCentreInitParam;
import com.mimemex.iot.bean.ENV;
import com.mimemex.iot.bean.MimemexUser;
import com.mimemex.iot.api.ViotSDK;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import cloud.CloudStub;

/**
 * The device cloud as the device screens see it: the cloud stand-in answers the family
 * list and each family's devices; DeviceCentre is set up as the app does through DeviceRouter, with a
 * signed-in user.
 */
public final class DeviceCloud {

    private DeviceCloud() {
    }

    /** The family answered for a user: its id is made from the user's token. */
    public static long familyOf(String token) {
        return 500 + Math.abs(token.hashCode() % 100);
    }

    /**
     * Starts the stand-in and DeviceCentre for a phone. The family has {@code count} devices,
     * did "familyId-i", name "设备i", online when i is odd.
     */
    public static CloudStub start(String token, int count, DeviceType type) {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app); // as WaterApplication does
        CloudStub cloud = Host.useCloudStub();
        cloud.on("/api/smarthome/web/multi/family/list", call -> "{\"code\":100,\"result\":[{\"familyId\":"
                + familyOf(token)
                + ",\"familyName\":\"我的家\",\"defaultFlag\":1,\"currentUserMemberInfo\":{\"memberType\":1}}]}");
        cloud.on("/api/smarthome/web/multi/family/device/list/aggregation", call -> {
            String family = call.query.getOrDefault("familyId", call.query.get("screenDid"));
            StringBuilder devices = new StringBuilder();
            for (int i = 1; i <= count; i++) {
                if (i > 1) devices.append(',');
                devices.append("{\"did\":\"").append(family).append('-').append(i).append("\",\"name\":\"设备").append(i)
                        .append("\",\"model\":\"mimemex.light.v").append(i).append("\",\"online\":").append(i % 2 == 1).append('}');
            }
            return "{\"code\":100,\"result\":{\"roomList\":[],\"ownDeviceList\":[" + devices + "],\"shareDeviceList\":[]}}";
        });
        cloud.on("/api/vhome-device/open-api/v1/inner-uncheck/userDeviceAd/list", call -> "{\"code\":100,\"result\":[]}");
        // the user's scenes: "场景i" with id i, the first one started by hand
        cloud.on("/home/programList", call -> CloudStub.ok(scenes(call.query.get("token"), count)));
        cloud.on("/api/smarthome/web/family/scene/recommendation/scene", call -> "{\"code\":100,\"result\":[]}");
        // quick devices / scenes of a pad: kept as the pad last saved them
        SHORTCUTS.clear();
        cloud.on("/home/vhome-device/open-api/v1/updateDeviceShortcutPageConfig", DeviceCloud::save);
        cloud.on("/home/scene/manage/updateSceneShortcutPageConfig", DeviceCloud::save);
        cloud.on("/home/vhome-device/open-api/v1/listDeviceShortcutPageConfig",
                call -> CloudStub.ok(SHORTCUTS.getOrDefault("device:" + call.query.get("ownDid"), "[]")));
        cloud.on("/home/scene/manage/listSceneShortcutPageConfig",
                call -> CloudStub.ok(SHORTCUTS.getOrDefault("scene:" + call.query.get("ownDid"), "[]")));
        DeviceCentre.getInstance().init(new DeviceCentreInitParam.DeviceCentreInitBuilder(app)
                .setEev(ENV.ENV_DEV)
                .setDeviceType(type)
                .setDeviceDid("pad-1")
                .build());
        ViotSDK.getInstance().saveMimemexUser(new MimemexUser(token, "u-" + token));
        if (type == DeviceType.HOMEPAD) {
            DeviceCentre.getInstance().setHomePadDid(PAD);
        }
        return cloud;
    }

    public static final String PAD = "pad-1";

    /** A pad takes the account's family (with a screen up), which loads the family's devices. */
    public static void loadFamily(int count) {
        DeviceCentre.getInstance().refreshFamilyInfo(null);
        VideoCall.waitFor(() -> DeviceCentre.getInstance().getRemoteDevices().size() == count);
    }

    /** What the pads saved: "device:ownDid" / "scene:ownDid" to the saved configInfos. */
    public static final Map<String, String> SHORTCUTS = new HashMap<>();

    private static String save(CloudStub.Call call) {
        JSONObject body = JSON.parseObject(call.body);
        String kind = call.path.contains("Scene") ? "scene:" : "device:";
        SHORTCUTS.put(kind + body.getString("ownDid"), body.getJSONArray("configInfos").toJSONString());
        return CloudStub.ok("true");
    }

    private static String scenes(String token, int count) {
        StringBuilder out = new StringBuilder("[");
        for (int i = 1; i <= count; i++) {
            if (i > 1) out.append(',');
            out.append("{\"id\":").append(i).append(",\"sceneId\":\"").append(i).append("\",\"name\":\"场景").append(i)
                    .append("\",\"userId\":\"u-").append(token).append("\",\"type\":\"")
                    .append(i == count ? "MANUAL_SCENE" : "TIMER_SCENE").append("\"}");
        }
        return out.append(']').toString();
    }
}
