/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.mimemex.module_device.data.http;

public interface DeviceApi {
}
