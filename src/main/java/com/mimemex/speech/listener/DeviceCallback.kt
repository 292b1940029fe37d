/*
 * Callback through which device lists are delivered; implementations may throw JSONException.
 */
package com.mimemex.speech.listener

import com.lanvirel.common.abstractdevice.AbstractDevice

import org.json.JSONException

interface DeviceCallback {
    @Throws(JSONException::class)
    fun onExtraDevices(devices: ArrayList<AbstractDevice>?)
}
