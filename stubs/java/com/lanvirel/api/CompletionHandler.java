// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: result of a call without data.
package com.lanvirel.api;

public interface CompletionHandler {
    void onSucceed();

    void onFailed(int errCode, String description);
}
