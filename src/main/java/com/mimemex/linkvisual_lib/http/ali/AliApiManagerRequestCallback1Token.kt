package com.mimemex.linkvisual_lib.http.ali

import com.google.gson.reflect.TypeToken

/**
 * The reply type T of an AliApiManagerRequestCallback1. T is erased here, so Gson sees a type
 * variable and parses to its plain JSON form.
 */
class AliApiManagerRequestCallback1Token<T> : TypeToken<T>()
