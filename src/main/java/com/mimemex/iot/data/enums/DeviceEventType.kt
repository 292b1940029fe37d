/*
 * Groups the string names of events reported during device pairing into one nested enum per stage:
 * common steps, Bluetooth connection, AP connection, mesh provisioning and scan reporting. Each
 * constant's type is its own name in lowercase.
 */
package com.mimemex.iot.data.enums

object DeviceEventType {
    /**
     * 普通
     */
    enum class CommonEvent(val type: String) {
        //选择设备，打开配网界面
        APP_SELECT_DEV("app_select_dev"),
        APP_WIFI_CONFIRM("app_wifi_confirm"),
        APP_CONNECT_RESULT("app_connect_result"),
        APP_QUERY_DEV_START("app_query_dev_start"),//查设备信息 开始
        APP_QUERY_DEV_RESULT("app_query_dev_result"),//查设备信息 结果
    }

    /**
     * 蓝牙连接
     */
    enum class BleConnectEvent(val type: String) {
        /**
         * Events for the Bluetooth pairing path, from connecting to the device up to its Wi-Fi
         * connection result.
         */
        APP_BLE_CONNECT("app_ble_connect"),
        APP_GET_INFO_FROM_DEV("app_get_info_from_dev"),
        APP_VERIFY_DEV("app_verify_dev"),
        APP_SEND_WIFI_DEV("app_send_wifi_dev"),

        //发送wifi给设备之后，设备返回连接结果
        APP_DEV_WIFI_CONNECT_RESULT("app_dev_wifi_connect_result"),
        //扩展字段：使用此事件类型通知配网日志
        APP_DEV_WIFI_CONNECT_LOG("app_dev_wifi_connect_log"),
    }

    /**
     * AP连接
     */
    enum class APConnectEvent(val type: String) {
        /**
         * Events for the AP pairing path over TCP, from joining the device to closing the socket.
         */
        APP_DEV_CONNECT("app_dev_connect"),
        APP_GET_DEV_IP("app_get_dev_ip"),
        APP_TCP_CONNECT_DEV("app_tcp_connect_dev"),
        APP_SEND_ENCRYPTED_DATA("app_send_encrypted_data"),
        APP_GET_ENCRYPTED_DATA("app_get_encrypted_data"),
        APP_REPLY_DEV_INFO_RECEIVED("app_reply_dev_info_received"),
        APP_TCP_CLOSE("app_tcp_close"),
    }

    /**
     * Mesh连接
     */
    enum class MeshConnectEvent(val type: String) {
        /**
         * Events for adding a mesh sub-device: address request, provisioning, key binding and
         * registration.
         */
        APP_APPLY_UNICASTADDR("app_apply_unicastaddr"),
        APP_SUB_DEV_PROVISION("app_sub_dev_provision"),
        APP_SUB_DEV_KEYBIND("app_sub_dev_keybind"),
        APP_REGISTER_SUB_DEV("app_register_sub_dev"),
    }

    /**
     * 扫描设备上报
     */
    enum class ScanEvent(val type: String) {
        APP_SCAN_REPORT("app_scan_report"),
    }

}
