/*
 * Builds the Retrofit service once and provides the crypto helpers that requests use: AES encoding
 * and decoding with the app secret or a given key, RSA decoding with the cloud public key, and
 * request signing. encode2 gathers the access key, a timestamp, a random UUID nonce, the user
 * token and every query parameter, then sorts and URL-encodes them into one string. It signs that
 * string with HMAC-SHA256 under the app secret, replaces a non-empty body with its AES text and
 * adds the signing headers. The AES and RSA helpers return null instead of throwing when the
 * underlying call fails.
 */
package com.mimemex.iot.http;

import android.text.TextUtils;
import android.util.Base64;

import com.mimemex.iot.api.ViotSDK;
import com.mimemex.iot.utils.AESUtils2;
import com.mimemex.iot.utils.RSAUtils;
import com.mimemex.iot.utils.StringUtils;
import com.mimemex.iot.utils.ThirdManufacturerUtil;
import com.mimemex.iot.utils.VLog;
import com.mimemex.iot.utils.ViotConstants;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

public class ViotApi {

    private static final String TAG = "ViotApi";
    private static final MediaType MEDIA_TYPE =
            MediaType.parse("application/json; charset=UTF-8");

    /**
     * Volatile so the double-checked lock in getService publishes a fully built service to other
     * threads; the first caller creates it and later calls return the same instance.
     */
    private static volatile IViotService mService;

    public static IViotService getService() {
        if (mService == null) {
            synchronized (ViotApi.class) {
                if (mService == null) {
                    mService = VIotRetrofitManager.getInstance().create(IViotService.class);
                }
            }
        }
        return mService;
    }


    public static String AESEncode(String contentStr){
        return AESEncode(contentStr, ViotConstants.APP_SECRET_KEY);
    }

    /**
     * The cipher text goes through StringUtils.replaceBlank before it is returned; any exception
     * is printed and null is returned, so callers must check for null.
     */
    public static String AESEncode(String contentStr, String key) {
        try {
            return StringUtils.replaceBlank(AESUtils2.encrypt(contentStr, key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String AESDecode(String contentStr){
        return AESDecode(contentStr, ViotConstants.APP_SECRET_KEY);
    }

    /**
     * Unlike AESEncode, the result is not passed through replaceBlank; an exception yields null.
     */
    public static String AESDecode(String contentStr, String key) {
        try {
            return AESUtils2.decrpyt(contentStr, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String RSADecode(String contentStr) {
        try {
            return RSAUtils.RSADecode(contentStr, ViotConstants.CLOUD_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Signs the request and, for a non-empty body, puts the AES-encrypted body on the builder. The
     * signature covers the method, the MIMEMEX keys, the token and the query parameters, but not the
     * body.
     */
    public static void encode2(Request request, Request.Builder builder) throws IOException {

        // A new UUID and millisecond timestamp are made on each call, so signing the same request
        // twice gives different signatures.
        String noies = UUID.randomUUID().toString();
        String timeStamp = System.currentTimeMillis() + "";

        Map<String, Object> allParams = new HashMap<>();
        allParams.put("MIMEMEX-Access-Key", ViotConstants.APP_KEY);
        allParams.put("MIMEMEX-Timestamp", timeStamp);
        allParams.put("MIMEMEX-Noise", noies);
        VLog.d(TAG, "api isThirdManufacturer=" + ViotConstants.IS_THIRD_MANUFACTURER);
        VLog.d(TAG, "isSpecialUrl=" + ThirdManufacturerUtil.isSpecialUrl(request.url().toString()));
        // With no user, no token is signed, and the signed string then holds only the method, the
        // three MIMEMEX keys and the query parameters.
        if (ViotSDK.getInstance().getMimemexUser() != null) {
            // 第三方厂商且为特殊地址时用Authorization，否则用Authorization_v1
            if (ViotConstants.IS_THIRD_MANUFACTURER &&
                    ThirdManufacturerUtil.isSpecialUrl(request.url().toString())) {
                allParams.put("Authorization", ViotSDK.getInstance().getMimemexUser().getToken());
            } else {
                allParams.put("Authorization_v1", ViotSDK.getInstance().getMimemexUser().getToken());
            }
        }

        // 加入url请求参数
        for (String name : request.url().queryParameterNames()) {
            // Query values are lists, so "token=abc" is signed as "token=%5Babc%5D", which is the
            // text "[abc]". These are added after the MIMEMEX keys, so a query parameter with the
            // same name replaces one of them.
            allParams.put(name, request.url().queryParameterValues(name));
        }

        // Keys sort by String.compareTo, which is case-sensitive: "Authorization" < "MIMEMEX-Noise"
        // < "token".
        Map<String, Object> treeMap = new TreeMap<>((o1, o2) -> {
            return o1.compareTo(o2);
        });
        treeMap.putAll(allParams);

        // "?" encodes to "%3F", so a GET with query token=abc and no user gives
        // "GET%3FMIMEMEX-Access-Key=..&MIMEMEX-Noise=..&MIMEMEX-Timestamp=..&token=..." in that
        // sorted order.
        StringBuilder sb = new StringBuilder(request.method().toUpperCase() + URLEncoderEncode("?"));
        for (Map.Entry entry : treeMap.entrySet()) {
            VLog.e(TAG, String.valueOf(entry.getKey()));
            sb.append(URLEncoderEncode(entry.getKey().toString()))
                    .append("=")
                    .append(URLEncoderEncode(String.valueOf(entry.getValue())))
                    .append("&");
        }
        // The map always holds at least the three MIMEMEX keys, so a trailing "&" is always there to
        // strip.
        String joinParmString = sb.substring(0, sb.length() - 1);
        String digitalSignature = digitalSignature(joinParmString);

        VLog.e(TAG, "digitalSignature2->" + digitalSignature);

        // The body is read into a buffer only to get its text. An absent or empty body leaves the
        // builder's body as it was, but the signing headers below are still added.
        if (request.body() != null) {

            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            String bodyStr = buffer.readString(Charset.forName("UTF-8"));
            if (!TextUtils.isEmpty(bodyStr)) {
                try {
                    VLog.d(TAG, "bodyStr=" + bodyStr);
                    String encodeData = AESEncode(bodyStr);
                    VLog.d(TAG, "encodeData=" + encodeData);
                    // The new body keeps the original method and carries the JSON media type,
                    // though its content is now the AES text.
                    builder.method(request.method(), RequestBody.create(MEDIA_TYPE, encodeData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        //请求header中加入签名需要的参数
        builder.addHeader("MIMEMEX-Access-Key", ViotConstants.APP_KEY)
                .addHeader("MIMEMEX-Timestamp", timeStamp)
                .addHeader("MIMEMEX-Noise", noies)
                .addHeader("MIMEMEX-Signature", digitalSignature);
    }

    /**
     * URL-encodes as UTF-8, then adjusts URLEncoder's form encoding: a space becomes %20 instead
     * of +, * becomes %2A and %7E goes back to ~. So "a b*~" yields "a%20b%2A~". A null input or
     * an encoding error yields an empty string.
     */
    private static String URLEncoderEncode(String str) {
        String result = "";
        if (str != null) {
            try {
                result = URLEncoder.encode(str, "UTF-8").replace("+", "%20")
                        .replace("*", "%2A").replace("%7E", "~");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    private static String digitalSignature(String originStr) {
        byte[] signature = null;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(ViotConstants.APP_SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            signature = mac.doFinal(originStr.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The 32-byte HMAC-SHA256 result encodes to 44 Base64 characters, which Base64.DEFAULT
        // ends with a newline; trim removes it before the value goes into the header.
        return Base64.encodeToString(signature, Base64.DEFAULT).trim();
    }
}
