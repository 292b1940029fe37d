// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: result of connecting a device to the cloud.
package com.lanvirel.api;

public interface IConfigHandler {
    void onSucceed(String did);

    void onFailed(int errorCode, String description);

    abstract class Stub implements IConfigHandler {
    }
}
