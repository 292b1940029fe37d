/*
 * Runs as a WorkManager task that only posts event code 1021 on SpeechRxBus, leaving the actual
 * processing to whatever handles that event.
 */
package com.mimemex.speech.collection.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.mimemex.speech.collection.AudioCollectionManager
import com.mimemex.speech.util.SpeechRxBus
import com.mimemex.vlog.Vlog

class AudioCollectionWorker constructor(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        return try {
            SpeechRxBus.getInstance().post(1021)
            Vlog.d(AudioCollectionManager.TAG, "启动具体工作处理")
            // Success means only that the event was posted, and an exception from posting reports
            // failure.
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }

    }

}
