/*
 * Rewrites request hosts from a "domain" header and the configured environment. changeServer picks
 * three base URLs per environment and is called once from the constructor with
 * HttpEnvConfig.HTTP_ENV. intercept maps the header values apphome, ms and ms_mimemex to those
 * hosts. It replaces only scheme, host and port, drops the header, and adds the device token.
 * Requests without the header pass through untouched and get no token.
 */
package com.mimemex.confignetwork.http;

import android.text.TextUtils;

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
     * 业务的通用host
     */
    private String home_map_base_url = "https://app-home.vendor.example";
    /**
     * Only scheme, host and port of these URLs are used, so the trailing slash here has no effect.
     */
    private String ms_base_url = "https://cdn.vendor.example/";
    private String ms_mimemex_base_url = "https://ms.vendor.example";

    /**
     * The environment is read once here; a later change to HTTP_ENV does not reach an existing
     * instance unless changeServer is called again.
     */
    public RestApiInterceptor() {

        this.changeServer(HttpEnvConfig.HTTP_ENV);

    }

    /**
     * Any other value, including null, falls through to the release hosts.
     */
    public void changeServer(ENV envMode) {

        if (envMode == ENV.ENV_RELEASE) {

            // online
            home_map_base_url = "https://app-home.vendor.example";
            ms_base_url = "https://cdn.vendor.example/";
            ms_mimemex_base_url = "https://ms.vendor.example";

        } else if (envMode == ENV.ENV_PRE) {

            // pre
            home_map_base_url = "https://app-home-test.vendor.example";
            ms_base_url = "http://uat-ms.vendor-net.example";
            ms_mimemex_base_url = "https://mstest.vendor.example";

        } else if (envMode == ENV.ENV_DEBUG) {

            // test
            home_map_base_url = "https://app-home-test.vendor.example";
            ms_base_url = "https://mstest.vendor.example";
            ms_mimemex_base_url = "https://mstest.vendor.example";

        } else {

            // default
            home_map_base_url = "https://app-home.vendor.example";
            ms_base_url = "https://cdn.vendor.example/";
            ms_mimemex_base_url = "https://ms.vendor.example";

        }

    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // 获取原始的原始的请求
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();

        // 获取header中的domain
        List<String> headerDomain = originalRequest.headers("domain");

        // 如果原始的url没有配置域名字段，则直接走原始的流程
        if (headerDomain.size() == 0) {
            // Requests without the header also skip the Authorization_v1 token below.
            return chain.proceed(originalRequest);
        }

        // 只能配置当前请求用到的域名
        if (headerDomain.size() > 1) {
            throw new IllegalArgumentException("Only one domain in the headers.");
        }

        Vlog.i(TAG, originalRequest.header("domain"));
        // The header is removed only from the outgoing copy; originalRequest still holds it for
        // the lookup below.
        builder.removeHeader("domain");

        String headerDomainValue = headerDomain.get(0);
        HttpUrl oldUrl = originalRequest.url();
        HttpUrl newUrl = null;

        if (TextUtils.equals("apphome", headerDomainValue)) {

            newUrl = HttpUrl.parse(home_map_base_url);

        } else if (TextUtils.equals("ms", headerDomainValue)) {

            newUrl = HttpUrl.parse(ms_base_url);

        } else if (TextUtils.equals("ms_mimemex", headerDomainValue)) {

            newUrl = HttpUrl.parse(ms_mimemex_base_url);

        } else {

            // 没有匹配项则走原样
            newUrl = oldUrl;

        }

        // HttpUrl.parse returns null for a malformed URL, so this only trips if a configured host
        // string is edited into an invalid one.
        if (newUrl == null) {
            throw new IllegalArgumentException("New Request Url is null.");
        }

        Vlog.i(TAG, newUrl.url().toString());
        String token = DeviceCentre.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("Authorization_v1", token);
        }

        Vlog.i(TAG, newUrl.url().toString());

        // Path, query and fragment come from the old URL. The port is copied explicitly, so a host
        // without a port gets its scheme default, 443 for https.
        return chain.proceed(builder.url(oldUrl.newBuilder()
                .scheme(newUrl.scheme())
                .host(newUrl.host()).port(newUrl.port())
                .build()
                .url())
                .build());

    }

}
