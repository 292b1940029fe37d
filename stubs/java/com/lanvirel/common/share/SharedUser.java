// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: a user a device is shared with.
package com.lanvirel.common.share;

import com.lanvirel.common.people.People;

public class SharedUser {
    private People account;
    private long shareTime;
    private ShareStatus status = ShareStatus.pending;

    public People getAccount() { return account; }
    public void setAccount(People account) { this.account = account; }
    public String getUserId() { return account == null ? null : account.getUserId(); }
    public String getUserName() { return account == null ? null : account.getUserName(); }
    public long getShareTime() { return shareTime; }
    public void setShareTime(long shareTime) { this.shareTime = shareTime; }
    public ShareStatus getStatus() { return status; }
    public void setStatus(ShareStatus status) { this.status = status; }
}
