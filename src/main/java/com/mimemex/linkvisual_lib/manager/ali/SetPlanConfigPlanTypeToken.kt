/*
 * Carries the VideoPlanBean type used to read the planId from a new plan reply.
 */
package com.mimemex.linkvisual_lib.manager.ali

import com.google.gson.reflect.TypeToken
import com.mimemex.linkvisual_lib.bean.VideoPlanBean

internal class SetPlanConfigPlanTypeToken : TypeToken<VideoPlanBean>() {
}
