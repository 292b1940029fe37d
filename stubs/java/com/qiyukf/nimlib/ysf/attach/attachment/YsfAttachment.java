// Stand-in for the Qiyu (NetEase customer service) SDK (nim library): a service message attachment with display text.
package com.qiyukf.nimlib.ysf.attach.attachment;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;

public class YsfAttachment implements MsgAttachment {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"content\":" + (content == null ? "null" : "\"" + content.replace("\"", "\\\"") + "\"") + "}";
    }
}
