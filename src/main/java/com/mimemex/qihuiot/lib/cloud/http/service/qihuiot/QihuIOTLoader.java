/*
 * Issues the two token requests through QihuIOTService and returns them as unwrapped Observables.
 * apply360Token signs each call with a timestamp, a random 20-character nonce and the app
 * credentials, then posts one device as multipart form data. applyMimemexToken posts a JSON array
 * of devices with the caller's token in a header. Both pass the service Observable through observe
 * for scheduling and then through a ResponseTransformer, so callers receive only the payload or an
 * error.
 */
package com.mimemex.qihuiot.lib.cloud.http.service.qihuiot;

import android.text.TextUtils;

import com.mimemex.qihuiot.lib.cloud.http.NetWorkManager;
import com.mimemex.qihuiot.lib.cloud.http.ObjectLoader;
import com.mimemex.qihuiot.lib.cloud.http.response.ApplyTokenResponse;
import com.mimemex.qihuiot.lib.cloud.http.response.ResponseTransformer;
import com.mimemex.qihuiot.lib.cloud.http.response.viomiresponse.MimemexApplyTokenResponse;
import com.mimemex.qihuiot.lib.core.MimemexQihuIOTManager;
import com.mimemex.qihuiot.lib.util.MD5Util;
import com.mimemex.qihuiot.lib.util.QihuiotLog;

import io.reactivex.Observable;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class QihuIOTLoader extends ObjectLoader {
    private static final String TAG = "QihuIOTLoader";
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_SECRET = "YOUR_APP_SECRET";
    private final QihuIOTService service;


    public QihuIOTLoader() {
        //NetWorkManager.getInstance() 创建ServiceApi 管理类
        service = NetWorkManager.getInstance().create(QihuIOTService.class);
    }

    /**
     * 申请360免登token
     *
     * @param deviceName
     */
    public Observable<ApplyTokenResponse> apply360Token(String deviceName) {
        // Whole seconds since the epoch: 1234567890123 ms becomes "1234567890". This same string
        // goes into the sign and into the sign_ts query.
        String signTime = String.valueOf(System.currentTimeMillis() / 1000);
        String signNo = getStringRandom(20);
        // The sign input is APP_KEY, signTime, signNo and APP_SECRET joined in that order with no
        // separators. APP_SECRET is used only here, so it is hashed and never sent itself.
        String stringBuilder = APP_KEY +
                signTime +
                signNo +
                APP_SECRET;
        String sign = MD5Util.getMD5code(stringBuilder);
        // A JSON array holding one object, whose product_key comes from
        // MimemexQihuIOTManager.getQihuPK() and whose device_name is the argument inserted as
        // given. It is sent as the single devices field of a multipart form.
        String requestBody = "[" +
                "{\"product_key\":\"" + MimemexQihuIOTManager.getQihuPK() + "\"," +
                "\"device_name\":\"" + deviceName + "\"}" +
                "]";
        RequestBody login_requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("devices", requestBody)
                .build();
        return observe(service.apply360Token(APP_KEY, sign, signTime, signNo, login_requestBody))
                .compose(ResponseTransformer.<ApplyTokenResponse>handleResult());
    }

    /**
     * 获取字符串
     *
     * @param len
     */
    public static String getStringRandom(int len) {
        // Each position is a digit with probability 1/2, otherwise a letter that is upper case (65
        // is 'A') or lower case (97 is 'a') with equal chance. So len 20 always yields exactly 20
        // characters from A-Z, a-z and 0-9, and len 0 or less yields an empty string.
        Random random = new SecureRandom();
        StringBuilder sbRandom = new StringBuilder();
        for (int i = 0; i < len; i++) {
            String random_str;
            if (random.nextInt(2) % 2 == 0) {
                random_str = "char";
            } else {
                random_str = "num";
            }
            int postion;
            if ("char".equalsIgnoreCase(random_str)) {
                if (random.nextInt(2) % 2 == 0) {
                    postion = 65;
                } else {
                    postion = 97;
                }
                sbRandom.append((char) (random.nextInt(26) + postion));
            } else if ("num".equalsIgnoreCase(random_str)) {
                sbRandom.append(String.valueOf(random.nextInt(10)));
            }
        }
        return sbRandom.toString();
    }


    /**
     * 申请免登token
     */
    public Observable<List<MimemexApplyTokenResponse>> applyMimemexToken(String mimemexToken, List<Map<String,String>> deviceIds) {
        // A null or empty token fails at once with an error Observable, and no request is sent.
        if (TextUtils.isEmpty(mimemexToken)) {
            QihuiotLog.e(TAG, "mimemexAuthToken is null");
            return Observable.error(new Throwable("mimemexAuthToken is null"));
        }
        // deviceIds must be non-null, and an empty list yields "[]". Two maps produce
        // [{"channel":1,"did":"d1","model":"m1"},{...}], with channel written unquoted as a bare
        // JSON value.
        StringBuilder deviceIdsSB = new StringBuilder();
        deviceIdsSB.append("[");
        for (Map<String,String> map : deviceIds) {
            String channel = map.get("channel");
            String did = map.get("did");
            String model = map.get("model");
            // A length above 1 means an object already follows "[", so a comma must separate it
            // from the next one.
            if (deviceIdsSB.length() > 1) {
                deviceIdsSB.append(",");
            }
            deviceIdsSB.append("{\"channel\":").append(channel).append(",");
            deviceIdsSB.append("\"did\":\"").append(did).append("\",");
            deviceIdsSB.append("\"model\":\"").append(model).append("\"}");
        }
        deviceIdsSB.append("]");
        QihuiotLog.i(TAG, "deviceIdsSB: " + deviceIdsSB.toString());
        RequestBody login_requestBody =
                RequestBody.create(MediaType.parse("application/json"), deviceIdsSB.toString());
        // handleMimemexResult then emits the result list only when the response code is 100.
        return observe(service.applyMimemexToken(mimemexToken, login_requestBody))
                .compose(ResponseTransformer.<List<MimemexApplyTokenResponse>>handleMimemexResult());
    }

}
