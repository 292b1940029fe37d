/*
 * Message type adding nothing to BaseMessage's fields and methods.
 */
package com.mimemex.messageboard_lib.entity;

import com.tencent.imsdk.TIMMessage;

/**
 * 未读消息类
 */
public class UnReadMessage extends BaseMessage {
    public UnReadMessage() {
    }

    public UnReadMessage(TIMMessage msg) {
        super(msg);
    }

}
