package com.mimemex.lib_base_mimemex.router.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 功能：场景相关的解耦接口
 */
interface ISceneH5RouterService : IProvider {

    //智能场景
    fun intelligentScene(context: Context, roomId: Long, filterDid: String = "")

    //场景主页
    fun sceneMain(context: Context,recSceneType: Int)

    //1推荐场景，2编辑场景则代表点了编辑按钮
    //场景详情， 场景id，推荐场景时（通过档位等判断，解析json）
    //sceneInfo:用于场景平台扩展
    fun sceneDetail(context: Context, roomId: Long, sceneId: Int? = null,
                    recSceneType: Int=1, sceneInfo: String? = null
                    )



}
