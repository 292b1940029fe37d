/*
 * Constant base addresses for four backend services, each with DEBUG, DEV, PRE and RELEASE
 * variants; fields of nested interfaces are implicitly public static final strings.
 */
package com.mimemex.base.http;

public interface UrlConst {

    interface MSHost {
        String DEBUG = "https://ms-test.app.example";
        String DEV = "https://dev-ms.app.example";
        String PRE = "http://uat-ms.app.example";
        String RELEASE = "https://ms.app.example";
    }

    /**
     * viot主机地址
     */
    interface ViotHost {
        /**
         * DEBUG matches MSHost.DEBUG, so in that build both services point at the same test host.
         */
        String DEBUG = "https://ms-test.app.example";
        String DEV = "http://dev-iot.app.example";
        String PRE = "http://uat-iot.app.example";
        String RELEASE = "https://iot.app.example";
    }

    /**
     * app-home主机地址
     */
    interface AppHomeHost {
        String DEBUG = "https://app-home-test.app.example";
        String DEV = "http://dev-app-home.app.example";
        String PRE = "http://uat-app-home.app.example";
        String RELEASE = "https://app-home.app.example";
    }

    /**
     * device-home主机地址
     */
    interface DeviceHomeHost {
        /**
         * DEV, PRE and RELEASE share one address here, so switching among them does not change
         * this service's host.
         */
        String DEBUG = "https://device-home-test.app.example";
        String DEV = "https://device-home.app.example";
        String PRE = "https://device-home.app.example";
        String RELEASE = "https://device-home.app.example";
    }

}
