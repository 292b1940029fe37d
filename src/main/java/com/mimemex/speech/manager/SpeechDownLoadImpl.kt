/*
 * Bridges AI resource update events to a Handler as Messages: what 8 when an update is found, 10
 * with a progress map during the download, and 9 when the update finishes, fails, or runs past ten
 * minutes. A single timer disposable enforces that timeout; it is started when an update is found
 * and cleared on finish or error. A null handler only suppresses the messages.
 */
package com.mimemex.speech.manager

import android.os.Handler
import android.os.Message

import cn.com.mimemex.ailib.api.VioAIUpdateListener

import com.mimemex.speech.util.VLogUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class SpeechDownLoadImpl(private val handler: Handler?) : VioAIUpdateListener {

    private var mDisposable: Disposable? = null

    override fun onUpdateFound(info: String?) {
        VLogUtil.d(TAG, "onUpdateFound: $info.")
        startTimer()
        handler?.let {
            Message.obtain(it, 8).sendToTarget()
        }
    }

    override fun onUpdateFinish() {
        VLogUtil.d(TAG, "onUpdateFinish.")
        mDisposable?.dispose()
        mDisposable = null
        handler?.let {
            Message.obtain(it, 9).sendToTarget()
        }
    }

    override fun onDownloadProgress(progress: Float) {
        VLogUtil.d(TAG, "onDownloadProgress: $progress.")
        val data: MutableMap<String, Int> = HashMap()
        // The conversion truncates toward zero, so a progress of 45.9 is sent as 45.
        data["progress"] = progress.toInt()
        data["speed"] = -101
        handler?.let {
            Message.obtain(it, 10, data).sendToTarget()
        }
    }

    override fun onError(code: Int, info: String?) {
        VLogUtil.e(TAG, "onError: , code = $code, info = $info.")
        // An error ends the update the same way onUpdateFinish does, so the receiver sees message
        // 9 in both cases.
        mDisposable?.dispose()
        mDisposable = null
        handler?.let {
            Message.obtain(it, 9).sendToTarget()
        }
    }

    override fun onUpgrade(info: String?) {
        VLogUtil.d(TAG, "onUpgrade: $info.")
    }

    private fun startTimer() {
        // Any earlier timer is cancelled first, so a second onUpdateFound restarts the full ten
        // minutes instead of leaving two timers running.
        mDisposable?.dispose()
        mDisposable = null

        // onTerminateDetach drops references once the timer ends, and the timeout message is
        // posted from the main thread.
        mDisposable = Observable.timer(10, TimeUnit.MINUTES)
            .subscribeOn(Schedulers.io())
            .onTerminateDetach()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                handler?.let {
                    Message.obtain(it, 9).sendToTarget()
                }
            }) { throwable: Throwable? -> VLogUtil.e(TAG, throwable?.message ?: "") }
    }

    companion object {
        private val TAG = SpeechDownLoadImpl::class.java.simpleName
    }

}
