/*
 * Immutable value holder grouping a user id, login type, user type and UserAttrs.
 */
package com.mimemex.iot.bean

data class Authentication(
    val loginType: String,
    val userAttrs: UserAttrs,
    val userId: Int,
    val userType: String
)
