// Stand-in for the Aliyun LinkVisual media SDK: a player error.
package com.aliyun.iotx.linkvisual.media.video.player;

public class PlayerException extends Exception {
    private final int code;

    public PlayerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
