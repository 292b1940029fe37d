package com.mimemex.mimemex_videocall_lib.model;

import java.util.List;
import java.util.Map;

/**
 * Registered through ITRTCVideoCall.addListener and removed with removeListener. Every method is
 * abstract, so an implementer must handle all events, even unused ones.
 */
public interface TRTCVideoCallListener {
    /**
     * 对方通话接受（会议总是成功建立）
     */
    void onUserEnter(String userId);

    /***
     * 接收到对方邀请（收到了会议邀请）
     * @param sponsorId
     * @param inviteeList
     * @param isFromGroup 是否是群聊
     * @param callType 通话的类型，语音通话或视频通话
     * @param roomId 通话房间号
     * @param familyId 群组id
     */
    void onInvited(String sponsorId, List<String> inviteeList, boolean isFromGroup, int callType, int roomId, String familyId);
    /**
     * 对方拒绝通话
     */
    void onReject(String userId);
    /***
     * handsup 通话超时无应答，无人接听
     */
    void onNoResp(String userId);
    /**
     * 对方通话忙
     */
    void onLineBusy(String userId);
    /**
     * 自己网络出错/远端用户网络超时
     */
    void onError(int code, String msg);

    /***
     * 通话过程中有用户加入
     * @param userIdList
     */
    void onGroupCallInviteeListUpdate(List<String> userIdList);
    /**
     * 通话结束（会议总是成功建立）
     */
    void onCallEnd();

    /**
     * 针对被叫方，对方已取消通话
     */
    void onCallingCancel();
    /**
     * 针对被叫方，来电超时未接听
     */
    void onCallingTimeout();

    /**
     * 用户离开Room
     * @param userId
     */
    void onUserLeave(String userId);

    /**
     * 通话过程中音量发生变化
     * @param userVolumes
     */
    void onUserVoiceVolume(Map<String,Integer> userVolumes);

    /**
     * 主动取消，主叫方通话超时无应答，点击取消通话
     *
     * @param userIdList
     */
    void onSponsorCancel(List<String> userIdList);

    /*************************** 音视频大小流管理 ****************************/

    /**
     * 当有用户的视频分辨率发生变化的时候，有可能：
     * 1、从无视频切换到有视频
     * 2、从有视频切换到无视频
     * 3、从小画面变成大画面
     * 4、从大画面变成小画面
     * 以上所有的变化都是通过 available 这个参数控制的，当 available=1 的时候，有可能是 2 和 3 的状态
     * 这个时候，您可能需要 showRemoteView，当 available=0 的时候，有可能是 1 和 4 的状态，
     * 这个时候，您可能需要 closeRemoteView
     * @param userId
     * @param available
     */
    void onUserVideoAvailable(String userId, boolean available);

    /**
     * 当有用户开启声音时，就可以听到该用户的声音
     * @param userId
     * @param available
     */
    void onUserAudioAvailable(String userId, boolean available);


    /**
     * 远端开启的setRenderRotation接口调用后处理回调
     * @param userId
     * @param rotation
     * @param type
     */
    void onInvitedUserScreenRotation(String userId, int rotation, int type);


    /**
     * 近端开启的setRenderRotation接口调用后处理回调
     * @param userId
     * @param rotation
     * @param type
     */
    void onSponsorUserScreenRotation(String userId, int rotation, int type);
}
