/*
 * Mutable record of one call-log entry, passed between the network loader, the local record
 * repository and callers through getter and setter pairs. Each field keeps its Java default, zero
 * or null, until a setter runs. The manager below builds cancelled-call rows this way, setting
 * family, duration, start time, type, caller identity, mobile flag and the opposite party fields,
 * but leaving id, answer device type and method at zero.
 */
package com.mimemex.mimemex_videocall_lib.core.callrecordmanage;

public class CallRecordEntity {
    private int callDuration;
    private long callStartTime;
    private int callType;
    private int id;
    private String identifier;
    /**
     * Used as an int flag: the manager writes 1 when the app type is PHONE and 0 otherwise.
     */
    private int isMobile;
    private String oppositeId;
    private String oppositeModel;
    private String oppositeName;
    private int answerDeviceType;//应答的设备类型
    private int method;//呼叫的方式

    private String familyId;//家庭id

    public int getCallDuration() {
        return callDuration;
    }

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    /**
     * Turns a null model into an empty string and stores it, so this getter never returns null. A
     * later setOppositeModel(null) can make the field null again, until the next get replaces it.
     */
    public String getOppositeModel() {
        if (oppositeModel == null) {
            oppositeModel = "";
        }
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
