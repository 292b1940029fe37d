/*
 * Verification result: the chosen triggers plus one overall passed flag.
 */
package com.mimemex.viomidevice.model.bean

data class TriggerVerificationBean(
    val chooseTriggers: List<ChooseTrigger>,
    val verificationPassed: Boolean
)
