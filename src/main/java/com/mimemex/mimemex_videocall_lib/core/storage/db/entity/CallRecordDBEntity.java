/*
 * Maps one call record to a Room table row. Each private field is a column named after it, and
 * Room reads and writes those columns through the public getters and setters. The id primary key
 * is generated by Room on insert, so a record built in code carries no key until it is stored.
 */
package com.mimemex.mimemex_videocall_lib.core.storage.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * With no tableName given, Room names the table after the class, so renaming the class changes the
 * table it maps to.
 */
@Entity
public class CallRecordDBEntity {

    /**
     * With autoGenerate, Room treats an id of 0 as unset and assigns the next key on insert, while
     * a non-zero id is inserted as given.
     */
    @PrimaryKey(autoGenerate = true)
    private  int id;

    //通话时间,单位：秒
    @ColumnInfo(name = "callDuration")
    private int callDuration;

    // 计费开始时间(通话开始时间)，单位毫秒
    @ColumnInfo(name = "callStartTime")
    private long callStartTime;

    //1 语音通话 2 视频通话
    @ColumnInfo(name = "callType")
    private int callType;

    //当前用户id
    @ColumnInfo(name = "identifier")
    private String identifier;

    // 是否为手机 0 不是 1 是
    @ColumnInfo(name = "isMobile")
    private int isMobile;

    //对端id
    @ColumnInfo(name = "oppositeId")
    private String oppositeId;

    //对端型号
    @ColumnInfo(name = "oppositeModel")
    private String oppositeModel;

    //对端名字
    @ColumnInfo(name = "oppositeName")
    private String oppositeName;

    //被叫方设备类型
    @ColumnInfo(name = "answerDeviceType")
    private int answerDeviceType;

    @ColumnInfo(name = "method")
    private int method;

    @ColumnInfo(name = "familyId")
    private String familyId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCallDuration() {
        return callDuration;
    }

    /**
     * Duration is in seconds but the start time is in milliseconds. With callStartTime 1,000 and
     * callDuration 230, the call ends at 1,000 + 230 × 1,000 = 231,000 ms.
     */
    public void setCallDuration(int callDuration) {
        this.callDuration = callDuration;
    }

    public long getCallStartTime() {
        return callStartTime;
    }

    public void setCallStartTime(long callStartTime) {
        this.callStartTime = callStartTime;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public int getIsMobile() {
        return isMobile;
    }

    public void setIsMobile(int isMobile) {
        this.isMobile = isMobile;
    }

    public String getOppositeId() {
        return oppositeId;
    }

    public void setOppositeId(String oppositeId) {
        this.oppositeId = oppositeId;
    }

    public String getOppositeModel() {
        return oppositeModel;
    }

    public void setOppositeModel(String oppositeModel) {
        this.oppositeModel = oppositeModel;
    }

    public String getOppositeName() {
        return oppositeName;
    }

    public void setOppositeName(String oppositeName) {
        this.oppositeName = oppositeName;
    }

    public int getAnswerDeviceType() {
        return answerDeviceType;
    }

    public void setAnswerDeviceType(int answerDeviceType) {
        this.answerDeviceType = answerDeviceType;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }
}
