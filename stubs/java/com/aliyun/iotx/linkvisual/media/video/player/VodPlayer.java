// Stand-in for the Aliyun LinkVisual media SDK: the recorded-file player (VodPlayer).
package com.aliyun.iotx.linkvisual.media.video.player;

import android.content.Context;

public class VodPlayer extends BaseStandInPlayer {
    private String iotId;
    private String fileName;

    public VodPlayer(Context context) {
        super(context);
    }

    public void setDataSourceByIPCRecordFileName(String iotId, String fileName) {
        this.iotId = iotId;
        this.fileName = fileName;
    }
}
