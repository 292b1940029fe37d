package com.quavador.dui.dds;

import org.json.JSONObject;

public interface DDSErrorListener {
    void onError(int errId, JSONObject event);
}
