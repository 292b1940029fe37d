/*
 * Only a namespace: it holds no state, and each nested class adds nothing to its Scene parent.
 */
package com.mimemex.devicelib.bean.scene

import com.mimemex.devicelib.bean.Scene

/**
 * 场景详情：云端场景详情的各部分，与 [Scene] 的同名嵌套类同形（触发条件、执行动作、扩展字段、语音触发）。
 */
class SceneDetailBean {
    class Trigger : Scene.Trigger()
    class Action : Scene.Action()
    class ExpandVo : Scene.ExpandVo()
    class VoiceTriggerVo : Scene.VoiceTriggerVo()
}
