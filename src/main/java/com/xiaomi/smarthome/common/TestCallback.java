package com.xiaomi.smarthome.common;

/**
 * 试听回调: the test button of the custom voice dialog hands over the text entered.
 */
public interface TestCallback {
    void onTest(String content);
}
