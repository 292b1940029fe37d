/*
 * Receives synthesized audio chunks and error codes; CloudTtsClient's adapter forwards both to it.
 */
package com.quavador.network;

public interface TtsCallback {

    void onBufferReceived(byte[] buffer, int len);

    void onError(int what, String message);
}
