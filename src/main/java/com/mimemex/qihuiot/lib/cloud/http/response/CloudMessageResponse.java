/*
 * Serializable holder for a list of CloudItemBean messages plus a nextid string, read and written
 * only through plain getters and setters.
 */
package com.mimemex.qihuiot.lib.cloud.http.response;

import com.mimemex.qihuiot.lib.core.entity.CloudItemBean;

import java.io.Serializable;
import java.util.List;

public class CloudMessageResponse implements Serializable {
    private List<CloudItemBean> messages;
    private String nextid;

    public List<CloudItemBean> getMessages() {
        return messages;
    }

    public void setMessages(List<CloudItemBean> messages) {
        this.messages = messages;
    }

    public String getNextid() {
        return nextid;
    }

    public void setNextid(String nextid) {
        this.nextid = nextid;
    }
}
