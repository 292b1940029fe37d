/*
 * Holds an optional family id, family name and title, all mutable.
 */
package com.mimemex.viomidevice.model.bean

data class UserMsgExtra(var familyId: String? = null,
                        var familyName: String? = null,
                        var title: String? = null)
