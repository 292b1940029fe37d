/*
 * Sends scene operations (moving scenes between rooms, copying, saving and running a scene now) to
 * the model or the device service, and reports each outcome back to the contract view. Each
 * request is an observable that gets thread scheduling and response unwrapping applied, and most
 * are added to mCompositeDisposable. Success and failure go to the view through null-safe calls,
 * and failures are also logged. saveScene first builds a filtered copy of the scene.
 * handleRoomScene splits the cached aggregationBean data into the scenes of one room or the scenes
 * of all other rooms.
 */
package com.mimemex.viomidevice.block.scene.intelligent

import android.text.TextUtils

import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.commonviomi.mvp.BasePresenter
import com.mimemex.devicelib.bean.Scene
import com.mimemex.viomidevice.api.retorfit.DeviceApi
import com.mimemex.viomidevice.block.scene.SceneEditManagerImpl
import com.mimemex.viomidevice.block.scene.createV2.LocalSceneResultUtilsV2
import com.mimemex.viomidevice.block.scene.enums.SceneConstants
import com.mimemex.viomidevice.model.bean.AggregationBean

import org.json.JSONArray

class SceneListPresenter : BasePresenter<SceneListContract.View, SceneListModel>(), SceneListContract.Presenter {

    private var sceneRoomId: Long = 0
    private var aggregationBean: AggregationBean? = null

    /**
     * The scene ids are sent as a JSONArray. changeSize and type are not sent with the request and
     * are only handed back through moveSceneSuccCallBack.
     */
    override fun moveScene(familyId: Long, roomId: Long, sceneId: List<Int>, changeSize: Int, type: Int) {
        // When mModel is null no request is made, so the view gets neither the success nor the
        // failure callback.
        mModel?.run {
            // onTerminateDetach drops the chain's upstream and downstream references once it ends
            // or is disposed, so the view-touching lambdas are not held afterwards.
            mCompositeDisposable.add(this.moveScene(familyId, roomId, JSONArray(sceneId))
                    .compose(SchedulerProvider.applySchedulers())
                    .compose(ResponseTransformer.handleResult()).onTerminateDetach()
                    .subscribe(
                            {
                                mView?.moveSceneSuccCallBack(changeSize, type)
                            }, {
                        it.printStackTrace()
                        VAppLog.e(TAG, it.message)
                        // The message can be null and is passed on unchanged.
                        mView?.showFailMsg(it.message)
                    })
            )
        }
    }

    override fun copyScene(familyId: Long, roomId: Long, sceneId: Long) {
        mModel?.run {
            mCompositeDisposable.add(this.copyScene(familyId, roomId, sceneId)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult()).onTerminateDetach()
                .subscribe(
                    {
                        mView?.copySceneSuccess()
                    },{
                        it.printStackTrace()
                        VAppLog.e(TAG, it.message)
                        mView?.showFailMsg(it.message)
                    })
            )
        }
    }

    /**
     * Returns the scenes whose ids are not listed for roomId. These come from the cached
     * aggregation data, and no request is made.
     */
    override fun getOtherRoomScene(roomId: Long): MutableList<Scene> {
        return this.handleRoomScene(roomId, true)
    }


    override fun saveScene(familyId: Long, save: Scene) {
        // A fresh Scene is filled field by field, so the triggers and actions dropped below are
        // never removed from the caller's save object.
        val scene = Scene()
        scene.presetSceneId = save.presetSceneId
        scene.sceneId = save.sceneId
        scene.familyId = familyId
        scene.name = save.name
        // The room id is copied from save.
        scene.sceneRoomId = save.sceneRoomId
        scene.userId = save.userId
        scene.status = save.status
        scene.imgUrl = save.imgUrl
        scene.type = save.type
        scene.actionDepiction = save.actionDepiction
        scene.shallowBackgroundColor = save.shallowBackgroundColor
        scene.deepBackgroundColor = save.deepBackgroundColor
        scene.sort = save.sort
        scene.recommendFlag = save.recommendFlag
        scene.effictTime = save.effictTime
        scene.triggerRelation = save.triggerRelation
        scene.isAutoCreateScene = save.isAutoCreateScene

        for (trigger in save.triggers) {
            // TextUtils.isEmpty is true for both null and "", so any trigger without a device id
            // is left out.
            if (TextUtils.isEmpty(trigger.did)) continue
            else scene.addTriggers(trigger)
        }

        for (action in save.actions) {
            // Only device actions (MODE_DEVICE) must carry a did. A MODE_TIME delay action with no
            // did is kept, while a MODE_DEVICE action with an empty did is dropped.
            if (action.exeMode == SceneConstants.MODE_DEVICE && TextUtils.isEmpty(action.did)) {
                continue
            }
            scene.addActions(action)
        }
        mModel?.run {
            mCompositeDisposable.add(
                this.saveScene(scene)
                    .compose(SchedulerProvider.applySchedulers())
                    .compose(ResponseTransformer.handleResult()).onTerminateDetach()
                    .subscribe(
                        {
                            mView?.saveSuccCallBack()
                        }, {
                        it.printStackTrace()
                        VAppLog.e(TAG, it.message)
                        // Save errors go to saveFailCallBack rather than showFailMsg.
                        mView?.saveFailCallBack(it.message)
                    })
            )

        }
    }

    override fun actionNow(sceneId: Int, familyId: Long) {
        mModel?.run {
            mCompositeDisposable.add(this.actionNow(sceneId, familyId)
                    .compose(SchedulerProvider.applySchedulers())
                    .compose(ResponseTransformer.handleResult()).onTerminateDetach()
                    .subscribe(
                            {
                                mView?.actionNowSuccCallBack()
                            }, {
                        it.printStackTrace()
                        VAppLog.e(TAG, it.message)
                        mView?.showFailMsg(it.message)
                    })
            )

        }
    }

    /**
     *
     *
     * @param roomId 当前房间id
     * @param isOther 是否要显示其他房间的场景
     *
     * 查询房间中是否有场景，结果集有两个：
     * 1、本房间的场景集合
     * 2、其他房间场景集合
     */
    private fun handleRoomScene(roomId: Long, isOther: Boolean): MutableList<Scene> {

        // When aggregationBean is null this evaluates to null, and the check below turns that into
        // an empty list.
        var roomSceneList = aggregationBean?.run {
            val viewSceneList = mutableListOf<Scene>()
            var oneRoomList = listOf<Int>()
            // The first relation whose roomId matches is used. If none matches, oneRoomList stays
            // empty: the other-rooms branch then returns every scene and the this-room branch
            // returns none.
            for (bean in sceneRoomRelationList) {
                if (roomId == bean.roomId) {
                    oneRoomList = bean.sceneIds//查询到该房间的场景id
                    break
                }
            }
            if (isOther) {//显示其他房间的集合
                for (sceneBean in sceneInfoList) {
                    if (!oneRoomList.contains(sceneBean.id)) {
                        viewSceneList.add(sceneBean)//拿到其它房间的场景
                    }
                }
                return@run viewSceneList
            }

            //此房间的场景
            for (o in oneRoomList) {
                val index = o as Int
                for (sceneBean in sceneInfoList) {
                    if (sceneBean.id?.toInt() == index) {//找到场景
                        viewSceneList.add(sceneBean)
                    }
                }
            }
            return@run viewSceneList
        }

        if (roomSceneList == null) {
            roomSceneList = mutableListOf<Scene>()
        }
        return roomSceneList
    }

    /**
     * The gateway list is handed to the shared SceneEditManagerImpl local manager and not to the
     * view. An error is only logged.
     */
    private fun getGatewayDeviceList(familyId: Long) {
        mModel?.run {
            mCompositeDisposable.add(
                this.gatewayDevices(familyId)
                    .compose(SchedulerProvider.applySchedulers())
                    .compose(ResponseTransformer2.handleListResult()).onTerminateDetach()
                    .subscribe({
                        SceneEditManagerImpl.getInstance().localManager.handleGatewayDevices(it)
                    }, {
                        it.printStackTrace()
                        VAppLog.e(TAG, it.message)
                    })
            )

        }
    }


    /**
     * Calls DeviceApi directly instead of mModel and stores the result in the static
     * LocalSceneResultUtilsV2.localSceneResultV2. Errors are only printed.
     */
    private fun getLocalSceneListV2(familyId: Long) {
        val observable = DeviceApi.getService().pullLocalSceneV2(familyId.toString())
                .compose(SchedulerProvider.SchedulersTransformer1())
                .compose(ResponseTransformer2.handleResult())
        observable.subscribe({ t ->
            LocalSceneResultUtilsV2.localSceneResultV2 = t
        }, { t ->
            t.printStackTrace()
        })
    }


}
