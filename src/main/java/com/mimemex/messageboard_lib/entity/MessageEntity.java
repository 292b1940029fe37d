package com.mimemex.messageboard_lib.entity;

import android.text.Editable;

import java.util.List;

/**
 * What a message is built from (type, text, file paths, duration, custom fields) and, for the
 * new-message tip, how many messages arrived and which.
 */
public class MessageEntity {
    //消息类型，Message的实现类
    private Class<?> messageType;
    //文字
    private Editable text;
    //文件路径
    private String path;
    //额外的图片路径
    private List<String> extraPath;
    //是否原图
    private boolean original;
    //时长
    private int duration;
    //视频封面路径
    private String snapshotPath;
    //自定义消息类型
    private int customType;
    //语音消息id
    private String soundMsgId;
    //新消息数量
    private int msgNum;
    //新消息列表
    private List<Message> messageList;

    public Class<?> getMessageType() {
        return messageType;
    }

    public void setMessageType(Class<?> messageType) {
        this.messageType = messageType;
    }

    public Editable getText() {
        return text;
    }

    public void setText(Editable text) {
        this.text = text;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<String> getExtraPath() {
        return extraPath;
    }

    public void setExtraPath(List<String> extraPath) {
        this.extraPath = extraPath;
    }

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
    }

    public int getCustomType() {
        return customType;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }

    public String getSoundMsgId() {
        return soundMsgId;
    }

    public void setSoundMsgId(String soundMsgId) {
        this.soundMsgId = soundMsgId;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public List<Message> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<Message> messageList) {
        this.messageList = messageList;
    }
}
