/*
 * Keeps the state of one call in plain fields: call id, room id, the user who invited this one,
 * who is still ringing and who is in the room. That state moves forward from three sources: public
 * API calls, IM custom messages decoded in messageListener and routed by handleModel, and TRTC
 * room events in trtcListener. Outgoing signalling goes through the private sendModel, which
 * snapshots each message into lastCallModel before sending. Ring timers are posted on a
 * main-thread Handler, one per invitee while calling out and one while being called. The ending
 * paths finish in stopCall, which cancels every timer, leaves the room and resets all call fields.
 */
package com.mimemex.mimemex_videocall_lib.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.mimemex.mimemex_videocall_lib.config.VVideoCallConstants;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Video call over Tencent IM signalling and a TRTC room.
 * <p>
 * The caller enters a new room and sends each callee a DIALING CallModel (JSON in an IM custom
 * message). A callee answers by entering that room (accept) or replies REJECT / LINE_BUSY. The
 * caller cancels with SPONSOR_CANCEL, gives up after {@link #INVITE_TIMEOUT_MS} with
 * SPONSOR_TIMEOUT, and once one callee has answered tells the others ANSWERED_ELSEWHERE (7).
 * Codes 8..11 carry the sender's screen rotation (0/90/180/270 degrees). The call ends when the
 * last remote user leaves the room or somebody hangs up.
 */
public class TRTCVideoCallImpl implements ITRTCVideoCall {

    private static final String TAG = TRTCVideoCallImpl.class.getName();

    public static final int VIDEO_CALL_ACTION_DIALING = 1;
    public static final int VIDEO_CALL_ACTION_SPONSOR_CANCEL = 2;
    public static final int VIDEO_CALL_ACTION_REJECT = 3;
    public static final int VIDEO_CALL_ACTION_SPONSOR_TIMEOUT = 4;
    public static final int VIDEO_CALL_ACTION_HANGUP = 5;
    public static final int VIDEO_CALL_ACTION_LINE_BUSY = 6;
    public static final int VIDEO_CALL_ACTION_ANSWERED_ELSEWHERE = 7;
    public static final int VIDEO_CALL_ACTION_ROTATION_0 = 8;
    /**
     * Codes 9 and 10 have no constant; handleModel accepts the whole range between these two.
     */
    public static final int VIDEO_CALL_ACTION_ROTATION_270 = 11;

    /**
     * How long a callee may ring before the call gives up on it.
     */
    public static final long INVITE_TIMEOUT_MS = 60 * 1000L;
    /**
     * messageListener drops incoming messages whose version differs from this, so changing it
     * stops signalling with peers that still use the old value.
     */
    private static final int SIGNAL_VERSION = 1;

    /**
     * Guarded by the synchronized static methods; the instance methods themselves take no lock.
     */
    private static TRTCVideoCallImpl sInstance;

    /**
     * The signalling message: what happened (action) in which call and room.
     */
    public static class CallModel implements Cloneable {
        public int version = SIGNAL_VERSION;
        public int action;
        public String callId;
        public int roomId;
        public String groupId;
        public int callType;
        public List<String> invitedList;
        public int duration;
        /**
         * newModel copies the render mode from lastCallModel, so the mode of the last message sent
         * or received carries into every later one.
         */
        public int video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
        public int callDeviceType;
        public String mimemexUserPhone;

        @Override
        public CallModel clone() {
            CallModel model = new CallModel();
            model.version = version;
            model.action = action;
            model.callId = callId;
            model.roomId = roomId;
            model.groupId = groupId;
            model.callType = callType;
            // The list is copied so that later edits to it do not show through the other object;
            // all other fields are Strings or primitives.
            model.invitedList = invitedList == null ? null : new ArrayList<>(invitedList);
            model.duration = duration;
            model.video_render_mode = video_render_mode;
            model.callDeviceType = callDeviceType;
            model.mimemexUserPhone = mimemexUserPhone;
            return model;
        }

        @Override
        public String toString() {
            // A fresh default Gson is built on each call, giving the same JSON form that sendModel
            // puts on the wire.
            return new Gson().toJson(this);
        }
    }

    private final Context context;
    /**
     * Every timeout Runnable is posted here, so timeouts fire on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /**
     * Copy-on-write, so a listener may add or remove listeners while a callback loop is iterating,
     * without a ConcurrentModificationException.
     */
    private final List<TRTCVideoCallListener> listeners = new CopyOnWriteArrayList<>();
    private TRTCCloud trtcCloud;
    private boolean inited;

    private int sdkAppId;
    private String userId = "";
    private String userSig = "";

    private boolean isOnCalling;
    private boolean isInRoom;
    /**
     * Empty while idle; handleModel uses it to drop messages about other calls.
     */
    private String curCallId = "";
    private int curRoomId;
    private String curGroupId = "";
    private int curCallType = TYPE_UNKNOWN;
    /**
     * Id of the user who dialed this one; it is empty when this side placed the call, which is how
     * hangup, reject and the rotation handling tell caller from callee.
     */
    private String curSponsorForMe = "";
    /**
     * Invitees that have not yet entered the room, rejected, replied busy, left or timed out.
     */
    private final List<String> curInvitingList = new ArrayList<>();
    /**
     * Remote users in the TRTC room, added on onRemoteUserEnterRoom and removed on leave or on
     * HANGUP.
     */
    private final Set<String> curRoomRemoteUserSet = new HashSet<>();
    /**
     * One pending timeout per invitee, kept so it can be cancelled when that invitee enters the
     * room, rejects or is busy.
     */
    private final Map<String, Runnable> inviteTimeouts = new HashMap<>();
    private Runnable beingCalledTimeout;
    private CallModel lastCallModel = new CallModel();
    /**
     * Remembered so enterTRTCRoom can reapply the audio route and mute state chosen before the
     * room was entered.
     */
    private boolean handsFree = true;
    private boolean micMute;

    private TRTCVideoCallImpl(Context context) {
        // Holds the application context when there is one, so the singleton does not keep an
        // Activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized TRTCVideoCallImpl sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCVideoCallImpl(context);
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sInstance != null) {
            sInstance.destroy();
        }
        sInstance = null;
    }

    @Override
    public void init() {
        // Keeps the TRTC and IM listeners from being registered twice; destroy clears the flag so
        // init can run again.
        if (inited) {
            return;
        }
        trtcCloud = TRTCCloud.sharedInstance(context);
        trtcCloud.setListener(trtcListener);
        TIMManager.getInstance().addMessageListener(messageListener);
        inited = true;
    }

    @Override
    public CallModel getLastCallModel() {
        return lastCallModel;
    }

    // ---------------------------------------------------------------- login

    @Override
    public void login(int sdkAppId, String userId, String userSig, ActionCallBack callback) {
        this.sdkAppId = sdkAppId;
        this.userId = userId == null ? "" : userId;
        this.userSig = userSig == null ? "" : userSig;
        TIMManager manager = TIMManager.getInstance();
        // Skips the IM login and reports success at once when the same user is already logged in;
        // the new sdkAppId and userSig are stored above in either case and are used on the next
        // room entry.
        if (manager.getLoginStatus() == TIMManager.TIM_STATUS_LOGINED && TextUtils.equals(manager.getLoginUser(), userId)) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        manager.login(userId, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void logout(ActionCallBack callback) {
        // Ends any live call first, so peers are sent cancel or hangup messages before the IM
        // logout is requested.
        if (isOnCalling) {
            hangup();
        }
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    // ---------------------------------------------------------------- placing a call

    @Override
    public void call(String userId, int callType) {
        List<String> list = new ArrayList<>();
        list.add(userId);
        // A one-to-one call is a group call with one invitee and an empty group id, so the
        // callee's onInvited reports it as not a group call.
        groupCall(list, callType, "");
    }

    @Override
    public void groupCall(List<String> userIdList, int callType, String groupId) {
        groupCall(userIdList, callType, groupId, VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF, "");
    }

    /**
     * Invites the users into this call. The 4th and 5th values reach the callees' onInvited: the
     * kind of caller (CALL_ANSWERDEVICETYPE_SELF / _OTHER) and the caller's phone number.
     */
    @Override
    public void groupCall(List<String> inviteeList, int callType, String groupId, int callDeviceType, String mimemexUserPhone) {
        // init makes sure trtcCloud exists before enterTRTCRoom, which otherwise returns without
        // entering.
        init();
        if (inviteeList == null || inviteeList.isEmpty()) {
            return;
        }
        // Only the first groupCall of a call creates the call id and a new random room; later
        // groupCalls during the same call add invitees to the existing room.
        if (!isOnCalling) {
            curCallId = UUID.randomUUID().toString();
            curRoomId = generateRoomId();
            curGroupId = groupId == null ? "" : groupId;
            curCallType = callType;
            curSponsorForMe = "";
            isOnCalling = true;
            // The caller enters the room before anyone answers, so a callee that accepts joins a
            // room the caller is already in.
            enterTRTCRoom();
        }
        List<String> newInvitees = new ArrayList<>();
        for (String id : inviteeList) {
            // Skips empty ids, users already being invited and this user, so repeating a groupCall
            // does not ring anyone twice or restart their timer.
            if (!TextUtils.isEmpty(id) && !curInvitingList.contains(id) && !id.equals(userId)) {
                newInvitees.add(id);
            }
        }
        // The list grows before the loop, so each DIALING message names every invitee so far:
        // inviting B and C together sends both of them the list [B, C].
        curInvitingList.addAll(newInvitees);
        for (String id : newInvitees) {
            CallModel model = newModel(VIDEO_CALL_ACTION_DIALING);
            model.invitedList = new ArrayList<>(curInvitingList);
            model.callDeviceType = callDeviceType;
            model.mimemexUserPhone = mimemexUserPhone;
            sendModel(id, model);
            startInviteTimeout(id);
        }
    }

    private int generateRoomId() {
        // Math.random() * (MAX_VALUE - 1) truncates to 0..MAX_VALUE - 2, so adding 1 gives
        // 1..MAX_VALUE - 1, never the 0 that stopCall stores.
        return 1 + (int) (Math.random() * (Integer.MAX_VALUE - 1));
    }

    private void startInviteTimeout(String invitee) {
        Runnable timeout = () -> {
            inviteTimeouts.remove(invitee);
            // If the invitee has already left the list (entered, rejected, busy) the timer only
            // cleans up; otherwise it tells the invitee the call gave up, reports onNoResp, and
            // ends the call if nobody else is in the room or ringing.
            if (!curInvitingList.remove(invitee)) {
                return;
            }
            sendModel(invitee, newModel(VIDEO_CALL_ACTION_SPONSOR_TIMEOUT));
            for (TRTCVideoCallListener l : listeners) {
                l.onNoResp(invitee);
            }
            preExitRoom();
        };
        inviteTimeouts.put(invitee, timeout);
        // Counted separately for each invitee, from when its DIALING message was sent.
        mainHandler.postDelayed(timeout, INVITE_TIMEOUT_MS);
    }

    private void cancelInviteTimeout(String invitee) {
        Runnable r = inviteTimeouts.remove(invitee);
        if (r != null) {
            mainHandler.removeCallbacks(r);
        }
    }

    // ---------------------------------------------------------------- answering

    @Override
    public void accept() {
        init();
        // The ring timer is cancelled first so it cannot fire and stop the call while the room is
        // being entered.
        cancelBeingCalledTimeout();
        // Nothing to accept when no DIALING was taken in, or when the call was already cancelled,
        // timed out or stopped.
        if (!isOnCalling) {
            return;
        }
        // Accepting means entering the caller's room: handleDialing already set curRoomId, and the
        // caller learns of the answer through onRemoteUserEnterRoom, not through a message.
        enterTRTCRoom();
    }

    @Override
    public void reject() {
        cancelBeingCalledTimeout();
        // Empty when this side is the caller; then no REJECT is sent and the call is only torn
        // down locally.
        if (!TextUtils.isEmpty(curSponsorForMe)) {
            sendModel(curSponsorForMe, newModel(VIDEO_CALL_ACTION_REJECT));
        }
        stopCall();
    }

    @Override
    public void hangup() {
        if (!isOnCalling) {
            exitRoomIfIn();
            return;
        }
        // As caller, cancels each invitee still ringing, each message carrying the full list; as a
        // callee that has not entered the room, hanging up is the same as rejecting.
        if (TextUtils.isEmpty(curSponsorForMe)) {
            for (String id : new ArrayList<>(curInvitingList)) {
                CallModel model = newModel(VIDEO_CALL_ACTION_SPONSOR_CANCEL);
                model.invitedList = new ArrayList<>(curInvitingList);
                sendModel(id, model);
            }
        } else if (!isInRoom) {
            reject();
            return;
        }
        // Everyone in the room is sent HANGUP, so their handleModel removes this user and may end
        // the call on their side.
        for (String id : new ArrayList<>(curRoomRemoteUserSet)) {
            sendModel(id, newModel(VIDEO_CALL_ACTION_HANGUP));
        }
        stopCall();
    }

    /**
     * Leaves the room when nobody else is in it or still being called (checked periodically by
     * VVideoCallManager while a call runs).
     */
    @Override
    public void countdownTimeoutExitRoom() {
        // Unlike preExitRoom, this checks isInRoom rather than isOnCalling, and it reports
        // onCallEnd whenever it leaves.
        if (isInRoom && curRoomRemoteUserSet.isEmpty() && curInvitingList.isEmpty()) {
            LogUtils.i(TAG, "only this user is in the room: leaving");
            stopCall();
            for (TRTCVideoCallListener l : listeners) {
                l.onCallEnd();
            }
        }
    }

    private void preExitRoom() {
        // Ends the call only when no remote user remains and nobody is still ringing: with two
        // invitees, a reject from one leaves the call running until the other enters, rejects or
        // times out.
        if (isOnCalling && curRoomRemoteUserSet.isEmpty() && curInvitingList.isEmpty()) {
            // Read before stopCall clears isInRoom, so onCallEnd is reported only when this side
            // had entered the room; a callee that is still ringing is stopped without it.
            boolean connected = isInRoom;
            stopCall();
            if (connected) {
                for (TRTCVideoCallListener l : listeners) {
                    l.onCallEnd();
                }
            }
        }
    }

    private void stopCall() {
        // Every pending invite timer is removed from the Handler before the map is cleared;
        // otherwise a late timer could act on the next call's invitee list.
        for (Runnable r : inviteTimeouts.values()) {
            mainHandler.removeCallbacks(r);
        }
        inviteTimeouts.clear();
        cancelBeingCalledTimeout();
        exitRoomIfIn();
        isOnCalling = false;
        curCallId = "";
        curRoomId = 0;
        curGroupId = "";
        curCallType = TYPE_UNKNOWN;
        curSponsorForMe = "";
        curInvitingList.clear();
        curRoomRemoteUserSet.clear();
    }

    private void enterTRTCRoom() {
        // Entering twice does nothing, and without init (trtcCloud null) the room is not entered
        // and isInRoom stays false.
        if (isInRoom || trtcCloud == null) {
            return;
        }
        // Uses the credentials stored by login and curRoomId, so login must have run and groupCall
        // or handleDialing must already have set the room.
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams(sdkAppId, userId, userSig, curRoomId, "", "");
        trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        trtcCloud.startLocalAudio();
        // Route and mute are reapplied from the stored flags, so choices made before entering take
        // effect once audio starts.
        trtcCloud.setAudioRoute(handsFree ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        trtcCloud.muteLocalAudio(micMute);
        // Set right after the enterRoom request, before onEnterRoom confirms it; onEnterRoom
        // undoes a failed entry through stopCall.
        isInRoom = true;
    }

    private void exitRoomIfIn() {
        if (isInRoom && trtcCloud != null) {
            // Preview, audio and room are all stopped, so a later call has to start the camera
            // again through openCamera.
            trtcCloud.stopLocalPreview();
            trtcCloud.stopLocalAudio();
            trtcCloud.exitRoom();
        }
        // Cleared even when trtcCloud is null, so the flag never stays true without a room.
        isInRoom = false;
    }

    private void cancelBeingCalledTimeout() {
        if (beingCalledTimeout != null) {
            mainHandler.removeCallbacks(beingCalledTimeout);
            beingCalledTimeout = null;
        }
    }

    // ---------------------------------------------------------------- signalling

    private CallModel newModel(int action) {
        CallModel model = new CallModel();
        model.action = action;
        // Stamps the message with the current call's id, room, group and type; the invited list is
        // a copy so later list changes do not alter the message.
        model.callId = curCallId;
        model.roomId = curRoomId;
        model.groupId = curGroupId;
        model.callType = curCallType;
        model.invitedList = new ArrayList<>(curInvitingList);
        model.video_render_mode = lastCallModel.video_render_mode;
        return model;
    }

    /**
     * Sends the action about the current call to the user.
     */
    public void sendModel(String userId, int action) {
        sendModel(userId, newModel(action));
    }

    /**
     * Sends the action with the fields of the given model (its render mode, ...) about the
     * current call to the user.
     */
    public void sendModel(String userId, int action, CallModel model) {
        // Works on a copy so the caller's model is not changed by the action or by the call fields
        // filled in below.
        CallModel send = model == null ? newModel(action) : model.clone();
        send.action = action;
        // A model with no call id, such as a fresh CallModel, is tied to the current call; one
        // that already has a call id keeps its own room and type.
        if (TextUtils.isEmpty(send.callId)) {
            send.callId = curCallId;
            send.roomId = curRoomId;
            send.callType = curCallType;
        }
        sendModel(userId, send);
    }

    private void sendModel(String receiver, CallModel model) {
        // Empty receivers are dropped before lastCallModel is touched.
        if (TextUtils.isEmpty(receiver)) {
            return;
        }
        // A clone, so lastCallModel keeps what was sent even if the caller edits the model
        // afterwards.
        lastCallModel = model.clone();
        TIMCustomElem elem = new TIMCustomElem();
        // The whole model goes as UTF-8 JSON bytes in one custom element, the form messageListener
        // decodes.
        elem.setData(gson.toJson(model).getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, receiver)
                .sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        // Send failures are only logged and no state is rolled back; a REJECT that
                        // is never delivered leaves the caller waiting for its invite timeout.
                        LogUtils.e(TAG, "send action " + model.action + " to " + receiver + " failed: " + code + " " + desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        LogUtils.i(TAG, "sent action " + model.action + " to " + receiver);
                    }
                });
    }

    private final TIMMessageListener messageListener = msgs -> {
        for (TIMMessage msg : msgs) {
            for (int i = 0; i < msg.getElementCount(); i++) {
                TIMElem elem = msg.getElement(i);
                // Text and other element types are skipped, so ordinary chat messages pass through
                // untouched.
                if (elem.getType() != TIMElemType.Custom) {
                    continue;
                }
                CallModel model;
                try {
                    model = gson.fromJson(new String(((TIMCustomElem) elem).getData(), StandardCharsets.UTF_8), CallModel.class);
                } catch (Exception e) {
                    // Payloads that cannot be decoded are ignored rather than thrown back into the
                    // IM SDK.
                    model = null;
                }
                // Drops other signalling versions and payloads without an action; for example {}
                // decodes with the default version 1 but action 0, so it is dropped.
                if (model != null && model.version == SIGNAL_VERSION && model.action > 0) {
                    handleModel(msg.getSender(), model);
                }
            }
        }
        // Returns false so the IM SDK still hands these messages to any other registered listener.
        return false;
    };

    private void handleModel(String sender, CallModel model) {
        LogUtils.i(TAG, "received action " + model.action + " from " + sender);
        if (model.action == VIDEO_CALL_ACTION_DIALING) {
            handleDialing(sender, model);
            return;
        }
        // Rotation messages are handled before the call id check, so they are acted on even when
        // they come from another call; a sender equal to curSponsorForMe is reported as the
        // caller, anyone else as an invitee.
        if (model.action >= VIDEO_CALL_ACTION_ROTATION_0 && model.action <= VIDEO_CALL_ACTION_ROTATION_270) {
            // Each code step is a quarter turn: 8 gives 0, 9 gives 90, 10 gives 180 and 11 gives
            // 270 degrees.
            int rotation = (model.action - VIDEO_CALL_ACTION_ROTATION_0) * 90;
            for (TRTCVideoCallListener l : listeners) {
                if (TextUtils.equals(sender, curSponsorForMe)) {
                    l.onSponsorUserScreenRotation(sender, rotation, model.video_render_mode);
                } else {
                    l.onInvitedUserScreenRotation(sender, rotation, model.video_render_mode);
                }
            }
            return;
        }
        // Everything below concerns one call, so messages with another callId, such as a late
        // cancel from an earlier call, are dropped.
        if (!TextUtils.equals(model.callId, curCallId)) {
            return;
        }
        switch (model.action) {
            case VIDEO_CALL_ACTION_SPONSOR_CANCEL:
                // State is reset before listeners run, so a listener that checks isOnCalling
                // already sees the call as over.
                stopCall();
                for (TRTCVideoCallListener l : listeners) {
                    l.onSponsorCancel(model.invitedList == null ? new ArrayList<>() : model.invitedList);
                    l.onCallingCancel();
                }
                break;
            case VIDEO_CALL_ACTION_SPONSOR_TIMEOUT:
                stopCall();
                for (TRTCVideoCallListener l : listeners) {
                    l.onCallingTimeout();
                }
                break;
            case VIDEO_CALL_ACTION_ANSWERED_ELSEWHERE:
                // Only a callee that is still ringing or alone in the room is stopped; one already
                // talking with someone in the room keeps the call.
                if (!isInRoom || curRoomRemoteUserSet.isEmpty()) {
                    stopCall();
                    for (TRTCVideoCallListener l : listeners) {
                        l.onCallingCancel();
                    }
                }
                break;
            case VIDEO_CALL_ACTION_REJECT:
                // The timer is cancelled even when the sender is no longer in the list, and then a
                // duplicate REJECT does nothing else.
                cancelInviteTimeout(sender);
                if (curInvitingList.remove(sender)) {
                    for (TRTCVideoCallListener l : listeners) {
                        l.onReject(sender);
                    }
                    preExitRoom();
                }
                break;
            case VIDEO_CALL_ACTION_LINE_BUSY:
                cancelInviteTimeout(sender);
                if (curInvitingList.remove(sender)) {
                    for (TRTCVideoCallListener l : listeners) {
                        l.onLineBusy(sender);
                    }
                    preExitRoom();
                }
                break;
            case VIDEO_CALL_ACTION_HANGUP:
                // onUserLeave fires only if the sender was still counted in the room; preExitRoom
                // runs in either case and ends the call once nobody is left or ringing.
                if (curRoomRemoteUserSet.remove(sender)) {
                    for (TRTCVideoCallListener l : listeners) {
                        l.onUserLeave(sender);
                    }
                }
                preExitRoom();
                break;
            default:
                break;
        }
    }

    private void handleDialing(String sender, CallModel model) {
        // While any call is active, a DIALING for a different call is answered with LINE_BUSY, and
        // a repeated DIALING for the current call is ignored.
        if (isOnCalling) {
            if (!TextUtils.equals(model.callId, curCallId)) {
                // The busy reply is a clone of the incoming model, so it carries the caller's own
                // callId and passes the caller's callId check.
                CallModel busy = model.clone();
                busy.action = VIDEO_CALL_ACTION_LINE_BUSY;
                // lastCallModel is saved and restored around the send so that the busy reply does
                // not replace the record of the call in progress.
                CallModel current = lastCallModel;
                sendModel(sender, busy);
                lastCallModel = current;
            }
            return;
        }
        isOnCalling = true;
        curCallId = model.callId;
        curRoomId = model.roomId;
        curGroupId = model.groupId == null ? "" : model.groupId;
        curCallType = model.callType;
        // Remembering the caller makes this side a callee; hangup, reject and rotation handling
        // all branch on this field.
        curSponsorForMe = sender;
        lastCallModel = model.clone();
        beingCalledTimeout = () -> {
            beingCalledTimeout = null;
            // Stops only a call that is still ringing from this same caller and was not accepted;
            // accepting also cancels this timer.
            if (isOnCalling && !isInRoom && TextUtils.equals(curSponsorForMe, sender)) {
                stopCall();
                for (TRTCVideoCallListener l : listeners) {
                    l.onCallingTimeout();
                }
            }
        };
        // The callee gives up after the same INVITE_TIMEOUT_MS as the caller's per-invitee timer,
        // counted from when the DIALING arrived.
        mainHandler.postDelayed(beingCalledTimeout, INVITE_TIMEOUT_MS);
        // A missing invited list is passed on as an empty one, so listeners never receive null.
        List<String> invited = model.invitedList == null ? new ArrayList<>() : model.invitedList;
        for (TRTCVideoCallListener l : listeners) {
            l.onInvited(sender, invited, !TextUtils.isEmpty(curGroupId), model.callType, model.callDeviceType, model.mimemexUserPhone);
        }
    }

    // ---------------------------------------------------------------- room events

    private final TRTCCloudListener trtcListener = new TRTCCloudListener() {
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            // Listeners hear the error before stopCall, so they still see the call's ids and flags
            // while handling it.
            for (TRTCVideoCallListener l : listeners) {
                l.onError(errCode, errMsg);
            }
            stopCall();
        }

        @Override
        public void onEnterRoom(long result) {
            // A negative result is an entry failure, a positive one the time taken in ms; on
            // failure the call is stopped locally and no message is sent to peers.
            if (result < 0) {
                for (TRTCVideoCallListener l : listeners) {
                    l.onError((int) result, "enter room failed");
                }
                stopCall();
            }
        }

        @Override
        public void onRemoteUserEnterRoom(String remoteUserId) {
            // A user entering the room counts as answering: the ring timer is cancelled and the
            // user moves from the inviting list to the room set.
            cancelInviteTimeout(remoteUserId);
            curInvitingList.remove(remoteUserId);
            curRoomRemoteUserSet.add(remoteUserId);
            for (TRTCVideoCallListener l : listeners) {
                l.onUserEnter(remoteUserId);
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(String remoteUserId, int reason) {
            curRoomRemoteUserSet.remove(remoteUserId);
            curInvitingList.remove(remoteUserId);
            for (TRTCVideoCallListener l : listeners) {
                l.onUserLeave(remoteUserId);
            }
            // In a two-party call, the other side leaving empties both sets and ends this side's
            // call with onCallEnd.
            preExitRoom();
        }

        @Override
        public void onUserVideoAvailable(String remoteUserId, boolean available) {
            for (TRTCVideoCallListener l : listeners) {
                l.onUserVideoAvailable(remoteUserId, available);
            }
        }

        @Override
        public void onUserAudioAvailable(String remoteUserId, boolean available) {
            for (TRTCVideoCallListener l : listeners) {
                l.onUserAudioAvailable(remoteUserId, available);
            }
        }
    };

    // ---------------------------------------------------------------- listeners and media

    @Override
    public void addListener(TRTCVideoCallListener listener) {
        // Adding the same listener twice is ignored, so each event reaches a listener once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(TRTCVideoCallListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setLocalViewFillMode(int mode) {
        if (trtcCloud != null) {
            trtcCloud.setLocalViewFillMode(mode);
        }
    }

    @Override
    public void setRemoteViewFillMode(String userId, int mode) {
        if (trtcCloud != null) {
            trtcCloud.setRemoteViewFillMode(userId, mode);
        }
    }

    @Override
    public void setLocalViewRotation(int rotation) {
        if (trtcCloud != null) {
            trtcCloud.setLocalViewRotation(rotation);
        }
    }

    @Override
    public void setRemoteViewRotation(String userId, int rotation) {
        if (trtcCloud != null) {
            trtcCloud.setRemoteViewRotation(userId, rotation);
        }
    }

    @Override
    public void setLocalMirror(int mirror) {
        if (trtcCloud != null) {
            trtcCloud.setLocalViewMirror(mirror);
        }
    }

    @Override
    public void setHandsFree(boolean isUseHandsFree) {
        // Stored even before init so enterTRTCRoom can apply it on the next room entry.
        handsFree = isUseHandsFree;
        if (trtcCloud != null) {
            trtcCloud.setAudioRoute(isUseHandsFree ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
    }

    @Override
    public void switchCamera(boolean isFront) {
        // Toggles only when the current camera differs from the one asked for, since switchCamera
        // flips rather than selects.
        if (trtcCloud != null && trtcCloud.isFrontCamera() != isFront) {
            trtcCloud.switchCamera();
        }
    }

    @Override
    public void openCamera(boolean isFront, TXCloudVideoView view) {
        // init runs first so that trtcCloud is set before the preview starts.
        init();
        if (view == null) {
            return;
        }
        trtcCloud.startLocalPreview(isFront, view);
    }

    @Override
    public void closeCamera() {
        if (trtcCloud != null) {
            trtcCloud.stopLocalPreview();
        }
    }

    @Override
    public void setMicMute(boolean isMute) {
        // Remembered so the mute state carries into the next room entry.
        micMute = isMute;
        if (trtcCloud != null) {
            trtcCloud.muteLocalAudio(isMute);
        }
    }

    @Override
    public void stopAudio() {
        if (trtcCloud != null) {
            trtcCloud.stopLocalAudio();
        }
    }

    @Override
    public void startRemoteView(String userId, TXCloudVideoView view) {
        if (trtcCloud != null && view != null) {
            trtcCloud.startRemoteView(userId, view);
        }
    }

    @Override
    public void stopRemoteView(String userId) {
        if (trtcCloud != null) {
            trtcCloud.stopRemoteView(userId);
        }
    }

    @Override
    public int getAudioCaptureVolume() {
        return trtcCloud == null ? 0 : trtcCloud.getAudioCaptureVolume();
    }

    @Override
    public int getAudioPlayoutVolume() {
        return trtcCloud == null ? 0 : trtcCloud.getAudioPlayoutVolume();
    }

    @Override
    public void destroy() {
        // The call is stopped first so the room is left and timers are cancelled while trtcCloud
        // still exists.
        stopCall();
        TIMManager.getInstance().removeMessageListener(messageListener);
        if (trtcCloud != null) {
            trtcCloud.setListener(null);
        }
        TRTCCloud.destroySharedInstance();
        trtcCloud = null;
        listeners.clear();
        // Clearing the flag lets a later init attach to a newly created TRTC instance and register
        // the listeners again.
        inited = false;
    }

    /**
     * True while a call is being placed, rung or talked.
     */
    public boolean isOnCalling() {
        return isOnCalling;
    }

    public String getCurCallId() {
        return curCallId;
    }

    public int getCurRoomId() {
        return curRoomId;
    }
}
