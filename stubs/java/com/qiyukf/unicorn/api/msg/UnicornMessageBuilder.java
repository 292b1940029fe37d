// Stand-in for the Qiyu (NetEase customer service) SDK: builds outgoing chat messages.
package com.qiyukf.unicorn.api.msg;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

public class UnicornMessageBuilder {
    public static IMMessage buildTextMessage(final String uuid, final String text) {
        final long time = System.currentTimeMillis();
        return new IMMessage() {
            @Override
            public String getUuid() {
                return uuid;
            }

            @Override
            public String getContent() {
                return text;
            }

            @Override
            public long getTime() {
                return time;
            }

            @Override
            public MsgAttachment getAttachment() {
                return null;
            }
        };
    }
}
