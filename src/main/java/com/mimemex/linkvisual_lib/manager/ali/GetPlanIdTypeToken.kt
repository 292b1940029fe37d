/*
 * Carries the VideoPlanBean type so Gson can parse plan id replies.
 */
package com.mimemex.linkvisual_lib.manager.ali

import com.google.gson.reflect.TypeToken
import com.mimemex.linkvisual_lib.bean.VideoPlanBean

internal class GetPlanIdTypeToken : TypeToken<VideoPlanBean>() {
}
