// Stand-in for the RxGalleryFinal library: one picked image (type 0) or video (type 1).
package cn.finalteam.rxgalleryfinal.bean;

import java.io.Serializable;

public class MediaBean implements Serializable {

    private long id;
    private int type;
    private String title;
    private String originalPath;
    private String thumbnailBigPath;
    private String thumbnailSmallPath;
    private String mimeType;
    private int width;
    private int height;
    private int orientation;
    private int coverWidth;
    private int coverHeight;
    private long length;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getOriginalPath() { return originalPath; }
    public void setOriginalPath(String originalPath) { this.originalPath = originalPath; }
    public String getThumbnailBigPath() { return thumbnailBigPath; }
    public void setThumbnailBigPath(String thumbnailBigPath) { this.thumbnailBigPath = thumbnailBigPath; }
    public String getThumbnailSmallPath() { return thumbnailSmallPath; }
    public void setThumbnailSmallPath(String thumbnailSmallPath) { this.thumbnailSmallPath = thumbnailSmallPath; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getOrientation() { return orientation; }
    public void setOrientation(int orientation) { this.orientation = orientation; }
    public int getCoverWidth() { return coverWidth; }
    public void setCoverWidth(int coverWidth) { this.coverWidth = coverWidth; }
    public int getCoverHeight() { return coverHeight; }
    public void setCoverHeight(int coverHeight) { this.coverHeight = coverHeight; }
    public long getLength() { return length; }
    public void setLength(long length) { this.length = length; }

    @Override
    public String toString() {
        return "MediaBean{type=" + type + ", originalPath='" + originalPath + "'}";
    }
}
