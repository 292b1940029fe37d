/*
 * A serializable result pairing a numeric code with a device id.
 */
package com.mimemex.viomidevice.model

import java.io.Serializable

data class SwitchGateWayResult(val code : Int,val did :Long):Serializable
