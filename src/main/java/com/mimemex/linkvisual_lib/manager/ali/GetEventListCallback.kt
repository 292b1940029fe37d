/*
 * Handles the event-list query for one device and chains it into a detail query. Event ids pulled
 * from the response go to manager.getEventListDetail along with the same iotId and wrapper, so
 * wrapper receives the detail result rather than the list itself. When no ids are found, wrapper
 * gets "{}" directly. Every failure is logged under "AliApiManager" and sent to errorWrapper.
 */
package com.mimemex.linkvisual_lib.manager.ali

import com.aliyun.alink.apiclient.utils.GsonUtils
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.mimemex.linkvisual_lib.bean.EventListBean
import com.mimemex.linkvisual_lib.http.ali.AliApiRequestEntity
import com.mimemex.linkvisual_lib.utils.LinkVisualLog
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper

class GetEventListCallback(
    private val entity: AliApiRequestEntity,
    private val manager: AliManager,
    private val wrapper: LinkVisualWrapper<String>,
    private val iotId:String,
    private val errorWrapper: LinkVisualWrapper<String>
) :IoTCallback{
    /**
     * A null exception is replaced by a generic "request error" Throwable, so errorWrapper never
     * receives null.
     */
    override fun onFailure(request: IoTRequest?, e: Exception?) {
        val throwable = e?.apply {
            printStackTrace()
        }?:Throwable("request error")
        LinkVisualLog.e("AliApiManager",throwable.message)
        errorWrapper.onError(throwable)
    }

    override fun onResponse(request: IoTRequest?, response: IoTResponse?) {
        response?.let {
            // A non-200 code ends processing here with an error that carries the code and both
            // messages.
            if (200 != response.code) {
                val throwable = Throwable(
                    "response code =${response.code},message=${response.message},localizedMsg=${response.localizedMsg}")
                LinkVisualLog.e("AliApiManager",throwable.message)
                errorWrapper.onError(throwable)
                return
            }
            if (!entity.needData) {
                val eventIdList = mutableListOf<String>()
                if(eventIdList.isEmpty()){
                    wrapper.onNext("{}")
                    return
                }
                manager.getEventListDetail(iotId,eventIdList,wrapper)
                return
            }

            // The return inside run leaves onResponse, so null data reports a single error and
            // nothing else runs.
            val result = response.data?: let {
                Throwable("response data is null").run {
                    LinkVisualLog.e("AliApiManager",message)
                    errorWrapper.onError(this)
                    return
                }
            }
            if (EventListBean::class.java == String::class.java) {
                val temp = result.toString()
                val eventIdList = mutableListOf<String>()
                if(eventIdList.isEmpty()){
                    wrapper.onNext("{}")
                    return
                }
                manager.getEventListDetail(iotId,eventIdList,wrapper)
                return
            }
            try {
                // Parsing uses GsonUtils with EventListTypeToken. A null parse result, a null
                // eventList, null items and null eventIds are all skipped, so a list like
                // [{eventId:"a"},{eventId:null},null] yields just ["a"].
                val temp = GsonUtils.parseJson(result.toString(), EventListTypeToken().type) as EventListBean?
                val eventIdList = mutableListOf<String>()
                temp?.let{
                    it.eventList?.forEach {item->
                        item?.run {
                            eventId?.let{eventId->
                                eventIdList.add(eventId)
                            }
                        }
                    }
                }
                // An empty id list short-circuits to "{}", so no detail request is sent when there
                // is nothing to look up.
                if(eventIdList.isEmpty()){
                    wrapper.onNext("{}")
                    return
                }
                manager.getEventListDetail(iotId,eventIdList,wrapper)
            } catch (e: Exception) {
                LinkVisualLog.e("AliApiManager",e.message)
                errorWrapper.onError(e)
            }
        }?:let{
            Throwable("response null").run {
                LinkVisualLog.e("AliApiManager",message)
                errorWrapper.onError(this)
            }
        }
    }

}
