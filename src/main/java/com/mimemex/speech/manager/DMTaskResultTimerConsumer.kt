/*
 * Timer callback that closes the dialog. It posts message 1, carrying impl.pIsStopDialog, to
 * impl's handler, records a close-dialog click statistic, and then disposes and clears
 * impl.mTimerDisposable so that the finished timer is no longer held.
 */
package com.mimemex.speech.manager

import android.os.Message

import com.mimemex.devicelib.retrofit.MParams
import com.mimemex.speech.entity.GuideOrFeedback

import io.reactivex.functions.Consumer

import org.json.JSONObject

/*
定时关闭对话的定时任务
 */
internal class DMTaskResultTimerConsumer(private val impl: VMSpeechImpl,private val guideOrFeedback: GuideOrFeedback?, private val nlpCode: Int?
, private val customDisplay: Any?, private val customNlg: Any?, private val localAction: Any?,
    private val currentUserNickName: Any?, private val isShowUserNickName: Boolean, private val dmTaskResult: JSONObject) : Consumer<Long> {

    override fun accept(aLong: Long) {
        impl.handler?.run {
            // This step is skipped when the handler is null; the statistic and the cleanup still
            // run.
            Message.obtain(this, 1, impl.pIsStopDialog).sendToTarget()
        }

        //_点击关闭_回调_跟随超时关闭
        MimemexSpeechManager.getInstance().statisticsUtil?.run {
            val params = MParams()
                .add("vui_enter_source", "1")
            this.writeVoiceClickStatistics("vui_close_dialog_voiceapp", params.jsonObject)
        }

        // The field is set to null after disposal so that impl no longer references a spent timer.
        impl.mTimerDisposable?.dispose()
        impl.mTimerDisposable = null
    }
}
