// Stand-in for the Aliyun IoT (Living Platform) SDK: a gateway reply.
package com.aliyun.iot.aep.sdk.apiclient.callback;

public interface IoTResponse {
    int getCode();

    Object getData();

    String getMessage();

    String getLocalizedMsg();
}
