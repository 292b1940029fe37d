package com.mimemex.messageboard_lib.entity;

import com.tencent.imsdk.TIMMessage;

/**
 * 消息接口
 */
public interface Message {
    /**
     * 发送中
     */
    int STATE_SEND_ING = 0;
    /**
     * 发送完毕
     */
    int STATE_SEND_END = 1;
    /**
     * 发送错误
     */
    int STATE_SEND_ERROR = 2;

    /**
     * 获取消息对象
     *
     * @return 消息实体
     */
    TIMMessage getMessage();

    /**
     * 设置消息对象，将消息转换为TIMMessage类型
     *
     * @param message 消息实体
     */
    void setMessage(TIMMessage message);

    /**
     * 获取发送状态
     *
     * @return 状态码
     */
    int getState();

    /**
     * 设置状态
     *
     * @param state 状态码
     */
    void setState(int state);

    /**
     * 数据转换，将消息实体转换为TIMMessage
     *
     * @param entity 消息实体
     */
    void createMessage(MessageEntity entity);

    /**
     * 设置用户信息，用户名，头像地址
     *
     * @param userInfo 用户信息
     */
    void setMsgUserInfo(String[] userInfo);

    /**
     * 获取用户信息，用户名，头像地址
     *
     * @return userInfo
     */
    String[] getMsgUserInfo();
}
