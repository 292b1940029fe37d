/*
 * Shared constants for the library, plus one mutable debug flag.
 */
package com.mimemex.linkvisual_lib

/**
 * 此对象存放LinkVisual库全面使用的常量
 */
object Constant {
    var isDebug = false

    //定义数据库名称
    const val DB_NAME = "linkVisual.db"

    //默认视频通道为0
    const val DEFAULT_CHANNEL = "0"

    // 视频保存路径
    const val VIDEO_PATH = "/linkvisual/"

    /**
     * Error codes are offsets from this base, so a snapshot failure is 2001 and a live recording
     * failure is 2002.
     */
    private const val ERROR_CODE_BASE = 2000

    //截图失败
    const val ERROR_CODE_SNAPSHOT = ERROR_CODE_BASE + 1

    //录制视频失败
    const val ERROR_CODE_LIVE_RECORD = ERROR_CODE_BASE + 2

    //域名的key
    const val MIMEMEX_DOMAIN = "domain"

    //Viomi域名相关信息
    const val MIMEMEX_DOMAIN_MIMEMEX = "mimemex"
    const val MIMEMEX_DOMAIN_APP_HOME = "app-home"
    const val MIMEMEX_DOMAIN_QIHU = "qihu"

    const val DEFAULT_DID = "default_did"
    const val DEFAULT_MODEL = "default_model"
    const val DEFAULT_MODEL_NAME = "default_model_name"
}
