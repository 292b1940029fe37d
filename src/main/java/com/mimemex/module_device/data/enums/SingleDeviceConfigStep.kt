/*
 * Four config steps, each paired with an increasing int: 0, 11, 26, 41.
 */
package com.mimemex.module_device.data.enums

enum class SingleDeviceConfigStep(val process: Int) {
    FIRST_STEP(0),
    SECOND_STEP(11),
    THIRD_STEP(26),
    FORTH_STEP(41),
}
