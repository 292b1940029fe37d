/*
 * Provides the lazily created countersign Retrofit service, AES and RSA string helpers that return
 * null on any failure, and the request signing step. Countersign builds a newline-separated string
 * from a timestamp, a nonce derived from the sorted query values, the UTF-8 body and the sorted
 * query string. It signs that string with EncUtils.encodeWithSHA256RSA, then writes the timestamp,
 * nonce, app id, signature and, when available, token headers onto the supplied Request.Builder.
 */
package com.mimemex.lib_base_mimemex.api.http.countersign;

import com.mimemex.base.utils.EncUtils;
import com.mimemex.commonviomi.util.ProtocolUtil;
import com.mimemex.iot.utils.AESUtils2;
import com.mimemex.iot.utils.RSAUtils;
import com.mimemex.iot.utils.StringUtils;
import com.mimemex.iot.utils.ViotConstants;
import com.mimemex.lib_base_mimemex.router.service.IMimemexDeviceRouterService;
import com.mimemex.lib_base_mimemex.util.RouterUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.Request;
import okio.Buffer;

public class CountersignApi {
    private static final String TAG = "ViotApi";
    private static ICountersignService mService;

    /**
     * Double-checked creation: the first caller builds the service from CountersignRetrofitManager
     * under the class lock, and later callers reuse it.
     */
    public static ICountersignService getService() {
        if (mService == null) {
            synchronized (CountersignApi.class) {
                if (mService == null) {
                    mService = CountersignRetrofitManager.getInstance().create(ICountersignService.class);
                }
            }
        }
        return mService;
    }

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public static String AESEncode(String source) {
        return AESEncode(source, ViotConstants.APP_SECRET_KEY);
    }

    /**
     * Whitespace is stripped from the cipher text through StringUtils.replaceBlank. Any exception
     * is printed and turned into null.
     */
    public static String AESEncode(String source, String key) {
        try {
            return StringUtils.replaceBlank(AESUtils2.encrypt(source, key));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String AESDecode(String source) {
        return AESDecode(source, ViotConstants.APP_SECRET_KEY);
    }

    public static String AESDecode(String source, String key) {
        try {
            return AESUtils2.decrpyt(source, key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String RSADecode(String source) {
        try {
            return RSAUtils.RSADecode(source, ViotConstants.CLOUD_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads request but adds headers only to requestBuilder, so the caller must build from that
     * builder for the headers to take effect.
     */
    public static void Countersign(Request request, Request.Builder requestBuilder) throws IOException {
        // 待签名的按顺序拼接的字符串
        String toSignStr = "";
        //当前时间戳
        String timeStamp = String.valueOf(System.currentTimeMillis());
        if (!timeStamp.isEmpty()) {
            toSignStr += (timeStamp + "\n");
        }
        // URL参数
        StringBuilder url_params = new StringBuilder();
        // 按key排好序的参数值的拼接字符串，用于生成nonce
        StringBuilder nParam = new StringBuilder();
        // 获取url中所有的参数名，同时把timestamp也加入，一起排序
        ArrayList<String> params = new ArrayList<>(request.url().queryParameterNames());

        params.add("X-Timestamp");
        // Natural String order puts uppercase before lowercase, so X-Timestamp sorts ahead of
        // lowercase keys. For example, query b=2&a=1 gives [X-Timestamp, a, b], nParam "<ts>_1_2_"
        // and url_params "a=1&b=2&".
        Collections.sort(params);

        // 遍历所有的参数key
        for (String name : params
        ) {
            String value = "";
            if (name.equals("X-Timestamp")) {
                value = timeStamp;
            } else {
                // Only the first value of a repeated key is signed, and keys with empty values are
                // left out of both strings.
                if (request.url().queryParameterValues(name).size() > 0) {
                    value = request.url().queryParameterValues(name).get(0);
                }

                if (!value.isEmpty()) {
                    url_params.append(name).append("=").append(value).append("&");
                }
            }

            if (!value.isEmpty()) {
                nParam.append(value).append("_");
            }
        }

        String nonce = "";
        // The timestamp value is never empty, so nParam always holds it and a nonce is always
        // produced: the first 12 characters of ProtocolUtil.getMD5 over the salted value string.
        if (nParam.length() > 0) {
            String n = ProtocolUtil.getMD5("YOUR_NONCE_SALT_PREFIX" + nParam + "YOUR_NONCE_SALT_SUFFIX");
            nonce = n.substring(0, 12);
            toSignStr += nonce + "\n";
        }
        // 添加请求的body参数
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            // Copies the whole body into memory and decodes it as UTF-8.
            request.body().writeTo(buffer);
            String todoStr = buffer.readUtf8();
            if (!todoStr.isEmpty()) {
                toSignStr += todoStr + "\n";
            }
        }

        StringBuilder canonicalQueryString = new StringBuilder();
        if (url_params.length() > 0) {
            // 去掉末尾的“&”
            canonicalQueryString.append(url_params.substring(0, url_params.length() - 1));
        }
        if (canonicalQueryString.length() > 0) {
            toSignStr += (canonicalQueryString + "\n");
        }

        // The 1-based ordinal of ViotConstants.HTTP_ENV is passed to the signer as its first
        // argument, alongside the assembled string.
        int index = ViotConstants.HTTP_ENV.ordinal() + 1;
        String signature = EncUtils.encodeWithSHA256RSA(index, toSignStr);

        // Sends the same timestamp that was signed, so the value must not be recomputed here.
        requestBuilder.addHeader("X-Timestamp", timeStamp);
        requestBuilder.addHeader("X-Nonce", nonce);
        requestBuilder.addHeader("X-APP-Id", "YOUR_APP_ID");
        requestBuilder.addHeader("X-Signature", signature);
        String token = "";
        IMimemexDeviceRouterService moduleRouterService = (IMimemexDeviceRouterService) RouterUtils.getService(IMimemexDeviceRouterService.class);

        // Token headers are added only when the router service exists and returns a non-empty
        // token. The user id is appended in its string form.
        if (moduleRouterService != null) {
            token = moduleRouterService.getMimemexToken();
            if (token != null && !token.isEmpty()) {
                requestBuilder.addHeader("token", token);
                requestBuilder.addHeader("Authorization_v1", token);
                requestBuilder.addHeader("v-d-user-id", moduleRouterService.getMimemexUserId() + "");
            }
        }
    }

    /**
     * Turns form encoding into RFC 3986 style. For example, URLEncoder gives "a+b*%7E" for "a
     * b*~", which then becomes "a%20b%2A~". Null input and an encoding failure both give "".
     */
    private static String URLEncoderEncode(String str) {
        String result = "";
        if (null == str) {
            return "";
        }
        try {
            result = URLEncoder.encode(str, "UTF-8")
                    .replace("+", "%20")
                    .replace("*", "%2A")
                    .replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
