/*
 * Keeps a full scene list and a recommended-scene list in memory, loads both from the server and
 * reports every result or failure to the IDeviceCallBack listeners. refreshScenes drives the flow:
 * after a successful load it reports the full list, then fills recommendations, by filtering the
 * home pad's picks against the loaded scenes on HOMEPAD builds or by taking the server defaults
 * otherwise. Without a token both lists are emptied and reported empty with no request. The
 * getters hand out the live lists, which later refreshes clear and refill in place.
 */
package com.mimemex.devicelib.manager

import android.text.TextUtils
import com.mimemex.devicelib.api.DeviceApi
import com.mimemex.devicelib.bean.Scene
import com.mimemex.devicelib.builder.DeviceType
import com.mimemex.devicelib.manager.inter.IDeviceCallBack
import com.mimemex.devicelib.retrofit.response.ResponseTransformer
import com.mimemex.devicelib.retrofit.response.ResponseTransformer2
import com.mimemex.devicelib.retrofit.schedules.SchedulerProvider
import com.mimemex.devicelib.utils.Constants
import com.mimemex.devicelib.utils.VLog

/**
 * Each notification reads this list at the moment it fires, so a swap through
 * updateDeviceCallBackList takes effect for later results.
 */
class SceneManager(private var mDeviceCallBackList: List<IDeviceCallBack>) {

    companion object {
        const val TAG = "SceneManager"
    }

    /**
     * Full scene list, with manual scenes first after each successful refresh.
     */
    private val mScenes = ArrayList<Scene>()

    /**
     * 推荐场景，首页获取推荐场景，根据Homepad获取的推荐场景配合场景列表提供的场景进行展示
     */
    private val mScenesRecommend = ArrayList<Scene>()

    /**
     * 刷新场景列表
     */
    fun refreshScenes() {
        VLog.d(TAG, "refreshScenes")
        if (!TextUtils.isEmpty(DeviceCentre.getInstance().token)) {
            val result = DeviceApi
                .getService()
                .getSceneList(DeviceCentre.getInstance().token)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
            result.subscribe({
                VLog.d(TAG, "refreshScenes suc")
                mScenes.clear()
                mScenes.addAll(it)
                // Manual scenes go before the rest; sortWith is stable, so the server's order
                // holds within each group.
                mScenes.sortWith { a: Scene, b: Scene ->

                    if ((a.isManual && b.isManual) || (!a.isManual && !b.isManual)) {
                        0
                    } else if (a.isManual) {
                        -1
                    } else {
                        1
                    }

                }
                //先更新场景，再更新推荐场景。推荐场景要在场景基础上进行过滤

                onSceneCallBack()

                // The map is built after sorting and keyed by scene id; a repeated id keeps the
                // later scene.
                if (Constants.mDeviceType == DeviceType.HOMEPAD){
                    val sceneMap = HashMap<Int, Scene>()//用map优化查找
                    for (scene in mScenes) {
                        sceneMap[scene.id] = scene
                    }
                    getRecommendScenes(sceneMap)
                }else{
                    refreshRecommendDefaultScenes()
                }

            }, {
                it.printStackTrace()
                // Listeners hear of every failure; without a message the throwable's own description is passed.
                if (null != it.message){
                    VLog.d(TAG, "refreshScenes${it.message}")
                    onSceneFailCallBack(-1,it.message!!)
                } else {
                    onSceneFailCallBack(-1, it.toString())
                }

            })
        } else {
            // With no token both listeners fire with empty lists, so the display clears without a
            // network call.
            mScenesRecommend.clear()
            mScenes.clear()
            onSceneCallBack()
            recommendSceneCallBack()
        }
    }

    /**
     * 获取推荐场景，必须根据场景列表，进行过滤。首页只展示其中的内容
     */
    fun getRecommendScenes(sceneMap: Map<Int, Scene>){
        VLog.d(TAG, "getRecommendScenes")
        // With no scenes to match against nothing can be recommended, so the request is skipped.
        if (sceneMap.isEmpty()){
            mScenesRecommend.clear()
            recommendSceneCallBack()
        }else{
            val result = DeviceApi
                .getService()
                .getRecommendScenes(DeviceCentre.getInstance().token,DeviceCentre.getInstance().homePadDid)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
            result.subscribe({
                VLog.d(TAG, "getRecommendScenes suc")
                mScenesRecommend.clear()
                // Each recommendation is matched by its sceneId against the full list's ids;
                // unmatched ones are dropped, and kept ones are the full-list objects in
                // recommendation order.
                for (scene in it) {
                    if (sceneMap.containsKey(scene.sceneId)){
                        sceneMap[scene.sceneId]?.let { it1 -> mScenesRecommend.add(it1) }
                    }
                }
                recommendSceneCallBack()
            },{
                it.printStackTrace()
                // Failures are reported with code -1; the full list already delivered stays as it
                // is.
                if (null != it.message){
                    VLog.d(TAG, "getRecommendScenes${it.message}")
                    recommendSceneFailCallBack(-1,it.message!!)
                } else {
                    recommendSceneFailCallBack(-1, it.toString())
                }

            })
        }
    }

    /**
     * 推荐场景下显示默认云端配置的场景
     */
    fun refreshRecommendDefaultScenes() {
        VLog.d(TAG, "refreshRecommendDefaultScenes")
        if (!TextUtils.isEmpty(DeviceCentre.getInstance().token)) {
            val result = DeviceApi.getService().defaultScene
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer2.handleResult())
            result.subscribe({
                VLog.d(TAG, "refreshRecommendDefaultScenes suc")
                mScenesRecommend.clear()
                // Only the first four defaults are kept; for example, six returned scenes leave
                // the first four.
                if (it.size > 4) {
                    mScenesRecommend.addAll(it.subList(0, 4))
                } else {
                    mScenesRecommend.addAll(it)
                }
                recommendSceneCallBack()

            }, {
                it.printStackTrace()
                if (null != it.message){
                    VLog.d(TAG, "refreshRecommendDefaultScenes${it.message}")
                    recommendSceneFailCallBack(-1,it.message!!)
                } else {
                    recommendSceneFailCallBack(-1, it.toString())
                }

            })
        } else {
            mScenesRecommend.clear()
            recommendSceneCallBack()
        }
    }


    /**
     * Empties both lists without notifying any listener.
     */
    fun clearSceneCache() {
        mScenes.clear()
        mScenesRecommend.clear()
    }


    /**
     * 获取场景列表
     */
    fun getScenes(): ArrayList<Scene> {
        // Returns the live list rather than a copy, so callers see it cleared and refilled by
        // later refreshes.
        return mScenes
    }

    /**
     * 获取推荐场景
     */
    fun getRecommendScenes(): ArrayList<Scene> {
        return mScenesRecommend
    }

    /**
     * Every listener receives the same list instance held here.
     */
    private fun onSceneCallBack() {
        mDeviceCallBackList?.let {
            for (callBack in it) {
                callBack.onSceneList(mScenes)
            }
        }
    }

    private fun onSceneFailCallBack(code:Int, msg: String) {
        mDeviceCallBackList?.let {
            for (callBack in it) {
                callBack.onSceneListFail(code,msg)
            }
        }
    }

    private fun recommendSceneCallBack() {
        mDeviceCallBackList?.let {
            for (callBack in it) {
                callBack.onSceneRecommend(mScenesRecommend)
            }
        }
    }

    private fun recommendSceneFailCallBack(code:Int, msg: String) {
        mDeviceCallBackList?.let {
            for (callBack in it) {
                callBack.onSceneRecommendFail(code,msg)
            }
        }
    }

    /**
     * Requests already in flight report to whichever list is set when they finish.
     */
    fun updateDeviceCallBackList(callBacks: List<IDeviceCallBack>) {
        mDeviceCallBackList = callBacks
    }
}
