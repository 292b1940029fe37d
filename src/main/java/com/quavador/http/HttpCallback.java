package com.quavador.http;

import java.io.IOException;

/** Outcome of one HTTP request: the transport failed, or a reply (of any status) arrived. */
public interface HttpCallback {
    void onFailure(IOException exception);

    void onResponse(HttpResponse response) throws IOException;
}
