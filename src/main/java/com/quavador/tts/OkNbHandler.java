/*
 * Sends GET and POST requests asynchronously through the shared client from HttpClients. enqueue
 * maps OkHttp's callback onto the SDK's HttpCallback: transport errors go to onFailure, and every
 * reply, whatever its status, goes to onResponse wrapped in an HttpResponse.
 */
package com.quavador.tts;

import com.quavador.http.HttpClients;
import com.quavador.nb.HttpCallback;
import com.quavador.nb.HttpResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The HTTP module's handler over the SDK's shared OkHttp client; replies arrive on OkHttp's threads. */
final class OkNbHandler implements NbHandler {
    static final OkNbHandler instance = new OkNbHandler();

    @Override
    public void get(String url, HttpCallback callback) {
        enqueue(new Request.Builder().url(url).get().build(), callback);
    }

    @Override
    public void post(String url, String jsonBody, HttpCallback callback) {
        // A null JSON body is sent as an empty body of the JSON media type.
        RequestBody body = RequestBody.create(jsonBody == null ? "" : jsonBody, HttpClients.JSON_MEDIA_TYPE);
        enqueue(new Request.Builder().url(url).post(body).build(), callback);
    }

    private static void enqueue(Request request, HttpCallback callback) {
        HttpClients.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls this for I/O errors and cancellation, not for HTTP error statuses.
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response is closed once this block ends, even when the callback is null or
                // throws.
                try (Response r = response) {
                    if (callback != null) {
                        callback.onResponse(new HttpResponse(r));
                    }
                }
            }
        });
    }
}
