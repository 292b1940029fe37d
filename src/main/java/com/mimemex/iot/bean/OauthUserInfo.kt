/*
 * Wrapper whose only field is an Authentication, nesting that record one level down.
 */
package com.mimemex.iot.bean

data class OauthUserInfo(
    val authentication: Authentication
)
