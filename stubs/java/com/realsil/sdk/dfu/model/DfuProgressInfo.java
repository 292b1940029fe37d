// Stand-in for the Realtek DFU SDK (com.realsil.sdk.dfu, not served): how far an update has got.
package com.realsil.sdk.dfu.model;

public class DfuProgressInfo {

    private int totalProgress;
    private int progress;
    private int bytesSent;
    private int imageSize;

    public DfuProgressInfo() {
    }

    public DfuProgressInfo(int bytesSent, int imageSize) {
        this.bytesSent = bytesSent;
        this.imageSize = imageSize;
        this.progress = imageSize <= 0 ? 0 : (int) (bytesSent * 100L / imageSize);
        this.totalProgress = progress;
    }

    /** Over all images, 0..100. */
    public int getTotalProgress() { return totalProgress; }
    /** Of the current image, 0..100. */
    public int getProgress() { return progress; }
    public int getBytesSent() { return bytesSent; }
    public int getImageSize() { return imageSize; }
}
