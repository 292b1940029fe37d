/*
 * Carries the AliFirmwareInfoBean type so Gson can parse update progress replies.
 */
package com.mimemex.linkvisual_lib.manager.ali

import com.google.gson.reflect.TypeToken
import com.mimemex.linkvisual_lib.bean.AliFirmwareInfoBean

internal class GetUpdateProgressTypeToken : TypeToken<AliFirmwareInfoBean>() {
}
