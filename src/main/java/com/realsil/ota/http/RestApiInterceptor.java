/*
 * Routes outgoing requests by a "domain" header. Requests without the header pass through
 * unchanged. Otherwise the header is removed, the scheme, host and port are replaced by the host
 * mapped to its key, and an Authorization_v1 token is added when DeviceCentre has one. The
 * constructor picks the hosts from HttpEnvConfig.HTTP_ENV, and a later changeServer call switches
 * them for subsequent requests.
 */
package com.realsil.ota.http;

import android.text.TextUtils;

import com.mimemex.baselib.constants.DomainConstant;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.iot.bean.ENV;
import com.mimemex.vlog.Vlog;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RestApiInterceptor implements Interceptor {

    public static final String TAG = "RestApiInterceptor";

    /**
     * These start as the release hosts, and the constructor's changeServer call overwrites them.
     */
    private String home_map_base_url = "https://app-home.vendor.example";
    private String ms_base_url = "https://cdn.vendor.example/";
    private String ms_mimemex_base_url = "https://ms.vendor.example";

    public RestApiInterceptor() {
        changeServer(HttpEnvConfig.HTTP_ENV);
    }

    /**
     * The development environment takes baselib's hosts; a null or unrecognised environment falls
     * back to the release URLs.
     */
    public void changeServer(ENV ENV_CODE) {
        if (ENV_CODE == ENV.ENV_RELEASE) {
            home_map_base_url = "https://app-home.vendor.example";
            ms_base_url = "https://cdn.vendor.example/";
            ms_mimemex_base_url = "https://ms.vendor.example";
        } else if (ENV_CODE == ENV.ENV_PRE) {
            home_map_base_url = "https://app-home-test.vendor.example";
            ms_base_url = "http://uat-ms.vendor.example";
            ms_mimemex_base_url = "https://mstest.vendor.example";
        } else if (ENV_CODE == ENV.ENV_DEBUG) {
            home_map_base_url = "https://app-home-test.vendor.example";
            ms_base_url = "https://mstest.vendor.example";
            ms_mimemex_base_url = "https://mstest.vendor.example";
        } else if (ENV_CODE == ENV.ENV_DEV) {
            // the development hosts are baselib's, as DeviceApi reads them
            home_map_base_url = DomainConstant.INSTANCE.getAPP_HOME_DOMAIN()[ENV_CODE.ordinal()];
            ms_base_url = DomainConstant.INSTANCE.getMS_DOMAIN()[ENV_CODE.ordinal()];
            ms_mimemex_base_url = DomainConstant.INSTANCE.getMS_DOMAIN()[ENV_CODE.ordinal()];
        } else {
            home_map_base_url = "https://app-home.vendor.example";
            ms_base_url = "https://cdn.vendor.example/";
            ms_mimemex_base_url = "https://ms.vendor.example";
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        Request.Builder builder = originRequest.newBuilder();
        List<String> headerValues = originRequest.headers("domain");
        // Untagged requests skip the routing and also get no token.
        if (headerValues.size() == 0) {
            return chain.proceed(originRequest);
        }
        // More than one domain value is rejected with an IllegalArgumentException, because the
        // target host would be ambiguous.
        if (headerValues.size() > 1) {
            throw new IllegalArgumentException("Only one domain in the headers.");
        }
        Vlog.i(TAG, originRequest.header("domain"));
        // Removing the header keeps the routing key from reaching the server.
        builder.removeHeader("domain");

        String headerValue = headerValues.get(0);
        HttpUrl oldRequestUrl = originRequest.url();
        HttpUrl newRequestUrl;
        if (TextUtils.equals("apphome", headerValue)) {
            newRequestUrl = HttpUrl.parse(home_map_base_url);
        } else if (TextUtils.equals("ms", headerValue)) {
            newRequestUrl = HttpUrl.parse(ms_base_url);
        } else if (TextUtils.equals("ms_mimemex", headerValue)) {
            newRequestUrl = HttpUrl.parse(ms_mimemex_base_url);
        } else {
            // An unrecognised key keeps the original URL, but the header is still removed and the
            // token is still added.
            newRequestUrl = oldRequestUrl;
        }
        // HttpUrl.parse returns null for a string it cannot parse as a URL, so a bad host string
        // ends the request here.
        if (newRequestUrl == null) {
            throw new IllegalArgumentException("New Request Url is null.");
        }
        Vlog.i(TAG, newRequestUrl.url().toString());
        String token = DeviceCentre.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("Authorization_v1", token);
        }

        Vlog.i(TAG, newRequestUrl.url().toString());
        // Only the scheme, host and port are taken from the mapped URL; the original path and
        // query stay. For example, an apphome request keeps its /api/ota/... path, and a trailing
        // slash on a mapped URL has no effect. port() gives the scheme's default port, 443 for
        // https, when none is written.
        HttpUrl newFullUrl = oldRequestUrl
                .newBuilder()
                .scheme(newRequestUrl.scheme())
                .host(newRequestUrl.host())
                .port(newRequestUrl.port())
                .build();
        return chain.proceed(builder.url(newFullUrl.url()).build());
    }
}
