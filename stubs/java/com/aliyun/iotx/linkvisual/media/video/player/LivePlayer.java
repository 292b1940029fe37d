// Stand-in for the Aliyun LinkVisual media SDK: the camera live-stream player.
package com.aliyun.iotx.linkvisual.media.video.player;

import android.content.Context;

public class LivePlayer extends BaseStandInPlayer {
    private String iotId;
    private int streamType;
    private int cacheDurationInMs;

    public LivePlayer(Context context) {
        super(context);
    }

    public void setIPCLiveDataSource(String iotId, int streamType, int cacheDurationInMs) {
        this.iotId = iotId;
        this.streamType = streamType;
        this.cacheDurationInMs = cacheDurationInMs;
    }
}
