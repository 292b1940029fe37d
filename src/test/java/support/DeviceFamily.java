package support;

import cloud.CloudStub;

/** A signed-in phone user (with a screen up) whose family holds the given online devices (numeric dids, as gateways and scenes need). */
public final class DeviceFamily {

    private DeviceFamily() {
    }

    /** didNameModel: did, name, model, ... */
    public static CloudStub signIn(String token, String... didNameModel) throws Exception {
        AppBridge.install(token);
        CloudStub cloud = DeviceAdd.signIn(token);
        StringBuilder devices = new StringBuilder();
        for (int i = 0; i + 2 < didNameModel.length; i += 3) {
            devices.append(i == 0 ? "" : ",").append("{\"did\":\"").append(didNameModel[i]).append("\",\"name\":\"")
                    .append(didNameModel[i + 1]).append("\",\"model\":\"").append(didNameModel[i + 2])
                    .append("\",\"onLineFlag\":true,\"userId\":\"u-").append(token).append("\",\"roomName\":\"厨房\"}");
        }
        cloud.on("/api/smarthome/web/multi/family/device/list/aggregation", c -> "{\"code\":100,\"result\":{\"roomList\":[],"
                + "\"ownDeviceList\":[" + devices + "],\"shareDeviceList\":[]}}");
        DeviceCloud.loadFamily(didNameModel.length / 3);
        return cloud;
    }
}
