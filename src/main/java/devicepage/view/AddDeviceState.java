package devicepage.view;

/**
 * The device-count states tell AddDeviceView how many list entries it will read.
 */
public enum AddDeviceState {
    NO_LOGIN, //未登录
    LOGIN_NO_DEVICE, //已登录，没有设备

    LOGIN_ONE_DEVICE, //有一个设备要添加
    LOGIN_TWO_DEVICE, //有两个设备要添加
    LOGIN_THREE_DEVICE, //有三个个设备要添加
    LOGIN_MORE_THAN_THREE_DEVICE, //有三个个以上设备要添加
}
