/*
 * Builds a fixed list of nine sample CallRecordEntity objects, setting only the opposite name,
 * duration, call type and start time on each. After the first entry, the records alternate between
 * a short call with type 0 and a long call with type 2, using two start times.
 */
package com.mimemex.mimemex_videocall_lib.tv;

import com.mimemex.mimemex_videocall_lib.core.callrecordmanage.CallRecordEntity;

import java.util.ArrayList;
import java.util.List;

public class TestUtil {

    /**
     * Returns a new ArrayList on each call, so a caller may sort or edit it without affecting
     * later calls.
     */
    public static List<CallRecordEntity> getRecordList(){
        List<CallRecordEntity> recordList = new ArrayList<>();
        CallRecordEntity recordEntity1 = new CallRecordEntity();
        recordEntity1.setOppositeName("云米冰箱_1");
        recordEntity1.setCallDuration(230);
        // Numerically, 1, 0 and 2 equal ITRTCVideoCall's TYPE_VOICE_CALL, TYPE_UNKNOWN and
        // TYPE_VIDEO_CALL. This is the only record with type 1; the even-numbered records use 0,
        // and the odd ones from the third onward use 2.
        recordEntity1.setCallType(1);
        // Epoch milliseconds. The later start time, used from the third record onward, is
        // 1592532421861 − 1592481267894 = 51,153,967 ms, about 14.2 hours after this one.
        recordEntity1.setCallStartTime(1592481267894L);
        recordList.add(recordEntity1);
        CallRecordEntity recordEntity2 = new CallRecordEntity();
        recordEntity2.setOppositeName("云米电视_2");
        recordEntity2.setCallDuration(230);
        recordEntity2.setCallType(0);
        recordEntity2.setCallStartTime(1592481267894L);
        recordList.add(recordEntity2);
        CallRecordEntity recordEntity3 = new CallRecordEntity();
        recordEntity3.setOppositeName("云米小v_3");
        // Read as seconds, like CallRecordDBEntity.callDuration, 3600 is one hour, while 230 is 3
        // min 50 s.
        recordEntity3.setCallDuration(3600);
        recordEntity3.setCallType(2);
        recordEntity3.setCallStartTime(1592532421861L);
        recordList.add(recordEntity3);
        CallRecordEntity recordEntity4 = new CallRecordEntity();
        recordEntity4.setOppositeName("云米电视_4");
        recordEntity4.setCallDuration(230);
        recordEntity4.setCallType(0);
        recordEntity4.setCallStartTime(1592481267894L);
        recordList.add(recordEntity4);
        CallRecordEntity recordEntity5 = new CallRecordEntity();
        recordEntity5.setOppositeName("云米小v_5");
        recordEntity5.setCallDuration(3600);
        recordEntity5.setCallType(2);
        recordEntity5.setCallStartTime(1592532421861L);
        recordList.add(recordEntity5);
        CallRecordEntity recordEntity6 = new CallRecordEntity();
        recordEntity6.setOppositeName("云米电视_6");
        recordEntity6.setCallDuration(230);
        recordEntity6.setCallType(0);
        recordEntity6.setCallStartTime(1592481267894L);
        recordList.add(recordEntity6);
        CallRecordEntity recordEntity7 = new CallRecordEntity();
        recordEntity7.setOppositeName("云米小v_7");
        recordEntity7.setCallDuration(3600);
        recordEntity7.setCallType(2);
        recordEntity7.setCallStartTime(1592532421861L);
        recordList.add(recordEntity7);
        CallRecordEntity recordEntity8 = new CallRecordEntity();
        recordEntity8.setOppositeName("云米电视_8");
        recordEntity8.setCallDuration(230);
        recordEntity8.setCallType(0);
        recordEntity8.setCallStartTime(1592481267894L);
        recordList.add(recordEntity8);
        CallRecordEntity recordEntity9 = new CallRecordEntity();
        recordEntity9.setOppositeName("云米小v_9");
        recordEntity9.setCallDuration(3600);
        recordEntity9.setCallType(2);
        recordEntity9.setCallStartTime(1592532421861L);
        recordList.add(recordEntity9);


        return recordList;
    }
}
