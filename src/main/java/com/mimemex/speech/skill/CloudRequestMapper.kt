/*
 * Maps each request body to the cloud scene-skill call, for use as an RxJava mapping function; it
 * yields null when the client has no speechApi.
 */
package com.mimemex.speech.skill

import com.mimemex.speech.http.SpeechApiClient

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import okhttp3.RequestBody

internal object CloudRequestMapper : Function<RequestBody, ObservableSource<out String>> {
    override fun apply(requestBody: RequestBody): ObservableSource<out String>? {
        return SpeechApiClient.instance.speechApi?.executeSceneSkill(requestBody)
    }
}
