// Stand-in for the Aliyun IoT (Living Platform) SDK: the gateway client. The request is posted as JSON to
// GlobalConfig's api host (set to a local stand-in server); with no host set it fails at once.
package com.aliyun.iot.aep.sdk.apiclient;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.framework.config.GlobalConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Unlike the SDK's own client, which signs each request and sends it to Aliyun's IoT API gateway,
 * this one posts unsigned JSON to GlobalConfig's api host, ignores the request's scheme and fails
 * at once when no host is set.
 */
public class IoTAPIClientFactory {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private static final IoTAPIClient CLIENT = new IoTAPIClient() {
        @Override
        public void send(final IoTRequest request, final IoTCallback callback) {
            String host = GlobalConfig.getInstance().getApiHost();
            if (host == null || host.isEmpty()) {
                callback.onFailure(request, new IOException("no api host set"));
                return;
            }
            Map<String, Object> body = new HashMap<>();
            body.put("id", UUID.randomUUID().toString());
            body.put("version", "1.0");
            Map<String, Object> req = new HashMap<>();
            req.put("apiVer", request.getAPIVersion());
            req.put("authType", request.getAuthType());
            body.put("request", req);
            body.put("params", request.getParams());
            String url = host.replaceAll("/+$", "") + request.getPath();
            Request httpRequest = new Request.Builder().url(url)
                    .post(RequestBody.create(new Gson().toJson(body), MediaType.parse("application/json")))
                    .build();
            HTTP.newCall(httpRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFailure(request, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String text = response.body() != null ? response.body().string() : "";
                    response.close();
                    try {
                        JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                        final int code = json.has("code") ? json.get("code").getAsInt() : response.code();
                        JsonElement data = json.get("data");
                        final Object value = data == null || data.isJsonNull() ? null
                                : data.isJsonPrimitive() ? data.getAsString() : data.toString();
                        final String message = json.has("message") && !json.get("message").isJsonNull() ? json.get("message").getAsString() : null;
                        final String localized = json.has("localizedMsg") && !json.get("localizedMsg").isJsonNull() ? json.get("localizedMsg").getAsString() : message;
                        callback.onResponse(request, new IoTResponse() {
                            @Override public int getCode() { return code; }
                            @Override public Object getData() { return value; }
                            @Override public String getMessage() { return message; }
                            @Override public String getLocalizedMsg() { return localized; }
                        });
                    } catch (RuntimeException e) {
                        callback.onFailure(request, e);
                    }
                }
            });
        }
    };

    public IoTAPIClient getClient() {
        return CLIENT;
    }
}
