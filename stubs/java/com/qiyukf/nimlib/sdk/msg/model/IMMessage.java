// Stand-in for the Qiyu (NetEase customer service) SDK (nim library): one chat message.
package com.qiyukf.nimlib.sdk.msg.model;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;

public interface IMMessage {
    String getUuid();

    String getContent();

    long getTime();

    MsgAttachment getAttachment();
}
