/*
 * Receives force-offline and signature-expired callbacks from the IM SDK; both handlers are empty.
 */
package com.mimemex.messageboard_lib.event;

import com.tencent.imsdk.TIMUserStatusListener;

public class ImUserStatusListener implements TIMUserStatusListener {
    @Override
    public void onForceOffline() {

    }

    @Override
    public void onUserSigExpired() {

    }
}
