// Stand-in for the Tencent IM SDK (imsdk): video element (video file plus cover picture); both are uploaded on sending.
package com.tencent.imsdk;

/**
 * Here upload fails only on a null video id; a null snapshot id sets an empty snapshot uuid and
 * still returns true.
 */
public class TIMVideoElem extends TIMElem {
    private TIMSnapshot snapshot = new TIMSnapshot();
    private TIMVideo video = new TIMVideo();
    private String videoPath = "";
    private String snapshotPath = "";

    public void setSnapshot(TIMSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public TIMSnapshot getSnapshotInfo() {
        return snapshot;
    }

    public void setVideo(TIMVideo video) {
        this.video = video;
    }

    public TIMVideo getVideoInfo() {
        return video;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    boolean upload() {
        String videoId = IMCloud.upload(videoPath);
        if (videoId == null) {
            return false;
        }
        video.setUuid(videoId);
        String snapId = IMCloud.upload(snapshotPath);
        snapshot.setUuid(snapId == null ? "" : snapId);
        return true;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Video;
    }
}
