package com.mimemex.lib_base_mimemex.router.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 功能：
 * 微米跨模块服务的基类，
 * 继承[IProvider]
 */
interface BaseRouterService : IProvider {

    /**
     * 初始化接口
     * @param callback 初始化回调, paramType为[Boolean]
     */
    fun init(context: Context, callback: ((result: Boolean) -> Unit)?)

    /**判断是否初始化*/
    fun isInit(): Boolean


}
