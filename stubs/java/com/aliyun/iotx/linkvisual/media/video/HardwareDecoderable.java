// Stand-in for the Aliyun LinkVisual media SDK: decoder choice.
package com.aliyun.iotx.linkvisual.media.video;

public interface HardwareDecoderable {
    enum DecoderStrategy {
        HARDWARE_FIRST, SOFTWARE_FIRST, SOFTWARE_ONLY
    }

    void setDecoderStrategy(DecoderStrategy strategy);
}
