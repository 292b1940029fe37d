package com.mimemex.speech.util

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * In-process event bus of the speech module: post(msgId, obj) hands a SpeechBusEvent to every
 * subscriber on the posting thread.
 */
class SpeechRxBus private constructor() {

    private val bus: Subject<SpeechBusEvent> = PublishSubject.create<SpeechBusEvent>().toSerialized()

    fun post(msgId: Int) {
        post(msgId, null)
    }

    fun post(msgId: Int, msgObject: Any?) {
        bus.onNext(SpeechBusEvent(msgId, msgObject))
    }

    fun subscribe(consumer: Consumer<SpeechBusEvent>): Disposable {
        // An exception in one subscriber is logged and does not end its subscription.
        return bus.subscribe({
            try {
                consumer.accept(it)
            } catch (e: Exception) {
                VLogUtil.e(TAG, "subscriber failed: ${e.message}")
            }
        }, { VLogUtil.e(TAG, it.message ?: "") })
    }

    companion object {
        private const val TAG = "SpeechRxBus"
        private val sInstance: SpeechRxBus by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SpeechRxBus() }

        @JvmStatic
        fun getInstance(): SpeechRxBus = sInstance
    }
}
