/*
 * Loads scenes the same way as the scene list but serves a preview: scenes with trigMode 6 become
 * non-deletable DeviceData entries. The view receives only the first three entries plus the full
 * count. If the router service is missing, aggregation does nothing. clearNewTag resets isNew on
 * every entry and resends the same three-item preview.
 */
package com.mimemex.module_speech.presenter

import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.commonviomi.mvp.BasePresenter
import com.mimemex.lib_base_mimemex.router.service.IMimemexDeviceRouterService
import com.mimemex.lib_base_mimemex.util.RouterUtils
import com.mimemex.module_speech.data.entity.AggregationBean
import com.mimemex.module_speech.data.entity.DeviceData
import com.mimemex.module_speech.presenter.contract.SceneListContract
import com.mimemex.module_speech.presenter.model.SceneListModel

open class SpeechSkillCenterScenePresenter : BasePresenter<SceneListContract.ISceneView, SceneListModel>(), SceneListContract.IScenePresenter{

    /**
     * 我的语音执行设备列表
     */
    private val mMySkillList = mutableListOf<DeviceData>()

    private val deviceRouterService: IMimemexDeviceRouterService? =
        RouterUtils.getService(IMimemexDeviceRouterService::class.java) as? IMimemexDeviceRouterService

    override fun aggregation() {
        // Returning here also leaves any previously loaded list untouched, since clearing happens
        // only after this check.
        if (deviceRouterService==null) return
        if (mMySkillList.isNotEmpty()) mMySkillList.clear()
        mCompositeDisposable.add(mModel.aggregation(deviceRouterService.getFamilyId())
            .compose(SchedulerProvider.SchedulersTransformer1())
            .onTerminateDetach()
            .subscribe(
                {
                    // Matching scenes are kept in reverse response order, so the last trigMode 6
                    // scene in the response comes first.
                    val aggregationBean = it.mobBaseRes.result as AggregationBean?
                    var sceneList =aggregationBean!!.sceneInfoList.filter {am->
                        am.trigMode==6
                    }.reversed()
                    for (scene in sceneList) {
                        val deviceData = DeviceData()
                        deviceData.name = scene.name
                        deviceData.description = "\""+(if (scene.voiceTriggers.isEmpty()) scene.name else scene.voiceTriggers[0].grammar) +"\""
                        // Entries here cannot be deleted, unlike those built by
                        // SpeechSceneListPresenter.
                        deviceData.isCanDel = false//是否可删除
                        deviceData.skillId = scene.id.toInt()
                        deviceData.unifyInfos = scene.unifyInfos
                        mMySkillList.add(deviceData)
                    }
                    // With 5 matching scenes the view gets entries 0 to 2 and the count 5; with 2
                    // scenes it gets both and the count 2.
                    mView?.aggregationCallBack(mMySkillList.take(3),mMySkillList.size)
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
        mView?.aggregationCallBack(mMySkillList.take(3),mMySkillList.size)
    }

}
