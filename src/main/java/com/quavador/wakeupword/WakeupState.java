package com.quavador.wakeupword;

import com.quavador.dds.libwakeup.bean.WakeupResult;

/**
 * Run-time state of the increment wakeup: the debounce of repeated wakeups, the ogg caching and
 * upload flags, and the result whose audio is uploaded next.
 */
public class WakeupState {
    private long lastWakeupTime;
    private int lastWakeupStatus = -1;
    /** Repeats of the same status within this many ms are ignored. */
    private long wakeupInterval = 1000L;
    private boolean oggCaching;
    private boolean uploading;
    private boolean rawAudioMode;
    private WakeupResult uploadResult;

    public long getLastWakeupTime() { return lastWakeupTime; }
    public void setLastWakeupTime(long lastWakeupTime) { this.lastWakeupTime = lastWakeupTime; }
    public int getLastWakeupStatus() { return lastWakeupStatus; }
    public void setLastWakeupStatus(int lastWakeupStatus) { this.lastWakeupStatus = lastWakeupStatus; }
    public long getWakeupInterval() { return wakeupInterval; }
    public void setWakeupInterval(long wakeupInterval) { this.wakeupInterval = wakeupInterval; }
    public boolean isOggCaching() { return oggCaching; }
    public void setOggCaching(boolean oggCaching) { this.oggCaching = oggCaching; }
    public boolean isUploading() { return uploading; }
    public void setUploading(boolean uploading) { this.uploading = uploading; }
    public boolean isRawAudioMode() { return rawAudioMode; }
    public void setRawAudioMode(boolean rawAudioMode) { this.rawAudioMode = rawAudioMode; }
    public WakeupResult getUploadResult() { return uploadResult; }
    public void setUploadResult(WakeupResult uploadResult) { this.uploadResult = uploadResult; }
}
