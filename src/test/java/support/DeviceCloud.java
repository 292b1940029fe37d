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

import cloud.CloudStub;

/**
 * The device cloud as the device screens (03-devicelib) see it: the cloud stand-in answers the family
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
                + ",\"familyName\":\"我的家\",\"defaultFlag\":1}]}");
        cloud.on("/api/smarthome/web/multi/family/device/list/aggregation", call -> {
            String family = call.query.get("familyId");
            StringBuilder devices = new StringBuilder();
            for (int i = 1; i <= count; i++) {
                if (i > 1) devices.append(',');
                devices.append("{\"did\":\"").append(family).append('-').append(i).append("\",\"name\":\"设备").append(i)
                        .append("\",\"model\":\"mimemex.light.v").append(i).append("\",\"online\":").append(i % 2 == 1)
                        .append(",\"familyId\":").append(family).append('}');
            }
            return "{\"code\":100,\"result\":{\"roomList\":[],\"ownDeviceList\":[" + devices + "],\"shareDeviceList\":[]}}";
        });
        cloud.on("/api/vhome-device/open-api/v1/inner-uncheck/userDeviceAd/list", call -> "{\"code\":100,\"result\":[]}");
        DeviceCentre.getInstance().init(new DeviceCentreInitParam.DeviceCentreInitBuilder(app)
                .setEev(ENV.ENV_DEV)
                .setDeviceType(type)
                .setDeviceDid("pad-1")
                .build());
        ViotSDK.getInstance().saveMimemexUser(new MimemexUser(token, "u-" + token));
        return cloud;
    }
}
