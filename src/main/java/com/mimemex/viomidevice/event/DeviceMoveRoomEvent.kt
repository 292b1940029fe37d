/*
 * Declares an empty class with no fields or methods.
 */
package com.mimemex.viomidevice.event

class DeviceMoveRoomEvent {
}
