/*
 * Rewrites the scheme, host and port of a request tagged with the domain header, keeping its path
 * and query, and sends it without that header. Untagged requests pass through unchanged. If the
 * chosen base url is null or unparsable, the error is logged and the request goes to its original
 * address with the header removed.
 */
package com.mimemex.qihuiot.lib.cloud;

import com.mimemex.qihuiot.lib.MimemexQihuIOTContanst;
import com.mimemex.qihuiot.lib.core.MimemexQihuIOTManager;
import com.mimemex.qihuiot.lib.util.QihuiotLog;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Points each request at its host by its "domain" header: "qihu360" goes to the configured Qihoo
 * 360 base url, anything else to the maker's base url. The header itself is removed.
 */
public class UrlInterceptor implements Interceptor {

    private static final String TAG = "UrlInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        List<String> domains = request.headers(MimemexQihuIOTContanst.DOMAIN);
        if (domains.isEmpty()) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder().removeHeader(MimemexQihuIOTContanst.DOMAIN);
        String base = MimemexQihuIOTContanst.DOMAIN_QIHU360.equals(domains.get(0))
                ? MimemexQihuIOTManager.getQihu360BaseUrl()
                : MimemexQihuIOTManager.getMimemexBaseUrl();
        HttpUrl newUrl = base == null ? null : HttpUrl.parse(base);
        if (newUrl == null) {
            QihuiotLog.e(TAG, "no base url for domain " + domains.get(0));
            return chain.proceed(builder.build());
        }
        // Any path in the base url is dropped: a base with host h, port 8443 and path /v1 turns a
        // request for /x/y into h:8443/x/y.
        HttpUrl url = request.url().newBuilder()
                .scheme(newUrl.scheme())
                .host(newUrl.host())
                .port(newUrl.port())
                .build();
        QihuiotLog.i(TAG, url.toString());
        return chain.proceed(builder.url(url).build());
    }
}
