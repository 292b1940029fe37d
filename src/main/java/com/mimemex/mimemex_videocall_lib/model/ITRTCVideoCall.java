/*
 * Declares the call-control API. Login and logout report through ActionCallBack, calls start with
 * call or groupCall and are answered with accept or reject, and events reach listeners registered
 * with addListener. The media methods bind local and remote video to TXCloudVideoView instances
 * and adjust the mic, speaker, mirroring and rotation.
 */
package com.mimemex.mimemex_videocall_lib.model;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

/***
 * 1.发起视频或语音通话（call方法）
 * 2.结束正在进行中的通话（hangup方法）
 */
public interface ITRTCVideoCall {

    /**
     * Codes for the callType argument of call and groupCall; 0 is TYPE_UNKNOWN.
     */
    int TYPE_VOICE_CALL = 0x01;
    int TYPE_VIDEO_CALL = 0x02;
    int TYPE_UNKNOWN    = 0x00;

    void init();
    /**
     * Returns a type nested in TRTCVideoCallImpl, so this interface cannot compile without that
     * class.
     */
    TRTCVideoCallImpl.CallModel getLastCallModel();
    void setLocalViewFillMode(int mode);
    void setRemoteViewFillMode(String userId, int mode);
    void setLocalViewRotation(int rotation);
    void setRemoteViewRotation(String userId, int rotation);
    void setLocalMirror(int mirror);


    /***
     * sdk 登录
     * @param sdkAppId
     * @param userId
     * @param userSig
     * @param callback
     */
    void login(int sdkAppId, String userId, String userSig, final ActionCallBack callback);
    void logout(final ActionCallBack callback);
    void call(String userId, int callType);
    void groupCall(List<String> userIdList, int callType, String groupId);
    /**
     * Adds roomId and familyId to the three-argument groupCall, matching the roomId and familyId
     * parameters of TRTCVideoCallListener.onInvited.
     */
    void groupCall(List<String> inviteeList, int callType, String groupId, int roomId, String familyId);
    void accept();
    void reject();
    void hangup();
    void addListener(TRTCVideoCallListener listener);
    void removeListener(TRTCVideoCallListener listener);
    void setHandsFree(boolean isUseHandsFree);
    void switchCamera(boolean isFront);
    void openCamera(boolean isFront, TXCloudVideoView view);
    void closeCamera();
    void setMicMute(boolean isMute);
    void stopAudio();
    void startRemoteView(String userId, TXCloudVideoView view);
    void stopRemoteView(String userId);
    void destroy();

    /**
     * 倒计时超时退出房间
     */
    void countdownTimeoutExitRoom();

    /**
     * 获取主动方音量
     * @return
     */
    int getAudioCaptureVolume();

    /**
     * 获取被动方音量
     * @return
     */
    int getAudioPlayoutVolume();

    /**
     * Result channel for login and logout; onError carries a numeric code together with a message.
     */
    interface ActionCallBack {
        void onSuccess();

        void onError(int errorCode, String errorMsg);
    }
}
