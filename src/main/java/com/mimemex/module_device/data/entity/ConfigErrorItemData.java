/*
 * Describes one network-setup failure for display: an integer type taken from the constants below,
 * a message, and a handling hint. The constructors fill whichever of these the caller has, and the
 * setters can change them later.
 */
package com.mimemex.module_device.data.entity;

public class ConfigErrorItemData {
    public static final int NOT_MATTER = -1;//未知的
    public final static int REBOOT_BLE = 0;//你需要重启你的蓝牙
    public final static int WIFI_PWD = 1;//WIFI密码错误
    public final static int WIFI_24G = 2;//当前路由器不支持2.4G
    public final static int WIFI_STABLE = 3;//无线信号不稳定
    public final static int WIFI_FORMAT = 4;//wifi名称和密码格式不正确
    public final static int NOT_NEAR = 5;//你的设备离路由器较远
    public final static int SUBDEVICE_RESET = 6;//子设备未重置
    public final static int SUBDEVICE_NEAR = 7;//子设备离路由器太远,或子设备已重置
    public final static int DEVICE_STATE = 8;//设备状态不可用
    public final static int RE_CONNECT = 9;//请在小米之家首页重新连接网关
    public final static int FALL_BACK = 10;//猫眼配置过程可能无响应
    public final static int SWITCH_GATEWAY = 11;//请切换到子设备新配网关：少数子设备在配置过程可能无响
    public final static int RE_CONNECT_GATEWAY = 12;//请重新连接网关
    public final static int DEVICE_NOT_FOUND = 13;//设备未找到
    /**
     * Starts at -1, equal to NOT_MATTER, so the no-argument and message-only constructors leave
     * the type as unknown.
     */
    private int type = -1;
    private String message;
    /**
     * Defaults to an empty string rather than null. Only the three-argument constructor or the
     * setter replaces it, and setHandleMsg(null) can still make it null.
     */
    private String handleMsg = "";

    public ConfigErrorItemData() {
    }
    public ConfigErrorItemData(int type, String message) {
        this.type = type;
        this.message = message;
    }
    public ConfigErrorItemData(int type, String message, String handleMsg) {
        this.type = type;
        this.message = message;
        this.handleMsg = handleMsg;
    }
    public ConfigErrorItemData(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    public String getHandleMsg() {
        return handleMsg;
    }

    public void setHandleMsg(String handleMsg) {
        this.handleMsg = handleMsg;
    }
 }
