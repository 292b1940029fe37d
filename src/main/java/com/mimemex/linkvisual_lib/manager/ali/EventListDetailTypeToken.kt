/*
 * Gson type token for String, used as the parse target for event list detail response data.
 */
package com.mimemex.linkvisual_lib.manager.ali

import com.google.gson.reflect.TypeToken

class EventListDetailTypeToken : TypeToken<String>()
