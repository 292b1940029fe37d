/*
 * Builds one lazily created IDeviceService whose OkHttp client rewrites each outgoing request
 * before sending it. An application interceptor adds app version, locale, timezone and region
 * headers, and adds token and user headers for most requests. It then picks a base URL from a
 * single "domain" request header or from the request path, strips that header and swaps in the
 * chosen scheme, host and port while keeping the path and query. Host tables come from
 * DomainConstant, indexed by the current ViotConstants.HTTP_ENV. When grey debugging is active,
 * error events embedded in responses are reported through DeviceCentre's grey-debug object.
 */
package com.mimemex.viomidevice.api.retorfit;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.mimemex.base.utils.LocaleUtils;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.baselib.constants.DomainConstant;
import com.mimemex.baselib.manager.VIotConfigManager;
import com.mimemex.commonviomi.util.GsonUtil;
import com.mimemex.commonviomi.util.PackageInfoUtil;
import com.mimemex.devicelib.bean.MimemexHttpResponse;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.utils.AddHeaderUtils;
import com.mimemex.devicelib.utils.VLog;
import com.mimemex.iot.http.HttpResponseHelper;
import com.mimemex.iot.utils.ViotConstants;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.util.DeviceGlobalParams;
import com.mimemex.vlog.Vlog;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DeviceApi {
    private static final String TAG = "DeviceApi";

    /**
     * Milliseconds, applied separately to connect, read and write, so each phase can take up to 8
     * seconds.
     */
    private  final long TIME_OUT = 8000;
    private static volatile IDeviceService mDeviceService;
    private  final String DOMAIN = "domain";

    /**
     * Double-checked locking: only the first caller runs init(), and volatile makes the finished
     * service visible to other threads.
     */
    public static IDeviceService getService(){
        if (mDeviceService == null) {
            synchronized (DeviceApi.class) {
                if (mDeviceService == null) {
                    mDeviceService = (new DeviceApi()).init();
                }
            }
        }
        return mDeviceService;
    }

    /**
     * Chooses the host table by URL. Requests under the two listed paths use the VIOT domain
     * table, and everything else uses the MS domain table.
     */
    private String getBaseUrl(HttpUrl url){
        VLog.e(TAG, "could replace old url-->" + url.toString());
        String string_url = url.toString();
        if(string_url.contains("https://ms.vendor.example/home") || string_url.contains("https://ms.vendor.example/device/im") ){
            // same host table as baselib DomainConstant (one setting for every client)
            return DomainConstant.INSTANCE.getVIOT_DOMAIN()[ViotConstants.HTTP_ENV.ordinal()];
        }else{
            return getBaseUrl();
        }
    }

    /**
     * Each table is indexed by the HTTP_ENV ordinal, so every table needs one entry per enum value
     * in declaration order.
     */
    public static String getBaseUrl(){
        // same host table as baselib DomainConstant (one setting for every client)
        return DomainConstant.INSTANCE.getMS_DOMAIN()[ViotConstants.HTTP_ENV.ordinal()];
    }
    private String getAppHomeBaseUrl(){
        // same host table as baselib DomainConstant (one setting for every client)
        return DomainConstant.INSTANCE.getAPP_HOME_DOMAIN()[ViotConstants.HTTP_ENV.ordinal()];
    }
    private String getDeviceHomeBaseUrl(){
        // same host table as baselib DomainConstant (one setting for every client)
        return DomainConstant.INSTANCE.getDEVICE_HOME_DOMAIN()[ViotConstants.HTTP_ENV.ordinal()];
    }

    IDeviceService init() {
        final Context app = Utils.getApp();
        // Restricts the client to HTTP/1.1, so HTTP/2 is never negotiated.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .protocols(Arrays.asList(Protocol.HTTP_1_1))
                .connectTimeout(TIME_OUT,TimeUnit.MILLISECONDS)
                .readTimeout(TIME_OUT,TimeUnit.MILLISECONDS)
                .writeTimeout(TIME_OUT,TimeUnit.MILLISECONDS);
        httpClient.addInterceptor(chain -> {
                    LocaleUtils.getLocale(app);
                    Request originalRequest = chain.request();
                    Request.Builder requestBuilder = originalRequest.newBuilder();
                    // Request customization: add request headers
                    //一个request， 就将token添加到header中，这样就能够保持配置统一，不用每个request都去传一次token
                    requestBuilder
                            .addHeader("appv", PackageInfoUtil.getVersion(app))
                            .addHeader("ver", PackageInfoUtil.getVersion(app))

                            .addHeader("language", LocaleUtils.getLanguageTag())
                            .addHeader("timezone", TimeZone.getDefault().getID())
                            .addHeader("region", VIotConfigManager.getINSTANCE().getRegion());
                        HttpUrl originalUrl =  originalRequest.url();

                    // Auth is skipped for three kinds of request: hosts containing the excluded
                    // suffix, the app-point receive path, and requests tagged domain "router".
                    // These requests also get no v-d-region header and are never grey-debug
                    // reported.
                    boolean isCopyAuth = !originalUrl.host().contains(".mi.com")
                            && !originalUrl.toString().contains("bigdata-kafka-producer/receive/app_point/true")
                            && !"router".equals(originalRequest.header(DOMAIN));

                    if(isCopyAuth) {
                        // The same token goes out under both "token" and "Authorization_v1". All
                        // three headers are added only when the router and its token exist.
                        if(DeviceRouter.getInstance() != null && DeviceRouter.getInstance().getMimemexToken()!=null){
                            requestBuilder.addHeader("token", DeviceRouter.getInstance().getMimemexToken());
                            requestBuilder.addHeader("Authorization_v1", DeviceRouter.getInstance().getMimemexToken());
                            requestBuilder.addHeader("v-d-user-id", DeviceRouter.getInstance().getMimemexUserId());
                        }
                        // Sent as "grey" in the grey-test environment and as an empty string
                        // otherwise.
                        requestBuilder.addHeader("v-d-region", DeviceGlobalParams.getInstance().isGreyTest()?"grey":"" ); //设备云端灰度环境
                    }
                    //添加android 端相关请求头
                    AddHeaderUtils.addHeaderFields(requestBuilder);
                //header中只有一个Domain Key时，按其取新的BaseUrl
                    HttpUrl newBaseUrl = null;
                    // Only a request with exactly one domain value is rerouted by tag. No value,
                    // several values or an unrecognized value leave newBaseUrl null and fall
                    // through to the path-based choice below.
                    List<String> headers = originalRequest.headers (DOMAIN);
                    if (headers != null && headers.size () == 1) {
                        String newUrl = headers.get(0);
                        HttpUrl newHttpUrl;
                        if ("app-home".equals(newUrl)) {
                            newHttpUrl = HttpUrl.parse(getAppHomeBaseUrl()); //从预配置中取出new Base Url
                            if (newHttpUrl != null) {
                                newBaseUrl = newHttpUrl;
                            }
                        }else
                        if ("update".equals(newUrl)) {
                            newHttpUrl = HttpUrl.parse("https://iot-app.vendor.example/getdata"); //从预配置中取出new Base Url//新的后台地址
                            if (newHttpUrl != null) {
                                newBaseUrl = newHttpUrl;
                            }
                        }else
                        if ("router".equals(newUrl)) {
                            // The "router" tag targets a fixed local address instead of an
                            // environment table.
                            newHttpUrl = HttpUrl.parse("http://192.168.86.1/cgi-bin/luci/"); //从预配置中取出new Base Url//新的后台地址
                            if (newHttpUrl != null) {
                                newBaseUrl = newHttpUrl;
                            }
                            Vlog.w(TAG, "JDOE newBaseUrl");
                        }
                        else
                        if ("device-home".equals(newUrl)) {
                            newHttpUrl = HttpUrl.parse(getDeviceHomeBaseUrl()); //从预配置中取出new Base Url
                            if (newHttpUrl != null) {
                                newBaseUrl = newHttpUrl;
                            }
                        }
                    }
                    //否则重建BaseUrl
                    if(newBaseUrl==null){
                        newBaseUrl = HttpUrl.parse(getBaseUrl(originalUrl)); //从预配置中取出new Base Url//新的后台地址
                    }
                    // The routing tag is only for this interceptor, so it is dropped before the
                    // request leaves the app.
                    requestBuilder.removeHeader(DOMAIN);
                    HttpUrl newFullUrl;
                    // Only scheme, host and port are replaced, and the path of the chosen base URL
                    // is not merged in. For example, a request for /a/b tagged "device-home" goes
                    // to the device-home host, still at /a/b.
                    if (!originalUrl.host().contains(".mi.com")){
                        //  重建新的HttpUrl，只替换scheme、host和port
                        newFullUrl = originalUrl
                                .newBuilder()
                                .scheme(newBaseUrl.scheme())
                                .host(newBaseUrl.host())
                                .port(newBaseUrl.port())
                                .build();
                    } else {
                        // Hosts with the excluded suffix are sent exactly as requested.
                        newFullUrl = originalUrl;
                    }
                    // 重建这个request，通过builder.url(newFullUrl).build()；
                    // 然后返回一个response至此结束修改
                    Request newRequest = requestBuilder.url(newFullUrl).build();
                    // The body-logging interceptor added after this one sees and logs the
                    // rewritten request, including its added headers.
                    Response response = chain.proceed(newRequest);

                    // Reporting needs both an active grey-debug object and a request that carried
                    // auth headers.
                    if (DeviceCentre.getInstance().getGreyDebug() != null && isCopyAuth) {
                        //灰度调试时，上报云端返回的错误事件
                        String traceId = HttpResponseHelper.interceptResponse(response);
                        if (!TextUtils.isEmpty(traceId)) {
                            // The returned string is first read as a wrapped response. When it has
                            // no mobBaseRes wrapper, the same text is read as a bare MobBaseRes,
                            // so both response shapes can be reported.
                            MimemexHttpResponse mimemexHttpResponse = com.mimemex.commonviomi.util.GsonUtil.fromJson(traceId, MimemexHttpResponse.class);
                            MimemexHttpResponse.MobBaseRes mobBaseRes = mimemexHttpResponse.getMobBaseRes();
                            if (mobBaseRes == null) {
                                mobBaseRes = com.mimemex.commonviomi.util.GsonUtil.fromJson(traceId, MimemexHttpResponse.MobBaseRes.class);
                            }
                            // The event content is serialized again, and the device IMEI and user
                            // id from the grey-debug object are added as "did" and "uniqueId".
                            if (mobBaseRes != null && mobBaseRes.getEventContent() != null && mobBaseRes.isReport()) {
                                try {
                                    String eventContent = com.mimemex.commonviomi.util.GsonUtil.toJson(mobBaseRes.getEventContent());
                                    JSONObject eventObject = new JSONObject(eventContent);
                                    eventObject.put("did", DeviceCentre.getInstance().getGreyDebug().imei());
                                    eventObject.put("uniqueId", DeviceCentre.getInstance().getGreyDebug().userId());
                                    DeviceCentre.getInstance().getGreyDebug().reportHttpError(eventObject.toString());

                                } catch (JSONException e) {
                                    // A failure while building the event is only printed, and the
                                    // response is still returned to the caller.
                                    e.printStackTrace();
                                }
                            }
                        }

                    }

                    return response;
                })
                //添加日志拦截器
        .addInterceptor(new HttpLoggingInterceptor(message -> VAppLog.d(TAG, message)).setLevel(HttpLoggingInterceptor.Level.BODY
        ));

        // The base URL here only decides how relative paths resolve. The interceptor replaces the
        // host of every request and reads HTTP_ENV per request, so environment changes after init
        // still take effect.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient.build())
                .build();
        return retrofit.create(IDeviceService.class);
    }
}
