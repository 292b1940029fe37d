/*
 * Captures String as a Gson TypeToken target type for parsing responses.
 */
package com.mimemex.linkvisual_lib.manager.ali

import com.google.gson.reflect.TypeToken

class BindPlanToDeviceTypeToken: TypeToken<String>() {


}
