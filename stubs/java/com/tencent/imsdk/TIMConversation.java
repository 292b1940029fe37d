// Stand-in for the Tencent IM SDK (imsdk): a conversation of the logged-in user.
// Group conversations keep their messages in the in-process IMCloud (the other members get them
// through their TIMMessageListener); a C2C message is handed to TIMManager.send, which delivers it
// on this host (see TIMManager).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer == null ? "" : peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * Group messages are stored only in the in-process IMCloud and delivered to other TIMManager
     * users on this host. The Tencent IM SDK sends them to its server instead.
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        if (type != TIMConversationType.Group) {
            TIMManager.getInstance().send(this, msg, callback);
            return;
        }
        final String user = TIMManager.getInstance().getLoginUser();
        if (msg == null) {
            IMCloud.answer(callback, 6004, "message is null", null);
            return;
        }
        if (user.isEmpty()) {
            msg.setStatus(TIMMessageStatus.SendFail);
            IMCloud.answer(callback, 6014, "not logged in", null);
            return;
        }
        IMCloud.Group group = IMCloud.group(peer);
        if (group == null) {
            msg.setStatus(TIMMessageStatus.SendFail);
            IMCloud.answer(callback, 10010, "group not found", null);
            return;
        }
        if (!group.members.contains(user)) {
            msg.setStatus(TIMMessageStatus.SendFail);
            IMCloud.answer(callback, 10007, "not a group member", null);
            return;
        }
        msg.stamp(user, this);
        if (!msg.uploadFiles()) {
            msg.setStatus(TIMMessageStatus.SendFail);
            IMCloud.answer(callback, 6004, "file not found", null);
            return;
        }
        IMCloud.post(() -> {
            synchronized (IMCloud.class) {
                group.messages.add(msg);
                group.readSeq.put(user, msg.getSeq());
            }
            msg.setStatus(TIMMessageStatus.SendSucc);
            if (callback != null) {
                callback.onSuccess(msg);
            }
            TIMManager.getInstance().deliver(msg);
        });
    }

    /**
     * Up to count messages older than lastMsg (all when it is null), newest first.
     */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callback) {
        // A C2C conversation finds no group under its peer id and gets 10010 here, while the
        // Tencent IM SDK also returns C2C history.
        IMCloud.Group group = IMCloud.group(peer);
        if (group == null) {
            IMCloud.answer(callback, 10010, "group not found", null);
            return;
        }
        List<TIMMessage> result = new ArrayList<>();
        synchronized (IMCloud.class) {
            for (int i = group.messages.size() - 1; i >= 0 && result.size() < count; i--) {
                TIMMessage m = group.messages.get(i);
                if (lastMsg != null && m.getSeq() >= lastMsg.getSeq()) {
                    continue;
                }
                result.add(m);
            }
        }
        IMCloud.answer(callback, 0, null, result);
    }

    public TIMMessage getLastMsg() {
        IMCloud.Group group = IMCloud.group(peer);
        if (group == null) {
            return null;
        }
        synchronized (IMCloud.class) {
            for (int i = group.messages.size() - 1; i >= 0; i--) {
                TIMMessage m = group.messages.get(i);
                if (m.status() != TIMMessageStatus.HasDeleted) {
                    return m;
                }
            }
        }
        return null;
    }

    /** Revokes a message the logged-in user sent less than two minutes ago. */
    public void revokeMessage(TIMMessage msg, TIMCallBack callback) {
        IMCloud.Group group = IMCloud.group(peer);
        if (group == null || msg == null || !group.messages.contains(msg)) {
            IMCloud.answer(callback, 6004, "message not found");
            return;
        }
        if (!msg.isSelf()) {
            IMCloud.answer(callback, 10031, "not the sender");
            return;
        }
        // The two-minute revoke window is fixed in this stub. In the Tencent IM SDK the limit is
        // set on the server side.
        if (System.currentTimeMillis() / 1000 - msg.timestamp() > 120) {
            IMCloud.answer(callback, 10031, "revoke time limit exceeded");
            return;
        }
        msg.setStatus(TIMMessageStatus.HasRevoked);
        IMCloud.answer(callback, 0, null);
        TIMManager.getInstance().revoked(msg);
    }

    /** Marks every message up to msg (all when null) as read by the logged-in user. */
    public void setReadMessage(TIMMessage msg, TIMCallBack callback) {
        IMCloud.Group group = IMCloud.group(peer);
        if (group == null) {
            IMCloud.answer(callback, 10010, "group not found");
            return;
        }
        String user = TIMManager.getInstance().getLoginUser();
        synchronized (IMCloud.class) {
            long seq = msg != null ? msg.getSeq()
                    : (group.messages.isEmpty() ? 0 : group.messages.get(group.messages.size() - 1).getSeq());
            Long old = group.readSeq.get(user);
            if (old == null || old < seq) {
                group.readSeq.put(user, seq);
            }
        }
        IMCloud.answer(callback, 0, null);
    }

    public long getUnreadMessageNum() {
        IMCloud.Group group = IMCloud.group(peer);
        if (group == null) {
            return 0;
        }
        String user = TIMManager.getInstance().getLoginUser();
        long n = 0;
        synchronized (IMCloud.class) {
            Long read = group.readSeq.get(user);
            for (TIMMessage m : group.messages) {
                if ((read == null || m.getSeq() > read) && !user.equals(m.getSender())
                        && m.status() == TIMMessageStatus.SendSucc) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * Drops this device's cached copy of the conversation. Every message lives in the IMCloud and
     * is fetched from there, so there is nothing to drop here.
     */
    public void deleteLocalMessage(TIMCallBack callback) {
        IMCloud.answer(callback, 0, null);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TIMConversation && ((TIMConversation) o).type == type && ((TIMConversation) o).peer.equals(peer);
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + peer.hashCode();
    }
}
