/*
 * OkHttp interceptor that sends each request to a backend chosen from its "domain" header. The
 * original path and query are kept, and only the scheme, host and port are replaced with those of
 * the URL that NetConfig returns. It also adds an Authorization_v1 header when LinkVisualManager
 * has a config, and it strips the domain header before the request goes on.
 */
package com.mimemex.linkvisual_lib.http;

import com.mimemex.linkvisual_lib.manager.LinkVisualManager;
import com.mimemex.linkvisual_lib.utils.LinkVisualLog;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UrlInterceptor implements Interceptor {

    private final static String TAG = "UrlInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder requestBuilder = request.newBuilder();
        // When there is no config, no auth header is sent. addHeader appends, so a request that
        // already carries Authorization_v1 ends up with two values.
        if (LinkVisualManager.getInstance().getConfig() != null) {
            requestBuilder.addHeader("Authorization_v1", LinkVisualManager.getInstance().getConfig().getToken());
        }
        List<String> domains = request.headers("domain");
        LinkVisualLog.i(TAG, request.header("domain"));
        // 移除header
        requestBuilder.removeHeader("domain");
        HttpUrl oldUrl = request.url();
        // This default is used when the domain header is absent, holds an unrecognised value, or
        // is "qihu".
        HttpUrl newUrl = HttpUrl.parse(NetConfig.MIMEMEX_BASEURL_TEST);
        // Only the first domain header value is considered.
        if (domains.size() > 0) {
            String domain = domains.get(0);
            if ("mimemex".equals(domain)) {
                newUrl = NetConfig.getMimemexUrl();
            }else if ("qihu".equals(domain)) {
                // qihu keeps the default url
            } else if ("app-home".equals(domain)) {
                newUrl = NetConfig.getAppHomeUrl();
            }
        }
        // HttpUrl.parse gives null for a malformed base string. Throwing here fails the call
        // inside the interceptor chain.
        if (newUrl == null) {
            throw new IllegalArgumentException("New Request Url is null.");
        }
        LinkVisualLog.i(TAG, newUrl.url().toString());

        HttpUrl.Builder newHttpUrlBuilder = oldUrl.newBuilder().scheme(newUrl.scheme()).host(newUrl.host()).port(newUrl.port());

        requestBuilder.url(newHttpUrlBuilder.build().url());
        return chain.proceed(requestBuilder.build());
    }
}
