package com.mimemex.baselib.manager.platform

/**
 * 自有平台: keeps BasePlatform's defaults (type MIMEMEX, family supported).
 */
class MimemexPlatform : BasePlatform()
