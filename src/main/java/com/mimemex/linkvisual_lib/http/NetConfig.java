/*
 * Holds the connection timeouts and the base hosts for each backend. Each time it is called, it
 * picks the test or release host by Constant.INSTANCE.isDebug(). getMimemexUrl and getAppHomeUrl
 * parse the chosen string with HttpUrl.parse, which returns null for a malformed string.
 * UrlInterceptor checks for that null. The test strings are read on every call, so a reassignment
 * applies to the next request that is built.
 */
package com.mimemex.linkvisual_lib.http;

import com.mimemex.linkvisual_lib.Constant;

import okhttp3.HttpUrl;

public class NetConfig {

    public static final int DEFAULT_TIME_OUT = 8;
    public static final int DEFAULT_READ_WRITE_TIME_OUT = 8;

    public static final String MIMEMEX_BASEURL_RELEASE = "https://ms.appvendor.example";
    // The test (isDebug) hosts can be pointed elsewhere, like DomainConstant's per-environment hosts.
    public static String MIMEMEX_BASEURL_TEST = "https://mstest.appvendor.example";
    public static final String MIMEMEX_APP_HOME_BASEURL_RELEASE = "https://app-home.appvendor.example";
    public static String MIMEMEX_APP_HOME_BACKEND_BASEURL_TEST = "https://app-home-test.appvendor.example";
    public static final String MIMEMEX_QIHUIOT_BACKEND_BASEURL_RELEASE = "https://app.home.360.cn";


    public static HttpUrl getMimemexUrl() {
        if (Constant.INSTANCE.isDebug()) {
            return HttpUrl.parse(MIMEMEX_BASEURL_TEST);
        } else {
            return HttpUrl.parse(MIMEMEX_BASEURL_RELEASE);
        }
    }

    public static HttpUrl getAppHomeUrl() {
        if (Constant.INSTANCE.isDebug()) {
            return HttpUrl.parse(MIMEMEX_APP_HOME_BACKEND_BASEURL_TEST);
        } else {
            return HttpUrl.parse(MIMEMEX_APP_HOME_BASEURL_RELEASE);
        }
    }
}
