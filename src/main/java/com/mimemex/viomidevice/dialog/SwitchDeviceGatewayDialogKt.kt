@file:JvmName("SwitchDeviceGatewayDialogKt")

package com.mimemex.viomidevice.dialog

/**
 * Log tag naming the dialog class.
 */
private const val TAG = "SwitchDeviceGatewayDialog"
