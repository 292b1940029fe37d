/*
 * Receives the tokens of a request, or an error id and message.
 */
package com.quavador.dui.oauth;

public interface TokenListener {
    void onSuccess(TokenResult result);

    void onError(int errorId, String error);
}
