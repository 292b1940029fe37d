// Stand-in for the Aliyun LinkVisual media SDK: the recorded-file player (HlsPlayer).
package com.aliyun.iotx.linkvisual.media.video.player;

import android.content.Context;

public class HlsPlayer extends BaseStandInPlayer {
    private String iotId;
    private String fileName;

    public HlsPlayer(Context context) {
        super(context);
    }

    public void setDataSourceByIPCRecordFileName(String iotId, String fileName) {
        this.iotId = iotId;
        this.fileName = fileName;
    }
}
