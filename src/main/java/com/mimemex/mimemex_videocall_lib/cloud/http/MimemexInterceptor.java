/*
 * OkHttp interceptor that sends a request to the backend named by its "domain" header. A request
 * without the header passes unchanged and more than one value is rejected. Otherwise the header is
 * stripped and only the scheme, host and port are swapped for those of the matching
 * VVideoCallManager base URL.
 */
package com.mimemex.mimemex_videocall_lib.cloud.http;

import static com.mimemex.mimemex_videocall_lib.cloud.CloudConfig.MIMEMEX_DOMAIN;
import static com.mimemex.mimemex_videocall_lib.cloud.CloudConfig.MIMEMEX_DOMAIN_DEVICE;
import static com.mimemex.mimemex_videocall_lib.cloud.CloudConfig.MIMEMEX_DOMAIN_VIDEO;
import static com.mimemex.mimemex_videocall_lib.cloud.CloudConfig.MIMEMEX_DOMAIN_MIMEMEX;

import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MimemexInterceptor implements Interceptor {
  private final static String TAG = MimemexInterceptor.class.getCanonicalName();

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    Request.Builder builder = request.newBuilder();

    // 匹配获得新的BaseUrl
    List<String> headerValues = request.headers(MIMEMEX_DOMAIN);

    if (headerValues.size() == 0) {
      return chain.proceed(request);
    }

    if (headerValues.size() > 1) {
      throw new IllegalArgumentException("Only one domain in the headers.");
    }

    LogUtils.i(TAG, request.header(MIMEMEX_DOMAIN));

    // Removed from the builder so the routing header is not sent on; an unknown value is stripped
    // too.
    builder.removeHeader(MIMEMEX_DOMAIN);

    String domainHeader = headerValues.get(0);
    HttpUrl oldHttpUrl = request.url();
    HttpUrl newBaseUrl;
    if (MIMEMEX_DOMAIN_MIMEMEX.equals(domainHeader)) {
      newBaseUrl = HttpUrl.parse(VVideoCallManager.getBaseUrl());
    } else if (MIMEMEX_DOMAIN_VIDEO.equals(domainHeader)) {
      newBaseUrl = HttpUrl.parse(VVideoCallManager.getVideoBaseUrl());
    } else if (MIMEMEX_DOMAIN_DEVICE.equals(domainHeader)) {
      newBaseUrl = HttpUrl.parse(VVideoCallManager.getDeviceBaseUrl());
    } else {
      // An unknown value keeps the original URL, so only the header is dropped.
      newBaseUrl = oldHttpUrl;
    }

    // 获取 baseurl
    if (newBaseUrl == null) {
      // HttpUrl.parse returns null for a string that is not a valid http or https URL, so a bad
      // base URL fails the request here.
      throw new IllegalArgumentException("New Request Url is null.");
    }

    LogUtils.i(TAG, newBaseUrl.url().toString());

    // 重构新的全路径
    HttpUrl newHttpUrl = oldHttpUrl.newBuilder()
        .scheme(newBaseUrl.scheme())
        .host(newBaseUrl.host())
        .port(newBaseUrl.port())
        .build();
    // 获取处理后的新newRequest
    Request newRequest = builder.url(newHttpUrl.url()).build();

    // The old path and query are kept and any path in the base URL is ignored; for example,
    // /user/sign with header "video" keeps /user/sign on the video host.
    return chain.proceed(newRequest);
  }
}
