/*
 * Routing service, registered with ARouter under the scene H5 main service path, that opens scene
 * web pages. Each page method fills a BaseWebModel with full-screen, web-handled back and home-map
 * flags, a title and a URL. H5UrlManagerUtils builds that URL from a hash route with query
 * parameters. openUrl then starts SceneWebActivity with the model. The instance property gives a
 * shared object created lazily and synchronized on first use, separate from any instance the
 * router creates.
 */
package com.mimemex.viomidevice.block.scene.edit.router

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.mimemex.commonviomi.model.BaseWebModel
import com.mimemex.commonviomi.util.H5UrlManagerUtils
import com.mimemex.lib_base_mimemex.router.path.SceneH5RouterPath
import com.mimemex.lib_base_mimemex.router.service.ISceneH5RouterService
import com.mimemex.viomidevice.R
import com.mimemex.viomidevice.activity.SceneWebActivity
import java.net.URLEncoder
import kotlin.LazyThreadSafetyMode

@Route(path = SceneH5RouterPath.ServicePath.MAIN_SERVICE)
class SceneH5RouterImpl : ISceneH5RouterService {
    companion object {
        @JvmStatic
        val instance: SceneH5RouterImpl by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SceneH5RouterImpl()
        }


        // 0插件， 1场景，2语音助手，3全屋场景，4单间设备
        const val RECSCENETYPE_PLUGIN = 0
        const val RECSCENETYPE_SCENE = 1
        const val RECSCENETYPE_VOICE = 2
        const val RECSCENETYPE_HOME = 3
        const val RECSCENETYPE_DEVICE = 4
    }

    /**
     * 打开URL
     */
    private fun openUrl(context: Context, model: BaseWebModel) {
        val bundle = Bundle()
        bundle.putParcelable("data", model)
        val intent = Intent(context, SceneWebActivity::class.java)
        intent.putExtras(bundle)
        // NEW_TASK lets startActivity work from a context that is not an activity, such as the
        // application context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * 创建场景页面
     */
    override fun sceneMain(context: Context, recSceneType:Int) {
        val model = BaseWebModel()
        model.isFullScreen = true
        model.webHandleBack = true
        model.isHomeMap = true
        model.name = context.getString(R.string.text_create_scene)
        // recSceneType is appended as a plain number; for example, 3 gives "...&recSceneType=3".
        model.url = H5UrlManagerUtils.getCommonUrl("/index.html#/scene-detail-main-page?backNative=true&firstPageFromNative=true&recSceneType=" + recSceneType)
        openUrl(context, model)
    }

    /**
     * 场景详情页
     */
    override fun sceneDetail(context: Context, roomId: Long, sceneId: Int?, recSceneType:Int, sceneInfo: String?) {
        val model = BaseWebModel()
        model.isFullScreen = true
        model.webHandleBack = true
        model.isHomeMap = true
        model.name = "场景详情页"
        // A null sceneId or sceneInfo leaves that parameter out. sceneInfo is URL-encoded as UTF-8
        // so its characters fit in the query; for example, roomId 12, sceneId null, type 1 and
        // sceneInfo null give "...&roomId=12&recSceneType=1".
        model.url = H5UrlManagerUtils.getCommonUrl("/index.html#/scene-detail-main-page?backNative=true&firstPageFromNative=true&roomId="+roomId+(sceneId?.let { "&sceneId=$it" } ?: "")+"&recSceneType="+recSceneType+(sceneInfo?.let { "&sceneInfo="+ URLEncoder.encode(it, "utf-8") }?:""))
        openUrl(context, model)
    }

    /**
     * 智能空间-场景列表页
     */
    override fun intelligentScene(context: Context, roomId: Long, filterDid: String) {
        val model = BaseWebModel()
        model.isFullScreen = true
        model.webHandleBack = true
        model.isHomeMap = true
        model.name = "场景列表页"
        // roomId and filterDid are both always present here; for example, roomId 5 and filterDid
        // "abc" end the URL with "&roomId=5&filterDid=abc".
        model.url = H5UrlManagerUtils.getCommonUrl("/index.html#/scene-list-main-page?backNative=true&firstPageFromNative=true&roomId="+roomId+"&filterDid=$filterDid")
        openUrl(context, model)
    }

    /**
     * Nothing is set up here, and the page methods rely on no state that init would create.
     */
    override fun init(context: Context) {

    }
}
