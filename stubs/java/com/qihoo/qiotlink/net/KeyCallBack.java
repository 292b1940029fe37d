// Stand-in for the Qihoo IoT link SDK: callback of the licence / key book call.
package com.qihoo.qiotlink.net;

import com.qihoo.qiotlink.bean.KeysBean;
import com.qihoo.qiotlink.net.okhttp3.Request;

public interface KeyCallBack {
    void onLoadingBefore(Request request);

    void onSuccess(KeysBean keysBean, int[] versions, String[] keys);

    void onFailure(Request request, Exception e);

    void onError(String des);
}
