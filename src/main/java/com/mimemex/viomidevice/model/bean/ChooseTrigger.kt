/*
 * An immutable pair of a device id string and an event name.
 */
package com.mimemex.viomidevice.model.bean

data class ChooseTrigger(val did:String,val event: String)
