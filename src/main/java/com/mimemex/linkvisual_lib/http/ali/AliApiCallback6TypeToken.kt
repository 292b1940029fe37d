package com.mimemex.linkvisual_lib.http.ali

import com.google.gson.reflect.TypeToken

/**
 * *相当于 继承TypeToken<T>的子类,这个子类获取到了this::class.java的type
 */
class AliApiCallback6TypeToken : TypeToken<Any>() {
}
