/*
 * Serializable bean holding a list of CloudItemBean messages together with a nextid string;
 * getMessages returns null until setMessages is called.
 */
package com.mimemex.linkvisual_lib.bean;

import java.io.Serializable;
import java.util.List;

public class CloudMessageResponse implements Serializable {

    private String nextid;
    private List<CloudItemBean> messages;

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
