/*
 * Holds the globally selected HTTP environment, which starts as the debug one.
 */
package com.mimemex.baselib.config

import com.mimemex.baselib.data.enums.HttpEnv

object ViotConstants {


    /**
     * 环境
     */
    var httpEnv: HttpEnv = HttpEnv.ENV_DEBUG
}
