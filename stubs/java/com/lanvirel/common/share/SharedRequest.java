// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: a device share offered to this user.
package com.lanvirel.common.share;

import com.lanvirel.common.device.Device;

public class SharedRequest {
    private long invitedId;
    private String messageId;
    private String sender;
    private String senderName;
    private Device sharedDevice;
    private long shareTime;
    private ShareStatus shareStatus = ShareStatus.pending;

    public SharedRequest(long invitedId, String messageId, String sender, String senderName) {
        this.invitedId = invitedId;
        this.messageId = messageId;
        this.sender = sender;
        this.senderName = senderName;
    }

    public long getInvitedId() { return invitedId; }
    public String getMessageId() { return messageId; }
    public String getSender() { return sender; }
    public String getSenderName() { return senderName; }
    public Device getSharedDevice() { return sharedDevice; }
    public void setSharedDevice(Device sharedDevice) { this.sharedDevice = sharedDevice; }
    public long getShareTime() { return shareTime; }
    public void setShareTime(long shareTime) { this.shareTime = shareTime; }
    public ShareStatus getShareStatus() { return shareStatus; }
    public void setShareStatus(ShareStatus shareStatus) { this.shareStatus = shareStatus; }
}
