// Stand-in for the Tencent IM SDK (imsdk): callback of an operation that returns a value.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
