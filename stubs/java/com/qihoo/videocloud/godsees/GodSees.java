// Stand-in for the Qihoo video cloud GodSees (device link) SDK: told of network type changes.
package com.qihoo.videocloud.godsees;

public class GodSees {
    private static volatile int networkType = -1;

    public static void networkChange(int netType) {
        networkType = netType;
    }

    public static int getNetworkType() {
        return networkType;
    }
}
