/*
 * Maps a stored index back to an HttpEnv by matching it against each constant's ordinal.
 */
@file:JvmName("HttpEnvKt")

package com.mimemex.baselib.data.enums

/**
 * 根据index，获取环境类型
 * */
fun getEnv(index: Int): HttpEnv {
    return when (index) {
        HttpEnv.ENV_DEBUG.ordinal -> {
            HttpEnv.ENV_DEBUG
        }
        HttpEnv.ENV_PRE.ordinal -> {
            HttpEnv.ENV_PRE
        }
        HttpEnv.ENV_DEV.ordinal -> {
            HttpEnv.ENV_DEV
        }
        else -> {
            // Any index that matches none of the three ordinals, including negative or
            // out-of-range values, falls back to ENV_RELEASE.
            HttpEnv.ENV_RELEASE
        }
    }
}
