// Stand-in for the Aliyun IoT (Living Platform) SDK: request scheme.
package com.aliyun.iot.aep.sdk.apiclient.emuns;

public enum Scheme {
    HTTP, HTTPS
}
