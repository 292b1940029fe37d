// Stand-in for the Tencent IM SDK (imsdk): identifies one message of a conversation (used for revoke).
package com.tencent.imsdk.ext.message;

/**
 * In this stub a locator only holds its five constructor values, unchanged.
 */
public class TIMMessageLocator {
    private final String conversationId;
    private final long seq;
    private final long rand;
    private final long timestamp;
    private final boolean self;

    public TIMMessageLocator(String conversationId, long seq, long rand, long timestamp, boolean self) {
        this.conversationId = conversationId;
        this.seq = seq;
        this.rand = rand;
        this.timestamp = timestamp;
        this.self = self;
    }

    public String getConversationId() {
        return conversationId;
    }

    public long getSeq() {
        return seq;
    }

    public long getRand() {
        return rand;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return self;
    }
}
