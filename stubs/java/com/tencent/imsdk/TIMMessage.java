// Stand-in for the Tencent IM SDK (imsdk): a message made of elements, with its sender, time and
// state. Group messages go through the in-process IMCloud (TIMConversation), C2C messages through
// TIMManager.send / receiveMessage.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TIMMessage {
    private static final Random RANDOM = new Random();

    private final List<TIMElem> elements = new ArrayList<>();
    private TIMMessageStatus status = TIMMessageStatus.Sending;
    private String sender = "";
    private long seq;
    private final long rand = RANDOM.nextInt(Integer.MAX_VALUE);
    private long timestamp = System.currentTimeMillis() / 1000;
    private int customInt;
    private String msgId = "";
    private TIMConversation conversation;

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMMessageStatus status() {
        if (status == TIMMessageStatus.SendSucc && IMCloud.isDeleted(TIMManager.getInstance().getLoginUser(), this)) {
            return TIMMessageStatus.HasDeleted;
        }
        return status;
    }

    void setStatus(TIMMessageStatus status) {
        this.status = status;
    }

    /** Seconds since 1970. */
    public long timestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    /**
     * Stand-in only: set by TIMManager when the message is sent or received.
     */
    public void setSender(String sender) {
        this.sender = sender == null ? "" : sender;
    }

    public boolean isSelf() {
        return sender.equals(TIMManager.getInstance().getLoginUser());
    }

    /** True when the logged-in user sent the message or has read it. */
    public boolean isRead() {
        if (isSelf()) {
            return true;
        }
        IMCloud.Group group = conversation == null ? null : IMCloud.group(conversation.getPeer());
        // In this stub, every message with no in-process group counts as read, C2C messages
        // included; the real SDK also tracks unread state in C2C conversations.
        if (group == null) {
            return true;
        }
        synchronized (IMCloud.class) {
            Long read = group.readSeq.get(TIMManager.getInstance().getLoginUser());
            return read != null && read >= seq;
        }
    }

    public String getSenderNickname() {
        return IMCloud.profile(sender).getNickName();
    }

    public void getSenderProfile(TIMValueCallBack<TIMUserProfile> callback) {
        IMCloud.answer(callback, 0, null, IMCloud.profile(sender));
    }

    public String getMsgId() {
        return msgId;
    }

    public long getSeq() {
        return seq;
    }

    public long getRand() {
        return rand;
    }

    public void setCustomInt(int value) {
        this.customInt = value;
    }

    public int getCustomInt() {
        return customInt;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public TIMMessageLocator getMessageLocator() {
        return new TIMMessageLocator(conversation == null ? "" : conversation.getPeer(), seq, rand, timestamp, isSelf());
    }

    public boolean checkEquals(TIMMessageLocator locator) {
        return locator != null && locator.getSeq() == seq && locator.getRand() == rand
                && (conversation == null || conversation.getPeer().equals(locator.getConversationId()));
    }

    /** Deletes the message from this device (the logged-in user's view); the other members keep it. */
    public boolean remove() {
        if (status == TIMMessageStatus.Sending) {
            return false;
        }
        if (status == TIMMessageStatus.SendFail) {
            status = TIMMessageStatus.HasDeleted;
            return true;
        }
        IMCloud.markDeleted(TIMManager.getInstance().getLoginUser(), this);
        return true;
    }

    /** Marks the message as sent by sender into conversation. */
    void stamp(String sender, TIMConversation conversation) {
        setSender(sender);
        this.conversation = conversation;
        this.seq = IMCloud.nextSeq();
        this.timestamp = System.currentTimeMillis() / 1000;
        this.msgId = this.seq + "-" + this.rand;
    }

    boolean uploadFiles() {
        for (TIMElem elem : elements) {
            boolean ok = true;
            if (elem instanceof TIMImageElem) {
                ok = ((TIMImageElem) elem).upload();
            } else if (elem instanceof TIMSoundElem) {
                ok = ((TIMSoundElem) elem).upload();
            } else if (elem instanceof TIMVideoElem) {
                ok = ((TIMVideoElem) elem).upload();
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }
}
