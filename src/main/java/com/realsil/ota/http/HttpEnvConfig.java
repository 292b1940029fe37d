/*
 * Holds the environment that RestApiInterceptor reads to choose its hosts.
 */
package com.realsil.ota.http;

import com.mimemex.iot.bean.ENV;
import com.mimemex.iot.utils.ViotConstants;

public class HttpEnvConfig {

    public static ENV HTTP_ENV = ViotConstants.HTTP_ENV;
}
