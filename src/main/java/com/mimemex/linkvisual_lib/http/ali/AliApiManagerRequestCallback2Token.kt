/*
 * Supplies the Gson type Any used as AliApiManagerRequestCallback2's parse target.
 */
package com.mimemex.linkvisual_lib.http.ali

import com.google.gson.reflect.TypeToken

class AliApiManagerRequestCallback2Token : TypeToken<Any>()
