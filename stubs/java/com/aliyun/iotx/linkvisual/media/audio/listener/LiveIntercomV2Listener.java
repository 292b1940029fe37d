// Stand-in for the Aliyun LinkVisual media SDK: intercom events.
package com.aliyun.iotx.linkvisual.media.audio.listener;

import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomException;

public interface LiveIntercomV2Listener {
    void onTalkReady();

    void onError(LiveIntercomException error);

    void onRecordStart();

    void onRecordEnd();

    void onRecordBufferReceived(byte[] buffer, int offset, int size);
}
