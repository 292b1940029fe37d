/*
 * Passes SDK initialization results to an auth listener: success() calls onSuccess, and error()
 * hands its id and message unchanged to onFailure. The listener is not null-checked, so it must be
 * non-null before any result arrives.
 */
package com.quavador.engine2;

import com.quavador.DUILiteSDK;
import com.quavador.engineimpl.AuthEngineImpl;
import com.quavador.libcomm.abslite.IAuthEngine;

public class AuthListenerAdapter implements DUILiteSDK.InitListener {

    private final AuthEngineImpl authEngine;
    private final IAuthEngine.AIAuthListener authListener;

    public AuthListenerAdapter(AuthEngineImpl authEngine, IAuthEngine.AIAuthListener authListener) {
        this.authEngine = authEngine;
        this.authListener = authListener;
    }

    @Override
    public void error(String errId, String error) {
        authListener.onFailure(errId, error);
    }

    @Override
    public void success() {
        authListener.onSuccess();
    }
}
