/*
 * Gson type token that lets GetEventListCallback parse response data into an EventListBean.
 */
package com.mimemex.linkvisual_lib.manager.ali

import com.google.gson.reflect.TypeToken
import com.mimemex.linkvisual_lib.bean.EventListBean

class EventListTypeToken : TypeToken<EventListBean>()
