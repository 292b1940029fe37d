/*
 * Callback through which an OTA failure is reported.
 */
package com.mimemex.commondevice.device;

public interface OtaInterface {

    void otaFail();
}
