// Stand-in for the Tencent IM SDK (imsdk): told when a message of a conversation was revoked.
package com.tencent.imsdk.ext.message;

public interface TIMMessageRevokedListener {
    void onMessageRevoked(TIMMessageLocator locator);
}
