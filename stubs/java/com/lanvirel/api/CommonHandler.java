// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: result of a call with data.
package com.lanvirel.api;

public interface CommonHandler<T> {
    void onSucceed(T result);

    void onFailed(int errCode, String description);
}
