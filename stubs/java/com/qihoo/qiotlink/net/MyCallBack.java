// Stand-in for the Qihoo IoT link SDK: callback of a cloud call whose reply is JSON text.
package com.qihoo.qiotlink.net;

import com.qihoo.qiotlink.net.okhttp3.Request;

public interface MyCallBack {
    void onLoadingBefore(Request request);

    void onSuccess(String json);

    void onFailure(Request request, Exception e);

    void onError(String des);
}
