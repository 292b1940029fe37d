// Stand-in for the Qihoo IoT link SDK: the player's network statistics.
package com.qihoo.qiotlink.bean;

public class RateModel {
    private int playerId;
    private long downStreamVideoBytePerSecond;
    private long downStreamAudioBytePerSecond;
    private long downStreamVideoFPS;
    private long downStreamAudioFPS;
    private long FPS;
    private long bitRate;

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public long getDownStreamVideoBytePerSecond() {
        return downStreamVideoBytePerSecond;
    }

    public void setDownStreamVideoBytePerSecond(long v) {
        this.downStreamVideoBytePerSecond = v;
    }

    public long getDownStreamAudioBytePerSecond() {
        return downStreamAudioBytePerSecond;
    }

    public void setDownStreamAudioBytePerSecond(long v) {
        this.downStreamAudioBytePerSecond = v;
    }

    public long getDownStreamVideoFPS() {
        return downStreamVideoFPS;
    }

    public void setDownStreamVideoFPS(long v) {
        this.downStreamVideoFPS = v;
    }

    public long getDownStreamAudioFPS() {
        return downStreamAudioFPS;
    }

    public void setDownStreamAudioFPS(long v) {
        this.downStreamAudioFPS = v;
    }

    public long getFPS() {
        return FPS;
    }

    public void setFPS(long fps) {
        this.FPS = fps;
    }

    public long getBitRate() {
        return bitRate;
    }

    public void setBitRate(long bitRate) {
        this.bitRate = bitRate;
    }
}
