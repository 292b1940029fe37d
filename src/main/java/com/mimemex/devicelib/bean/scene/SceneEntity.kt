/*
 * A plain data holder for a scene's basic information, its trigger and action lists and its expand
 * and voice-trigger data. It reuses the nested Trigger, Action, ExpandVo and VoiceTriggerVo types
 * of SceneDetailBean and, unlike the other scene beans, does not implement Parcelable.
 */
package com.mimemex.devicelib.bean.scene

import com.mimemex.devicelib.bean.scene.SceneDetailBean.Action
import com.mimemex.devicelib.bean.scene.SceneDetailBean.ExpandVo
import com.mimemex.devicelib.bean.scene.SceneDetailBean.Trigger
import com.mimemex.devicelib.bean.scene.SceneDetailBean.VoiceTriggerVo

// 场景基本信息
class SceneEntity{
    /**
     * id starts as null, while familyId and sceneRoomId are nullable but start at 0, so checks for
     * "not set" must allow for both null and 0.
     */
    var id: Int? = null
    var userId: String? = null
    var familyId: Long? = 0
    var sceneRoomId: Long? = 0
    var name: String? = null
    var effictTime: String? = null
    var week: String? = null
    var weekStr: String? = null
    var createTime: String? = null
    var imgUrl: String? = null
    var homepadImgUrl: String? = null
    var type: String? = null
    var actionDepiction: String? = null
    var shallowBackgroundColor: String? = null
    var deepBackgroundColor: String? = null
    var status = 0
    var recommendFlag = 0
    var sort = 0
    var triggers: MutableList<Trigger>? = null
    var actions: MutableList<Action>? = null
    var triggerRelation = 0
    var imgId = 0
    var createNow = false
    var autoCreateScene = false
    var recommendDesc: String? = null
    var recommendImg: String? = null
    var roomId = 0
    var roomName: String? = null
    var expandVo: ExpandVo? = null
    var trigMode = 0
    var voiceTriggers: MutableList<VoiceTriggerVo>? = null
    var isLocal = 0
    /**
     * Non-null, unlike the other Long ids, so it reads as 0 until assigned.
     */
    var gatewayId: Long = 0


}
