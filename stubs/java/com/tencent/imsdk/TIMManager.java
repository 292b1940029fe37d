// Stand-in for the Tencent IM SDK (imsdk): the IM cloud is not reachable here, so this keeps the
// login state locally. Login succeeds for an initialised SDK with a non-empty user id and signature.
// Messages: one sent to the logged-in user comes back to this host's listeners; one sent to any
// other user goes to the OutgoingMessageHandler a stand-in device installed (else it is dropped
// after a successful send), and receiveMessage delivers what such a device sends back.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {

    public static final int TIM_STATUS_LOGINED = 1;
    public static final int TIM_STATUS_LOGINING = 2;
    public static final int TIM_STATUS_LOGOUT = 3;

    private static final TIMManager INSTANCE = new TIMManager();

    private Context context;
    private TIMSdkConfig config;
    private volatile int loginStatus = TIM_STATUS_LOGOUT;
    private volatile String loginUser = "";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private TIMUserConfig userConfig;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        if (context == null || config == null) {
            return false;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        return true;
    }

    public boolean isInited() {
        return config != null;
    }

    /**
     * 1 logged in, 2 logging in, 3 logged out.
     */
    public int getLoginStatus() {
        return loginStatus;
    }

    public String getLoginUser() {
        return loginStatus == TIM_STATUS_LOGINED ? loginUser : "";
    }

    public void login(final String identifier, final String userSig, final TIMCallBack callback) {
        if (config == null) {
            post(callback, 6013, "sdk not initialized");
            return;
        }
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            post(callback, 6017, "invalid identifier or userSig");
            return;
        }
        loginUser = identifier;
        loginStatus = TIM_STATUS_LOGINED;
        post(callback, 0, null);
    }

    public void logout(final TIMCallBack callback) {
        loginStatus = TIM_STATUS_LOGOUT;
        loginUser = "";
        post(callback, 0, null);
    }

    // ---- conversations and messages (kept in the in-process IMCloud) ----

    public void setUserConfig(TIMUserConfig userConfig) {
        this.userConfig = userConfig;
    }

    public TIMUserConfig getUserConfig() {
        return userConfig;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    /** The group conversations of the logged-in user. */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        if (loginStatus != TIM_STATUS_LOGINED) {
            return list;
        }
        for (IMCloud.Group g : IMCloud.groupsOf(loginUser)) {
            list.add(new TIMConversation(TIMConversationType.Group, g.id));
        }
        return list;
    }

    /** Hands a message another member sent to the listeners, when the logged-in user is in its group. */
    void deliver(TIMMessage msg) {
        if (loginStatus != TIM_STATUS_LOGINED || loginUser.equals(msg.getSender()) || msg.getConversation() == null) {
            return;
        }
        IMCloud.Group g = IMCloud.group(msg.getConversation().getPeer());
        if (g == null || !g.members.contains(loginUser)) {
            return;
        }
        List<TIMMessage> msgs = new ArrayList<>();
        msgs.add(msg);
        for (TIMMessageListener l : messageListeners) {
            if (l.onNewMessages(new ArrayList<>(msgs))) {
                break;
            }
        }
    }

    void revoked(TIMMessage msg) {
        if (userConfig != null && userConfig.getMessageRevokedListener() != null) {
            final com.tencent.imsdk.ext.message.TIMMessageLocator locator = msg.getMessageLocator();
            mainHandler.post(() -> userConfig.getMessageRevokedListener().onMessageRevoked(locator));
        }
    }

    private volatile OutgoingMessageHandler outgoingHandler;

    /**
     * Stand-in only: receives the messages this host sends to users other than itself.
     */
    public interface OutgoingMessageHandler {
        void onMessageSent(String peer, TIMMessage msg);
    }

    public void setOutgoingMessageHandler(OutgoingMessageHandler handler) {
        this.outgoingHandler = handler;
    }

    void send(TIMConversation conversation, final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        if (loginStatus != TIM_STATUS_LOGINED) {
            mainHandler.post(() -> {
                if (callback != null) {
                    callback.onError(6014, "not logged in");
                }
            });
            return;
        }
        msg.setSender(loginUser);
        final String peer = conversation.getPeer();
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onSuccess(msg);
            }
            if (TextUtils.equals(peer, loginUser)) {
                dispatch(msg);
            } else if (outgoingHandler != null) {
                outgoingHandler.onMessageSent(peer, msg);
            }
        });
    }

    /**
     * Stand-in only: a message from sender arrives at this host (delivered on the main thread).
     */
    public void receiveMessage(String sender, final TIMMessage msg) {
        msg.setSender(sender);
        mainHandler.post(() -> dispatch(msg));
    }

    private void dispatch(TIMMessage msg) {
        if (loginStatus != TIM_STATUS_LOGINED) {
            return;
        }
        List<TIMMessage> msgs = new ArrayList<>(Collections.singletonList(msg));
        for (TIMMessageListener listener : messageListeners) {
            if (listener.onNewMessages(msgs)) {
                break;
            }
        }
    }

    private void post(final TIMCallBack callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> {
            if (code == 0) {
                callback.onSuccess();
            } else {
                callback.onError(code, desc);
            }
        });
    }
}
