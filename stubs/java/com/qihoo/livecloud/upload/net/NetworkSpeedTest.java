// Stand-in for the Qihoo live cloud upload SDK: ranks the upload domains by speed. With no upload service
// to measure, the test ends at once and keeps the configured domain order (SDKUploadControl.defaultDomain,
// comma separated).
package com.qihoo.livecloud.upload.net;

import android.content.Context;

import com.qihoo.livecloud.upload.LiveCloudUploadConfig;
import com.qihoo.livecloud.upload.config.SDKUploadControl;

import java.util.ArrayList;
import java.util.List;

public class NetworkSpeedTest {
    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_DOING = 1;
    public static final int STATE_DONE = 2;

    private static final NetworkSpeedTest INSTANCE = new NetworkSpeedTest();

    private Context context;
    private volatile int state = STATE_UNKNOWN;
    private volatile String[] sortDomainList = new String[0];

    public static NetworkSpeedTest getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public synchronized void startNetSpeed(LiveCloudUploadConfig config) {
        state = STATE_DOING;
        List<String> domains = new ArrayList<>();
        String configured = SDKUploadControl.defaultDomain;
        if (configured != null) {
            for (String d : configured.split(",")) {
                if (!d.trim().isEmpty()) {
                    domains.add(d.trim());
                }
            }
        }
        sortDomainList = domains.toArray(new String[0]);
        state = STATE_DONE;
    }

    public void firstSpeedTest(LiveCloudUploadConfig config) {
        if (state == STATE_UNKNOWN) {
            startNetSpeed(config);
        }
    }

    public int getSpeedTestState() {
        return state;
    }

    public String[] getSortDomainList() {
        return sortDomainList.clone();
    }
}
