package com.mimemex.speech.entity

/**
 * The do-not-disturb window (start and end time of day).
 */
class WakeupTimeEntity {
    var startHour: Int = 0
    var startMinute: Int = 0
    var endHour: Int = 0
    var endMinute: Int = 0
}
