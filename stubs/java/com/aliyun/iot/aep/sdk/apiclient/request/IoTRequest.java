// Stand-in for the Aliyun IoT (Living Platform) SDK: one API gateway request.
package com.aliyun.iot.aep.sdk.apiclient.request;

import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;

import java.util.Map;

public interface IoTRequest {
    Scheme getScheme();

    String getPath();

    String getAPIVersion();

    String getAuthType();

    Map<String, Object> getParams();
}
