package com.mimemex.linkvisual_lib.http.ali

import com.google.gson.reflect.TypeToken

/**
 * A token over a generic T. T is erased here, so Gson sees a type variable and parses to its plain
 * JSON form; AliApiManagerRequestCallback1 therefore takes its type from the caller.
 */
class AliApiManagerRequestCallback1Token<T> : TypeToken<T>()
