/*
 * Receives string replies from a cloud request and turns each into a message with code 14 for the
 * supplied handler. On success the message carries the reply's JSON "desc" field. On any error,
 * including a reply that is not valid JSON, it carries the localized network-offline text instead.
 */
package com.mimemex.speech.skill

import android.content.Context
import android.os.Handler
import android.os.Message

import com.mimemex.speech.R
import com.mimemex.speech.util.VLogUtil

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.json.JSONException
import org.json.JSONObject

internal class CloudObserver(private val handler: Handler?,private val context: Context): Observer<String> {
    override fun onSubscribe(d: Disposable) {
        VLogUtil.e(VMDeviceSkill.TAG, "onSubscribe")
    }

    override fun onNext(t: String) {
        VLogUtil.d(VMDeviceSkill.TAG, "onNext: $t")
        // Malformed JSON is routed to onError, which sends the offline reply; the return then
        // stops a second message from being sent.
        val msg = try { JSONObject(t).optString("desc") } catch (e: JSONException) { onError(e); return }
        // With a null handler the result is only logged.
        handler?.run {
            Message.obtain(this, 14, msg).sendToTarget()
        }
    }

    override fun onError(e: Throwable) {
        VLogUtil.e(VMDeviceSkill.TAG, e.localizedMessage ?: "")
        handler?.run {
            Message.obtain(this, 14, context.resources.getString(R.string.reply_network_offline)).sendToTarget()
        }
    }

    override fun onComplete() {
        VLogUtil.e(VMDeviceSkill.TAG, "onComplete")
    }
}
