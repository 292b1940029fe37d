/*
 * Connection step numbers: 5 for the manual search flow, 4 for the auto flow.
 */
package com.mimemex.module_device.data.enums

enum class ConnectDeviceStep(val step: Int) {
    MANUAL_STEP(5), //手动查找流程的连接step
    AUTO_STEP(4),   //自动查找流程的连接step
}
