/*
 * Carries one event on the speech message bus. It holds an integer code that names the kind of
 * event and an optional payload whose type depends on that code. The codes are constants offset
 * from a shared base.
 */
package com.mimemex.speech.util

/**
 * msgId is meant to be one of the companion codes, but nothing checks this. msgObject is untyped
 * and nullable, so a receiver must cast it according to msgId.
 */
class SpeechBusEvent(val msgId: Int, val msgObject: Any?) {

    companion object {
        /**
         * Each public code is this base plus an offset from 1 to 25, so the 25 codes run from 1001
         * to 1025 with no gaps or repeats. The offsets are not declared in order:
         * MSG_EXTRACT_CHAT_ITEM is 1002 and MSG_EXIT_CHAT is 1010. Check the whole list before
         * adding a code.
         */
        private const val MSG_BASE = 1000
        //语音内容, Object为String
        const val MSG_SPEAK_CONTENT = MSG_BASE + 1
        //Tts结束播放
        const val MSG_TTS_END = MSG_BASE + 3

        const val MSG_TTS_START = MSG_BASE + 4

        //ASR正在识别中
        const val MSG_ASR_RECOGNIZING = MSG_BASE + 5
        //ASR结束展示,Object为String
        const val MSG_ASR_RECOGNIZE_END = MSG_BASE + 6

        //自定义布局
        const val MSG_CUSTOM_LAYOUT = MSG_BASE + 7
        //隐藏对话框
        const val MSG_HIDE_DIALOG = MSG_BASE + 8
        //只有当前语义，终端不播报
        const val MSG_JUST_CONTENT = MSG_BASE + 9

        //隐藏动画
        const val MSG_REFRESH_WAVE_STATUS = MSG_BASE + 11
        //退出消息
        const val MSG_EXIT_CHAT = MSG_BASE + 10
        //选中对话框 头像，用于通知显示云端音乐语义
        const val MSG_CHOSE_CONTENT = MSG_BASE + 12
        //显示对话框
        const val MSG_SHOW_DIALOG = MSG_BASE + 13
        //语音异常
        const val MSG_SPEECH_ERROR = MSG_BASE + 14
        //更新Actor来源
        const val MSG_UPDATE_ACTOR_SOURCE = MSG_BASE + 15
        //唤醒后handleTask返回结果
        const val MSG_HANDLE_SKILL_DM_TASK_RESULT = MSG_BASE + 16
        //唤醒到handleTask开始执行前回调
        const val MSG_HANDLE_SKILL_DM_TASK_BEGIN = MSG_BASE + 17
        //handleTask执行结束后回调
        const val MSG_HANDLE_SKILL_DM_TASK_END = MSG_BASE + 18
        //插入显示文本
        const val MSG_INSERT_SHOW_TEXT = MSG_BASE + 19

        //隐藏技能提示文本
        const val MSG_HIDE_SKILL_TIPS = MSG_BASE + 20
        //唤醒
        const val MSG_START_RECORD = MSG_BASE + 21
        //ASR完成
        const val MSG_EXTRACT_CHAT_ITEM = MSG_BASE + 2
        //拦截去消费ASR
        const val MSG_HANDLE_ASR = MSG_BASE + 23
        //拦截去消费唤醒
        const val MSG_HANDLE_WAKEUP = MSG_BASE + 22
        //引擎开始重连
        const val MSG_REINIT_START = MSG_BASE + 24
        //引擎重连结束
        const val MSG_REINIT_FINISH = MSG_BASE + 25
    }
}
