/*
 * Holds one advertisement's settings and display state: jump link and description, remote picture
 * URL and local file path, status, shown and skipped flags, and a start, end and show time. Apart
 * from isLocalPathExist, which checks the disk, every member only reads or writes a field.
 */
package com.mimemex.lib_base_mimemex.bean;

import android.text.TextUtils;

import java.io.File;

public class AdEntity {
    /**
     * Defaults to "" rather than null, so an unset link or picture URL reads back as an empty
     * string; jumpDesc has no default and reads back null.
     */
    private String jumpLink = "";
    private String jumpDesc;
    private String picUrl = "";
    /**
     * Starts at 1 until setStatus changes it.
     */
    private int status = 1;
    private boolean hasShow = false;
    private boolean skiped = false;
    private String localPath = "";
    // 开始时间
    private long startTime;
    // 结束时间
    private long endTime;
    // 显示时间
    private long showTime = 0;

    public void setJumpDesc(String jumpDesc) {
        this.jumpDesc = jumpDesc;
    }

    public void setSkiped(boolean skiped) {
        this.skiped = skiped;
    }

    public boolean isSkiped() {
        return skiped;
    }

    public String getJumpDesc() {
        return jumpDesc;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }


    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setHasShow(boolean hasShow) {
        this.hasShow = hasShow;

    }

    public long getShowTime() {
        return showTime;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }


    public String getLocalPath() {
        return localPath;
    }

    /**
     * Returns true only when localPath is non-null, non-empty and names an existing file; for
     * example "" gives false, and so does a path whose file was deleted.
     */
    public boolean isLocalPathExist() {
        return localPath == null
                || TextUtils.isEmpty(localPath)
                || !(new File(localPath)).exists()
                ? false : true;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }
}
