/*
 * Event that carries a list of newly inserted call records. The constructor stores the list it is
 * given and the getter returns that same reference, so the sender and every receiver share one
 * list object.
 */
package com.mimemex.mimemex_videocall_lib.ui.eventbus;

import com.mimemex.mimemex_videocall_lib.core.callrecordmanage.CallRecordEntity;

import java.util.List;

/**
 * @Package com.mimemex.mimemex_videocall_lib.ui.eventbus
 * @Description: 有新的通话记录插入的事件
 */
public class NewInsertCallRecordsEvent {

    private List<CallRecordEntity> callRecordEntities;

    public NewInsertCallRecordsEvent(List<CallRecordEntity> callRecordEntities){
        this.callRecordEntities = callRecordEntities;
    }

    public List<CallRecordEntity> getCallRecordEntities() {
        return callRecordEntities;
    }
}
