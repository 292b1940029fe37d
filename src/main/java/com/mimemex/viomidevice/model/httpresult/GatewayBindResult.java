/*
 * Plain data holder for a gateway bind reply: resultCode, resultDesc and requestId strings.
 */
package com.mimemex.viomidevice.model.httpresult;

public class GatewayBindResult {

    public String resultCode;
    public String resultDesc;
    public String requestId;
}
