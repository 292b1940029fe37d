/*
 * Gson type token for String, naming the parse target of confirm-update response data.
 */
package com.mimemex.linkvisual_lib.manager.ali

import com.google.gson.reflect.TypeToken

class ConfirmUpdateTypeToken : TypeToken<String>()
