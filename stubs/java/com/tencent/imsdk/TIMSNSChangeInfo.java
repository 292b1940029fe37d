// Stand-in for the Tencent IM SDK (imsdk): a changed friend profile.
package com.tencent.imsdk;

public class TIMSNSChangeInfo {
    private final String identifier;

    public TIMSNSChangeInfo(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
