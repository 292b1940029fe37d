/*
 * Lists the four call record kinds, each carrying a fixed int code from 0 to 3 that
 * getCallRecordType returns.
 */
package com.mimemex.mimemex_videocall_lib.config;

/**
 * @desc:  通话记录类型
 */
public enum CallRecordType {
    CALL_OUT(0),//呼出
    CALL_CANCEL(1),//主叫取消
    CALL_IN(2),//来电
    CALL_MISSED(3);//未接来电

    private int callRecordType;
    CallRecordType(int type) {
        this.callRecordType = type;
    }
    public int getCallRecordType() {
        return this.callRecordType;
    }
}
