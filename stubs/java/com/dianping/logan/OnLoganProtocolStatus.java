// Stand-in for the Dianping Logan SDK: status callback of the log writer.
package com.dianping.logan;

public interface OnLoganProtocolStatus {
    void loganProtocolStatus(String cmd, int code);
}
