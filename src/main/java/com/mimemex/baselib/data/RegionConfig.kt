package com.mimemex.baselib.data

import java.io.Serializable

/**
 * 国家/地区配置
 * B
 * 国家/地区代码
 * 默认域名前缀
 * 默认域名后缀
 * name
 * 国家/地区名称
 * */
data class RegionConfig(
    /**
     * 国家/地区代码
     * */
    val B: String,
    val C: String,
    val N: String,
    /**
     * 默认域名前缀
     * */
    val domainPrefix: String?,
    /**
     * 默认域名后缀
     * */
    val domainSuffix: String?,
    /**
     * 国家/地区名称
     * */
    val name: String,
) : Serializable
