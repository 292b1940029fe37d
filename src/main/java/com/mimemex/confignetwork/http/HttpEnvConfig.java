/*
 * Holds the request environment, copied from ViotConstants at class load.
 */
package com.mimemex.confignetwork.http;

import com.mimemex.iot.bean.ENV;
import com.mimemex.iot.utils.ViotConstants;

public class HttpEnvConfig {

    /**
     * 当前网络请求所届的环境
     */
    public static ENV HTTP_ENV = ViotConstants.HTTP_ENV;

}
