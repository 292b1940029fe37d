package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;

/**
 * Published version of one agreement (privacy policy, user agreement, ...), as answered by
 * protocolUpdateMessage for the types asked for.
 */
public class ProtocolMessage implements Serializable {
    /** Agreement types, as sent in the "types" query. */
    public static final int PRIVATE_PRO = 1;
    public static final int USER_PRO = 2;
    public static final int THIRD_PARTY_SHARE_PRO = 3;
    public static final int PERSONAL_INFORMATION_COLLECTION_PRO = 4;

    private long protocolId;
    private int type;
    private long versionId;

    public long getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(long protocolId) {
        this.protocolId = protocolId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getVersionId() {
        return versionId;
    }

    public void setVersionId(long versionId) {
        this.versionId = versionId;
    }
}
