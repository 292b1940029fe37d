/*
 * Loads the family's scenes through the model and keeps those with trigMode 6 as DeviceData
 * entries in mMySkillList. It then pushes that list to the view. aggregation rebuilds the list,
 * and clearNewTag and deleteScene work on that same list, so deleteScene's position must index the
 * list last sent to the view. Requests run through SchedulerProvider and are tracked in
 * mCompositeDisposable.
 */
package com.mimemex.module_speech.presenter

import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.commonviomi.mvp.BasePresenter
import com.mimemex.lib_base_mimemex.router.service.IMimemexDeviceRouterService
import com.mimemex.lib_base_mimemex.util.RouterUtils
import com.mimemex.module_speech.data.entity.AggregationBean
import com.mimemex.module_speech.data.entity.DeviceData
import com.mimemex.module_speech.presenter.contract.SceneListContract
import com.mimemex.module_speech.presenter.model.SceneListModel
import org.json.JSONArray

open class SpeechSceneListPresenter : BasePresenter<SceneListContract.ISceneView, SceneListModel>(), SceneListContract.IScenePresenter{

    /**
     * 我的语音执行设备列表
     */
    private val mMySkillList = mutableListOf<DeviceData>()

    private val deviceRouterService: IMimemexDeviceRouterService =
        RouterUtils.getService(IMimemexDeviceRouterService::class.java) as IMimemexDeviceRouterService

    override fun aggregation() {
        // Cleared before the request so a reload does not append to earlier results.
        if (mMySkillList.isNotEmpty()) mMySkillList.clear()
        mCompositeDisposable.add(mModel.aggregation(deviceRouterService.getFamilyId())
            .compose(SchedulerProvider.SchedulersTransformer1())
            .onTerminateDetach()
            .subscribe(
                {
                    // A null result skips the loop, and the view still receives the now empty
                    // list.
                    val aggregationBean = it.mobBaseRes.result as AggregationBean?
                    aggregationBean?.sceneInfoList?.filter {am->
                            am.trigMode==6
                    }
                        ?.reversed() ?.let { list ->
                            var number =aggregationBean.sceneInfoList.size
                        for (scene in list) {
                            val deviceData = DeviceData()
                            deviceData.name = scene.name
                            // Quoted first voice trigger grammar, falling back to the scene name
                            // when the scene has no triggers.
                            deviceData.description = "\""+(if (scene.voiceTriggers.isEmpty()) scene.name else scene.voiceTriggers[0].grammar) +"\""
                            deviceData.isCanDel = true//是否可删除
                            deviceData.total=number
                            // This converted id is what deleteScene later sends to the server.
                            deviceData.skillId = scene.id.toInt()
                            deviceData.unifyInfos = scene.unifyInfos
                            mMySkillList.add(deviceData)
                        }

                    }
                    mView?.aggregationCallBack(mMySkillList)
                },
                {
                    it.printStackTrace()
                })
        )
    }

    override fun clearNewTag() {
        for(data in mMySkillList){
            data.isNew = false
        }
        mView?.aggregationCallBack(mMySkillList)
    }

    /**
     * 删除技能
     */
    override fun deleteScene(position:Int){

        // The body is a JSON array holding the one skillId, e.g. [12].
        val requestBody = MParams()
            .getJsonStrRequestBody(JSONArray(listOf(mMySkillList[position].skillId)).toString())

        mCompositeDisposable.add(
            mModel.deleteScene(deviceRouterService.getFamilyId(), requestBody)
                .compose(SchedulerProvider.SchedulersTransformer1())
                .onTerminateDetach()
                .subscribe({
                    // The entry is dropped only after the server call succeeds; on error the list
                    // and the view stay unchanged.
                    mMySkillList.removeAt(position)
                    mView?.aggregationCallBack(mMySkillList)
                }, {
                    it.printStackTrace()
                }))
    }
}
