package com.quavador.nb;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** One HTTP reply: its status and body text (read once). */
public class HttpResponse {
    private final Response response;

    public HttpResponse(Response response) {
        this.response = response;
    }

    public int code() {
        return response.code();
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    /** The body as text; "" when there is none. */
    public String body() throws IOException {
        ResponseBody body = response.body();
        return body == null ? "" : body.string();
    }
}
