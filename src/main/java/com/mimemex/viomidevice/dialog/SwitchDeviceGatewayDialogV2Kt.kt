package com.mimemex.viomidevice.dialog

/**
 * Log tag shared by the dialog classes in this package.
 */
internal const val TAG = "SwitchDeviceGatewayDialog"
