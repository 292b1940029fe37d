/*
 * Immutable record bundling ts, an invite-member flag and a UserExposeableActivity.
 */
package com.mimemex.viomidevice.model.bean

data class NPSActivityBean(
    val ts: Long,
    val needMpInviteFamilyMember: Boolean,
    val userExposeableActivity: UserExposeableActivity
)
