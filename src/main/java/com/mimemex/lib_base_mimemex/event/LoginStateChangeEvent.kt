/*
 * Carries one flag telling listeners whether the user is now logged in.
 */
package com.mimemex.lib_base_mimemex.event

data class LoginStateChangeEvent(val login: Boolean)
