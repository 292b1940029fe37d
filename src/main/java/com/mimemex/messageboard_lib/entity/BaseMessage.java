/*
 * Abstract base for the message entity types. It holds the wrapped TIMMessage, a send state and a
 * user-info array as plain fields, read and written through the Message interface. createMessage
 * does nothing here, so a subclass that doesn't override it leaves mMessage unchanged.
 */
package com.mimemex.messageboard_lib.entity;

import com.tencent.imsdk.TIMMessage;

/**
 * 消息基类
 */
public abstract class BaseMessage implements Message {
    protected TIMMessage mMessage;
    private int state;

    private String[] userInfo;

    /**
     * mMessage stays null until createMessage or setMessage fills it.
     */
    public BaseMessage() {
    }

    public BaseMessage(TIMMessage msg) {
        mMessage = msg;
    }


    @Override
    public TIMMessage getMessage() {
        return mMessage;
    }

    @Override
    public void setMessage(TIMMessage message) {
        this.mMessage = message;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void createMessage(MessageEntity entity) {
    }

    @Override
    public void setMsgUserInfo(String[] strings) {
        this.userInfo = strings;
    }

    @Override
    public String[] getMsgUserInfo() {
        return userInfo;
    }
}
