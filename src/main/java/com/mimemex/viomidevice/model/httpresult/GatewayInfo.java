/*
 * Plain data holder describing one gateway: deviceId, name, state, type and softVersion strings.
 */
package com.mimemex.viomidevice.model.httpresult;

public class GatewayInfo {

    public String deviceId;
    public String name;
    public String state;
    public String type;
    public String softVersion;
}
