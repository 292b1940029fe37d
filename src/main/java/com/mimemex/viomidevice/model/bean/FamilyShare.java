/*
 * Holds a family share invite reply: an integer code, a text desc and a nested ResultBean with the
 * invite details, all read and written through plain getters and setters. The outer class and
 * ResultBean both implement Serializable, so a whole FamilyShare, result included, can go through
 * Java serialization as one object graph. Nothing here checks the code or validates any field, and
 * getResult returns null when no result was set.
 */
package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;

public class FamilyShare implements Serializable {

    /**
     * Status value carried next to desc; the class gives it no meaning, so code that reads it
     * decides which values mean success.
     */
    private int code;
    private String desc;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Invite details carried in result; every field is copied in and out unchanged, with no
     * parsing or conversion.
     */
    public static class ResultBean implements Serializable {

        private String inviteCode;
        /**
         * Kept as a String and never parsed here, so comparing it with the current time is up to
         * the code that reads it.
         */
        private String expireTime;
        /**
         * familyId and inviterUnifyId are int while inviterUserId is a String, so the inviter's
         * two ids cannot be compared directly.
         */
        private int familyId;
        private String familyName;
        private String inviterUserId;
        private int inviterUnifyId;
        private String inviterUserNickname;
        private String inviterUserHeadPic;
        /**
         * The three mpProgram strings and mpProgramType are stored as given; nothing in this class
         * links them to each other.
         */
        private String mpProgramId;
        private String mpProgramPath;
        private String mpProgramUserName;
        private int mpProgramType;

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public int getFamilyId() {
            return familyId;
        }

        public void setFamilyId(int familyId) {
            this.familyId = familyId;
        }

        public String getFamilyName() {
            return familyName;
        }

        public void setFamilyName(String familyName) {
            this.familyName = familyName;
        }

        public String getInviterUserId() {
            return inviterUserId;
        }

        public void setInviterUserId(String inviterUserId) {
            this.inviterUserId = inviterUserId;
        }

        public int getInviterUnifyId() {
            return inviterUnifyId;
        }

        public void setInviterUnifyId(int inviterUnifyId) {
            this.inviterUnifyId = inviterUnifyId;
        }

        public String getInviterUserNickname() {
            return inviterUserNickname;
        }

        public void setInviterUserNickname(String inviterUserNickname) {
            this.inviterUserNickname = inviterUserNickname;
        }

        public String getInviterUserHeadPic() {
            return inviterUserHeadPic;
        }

        public void setInviterUserHeadPic(String inviterUserHeadPic) {
            this.inviterUserHeadPic = inviterUserHeadPic;
        }

        public String getMpProgramId() {
            return mpProgramId;
        }

        public void setMpProgramId(String mpProgramId) {
            this.mpProgramId = mpProgramId;
        }

        public String getMpProgramPath() {
            return mpProgramPath;
        }

        public void setMpProgramPath(String mpProgramPath) {
            this.mpProgramPath = mpProgramPath;
        }

        public String getMpProgramUserName() {
            return mpProgramUserName;
        }

        public void setMpProgramUserName(String mpProgramUserName) {
            this.mpProgramUserName = mpProgramUserName;
        }

        public int getMpProgramType() {
            return mpProgramType;
        }

        public void setMpProgramType(int mpProgramType) {
            this.mpProgramType = mpProgramType;
        }

        /**
         * Builds a debug string with a line break after each value, so a log shows one field per
         * line; for example, familyId 7 ends up on its own line after expireTime.
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "inviteCode=" + inviteCode + '\n' +
                    ", expireTime='" + expireTime + '\n' +
                    ", familyId='" + familyId + '\n' +
                    ", familyName='" + familyName + '\n' +
                    ", inviterUserId='" + inviterUserId + '\n' +
                    ", inviterUnifyId='" + inviterUnifyId + '\n' +
                    ", inviterUserNickname='" + inviterUserNickname + '\n' +
                    ", inviterUserHeadPic='" + inviterUserHeadPic + '\n' +
                    ", mpProgramId='" + mpProgramId + '\n' +
                    ", mpProgramPath='" + mpProgramPath + '\n' +
                    ", mpProgramUserName='" + mpProgramUserName + '\n' +
                    ", mpProgramType='" + mpProgramType +
                    '}';
        }
    }
}
