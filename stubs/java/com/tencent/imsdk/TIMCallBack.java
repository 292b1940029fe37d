// Stand-in for the Tencent IM SDK (imsdk): result callback of an IM operation.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
