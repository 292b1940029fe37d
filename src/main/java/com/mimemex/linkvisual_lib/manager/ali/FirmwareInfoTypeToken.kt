/*
 * Gson type token naming AliFirmwareInfoBean as a JSON parse target.
 */
package com.mimemex.linkvisual_lib.manager.ali

import com.google.gson.reflect.TypeToken
import com.mimemex.linkvisual_lib.bean.AliFirmwareInfoBean

class FirmwareInfoTypeToken : TypeToken<AliFirmwareInfoBean>()
