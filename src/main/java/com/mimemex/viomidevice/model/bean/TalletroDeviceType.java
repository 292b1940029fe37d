/*
 * Holds only string constants for device type codes, with no methods: two top-level gateway codes,
 * two double-switch codes, one lock and one curtain.
 */
package com.mimemex.viomidevice.model.bean;

/**
 * 物连的设备model
 */
public class TalletroDeviceType {
    // 物联发现的device 是分顶层网关和子级备的
    // 物联的顶层网关表示：GW01，GW06
    public static final String TYPE_GATEWAY_GW01 = "GW01";
    public static final String TYPE_GATEWAY_GW06 = "GW06";

    public static final String TYPE_DOUBLE_SWITCH_62 = "62";  //两路面板
    public static final String TYPE_DOUBLE_SWITCH_an = "an";  //两路墙壁

    // 门锁
    public static final String TYPE_LOCK = "Bc";

    // 窗帘
    public static final String  TYPE_CURTAIN = "80";
}
