// Stand-in for the Qiyu (NetEase customer service) SDK (nim library): the attachment of a chat message.
package com.qiyukf.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
